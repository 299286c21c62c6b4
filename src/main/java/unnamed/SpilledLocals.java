package unnamed;

/*
 * Types of the locals that the library's continuations keep between suspensions; the continuations
 * only hold them.
 */

final class ar {
}

final class gs {
}

final class o51 {
}

final class wj2 {
}

final class WorkStep {
}

final class NextHandler {
}

final class CameraDeviceHolder {
}

final class CameraRequestHolder {
}
