/*
 * Boots the test host, runs data generation into a temporary folder and reads back the JSON it
 * wrote. For every type and tier pair it checks the blockstate, the item model and the block loot
 * table. It also checks the per-type, per-tier and all-tables item tags, and the axe and pickaxe
 * mining tags. The helpers read a JSON file, collect a tag's values into a sorted set, and build
 * the expected artwork ids.
 */
package norralia.artwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import norralia.artwork.api.reference.AWEnumTier;
import norralia.artwork.api.reference.AWEnumType;

import host.Launcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data run writes models, blockstates, loot tables and tags from the mod's providers. */
class DataGenTest {
    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static Set<String> values(Path file) throws IOException {
        Set<String> ids = new TreeSet<>();
        // TreeSet sorts the values and drops duplicates, so the comparison ignores the order in
        // which the generator wrote them.
        read(file).getAsJsonArray("values").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    static Set<String> ids(List<AWEnumType> types, List<AWEnumTier> tiers) {
        Set<String> ids = new TreeSet<>();
        // Ids put the tier before the type, as AWBlockIds does: WORKSHOP with BASIC gives
        // artwork:workshop_basic.
        for (AWEnumType type : types) for (AWEnumTier tier : tiers) ids.add("artwork:" + tier.getName() + "_" + type.getName());
        return ids;
    }

    @Test
    void dataRunWritesEveryTableFile(@TempDir Path out) throws IOException {
        TestHost.boot();
        Launcher.runData(out);
        List<AWEnumType> types = List.of(AWEnumType.values());
        List<AWEnumTier> tiers = List.of(AWEnumTier.values());
        for (AWEnumType type : types) {
            for (AWEnumTier tier : tiers) {
                String path = tier.getName() + "_" + type.getName();
                // The model path reverses that order, with the type folder first and then the
                // tier: BASIC with WORKSHOP gives artwork:block/basic/workshop.
                String model = "artwork:block/" + type.getName() + "/" + tier.getName();
                JsonObject state = read(out.resolve("assets/artwork/blockstates/" + path + ".json"));
                // Only the empty-key variant is read, which is the one covering every state.
                assertEquals(model, state.getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
                assertEquals(model, read(out.resolve("assets/artwork/items/" + path + ".json")).getAsJsonObject("model").get("model").getAsString());
                JsonObject loot = read(out.resolve("data/artwork/loot_table/blocks/" + path + ".json"));
                assertEquals("minecraft:block", loot.get("type").getAsString());
                // The first entry of the first pool must name the table itself, so the block drops
                // as its own item.
                assertEquals("artwork:" + path, loot.getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
            }
            assertEquals(ids(List.of(type), tiers), values(out.resolve("data/artwork/tags/item/tables/" + type.getName() + ".json")));
        }
        try (var files = Files.list(out.resolve("assets/artwork/blockstates"))) {
            // Fifteen types times three tiers give 45 blockstate files, so any extra or missing
            // file breaks the count.
            assertEquals(45, files.count());
        }
        for (AWEnumTier tier : tiers) {
            assertEquals(ids(types, List.of(tier)), values(out.resolve("data/artwork/tags/item/tables/" + tier.getName() + ".json")));
        }
        assertEquals(ids(types, tiers), values(out.resolve("data/artwork/tags/item/tables.json")));
        // Worktables take the axe, workstations the pickaxe, workshops both.
        assertEquals(ids(types, List.of(AWEnumTier.WORKTABLE, AWEnumTier.WORKSHOP)), values(out.resolve("data/minecraft/tags/block/mineable/axe.json")));
        assertEquals(ids(types, List.of(AWEnumTier.WORKSTATION, AWEnumTier.WORKSHOP)), values(out.resolve("data/minecraft/tags/block/mineable/pickaxe.json")));
    }
}
