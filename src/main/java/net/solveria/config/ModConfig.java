package net.solveria.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * HUD settings and saved counter places, kept in {@code config/solveria.json}.
 *
 * <p>Loaded once on first use (defaults when the file is missing) and written by {@link #save()}.
 */
@Environment(EnvType.CLIENT)
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instance;

    public float scale = 1.0f;
    public float alpha = 1.0f;
    public boolean borderEnabled = false;
    public int borderThickness = 1;
    public int borderColor = 0xFF000000;
    /** Label of the local player when the session has no name. */
    public String selfLabel = "You";
    /** Shared place and colour of every opponent line. */
    public int opponentX = 10;
    public int opponentY = 10;
    public int opponentColor = 0xFFFF5555;
    public List<Entry> entries = new ArrayList<>();

    @Environment(EnvType.CLIENT)
    public static final class Entry {
        public String id;
        public String name;
        public int x, y;
        public int color;

        public Entry(String id, String name, int x, int y, int color) {
            this.id    = id;
            this.name  = name;
            this.x     = x;
            this.y     = y;
            this.color = color;
        }
    }

    public static ModConfig get() {
        if (instance == null) {
            Path file = file();
            try {
                instance = Files.exists(file)
                        ? GSON.fromJson(Files.readString(file), ModConfig.class)
                        : new ModConfig();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Entry findById(String id) {
        for (Entry e : entries) {
            if (e.id.equals(id)) return e;
        }
        return null;
    }

    /** The fixed id of the local player's saved entry. */
    public static String selfIdString() {
        return "self";
    }

    public static String uuidToString(UUID id) {
        return id.toString();
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("solveria.json");
    }
}
