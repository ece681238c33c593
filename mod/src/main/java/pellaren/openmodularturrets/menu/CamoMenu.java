package pellaren.openmodularturrets.menu;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import pellaren.openmodularturrets.camo.CamoHost;
import pellaren.openmodularturrets.camo.CamoRules;
import pellaren.openmodularturrets.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The camouflage screen: the player inventory and a single phantom slot showing the disguise.
 *
 * Clicking the phantom slot with an item on the cursor sets the disguise from it; with an
 * empty cursor the camouflage is cleared. Shift-clicking an inventory stack sets the disguise
 * from that stack.
 *
 * The same menu runs on both sides. On the server the slot is backed by a
 * {@link class_1277} holding the item equivalent of the disguise; on the client the host is
 * absent, and whether the light controls appear is decided from the block entity itself.
 */
public class CamoMenu extends class_1703 {
    /**
     * Squared, so distances compare without a square root: reach is under 8 blocks from the block
     * centre.
     */
    private static final double MAX_DISTANCE_SQR = 8.0 * 8.0;

    /** Menu index and screen position of the phantom slot. */
    public static final int PHANTOM_SLOT = 36;
    public static final int PHANTOM_X = 80;
    public static final int PHANTOM_Y = 22;

    /**
     * Menu indices 0..35 are the player inventory; quick-move only acts on these.
     */
    private static final int INVENTORY_SLOTS = 36;

    private final class_2338 pos;
    private final boolean showLight;

    @Nullable
    private final CamoHost host;
    private final class_1277 display = new class_1277(1);

    /** Client-side construction. The host is null: the client only renders. */
    public static CamoMenu client(int containerId, class_1661 inventory, class_2338 pos) {
        // On the client only the block entity decides the light controls; anything that is not a
        // CamoHost hides them.
        class_2586 blockEntity = inventory.field_7546.method_37908().method_8321(pos);
        CamoHost clientHost = blockEntity instanceof CamoHost found ? found : null;
        return new CamoMenu(containerId, inventory, pos, null,
                clientHost != null && clientHost.supportsLight());
    }

    /** Server-side construction. */
    public static CamoMenu server(int containerId, class_1661 inventory, CamoHost host) {
        CamoMenu menu = new CamoMenu(containerId, inventory, host.getBlockPos(), host, host.supportsLight());
        menu.display.method_5447(0, CamoRules.itemFor(host.getCamo()));
        return menu;
    }

    private CamoMenu(int containerId, class_1661 inventory, class_2338 pos, @Nullable CamoHost host,
                     boolean showLight) {
        super(ModMenus.CAMO, containerId);
        this.pos = pos;
        this.host = host;
        this.showLight = showLight;

        // The inventory moves down by 44 pixels when the light controls are shown.
        int inventoryTop = inventoryTop(showLight);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                // Menu indices 0..26 map to inventory slots 9..35; the hotbar follows as 27..35.
                method_7621(new class_1735(inventory, 9 + x + y * 9, 8 + x * 18, inventoryTop + y * 18));
            }
        }
        for (int x = 0; x < 9; x++) {
            // Hotbar sits 58 pixels below the top: three rows of 18 plus a 4-pixel gap.
            method_7621(new class_1735(inventory, x, 8 + x * 18, inventoryTop + 58));
        }

        // Must be added last so its index stays PHANTOM_SLOT. Its contents are written only by
        // server() and setDisguiseFrom.
        method_7621(new class_1735(display, 0, PHANTOM_X, PHANTOM_Y) {
            // Both overrides answer false for every stack and player.
            @Override
            public boolean method_7680(@NotNull class_1799 stack) {
                return false;
            }

            @Override
            public boolean method_7674(@NotNull class_1657 player) {
                return false;
            }
        });
    }

    public static int inventoryTop(boolean showLight) {
        return showLight ? 106 : 62;
    }

    public static int imageHeight(boolean showLight) {
        // Worked example: without light controls the height is 62 + 82 = 144.
        return inventoryTop(showLight) + 82;
    }

    public class_2338 getPos() {
        return pos;
    }

    public boolean showsLight() {
        return showLight;
    }

    @Override
    public void method_7593(int slotId, int button, @NotNull class_1713 clickType, @NotNull class_1657 player) {
        // Every phantom-slot click returns here without reaching super, so the cursor stack stays
        // where it is.
        if (slotId == PHANTOM_SLOT) {
            // With an item on the cursor the disguise is set from it; with an empty cursor
            // the click clears it.
            if (player instanceof class_3222 serverPlayer && clickType == class_1713.field_7790) {
                setDisguiseFrom(serverPlayer, method_34255());
            }
            return;
        }
        super.method_7593(slotId, button, clickType, player);
    }

    @Override
    public @NotNull class_1799 method_7601(@NotNull class_1657 player, int index) {
        // The phantom slot and any out-of-range index are ignored; only the server acts.
        if (index >= 0 && index < INVENTORY_SLOTS && player instanceof class_3222 serverPlayer) {
            setDisguiseFrom(serverPlayer, field_7761.get(index).method_7677());
        }
        // Always empty: the source stack is only read, never moved.
        return class_1799.field_8037;
    }

    private void setDisguiseFrom(class_3222 player, class_1799 stack) {
        // Null on the client; a removed host is left alone.
        if (host == null || host.isRemoved()) {
            return;
        }
        if (!host.canSetCamo(player)) {
            player.method_43496(class_2561.method_43471("message.openmodularturrets.not_owner"));
            return;
        }
        // An empty stack yields null, which clears the camouflage.
        class_2680 disguise = stack.method_7960() ? null : CamoRules.disguiseFor(stack);
        // A non-empty stack with no usable disguise changes nothing and only informs the player.
        if (!stack.method_7960() && disguise == null) {
            player.method_43496(class_2561.method_43471("message.openmodularturrets.camo_invalid"));
            return;
        }
        host.setCamo(disguise);
        // Updated after the host so the slot mirrors what was stored.
        display.method_5447(0, CamoRules.itemFor(disguise));
    }

    @Override
    public boolean method_7597(@NotNull class_1657 player) {
        // The client has no host and keeps the menu open; the server decides.
        if (host == null) {
            return true;
        }
        return !host.isRemoved()
                && player.method_5707(class_243.method_24953(pos)) < MAX_DISTANCE_SQR
                // The menu opens for either half of the gate; validity follows the same.
                && (host.canSetCamo(player) || host.canChangeLight(player));
    }
}
