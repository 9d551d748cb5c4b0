// Stand-in for Minecraft's Packet: handed straight to the receiving side's listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
