// Stand-in for Minecraft's GUI draw list: keeps each draw call, placed by the current pose, for tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    // what: the text, texture, sprite, stack or tooltip lines; x, y after the pose; scale the pose's x scale.
    public record Call(String kind, Object what, float x, float y, int width, int height, int color, float scale) {
    }

    public final List<Call> calls = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void add(String kind, Object what, int x, int y, int width, int height, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        calls.add(new Call(kind, what, at.x, at.y, width, height, color, pose.m00()));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        add(shadow ? "text_shadow" : "text", text, x, y, font.width(text), font.lineHeight, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Reversed corners give a negative width or height here; Minecraft swaps them first.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", null, x1, y1, x2 - x1, y2 - y1, color);
    }

    /**
     * u, v and the texture size, which pick the region in Minecraft, are dropped.
     */
    public void blit(Identifier pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", texture, x, y, width, height, -1);
    }

    public void blit(Identifier pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        add("blit", texture, x, y, width, height, -1);
    }

    public void blitSprite(Identifier pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
        add("sprite", sprite, x, y, width, height, color);
    }

    public void item(ItemStack stack, int x, int y) {
        // An empty stack is still recorded; Minecraft draws nothing for it.
        add("item", stack, x, y, 16, 16, -1);
    }

    // Draws the count text, or the stack's count when above one.
    public void itemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        // No durability bar or cooldown overlay is drawn, unlike Minecraft.
        String text = countText != null ? countText : stack.getCount() > 1 ? String.valueOf(stack.getCount()) : null;
        if (text != null) add("count", text, x + 17 - font.width(text), y + 9, font.width(text), font.lineHeight, -1);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        itemDecorations(font, stack, x, y, null);
    }

    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        add("tooltip", lines.stream().map(FormattedCharSequence::getString).toList(), x, y, lines.stream().mapToInt(line -> font.width(line)).max().orElse(0), lines.size() * font.lineHeight, -1);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        // Only recorded; later draws are not clipped.
        add("scissor", null, x1, y1, x2 - x1, y2 - y1, -1);
    }

    public void disableScissor() {
        add("scissor_end", null, 0, 0, 0, 0, -1);
    }
}
