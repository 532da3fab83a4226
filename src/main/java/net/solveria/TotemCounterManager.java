package net.solveria;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.solveria.config.ModConfig;

/**
 * Keeps track of totem pops on screen.
 *
 * Entries are keyed by player UUID; the local player uses {@link #SELF_ID}.
 * The self position persists across sessions via ModConfig.
 */
@Environment(EnvType.CLIENT)
public class TotemCounterManager {

    /** Sentinel UUID for the local player. */
    public static final UUID SELF_ID = new UUID(0L, 0L);

    // ── Data ──────────────────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    public static final class Entry {
        public final UUID id;
        public String name;   // display name
        public int count;
        public int x, y;      // screen position (top-left of the box)
        public int color;     // ARGB text color

        public Entry(UUID id, String name, int x, int y, int color) {
            this.id    = id;
            this.name  = name;
            this.count = 0;
            this.x     = x;
            this.y     = y;
            this.color = color;
        }
    }

    /**
     * Insertion order is both HUD draw order and editor hit-test order. This class adds only
     * through getOrCreate, which checks the UUID first, so each UUID appears once.
     */
    private static final List<Entry> entries = new ArrayList<>();

    private TotemCounterManager() {}

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Returns the existing entry for {@code id}, or creates a new one.
     *
     * <p>If the entry already exists it is returned as-is, except that a
     * non-empty {@code name} will overwrite the stored name.
     *
     * <p>The self position and color are loaded from {@link ModConfig}; opponents
     * use the shared opponent position and color from the config.
     */
    public static Entry getOrCreate(UUID id, String name, int fallbackX, int fallbackY, int fallbackColor) {
        for (Entry e : entries) {
            if (e.id.equals(id)) {
                // Replace the stored name when a real one is supplied
                if (name != null && !name.isEmpty()) {
                    e.name = name;
                }
                return e;
            }
        }
        // Load saved position/color from config
        ModConfig cfg = ModConfig.get();
        int x, y, color;
        // The self entry restores position and color together from its saved config entry. If none
        // exists, all three fallbacks are used.
        if (id.equals(SELF_ID)) {
            ModConfig.Entry saved = cfg.findById(ModConfig.selfIdString());
            x     = (saved != null) ? saved.x     : fallbackX;
            y     = (saved != null) ? saved.y     : fallbackY;
            color = (saved != null) ? saved.color : fallbackColor;
        } else {
            // An opponent slot of (0,0) counts as unset, and both coordinates fall back together.
            // A color of 0 likewise counts as unset.
            x     = (cfg.opponentX != 0 || cfg.opponentY != 0) ? cfg.opponentX     : fallbackX;
            y     = (cfg.opponentX != 0 || cfg.opponentY != 0) ? cfg.opponentY     : fallbackY;
            color = (cfg.opponentColor != 0) ? cfg.opponentColor : fallbackColor;
        }
        Entry created = new Entry(id, name, x, y, color);
        entries.add(created);
        return created;
    }

    /**
     * Returns null for an untracked UUID and never creates an entry.
     */
    public static Entry get(UUID id) {
        for (Entry e : entries) {
            if (e.id.equals(id)) return e;
        }
        return null;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Increments the self counter. */
    public static void incrementSelf() {
        // These defaults apply only when no saved self entry exists in the config.
        Entry self = getOrCreate(SELF_ID, "You", 10, 24, 0xFF55FF55);
        self.count++;
    }

    /**
     * Increments the counter for a specific opponent.
     *
     * <p>A new opponent entry takes its position from the shared opponent slot
     * in the config (so the HUD position screen can move it for all opponents at once).
     */
    public static void incrementOpponent(UUID playerUuid, String playerName) {
        // If this UUID already has an entry, increment it directly without touching position data.
        Entry existing = get(playerUuid);
        if (existing != null) {
            if (playerName != null && !playerName.isEmpty()) {
                existing.name = playerName;
            }
            existing.count++;
            return;
        }
        // New opponent — create with the shared position/color from config.
        ModConfig cfg = ModConfig.get();
        // A null name is stored as "Unknown", which formatLabel treats as unresolved and later
        // replaces with the live player name.
        Entry e = getOrCreate(playerUuid, playerName != null ? playerName : "Unknown", cfg.opponentX, cfg.opponentY, 0xFFFF5555);
        e.count++;
    }

    /** Returns the list of display entries. */
    public static List<Entry> getEntries() {
        // Returns the live list, so changes made through it show up directly on the HUD and in the
        // editor.
        return entries;
    }

    /** Convenience: self count. */
    public static int getSelfCount() {
        Entry self = get(SELF_ID);
        return self == null ? 0 : self.count;
    }

    /** Convenience: sum of all opponent counts. */
    public static int getOpponentCount() {
        int total = 0;
        for (Entry e : entries) {
            // The self entry is excluded, so this is 0 when only self is tracked.
            if (!e.id.equals(SELF_ID)) total += e.count;
        }
        return total;
    }

    /** Returns the count for a specific opponent UUID, or 0 if not tracked. */
    public static int getCountFor(UUID playerUuid) {
        Entry e = get(playerUuid);
        return (e == null) ? 0 : e.count;
    }

    /** Wipes all counters and clears the saved config. */
    public static void reset() {
        // Unlike resetAndHide, this also drops every saved position, including self, and writes
        // the config at once.
        entries.clear();
        ModConfig.get().entries.clear();
        ModConfig.get().save();
    }

    /** Resets all counters to zero without clearing saved positions. */
    public static void resetCounts() {
        // Entries stay in the list, so the HUD keeps showing them with a count of 0.
        for (Entry e : entries) e.count = 0;
    }

    /**
     * Clears in-memory entries so the HUD shows nothing,
     * but does NOT touch the saved config positions.
     * Used by the reset keybind.
     */
    public static void resetAndHide() {
        // Saved config is untouched, so the next self entry reloads its saved position and color.
        entries.clear();
    }
}
