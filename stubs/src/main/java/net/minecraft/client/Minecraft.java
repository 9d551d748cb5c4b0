// Stand-in for Minecraft's client: the one game instance with its level, player, font and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final Font font = new Font();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    // Opens the screen in a 427x240 window, the GUI-scaled size of an 854x480 one.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(427, 240);
    }
}
