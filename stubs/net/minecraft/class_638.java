package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's class_638 (ClientWorld), not the real game: entities by network id. */
public class class_638 {
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public void add(class_1297 entity) {
        entities.put(entity.networkId, entity);
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 e : entities.values()) {
            if (e instanceof class_1657 p && p.method_5667().equals(uuid)) return p;
        }
        return null;
    }
}
