package net.minecraft;

/** Stand-in for Minecraft's class_11909 (Click), not the real game. */
public record class_11909(double comp_4798, double comp_4799, int button, boolean shift) {
    public int method_74245() {
        return button;
    }

    public boolean method_74239() {
        return shift;
    }
}
