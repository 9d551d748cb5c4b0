// Stand-in for Minecraft's ChatFormatting: the text colours the mod applies.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    RED,
    YELLOW,
    WHITE
}
