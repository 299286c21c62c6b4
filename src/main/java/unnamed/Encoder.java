package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/** An object encoder of the encoder config (firebase-encoders' ObjectEncoder). */
public interface Encoder extends ObjectEncoder {
}
