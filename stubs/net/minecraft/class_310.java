package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Stand-in for Minecraft's class_310 (MinecraftClient), not the real game: a 480 x 270 GUI, no window. */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    private final class_320 session;
    private final List<Runnable> tasks = new ArrayList<>();

    public class_310(String username) {
        session = new class_320(username);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_320 method_1548() {
        return session;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.open(field_1772, 480, 270);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: the queued tasks, then the END_CLIENT_TICK listeners. */
    public void tick() {
        List<Runnable> queued = new ArrayList<>(tasks);
        tasks.clear();
        queued.forEach(Runnable::run);
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(this));
    }
}
