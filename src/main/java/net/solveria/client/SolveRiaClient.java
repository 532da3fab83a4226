/*
 * A client entry point in the client subpackage whose onInitializeClient performs no setup.
 */
package net.solveria.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SolveRiaClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
