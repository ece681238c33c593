/* Stand-in for Minecraft 1.12.2: 2D drawing helpers; they draw nothing. */
package net.minecraft.client.gui;

public class Gui {
    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) { }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2.0F, y, color);
    }
}
