/* Stand-in for Minecraft 1.12.2 and Forge: a living entity: health, armour, effects and held items. Damage lowers
   health through armour, and an entity whose health runs out dies and drops nothing. */
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * Health caps at a fixed 20 and armour is a plain number, where Minecraft reads both from
 * attributes and worn armour.
 */
public abstract class EntityLivingBase extends Entity {
    public int maxHurtResistantTime = 20;
    private float health;
    private final float maxHealth = 20.0F;
    private int armor;
    private float lastDamage;
    private final Map<Potion, PotionEffect> effects = new HashMap<>();
    private final Map<EnumHand, ItemStack> held = new EnumMap<>(EnumHand.class);

    public EntityLivingBase(World world) {
        super(world);
        health = maxHealth;
        held.put(EnumHand.MAIN_HAND, ItemStack.EMPTY);
        held.put(EnumHand.OFF_HAND, ItemStack.EMPTY);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public float getMaxHealth() { return maxHealth; }

    public int getTotalArmorValue() { return armor; }
    public void setArmorValue(int armor) { this.armor = armor; }

    @Override
    public boolean isEntityAlive() { return !isDead && health > 0.0F; }

    @Override
    public boolean canBeCollidedWith() { return !isDead; }

    public boolean isPotionActive(Potion potion) { return effects.containsKey(potion); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getPotion(), effect); }

    public ItemStack getHeldItem(EnumHand hand) { return held.get(hand); }
    public ItemStack func_184586_b(EnumHand hand) { return getHeldItem(hand); }
    public ItemStack getHeldItemMainhand() { return getHeldItem(EnumHand.MAIN_HAND); }
    public ItemStack func_184614_ca() { return getHeldItemMainhand(); }
    public void setHeldItem(EnumHand hand, ItemStack stack) { held.put(hand, stack); }

    /** Forge: whether this entity's class makes it a creature of the given kind. */
    public boolean isCreatureType(EnumCreatureType type, boolean forSpawnCount) {
        return type.getCreatureClass().isAssignableFrom(getClass());
    }

    /**
     * Vanilla's rule: while hurt recently only damage above the last hit counts; armour absorbs part of what
     * is not unblockable; at no health the entity dies.
     */
    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        if (world.isRemote || !isEntityAlive() || amount <= 0) {
            return false;
        }
        float dealt = amount;
        if (hurtResistantTime > maxHurtResistantTime / 2.0F) {
            if (amount <= lastDamage) {
                return false;
            }
            dealt = amount - lastDamage;
        } else {
            hurtResistantTime = maxHurtResistantTime;
        }
        lastDamage = amount;
        if (!source.isUnblockable()) {
            // Armour toughness counts as zero, and enchantments, shields and resistance effects
            // never lower the hit.
            float reduction = Math.min(20.0F, Math.max(armor / 5.0F, armor - dealt / 2.0F));
            dealt = dealt * (1.0F - reduction / 25.0F);
        }
        setHealth(health - dealt);
        if (health <= 0.0F) {
            onDeath(source);
        }
        return true;
    }

    public void onDeath(DamageSource cause) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.living.LivingDeathEvent(this, cause));
        // A cancelled death event is ignored and the entity is removed at once, where Minecraft
        // waits out its death animation.
        setDead();
    }

    @Override
    public void onEntityUpdate() {
        super.onEntityUpdate();
        if (hurtResistantTime > 0) {
            hurtResistantTime--;
        }
        effects.values().removeIf(effect -> !effect.onUpdate());
    }
}
