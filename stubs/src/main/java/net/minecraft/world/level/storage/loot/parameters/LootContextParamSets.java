// Stand-in for Minecraft's loot parameter sets: a set is named by the loot table type it gives.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;

public final class LootContextParamSets {
    public static final Identifier BLOCK = Identifier.withDefaultNamespace("block");
}
