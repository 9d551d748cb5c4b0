// Stand-in for Minecraft's sound manager: keeps every played sound instead of playing it.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class SoundManager {
    public final List<Played> played = new ArrayList<>();

    public void play(Identifier sound, float volume, float pitch) {
        played.add(new Played(sound, volume, pitch));
    }

    public record Played(Identifier sound, float volume, float pitch) {
    }
}
