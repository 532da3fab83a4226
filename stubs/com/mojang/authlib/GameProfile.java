package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for authlib's game profile, not the real authlib. */
public record GameProfile(UUID id, String name) {
}
