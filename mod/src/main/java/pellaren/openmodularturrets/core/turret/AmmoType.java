package pellaren.openmodularturrets.core.turret;

/**
 * A kind of turret ammo, known by its id. Add-ons make their own with the constructor; two ammo
 * types with the same id are the same type.
 */
public record AmmoType(String id) {

    public static final AmmoType BLAZING_CLAY = new AmmoType("openmodularturrets:blazing_clay");
    public static final AmmoType BULLET = new AmmoType("openmodularturrets:bullet");
    public static final AmmoType FERRO_SLUG = new AmmoType("openmodularturrets:ferro_slug");
    public static final AmmoType GRENADE = new AmmoType("openmodularturrets:grenade");
    public static final AmmoType ROCKET = new AmmoType("openmodularturrets:rocket");
    public static final AmmoType POTATO = new AmmoType("openmodularturrets:potato");
    public static final AmmoType BOLT = new AmmoType("openmodularturrets:bolt");
    /** Any item the config lists as throwable junk. */
    public static final AmmoType DISPOSABLE = new AmmoType("openmodularturrets:disposable");

    @Override
    public String toString() {
        return id;
    }
}
