/*
 * Gives tests one booted client host with the test datapack, and a fresh table to work on. Every
 * test may call boot(); the pack loads only while loaded is still -1. place() resets the player
 * and the sound logs, puts a table at one of eight spots and ticks the level; open(), table() and
 * fill() then act on the returned position.
 */
package norralia.artwork;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.blockentity.AWBlockEntity;
import norralia.artwork.init.AWBlocks;
import norralia.artwork.menu.AWMenu;

import host.Launcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/** Boots the mod once per test JVM through the start, as a single-player client, with the test datapack. */
final class TestHost {
    static final Path PACK = Path.of("src/test/resources/pack");
    /**
     * This is -1 until the pack has loaded, then the count that loadDatapack returned. A failed
     * load leaves it at -1, so the next boot tries again.
     */
    private static int loaded = -1;
    /**
     * It only grows; place() takes it modulo 8 to pick the x position.
     */
    private static int next;

    static void boot() {
        Launcher.boot(Dist.CLIENT);
        if (loaded < 0) {
            try {
                loaded = Launcher.loadDatapack(PACK);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    static int loadedRecipes() {
        boot();
        return loaded;
    }

    static ServerLevel level() {
        return Launcher.serverLevel;
    }

    static ServerPlayer player() {
        return Launcher.player;
    }

    /** Places a table next to a player whose menu, inventory, levels and drops are reset. */
    static BlockPos place(AWEnumType type, AWEnumTier tier) {
        boot();
        ServerPlayer player = player();
        if (player.containerMenu != null) player.closeContainer();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        player.experienceLevel = 0;
        player.creative = false;
        player.dropped.clear();
        // Both sound logs are emptied, so a test sees only the sounds made after this call.
        level().sounds.clear();
        Launcher.clientLevel.sounds.clear();
        // The ninth call lands at (0, 0, 1) again, since 8 % 8 is 0, and the new block replaces
        // the earlier table there.
        BlockPos pos = new BlockPos(next++ % 8, 0, 1);
        level().setBlockAndUpdate(pos, AWBlocks.get(type, tier).get().defaultBlockState());
        level().tick();
        return pos;
    }

    /** The player uses the table block; returns the server menu. */
    static AWMenu open(BlockPos pos) {
        level().getBlockState(pos).useWithoutItem(level(), player(), new BlockHitResult(pos, Direction.UP));
        // A null menu casts to null, and a menu of another class throws ClassCastException.
        return (AWMenu) player().containerMenu;
    }

    static AWBlockEntity table(BlockPos pos) {
        return (AWBlockEntity) level().getBlockEntity(pos);
    }

    static ItemStack stack(ItemLike item, int count) {
        return new ItemStack(item, count);
    }

    /** A pipe fills the table's tank through the fluid capability; returns what went in. */
    static int fill(BlockPos pos, Fluid fluid, int amount) {
        // getCapability gives null when no handler is exposed on that side, which would then fail
        // at insert.
        var handler = level().getCapability(Capabilities.Fluid.BLOCK, pos, Direction.UP);
        try (Transaction tx = Transaction.openRoot()) {
            int inserted = handler.insert(0, FluidResource.of(fluid), amount, tx);
            // Without this commit, closing the root transaction would roll the insert back. The
            // result may be below amount when the tank is full.
            tx.commit();
            return inserted;
        }
    }

    private TestHost() {
    }
}
