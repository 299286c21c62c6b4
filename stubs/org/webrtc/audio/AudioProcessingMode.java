// Stand-in for WebRTC's org.webrtc.audio.AudioProcessingMode, which no registry here serves: the modes
// the app's switch maps number.
package org.webrtc.audio;

public enum AudioProcessingMode {
    PLATFORM,
    SOFTWARE,
    AUTOMATIC
}
