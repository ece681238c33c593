/*
 * A BaseWorld for core logic tests: the base sits at the origin, entities and slot lists are
 * public, and tests fill them before ticking. Entity queries filter the added FakeEntity objects
 * by position or id. Line of sight is blocked only for the ids in hidden, and every warning is
 * recorded in warned.
 */
package pellaren.openmodularturrets.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.BlockPosition;
import pellaren.openmodularturrets.core.world.Box;

/** A base at the origin among the entities a test adds; a wall hides the ids in {@link #hidden}. */
public class FakeWorld implements BaseWorld {
    public final List<FakeEntity> entities = new ArrayList<>();
    public final Set<Integer> hidden = new HashSet<>();
    public final List<ItemSlot> ammo = new ArrayList<>();
    public final List<ItemSlot> addons = new ArrayList<>();
    public final List<ItemSlot> upgrades = new ArrayList<>();
    public final List<TargetEntity> warned = new ArrayList<>();
    public boolean sunny;

    public FakeEntity add(FakeEntity entity) {
        entities.add(entity);
        return entity;
    }

    /**
     * A fixed origin, so entity coordinates in tests are offsets from the base.
     */
    @Override public BlockPosition getPosition() { return new BlockPosition(0, 0, 0); }
    @Override public List<ItemSlot> getAmmoSlots() { return ammo; }
    @Override public List<ItemSlot> getAddonSlots() { return addons; }
    @Override public List<ItemSlot> getUpgradeSlots() { return upgrades; }
    @Override public boolean canGenerateSolarPower() { return sunny; }

    @Override
    public List<TargetEntity> getLivingEntities(Box box) {
        List<TargetEntity> found = new ArrayList<>();
        for (FakeEntity e : entities) {
            if (e.x >= box.minX() && e.x <= box.maxX() && e.y >= box.minY() && e.y <= box.maxY()
                    && e.z >= box.minZ() && e.z <= box.maxZ()) {
                found.add(e);
            }
        }
        return found;
    }

    @Override
    public Optional<TargetEntity> getEntity(int id) {
        // Returns the first entity with that id, whether alive or not.
        return entities.stream().filter(e -> e.id == id).map(e -> (TargetEntity) e).findFirst();
    }

    @Override
    public boolean hasLineOfSight(double fromX, double fromY, double fromZ, TargetEntity target) {
        // Ignores the start point: only membership of the target's id in hidden decides.
        return !hidden.contains(target.getId());
    }

    @Override
    public void warnPlayer(TargetEntity player) {
        // Records each warning in order, repeats included, so a test can check how many warnings
        // were given.
        warned.add(player);
    }
}
