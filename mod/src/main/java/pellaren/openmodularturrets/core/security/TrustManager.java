package pellaren.openmodularturrets.core.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

/**
 * A block's owner and trust roster, and what each player may do with the block.
 *
 * <p>The owner and operators hold every right. A trusted player holds the rights of their access
 * level, and is never targeted by the block's turrets. Every change names the player making it and
 * is checked here, whatever the caller checked before.
 */
public final class TrustManager {
    private final BooleanSupplier damageTrustedPlayers;
    private final Runnable onChange;
    @Nullable
    private PlayerIdentity owner;
    private final List<TrustedPlayer> trusted = new ArrayList<>();

    /**
     * @param damageTrustedPlayers whether turrets may hurt trusted players, read on every check
     * @param onChange             run after every change, but not after {@link #load}
     */
    public TrustManager(BooleanSupplier damageTrustedPlayers, Runnable onChange) {
        this.damageTrustedPlayers = damageTrustedPlayers;
        this.onChange = onChange;
    }

    /** Replaces owner and roster, as when reading a save. A player listed twice keeps the first entry. */
    public void load(@Nullable PlayerIdentity owner, List<TrustedPlayer> players) {
        this.owner = owner;
        trusted.clear();
        for (TrustedPlayer player : players) {
            if (find(player.getUuid()).isEmpty() && !isOwner(player.getUuid())) {
                trusted.add(player);
            }
        }
    }

    @Nullable
    public PlayerIdentity getOwner() {
        return owner;
    }

    /** The roster in the order players were added. */
    public List<TrustedPlayer> getTrustedPlayers() {
        return Collections.unmodifiableList(new ArrayList<>(trusted));
    }

    private Optional<TrustedPlayer> find(UUID player) {
        return trusted.stream().filter(p -> p.getUuid().equals(player)).findFirst();
    }

    private boolean isOwner(UUID player) {
        return owner != null && owner.is(player);
    }

    /** The owner and operators hold ADMIN; a player not on the roster holds nothing. */
    private Optional<AccessLevel> level(PlayerInfo player) {
        if (isOwner(player.uuid()) || player.op()) {
            return Optional.of(AccessLevel.ADMIN);
        }
        return find(player.uuid()).map(TrustedPlayer::getAccessLevel);
    }

    private boolean allows(PlayerInfo player, AccessLevel needed) {
        return level(player).map(level -> level.allows(needed)).orElse(false);
    }

    public boolean canOpenGui(PlayerInfo player) {
        return allows(player, AccessLevel.OPEN_GUI);
    }

    public boolean canChangeSettings(PlayerInfo player) {
        return allows(player, AccessLevel.CHANGE_SETTINGS);
    }

    public boolean isAdmin(PlayerInfo player) {
        return allows(player, AccessLevel.ADMIN);
    }

    /** The owner and every trusted player, whatever their level; operators are not spared. */
    public boolean isProtectedFromTargeting(PlayerInfo player) {
        return isOwner(player.uuid()) || find(player.uuid()).isPresent();
    }

    public boolean isOwnerOrTrusted(PlayerIdentity player) {
        return isOwner(player.uuid()) || find(player.uuid()).isPresent();
    }

    /** The owner is never hurt; trusted players only when the setting allows it. */
    public boolean canDamagePlayer(PlayerIdentity player) {
        if (isOwner(player.uuid())) {
            return false;
        }
        return find(player.uuid()).isEmpty() || damageTrustedPlayers.getAsBoolean();
    }

    /** Adds {@code target} with no access; only an admin may. */
    public TrustResult addTrustedPlayer(PlayerInfo actor, PlayerIdentity target) {
        if (!isAdmin(actor)) {
            return TrustResult.NO_PERMISSION;
        }
        if (isOwner(target.uuid())) {
            return TrustResult.IS_OWNER;
        }
        if (find(target.uuid()).isPresent()) {
            return TrustResult.ALREADY_TRUSTED;
        }
        trusted.add(new TrustedPlayer(target.uuid(), target.name(), AccessLevel.NONE));
        onChange.run();
        return TrustResult.OK;
    }

    /** An admin may remove anyone, and a trusted player themselves. */
    public TrustResult removeTrustedPlayer(PlayerInfo actor, UUID player) {
        Optional<TrustedPlayer> entry = find(player);
        if (!isAdmin(actor) && !actor.uuid().equals(player)) {
            return TrustResult.NO_PERMISSION;
        }
        if (entry.isEmpty()) {
            return TrustResult.NOT_FOUND;
        }
        trusted.remove(entry.get());
        onChange.run();
        return TrustResult.OK;
    }

    /** Moves a trusted player's level {@code delta} steps, stopping at NONE and ADMIN; only an admin may. */
    public TrustResult changeAccessLevel(PlayerInfo actor, UUID player, int delta) {
        if (!isAdmin(actor)) {
            return TrustResult.NO_PERMISSION;
        }
        Optional<TrustedPlayer> entry = find(player);
        if (entry.isEmpty()) {
            return TrustResult.NOT_FOUND;
        }
        AccessLevel[] levels = AccessLevel.values();
        int index = Math.max(0, Math.min(levels.length - 1, entry.get().getAccessLevel().ordinal() + delta));
        trusted.set(trusted.indexOf(entry.get()),
                new TrustedPlayer(player, entry.get().getName(), levels[index]));
        onChange.run();
        return TrustResult.OK;
    }
}
