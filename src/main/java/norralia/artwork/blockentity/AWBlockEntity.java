/*
 * Base block entity for the crafting tables, holding an item list of 9 slots plus the grid size
 * squared and a single fluid tank. The table type and tier are read from the block when the entity
 * is created, and the tank capacity comes from the server config for that tier. Items and fluid
 * are saved together, with the fluid under a "Fluid" child, and the same full save is sent to
 * clients as the update tag. When the tank changes, the entity is marked dirty and, on the server,
 * a block update is triggered so clients resync. Subclasses supply the grid size and the menu.
 */
package norralia.artwork.blockentity;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.block.AWBlock;
import norralia.artwork.config.AWServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public abstract class AWBlockEntity extends BaseContainerBlockEntity {
    /**
     * Holds 9 + gridSize² slots; loadAdditional and setItems replace the list, so any reference to
     * the old list held elsewhere goes stale.
     */
    protected NonNullList<ItemStack> items;
    protected FluidStacksResourceHandler fluidHandler;

    protected final AWEnumType type;
    protected final AWEnumTier tier;

    protected AWBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);

        // Unchecked cast: an entity on a block that is not an AWBlock throws ClassCastException
        // here; type and tier are fixed for the entity's life.
        AWBlock block = (AWBlock) this.getBlockState().getBlock();
        this.type = block.getTableType();
        this.tier = block.getTableTier();

        // Calls the subclass's getGridSize during construction, before subclass fields exist, so
        // it must return a constant; e.g. grid 3 gives 9 + 9 = 18 slots, 4 gives 25, 5 gives 34.
        this.items = NonNullList.withSize(9 + this.getGridSize() * this.getGridSize(), ItemStack.EMPTY);

        // 初始化流体处理器
        this.fluidHandler = new FluidStacksResourceHandler(1, AWServerConfig.getFluidCapacity(this.tier)) {
            @Override
            protected void onContentsChanged(int index, @NonNull FluidStack previousContents) {
                AWBlockEntity.this.setChanged();
                // 触发客户端同步
                if (level != null && !level.isClientSide()) {
                    level.sendBlockUpdated(pos, AWBlockEntity.this.getBlockState(), AWBlockEntity.this.getBlockState(), 3);
                }
            }
        };
    }

    // 获取流体处理器
    public FluidStacksResourceHandler getFluidHandler() {
        return fluidHandler;
    }

    // 获取合成类型和等级
    public AWEnumType getTableType() {
        return type;
    }
    public AWEnumTier getTableTier() {
        return tier;
    }

    // 定义获取 gridSize 的抽象方法
    public abstract int getGridSize();

    // 提供默认名称显示
    protected @NonNull Component getDefaultName() {
        return this.getBlockState().getBlock().getName();
    }

    // 读取方块实体持久数据
    @Override
    protected void loadAdditional(@NonNull ValueInput input) {
        super.loadAdditional(input);
        // Rebuilds an empty list of the current size before loading, so slots missing from the
        // saved data end up empty instead of keeping stale stacks.
        this.items = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
        // A save with no Fluid child leaves the tank as it was constructed.
        input.child("Fluid").ifPresent(this.fluidHandler::deserialize);
    }

    // 存储方块实体持久数据
    @Override
    protected void saveAdditional(@NonNull ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
        // Written under the same Fluid key that loadAdditional reads.
        this.fluidHandler.serialize(output.child("Fluid"));
    }

    // 返回物品列表
    protected @NonNull NonNullList<ItemStack> getItems() {
        return this.items;
    }

    // 设置物品列表
    protected void setItems(@NonNull NonNullList<ItemStack> items) {
        this.items = items;
    }

    // 返回容器大小
    public int getContainerSize() {
        return this.items.size();
    }

    // 设置容器物品
    @Override
    public void setItem(int slot, @NonNull ItemStack stack, boolean isInserting) {
        super.setItem(slot, stack, isInserting);
    }

    // 允许任意物品放入任意槽位
    @Override
    public boolean canPlaceItem(int slot, @NonNull ItemStack stack) {
        // No slot filtering: any stack is accepted in any slot, including automated insertion.
        return true;
    }

    // 网络序列化数据
    @Override
    public @NonNull CompoundTag getUpdateTag(HolderLookup.@NonNull Provider registries) {
        // Sends the full saved data, items and fluid, so the client copy matches the server on
        // chunk load and on every block update.
        return saveWithoutMetadata(registries);
    }
    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // Packet built from getUpdateTag, sent when the tank callback above calls
        // sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
