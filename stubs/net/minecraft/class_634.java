package net.minecraft;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler), not the real game: runs the HEAD hooks only,
 * then, like the game, hands a packet read on the network thread to the client thread, where it runs again.
 */
public class class_634 {
    public void method_11148(class_2663 packet) {
        Main.runHeadHooks(this, "method_11148", packet);
        class_310 client = class_310.method_1551();
        if (!client.method_18854()) client.execute(() -> method_11148(packet));
    }
}
