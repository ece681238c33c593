/* Stand-in for Minecraft 1.12.2: a screen. It draws nothing; clickAt and draw let a test press and look at it. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    public Minecraft mc;
    public int width;
    public int height;
    protected FontRenderer fontRenderer;
    protected List<GuiButton> buttonList = new ArrayList<>();
    /** The last tooltip the screen showed. */
    public List<String> hoveringText = new ArrayList<>();

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRenderer = mc.fontRenderer;
        this.width = width;
        this.height = height;
        buttonList.clear();
        initGui();
    }

    public void initGui() { }
    public void onGuiClosed() { }
    public List<GuiButton> getButtons() { return buttonList; }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : buttonList) {
            button.drawButton(mc, mouseX, mouseY, partialTicks);
        }
    }

    public void drawDefaultBackground() { }

    protected void actionPerformed(GuiButton button) throws java.io.IOException { }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
        if (mouseButton == 0) {
            for (GuiButton button : new ArrayList<>(buttonList)) {
                if (button.mousePressed(mc, mouseX, mouseY)) {
                    actionPerformed(button);
                }
            }
        }
    }

    public void drawHoveringText(List<String> lines, int x, int y) {
        hoveringText = new ArrayList<>(lines);
    }

    public void drawHoveringText(String text, int x, int y) {
        drawHoveringText(List.of(text), x, y);
    }

    public static boolean isShiftKeyDown() {
        return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
    }

    /** Presses the mouse at a point of the screen, as the player would. */
    public void clickAt(int mouseX, int mouseY, int mouseButton) {
        try {
            mouseClicked(mouseX, mouseY, mouseButton);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws a frame with the mouse at a point. */
    public void draw(int mouseX, int mouseY) {
        drawScreen(mouseX, mouseY, 0.0F);
    }
}
