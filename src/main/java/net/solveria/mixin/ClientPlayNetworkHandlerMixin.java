package net.solveria.mixin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.solveria.TotemCounterManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    private static final int TOTEM_OF_UNDYING_STATUS = 35;

    // Entities already counted for the current packet; cleared on the next client task run
    private static final Set<UUID> recentlyCounted = new HashSet<>();

    @Inject(method = "method_11148", at = @At("HEAD"))
    private void solveria$onEntityStatus(class_2663 packet, CallbackInfo ci) {
        if (packet.method_11470() != TOTEM_OF_UNDYING_STATUS) return;

        class_310 client = class_310.method_1551();
        // The packet reaches this hook on the network thread first, then again on the client
        // thread: count on the client thread only.
        if (!client.method_18854()) return;
        if (client.field_1687 == null) return;

        class_1297 entity = packet.method_11469(client.field_1687);
        if (entity == null) return;

        // The handler can run more than once for the same packet; count each pop only once
        UUID id = entity.method_5667();
        // add returns false if this id is already in the set, so a repeat run before the queued
        // removal counts nothing.
        if (!recentlyCounted.add(id)) return;
        // Removal waits until the client runs this queued task, so the id stays blocked until
        // then.
        client.execute(() -> recentlyCounted.remove(id));

        // Checked before the class_1657 test so the local player goes to incrementSelf only. Other
        // entities that are not class_1657 are never counted.
        if (client.field_1724 != null && id.equals(client.field_1724.method_5667())) {
            TotemCounterManager.incrementSelf();
        } else if (entity instanceof class_1657 player) {
            String name = player.method_7334().name();
            TotemCounterManager.incrementOpponent(id, name);
        }
    }
}
