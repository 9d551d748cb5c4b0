// Stand-in for Minecraft's BlockEntity: data at a block position, saved to and loaded from value trees.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected @Nullable Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public @Nullable Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Only marks the position unsaved, without Minecraft's comparator update of the neighbours.
     */
    public void setChanged() { if (level != null) level.blockEntityChanged(worldPosition); }
    protected void loadAdditional(ValueInput input) {}
    protected void saveAdditional(ValueOutput output) {}
    /**
     * Reads only what loadAdditional reads, whereas Minecraft also applies saved data components.
     */
    public void loadWithComponents(ValueInput input) { loadAdditional(input); }
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(new ValueOutput(tag));
        return tag;
    }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
