package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

/** Stand-in for Fabric API's HUD registry, not the real Fabric: the game draws these each frame. */
public final class HudElementRegistry {
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }
}
