// Stand-in for Minecraft's MutableComponent: a literal or a translation key with arguments; formats are not kept.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /**
     * Returns this with the format dropped, unlike Minecraft, which applies it to the style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        String joined = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).collect(Collectors.joining(", "));
        if (key == null) return joined;
        return args.length == 0 ? key : key + "(" + joined + ")";
    }

    @Override
    public String toString() {
        return getString();
    }
}
