/*
 * Draws the generator screen for a GeneratorContainer: the background texture, a flame that
 * shrinks with burn progress, an energy gauge that fills from the bottom, two text labels, and
 * hover tooltips for the gauge and for an empty upgrade slot. Burn progress, energy and capacity
 * are read from the container the screen was built with on every frame. The gauge's hover
 * rectangle lines up with the rectangle the gauge is drawn in, so the tooltip appears only over
 * the bar.
 */
package pellaren.openmodularturrets.client.gui;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;

import pellaren.omlib.client.gui.LargeStackGui;
import pellaren.omlib.util.GeneralUtil;
import pellaren.openmodularturrets.container.GeneratorContainer;
import pellaren.openmodularturrets.tileentity.misc.GeneratorTileEntity;

/**
 * Client GUI for the generator (fuel flame + RF bar).
 */
public class GeneratorGui extends LargeStackGui {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "openmodularturrets", "textures/gui/generator.png");

    /**
     * Flame sprite width and full height in pixels; the drawn height scales from 0 up to this
     * value.
     */
    private static final int FLAME_SIZE = 14;
    private static final int FLAME_X = 136;
    private static final int FLAME_Y = 36;
    /**
     * Full gauge height in pixels, used both to scale energy against capacity and to place the
     * bar.
     */
    private static final int ENERGY_HEIGHT = 51;

    private final GeneratorContainer container;

    public GeneratorGui(InventoryPlayer inventoryPlayer, GeneratorTileEntity generator) {
        // Builds the container here and hands it to the private constructor, so the superclass and
        // the field hold the same container object.
        this(new GeneratorContainer(inventoryPlayer, generator));
    }

    private GeneratorGui(GeneratorContainer container) {
        super(container);
        this.container = container;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.renderHoveredToolTip(mouseX, mouseY);

        // Mouse position relative to the panel's top-left corner, the same space the gauge
        // rectangle uses.
        int x = mouseX - guiLeft;
        int y = mouseY - guiTop;
        Slot hovered = this.getSlotUnderMouse();

        // The bounds are strict, so this covers x 154 to 166 and y 18 to 67, just inside the 14 by
        // 51 gauge drawn at (153, 17). The energy tooltip takes precedence over the slot hint.
        if (x > 153 && x < 167 && y > 17 && y < 68) {
            this.drawHoveringText(container.getEnergy() + "/" + container.getCapacity() + " RF", mouseX, mouseY);
        } else if (hovered != null && !hovered.getHasStack()
                && hovered.xPos == GeneratorContainer.UPGRADE_X && hovered.yPos == GeneratorContainer.UPGRADE_Y) {
            // Only an empty slot at the container's upgrade coordinates gets this hint; a filled
            // slot shows its item tooltip instead.
            this.drawHoveringText(GeneralUtil.safeLocalize("tooltip.openmodularturrets.generator_upgrade_slot"),
                    mouseX, mouseY);
        }
    }

    @Override
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        super.drawGuiContainerForegroundLayer(mouseX, mouseY);

        fontRenderer.drawString(GeneralUtil.safeLocalize("tile.generator.name"), 8, 6, 0);
        // The label sits 94 pixels above the panel's bottom edge, so it follows ySize.
        fontRenderer.drawString(GeneralUtil.safeLocalize("container.inventory"), 8, ySize - 94, 0);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        // Resets the tint to opaque white so the texture is drawn in its own colours.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        mc.getTextureManager().bindTexture(TEXTURE);
        this.drawTexturedModalRect(guiLeft, guiTop, 0, 0, xSize, ySize);

        // ceil keeps any progress above zero visible. Progress 0.5 gives 7 px, and 0.01 still
        // gives 1 px.
        int flame = (int) Math.ceil(container.getBurnProgress() * FLAME_SIZE);
        if (flame > 0) {
            // The flame is anchored at its bottom. With 7 px it starts at FLAME_Y + 7 and reads
            // texture rows 79 to 85, so the sprite's base stays fixed while its top drops.
            this.drawTexturedModalRect(guiLeft + FLAME_X,
                    guiTop + FLAME_Y + FLAME_SIZE - flame,
                    176, 86 - flame, FLAME_SIZE, flame);
        }

        long capacity = container.getCapacity();
        // The energy is a long, so the multiply happens in long arithmetic before the divide. A
        // capacity of 0 divides by 1 instead of throwing. For example, energy 5000 with capacity
        // 10000 gives a 25 px gauge.
        int gauge = (int) (container.getEnergy() * ENERGY_HEIGHT / (capacity == 0 ? 1 : capacity));
        // The bar grows upward from y 68 in both screen and texture space. A gauge of 0 has zero
        // height and draws nothing.
        this.drawTexturedModalRect(guiLeft + 153, guiTop + 17 + ENERGY_HEIGHT - gauge, 196, 68 - gauge, 14, gauge);
    }
}
