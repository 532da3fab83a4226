package net.minecraft;

/** Stand-in for Minecraft's class_9779 (RenderTickCounter), not the real game: only handed on. */
public interface class_9779 {
}
