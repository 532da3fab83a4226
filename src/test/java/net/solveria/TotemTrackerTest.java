package net.solveria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The counting, HUD and key jobs, played through the stand-in game as it loads the mod. */
class TotemTrackerTest {
    @TempDir
    Path dir;

    @Test
    void loadsTheModFromItsFilesAndCountsThroughTheMixin() throws Exception {
        String out = Game.play(dir, "join Bob", "pop Bob", "render", "key R");
        assertTrue(out.startsWith("key binding R: Reset Counters [Totem Tracker]\n"
                + "key binding K: Edit HUD [Totem Tracker]\n"), out);
        assertTrue(out.contains("text 10 10 1.00 #FFFF5555 Bob -1\n"), out);
        assertTrue(out.contains("action bar: [Totem Tracker] Counters reset.\n"), out);
    }

    @Test
    void countsTheLocalPlayersPopsUnderTheSessionName() throws Exception {
        String out = Game.play(dir, "pop Alex", "pop Alex", "render");
        assertTrue(out.contains("text 10 24 1.00 #FF55FF55 Alex -2\n"), out);
    }

    @Test
    void countsEachOtherPlayerOnItsOwnLineAtTheSharedPlace() throws Exception {
        String out = Game.play(dir, "join Bob", "join Cara", "pop Bob", "pop Bob", "pop Cara", "render");
        assertTrue(out.contains("text 10 10 1.00 #FFFF5555 Bob -2\ntext 10 10 1.00 #FFFF5555 Cara -1\n"), out);
    }

    @Test
    void drawsWithTheConfiguredScaleTransparencyAndBorder() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Gson fills a ModConfig made by its no-argument constructor, so keys left out keep their
        // field defaults.
        Files.writeString(dir.resolve("config/solveria.json"),
                "{\"scale\": 2.0, \"alpha\": 0.5, \"borderEnabled\": true, \"borderThickness\": 1, \"borderColor\": -1}");
        String out = Game.play(dir, "pop Alex", "render");
        // Alpha 0.5 gives 0x7F, 127 of 255; scale 2 doubles the 1 px border, so each of the four
        // strips is 2 px thick, and all four come before the text.
        assertTrue(out.endsWith("fill 8 22 96 24 #7FFFFFFF\nfill 8 42 96 44 #7FFFFFFF\nfill 8 24 10 42 #7FFFFFFF\n"
                + "fill 94 24 96 42 #7FFFFFFF\ntext 10 24 2.00 #7F55FF55 Alex -1\n"), out);

        Files.writeString(dir.resolve("config/solveria.json"), "{\"borderEnabled\": true, \"borderThickness\": 0}");
        // Thickness 0 draws no fill even with the border on.
        assertFalse(Game.play(dir, "pop Alex", "render").contains("fill"));
    }

    @Test
    void f1HidesTheHudAndShowsItAgain() throws Exception {
        String out = Game.play(dir, "pop Alex", "key F1", "render", "key F1", "render");
        // One match in two renders: the render made while hidden drew nothing.
        assertEquals(1, out.split("Alex -1").length - 1, out);
    }

    @Test
    void resetKeyClearsTheCountersAndSaysSo() throws Exception {
        String out = Game.play(dir, "join Bob", "pop Alex", "pop Bob", "key R", "render");
        // Ending on the message shows that the following render drew no counter line.
        assertTrue(out.endsWith("action bar: [Totem Tracker] Counters reset.\n"), out);
    }

    @Test
    void editKeyOpensTheHudEditor() throws Exception {
        assertTrue(Game.play(dir, "key K", "render").contains("Add Test Line\n"));
    }
}
