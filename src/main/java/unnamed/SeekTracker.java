/*
 * Runs a narrowing seek over a byte range. prepareSearch sets up searchState for a target time
 * from the seek bounds. Each call to seekInternal then reads segments through the reader, pulling
 * the low or high byte bound toward the target and re-estimating the position with
 * SeekSearch.estimate until a final position is chosen. It returns 0 when reading should continue
 * at the current input position, and 1 when the caller must move to positionHolder.position.
 * Whenever the search finishes, searchState is cleared and the reader reset.
 */
package unnamed;

public final class SeekTracker {
    public final SegmentReader reader;
    /**
     * Once high minus low is no more than this many bytes, the search stops and seeks to the low
     * bound.
     */
    public final int rangeThreshold;
    public final SeekBounds seekMap;
    /**
     * Must be set by prepareSearch before seekInternal is called, because the loop dereferences it
     * without a null check.
     */
    public SeekSearch searchState;

    public SeekTracker(TimeConverter source, SegmentReader reader, long startPosition, long endPosition, long durationUs, long firstFrameTimeUs, long lastFrameTimeUs, int rangeThreshold) {
        super();
        this.reader = reader;
        this.rangeThreshold = rangeThreshold;
        this.seekMap = new SeekBounds(source, startPosition, endPosition, durationUs, firstFrameTimeUs, lastFrameTimeUs);
    }

    public final int seekInternal(SeekInput input, SeekPosition positionHolder) {
        SeekSearch search;
        while(true) {
            search = this.searchState;
            long low = search.lowPosition;
            long high = search.highPosition;
            long estimate = search.estimatedPosition;
            long range = high - low;
            // The narrowed range is small enough, so the search settles on the low bound.
            if (range <= (long)this.rangeThreshold) {
                this.searchState = null;
                this.reader.reset();
                return seekTo(input, low, positionHolder);
            }

            // Skipping is only done for short forward distances; otherwise a new seek is requested
            long offset = estimate - input.getPosition();
            if (offset < 0L || offset > 262144L) {
                return seekTo(input, estimate, positionHolder);
            }

            // The peek position is reset after skipping so the reader starts peeking at the
            // estimated position.
            input.skipFully((int)offset);
            input.resetPeekPosition();

            SegmentResult result = this.reader.read(input, search.seekPoint);
            int segmentType = result.type;
            long timeUs = result.timeUs;
            long position = result.position;
            // Type -3 abandons the search and seeks to the current estimate.
            if (segmentType == -3) {
                this.searchState = null;
                this.reader.reset();
                return seekTo(input, estimate, positionHolder);
            }

            // Type -2 raises the low bound to the returned time and position, -1 lowers the high
            // bound, 0 ends the search at the returned position, and any other type fails.
            if (segmentType != -2) {
                if (segmentType != -1) {
                    if (segmentType != 0) {
                        Messages.fail("Invalid case");
                        return 0;
                    }

                    // A short forward gap is skipped in place so that seekTo returns 0 instead of
                    // asking for a new seek.
                    long bytesToSkip = position - input.getPosition();
                    if (bytesToSkip >= 0L && bytesToSkip <= 262144L) {
                        input.skipFully((int)bytesToSkip);
                    }

                    this.searchState = null;
                    this.reader.reset();
                    return seekTo(input, position, positionHolder);
                }

                search.highTimeUs = timeUs;
                search.highPosition = position;
                search.estimatedPosition = SeekSearch.estimate(search.seekPoint, search.lowTimeUs, timeUs, search.lowPosition, position, search.endPosition);
            } else {
                search.lowTimeUs = timeUs;
                search.lowPosition = position;
                search.estimatedPosition = SeekSearch.estimate(search.seekPoint, timeUs, search.highTimeUs, position, search.highPosition, search.endPosition);
            }
        }
    }

    /**
     * A repeated call with the same target keeps the search in progress; a new target restarts it
     * from the full seek bounds.
     */
    public final void prepareSearch(long targetTimeUs) {
        SeekSearch searchState = this.searchState;
        if(searchState != null && searchState.targetTimeUs == targetTimeUs) {
            return;
        }

        SeekBounds seekMap = this.seekMap;
        this.searchState = new SeekSearch(targetTimeUs, seekMap.seekPoints.getSeekPoint(targetTimeUs), seekMap.startPosition, seekMap.endPosition, seekMap.startTimeUs, seekMap.endTimeUs);
    }

    /**
     * For example, input at 1000 with position 1000 returns 0, while position 5000 stores 5000 in
     * the holder and returns 1.
     */
    public static final int seekTo(SeekInput input, long position, SeekPosition positionHolder) {
        long inputPosition = input.getPosition();
        if(position == inputPosition) {
            return 0;
        }else {
            positionHolder.position = position;
            return 1;
        }
    }

    /**
     * Reads four bytes big-endian; masking with 255 stops sign extension, so bytes 0, 0, 1, 2 give
     * 258. Values from 2^31 up come out negative, and index + 3 must be within data.
     */
    public static final int readUInt32(int index, byte[] data) {
        int uInt = (data[index]& 255) << 24 | (data[index + 1] & 255) << 16 | (data[index + 2] & 255) << 8 | data[index + 3] & 255;
        return uInt;
    }
}
