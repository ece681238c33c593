package pellaren.openmodularturrets.core.card;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.card.MemoryCardData.BaseSettings;
import pellaren.omlib.core.machine.MachineMode;
import pellaren.openmodularturrets.core.FakeSettings;
import pellaren.openmodularturrets.core.FakeWorld;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Face;

class BaseCardRulesTest {

    private static TurretBaseLogic base() {
        TurretBaseLogic base = new TurretBaseLogic(new FakeSettings(), new FakeWorld(),
                new TrustManager(() -> false, () -> { }), 3, () -> { });
        base.setTurrets(Map.of(Face.UP, TurretType.MACHINE_GUN_TURRET));
        return base;
    }

    @Test
    void aCardCarriesTheSettingsAndPastesTheRangeWithinTheBasesMaximum() {
        TurretBaseLogic source = base();
        source.setMode(MachineMode.ALWAYS_ON);
        source.setTargetPassive(true);
        source.setRange(4);
        BaseSettings card = BaseCardRules.capture(source);
        assertEquals(new BaseSettings(MachineMode.ALWAYS_ON, false, false, true, true, 4), card);

        TurretBaseLogic target = base();
        BaseCardRules.apply(new BaseSettings(MachineMode.NOT_INVERTED, true, true, false, false, 30), target);
        assertEquals(new BaseSettings(MachineMode.NOT_INVERTED, true, true, false, false, 10),
                BaseCardRules.capture(target));
    }
}
