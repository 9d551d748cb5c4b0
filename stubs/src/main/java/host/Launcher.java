// Stand-in for NeoForge's loader (FML) starting a game: loads the mod for a dist as NeoForge would, then prints what it registered.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Launcher {
    public static Dist dist;
    public static IEventBus modBus;
    public static ModContainer container;
    public static Object mod;
    public static MinecraftServer server;
    public static ServerLevel serverLevel;
    public static ClientLevel clientLevel;
    public static ServerPlayer player;
    public static LocalPlayer clientPlayer;

    // usage: client | server | data, then a datapack folder (client, server) or an output folder (data)
    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "server";
        boot(mode.equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        if (mode.equals("data")) {
            Path out = Path.of(args.length > 1 ? args[1] : "generated");
            runData(out);
            System.out.println("data written under " + out.toAbsolutePath());
            return;
        }
        if (args.length > 1) System.out.println("recipes loaded: " + loadDatapack(Path.of(args[1])));
        print();
    }

    // Once per JVM: the mod's registers are static.
    public static synchronized void boot(Dist side) {
        if (modBus != null) return;
        dist = side;
        SoundEvents.bootstrap();
        Fluids.bootstrap();
        Items.bootstrap();
        CreativeModeTabs.bootstrap();
        // The event bus logs through log4j-api; its simple logger serves here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        modBus = BusBuilder.builder().build();
        // The mod id is fixed here, unlike NeoForge, which gives each container the id its
        // neoforge.mods.toml declares.
        container = new ModContainer("artwork");
        try {
            // Only a constructor taking exactly an event bus and a container is looked up, unlike
            // NeoForge, which also accepts other orders and other parameters such as Dist.
            mod = findModClass(side).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("could not construct the mod", e);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES.values()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        if (side == Dist.CLIENT) modBus.post(new RegisterMenuScreensEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(null);
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab))));
        }
        // The game: a server with its level and one player; on the client, the client level and player joined to them.
        RecipeManager recipes = new RecipeManager();
        server = new MinecraftServer(recipes);
        ServerLifecycleHooks.setCurrentServer(server);
        if (side == Dist.CLIENT) {
            clientLevel = new ClientLevel();
            clientPlayer = new LocalPlayer(clientLevel);
            Minecraft.getInstance().level = clientLevel;
            Minecraft.getInstance().player = clientPlayer;
        }
        serverLevel = server.overworld = new ServerLevel(recipes, clientLevel);
        player = new ServerPlayer(serverLevel, clientPlayer);
    }

    // NeoForge finds a mod by its mods.toml, then its @Mod class for this dist in the same jar or folder.
    private static Class<?> findModClass(Dist side) throws IOException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<String> names = new ArrayList<>();
            if (url.getProtocol().equals("jar")) {
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) names.add(entry.getName());
            } else {
                Path root = Path.of(URI(url)).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
            for (String name : names) {
                if (!name.endsWith(".class")) continue;
                Class<?> cls = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                Mod annotation = cls.getAnnotation(Mod.class);
                // The first matching @Mod class is returned and its mod id is not checked, unlike
                // NeoForge, which constructs every @Mod class of the mod whose dist matches.
                if (annotation != null && List.of(annotation.dist()).contains(side)) return cls;
            }
        }
        throw new ClassNotFoundException("no @Mod class for " + side);
    }

    private static java.net.URI URI(URL url) {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Loads data/<namespace>/recipe/**.json of a datapack folder into the server's recipes.
    public static int loadDatapack(Path pack) throws IOException {
        Map<Identifier, JsonElement> json = new LinkedHashMap<>();
        // Only this folder is read, unlike the game, which also loads the data each mod carries in
        // its own jar.
        Path data = pack.resolve("data");
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                Path rel = data.relativize(file);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                json.put(Identifier.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5)), JsonParser.parseString(Files.readString(file)));
            }
        }
        server.getRecipeManager().load(json);
        return server.getRecipeManager().getRecipes().size();
    }

    // The data run: both gather events, then every provider writes under the folder.
    public static void runData(Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        // Providers get an empty registry lookup here, unlike a NeoForge data run, which hands
        // them the game's registries.
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(RegistryAccess.EMPTY);
        modBus.post(new GatherDataEvent.Client(generator, lookup));
        modBus.post(new GatherDataEvent.Server(generator, lookup));
        generator.run();
    }

    private static void print() {
        count("blocks", BuiltInRegistries.BLOCK);
        count("block items", BuiltInRegistries.ITEM);
        count("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        count("menu types", BuiltInRegistries.MENU);
        count("recipe types", BuiltInRegistries.RECIPE_TYPE);
        count("recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER);
        System.out.println("payloads: " + PayloadRegistrar.types().size() + " " + PayloadRegistrar.types());
        System.out.println("configs: " + container.getConfigs().keySet());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": " + tab.getDisplayItems().size() + " entries");
        }
        if (dist == Dist.CLIENT) {
            System.out.println("menu screens: " + MenuScreens.SCREENS.size() + " " + MenuScreens.SCREENS.keySet().stream().map(BuiltInRegistries.MENU::getKey).toList());
            System.out.println("config screen factory: " + container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        }
    }

    private static <T> void count(String what, Registry<T> registry) {
        List<Identifier> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals("artwork")).sorted(java.util.Comparator.comparing(Identifier::toString)).toList();
        System.out.println(what + ": " + ids.size() + " " + ids);
    }
}
