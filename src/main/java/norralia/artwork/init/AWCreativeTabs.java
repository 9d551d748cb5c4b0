/*
 * Gathers items during registration and shows them in creative tabs. add feeds the mod's own tab,
 * which init registers. addExternal files items under another tab's key, and initExternal adds
 * them when that tab's contents event fires. Both lists are read only when tab contents are built,
 * so items added before then still appear.
 */
package norralia.artwork.init;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import norralia.artwork.api.ids.AWCreativeTabIds;
import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class AWCreativeTabs
{
    /**
     * HashMultimap stores each tab and item pair once, and its iteration order within a tab is not
     * insertion order.
     */
    private static final Multimap<ResourceKey<CreativeModeTab>, ItemLike> externalItemDefs = HashMultimap.create();
    /**
     * A list keeps insertion order and duplicates, and that order is the order shown in the mod's
     * tab.
     */
    private static final List<ItemLike> itemDefs = new ArrayList<>();

    public static void init(Registry<CreativeModeTab> reg)
    {
        var tab = CreativeModeTab.builder()
                .title(Component.translatable("gui.artwork.creative_tab"))
                .icon(() -> AWBlocks.get(AWEnumType.BASIC, AWEnumTier.WORKTABLE).toStack(1))
                .displayItems(AWCreativeTabs::buildDisplayItems)
                .build();

        Registry.register(reg, AWCreativeTabIds.MAIN, tab);
    }

    public static void initExternal(BuildCreativeModeTabContentsEvent contents)
    {
        // A tab with no entries yields an empty collection, so nothing is added to it.
        for (var itemDefinition : externalItemDefs.get(contents.getTabKey()))
            contents.accept(itemDefinition);
    }

    public static void add(ItemLike item)
    {
        itemDefs.add(item);
    }

    public static void addExternal(ResourceKey<CreativeModeTab> tab, ItemLike item)
    {
        externalItemDefs.put(tab, item);
    }

    private static void buildDisplayItems(CreativeModeTab.ItemDisplayParameters itemDisplayParameters, CreativeModeTab.Output output)
    {
        for (var item : itemDefs)
            output.accept(item);
    }
}
