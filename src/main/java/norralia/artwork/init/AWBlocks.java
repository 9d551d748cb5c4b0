/*
 * Registers three blocks for each workstation type (worktable, workstation and workshop) and
 * indexes them in a nested map by type and then tier. For each tier, the static block passes one
 * sound type, shared by all three tiers, together with a pair of numbers that rises from tier to
 * tier. Every registration also creates a block item with the same path. It lists the block in the
 * mod's own creative tab and in the vanilla functional blocks tab. AWBlockEntities later reads
 * BLOCKS to find the blocks that belong to each tier.
 */
package norralia.artwork.init;

import norralia.artwork.api.ids.AWBlockIds;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;
import norralia.artwork.block.AWBlock;
import norralia.artwork.block.WorkshopBlock;
import norralia.artwork.block.WorkstationBlock;
import norralia.artwork.block.WorktableBlock;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AWBlocks
{
    public static final DeferredRegister.Blocks DR = DeferredRegister.createBlocks("artwork");

    /**
     * The outer map only holds types that went through register, so get throws a
     * NullPointerException for any other type and returns null for a missing tier.
     */
    public static final Map<AWEnumType, Map<AWEnumTier, DeferredBlock<? extends AWBlock>>> BLOCKS = new EnumMap<>(AWEnumType.class);

    static
    {
        register(AWEnumType.TAILOR, SoundType.WOOL);
        register(AWEnumType.CARPENTER, SoundType.CHERRY_WOOD);
        register(AWEnumType.MASON, SoundType.STONE);
        register(AWEnumType.BLACKSMITH, SoundType.NETHERITE_BLOCK);
        register(AWEnumType.JEWELER, SoundType.AMETHYST);
        register(AWEnumType.BASIC, SoundType.WOOD);
        register(AWEnumType.ENGINEER, SoundType.IRON);
        register(AWEnumType.MAGE, SoundType.ANCIENT_DEBRIS);
        register(AWEnumType.SCRIBE, SoundType.SHELF);
        register(AWEnumType.CHEMIST, SoundType.BONE_BLOCK);
        register(AWEnumType.FARMER, SoundType.GRAVEL);
        register(AWEnumType.CHEF, SoundType.CALCITE);
        register(AWEnumType.DESIGNER, SoundType.SCAFFOLDING);
        register(AWEnumType.TANNER, SoundType.PACKED_MUD);
        register(AWEnumType.POTTER, SoundType.DECORATED_POT);
    }

    public static DeferredBlock<? extends AWBlock> get(AWEnumType type, AWEnumTier tier)
    {
        return BLOCKS.get(type).get(tier);
    }

    private static void register(AWEnumType type, SoundType soundType)
    {
        // The lambdas run only when the deferred register builds each block, and each one captures
        // this call's type and soundType.
        register(type, AWEnumTier.WORKTABLE, prop -> new WorktableBlock(prop, type, soundType, 2.0f, 3.0f));
        register(type, AWEnumTier.WORKSTATION, prop -> new WorkstationBlock(prop, type, soundType, 3.0f, 6.0f));
        register(type, AWEnumTier.WORKSHOP, prop -> new WorkshopBlock(prop, type, soundType, 4.0f, 9.0f));
    }

    /**
     * Steps run in this order because the item registration needs the block holder, and the tab
     * lists keep the same order in which blocks are registered.
     */
    private static <B extends AWBlock> void register(AWEnumType type, AWEnumTier tier, Function<BlockBehaviour.Properties, B> blockFactory)
    {
        var id = AWBlockIds.get(type, tier);
        var deferredBlock = DR.registerBlock(id.getPath(), blockFactory);
        // The item is registered under the same path as the block, so the block and its item share
        // one id.
        AWItems.DR.registerSimpleBlockItem(id.getPath(), deferredBlock);
        AWCreativeTabs.add(deferredBlock);
        AWCreativeTabs.addExternal(CreativeModeTabs.FUNCTIONAL_BLOCKS, deferredBlock);

        // The inner map is created on a type's first tier; a repeated type and tier pair replaces
        // the earlier entry.
        BLOCKS.computeIfAbsent(type, (k) -> new EnumMap<>(AWEnumTier.class))
                .put(tier, deferredBlock);
    }
}
