package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import standin.Game;
import standin.Launcher;

class StartTest {
    @Test
    void theModLoadsItsConfigAndRegistersItsContent() {
        Game game = Launcher.start(new File("target/run"));

        assertTrue(Loader.isModLoaded("openmodularturrets"));
        assertTrue(new File(game.gameDir, "config/openmodularturrets.cfg").isFile());
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("openmodularturrets", "slowing")));

        game.tick(20);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        game.printRegistered(new PrintStream(out));
        assertTrue(out.toString().contains("sound openmodularturrets:slowing"));
        assertEquals(20, game.world.getTotalWorldTime());
    }
}
