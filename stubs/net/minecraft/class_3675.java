package net.minecraft;

/** Stand-in for Minecraft's class_3675 (InputUtil), not the real game. */
public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
