// Stand-in for Minecraft's CreativeModeTabs: the host's functional-blocks tab, registered by bootstrap().
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"));
    public static void bootstrap() {
        // The display generator adds nothing, so this tab stays empty, unlike Minecraft's
        // functional-blocks tab, which lists many blocks.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, FUNCTIONAL_BLOCKS, CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.functional")).icon(() -> new ItemStack(Items.BUCKET)).displayItems((parameters, output) -> {}).build());
    }
}
