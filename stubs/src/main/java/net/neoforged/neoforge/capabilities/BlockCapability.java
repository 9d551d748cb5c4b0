// Stand-in for NeoForge's BlockCapability: looks a capability up by level and pos through the providers registered per block-entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jspecify.annotations.Nullable;

public final class BlockCapability<T, C> {
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    public @Nullable T getCapability(Level level, BlockPos pos, @Nullable C context) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ICapabilityProvider<BlockEntity, C, T> provider = blockEntity == null ? null : providers.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }
}
