// Stand-in for WebRTC's org.webrtc.audio.AudioProcessingOptionsResult, which no registry here serves:
// only its result codes, which the app's switch maps number.
package org.webrtc.audio;

public final class AudioProcessingOptionsResult {
    private AudioProcessingOptionsResult() {
    }

    public enum Code {
        APPLIED,
        STORED,
        REJECTED_REMOTE_TRACK,
        REJECTED_INVALID_COMBINATION,
        REJECTED_PLATFORM_UNAVAILABLE,
        APPLY_FAILED
    }
}
