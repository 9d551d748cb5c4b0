/*
 * Table block of the workstation tier: the constructor passes everything through and fixes the
 * tier to WORKSTATION, so the block creates the workstation block entity.
 */
package norralia.artwork.block;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import net.minecraft.world.level.block.SoundType;

public class WorkstationBlock extends AWBlock {
    public WorkstationBlock(Properties properties, AWEnumType type, SoundType soundType, float destroyTime, float explosionResistance) {
        super(properties, type, AWEnumTier.WORKSTATION, soundType, destroyTime, explosionResistance);
    }
}
