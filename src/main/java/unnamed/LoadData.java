package unnamed;

/** What a load event reports about the loaded media. */
public interface LoadData {
}
