package unnamed;

/** Scales an encoder value by measured-to-base ratios. */
public final class AlignmentMath {
    private AlignmentMath() {
    }

    /** value times a1/b1, a2/b2, a3/b3 and a4/b4, rounded down. */
    public static int computeAlignedDimension(int value, int a1, int b1, int a2, int b2, int a3, int b3, int a4, int b4) {
        double scaled = value * ((double) a1 / b1) * ((double) a2 / b2) * ((double) a3 / b3) * ((double) a4 / b4);
        return (int) scaled;
    }
}
