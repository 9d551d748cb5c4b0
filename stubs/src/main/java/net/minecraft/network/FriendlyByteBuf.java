// Stand-in for Minecraft's FriendlyByteBuf: a view sharing the source buffer's bytes and indexes, with the game's extra reads and writes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import java.nio.ByteOrder;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf extends SwappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        // Swapping the swapped view back keeps the source's byte order.
        super(source.order(ByteOrder.LITTLE_ENDIAN));
    }

    public BlockPos readBlockPos() {
        return BlockPos.STREAM_CODEC.decode(this);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        BlockPos.STREAM_CODEC.encode(this, pos);
        return this;
    }
}
