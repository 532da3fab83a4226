package net.solveria;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_9779;
import net.solveria.config.ModConfig;
import net.solveria.gui.HudPositionScreen;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SolveRiaClient implements ClientModInitializer {

    /** Keybind category shown in Controls menu. */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(SolveRia.MOD_ID, "totem_tracker"));

    /** Keybind: clear all HUD counters. */
    public static class_304 resetKeyBinding;

    /** Keybind: open the HUD position/scale screen. */
    public static class_304 editHudKeyBinding;

    @Override
    public void onInitializeClient() {
        // Reset counters — default R
        resetKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.solveria.reset",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_R,
                        CATEGORY));

        // Open HUD editor — default K
        editHudKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.solveria.edit_hud",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_K,
                        CATEGORY));

        // Tick handler
        ClientTickEvents.END_CLIENT_TICK.register(this::handleKeys);

        // HUD overlay
        registerHud();
    }

    private void handleKeys(class_310 client) {
        // Pressing reset clears the HUD so nothing shows until counters are added again
        while (resetKeyBinding.method_1436()) {
            TotemCounterManager.resetAndHide();
            // The reset itself still runs when there is no player; only the chat message is
            // skipped.
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43470("§6[Totem Tracker]§r Counters reset."), true);
            }
        }

        // Opens the HUD editor when no other screen is open
        while (editHudKeyBinding.method_1436()) {
            if (client.field_1755 == null) {
                client.method_1507(new HudPositionScreen());
            }
        }
    }

    private void registerHud() {
        HudElementRegistry.addLast(
                class_2960.method_60655(SolveRia.MOD_ID, "totem_counters"),
                this::renderHud);
    }

    private void renderHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842) return;

        ModConfig cfg = ModConfig.get();

        for (TotemCounterManager.Entry e : TotemCounterManager.getEntries()) {
            String label = formatLabel(e, client);

            // Replace the entry's own alpha with the configured transparency
            int alpha = clamp((int)(cfg.alpha * 255), 0, 255);
            // Example: color 0xFF55FF55 with alpha 0x7F gives 0x7F55FF55.
            int argb = (alpha << 24) | (e.color & 0x00FFFFFF);

            int textWidth = client.field_1772.method_1727(label);
            int textHeight = client.field_1772.field_2000;

            // Apply scale around the entry's position
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            // Translating before scaling keeps the entry's top-left fixed while the content grows.
            // The border is drawn in scaled space, so its thickness scales too.
            matrices.translate(e.x, e.y);
            matrices.scale(cfg.scale, cfg.scale);

            // Draw border (top, bottom, left, right)
            if (cfg.borderEnabled && cfg.borderThickness > 0) {
                // The border takes the same alpha as the text; the border color's own alpha byte
                // is discarded.
                int borderArgb = (alpha << 24) | (cfg.borderColor & 0x00FFFFFF);
                int t = cfg.borderThickness;
                // top
                context.method_25294(-t, -t, textWidth + t, 0, borderArgb);
                // bottom
                context.method_25294(-t, textHeight, textWidth + t, textHeight + t, borderArgb);
                // left
                context.method_25294(-t, 0, 0, textHeight, borderArgb);
                // right
                context.method_25294(textWidth, 0, textWidth + t, textHeight, borderArgb);
            }

            // Drawn at 0,0 because the matrix already carries the entry position.
            context.method_25303(client.field_1772, label, 0, 0, argb);
            // Popping per entry keeps one entry's translate and scale from compounding into the
            // next.
            matrices.popMatrix();
        }
    }

    /**
     * Builds the display string for a counter line.
     * Resolves the display name live from the world's players if the stored name
     * is null, empty or "Unknown".
     */
    private String formatLabel(TotemCounterManager.Entry e, class_310 client) {
        // Resolve name: prefer the stored name, fall back to live player lookup by UUID
        String name = e.name;
        // Self is skipped because its label always comes from the session name or the config.
        if ((name == null || name.isEmpty() || "Unknown".equals(name))
                && !e.id.equals(TotemCounterManager.SELF_ID)
                && client.field_1687 != null) {
            class_1657 p = client.field_1687.method_18470(e.id);
            if (p != null) {
                name = p.method_7334().name();
                // Backfill so future renders don't need the lookup
                e.name = name;
            }
        }

        if (e.id.equals(TotemCounterManager.SELF_ID)) {
            // Falls back to the configured self label when the session or its name is null.
            String selfName = (client.method_1548() != null && client.method_1548().method_1676() != null)
                    ? client.method_1548().method_1676()
                    : cfg().selfLabel;
            // Produces, for example, "Steve -3".
            return selfName + " -" + e.count;
        }
        if (name == null || name.isEmpty()) {
            // No name could be resolved
            name = "Unknown";
        }
        return name + " -" + e.count;
    }

    private ModConfig cfg() {
        return ModConfig.get();
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
