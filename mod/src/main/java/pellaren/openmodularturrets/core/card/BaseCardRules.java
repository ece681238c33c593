package pellaren.openmodularturrets.core.card;

import pellaren.omlib.core.card.MemoryCardData;
import pellaren.omlib.core.machine.TargetingSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * The targeting half of a {@link MemoryCardData}: what the base captures onto a card and what it
 * restores from one.
 */
public final class BaseCardRules {

  private BaseCardRules() {
  }

  /** Everything a card can say about this base, read from the base. */
  public static MemoryCardData.BaseSettings capture(TurretBaseLogic base) {
    TargetingSettings targeting = base.getTargetingSettings();
    // The arguments follow the BaseSettings order: mode, multi-targeting, players, mobs, passive,
    // range.
    return new MemoryCardData.BaseSettings(base.getMode(),
      base.isMultiTargeting(),
      targeting.isTargetPlayers(),
      targeting.isTargetMobs(),
      targeting.isTargetPassive(),
      targeting.getRange());
  }

  /**
   * Stamp a card onto this base.
   *
   * <p>The range is clamped to this base's maximum range, recomputed first.
   */
  public static void apply(MemoryCardData.BaseSettings settings, TurretBaseLogic base) {
    base.setMode(settings.mode());
    base.setMultiTargeting(settings.multiTargeting());
    base.setTargetPlayers(settings.targetPlayers());
    base.setTargetMobs(settings.targetMobs());
    base.setTargetPassive(settings.targetPassive());
    // The maximum range is recomputed before the clamp so the limit reflects the base as it is
    // now. A card range of 30 on a base whose maximum is 20 stores 20.
    base.updateMaxRange();
    base.setRange(Math.min(settings.range(), base.getTargetingSettings().getMaxRange()));
  }
}
