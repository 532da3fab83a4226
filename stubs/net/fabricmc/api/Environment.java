package net.fabricmc.api;

/** Stand-in for Fabric Loader's environment marker, not the real Fabric. */
public @interface Environment {
    EnvType value();
}
