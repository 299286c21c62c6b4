/*
 * Implements the packet callbacks with empty bodies, so adding, flushing and removing packets has
 * no effect.
 */
package unnamed;

public final class NoOpPacketCallbacks extends PacketCallbacks {
    @Override
    public final void onAddPacket(int i, PacketData packet) {
    }

    @Override
    public final void onFlush(int i) {
    }

    @Override
    public final void onRemovePacket(int i, PacketHandle handle) {
    }
}
