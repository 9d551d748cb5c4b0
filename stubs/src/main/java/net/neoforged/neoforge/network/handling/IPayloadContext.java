// Stand-in for NeoForge's IPayloadContext: the receiving side's player; work runs at once, as on the main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    default void enqueueWork(Runnable task) { task.run(); }
}
