/*
 * Holds one expander's config values: the stacks it adds to each turret base ammo slot and
 * generator fuel slot, its hardness and its explosion resistance.
 */
package pellaren.openmodularturrets.config;

import net.minecraftforge.common.config.Config;

public class ExpanderSetting {
	@Config.Comment("Stacks the expander adds to every ammo slot of a turret base and fuel slot"
			+ " of a generator it is attached to (a slot holds one stack plus those of all attached"
			+ " expanders, times the stacks of its turret base tier).")
	@Config.RangeInt(min = 0, max = 1000)
	public int stacks;

	@Config.Comment("Hardness of the expander (stone 1.5, obsidian 50).")
	@Config.RangeDouble(min = 0, max = 1e6D)
	public double hardness;

	@Config.Comment("Explosion resistance of the expander (stone 6, obsidian 1200).")
	@Config.RangeDouble(min = 0, max = 3.6e6D)
	public double explosionResistance;

	/**
	 * The constructor stores its arguments as given and does not check them against the range
	 * limits on the fields.
	 */
	public ExpanderSetting(int stacks, double hardness, double explosionResistance) {
		this.stacks = stacks;
		this.hardness = hardness;
		this.explosionResistance = explosionResistance;
	}
}
