/*
 * Checks TurretState, which counts ticks since the last shot and uses that count to gate firing on
 * a cooldown and on what the base can pay. It also picks a concealment action from three flags.
 * beginShot takes its payment from the TurretBaseLogic, so the tests put energy into the base and
 * ammo into FakeWorld before calling it.
 */
package pellaren.openmodularturrets.core.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.core.FakeItemSlot;
import pellaren.openmodularturrets.core.FakeSettings;
import pellaren.openmodularturrets.core.FakeWorld;
import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.security.TrustManager;
import pellaren.openmodularturrets.core.turret.TurretState.Concealment;

class TurretStateTest {
    private final FakeWorld world = new FakeWorld();
    /**
     * Fake settings and a fake world back the base, whose energy store and ammo the shots draw
     * from.
     */
    private final TurretBaseLogic base = new TurretBaseLogic(new FakeSettings(), world,
            new TrustManager(() -> false, () -> { }), 5, () -> { });
    private final TurretState state = new TurretState();

    @Test
    void aShotWaitsForTheCooldownAndThePayment() {
        world.ammo.add(new FakeItemSlot(AmmoType.BULLET, 5));
        base.getEnergy().generate(150);
        // With 5 bullets and 150 energy, the first shot needs no wait and draws one bullet. It
        // takes 100 energy, leaving the 50 noted below.
        Optional<TurretState.Shot> shot = state.beginShot(base, TurretType.MACHINE_GUN_TURRET);
        assertEquals(Optional.of(new AmmoDraw(AmmoType.BULLET, 1)), shot.orElseThrow().ammo());

        // The cooldown is 20 ticks, and then the 50 energy left do not pay for another shot.
        for (int i = 0; i < 19; i++) {
            state.tick();
        }
        // After 19 ticks, the cooldown of 20 has not yet passed.
        assertFalse(state.isReady(base, TurretType.MACHINE_GUN_TURRET));
        state.tick();
        // The 20th tick ends the cooldown, but 50 energy is short of the 100 a shot takes. No shot
        // starts and the counter stays at 20.
        assertTrue(state.beginShot(base, TurretType.MACHINE_GUN_TURRET).isEmpty());
        assertEquals(20, state.getTicksSinceShot());
        base.getEnergy().generate(50);
        // Topping up by 50 brings the energy back to 100, so the turret is ready.
        assertTrue(state.isReady(base, TurretType.MACHINE_GUN_TURRET));
    }

    @Test
    void concealmentDeploysForATargetRetractsWhenIdleAndRevealsWhenTurnedOff() {
        // Six flag combinations on a state that has never fired. The expected actions below match
        // them one to one, in the same order.
        List<Concealment> fresh = List.of(
                state.updateConcealment(true, true, true),
                state.updateConcealment(true, false, true),
                state.updateConcealment(true, false, false),
                state.updateConcealment(true, true, false),
                state.updateConcealment(false, true, false),
                state.updateConcealment(false, false, true));
        assertEquals(List.of(Concealment.DEPLOY, Concealment.NONE, Concealment.RETRACT, Concealment.NONE,
                Concealment.REVEAL, Concealment.NONE), fresh);

        // Shortly after a shot an idle turret stays out.
        state.setTicksSinceShot(TurretState.RETRACT_DELAY - 1);
        // At RETRACT_DELAY - 1 ticks after a shot, the combination that retracted above now gives
        // NONE.
        assertEquals(Concealment.NONE, state.updateConcealment(true, false, false));
    }
}
