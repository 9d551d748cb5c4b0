/*
 * Builds the server config spec in a static initializer, with one integer fluid capacity per table
 * tier under a "fluid_capacity" section. getFluidCapacity maps a tier to its configured value.
 */
package norralia.artwork.config;

import norralia.artwork.api.reference.AWEnumTier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side configuration for ArtWork mod.
 * Controls fluid tank capacities for workshop tables.
 */
public final class AWServerConfig {
    public static final ModConfigSpec SPEC;

    // Fluid capacity in millibuckets (mB)
    public static final ModConfigSpec.IntValue WORKTABLE_FLUID_CAPACITY;
    public static final ModConfigSpec.IntValue WORKSTATION_FLUID_CAPACITY;
    public static final ModConfigSpec.IntValue WORKSHOP_FLUID_CAPACITY;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Fluid Capacity Configs
        builder.push("fluid_capacity");

        // Each capacity is clamped to the range 1,000 to 1,000,000 mB. The defaults double per
        // tier: 4000, 8000, 16000.
        WORKTABLE_FLUID_CAPACITY = builder
                .comment("Fluid tank capacity in millibuckets (mB) for Worktable. Default: 4000 (4 buckets).")
                .translation("artwork.configuration.server.worktable_fluid_capacity")
                .defineInRange("worktableFluidCapacity", 4000, 1000, 1_000_000);

        WORKSTATION_FLUID_CAPACITY = builder
                .comment("Fluid tank capacity in millibuckets (mB) for Workstation. Default: 8000 (8 buckets).")
                .translation("artwork.configuration.server.workstation_fluid_capacity")
                .defineInRange("workstationFluidCapacity", 8000, 1000, 1_000_000);

        WORKSHOP_FLUID_CAPACITY = builder
                .comment("Fluid tank capacity in millibuckets (mB) for Workshop. Default: 16000 (16 buckets).")
                .translation("artwork.configuration.server.workshop_fluid_capacity")
                .defineInRange("workshopFluidCapacity", 16000, 1000, 1_000_000);

        builder.pop();

        // Built only after pop, so all three values sit inside the fluid_capacity section.
        SPEC = builder.build();
    }

    /**
     * Get the fluid capacity for a given table tier.
     *
     * @param tier the table tier
     * @return the fluid capacity in millibuckets
     */
    public static int getFluidCapacity(AWEnumTier tier) {
        // Reads the config value on each call instead of caching it, so it needs the server config
        // to be loaded; NeoForge rejects get() before that. The switch has no default, so a new
        // tier needs a case to compile.
        return switch (tier) {
            case WORKTABLE -> WORKTABLE_FLUID_CAPACITY.get();
            case WORKSTATION -> WORKSTATION_FLUID_CAPACITY.get();
            case WORKSHOP -> WORKSHOP_FLUID_CAPACITY.get();
        };
    }

    private AWServerConfig() {
    }
}
