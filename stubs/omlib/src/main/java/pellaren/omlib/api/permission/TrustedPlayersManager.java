/* Replacement for the absent pellaren.omlib library: written from the callers in this mod. */
package pellaren.omlib.api.permission;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.UsernameCache;
import net.minecraftforge.common.util.Constants;

import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.openmodularturrets.core.security.AccessLevel;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.security.TrustResult;

/**
 * A block's trust roster: the core {@link TrustManager} with the game around it: the block it
 * belongs to, its NBT, and the name-based calls that computers make.
 *
 * <p>Computers act with an operator's rights, since they have no player to check; whether they
 * may act at all is the block's own setting.
 */
public class TrustedPlayersManager {
    private static final PlayerInfo COMPUTER = new PlayerInfo(new UUID(0L, 0L), "[computer]", true);

    private final TrustManager core;

    /**
     * @param owner the block the roster belongs to: its security environment decides whether
     *              trusted players may be hurt, and it is saved and synced after each change; null
     *              for a roster that belongs to no block, such as a memory card's
     */
    public TrustedPlayersManager(@Nullable TileEntityOwnedBlock owner) {
        this.core = new TrustManager(
                () -> owner != null && owner.getSecurityEnvironment().turretsDamageTrustedPlayers(),
                () -> {
                    if (owner != null) {
                        owner.informUpdate();
                    }
                });
    }

    public TrustManager core() {
        return core;
    }

    /** Writes the roster (not the owner, which the block saves) into {@code tag}. */
    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        NBTTagList players = new NBTTagList();
        for (pellaren.openmodularturrets.core.security.TrustedPlayer player : core.getTrustedPlayers()) {
            NBTTagCompound entry = new NBTTagCompound();
            entry.setUniqueId("uuid", player.getUuid());
            entry.setString("name", player.getName());
            entry.setString("accessLevel", player.getAccessLevel().getSerializedName());
            players.appendTag(entry);
        }
        tag.setTag("players", players);
        return tag;
    }

    /** Replaces the roster with the one in {@code tag}, keeping the owner. */
    public void readFromNBT(NBTTagCompound tag) {
        List<pellaren.openmodularturrets.core.security.TrustedPlayer> players = new ArrayList<>();
        NBTTagList list = tag.getTagList("players", Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < list.tagCount(); i++) {
            NBTTagCompound entry = list.getCompoundTagAt(i);
            players.add(new pellaren.openmodularturrets.core.security.TrustedPlayer(
                    entry.getUniqueId("uuid"), entry.getString("name"), level(entry.getString("accessLevel"))));
        }
        core.load(core.getOwner(), players);
    }

    /** An unknown level name reads as NONE: the player stays trusted but gains no access. */
    private static AccessLevel level(String name) {
        for (AccessLevel level : AccessLevel.values()) {
            if (level.getSerializedName().equals(name)) {
                return level;
            }
        }
        return AccessLevel.NONE;
    }

    /** The roster as a Lua list: keys 1 to n, each a player's {@link TrustedPlayer#asMap()}. */
    public Map<Integer, Map<String, Object>> getTrustedPlayersAsListMap() {
        Map<Integer, Map<String, Object>> list = new LinkedHashMap<>();
        for (pellaren.openmodularturrets.core.security.TrustedPlayer player : core.getTrustedPlayers()) {
            list.put(list.size() + 1, new TrustedPlayer(player).asMap());
        }
        return list;
    }

    /** The trusted player of that name, ignoring case as player names do; null if none. */
    @Nullable
    public TrustedPlayer getTrustedPlayer(String name) {
        return find(name).map(TrustedPlayer::new).orElse(null);
    }

    private Optional<pellaren.openmodularturrets.core.security.TrustedPlayer> find(String name) {
        return core.getTrustedPlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst();
    }

    /**
     * Trusts a player with no access. False if no player of that name is known, or they are the
     * owner or trusted already.
     */
    public boolean addTrustedPlayer(String name) {
        PlayerIdentity player = resolve(name);
        return player != null && core.addTrustedPlayer(COMPUTER, player) == TrustResult.OK;
    }

    /** Sets a trusted player's level; false if no trusted player has that name. */
    public boolean changePermission(String name, EnumAccessLevel level) {
        Optional<pellaren.openmodularturrets.core.security.TrustedPlayer> player = find(name);
        // The core moves a level by steps, so the step is the distance to the wanted level.
        return player.isPresent() && core.changeAccessLevel(COMPUTER, player.get().getUuid(),
                level.ordinal() - player.get().getAccessLevel().ordinal()) == TrustResult.OK;
    }

    public boolean removeTrustedPlayer(String name) {
        Optional<pellaren.openmodularturrets.core.security.TrustedPlayer> player = find(name);
        return player.isPresent() && core.removeTrustedPlayer(COMPUTER, player.get().getUuid()) == TrustResult.OK;
    }

    /**
     * A name's player, among those the server has seen join. The identity carries the name as the
     * game spells it.
     */
    @Nullable
    private static PlayerIdentity resolve(String name) {
        for (Map.Entry<UUID, String> known : UsernameCache.getMap().entrySet()) {
            if (known.getValue().equalsIgnoreCase(name)) {
                return new PlayerIdentity(known.getKey(), known.getValue());
            }
        }
        return null;
    }
}
