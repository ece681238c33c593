package pellaren.openmodularturrets.core.target;

import java.util.Optional;

import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.security.PlayerInfo;

/**
 * A view of one entity, carrying whatever a targeting rule might want to ask about it.
 */
public abstract class TargetEntity {

  public abstract int getId();

  public abstract String getTypeId();

  public abstract double getX();

  public abstract double getY();

  public abstract double getZ();

  public abstract double getEyeHeight();

  public abstract float getHealth();

  public abstract float getMaxHealth();

  public abstract int getArmor();

  public abstract boolean isAlive();

  /** Present exactly when this is a player. */
  public abstract Optional<PlayerInfo> getPlayer();

  public abstract boolean isCreativeOrSpectator();

  /** Who owns it, if anyone. */
  public abstract Optional<PlayerIdentity> getOwner();

  public abstract boolean isTamedHorse();

  public abstract boolean hasSlowness();

  /**
   * The category is used only when the type id is in none of the settings lists. MONSTER becomes
   * hostile, PASSIVE becomes neutral, and anything else becomes NONE.
   */
  public abstract EntityCategory getCategory();

  /**
   * This follows from getPlayer, which both the player checks in TargetSelector and the PLAYER
   * priority rely on.
   */
  public boolean isPlayer() {
    return getPlayer().isPresent();
  }
}
