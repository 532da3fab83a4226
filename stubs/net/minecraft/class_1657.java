package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's class_1657 (PlayerEntity), not the real game: messages are printed. */
public class class_1657 extends class_1297 {
    private final GameProfile profile;

    public class_1657(int networkId, GameProfile profile) {
        super(networkId, profile.id());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + message.method_10851().replaceAll("§.", ""));
    }
}
