package net.minecraft;

/** Stand-in for Minecraft's class_315 (GameOptions), not the real game. */
public class class_315 {
    public boolean field_1842;
}
