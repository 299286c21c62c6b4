/*
 * Stand-in for the camera plugin's FallbackStrategy message handlers (CameraX can't be had here):
 * index 0 to 3 picks higherQualityOrLowerThan, higherQualityThan, lowerQualityOrHigherThan and
 * lowerQualityThan; without CameraX each answers an empty reply.
 */
package unnamed;

import java.util.function.Consumer;

public final class FallbackStrategyCallback implements PigeonRequest.MessageHandler {
    public final ResolutionSelectorParams api;
    public final int index;

    public FallbackStrategyCallback(ResolutionSelectorParams api, int index) {
        this.api = api;
        this.index = index;
    }

    @Override
    public void onMessage(Object message, Consumer<Object> reply) {
        reply.accept(null);
    }
}
