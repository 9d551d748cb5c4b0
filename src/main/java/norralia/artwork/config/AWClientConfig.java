/*
 * Builds the client config spec in a static initializer. It holds one boolean, default true, under
 * an "audio" section that switches crafting sounds for all tables.
 */
package norralia.artwork.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side configuration for ArtWork mod.
 * Controls client-side features like audio and visual effects.
 */
public final class AWClientConfig {
    public static final ModConfigSpec SPEC;

    // Audio configs
    public static final ModConfigSpec.BooleanValue ENABLE_CRAFT_SOUNDS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("audio");
        ENABLE_CRAFT_SOUNDS = builder
                .comment("Enable or disable crafting sound effects for all tables.")
                .translation("artwork.configuration.client.enable_craft_sounds")
                .define("enableCraftSounds", true);
        // Closes the audio section before the spec is built.
        builder.pop();

        SPEC = builder.build();
    }

    private AWClientConfig() {
    }
}
