/* Stand-in for Minecraft 1.12.2: what a ray hit. */
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public enum Type {
        MISS, BLOCK, ENTITY
    }

    private final BlockPos blockPos;
    public Type typeOfHit;
    public Type field_72313_a;
    public EnumFacing sideHit;
    public EnumFacing field_178784_b;
    public Vec3d hitVec;
    public Entity entityHit;

    public RayTraceResult(Type type, Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this.typeOfHit = type;
        this.field_72313_a = type;
        this.hitVec = hitVec;
        this.sideHit = side;
        this.field_178784_b = side;
        this.blockPos = pos;
    }

    public RayTraceResult(Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this(Type.BLOCK, hitVec, side, pos);
    }

    public RayTraceResult(Vec3d hitVec, EnumFacing side) {
        this(Type.BLOCK, hitVec, side, BlockPos.ORIGIN);
    }

    public RayTraceResult(Entity entity) {
        // Entity hits carry BlockPos.ORIGIN here, while Minecraft leaves their block position
        // null.
        this(Type.ENTITY, new Vec3d(entity.posX, entity.posY, entity.posZ), null, BlockPos.ORIGIN);
        this.entityHit = entity;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public BlockPos func_178782_a() { return getBlockPos(); }

    @Override
    public String toString() {
        return "HitResult{type=" + typeOfHit + ", blockpos=" + blockPos + ", f=" + sideHit + ", pos=" + hitVec
                + ", entity=" + entityHit + '}';
    }
}
