/*
 * Builds item tag keys in the artwork namespace: one for all tables, one for each table type and
 * one for each tier, all under the tables path.
 */
package norralia.artwork.api.ids;

import norralia.artwork.ArtWork;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class AWTags {
    public static final class Items {
        public static final TagKey<Item> ALL_TABLES = create("tables");

        public static TagKey<Item> forType(AWEnumType type) {
            return create("tables/" + type.getName());
        }

        /**
         * Tier tags sit beside type tags under tables/, for example artwork:tables/workshop. The
         * two enums share no name, so their paths stay distinct.
         */
        public static TagKey<Item> forTier(AWEnumTier tier) {
            return create("tables/" + tier.getName());
        }

        private static TagKey<Item> create(String path) {
            return TagKey.create(Registries.ITEM, ArtWork.makeId(path));
        }

        private Items() {
        }
    }

    private AWTags() {
    }
}
