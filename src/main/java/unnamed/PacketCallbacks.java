package unnamed;

/** Told when packets are added, removed or flushed. */
public abstract class PacketCallbacks {
    public abstract void onAddPacket(int index, PacketData packet);

    public abstract void onFlush(int index);

    public abstract void onRemovePacket(int index, PacketHandle handle);
}
