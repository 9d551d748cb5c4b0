// Stand-in for NeoForge's FluidIngredient: a set of fluids, read as one fluid id or a list of ids.
package net.neoforged.neoforge.fluids.crafting;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidIngredient {
    /**
     * Reads only fluid ids, while NeoForge's codec also takes fluid tags and other ingredient
     * types.
     */
    public static final Codec<FluidIngredient> CODEC = Codec.withAlternative(
            BuiltInRegistries.FLUID.holderByNameCodec().listOf(1, Integer.MAX_VALUE),
            BuiltInRegistries.FLUID.holderByNameCodec().xmap(holder -> List.of(holder), List::getFirst)).xmap(FluidIngredient::new, FluidIngredient::fluids);
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidIngredient> STREAM_CODEC = ByteBufCodecs.holderRegistry(Registries.FLUID)
            .apply(ByteBufCodecs.list()).map(FluidIngredient::new, FluidIngredient::fluids);
    private final List<Holder<Fluid>> fluids;
    private FluidIngredient(List<Holder<Fluid>> fluids) {
        this.fluids = List.copyOf(fluids);
    }
    public List<Holder<Fluid>> fluids() {
        return fluids;
    }
    public boolean test(FluidStack stack) {
        return !stack.isEmpty() && fluids.stream().anyMatch(holder -> holder.value() == stack.getFluid());
    }
}
