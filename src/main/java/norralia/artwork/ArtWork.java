package norralia.artwork;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jspecify.annotations.Nullable;

/**
 * The running mod. The dist entry points set the instance through the common constructor.
 */
public abstract class ArtWork {
    public static final String MOD_ID = "artwork";

    private static ArtWork instance;

    protected ArtWork() {
        instance = this;
    }

    public static ArtWork instance() {
        return instance;
    }

    public static Identifier makeId(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * The recipes of the server running in this game, or null when there is none, as on a client
     * connected to a remote server.
     */
    public @Nullable RecipeManager getRecipeManager() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.getRecipeManager() : null;
    }
}
