package unnamed;

import java.io.IOException;

/** Tells a media source's listeners about its loads. */
public interface LoadEventDispatcher {
    void loadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}
