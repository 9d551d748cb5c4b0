// Stand-in for JEI's tooltip builder.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);
}
