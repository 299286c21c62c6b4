package unnamed;

/**
 * Three signing modes; ordinals follow declaration order.
 */
public enum SerializerMode {
    DEFAULT,
    SIGNED,
    FIXED
}
