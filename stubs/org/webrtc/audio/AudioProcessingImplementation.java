// Stand-in for WebRTC's org.webrtc.audio.AudioProcessingImplementation, which no registry here serves:
// the implementations the app's switch maps number.
package org.webrtc.audio;

public enum AudioProcessingImplementation {
    UNKNOWN,
    DISABLED,
    SOFTWARE,
    PLATFORM,
    SOFTWARE_AND_PLATFORM
}
