// Stand-in for Minecraft's SoundType: the named block sound groups the mod picks.
package net.minecraft.world.level.block;

/**
 * Carries only a name, with no volume, pitch or sounds, unlike Minecraft's SoundType.
 */
public record SoundType(String name) {
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType CHERRY_WOOD = new SoundType("cherry_wood");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType NETHERITE_BLOCK = new SoundType("netherite_block");
    public static final SoundType AMETHYST = new SoundType("amethyst");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType IRON = new SoundType("iron");
    public static final SoundType ANCIENT_DEBRIS = new SoundType("ancient_debris");
    public static final SoundType SHELF = new SoundType("shelf");
    public static final SoundType BONE_BLOCK = new SoundType("bone_block");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType CALCITE = new SoundType("calcite");
    public static final SoundType SCAFFOLDING = new SoundType("scaffolding");
    public static final SoundType PACKED_MUD = new SoundType("packed_mud");
    public static final SoundType DECORATED_POT = new SoundType("decorated_pot");
}
