package unnamed;

/** The big-text style of a notification; index is the merged-class case index. */
public final class ExpandedText {
    public final int index;
    public CharSequence bigText;

    public ExpandedText(int index) {
        this.index = index;
    }
}
