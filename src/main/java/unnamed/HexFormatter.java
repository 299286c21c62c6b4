package unnamed;

import kotlin.jvm.functions.Function1;

/** Formats a byte as two lowercase hex digits; index is the merged-lambda case index. */
public final class HexFormatter implements Function1<Byte, CharSequence> {
    public final int index;

    public HexFormatter(int index) {
        this.index = index;
    }

    @Override
    public CharSequence invoke(Byte value) {
        return String.format("%02x", value);
    }
}
