// Stand-in for Minecraft's FormattedCharSequence: a line of text ready to draw, kept with its component.
package net.minecraft.util;

import net.minecraft.network.chat.Component;

public record FormattedCharSequence(Component component) {
    public String getString() {
        return component.getString();
    }
}
