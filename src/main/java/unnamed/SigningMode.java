package unnamed;

/**
 * Three signing modes; ordinals follow declaration order.
 */
public enum SigningMode {
    DEFAULT,
    SIGNED,
    FIXED
}
