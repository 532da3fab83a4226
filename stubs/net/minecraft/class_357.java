package net.minecraft;

/** Stand-in for Minecraft's class_357 (SliderWidget), not the real game: a press or drag sets the value. */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        method_25344();
        method_25346();
    }

    @Override
    void onDrag(double mouseX) {
        onClick(mouseX);
    }
}
