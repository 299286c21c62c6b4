package unnamed;

/** A packet handed to PacketCallbacks.onRemovePacket. */
public interface PacketHandle {
}
