package net.minecraft;

/** Stand-in for Minecraft's class_327 (TextRenderer), not the real game: every character is 6 px wide. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
