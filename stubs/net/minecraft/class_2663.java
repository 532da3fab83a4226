package net.minecraft;

/** Stand-in for Minecraft's class_2663 (EntityStatusS2CPacket), not the real game. */
public class class_2663 {
    private final int entityId;
    private final byte status;

    public class_2663(int entityId, byte status) {
        this.entityId = entityId;
        this.status = status;
    }

    public byte method_11470() {
        return status;
    }

    public class_1297 method_11469(class_638 world) {
        return world.entities.get(entityId);
    }
}
