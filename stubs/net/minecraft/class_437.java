package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's class_437 (Screen), not the real game: hands mouse events to its widgets. */
public class class_437 {
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 pressed;

    protected class_437(class_2561 title) {
    }

    /** What setScreen does to a new screen: its size and text renderer, then init. */
    void open(class_327 renderer, int width, int height) {
        field_22793 = renderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.render(context, field_22793);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : children) {
            // Only left presses reach a widget here; Minecraft's Screen offers every button to the
            // hovered child.
            if (click.method_74245() == 0 && child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                pressed = child;
                child.onClick(click.comp_4798());
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (pressed == null) return false;
        pressed.onDrag(click.comp_4798());
        return true;
    }

    public boolean method_25406(class_11909 click) {
        // Unlike Minecraft's Screen, the release reaches no widget.
        pressed = null;
        return false;
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
