/* Stand-in for Minecraft 1.12.2: a screen over a container; clicks on slots go through the player controller. */
package net.minecraft.client.gui.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/**
 * Slot clicks reach the player controller as in Minecraft, but nothing is drawn, and drags,
 * double-clicks and clicks outside the window are ignored, where Minecraft sends those outside
 * clicks as slot -999 to drop the held stack.
 */
public abstract class GuiContainer extends GuiScreen {
    public Container inventorySlots;
    protected int xSize = 176;
    protected int ySize = 166;
    protected int guiLeft;
    protected int guiTop;
    private Slot hoveredSlot;

    public GuiContainer(Container container) {
        this.inventorySlots = container;
    }

    @Override
    public void initGui() {
        super.initGui();
        guiLeft = (width - xSize) / 2;
        guiTop = (height - ySize) / 2;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
        hoveredSlot = getSlotAt(mouseX, mouseY);
        drawGuiContainerForegroundLayer(mouseX, mouseY);
    }

    protected abstract void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY);

    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) { }

    protected void renderHoveredToolTip(int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.getHasStack()) {
            drawHoveringText(hoveredSlot.getStack().getDisplayName(), mouseX, mouseY);
        }
    }

    @Nullable
    public Slot getSlotUnderMouse() { return hoveredSlot; }

    @Nullable
    private Slot getSlotAt(int mouseX, int mouseY) {
        for (Slot slot : inventorySlots.inventorySlots) {
            if (slot.isEnabled() && isPointInRegion(slot.xPos, slot.yPos, 16, 16, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    protected boolean isPointInRegion(int x, int y, int width, int height, int pointX, int pointY) {
        pointX -= guiLeft;
        pointY -= guiTop;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        Slot slot = getSlotAt(mouseX, mouseY);
        if (slot != null) {
            handleMouseClick(slot, slot.slotNumber, mouseButton, isShiftKeyDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        }
    }

    protected void handleMouseClick(Slot slot, int slotId, int mouseButton, ClickType type) {
        mc.playerController.windowClick(inventorySlots.windowId, slotId, mouseButton, type, mc.player);
    }

    @Override
    public void onGuiClosed() {
        if (mc.player != null) {
            inventorySlots.onContainerClosed(mc.player);
        }
    }

    public int getGuiLeft() { return guiLeft; }
    public int getGuiTop() { return guiTop; }
}
