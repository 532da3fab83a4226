package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's class_1297 (Entity), not the real game. */
public class class_1297 {
    public final int networkId;
    private final UUID uuid;

    public class_1297(int networkId, UUID uuid) {
        this.networkId = networkId;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }
}
