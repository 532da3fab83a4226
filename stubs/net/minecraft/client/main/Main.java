/*
 * Builds a client with one local player, runs the mod's entrypoints and reads its mixin configs,
 * then turns each non-blank line of standard input into one command followed by one client tick.
 * Unlike Fabric Loader, which rewrites target classes as they load, it applies no mixin to
 * bytecode, so a stubbed target must call runHeadHooks itself.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for the Minecraft client's main and Fabric Loader, not the real game: loads the mod
 * from fabric.mod.json, hooks its HEAD injections, then plays the commands read from standard input.
 */
public class Main {
    private record Hook(Object mixin, Method method) {
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, List<Hook>> HOOKS = new HashMap<>();

    private static class_310 client;
    private static final class_634 handler = new class_634();
    /** The network thread: packets are read there, as in the game. */
    private static final Executor NETWORK = task -> new Thread(task, "Netty Client IO").start();
    private static int nextEntityId;
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        String username = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) username = args[i + 1];
            if (args[i].equals("--gameDir")) FabricLoader.gameDir = Path.of(args[i + 1]);
        }
        start(username);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Starts the client with a local player, then loads the mod the way Fabric Loader does. */
    public static void start(String username) throws Exception {
        client = new class_310(username);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(nextEntityId++, profile(username));
        client.field_1687.add(client.field_1724);

        JsonObject mod = json("fabric.mod.json", JsonObject.class);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement e : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(e.getAsString())).onInitialize();
        }
        for (JsonElement e : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
        }
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = json(config.getAsString(), JsonObject.class);
            // Only the config's client list is hooked, while Mixin on a client also applies the
            // config's mixins list, which this stub ignores.
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                hook(mixins.get("package").getAsString() + "." + name.getAsString());
            }
        }

        Map<?, ?> lang = json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json", Map.class);
        for (class_304 b : KeyBindingHelper.REGISTERED) {
            System.out.printf("key binding %c: %s [%s]%n", (char) b.code,
                    lang.get(b.translationKey), lang.get(b.category.translationKey()));
        }
    }

    /** One typed command, then one client tick. */
    public static void run(String line) {
        if (line.isBlank()) return;
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "join" -> client.field_1687.add(new class_1657(nextEntityId++, profile(w[1])));
            case "pop" -> {
                for (var e : client.field_1687.entities.values()) {
                    if (e instanceof class_1657 p && w[1].equals(p.method_7334().name())) {
                        class_2663 packet = new class_2663(p.networkId, (byte) 35);
                        CompletableFuture.runAsync(() -> handler.method_11148(packet), NETWORK).join();
                    }
                }
            }
            case "key" -> key(w[1]);
            case "click", "drag", "release" -> {
                double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
                List<String> flags = List.of(w).subList(3, w.length);
                class_11909 click = new class_11909(x, y, flags.contains("right") ? 1 : 0, flags.contains("shift"));
                if (client.field_1755 != null) {
                    if (w[0].equals("click")) client.field_1755.method_25402(click, false);
                    if (w[0].equals("drag")) client.field_1755.method_25403(click, x - mouseX, y - mouseY);
                    if (w[0].equals("release")) client.field_1755.method_25406(click);
                }
                mouseX = x;
                mouseY = y;
            }
            case "render" -> {
                class_332 context = new class_332(System.out);
                class_9779 tickCounter = new class_9779() { };
                for (HudElement element : HudElementRegistry.ELEMENTS) element.render(context, tickCounter);
                if (client.field_1755 != null) client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0f);
            }
            default -> System.err.println("unknown command: " + w[0]);
        }
        client.tick();
    }

    private static void key(String name) {
        switch (name) {
            case "F1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
            case "ESCAPE" -> {
                if (client.field_1755 != null) client.field_1755.method_25419();
            }
            default -> {
                if (client.field_1755 != null) return;
                for (class_304 b : KeyBindingHelper.REGISTERED) {
                    if (name.length() == 1 && b.code == name.charAt(0)) b.press();
                }
            }
        }
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing resource " + resource);
            return in.readAllBytes();
        }
    }

    private static <T> T json(String resource, Class<T> type) throws IOException {
        return GSON.fromJson(new String(read(resource), StandardCharsets.UTF_8), type);
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Hooks each {@code @Inject(at = @At("HEAD"))} method of the mixin class to its target methods. */
    @SuppressWarnings("unchecked")
    private static void hook(String mixinName) throws Exception {
        // @Mixin stays in the class file only, so its targets are read from there
        ClassNode node = new ClassNode();
        new ClassReader(read(mixinName.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
        List<Type> targets = new ArrayList<>();
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (a.desc.equals(Type.getDescriptor(Mixin.class))) targets = (List<Type>) a.values.get(a.values.indexOf("value") + 1);
        }
        Object mixin = create(mixinName);
        for (Method method : mixin.getClass().getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only injections whose first At is HEAD are hooked, while Mixin also applies other
            // injection points, which this stub skips.
            if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
            method.setAccessible(true);
            for (Type target : targets) {
                for (String targetMethod : inject.method()) {
                    HOOKS.computeIfAbsent(target.getClassName() + "." + targetMethod, k -> new ArrayList<>())
                            .add(new Hook(mixin, method));
                }
            }
        }
    }

    /** What the mixin's HEAD injections do to a target method: run first, each with a fresh CallbackInfo. */
    public static void runHeadHooks(Object target, String method, Object... args) {
        for (Hook hook : HOOKS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            withInfo[args.length] = new CallbackInfo(method, false);
            // The target goes on after each hook whatever the hook did with its CallbackInfo,
            // unlike Mixin, where cancelling a cancellable injection returns from the target
            // early.
            try {
                hook.method().invoke(hook.mixin(), withInfo);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
