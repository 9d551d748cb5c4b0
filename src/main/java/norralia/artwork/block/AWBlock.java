/*
 * Shares construction and behaviour across the three table tiers. The constructor folds the sound
 * and the strength into the block properties, newBlockEntity picks the block entity type by tier,
 * and a use with an empty hand on the server opens that entity's menu. Subclasses fix the tier and
 * pass everything else through.
 */
package norralia.artwork.block;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.init.AWBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * Base table block. It holds the block entity of its tier, and using it opens that block entity's
 * menu with the block position written to the open-menu data.
 */
public abstract class AWBlock extends Block implements EntityBlock {
    protected final AWEnumType type;
    protected final AWEnumTier tier;

    protected AWBlock(Properties properties, AWEnumType type, AWEnumTier tier, SoundType soundType, float destroyTime, float explosionResistance) {
        // The sound and strength are applied to the given properties before Block's constructor
        // reads them. destroyTime sets how long mining takes and explosionResistance sets blast
        // resistance.
        super(properties.sound(soundType).strength(destroyTime, explosionResistance));
        this.type = type;
        this.tier = tier;
    }

    public AWEnumType getTableType() {
        return type;
    }

    public AWEnumTier getTableTier() {
        return tier;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NonNull BlockPos pos, @NonNull BlockState state) {
        // The block entity type depends only on the tier; the trade type is not passed here.
        return AWBlockEntities.get(tier).get().create(pos, state);
    }

    @Override
    protected @NonNull InteractionResult useWithoutItem(@NonNull BlockState state, Level level, @NonNull BlockPos pos, @NonNull Player player, @NonNull BlockHitResult hitResult) {
        // The client menu is built from the block pos written here (AWMenu's client constructor).
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof AWBlockEntity blockEntity) {
            serverPlayer.openMenu(blockEntity, buf -> buf.writeBlockPos(pos));
        }
        // SUCCESS is returned on both sides, even when no AW block entity was found, so the use
        // always counts as handled.
        return InteractionResult.SUCCESS;
    }
}
