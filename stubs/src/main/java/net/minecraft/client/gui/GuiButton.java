/* Stand-in for Minecraft 1.12.2: a screen button. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public String displayString;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        // Vanilla also requires enabled and visible; here only the bounds count.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void drawButton(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        drawCenteredString(mc.fontRenderer, displayString, x + width / 2, y + (height - 8) / 2, 0xE0E0E0);
    }
}
