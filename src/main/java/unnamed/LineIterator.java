/*
 * Splits a string into lines lazily on "\n", "\r" or "\r\n". hasNext locates the next separator
 * and caches its position and length; next returns the text from position up to it and moves
 * position past the separator.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, LineSource
{
    /**
     * 0 means the next line is not yet located, 1 that it is ready, and 2 that the text is
     * exhausted.
     */
    public int state;
    public int position;
    public int lineEnd;
    public int separatorLength;
    public final String text;

    public LineIterator(String text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        if (state != 0) {
            return state == 1;
        }
        int count = 2;
        if (separatorLength < 0) {
            state = 2;
            return false;
        }
        String str = text;
        int c = str.length();
        int index = position;
        int i = str.length();

        // For "a\r\nb" the first scan stops at index 1 with length 2, giving "a" and position 3.
        // The second scan hits the end, sets length -1 and gives "b", and the third call stops at
        // the negative-length check above. Empty text gives one empty line.
        while (true) {
            if (index >= i) {
                // no more separators: the rest of the text is the last line
                count = -1;
                break;
            }
            char ch = str.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
                continue;
            }
            // a "\r\n" pair counts as a two-character separator
            if (ch != '\r' || index + 1 >= str.length() || str.charAt(index + 1) != '\n') {
                count = 1;
            }
            c = index;
            break;
        }
        state = 1;
        separatorLength = count;
        lineEnd = c;
        return true;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            state = 0;
            int end = lineEnd;
            int start = position;
            position = separatorLength + end;
            return text.subSequence(start, end).toString();
        }
        CoroutineUtils.throwNoSuchElement();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
