package pellaren.openmodularturrets.core.settings;

import java.util.Set;

import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * The settings the turret and base rules read; the game side backs them with the config file.
 */
public interface LogicSettings {

    TurretStats turret(TurretType type);

    BaseTierStats baseTier(int tier);

    /** The stacks an expander of {@code tier} adds to each slot. */
    int expanderStacks(int tier);

    /** Energy a solar panel addon makes per tick. */
    int solarPanelGeneration();

    /** Energy a redstone reactor addon makes per tick while it burns. */
    int redstoneReactorGeneration();

    boolean turretsNeedAmmo();

    boolean unownedBasesActive();

    /** Whether turrets over their type's limit drop off their base. */
    boolean dropTurretsOverMaxSimultaneous();

    boolean turretsConcealWithoutAddon();

    boolean globalCanTargetPlayers();

    boolean globalCanTargetNeutrals();

    boolean globalCanTargetMobs();

    /** Entity type ids never targeted. */
    Set<String> blockedEntities();

    /** Entity type ids always treated as hostile. */
    Set<String> forcedHostileEntities();

    /** Entity type ids always treated as neutral. */
    Set<String> forcedNeutralEntities();

    /** How near a player must come to be warned before a turret fires. */
    int turretWarningDistance();

    /** Ticks between target searches. */
    int targetSearchTicks();
}
