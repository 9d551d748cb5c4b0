/*
 * Table block of the worktable tier: the constructor passes everything through and fixes the tier
 * to WORKTABLE, so the block creates the worktable block entity.
 */
package norralia.artwork.block;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import net.minecraft.world.level.block.SoundType;

public class WorktableBlock extends AWBlock {
    public WorktableBlock(Properties properties, AWEnumType type, SoundType soundType, float destroyTime, float explosionResistance) {
        super(properties, type, AWEnumTier.WORKTABLE, soundType, destroyTime, explosionResistance);
    }
}
