/*
 * Checks the memory card. A sneaking use on a turret base copies its mode, targeting flags, range,
 * trusted roster and disguise into the card, and a plain use pastes them onto another base within
 * that base's limits and the user's rights. Scene builds the world, players, bases and turrets,
 * and records status and chat messages, so the tests read outcomes by translation key. Card
 * contents go through MemoryCardData, which MemoryCardNbt writes to NBT, and the tooltip reads
 * them back. Older NBT layouts are still read, while an unknown or mismatched source reads as an
 * empty card.
 */
package pellaren.openmodularturrets.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

import pellaren.omlib.core.card.MemoryCardData;
import pellaren.omlib.util.EnumMachineMode;
import pellaren.omlib.util.player.PlayerUtil;
import pellaren.openmodularturrets.Scene;
import pellaren.openmodularturrets.core.camo.CamoLight;
import pellaren.openmodularturrets.core.security.PlayerIdentity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.tileentity.base.TurretBase;

class MemoryCardTest {
    private static final BlockPos SOURCE = new BlockPos(2, 0, 0);
    private static final BlockPos TARGET = new BlockPos(-2, 0, 0);
    private final Scene scene = new Scene();
    /**
     * One card stack is shared by every use within a test, so copies and pastes act on the same
     * NBT.
     */
    private final ItemStack card = new ItemStack(ModItems.usableMetaItem);
    /**
     * The card's item, used to read and set card data and to build the tooltip.
     */
    private final UsableMetaItem item = (UsableMetaItem) ModItems.usableMetaItem;

    /** The player's tier-4 base with a machine gun (range 18), set up, trusting Friend, disguised as stone. */
    private TurretBase source() {
        // A tier 4 base owned by the scene's player, with its settings changed away from their
        // starting values so a paste shows up.
        TurretBase base = scene.base(scene.player, SOURCE, 4);
        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, SOURCE, EnumFacing.UP);
        base.setMode(EnumMachineMode.ALWAYS_ON);
        base.setMultiTargeting(true);
        base.setAttacksNeutrals(true);
        trust(base, scene.player, "Friend");
        base.setCamoState(Blocks.STONE.getDefaultState());
        base.getCamoSettings().setLightValue(7);
        return base;
    }

    /** The admin trusts the player of that name, under the id the game gives them. */
    private static void trust(TurretBase base, EntityPlayer admin, String name) {
        // The trusted id comes from the name under the OfflinePlayer prefix. The second test
        // relies on it matching the id of the joined player: trusting "Player" lets it change the
        // access level of scene.player's own id.
        base.getTrustManager().core().addTrustedPlayer(PlayerUtil.getPlayerInfo(admin),
                new PlayerIdentity(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
    }

    /** The player uses the card on a base: sneaking copies, a plain use pastes. */
    private void use(EntityPlayer who, BlockPos pos, boolean copy) {
        scene.game.hold(who, card);
        // Sneaking is reset afterwards so a later use by the same player starts as a plain paste.
        who.setSneaking(copy);
        scene.game.rightClick(who, pos, EnumFacing.NORTH);
        who.setSneaking(false);
    }

    private static List<String> keys(List<ITextComponent> messages) {
        List<String> keys = new ArrayList<>();
        messages.forEach(message -> keys.add(((TextComponentTranslation) message).getKey()));
        return keys;
    }

    private static List<String> names(TurretBase base) {
        List<String> names = new ArrayList<>();
        base.getTrustManager().core().getTrustedPlayers().forEach(player -> names.add(player.getName()));
        return names;
    }

    @Test
    void aCardCopiesABaseAndPastesItOntoAnotherWithinItsLimits() {
        source();
        TurretBase target = scene.base(scene.player, TARGET, 4);
        scene.turret(scene.player, TurretType.DISPOSABLE_TURRET, TARGET, EnumFacing.UP);

        use(scene.player, SOURCE, true);
        // A copy on SOURCE and then a paste on TARGET give the two status messages in that order.
        use(scene.player, TARGET, false);
        // The card acts before the base's own right-click, so no GUI opens.
        assertNull(scene.game.client.currentScreen);
        // Status messages go to the player's status list, not to chat.
        assertEquals(List.of("message.openmodularturrets.card_copied", "message.openmodularturrets.card_pasted"),
                keys(scene.player.statusMessages));

        assertEquals(EnumMachineMode.ALWAYS_ON, target.getMode());
        assertTrue(target.isMultiTargeting() && target.isAttacksNeutrals());
        // The copied range of 18 is more than the disposable turret reaches.
        assertEquals(12, target.getLogic().getTargetingSettings().getRange());
        // The roster entry Friend is carried over by the paste.
        assertEquals(List.of("Friend"), names(target));
        assertEquals(Blocks.STONE, target.getCamoState().getBlock());
        assertEquals(7, target.getCamoSettings().getLightValue());
        // The client's copy of the target shows the new mode too, so the paste reaches the client
        // world.
        assertEquals(EnumMachineMode.ALWAYS_ON, ((TurretBase) scene.game.clientWorld.getTileEntity(TARGET)).getMode());
    }

    @Test
    void aPasteKeepsToThePlayersRightsAndReportsWhatItSkipped() {
        source();
        use(scene.player, SOURCE, true);
        EntityPlayer other = scene.game.join("Other");
        TurretBase foreign = scene.base(other, TARGET, 4);
        trust(foreign, other, "Player");
        // Level 2 for the card holder on the other player's base allows changing settings but not
        // admin actions.
        foreign.getTrustManager().core().changeAccessLevel(PlayerUtil.getPlayerInfo(other),
                scene.player.getUniqueID(), 2);

        // Changing settings allows the camo but not the settings and roster, which take an admin.
        use(scene.player, TARGET, false);
        // The mode stays INVERTED and the roster unchanged, while the disguise is pasted. A single
        // skip message names the settings.
        assertEquals(EnumMachineMode.INVERTED, foreign.getMode());
        assertEquals(List.of("Player"), names(foreign));
        assertEquals(Blocks.STONE, foreign.getCamoState().getBlock());
        assertEquals(List.of("message.openmodularturrets.card_skipped.settings"), keys(scene.player.chat));

        // A stranger neither pastes nor copies; the card keeps what it holds.
        EntityPlayer stranger = scene.game.join("Stranger");
        NBTTagCompound held = card.getTagCompound();
        // Both the paste and the copy fail with the library's permission message. The card still
        // holds the same tag object afterwards, so the refused copy wrote nothing.
        use(stranger, TARGET, false);
        use(stranger, TARGET, true);
        assertEquals(List.of("text.pellaren.omlib:status_permission", "text.pellaren.omlib:status_permission"),
                keys(stranger.chat));
        assertSame(held, card.getTagCompound());

        // A disguise this game does not know is skipped; the light still goes on.
        item.setCardData(card, new MemoryCardData(MemoryCardData.Source.CAMO_TRAP, null, item.getCardData(card).trust(),
                new MemoryCardData.CamoSettings("minecraft:nothing@0", new CamoLight(3, 0))));
        // The other player owns the base, so only the disguise is refused, and the light value of
        // 3 is applied.
        use(other, TARGET, false);
        assertEquals(List.of("message.openmodularturrets.card_skipped.disguise_unavailable"), keys(other.chat));
        assertEquals(3, foreign.getCamoSettings().getLightValue());
    }

    @Test
    void anOlderCardIsStillReadAndAnUnknownOneIsEmpty() {
        TurretBase base = scene.base(scene.player, SOURCE, 2);
        scene.turret(scene.player, TurretType.MACHINE_GUN_TURRET, SOURCE, EnumFacing.UP);
        NBTTagCompound legacy = new NBTTagCompound();
        // Legacy layout: the mode as an ordinal, the flags as booleans, the range as an int, and a
        // trusted list whose access level is a name.
        legacy.setInteger("mode", EnumMachineMode.ALWAYS_OFF.ordinal());
        legacy.setBoolean("multiTargeting", true);
        legacy.setBoolean("attacksPlayers", true);
        legacy.setInteger("range", 5);
        NBTTagCompound friend = new NBTTagCompound();
        friend.setUniqueId("uuid", UUID.randomUUID());
        friend.setString("name", "Friend");
        friend.setString("accessLevel", "open_gui");
        NBTTagList players = new NBTTagList();
        players.appendTag(friend);
        NBTTagCompound trusted = new NBTTagCompound();
        trusted.setTag("players", players);
        legacy.setTag("trustedPlayers", trusted);
        card.setTagCompound(legacy);

        // A plain use pastes the legacy data onto the tier 2 base, where a range of 5 fits.
        use(scene.player, SOURCE, false);
        assertEquals(EnumMachineMode.ALWAYS_OFF, base.getMode());
        assertTrue(base.isMultiTargeting() && base.isAttacksPlayers());
        assertEquals(5, base.getLogic().getTargetingSettings().getRange());
        assertEquals(List.of("Friend"), names(base));

        // An unknown source, and base settings on a card from a camo trap, leave the base alone.
        NBTTagCompound unknown = new NBTTagCompound();
        unknown.setString("Source", "camo_wall");
        NBTTagCompound mismatched = MemoryCardNbt.write(item.getCardData(card));
        // A tag written from the valid card but relabelled camo_trap, so the base settings inside
        // no longer match the source.
        mismatched.setString("Source", "camo_trap");
        for (NBTTagCompound tag : List.of(unknown, mismatched)) {
            card.setTagCompound(tag);
            // Both tags read as no card data, so the paste leaves the mode at INVERTED.
            assertNull(item.getCardData(card));
            base.setMode(EnumMachineMode.INVERTED);
            use(scene.player, SOURCE, false);
            assertEquals(EnumMachineMode.INVERTED, base.getMode());
        }
        // Only the paste from the legacy card produced a status message; the refused pastes added
        // none.
        assertEquals(1, scene.player.statusMessages.size());
        assertTrue(tooltip().contains(TextFormatting.DARK_GRAY + "" + TextFormatting.ITALIC
                + "tooltip.openmodularturrets.memory_card.empty"));
    }

    private List<String> tooltip() {
        List<String> lines = new ArrayList<>();
        // Collects tooltip lines from the card in the scene world, with null as the last argument.
        item.addInformation(card, scene.world, lines, null);
        return lines;
    }

    @Test
    void theTooltipListsWhatTheCardHolds() {
        TurretBase base = source();
        // Friend plus Guest1 to Guest9 makes ten trusted players.
        for (int i = 1; i <= 9; i++) {
            trust(base, scene.player, "Guest" + i);
        }
        use(scene.player, SOURCE, true);
        String text = String.join("\n", tooltip());

        assertTrue(text.contains("tooltip.openmodularturrets.memory_card.source.turret_base"));
        assertTrue(text.contains("gui.pellaren.omlib:mode_always_on"));
        assertTrue(text.contains("text.openmodularturrets.gui.range: §f18"));
        // Eight of the ten trusted players are named, then the other two are counted.
        assertTrue(text.contains("gui.pellaren.omlib:trusted_players: §f10"));
        // Friend and Guest1 to Guest7 are the eight names listed, so Guest8 and Guest9 fall into
        // the "2 more" line.
        assertTrue(text.contains("Guest7") && !text.contains("Guest8"));
        assertTrue(text.contains("\n" + TextFormatting.DARK_GRAY + "2 more\n"));
        // The disguise is shown by the display name of a stone item stack.
        assertTrue(text.contains("text.omlib.camo.disguise: §f" + new ItemStack(Blocks.STONE).getDisplayName()));
        assertTrue(text.contains("text.omlib.camo.light_value: §f7"));
        assertFalse(text.contains("memory_card.empty"));
    }
}
