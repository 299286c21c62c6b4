/*
 * Registers or clears handlers on four message channels, one for each fallback-strategy query:
 * higherQualityOrLowerThan, higherQualityThan, lowerQualityOrHigherThan and lowerQualityThan. With
 * a non-null list, each channel uses the codec from list.registrar and gets a
 * FallbackStrategyCallback. With null, each channel gets a StrategyFactory(1) codec and its
 * handler is set to null.
 */
package unnamed;

public abstract class FallbackStrategySetup
{

    public static void setupFallbackStrategies(ChannelMessenger api, ResolutionSelectorParams list)
    {
        MessageCodec fallbackstrategy;

        // The codec is chosen once and shared by all four requests.
        if (list != null)
            fallbackstrategy = list.registrar.getMessageChannel();
        else
            fallbackstrategy = new StrategyFactory(1);

        PigeonRequest request;

        request = new PigeonRequest(8, api, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityOrLowerThan", fallbackstrategy, false);

        // The second argument, 0 to 3, tells the callback which of the four channels it serves;
        // changing it would swap their behaviour.
        if (list != null)
            request.setHandler(new FallbackStrategyCallback(list, 0));
        else
            request.setHandler(null);

        request = new PigeonRequest(8, api, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityThan", fallbackstrategy, false);

        if (list != null)
            request.setHandler(new FallbackStrategyCallback(list, 1));
        else
            request.setHandler(null);

        request = new PigeonRequest(8, api, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityOrHigherThan", fallbackstrategy, false);

        if (list != null)
            request.setHandler(new FallbackStrategyCallback(list, 2));
        else
            request.setHandler(null);

        request = new PigeonRequest(8, api, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityThan", fallbackstrategy, false);

        if (list != null)
            request.setHandler(new FallbackStrategyCallback(list, 3));
        else
            request.setHandler(null);

    }
}
