// Stand-in for Minecraft's data pack output: where generated files go.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    // For example DATA_PACK, "loot_table" and artwork:blocks/a give data/artwork/loot_table/blocks/a.json.
    public Path json(Target target, String kind, Identifier id) {
        return outputFolder.resolve(target.folder).resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String folder;

        Target(String folder) {
            this.folder = folder;
        }
    }
}
