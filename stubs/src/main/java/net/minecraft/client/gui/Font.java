// Stand-in for Minecraft's font: every character is 6 px wide, a line 9 px high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.getString());
    }
}
