// Stand-in for Minecraft's ClientLevel: the client's copy of the level; it loads block-entity data packets.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

public class ClientLevel extends Level implements ClientGamePacketListener {
    private final List<Player> players = new ArrayList<>();

    @Override public boolean isClientSide() { return true; }
    @Override public List<Player> players() { return players; }

    /**
     * Only records the sound, with no player and ignoring distanceDelay, unlike Minecraft, which
     * plays it for this client.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new PlayedSound(null, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        if (blockEntity != null) blockEntity.loadWithComponents(new ValueInput(packet.getTag()));
    }
}
