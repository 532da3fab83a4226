package net.solveria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import net.solveria.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the counting jobs rest on, in one game started here with a session that has no name. */
class CounterRulesTest {
    @TempDir
    static Path dir;
    static class_310 client;
    static final class_634 handler = new class_634();

    @BeforeAll
    static void start() throws Exception {
        FabricLoader.gameDir = dir;
        Main.start(null);
        // method_1551 returns the client constructed last, so this must follow Main.start.
        client = class_310.method_1551();
        Main.run("join Bob");
    }

    @BeforeEach
    void clear() {
        TotemCounterManager.resetAndHide();
        // The tick drains tasks queued on the client and runs the end-tick listeners before the
        // test begins.
        client.tick();
    }

    static void status(int entityId, int status) {
        handler.method_11148(new class_2663(entityId, (byte) status));
    }

    static String played(Runnable r) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    static UUID bob() {
        // Entities are found by network id: Bob, joined at startup, has id 1, and id 0 reaches the
        // local player.
        return client.field_1687.entities.get(1).method_5667();
    }

    @Test
    void aPacketHandledTwiceBeforeTheNextTickCountsOnce() {
        // With no tick between two packets only one counts: 1 after both, then 2 after a tick and
        // a third packet.
        status(1, 35);
        status(1, 35);
        assertEquals(1, TotemCounterManager.getCountFor(bob()));
        client.tick();
        status(1, 35);
        assertEquals(2, TotemCounterManager.getCountFor(bob()));
    }

    @Test
    void onlyTheTotemStatusOfAPlayerCounts() {
        // Status 3 on Bob and 35 on entity 50, which is not a player, both leave the list empty.
        status(1, 3);
        client.field_1687.add(new class_1297(50, UUID.randomUUID()));
        status(50, 35);
        assertTrue(TotemCounterManager.getEntries().isEmpty());
    }

    @Test
    void aPlayerWithoutANameTakesTheWorldsNameElseUnknown() {
        TotemCounterManager.incrementOpponent(bob(), null);
        TotemCounterManager.incrementOpponent(UUID.randomUUID(), null);
        String frame = played(() -> Main.run("render"));
        assertTrue(frame.contains(" Bob -1\n") && frame.contains(" Unknown -1\n"), frame);
    }

    @Test
    void theSelfLabelStandsInForASessionWithoutAName() {
        status(0, 35);
        assertTrue(played(() -> Main.run("render")).contains("text 10 24 1.00 #FF55FF55 You -1\n"));
    }

    @Test
    void theResetKeyClearsWithoutALocalPlayerAndSendsNothing() {
        class_746 player = client.field_1724;
        TotemCounterManager.incrementSelf();
        client.field_1724 = null;
        SolveRiaClient.resetKeyBinding.press();
        // Nothing is printed: with no player there is no action-bar message.
        assertEquals("", played(client::tick));
        // Restored before the last assert, so later tests still have a player.
        client.field_1724 = player;
        assertTrue(TotemCounterManager.getEntries().isEmpty());
    }

    @Test
    void theEditKeyOpensNothingOverAnOpenScreen() {
        class_437 open = new class_437(class_2561.method_43470("Other")) { };
        client.method_1507(open);
        SolveRiaClient.editHudKeyBinding.press();
        client.tick();
        assertSame(open, client.field_1755);
        client.method_1507(null);
    }

    @Test
    void theCounterCallsForOtherCode() {
        UUID cara = UUID.randomUUID();
        TotemCounterManager.incrementSelf();
        TotemCounterManager.incrementOpponent(bob(), "Bob");
        TotemCounterManager.incrementOpponent(cara, "Cara");
        TotemCounterManager.incrementOpponent(cara, "Cara");
        assertEquals(1, TotemCounterManager.getSelfCount());
        assertEquals(3, TotemCounterManager.getOpponentCount());
        assertEquals(2, TotemCounterManager.getCountFor(cara));
        assertEquals(0, TotemCounterManager.getCountFor(UUID.randomUUID()));

        // Counts go to zero, but the three entries for self, Bob and Cara stay.
        TotemCounterManager.resetCounts();
        assertEquals(3, TotemCounterManager.getEntries().size());
        assertEquals(0, TotemCounterManager.getOpponentCount() + TotemCounterManager.getSelfCount());

        ModConfig.get().entries.add(new ModConfig.Entry(ModConfig.selfIdString(), "You", 50, 50, 0xFFFFFFFF));
        // reset empties both the live entries and the saved config entries.
        TotemCounterManager.reset();
        assertTrue(TotemCounterManager.getEntries().isEmpty() && ModConfig.get().entries.isEmpty());
        assertTrue(Files.exists(dir.resolve("config/solveria.json")));
    }
}
