/* Stand-in for Minecraft 1.12.2 and Forge: a player. Chat and status messages are recorded for tests. */
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

/**
 * Chat and action-bar messages are kept in lists rather than shown, and mining speed is the held
 * tool's alone, without Minecraft's enchantment, effect and water changes.
 */
public abstract class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer inventory = new InventoryPlayer();
    public final PlayerCapabilities capabilities = new PlayerCapabilities();
    public final List<ITextComponent> chat = new ArrayList<>();
    public final List<ITextComponent> statusMessages = new ArrayList<>();
    @Nullable
    public Container openContainer;
    private final GameProfile gameProfile;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
        this.entityUniqueID = profile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    @Override public UUID getUniqueID() { return gameProfile.getId(); }
    @Override public String getName() { return gameProfile.getName(); }
    /**
     * Stays 1.62 when sneaking, where Minecraft lowers it by 0.08.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    public boolean isCreative() { return capabilities.isCreativeMode; }

    @Override
    public ItemStack getHeldItem(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? inventory.getCurrentItem() : inventory.offHandInventory.get(0);
    }

    @Override
    public void setHeldItem(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) {
            inventory.mainInventory.set(inventory.currentItem, stack);
        } else {
            inventory.offHandInventory.set(0, stack);
        }
    }

    /** Whether commands of this permission level are open to the player. */
    public abstract boolean canUseCommand(int permissionLevel, String command);

    public boolean canUseCommandBlock() { return capabilities.isCreativeMode && canUseCommand(2, ""); }

    public boolean canPlayerEdit(BlockPos pos, EnumFacing facing, ItemStack stack) { return capabilities.allowEdit; }
    public boolean func_175151_a(BlockPos pos, EnumFacing facing, ItemStack stack) { return canPlayerEdit(pos, facing, stack); }

    /** Forge: mining speed with what is in hand. */
    public float getDigSpeed(IBlockState state, BlockPos pos) {
        return getHeldItemMainhand().isEmpty() ? 1.0F : getHeldItemMainhand().getItem().getDestroySpeed(getHeldItemMainhand(), state);
    }

    @Override public void sendMessage(ITextComponent component) { chat.add(component); }

    public void sendStatusMessage(ITextComponent component, boolean actionBar) {
        (actionBar ? statusMessages : chat).add(component);
    }

    /** Forge: opens a mod's GUI through its registered GUI handler. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, id, world, x, y, z);
    }

    public void closeScreen() {
        if (openContainer != null) {
            openContainer.onContainerClosed(this);
        }
        // Minecraft falls back to the inventory container instead of null.
        openContainer = null;
    }
}
