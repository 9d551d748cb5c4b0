// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names, registered when this class loads.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent SHEEP_SHEAR = register("entity.sheep.shear");
    public static final SoundEvent ANVIL_USE = register("block.anvil.use");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent DECORATED_POT_STEP = register("block.decorated_pot.step");
    public static final SoundEvent SMOKER_SMOKE = register("block.smoker.smoke");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = register("ui.cartography_table.take_result");
    public static final SoundEvent UI_STONECUTTER_TAKE_RESULT = register("ui.stonecutter.take_result");
    public static final SoundEvent UI_LOOM_TAKE_RESULT = register("ui.loom.take_result");
    public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew");
    public static final SoundEvent PISTON_EXTEND = register("block.piston.extend");
    public static final SoundEvent AXE_STRIP = register("item.axe.strip");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = register("block.enchantment_table.use");
    public static final SoundEvent WOOD_HIT = register("block.wood.hit");
    public static final SoundEvent COMPOSTER_READY = register("block.composter.ready");
    public static final SoundEvent ITEM_BREAK = register("entity.item.break");
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_LEATHER = BuiltInRegistries.SOUND_EVENT.registerForHolder(Identifier.withDefaultNamespace("item.armor.equip_leather"), new SoundEvent(Identifier.withDefaultNamespace("item.armor.equip_leather")));

    public static void bootstrap() {
    }

    private static SoundEvent register(String name) {
        var id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, new SoundEvent(id));
    }
}
