/* Stand-in for Minecraft 1.12.2 and Forge: something in a world with a position, a box and a tick. Its obfuscated
   position fields mirror the readable ones at each tick and move. */
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/**
 * Keeps only position, box and tick counts: setPosition also copies into the field_ names, and
 * onEntityUpdate just records the last position and counts ticks, with none of Minecraft's fire,
 * water or portal handling.
 */
public abstract class Entity {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World world;
    public double posX, posY, posZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double motionX, motionY, motionZ;
    public float rotationYaw;
    public float width = 0.6F;
    public float height = 1.8F;
    public boolean isDead;
    public boolean preventEntitySpawning;
    public int hurtResistantTime;
    public int ticksExisted;
    protected Random rand = new Random();
    protected UUID entityUniqueID = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private boolean sneaking;
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.world = world;
        setPosition(0, 0, 0);
    }

    public int getEntityId() { return entityId; }
    public UUID getUniqueID() { return entityUniqueID; }
    public World getEntityWorld() { return world; }
    public String getName() { return getClass().getSimpleName(); }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float half = width / 2.0F;
        boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public void setPositionAndUpdate(double x, double y, double z) { setPosition(x, y, z); }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        setPosition(posX, posY, posZ);
    }

    public AxisAlignedBB getEntityBoundingBox() { return boundingBox; }
    public float getCollisionBorderSize() { return 0.0F; }
    public boolean canBeCollidedWith() { return false; }
    public float getEyeHeight() { return height * 0.85F; }
    public Vec3d getPositionVector() { return new Vec3d(posX, posY, posZ); }
    public BlockPos getPosition() { return new BlockPos(posX, posY + 0.5D, posZ); }
    public EnumFacing getHorizontalFacing() { return EnumFacing.fromAngle(rotationYaw); }
    public EnumFacing func_174811_aO() { return getHorizontalFacing(); }

    public double getDistanceSq(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void onUpdate() { onEntityUpdate(); }

    public void onEntityUpdate() {
        lastTickPosX = field_70142_S = posX;
        lastTickPosY = field_70137_T = posY;
        lastTickPosZ = field_70136_U = posZ;
        ticksExisted++;
    }

    public boolean attackEntityFrom(DamageSource source, float amount) { return false; }
    public void setDead() { isDead = true; }
    public boolean isEntityAlive() { return !isDead; }
    public boolean hasNoGravity() { return false; }
    /**
     * Fire is ignored here, where Minecraft's entity starts burning.
     */
    public void setFire(int seconds) { }
    public boolean isNonBoss() { return true; }
    public boolean isSneaking() { return sneaking; }
    public boolean func_70093_af() { return isSneaking(); }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean isSpectator() { return false; }
    public void sendMessage(ITextComponent component) { }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) {
            customEntityData = new NBTTagCompound();
        }
        return customEntityData;
    }

    @Nullable
    public EntityItem entityDropItem(ItemStack stack, float offsetY) {
        // Returns null on a client world and spawns the item at once, where Minecraft's also sets
        // a pickup delay and can capture the drop.
        if (stack.isEmpty() || world.isRemote) {
            return null;
        }
        EntityItem item = new EntityItem(world, posX, posY + offsetY, posZ, stack);
        world.spawnEntity(item);
        return item;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName() + ", id " + entityId + ", " + posX + ", " + posY + ", " + posZ + "]";
    }
}
