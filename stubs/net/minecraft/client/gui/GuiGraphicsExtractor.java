// Stand-in for Minecraft's GuiGraphicsExtractor: keeps each drawing call as a line of text, no pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> calls = new ArrayList<>();

    public List<String> calls() {
        return calls;
    }

    private void add(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(sb.isEmpty() ? "" : " ").append(part);
        calls.add(sb.toString());
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", texture, x, y, u, v, width, height);
    }

    /**
     * Unlike Minecraft's blitSprite, which uses the sprite's full size to draw part of it, this
     * stub ignores the pipeline and sprite size and records only u, v, x, y, width and height.
     */
    public void blitSprite(String pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        add("blitSprite", sprite, u, v, x, y, width, height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, x2, y2, Integer.toHexString(color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        add("outline", x, y, width, height, Integer.toHexString(color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        add("text", text, x, y, Integer.toHexString(color));
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        add("tooltip", text.getString(), x, y);
    }

    public void item(ItemStack stack, int x, int y, String countLabel) {
        add("item", stack.getItem(), x, y, countLabel);
    }
}
