/*
 * Registers Fabric sided lookups so other mods can find item and energy storage on turret bases
 * and generators. Item lookups wrap each block entity's per-side ItemAccess with
 * FabricItemStorages. Energy lookups go through registerEnergy, which wraps the per-side
 * EnergyAccess with FabricEnergyStorages.
 */
package pellaren.openmodularturrets.platform.fabric;

import java.util.function.BiFunction;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.core.energy.EnergyAccess;
import pellaren.openmodularturrets.registry.ModBlockEntities;

import team.reborn.energy.api.EnergyStorage;

/**
 * Fabric-side block storage lookups for OMT block entities.
 */
public final class FabricBlockLookups {
    private FabricBlockLookups() {
    }

    public static void register() {
        ItemStorage.SIDED.registerForBlockEntity(
                (base, side) -> FabricItemStorages.of(base.getItemAccess(side)),
                ModBlockEntities.TURRET_BASE);
        ItemStorage.SIDED.registerForBlockEntity(
                (generator, side) -> FabricItemStorages.of(generator.getItemAccess(side)),
                ModBlockEntities.GENERATOR
        );
        registerEnergy(ModBlockEntities.TURRET_BASE, TurretBaseBlockEntity::getEnergyAccess);
        registerEnergy(ModBlockEntities.GENERATOR, GeneratorBlockEntity::getEnergyAccess);
    }

    /**
     * A null EnergyAccess for a side is returned as null, so that side exposes no energy storage.
     * A non-null access that is not an EnergyStore makes FabricEnergyStorages.of throw
     * IllegalArgumentException during the lookup.
     */
    private static <T extends class_2586> void registerEnergy(class_2591<T> type, BiFunction<T, class_2350, EnergyAccess> access) {
        EnergyStorage.SIDED.registerForBlockEntity((blockEntity, side) -> {
            EnergyAccess energy = access.apply(blockEntity, side);
            return energy == null ? null : FabricEnergyStorages.of(energy);
        }, type);
    }
}
