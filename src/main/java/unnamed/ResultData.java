package unnamed;

/** The data of a ResultListener's result. */
public interface ResultData {
}
