/* Stand-in for Minecraft 1.12.2: 2D drawing helpers; they draw nothing. */
package net.minecraft.client.gui;

public class Gui {
    protected float zLevel;

    public static void drawRect(int left, int top, int right, int bottom, int color) { }

    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) { }

    public static void drawModalRectWithCustomSizedTexture(int x, int y, float u, float v, int width, int height,
                                                           float textureWidth, float textureHeight) { }

    protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) { }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2.0F, y, color);
    }

    public void drawString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x, y, color);
    }
}
