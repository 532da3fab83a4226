package net.minecraft;

/** Stand-in for Minecraft's class_339 (ClickableWidget), not the real game: a box with a label. */
public abstract class class_339 {
    protected final int x, y, width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * No active or visible check, unlike Minecraft's ClickableWidget, whose hover test needs both.
     */
    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    void render(class_332 context, class_327 renderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF404040);
        context.method_25300(renderer, message.method_10851(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    abstract void onClick(double mouseX);

    void onDrag(double mouseX) {
    }
}
