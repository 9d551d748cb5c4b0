/*
 * Utility for drawing outlined GUI text by repeating one text draw at shifted positions.
 */
package norralia.artwork.util;

import java.awt.Color;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class GUIHelper {

    /**
     * Draws the text in black, surrounded by an outline in the given shadow color.
     */
    public static void drawStringOutlined(GuiGraphicsExtractor graphics, Component textComponent, int x, int y, Font font, int textShadowColor) {
        // The eight draws cover every one-pixel neighbour, diagonals included, so the shadow
        // colour forms a full ring around each glyph. Drop shadows are off, so only these offset
        // copies add the outline.
        graphics.text(font, textComponent, x + 0, y + 1, textShadowColor, false);
        graphics.text(font, textComponent, x + 1, y + 1, textShadowColor, false);
        graphics.text(font, textComponent, x + 1, y - 1, textShadowColor, false);
        graphics.text(font, textComponent, x + 1, y + 0, textShadowColor, false);

        graphics.text(font, textComponent, x - 0, y - 1, textShadowColor, false);
        graphics.text(font, textComponent, x - 1, y - 1, textShadowColor, false);
        graphics.text(font, textComponent, x - 1, y + 1, textShadowColor, false);
        graphics.text(font, textComponent, x - 1, y - 0, textShadowColor, false);

        // Drawn last so the black text sits on top of the outline copies.
        graphics.text(font, textComponent, x, y, Color.BLACK.getRGB(), false);
    }
}
