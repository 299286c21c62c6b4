package unnamed;

/** A packet handed to PacketCallbacks.onAddPacket. */
public interface PacketData {
}
