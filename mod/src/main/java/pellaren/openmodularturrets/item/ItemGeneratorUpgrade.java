/*
 * Defines one item per generator upgrade type and builds its client tooltip. The translation key
 * and the registry name both come from the type's serialized name. The tooltip always opens with a
 * generic generator line. With neither shift key held it adds only the shift hint. With either
 * shift key held it adds a labelled detail block whose lines are read from keys built on that same
 * serialized name.
 */
package pellaren.openmodularturrets.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pellaren.omlib.util.GeneralUtil;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;

import org.lwjgl.input.Keyboard;

/**
 * Item of upgrades for the generator block.
 */
public class ItemGeneratorUpgrade extends Item {
    private final GeneratorUpgradeType upgradeType;

    public ItemGeneratorUpgrade(GeneratorUpgradeType upgradeType) {
        this.upgradeType = upgradeType;
        // One string serves as both translation key and registry name, so a type serialized as "x"
        // becomes "upgrade_x" in both places, under the openmodularturrets namespace.
        final String name = "upgrade_" + upgradeType.getSerializedName();
        setTranslationKey(name);
        setRegistryName("openmodularturrets", name);
    }

    /**
     * The type of this upgrade.
     *
     * @return the upgrade's type
     */
    public GeneratorUpgradeType getUpgradeType() {
        return upgradeType;
    }

    @SideOnly(Side.CLIENT)
    @Override
    @ParametersAreNonnullByDefault
    public void addInformation(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add(GeneralUtil.safeLocalize("tooltip.openmodularturrets.upgrade.machine.generator"));

        // Both shift keys are polled from the keyboard each time the tooltip is built, so the
        // detail block appears only while one of them is held down.
        if (!Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
            tooltip.add(GeneralUtil.getShiftDetail());
        } else {
            // The per-type lines are read from this prefix plus ".a", ".b" and ".flavour", so a
            // type serialized as "x" reads "tooltip.openmodularturrets.upgrade.x.a" and so on.
            final String key = "tooltip.openmodularturrets.upgrade." + upgradeType.getSerializedName();

            tooltip.add("");
            tooltip.add(TextFormatting.BLUE
                    + GeneralUtil.safeLocalize("tooltip.openmodularturrets.generator_upgrade.label"));
            tooltip.add("");
            tooltip.add(GeneralUtil.safeLocalize(key + ".a"));
            tooltip.add(GeneralUtil.safeLocalize(key + ".b"));
            // This stacking line uses a fixed key, so it reads the same for every upgrade type.
            tooltip.add(GeneralUtil.safeLocalize("text.openmodularturrets.turret.upgrade.stacks"));
            tooltip.add("");
            tooltip.add(TextFormatting.DARK_GRAY + GeneralUtil.safeLocalize(key + ".flavour"));
        }
    }
}
