// Stand-in for Minecraft's MinecraftServer: the single-player server of this game, holding its recipes and levels.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager;
    public ServerLevel overworld;
    public MinecraftServer(RecipeManager recipeManager) { this.recipeManager = recipeManager; }
    public RecipeManager getRecipeManager() { return recipeManager; }
}
