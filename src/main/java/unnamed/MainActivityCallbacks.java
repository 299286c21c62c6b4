package unnamed;

import com.lantenex.shengjian.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The main activity's callbacks, one merged class; index picks the case. 0: a share is waiting;
 * 1: an OIDC request is pending; 2: the push server rejected the credential (each told to Dart on
 * the share, authorize or background channel, on the main thread). 3 and 4 make the activity's
 * lazy AppUpdater and IncomingShareHandler.
 */
public final class MainActivityCallbacks implements Function0<Object>, CredentialListener {
    public final MainActivity activity;
    public final int index;

    public MainActivityCallbacks(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 3:
                return new AppUpdater(activity);
            case 4:
                Toaster.context = activity.getApplicationContext();
                return new IncomingShareHandler(activity.getApplicationContext(), activity.executor,
                    new MainActivityCallbacks(activity, 0));
            default:
                tellDart();
                return Unit.INSTANCE;
        }
    }

    public void onRequestPending() {
        tellDart();
    }

    @Override
    public void onRejected() {
        tellDart();
    }

    private void tellDart() {
        activity.mainHandler.post(() -> {
            NativeChannel channel = index == 0 ? activity.shareChannel
                : index == 1 ? activity.authorizeChannel : activity.backgroundChannel;
            if (channel != null) {
                channel.invokeMethod(index == 2 ? "credentialRejected" : "pending", null, null);
            }
        });
    }
}
