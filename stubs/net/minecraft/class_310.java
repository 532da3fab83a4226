package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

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
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();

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

    /** Whether the caller is the client thread, the one that created the client. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** One client tick: the queued tasks, then the END_CLIENT_TICK listeners. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(this));
    }
}
