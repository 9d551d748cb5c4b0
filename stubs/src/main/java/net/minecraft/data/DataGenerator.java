// Stand-in for Minecraft's data generator: runs every provider added to its pack into the output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.vanillaPackOutput = new PackOutput(outputFolder);
    }

    public PackGenerator getVanillaPack(boolean toRun) {
        return new PackGenerator(toRun, vanillaPackOutput);
    }

    public void run() throws IOException {
        // Runs each provider in turn with no cache of earlier output, unlike Minecraft, which
        // skips files that did not change.
        for (DataProvider provider : providers) provider.run();
    }

    public class PackGenerator {
        private final boolean toRun;
        private final PackOutput output;

        PackGenerator(boolean toRun, PackOutput output) {
            this.toRun = toRun;
            this.output = output;
        }

        public <T extends DataProvider> T addProvider(DataProvider.Factory<T> factory) {
            T provider = factory.create(output);
            if (toRun) providers.add(provider);
            return provider;
        }
    }
}
