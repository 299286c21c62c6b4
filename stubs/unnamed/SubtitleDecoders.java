/*
 * Stand-ins for the media library's subtitle decoders (no registry here serves that library):
 * each holds what the decoder factory hands it and decodes nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** SSA decoder. */
final class SsaDecoder implements SubtitleDecoder {
    final List initializationData;

    SsaDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}

/** WebVTT decoder. */
final class WebvttDecoder implements SubtitleDecoder {
}

/** MP4 WebVTT decoder; the int is its case index. */
final class Mp4WebvttDecoder implements SubtitleDecoder {
    final int index;

    Mp4WebvttDecoder(int index) {
        this.index = index;
    }
}

/** SubRip decoder. */
final class SubripDecoder implements SubtitleDecoder {
}

/** Tx3g decoder. */
final class Tx3gDecoder implements SubtitleDecoder {
    final List initializationData;

    Tx3gDecoder(List initializationData) {
        this.initializationData = initializationData;
    }
}

/** VobSub decoder (with its initialization data) or PGS decoder (with its case index). */
final class VobsubOrPgsDecoder implements SubtitleDecoder {
    final List initializationData;
    final int index;

    VobsubOrPgsDecoder(List initializationData) {
        this.initializationData = initializationData;
        this.index = 0;
    }

    VobsubOrPgsDecoder(int index) {
        this.initializationData = null;
        this.index = index;
    }
}

/** TTML decoder. */
final class TtmlDecoder implements SubtitleDecoder {
}

/** DVB decoder, with the paints, canvas and definitions the factory sets. */
final class DvbDecoder implements SubtitleDecoder {
    Paint defaultPaint;
    Paint fillRegionPaint;
    Canvas canvas;
    DisplayDefinition defaultDisplayDefinition;
    ClutDefinition defaultClutDefinition;
    SubtitleService subtitleService;

    /** The default 4-bit colour lookup table. */
    static int[] generateDefault4BitClutEntries() {
        return new int[16];
    }

    /** The default 8-bit colour lookup table. */
    static int[] generateDefault8BitClutEntries() {
        return new int[256];
    }
}

/** DVB display definition. */
final class DisplayDefinition {
    final int width;
    final int height;
    final int horizontalStart;
    final int horizontalEnd;
    final int verticalStart;
    final int verticalEnd;

    DisplayDefinition(int width, int height, int horizontalStart, int horizontalEnd, int verticalStart, int verticalEnd) {
        this.width = width;
        this.height = height;
        this.horizontalStart = horizontalStart;
        this.horizontalEnd = horizontalEnd;
        this.verticalStart = verticalStart;
        this.verticalEnd = verticalEnd;
    }
}

/** DVB colour lookup table definition. */
final class ClutDefinition {
    final int id;
    final int[] clut2;
    final int[] clut4;
    final int[] clut8;

    ClutDefinition(int id, int[] clut2, int[] clut4, int[] clut8) {
        this.id = id;
        this.clut2 = clut2;
        this.clut4 = clut4;
        this.clut8 = clut8;
    }
}

/** DVB subtitle service: the composition and ancillary page ids. */
final class SubtitleService {
    final int subtitlePageId;
    final int ancillaryPageId;

    SubtitleService(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }
}
