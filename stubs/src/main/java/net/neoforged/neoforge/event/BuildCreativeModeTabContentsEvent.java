// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: fired per tab after its own items, so mods add entries to it.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }
    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }
    public void accept(ItemLike item) {
        tab.accept(new ItemStack(item));
    }
}
