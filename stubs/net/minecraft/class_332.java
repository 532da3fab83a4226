package net.minecraft;

import java.io.PrintStream;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Stand-in for Minecraft's class_332 (DrawContext), not the real game: prints each fill and text. */
public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Prints the corners in the order given; Minecraft's DrawContext reorders them before drawing.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %s %s %s%n", point(x1, y1), point(x2, y2), hex(color));
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        out.printf("text %s %.2f %s %s%n", point(x, y), matrices.m00(), hex(color), text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    private String point(int x, int y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + " " + Math.round(p.y);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
