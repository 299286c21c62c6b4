package unnamed;

/** The encryption data of one committed sample. */
public interface SampleCrypto {
}
