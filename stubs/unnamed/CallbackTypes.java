/*
 * Stand-ins for library types that AppCodecHub's no-op callbacks only receive (no registry here
 * serves those libraries): a request (yw1), a target (fj0), its options (fv) and a feature
 * parameter (vr).
 */
package unnamed;

final class yw1 {
}

final class fj0 {
}

final class fv {
}

final class vr {
}
