package unnamed;

/** Registers the encoders of a value-class family on an encoder builder. */
public interface ug1 {
    void configure(rp0 builder);
}
