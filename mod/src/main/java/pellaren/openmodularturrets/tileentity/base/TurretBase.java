/*
 * A tile entity that owns a TurretBaseLogic built for its tier and drives it. On each server tick
 * it passes the block's redstone power in and ticks the rules. Every SYNC_TICKS ticks it sends
 * energy and redstone to tracking clients if either has changed. The turrets on its six faces are
 * read into the rules on the first tick and on each updateNeighbours call, while computer calls go
 * straight to the turret tile entities. Its ammo limit grows with the expander plates facing it,
 * energy and items come in through capabilities, and tier, inventory, energy, rule state and
 * disguise round-trip through NBT.
 */
package pellaren.openmodularturrets.tileentity.base;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.items.CapabilityItemHandler;

import pellaren.omlib.api.render.camo.DisguiseRules;
import pellaren.omlib.api.render.camo.ICamoSupport;
import pellaren.omlib.inventory.AutomationItemHandler;
import pellaren.omlib.power.OMEnergyStorage;
import pellaren.omlib.tileentity.TileEntityOwnedBlock;
import pellaren.omlib.util.EnumMachineMode;
import pellaren.omlib.util.TargetingSettings;
import pellaren.omlib.util.camo.CamoSettings;
import pellaren.omlib.util.player.OMLibSecurityEnvironment;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.block.turret.BlockTurret;
import pellaren.openmodularturrets.block.expander.BlockInventoryExpander;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.network.MessageTurretBase;
import pellaren.openmodularturrets.network.OMTNetworkingHandler;
import pellaren.openmodularturrets.tileentity.turret.TurretTileEntity;

/**
 * The turret base: it holds the base's rules ({@link TurretBaseLogic}) over its inventory and world, takes energy
 * and ammo through its capabilities, feeds redstone to the rules, finds the turrets on its faces, and can wear a
 * disguise.
 */
public class TurretBase extends TileEntityOwnedBlock implements ITickable, ICamoSupport {
    /** Ticks between sends of the energy and redstone state to clients that see the base. */
    private static final int SYNC_TICKS = 10;
    /**
     * A disguise must be an opaque full cube whose block has no tile entity of its own.
     */
    private static final DisguiseRules DISGUISES = state -> state.isOpaqueCube() && !state.getBlock().hasTileEntity(state);

    private int tier;
    /**
     * The inventory reads the tier and ammo limit through callbacks. A later setTier or a changed
     * expander therefore shows up on the next query without rebuilding the inventory.
     */
    private final TurretBaseInventory inventory = new TurretBaseInventory(this::markDirty, () -> tier, this::ammoLimit);
    private TurretBaseLogic logic;
    private final CamoSettings camo = new CamoSettings(null);
    /**
     * Counts server ticks from zero. The first tick finds the turrets, and multiples of SYNC_TICKS
     * decide when to sync.
     */
    private int ticks;
    /**
     * Starting at -1 makes the first check at tick 10 send for any amount other than -1, even when
     * redstone is off.
     */
    private long syncedEnergy = -1;
    private boolean syncedRedstone;

    /** For the game, which reads the tier from the saved data. */
    public TurretBase() {
        // Tier 1 until loadFromNBT reads the saved tier and rebuilds the rules if it differs.
        this(1);
    }

    public TurretBase(int tier) {
        setTier(tier);
    }

    /**
     * Builds fresh rules for the tier and carries only the stored energy across from the old
     * rules.
     */
    private void setTier(int tier) {
        this.tier = tier;
        // On the constructor's call the rules do not exist yet, so the new rules start at 0
        // energy.
        long energy = logic == null ? 0 : logic.getEnergy().getAmount();
        logic = new TurretBaseLogic(ConfigLogicSettings.INSTANCE, new TurretBaseWorld(this), getTrustManager().core(),
                tier, this::markDirty);
        // Cut to the new capacity: 9000 stored, moved into a tier holding 5000, leaves 5000.
        logic.getEnergy().setAmountUnchecked(Math.min(energy, logic.getEnergy().getCapacity()));
    }

    /** The core's face for a game facing: the same six in the same order. */
    public static Face toFace(EnumFacing facing) {
        // Relies on Face declaring its six values in EnumFacing's index order, from down (0) to
        // east (5).
        return Face.values()[facing.getIndex()];
    }

    public TurretBaseLogic getLogic() {
        return logic;
    }

    public int getTier() {
        return tier;
    }

    public TurretBaseInventory getInventory() {
        return inventory;
    }

    /** A live view: changes go straight to the base's rules. */
    public TargetingSettings getTargetingSettings() {
        return TargetingSettings.of(logic.getTargetingSettings());
    }

    @Override
    public OMLibSecurityEnvironment getSecurityEnvironment() {
        return OMTSecurityEnvironment.INSTANCE;
    }

    /** An ammo slot holds a stack plus one per expander plate's stacks, times the tier's stacks. */
    private int ammoLimit(int stackSize) {
        // Raised to at least 1, so a tier configured with 0 stacks still keeps the plate-based
        // limit. For example, a plate-based limit of 192 with 3 tier stacks gives 576.
        int tierStacks = Math.max(1, ConfigLogicSettings.INSTANCE.baseTier(tier).ammoStacks());
        // Multiplied in long and capped at Integer.MAX_VALUE, so a large config cannot wrap around
        // to a negative limit.
        return (int) Math.min(Integer.MAX_VALUE, (long) expanders().limit(stackSize) * tierStacks);
    }

    /**
     * Collects the plate tiers of every expander beside the base whose FACING points back at it;
     * the expander to the east, for instance, must face west. SlotCapacity turns these tiers into
     * a limit using the config's stacks per tier.
     */
    private SlotCapacity expanders() {
        List<Integer> tiers = new ArrayList<>();
        // Before the base is in a world the list stays empty, and the limit then comes from no
        // plates.
        if (world != null) {
            for (EnumFacing facing : EnumFacing.VALUES) {
                IBlockState state = world.getBlockState(pos.offset(facing));
                if (state.getBlock() instanceof BlockInventoryExpander
                        && state.getValue(BlockInventoryExpander.FACING) == facing.getOpposite()) {
                    tiers.addAll(BlockInventoryExpander.plateTiers(state));
                }
            }
        }
        return SlotCapacity.of(tiers, ConfigLogicSettings.INSTANCE::expanderStacks);
    }

    // --- ticking and neighbours ---------------------------------------------

    @Override
    public void update() {
        // All rules run on the server. Clients only receive the state through MessageTurretBase.
        if (world.isRemote) {
            return;
        }
        // Post-increment: the test sees 0 only on the first tick after creation or load, when the
        // world is there. Later turret changes need updateNeighbours calls.
        if (ticks++ == 0) {
            updateNeighbours();
        }
        // Power is read before tick, so the rules act on this tick's signal.
        logic.setRedstone(world.isBlockPowered(pos));
        logic.tick();
        long energy = logic.getEnergy().getAmount();
        boolean redstone = logic.getState().redstone();
        // Checked on ticks 10, 20 and so on. Changes between checks fold into one message, and
        // nothing is sent while both values stay the same.
        if (ticks % SYNC_TICKS == 0 && (energy != syncedEnergy || redstone != syncedRedstone)) {
            syncedEnergy = energy;
            syncedRedstone = redstone;
            // The range of 0 does not matter here, because sendToAllTracking ignores a target
            // point's range and sends to every player tracking that position.
            OMTNetworkingHandler.INSTANCE.sendToAllTracking(new MessageTurretBase(this),
                    new NetworkRegistry.TargetPoint(world.provider.getDimension(), pos.getX(), pos.getY(), pos.getZ(), 0));
        }
    }

    /** Finds the turrets on the base's faces again and tells the rules and clients of a change. */
    public void updateNeighbours() {
        // Rebuilt from scratch on each call. Map equality compares entries, so an unchanged set of
        // turrets leaves the rules alone and sends nothing.
        Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
        for (EnumFacing facing : EnumFacing.VALUES) {
            Block block = world.getBlockState(pos.offset(facing)).getBlock();
            if (block instanceof BlockTurret) {
                turrets.put(toFace(facing), ((BlockTurret) block).getCoreType());
            }
        }
        if (!turrets.equals(logic.getTurrets())) {
            logic.setTurrets(turrets);
            // The range follows the turrets; clients see it with the new turrets.
            informUpdate();
        }
    }

    public void updateMaxRange() {
        logic.updateMaxRange();
    }

    /** What the turret on the face the given facing points away from aims at; null for nothing. */
    @Nullable
    public EntityLivingBase getTargetEntity(EnumFacing turretFacing) {
        // An empty target gives null. The cast expects every target the rules hold to be a
        // LivingTargetEntity.
        return logic.getTarget(toFace(turretFacing))
                .map(target -> ((LivingTargetEntity) target).getEntity()).orElse(null);
    }

    // --- settings -------------------------------------------------------------

    public boolean isActive() {
        return logic.isActive();
    }

    public EnumMachineMode getMode() {
        return EnumMachineMode.fromCore(logic.getMode());
    }

    public void setMode(EnumMachineMode mode) {
        logic.setMode(mode.toCore());
    }

    /** The next of the four modes, round. */
    public void toggleMode() {
        EnumMachineMode[] modes = EnumMachineMode.values();
        // Wraps from the last mode to the first: ordinal 3 gives (3 + 1) % 4 = 0.
        setMode(modes[(getMode().ordinal() + 1) % modes.length]);
    }

    public boolean isMultiTargeting() {
        return logic.isMultiTargeting();
    }

    public void setMultiTargeting(boolean multiTargeting) {
        logic.setMultiTargeting(multiTargeting);
    }

    public boolean isAttacksPlayers() {
        return logic.getTargetingSettings().isTargetPlayers();
    }

    public void setAttacksPlayers(boolean attacks) {
        logic.setTargetPlayers(attacks);
    }

    public boolean isAttacksMobs() {
        return logic.getTargetingSettings().isTargetMobs();
    }

    public void setAttacksMobs(boolean attacks) {
        logic.setTargetMobs(attacks);
    }

    public boolean isAttacksNeutrals() {
        return logic.getTargetingSettings().isTargetPassive();
    }

    public void setAttacksNeutrals(boolean attacks) {
        logic.setTargetPassive(attacks);
    }

    /** Whether the base has a redstone signal. */
    public boolean getRedstone() {
        return logic.getState().redstone();
    }

    /** Computers reach a base that carries a serial port addon in a slot its tier opens. */
    public boolean isComputerAccessible() {
        // Searches only the addon slots, from ADDON_START up to but not including UPGRADE_START. A
        // slot the tier keeps locked does not count, even if it holds the addon.
        for (int slot = TurretBaseInventory.ADDON_START; slot < TurretBaseInventory.UPGRADE_START; slot++) {
            if (TurretBaseInventory.isSlotUsable(slot, tier)
                    && ItemClassifier.getAddon(inventory.getStackInSlot(slot)).orElse(null) == AddonType.SERIAL_PORT) {
                return true;
            }
        }
        return false;
    }

    // --- turrets, for computers -------------------------------------------------

    @Nullable
    private TurretTileEntity turret(EnumFacing face) {
        // A block there without a TurretTileEntity, or with no tile entity at all, counts as no
        // turret.
        TileEntity tile = world.getTileEntity(pos.offset(face));
        return tile instanceof TurretTileEntity ? (TurretTileEntity) tile : null;
    }

    public void setAllTurretsForceFire(boolean autoFire) {
        for (EnumFacing face : EnumFacing.VALUES) {
            // Whether each face had a turret is dropped; empty faces are simply skipped.
            setTurretForceFire(face, autoFire);
        }
    }

    /** Whether a turret is on the face. */
    public boolean setTurretForceFire(EnumFacing face, boolean autoFire) {
        TurretTileEntity turret = turret(face);
        if (turret != null) {
            turret.setAutoFire(autoFire);
        }
        return turret != null;
    }

    /** How many turrets fired. */
    public int forceShootAllTurrets() {
        int fired = 0;
        for (EnumFacing face : EnumFacing.VALUES) {
            TurretTileEntity turret = turret(face);
            // Adds only turrets whose forceShot reports a shot, so empty faces and turrets that
            // could not fire do not count.
            if (turret != null && turret.forceShot()) {
                fired++;
            }
        }
        return fired;
    }

    /** Whether the turret on the face fired. */
    public boolean forceShootTurret(EnumFacing face) {
        TurretTileEntity turret = turret(face);
        return turret != null && turret.forceShot();
    }

    public void setAllTurretsYawPitch(float yaw, float pitch) {
        for (EnumFacing face : EnumFacing.VALUES) {
            setTurretYawPitch(face, yaw, pitch);
        }
    }

    /** Whether a turret is on the face. */
    public boolean setTurretYawPitch(EnumFacing face, float yaw, float pitch) {
        TurretTileEntity turret = turret(face);
        if (turret != null) {
            turret.setYawPitch(yaw, pitch);
        }
        return turret != null;
    }

    /**
     * The side is ignored, so every side reports the same capacity.
     */
    public long getMaxEnergyStored(EnumFacing side) {
        return logic.getEnergy().getCapacity();
    }

    /**
     * The side is ignored, so every side reports the same amount.
     */
    public long getEnergyStored(EnumFacing side) {
        return logic.getEnergy().getAmount();
    }

    // --- camouflage ------------------------------------------------------------

    /** Every base can wear a disguise; what it wears is {@link #getCamoState()}, its own look by default. */
    public boolean isCamoEnabled() {
        return true;
    }

    public IBlockState getCamoState() {
        IBlockState state = camo.getCamoBlockState();
        // With no disguise set, the base shows its own block state.
        return state == null ? getDefaultCamoState() : state;
    }

    @Override
    public CamoSettings getCamoSettings() {
        return camo;
    }

    @Override
    public IBlockState getDefaultCamoState() {
        return world.getBlockState(pos);
    }

    @Override
    public void setCamoState(IBlockState state) {
        camo.setCamoBlockState(state);
        informUpdate();
    }

    @Override
    public DisguiseRules getDisguiseRules() {
        return DISGUISES;
    }

    @Override
    public boolean supportsLight() {
        return CamoLight.supportedByBaseTier(tier);
    }

    @Override
    public boolean canSetCamo(EntityPlayer player) {
        return PlayerUtil.canPlayerChangeSetting(player, this);
    }

    @Override
    public boolean canChangeLight(EntityPlayer player) {
        return PlayerUtil.canPlayerChangeSetting(player, this);
    }

    @Override
    public void updateCamoSettingsToPlayers() {
        informUpdate();
    }

    @Override
    public TileEntity getCamoTileEntity() {
        return this;
    }

    // --- capabilities ------------------------------------------------------------

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // Claims both capabilities on every side, a null facing included, in line with
        // getCapability.
        return capability == CapabilityEnergy.ENERGY || capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY
                || super.hasCapability(capability, facing);
    }

    /** Energy comes in on every side; items go into the slots their rules allow, and nothing comes out. */
    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityEnergy.ENERGY) {
            // A new wrapper around the rules' energy store is made on each query.
            return CapabilityEnergy.ENERGY.cast(new OMEnergyStorage(logic.getEnergy()));
        }
        if (capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            return CapabilityItemHandler.ITEM_HANDLER_CAPABILITY.cast(new AutomationItemHandler(inventory, stack -> false));
        }
        return super.getCapability(capability, facing);
    }

    // --- saving ---------------------------------------------------------------------

    @Override
    public NBTTagCompound saveToNBT(NBTTagCompound tag) {
        super.saveToNBT(tag);
        // The tier is saved so that loadFromNBT can rebuild the rules for it before restoring
        // energy and state into them.
        tag.setInteger("tier", tier);
        tag.setTag("inventory", inventory.serializeNBT());
        tag.setLong("energy", logic.getEnergy().getAmount());
        TurretBaseNbt.save(logic, tag);
        IBlockState state = camo.getCamoBlockState();
        if (state != null) {
            NBTTagCompound camoTag = new NBTTagCompound();
            // The disguise is stored as a registry name plus metadata, with its light settings
            // beside them.
            camoTag.setString("block", String.valueOf(state.getBlock().getRegistryName()));
            camoTag.setInteger("meta", state.getBlock().getMetaFromState(state));
            camoTag.setInteger("LightValue", camo.getLightValue());
            camoTag.setInteger("LightOpacity", camo.getLightOpacity());
            tag.setTag("camo", camoTag);
        }
        return tag;
    }

    @Override
    public void loadFromNBT(NBTTagCompound tag) {
        super.loadFromNBT(tag);
        // A missing key would read as 0, so hasKey keeps the default tier. An equal tier skips the
        // rebuild.
        if (tag.getInteger("tier") != tier && tag.hasKey("tier")) {
            setTier(tag.getInteger("tier"));
        }
        inventory.deserializeNBT(tag.getCompoundTag("inventory"));
        // Energy is stored under its own key and handed to TurretBaseNbt.load with the rest, then
        // restored into the rules for the tier just set.
        logic.restore(TurretBaseNbt.load(tag, tag.getLong("energy")));
        if (tag.hasKey("camo")) {
            NBTTagCompound camoTag = tag.getCompoundTag("camo");
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(camoTag.getString("block")));
            camo.setCamoBlockState(block.getStateFromMeta(camoTag.getInteger("meta")));
            camo.setLightValue(camoTag.getInteger("LightValue"));
            camo.setLightOpacity(camoTag.getInteger("LightOpacity"));
        }
    }
}
