package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader, not the real Fabric: the stand-in game sets the game dir. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public static Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
