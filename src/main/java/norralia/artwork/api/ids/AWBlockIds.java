/*
 * Builds the registry id of a table block from its type and tier, in the artwork namespace.
 */
package norralia.artwork.api.ids;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import net.minecraft.resources.Identifier;

public final class AWBlockIds {
    /**
     * The tier comes first: worktable and tailor give artwork:worktable_tailor.
     */
    public static Identifier get(AWEnumType type, AWEnumTier tier) {
        // getName lower-cases the enum constant, so the whole path is lower case.
        return ArtWork.makeId(tier.getName() + "_" + type.getName());
    }

    private AWBlockIds() {
    }
}
