/*
 * Creates each sound event as a static field at class load. Each one lives under the mod's
 * namespace, with the given name as its path. They are collected in SOUNDS in declaration order,
 * and the whole list goes to the registry when the game's sound registry event fires.
 */
package pellaren.openmodularturrets.sound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pellaren.openmodularturrets.reference.Reference;

/**
 * The mod's sounds. They exist from class load on, since turret definitions read them during pre-initialisation,
 * and join the registry with the other sounds.
 */
@Mod.EventBusSubscriber(modid = Reference.MOD_ID)
public final class ModSounds {
    /**
     * Must stay above the sound fields. Static initialisers run top to bottom, so a field declared
     * above it would call sound() while the list is still null and fail at class load.
     */
    private static final List<SoundEvent> SOUNDS = new ArrayList<>();

    public static final SoundEvent warningSound = sound("warning");
    public static final SoundEvent turretDeploySound = sound("turret_deploy");
    public static final SoundEvent turretRetractSound = sound("turret_retract");
    public static final SoundEvent amped = sound("amped");
    public static final SoundEvent disposableLaunchSound = sound("disposable");
    public static final SoundEvent potatoLaunchSound = sound("potato");
    /** Named "slowing" since the relativistic turret became the slowing turret; old worlds are remapped. */
    public static final SoundEvent slowingLaunchSound = sound("slowing");
    public static final SoundEvent machinegunLaunchSound = sound("machinegun");
    public static final SoundEvent incendiaryLaunchSound = sound("incendiary");
    public static final SoundEvent grenadeLaunchSound = sound("grenade");
    public static final SoundEvent rocketLaunchSound = sound("rocket");
    public static final SoundEvent teleportLaunchSound = sound("teleport");
    public static final SoundEvent arcLaunchSound = sound("arc");
    public static final SoundEvent laserLaunchSound = sound("laser");
    public static final SoundEvent railgunLaunchSound = sound("railgun");
    public static final SoundEvent plasmaLaunchSound = sound("plasma");
    public static final SoundEvent laserHitSound = sound("laser_hit");
    public static final SoundEvent railGunHitSound = sound("railgun_hit");

    private ModSounds() {
    }

    private static SoundEvent sound(String name) {
        ResourceLocation id = new ResourceLocation(Reference.MOD_ID, name);
        // One location serves as both the event's sound name and its registry name; for example,
        // the first field gets openmodularturrets:warning.
        SoundEvent sound = new SoundEvent(id).setRegistryName(id);
        SOUNDS.add(sound);
        return sound;
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // Registers only what class load created; sound() is private, so no sound can be added
        // after this point.
        SOUNDS.forEach(event.getRegistry()::register);
    }
}
