// Stand-in for Minecraft's ServerPlayer: the player on the server, joined to its client player (none on a dedicated server).
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    @Nullable public final LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, @Nullable LocalPlayer client) {
        super(level);
        this.client = client;
        if (client != null) client.server = this;
        level.players().add(this);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    // The server menu comes from the provider; the client one from the menu type's factory and what the writer put in the buffer.
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (client != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
            extraDataWriter.accept(buf);
            client.containerMenu = menu.remote = menu.getType().create(id, client.getInventory(), buf);
            MenuScreens.create(client.containerMenu, client.getInventory(), provider.getDisplayName());
            menu.broadcastFullState();
        }
        return OptionalInt.of(id);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
        if (client != null && client.containerMenu != null) {
            client.containerMenu.removed(client);
            client.containerMenu = null;
        }
    }
}
