// Stand-in for Minecraft's Level: blocks and block entities by position, game time, sounds kept as records.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import org.jspecify.annotations.Nullable;

public abstract class Level {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    public final Set<BlockPos> unsaved = new HashSet<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    public abstract boolean isClientSide();
    public abstract List<? extends Player> players();
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public void tick() { gameTime++; }
    public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    /**
     * Gives null for a position that was never set, whereas Minecraft gives an air state there.
     */
    public @Nullable BlockState getBlockState(BlockPos pos) { return states.get(pos); }
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /**
     * Ignores flags and always returns true, whereas Minecraft returns false when the block does
     * not change.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        removeBlockEntity(pos);
        states.put(pos, state);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            if (blockEntity != null) setBlockEntity(blockEntity);
        }
        return true;
    }
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }
    public void blockEntityChanged(BlockPos pos) { unsaved.add(pos); }
    /**
     * Does nothing here, whereas Minecraft's server level sends the change to nearby clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public <T, C> @Nullable T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, context);
    }
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(player, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public record PlayedSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
