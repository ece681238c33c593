/*
 * A TargetEntity for core logic tests: every getter returns a public field, so a test can move,
 * kill or flag an entity between ticks and the logic sees the change on its next read.
 */
package pellaren.openmodularturrets.core;

import java.util.Optional;
import java.util.UUID;

import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;

/** An entity a test places and shapes through its public fields. */
public class FakeEntity extends TargetEntity {
    /**
     * A static counter that is never reset, so ids stay distinct across every instance made in the
     * same run; FakeWorld.getEntity looks entities up by this id.
     */
    private static int nextId;

    public final int id = nextId++;
    public String typeId;
    public EntityCategory category;
    public double x, y, z;
    /**
     * Full health of 20 out of 20 unless a test changes it.
     */
    public float health = 20, maxHealth = 20;
    public int armor;
    public boolean alive = true, slowed, tamedHorse, creative;
    public PlayerInfo player;
    public PlayerIdentity owner;

    public FakeEntity(String typeId, EntityCategory category, double x, double y, double z) {
        this.typeId = typeId;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Builds a player entity of category OTHER whose PlayerInfo carries the given UUID and the
     * name "player".
     */
    public static FakeEntity player(UUID uuid, double x, double y, double z) {
        FakeEntity entity = new FakeEntity("minecraft:player", EntityCategory.OTHER, x, y, z);
        entity.player = new PlayerInfo(uuid, "player", false);
        return entity;
    }

    @Override public int getId() { return id; }
    @Override public String getTypeId() { return typeId; }
    @Override public double getX() { return x; }
    @Override public double getY() { return y; }
    @Override public double getZ() { return z; }
    /**
     * Every fake entity has the same eye height of 1.5.
     */
    @Override public double getEyeHeight() { return 1.5; }
    @Override public float getHealth() { return health; }
    @Override public float getMaxHealth() { return maxHealth; }
    @Override public int getArmor() { return armor; }
    @Override public boolean isAlive() { return alive; }
    /**
     * A null player field yields an empty Optional, which is how a non-player entity reports that
     * it has no player.
     */
    @Override public Optional<PlayerInfo> getPlayer() { return Optional.ofNullable(player); }
    @Override public boolean isCreativeOrSpectator() { return creative; }
    @Override public Optional<PlayerIdentity> getOwner() { return Optional.ofNullable(owner); }
    @Override public boolean isTamedHorse() { return tamedHorse; }
    @Override public boolean hasSlowness() { return slowed; }
    @Override public EntityCategory getCategory() { return category; }
}
