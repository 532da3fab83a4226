/*
 * Each test runs a fresh game process, opens the editor with K, drives it with click, drag and
 * release commands, and checks the printed fills and texts or the saved JSON. The frame test fixes
 * the targets: sliders span x 140 to 340 and buttons x 165 to 315 in 20 px bands, so a click at x
 * 240 picks a button by its y.
 */
package net.solveria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HUD editor's jobs and the saved settings, played through the stand-in game (480 x 270). */
class HudEditorTest {
    @TempDir
    Path dir;

    /**
     * Game.play joins its arguments with newlines, so this one string passes n commands.
     */
    static String times(int n, String command) {
        return String.join("\n", Collections.nCopies(n, command));
    }

    @Test
    void slidersFollowAPressOrADrag() throws Exception {
        // A slider press sets (mouseX - 144) / 192 on these 200 px sliders: x 144 gives 0, shown
        // as Transparency 10%, and the drag to 336 gives 1, shown as Scale 3.00.
        String out = Game.play(dir, "pop Alex", "key K", "click 144 42", "release 144 42",
                "click 144 18", "drag 336 18", "release 336 18", "render");
        assertTrue(out.contains(" Scale: 3.00\n") && out.contains(" Transparency: 10%\n"), out);
        // 0x19 is 25, a tenth of 255 with the fraction dropped.
        assertTrue(out.contains("text 10 24 3.00 #1955FF55 Alex -1\n"), out);
    }

    @Test
    void buttonsMoveBackAddALineAndSetTheBorder() throws Exception {
        // The drag from 20, 30 to 100, 100 moves Alex's line by 80, 70, from 10, 24 to 90, 94; y
        // 150, 68, 200 and 225 then hit Reset Positions, Add Test Line, Border and Border Color.
        String out = Game.play(dir, "pop Alex", "join Bob", "pop Bob", "key K",
                "click 20 30", "drag 100 100", "release 100 100",
                "click 20 16", "drag 120 116", "release 120 116",
                "click 240 150", "click 240 68", "click 240 200", "click 240 225", "render");
        assertTrue(out.contains("text 90 94 1.00 #FF55FF55 Alex -1\n"), out);
        assertTrue(out.contains("text 10 10 1.00 #FFFF5555 Bob -1\n"), out);
        assertTrue(out.contains("text 10 10 1.00 #FFFF5555 Player3 -3\n"), out);
        assertTrue(out.contains(" Border: ON\n") && out.contains(" Border Color: 0xFFFFFFFF\n"), out);
        assertTrue(out.contains("fill 9 9 47 10 #FFFFFFFF\n"), out);
    }

    @Test
    void resetCountersClearsTheLinesAndLeavesTheFile() throws Exception {
        // y 175 hits Reset Counters; the asserts expect no counter line and no config file, so
        // this button does not save.
        String out = Game.play(dir, "pop Alex", "key K", "click 240 175", "render");
        assertFalse(out.contains("Alex -1") || out.contains("You - 1"), out);
        assertFalse(Files.exists(dir.resolve("config/solveria.json")));
    }

    @Test
    void boxesMoveTogetherCycleColoursAndSetTheBorderThickness() throws Exception {
        // The opponent box is dragged far past the 480 x 270 screen, yet the asserts find its
        // lines at 300, 256, and that place in the file read after Escape.
        String out = Game.play(dir, "join Bob", "join Cara", "pop Bob", "pop Cara", "pop Alex", "key K",
                "click 20 16", "drag 600 400", "release 600 400",
                "click 305 260", "release 305 260", "click 20 30", "release 20 30",
                times(9, "click 20 30 right"), "click 240 200", "render",
                times(9, "click 20 30 right shift"), "render", "key ESCAPE");
        assertTrue(out.contains("text 300 256 1.00 #FF55FF55 Bob -1\n"), out);
        assertTrue(out.contains("text 300 256 1.00 #FF55FF55 Cara -1\n"), out);
        assertTrue(out.contains("text 10 24 1.00 #FF5555FF Alex -1\n"), out);
        assertTrue(out.contains("fill 2 16 60 24 #FF000000\n"), out);
        // twelve border fills in the first frame, none once thinned to 0
        assertEquals(12, out.split("#FF000000\n").length - 1, out);
        String saved = Files.readString(dir.resolve("config/solveria.json"));
        assertTrue(saved.contains("\"opponentX\": 300") && saved.contains("\"opponentY\": 256"), saved);
    }

    @Test
    void theFrameShowsTheBackgroundWidgetsHelpAndBoxes() throws Exception {
        String out = Game.play(dir, "pop Alex", "key K", "render");
        // Labels are centred at 6 px a character: Scale: 1.00 is 66 px, so its x is 240 - 33 =
        // 207, and its y is 8 + (20 - 8) / 2 = 14. The 85-character help line is 510 px wide, so
        // it starts at 240 - 255 = -15.
        assertEquals("""
                text 10 24 1.00 #FF55FF55 Alex -1
                fill 0 0 480 270 #40002020
                fill 140 8 340 28 #FF404040
                text 207 14 1.00 #FFFFFFFF Scale: 1.00
                fill 140 32 340 52 #FF404040
                text 186 38 1.00 #FFFFFFFF Transparency: 100%
                fill 165 58 315 78 #FF404040
                text 201 64 1.00 #FFFFFFFF Add Test Line
                fill 165 140 315 160 #FF404040
                text 195 146 1.00 #FFFFFFFF Reset Positions
                fill 165 165 315 185 #FF404040
                text 198 171 1.00 #FFFFFFFF Reset Counters
                fill 165 190 315 210 #FF404040
                text 207 196 1.00 #FFFFFFFF Border: OFF
                fill 165 215 315 235 #FF404040
                text 168 221 1.00 #FFFFFFFF Border Color: 0xFF000000
                fill 165 240 315 260 #FF404040
                text 228 246 1.00 #FFFFFFFF Done
                text -15 84 1.00 #FFFFFFFF Drag to move | Click: cycle color | Right-click: +border | Shift+Right-click: -border
                fill 8 22 190 38 #FF2A7F2A
                text 10 24 1.00 #FF55FF55 You - 1
                """, out.substring(out.indexOf("text")));
    }

    @Test
    void doneSavesWhatTheNextStartRestores() throws Exception {
        // The second run repeats the pops with no editor input, so matching output there can only
        // come from the file that Done (y 250) saved.
        String[] pops = {"pop Alex", "join Bob", "pop Bob"};
        // x 259 sets Scale to (259 - 144) / 192, about 0.6, which the asserts read as 2.00.
        String first = Game.play(dir, String.join("\n", pops), "key K",
                "click 20 30", "drag 100 100", "release 100 100", "click 20 16", "release 20 16",
                "click 20 16 right", "click 240 200", "click 259 18", "release 259 18", "click 240 250", "render");
        String second = Game.play(dir, String.join("\n", pops), "render");
        for (String out : new String[] {first, second}) {
            assertTrue(out.contains("text 90 94 2.00 #FF55FF55 Alex -1\n"), out);
            assertTrue(out.contains("text 10 10 2.00 #FF55FF55 Bob -1\n"), out);
            assertTrue(out.contains("fill 86 90 178 94 #FF000000\n"), out);
        }
    }
}
