package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler), not the real game: runs the HEAD hooks only. */
public class class_634 {
    public void method_11148(class_2663 packet) {
        Main.runHeadHooks(this, "method_11148", packet);
    }
}
