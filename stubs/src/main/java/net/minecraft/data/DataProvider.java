// Stand-in for Minecraft's data provider: writes its JSON files when run.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public interface DataProvider {
    void run() throws IOException;

    static void saveStable(Path path, JsonElement json) throws IOException {
        Files.createDirectories(path.getParent());
        // Keeps the keys in insertion order, unlike Minecraft, which sorts them before writing.
        Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json));
    }

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }
}
