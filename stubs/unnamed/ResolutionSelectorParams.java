/*
 * Stand-in for the camera plugin's FallbackStrategy API (CameraX can't be had here): its
 * registrar gives the codec of the API's message channels.
 */
package unnamed;

public final class ResolutionSelectorParams {
    public interface Registrar {
        MessageCodec getMessageChannel();
    }

    public final Registrar registrar;

    public ResolutionSelectorParams(Registrar registrar) {
        this.registrar = registrar;
    }
}
