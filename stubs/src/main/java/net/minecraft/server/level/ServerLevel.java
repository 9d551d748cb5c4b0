// Stand-in for Minecraft's ServerLevel: the server's level; block changes and block-entity updates reach the client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RecipeManager recipeManager;
    private final @Nullable ClientLevel client;

    public ServerLevel(RecipeManager recipeManager, @Nullable ClientLevel client) {
        this.recipeManager = recipeManager;
        this.client = client;
    }

    @Override public boolean isClientSide() { return false; }
    @Override public List<ServerPlayer> players() { return players; }
    public RecipeManager recipeAccess() { return recipeManager; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        super.setBlock(pos, state, flags);
        if (client != null) client.setBlock(pos, state, flags);
        if ((flags & 2) != 0) sendBlockUpdated(pos, state, state, flags);
        // Returns true even when the state did not change, while Minecraft's setBlock then returns
        // false; the client level is updated directly, not through packets.
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        Packet<ClientGamePacketListener> packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (client != null && packet != null) packet.handle(client);
    }
}
