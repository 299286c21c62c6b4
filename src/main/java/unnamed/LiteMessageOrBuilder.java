package unnamed;

/** Marks a protobuf-lite message or its builder. */
public interface LiteMessageOrBuilder {
}
