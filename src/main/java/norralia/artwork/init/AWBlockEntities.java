/*
 * Registers one block entity type per workstation tier through a deferred register and keeps each
 * holder in an enum map keyed by tier. The static block fills the map when the class loads, but
 * each type's supplier runs only when the register resolves it. At that point the supplier gathers
 * every block of its tier from AWBlocks.BLOCKS and calls get on each block holder, so those blocks
 * must already be in the block registry.
 */
package norralia.artwork.init;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.blockentity.WorkshopBlockEntity;
import norralia.artwork.blockentity.WorkstationBlockEntity;
import norralia.artwork.blockentity.WorktableBlockEntity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AWBlockEntities
{
    public static final DeferredRegister<BlockEntityType<?>> DR = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "artwork");
    /**
     * The holder's value type is widened to a wildcard so that the three tiers, each with its own
     * block entity class, fit in one map; get returns null for a tier that was never registered.
     */
    public static final Map<AWEnumTier, DeferredHolder<BlockEntityType<?>, BlockEntityType<? extends AWBlockEntity>>> ENTITIES = new EnumMap<>(AWEnumTier.class);

    static
    {
        register(AWEnumTier.WORKTABLE, WorktableBlockEntity::new);
        register(AWEnumTier.WORKSTATION, WorkstationBlockEntity::new);
        register(AWEnumTier.WORKSHOP, WorkshopBlockEntity::new);
    }

    public static DeferredHolder<BlockEntityType<?>, BlockEntityType<? extends AWBlockEntity>> get(AWEnumTier tier)
    {
        return ENTITIES.get(tier);
    }

    /**
     * The registry path comes from ArtWork.makeId(tier.getName()), so each tier needs a distinct
     * name or two registrations would share one path.
     */
    private static <T extends AWBlockEntity> void register(AWEnumTier tier, BlockEntityFactory<T> factory)
    {
        var id = ArtWork.makeId(tier.getName());

        var holder = DR.register(id.getPath(), () ->
        {
            // Every block of this tier, across all types, is valid for the block entity
            var validBlocks = AWBlocks.BLOCKS.values().stream()
                    .map((tierMap) -> tierMap.get(tier))
                    .filter(Objects::nonNull)
                    .map(DeferredHolder::get)
                    .toArray(Block[]::new);

            // factory::create adapts the local factory interface to the constructor
            // BlockEntityType expects; a tier with no blocks gets an empty valid-block array.
            return new BlockEntityType<>(factory::create, validBlocks);
        });

        //noinspection unchecked
        DeferredHolder<BlockEntityType<?>, BlockEntityType<? extends AWBlockEntity>> wildcardHolder = (DeferredHolder<BlockEntityType<?>, BlockEntityType<? extends AWBlockEntity>>) (DeferredHolder<?, ?>) holder;

        // Generics are invariant, so a holder of BlockEntityType<T> cannot be assigned to the
        // wildcard form without the unchecked cast through DeferredHolder<?, ?> above; registering
        // a tier twice replaces its earlier map entry.
        ENTITIES.put(tier, wildcardHolder);
    }

    /**
     * Same parameter shape as the constructor reference BlockEntityType takes, so each tier's
     * constructor reference fits here.
     */
    @FunctionalInterface
    interface BlockEntityFactory<T extends BlockEntity>
    {
        T create(BlockPos blockPos, BlockState blockState);
    }
}
