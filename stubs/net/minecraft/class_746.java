package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's class_746 (ClientPlayerEntity), not the real game. */
public class class_746 extends class_1657 {
    public class_746(int networkId, GameProfile profile) {
        super(networkId, profile);
    }
}
