/* Stand-in for Minecraft 1.12.2: text drawing; each character is 6 pixels wide, and what is drawn is recorded. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.TextFormatting;

public class FontRenderer {
    /** A string drawn. */
    public record Drawn(String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public int getStringWidth(String text) {
        return text == null ? 0 : TextFormatting.getTextWithoutFormattingCodes(text).length() * 6;
    }

    public int func_78256_a(String text) { return getStringWidth(text); }

    public int drawString(String text, int x, int y, int color) {
        drawn.add(new Drawn(text));
        return x + getStringWidth(text);
    }

    public int func_78276_b(String text, int x, int y, int color) { return drawString(text, x, y, color); }

    /**
     * Drawn keeps only the text: position, colour and shadow are dropped.
     */
    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        drawn.add(new Drawn(text));
        return (int) x + getStringWidth(text);
    }

    public int drawStringWithShadow(String text, float x, float y, int color) { return drawString(text, x, y, color, true); }
}
