/*
 * Common entry point with an empty initializer; MOD_ID namespaces the mod's identifiers.
 */
package net.solveria;

import net.fabricmc.api.ModInitializer;

public class SolveRia implements ModInitializer {
    public static final String MOD_ID = "solveria";

    public void onInitialize() {
    }
}
