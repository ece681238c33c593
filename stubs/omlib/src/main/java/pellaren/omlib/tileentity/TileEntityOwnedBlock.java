/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.tileentity;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;

import pellaren.omlib.api.permission.TrustedPlayersManager;
import pellaren.omlib.api.tile.IHasTrustManager;
import pellaren.omlib.util.player.OMLibSecurityEnvironment;
import pellaren.openmodularturrets.core.security.PlayerIdentity;

/**
 * A tile entity with an owner and a trust roster. The owner lives in the roster's core
 * {@link pellaren.openmodularturrets.core.security.TrustManager}, so the core's rules and this
 * block agree on who it is.
 */
public class TileEntityOwnedBlock extends TileEntityBase implements IHasTrustManager {
    private static final OMLibSecurityEnvironment DEFAULT_ENVIRONMENT = new OMLibSecurityEnvironment();

    private final TrustedPlayersManager trustManager = new TrustedPlayersManager(this);

    @Override
    public TrustedPlayersManager getTrustManager() {
        return trustManager;
    }

    /** The settings the trust rules read; a mod's block returns its own. */
    public OMLibSecurityEnvironment getSecurityEnvironment() {
        return DEFAULT_ENVIRONMENT;
    }

    /** The owner, or null for a block nobody owns. */
    @Nullable
    public GameProfile getOwnerOrNull() {
        PlayerIdentity owner = trustManager.core().getOwner();
        return owner == null ? null : new GameProfile(owner.uuid(), owner.name());
    }

    /** The owner; only for an owned block, see {@link #getOwnerOrNull()}. */
    public GameProfile getOwner() {
        GameProfile owner = getOwnerOrNull();
        if (owner == null) {
            throw new IllegalStateException("The block at " + pos + " has no owner");
        }
        return owner;
    }

    /**
     * Gives the block to {@code owner}, or to nobody for null. The roster stays, less any entry
     * for the new owner, who needs none.
     */
    public void setOwner(@Nullable PlayerIdentity owner) {
        trustManager.core().load(owner, trustManager.core().getTrustedPlayers());
        informUpdate();
    }

    /**
     * Marks the block for saving and has the world send it to clients, which read it through
     * onDataPacket.
     */
    @Override
    public void informUpdate() {
        markDirty();
        IBlockState state = world.getBlockState(pos);
        world.notifyBlockUpdate(pos, state, state, 3);
    }

    @Override
    public NBTTagCompound saveToNBT(NBTTagCompound tag) {
        super.saveToNBT(tag);
        PlayerIdentity owner = trustManager.core().getOwner();
        if (owner != null) {
            tag.setUniqueId("ownerUUID", owner.uuid());
            tag.setString("ownerName", owner.name());
        }
        tag.setTag("trustedPlayers", trustManager.writeToNBT(new NBTTagCompound()));
        return tag;
    }

    @Override
    public void loadFromNBT(NBTTagCompound tag) {
        super.loadFromNBT(tag);
        // The owner goes in first: reading the roster keeps the owner it finds.
        PlayerIdentity owner = tag.hasUniqueId("ownerUUID")
                ? new PlayerIdentity(tag.getUniqueId("ownerUUID"), tag.getString("ownerName")) : null;
        trustManager.core().load(owner, trustManager.core().getTrustedPlayers());
        trustManager.readFromNBT(tag.getCompoundTag("trustedPlayers"));
    }
}
