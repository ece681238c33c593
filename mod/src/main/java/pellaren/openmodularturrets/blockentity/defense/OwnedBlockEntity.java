package pellaren.openmodularturrets.blockentity.defense;

import java.util.Objects;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import pellaren.openmodularturrets.compat.CompatBlockEntity;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.security.OwnedHost;
import pellaren.openmodularturrets.security.PlayerAdapter;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity that holds ownership: the common carrier for {@link OwnedHost} on blocks that
 * have no behaviour of their own.
 */
public class OwnedBlockEntity extends CompatBlockEntity implements OwnedHost {
    @Nullable private PlayerIdentity owner;

    public OwnedBlockEntity(class_2338 pos, class_2680 state) {
        this(ModBlockEntities.OWNED, pos, state);
    }

    /** For owned entities whose block entity type is supplied by a subclass. */
    protected OwnedBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    @Nullable
    public PlayerIdentity getOwner() {
        return owner;
    }

    @Override
    public void setOwner(PlayerIdentity owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
        syncToClient();
    }

    @Override
    public boolean claim(PlayerIdentity player) {
        Objects.requireNonNull(player, "player");
        if (owner != null) {
            return false;
        }
        setOwner(player);
        return true;
    }

    @Override
    public void clearOwner() {
        owner = null;
        syncToClient();
    }

    /** Is {@code player} this block's owner, by UUID? Unowned blocks match nobody. */
    public boolean isOwner(class_1657 player) {
        return owner != null && owner.is(player.method_5667());
    }

    /**
     * The "who placed this becomes the owner" shim: a player placer becomes the owner, any other
     * placer leaves the block unowned.
     */
    public static void setOwnerOnPlace(@Nullable OwnedBlockEntity blockEntity, @Nullable class_1309 placer) {
        if (blockEntity != null && placer instanceof class_1657 player) {
            blockEntity.setOwner(PlayerAdapter.identity(player));
        }
    }

    @Override
    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        class_2487 ownerTag = tag.method_10562("Owner");
        owner = tag.method_10573("Owner", 10) && ownerTag.method_25928("UUID")
                ? new PlayerIdentity(ownerTag.method_25926("UUID"), ownerTag.method_10558("Name"))
                : null;
    }

    @Override
    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        if (owner != null) {
            class_2487 ownerTag = new class_2487();
            ownerTag.method_25927("UUID", owner.uuid());
            ownerTag.method_10582("Name", owner.name());
            tag.method_10566("Owner", ownerTag);
        }
    }
}
