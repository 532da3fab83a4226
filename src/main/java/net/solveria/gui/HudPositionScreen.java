/*
 * An editor screen that works directly on the shared TotemCounterManager entry list and on the
 * ModConfig object. method_25426 adds sliders and buttons that change config values or entries,
 * and method_25394 draws a tinted backdrop with each entry as a filled box and scaled text. A
 * press on a box (method_25402) arms a drag index, drag events (method_25403) move the box, and a
 * release (method_25406) treats an unmoved press as a color-cycle click. Changes stay in memory
 * until method_25419 copies every entry into config and saves it.
 */
package net.solveria.gui;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.solveria.TotemCounterManager;
import net.solveria.config.ModConfig;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Screen for repositioning the HUD counters and editing shared settings.
 *
 * <p>All opponent labels share the same X/Y position and color (from config). When you
 * drag any opponent box the shared position updates and every opponent moves.
 * The self label has its own position and color.
 *
 * <p>Buttons:
 * <ul>
 *   <li>Add Test Line   – spawns a temporary opponent entry to drag around</li>
 *   <li>Reset Positions – moves the shared opponent position back to 10,10</li>
 *   <li>Reset Counters  – clears the in-memory counters</li>
 *   <li>Border          – toggles the border</li>
 *   <li>Border Color    – cycles the border color</li>
 *   <li>Done            – saves all positions and closes</li>
 * </ul>
 *
 * <p>Interactions:
 * <ul>
 *   <li>Drag box        – move (all opponents share the same position)</li>
 *   <li>Click box       – cycle the text color (shared by all opponents)</li>
 *   <li>Right-click box – thicker border / Shift+right-click – thinner</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class HudPositionScreen extends class_437 {

    /**
     * Fixed backdrop and hit-box size in unscaled pixels; neither grows with config.scale, only
     * the drawn text does.
     */
    private static final int BOX_WIDTH  = 180;
    private static final int BOX_HEIGHT = 14;

    /**
     * Text colors cycled by a plain left click; nextColor matches exact ARGB values, so a color
     * missing from this list restarts at the first one.
     */
    private static final int[] COLOR_PALETTE = {
            0xFFFF5555, 0xFF55FF55, 0xFF5555FF, 0xFFFFAA00,
            0xFF55FFFF, 0xFFFF55FF, 0xFFFFFFFF, 0xFFFFFF55
    };

    /**
     * Obtained once when the screen is built; every widget and mouse handler edits this object in
     * memory, and method_25419 is the only place in this class that saves it.
     */
    private final ModConfig config = ModConfig.get();
    /**
     * Index into TotemCounterManager.getEntries() of the box under the last press, or -1 when none
     * is armed; being a list index, it assumes the list keeps its order between press and release.
     */
    private int draggingIndex = -1;
    /**
     * Offset from the box's top-left corner to the press point, so the box does not jump to put
     * its corner under the cursor while dragging.
     */
    private int dragOffsetX, dragOffsetY;
    /** True if any drag motion happened since press — used to distinguish click from drag. */
    private boolean dragMoved = false;

    public HudPositionScreen() {
        super(class_2561.method_43470("Totem Tracker HUD"));
    }

    /**
     * Widget positions come from field_22789 and field_22790: the two sliders and Add Test Line
     * sit near the top, and the remaining buttons stack up from the bottom edge in 25-pixel steps.
     */
    @Override
    protected void method_25426() {
        // Scale slider (50% to 300%)
        this.method_37063(new class_357(
                field_22789 / 2 - 100, 8, 200, 20,
                class_2561.method_43470("Scale: " + String.format("%.2f", config.scale)),
                (config.scale - 0.5f) / 2.5f) {
            // Rebuilds the caption from config.scale with two decimals, e.g. 1.25 shows as Scale:
            // 1.25.
            @Override
            protected void method_25346() {
                method_25355(class_2561.method_43470("Scale: " + String.format("%.2f", config.scale)));
            }
            @Override
            protected void method_25344() {
                // Inverse of the starting-value mapping (scale − 0.5) / 2.5: a slider value v
                // gives 0.5 + 2.5v, so 0 gives 0.5, 1 gives 3.0 and 0.2 gives 1.0.
                config.scale = 0.5f + (float) field_22753 * 2.5f;
            }
        });

        // Transparency slider (10% to 100%)
        this.method_37063(new class_357(
                field_22789 / 2 - 100, 32, 200, 20,
                class_2561.method_43470("Transparency: " + String.format("%.0f%%", config.alpha * 100)),
                (config.alpha - 0.1f) / 0.9f) {
            @Override
            protected void method_25346() {
                // Shows alpha as a whole percent, e.g. 0.55 shows as Transparency: 55%.
                method_25355(class_2561.method_43470("Transparency: " + String.format("%.0f%%", config.alpha * 100)));
            }
            @Override
            protected void method_25344() {
                // Inverse of (alpha − 0.1) / 0.9: v = 0.5 gives 0.55, keeping config.alpha in
                // 0.1–1.0, which renderHud multiplies by 255 to get the text alpha byte.
                config.alpha = 0.1f + (float) field_22753 * 0.9f;
            }
        });

        // Add test line — spawns a temporary opponent entry at the shared opponent position
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Add Test Line"),
                btn -> {
                    // The current list size picks the label number, the UUID and the count; e.g.
                    // with 2 entries the new line is Player3, with UUID low bits 1002 and count 3.
                    int idx = TotemCounterManager.getEntries().size();
                    String label = "Player" + (idx + 1);
                    // Passing the config's opponent position and color as fallbacks puts the line
                    // on the shared opponent slot whichever branch getOrCreate takes for a
                    // non-self id.
                    TotemCounterManager.Entry e = TotemCounterManager.getOrCreate(
                            new UUID(0L, 1000L + idx),
                            label,
                            config.opponentX,
                            config.opponentY,
                            config.opponentColor);
                    // Assigned rather than incremented, so each test line shows its one-based list
                    // number as its count.
                    e.count = idx + 1;
                }
        ).method_46434(field_22789 / 2 - 75, 58, 150, 20).method_46431());

        // Reset positions to defaults (opponents share one position)
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Reset Positions"),
                btn -> {
                    // Only the shared opponent slot is reset; the self entry keeps its position.
                    // The loop copies the new slot into every live opponent entry so the move
                    // shows at once.
                    config.opponentX = 10;
                    config.opponentY = 10;
                    for (TotemCounterManager.Entry e : TotemCounterManager.getEntries()) {
                        if (!e.id.equals(TotemCounterManager.SELF_ID)) {
                            e.x = config.opponentX;
                            e.y = config.opponentY;
                        }
                    }
                }
        ).method_46434(field_22789 / 2 - 75, field_22790 - 130, 150, 20).method_46431());

        // Reset counters (clears in-memory entries, saved config untouched)
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Reset Counters"),
                btn -> TotemCounterManager.resetAndHide()
        ).method_46434(field_22789 / 2 - 75, field_22790 - 105, 150, 20).method_46431());

        // Border toggle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Border: " + (config.borderEnabled ? "ON" : "OFF")),
                btn -> {
                    // Flips the flag and relabels the same button, because the caption is
                    // otherwise fixed when the button is built.
                    config.borderEnabled = !config.borderEnabled;
                    btn.method_25355(class_2561.method_43470("Border: " + (config.borderEnabled ? "ON" : "OFF")));
                }
        ).method_46434(field_22789 / 2 - 75, field_22790 - 80, 150, 20).method_46431());

        // Border colour cycle
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Border Color: 0x" + Integer.toHexString(config.borderColor).toUpperCase()),
                btn -> {
                    // Steps through BORDER_PALETTE; a value not in it restarts at 0xFF000000,
                    // shown as Border Color: 0xFF000000 after upper-casing.
                    config.borderColor = nextBorderColor(config.borderColor);
                    btn.method_25355(class_2561.method_43470(
                            "Border Color: 0x" + Integer.toHexString(config.borderColor).toUpperCase()));
                }
        ).method_46434(field_22789 / 2 - 75, field_22790 - 55, 150, 20).method_46431());

        // Done
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> method_25419()
        ).method_46434(field_22789 / 2 - 75, field_22790 - 30, 150, 20).method_46431());
    }

    /**
     * Paints the backdrop first, then the base screen's own rendering, then the help line and
     * boxes, so boxes are drawn over anything underneath them.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background tint clamped to at least 5% so something is always visible in the editor
        int bgAlpha = (int)(64 * Math.max(0.05f, Math.min(1f, config.alpha)));
        // The computed alpha byte sits above a fixed dark RGB of 0x002020.
        int bgColor = (bgAlpha << 24) | 0x002020;
        context.method_25294(0, 0, field_22789, field_22790, bgColor);

        super.method_25394(context, mouseX, mouseY, delta);

        context.method_25300(field_22793,
                "Drag to move | Click: cycle color | Right-click: +border | Shift+Right-click: -border",
                field_22789 / 2, 84, 0xFFFFFFFF);

        // List order is draw order, so later entries paint over earlier ones; method_25402
        // searches backwards to hit the topmost box first.
        for (TotemCounterManager.Entry e : TotemCounterManager.getEntries()) {
            drawBox(context, e, labelFor(e), e.color);
        }
    }

    /**
     * The self line uses config.selfLabel with a spaced dash, while an opponent line joins the
     * stored name and count directly, so a null name is concatenated as the text null.
     */
    private String labelFor(TotemCounterManager.Entry e) {
        if (e.id.equals(TotemCounterManager.SELF_ID)) {
            return config.selfLabel + " - " + e.count;
        }
        return e.name + " -" + e.count;
    }

    /**
     * The fill keeps the text color's alpha (0x80 when that byte is 0) and halves each RGB
     * channel, e.g. 0xFFFF5555 gives 0xFF7F2A2A.
     */
    private void drawBox(class_332 context, TotemCounterManager.Entry e, String label, int color) {
        int x = e.x;
        int y = e.y;

        int alpha = (color >>> 24) & 0xFF;
        if (alpha == 0) alpha = 0x80;
        int fillColor = (alpha << 24)
                | (((color >>> 16) & 0xFF) / 2 << 16)
                | (((color >>> 8) & 0xFF) / 2 << 8)
                | ((color & 0xFF) / 2);
        // Starts 2 pixels up and left of the entry position, matching the rectangle isInside
        // tests.
        context.method_25294(x - 2, y - 2, x + BOX_WIDTH, y + BOX_HEIGHT, fillColor);

        Matrix3x2fStack matrices = context.method_51448();
        // Text is scaled about the entry's top-left corner, as renderHud does, so the preview text
        // lines up with the HUD; the fill above is not scaled.
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.scale(config.scale, config.scale);
        context.method_25303(field_22793, label, 0, 0, color);
        matrices.popMatrix();
    }

    /**
     * A right press changes border thickness without arming a drag; any other button on a box arms
     * a possible drag. Both return true so the press is consumed, and presses that miss every box
     * go to the base screen.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        List<TotemCounterManager.Entry> entries = TotemCounterManager.getEntries();
        // Walking from the last entry to the first makes overlapping boxes resolve to the one
        // drawn on top.
        for (int i = entries.size() - 1; i >= 0; i--) {
            TotemCounterManager.Entry e = entries.get(i);
            if (isInside(mouseX, mouseY, e.x, e.y)) {
                if (click.method_74245() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                    // Right click: grow or shrink border
                    int delta = click.method_74239() ? -1 : 1;
                    // A true method_74239 shrinks the border by one, otherwise it grows by one;
                    // the clamp to 0–8 keeps 8 + 1 at 8 and 0 − 1 at 0.
                    config.borderThickness = clamp(config.borderThickness + delta, 0, 8);
                    return true;
                }
                // Left click/drag: start potential drag
                draggingIndex = i;
                // Stored as integers; e.g. a press at (57.6, 30) on a box at (50, 20) stores (7,
                // 10).
                dragOffsetX = (int) mouseX - e.x;
                dragOffsetY = (int) mouseY - e.y;
                // Cleared so a press followed by a release with no drag event counts as a click in
                // method_25406.
                dragMoved = false;
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Only acts while a press has armed a box; any drag event, however small, marks the press
        // as a drag so the release will not cycle the color.
        if (draggingIndex >= 0) {
            dragMoved = true;
            TotemCounterManager.Entry e = TotemCounterManager.getEntries().get(draggingIndex);
            // Subtracting the stored offset keeps the grab point under the cursor; the clamp keeps
            // the whole unscaled box on screen, e.g. with field_22789 at 427, x stays within
            // 0–247.
            int newX = clamp((int)(click.comp_4798() - dragOffsetX), 0, field_22789 - BOX_WIDTH);
            int newY = clamp((int)(click.comp_4799() - dragOffsetY), 0, field_22790 - BOX_HEIGHT);
            if (e.id.equals(TotemCounterManager.SELF_ID)) {
                // Self has its own independent position
                e.x = newX;
                e.y = newY;
            } else {
                // All opponents share one position — update config then sync every opponent entry
                config.opponentX = newX;
                config.opponentY = newY;
                for (TotemCounterManager.Entry other : TotemCounterManager.getEntries()) {
                    if (!other.id.equals(TotemCounterManager.SELF_ID)) {
                        other.x = newX;
                        other.y = newY;
                    }
                }
            }
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // A press that armed a box and saw no drag event counts as a click: the color advances one
        // palette step, either for self alone or for the shared opponent color and every opponent
        // entry.
        if (draggingIndex >= 0 && !dragMoved) {
            // It was a click, not a drag — cycle the color
            TotemCounterManager.Entry e = TotemCounterManager.getEntries().get(draggingIndex);
            int newColor = nextColor(e.color);
            if (e.id.equals(TotemCounterManager.SELF_ID)) {
                e.color = newColor;
            } else {
                // Shared opponent color
                config.opponentColor = newColor;
                for (TotemCounterManager.Entry other : TotemCounterManager.getEntries()) {
                    if (!other.id.equals(TotemCounterManager.SELF_ID)) {
                        other.color = newColor;
                    }
                }
            }
        }
        // Cleared on every release, including releases with no armed box, so the next press starts
        // clean.
        draggingIndex = -1;
        dragMoved = false;
        return super.method_25406(click);
    }

    /**
     * Returns the palette entry after an exact match, wrapping from 0xFFFFFF55 back to the first;
     * e.g. 0xFFFF5555 becomes 0xFF55FF55.
     */
    private int nextColor(int current) {
        for (int i = 0; i < COLOR_PALETTE.length; i++) {
            if (COLOR_PALETTE[i] == current) {
                return COLOR_PALETTE[(i + 1) % COLOR_PALETTE.length];
            }
        }
        return COLOR_PALETTE[0];
    }

    /**
     * Border colors in cycling order; renderHud keeps only their low 24 bits and applies the
     * configured transparency as alpha.
     */
    private static final int[] BORDER_PALETTE = {
            0xFF000000, 0xFFFFFFFF, 0xFF202020, 0xFF555555,
            0xFFFF5555, 0xFF5555FF, 0xFF55FF55, 0xFFFFAA00
    };

    private int nextBorderColor(int current) {
        for (int i = 0; i < BORDER_PALETTE.length; i++) {
            if (BORDER_PALETTE[i] == current) {
                return BORDER_PALETTE[(i + 1) % BORDER_PALETTE.length];
            }
        }
        return BORDER_PALETTE[0];
    }

    /**
     * Inclusive on every side and fixed to the fill rectangle, from (x − 2, y − 2) to (x + 180, y
     * + 14), regardless of config.scale.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y) {
        return mouseX >= x - 2 && mouseX <= x + BOX_WIDTH
                && mouseY >= y - 2 && mouseY <= y + BOX_HEIGHT;
    }

    private int clamp(int val, int min, int max) {
        return Math.max(min, Math.min(max, val));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Runs when Done is pressed. Each in-memory entry updates the config record with the same id
     * string, or is appended as a new record; config records for entries cleared by Reset Counters
     * stay in place.
     */
    @Override
    public void method_25419() {
        // Persist every tracked entry (self + all opponents) to config
        for (TotemCounterManager.Entry e : TotemCounterManager.getEntries()) {
            // The self entry is keyed by ModConfig.selfIdString() because that is the id
            // getOrCreate looks up to restore the self position and color.
            String idStr = e.id.equals(TotemCounterManager.SELF_ID)
                    ? ModConfig.selfIdString()
                    : ModConfig.uuidToString(e.id);
            ModConfig.Entry existing = config.findById(idStr);
            if (existing != null) {
                existing.name  = e.name;
                existing.x     = e.x;
                existing.y     = e.y;
                existing.color = e.color;
            } else {
                config.entries.add(new ModConfig.Entry(idStr, e.name, e.x, e.y, e.color));
            }
        }
        // Also persists the scale, alpha, border and shared opponent values, which the widgets and
        // drags only changed in memory.
        config.save();
        super.method_25419();
    }
}
