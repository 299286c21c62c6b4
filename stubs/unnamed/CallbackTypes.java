/*
 * Stand-ins for library types that AppCodecHub's no-op callbacks only receive (no registry here
 * serves those libraries): a request (RetryRequest), a target (CallbackTarget), its options
 * (TargetOptions) and a feature parameter (FeatureParam).
 */
package unnamed;

final class RetryRequest {
}

final class CallbackTarget {
}

final class TargetOptions {
}

final class FeatureParam {
}
