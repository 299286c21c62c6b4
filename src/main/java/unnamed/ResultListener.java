/*
 * Declares one callback that receives a result's source together with its data.
 */
package unnamed;

/** Receives results. */
public interface ResultListener {
    void onResult(ResultSource source, ResultData data);
}
