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
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class Entity implements ICapabilityProvider {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    public World world;
    public double posX, posY, posZ;
    public double prevPosX, prevPosY, prevPosZ;
    public double lastTickPosX, lastTickPosY, lastTickPosZ;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch, prevRotationYaw, prevRotationPitch;
    public float width = 0.6F;
    public float height = 1.8F;
    public boolean isDead;
    public boolean onGround;
    public boolean preventEntitySpawning;
    public int hurtResistantTime;
    public int ticksExisted;
    protected Random rand = new Random();
    protected UUID entityUniqueID = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private boolean noGravity;
    private boolean sneaking;
    private int fire;
    private NBTTagCompound customEntityData;

    public Entity(World world) {
        this.world = world;
        setPosition(0, 0, 0);
        entityInit();
    }

    protected void entityInit() { }
    protected abstract void readEntityFromNBT(NBTTagCompound compound);
    protected abstract void writeEntityToNBT(NBTTagCompound compound);

    public int getEntityId() { return entityId; }
    public void setEntityId(int id) { entityId = id; }
    public UUID getUniqueID() { return entityUniqueID; }
    public UUID getPersistentID() { return entityUniqueID; }
    public World getEntityWorld() { return world; }
    public String getName() { return getClass().getSimpleName(); }
    public ITextComponent getDisplayName() { return new TextComponentString(getName()); }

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

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        rotationYaw = yaw;
        rotationPitch = pitch;
    }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
        setLocationAndAngles(x, y, z, yaw, pitch);
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        setPosition(posX, posY, posZ);
    }

    public AxisAlignedBB getEntityBoundingBox() { return boundingBox; }
    public void setEntityBoundingBox(AxisAlignedBB box) { boundingBox = box; }
    public float getCollisionBorderSize() { return 0.0F; }
    public boolean canBeCollidedWith() { return false; }
    public float getEyeHeight() { return height * 0.85F; }
    public Vec3d getPositionVector() { return new Vec3d(posX, posY, posZ); }
    public Vec3d getPositionEyes(float partialTicks) { return new Vec3d(posX, posY + getEyeHeight(), posZ); }
    public BlockPos getPosition() { return new BlockPos(posX, posY + 0.5D, posZ); }
    public EnumFacing getHorizontalFacing() { return EnumFacing.fromAngle(rotationYaw); }
    public EnumFacing func_174811_aO() { return getHorizontalFacing(); }

    public double getDistanceSq(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getDistanceSq(BlockPos pos) { return pos.distanceSq(posX, posY, posZ); }
    public double getDistanceSq(Entity other) { return getDistanceSq(other.posX, other.posY, other.posZ); }
    public float getDistance(Entity other) { return (float) Math.sqrt(getDistanceSq(other)); }

    /** Moves by the motion; what the motion does is the subclass's own rule. */
    public void move(double dx, double dy, double dz) {
        setPosition(posX + dx, posY + dy, posZ + dz);
    }

    public void onUpdate() { onEntityUpdate(); }

    public void onEntityUpdate() {
        prevPosX = lastTickPosX = field_70142_S = posX;
        prevPosY = lastTickPosY = field_70137_T = posY;
        prevPosZ = lastTickPosZ = field_70136_U = posZ;
        prevRotationYaw = rotationYaw;
        prevRotationPitch = rotationPitch;
        ticksExisted++;
        if (fire > 0) {
            fire--;
        }
    }

    public boolean attackEntityFrom(DamageSource source, float amount) { return false; }
    public void setDead() { isDead = true; }
    public boolean isEntityAlive() { return !isDead; }
    public boolean hasNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void setFire(int seconds) { fire = Math.max(fire, seconds * 20); }
    public boolean isBurning() { return fire > 0; }
    public void extinguish() { fire = 0; }
    public boolean isImmuneToFire() { return false; }
    public boolean isNonBoss() { return true; }
    public boolean isSneaking() { return sneaking; }
    public boolean func_70093_af() { return isSneaking(); }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean isInvisible() { return false; }
    public boolean isSpectator() { return false; }
    public void sendMessage(ITextComponent component) { }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) {
            customEntityData = new NBTTagCompound();
        }
        return customEntityData;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        world.playSound(null, posX, posY, posZ, sound, net.minecraft.util.SoundCategory.NEUTRAL, volume, pitch);
    }

    @Nullable
    public EntityItem entityDropItem(ItemStack stack, float offsetY) {
        if (stack.isEmpty() || world.isRemote) {
            return null;
        }
        EntityItem item = new EntityItem(world, posX, posY + offsetY, posZ, stack);
        world.spawnEntity(item);
        return item;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        compound.setDouble("PosX", posX);
        compound.setDouble("PosY", posY);
        compound.setDouble("PosZ", posZ);
        compound.setUniqueId("UUID", entityUniqueID);
        if (customEntityData != null) {
            compound.setTag("ForgeData", customEntityData.copy());
        }
        writeEntityToNBT(compound);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) {
        setPosition(compound.getDouble("PosX"), compound.getDouble("PosY"), compound.getDouble("PosZ"));
        if (compound.hasUniqueId("UUID")) {
            entityUniqueID = compound.getUniqueId("UUID");
        }
        if (compound.hasKey("ForgeData", 10)) {
            customEntityData = compound.getCompoundTag("ForgeData");
        }
        readEntityFromNBT(compound);
    }

    @Override public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) { return false; }
    @Override @Nullable public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) { return null; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName() + ", id " + entityId + ", " + posX + ", " + posY + ", " + posZ + "]";
    }
}
