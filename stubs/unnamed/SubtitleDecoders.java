/*
 * Stand-ins for the media library's subtitle decoders (no registry here serves that library):
 * each holds what the decoder factory hands it and decodes nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** SSA decoder. */
final class o03 implements g43 {
    final List initializationData;

    o03(List initializationData) {
        this.initializationData = initializationData;
    }
}

/** WebVTT decoder. */
final class jn3 implements g43 {
}

/** MP4 WebVTT decoder; the int is its case index. */
final class n11 implements g43 {
    final int index;

    n11(int index) {
        this.index = index;
    }
}

/** SubRip decoder. */
final class u33 implements g43 {
}

/** Tx3g decoder. */
final class vb3 implements g43 {
    final List initializationData;

    vb3(List initializationData) {
        this.initializationData = initializationData;
    }
}

/** VobSub decoder (with its initialization data) or PGS decoder (with its case index). */
final class j2 implements g43 {
    final List initializationData;
    final int index;

    j2(List initializationData) {
        this.initializationData = initializationData;
        this.index = 0;
    }

    j2(int index) {
        this.initializationData = null;
        this.index = index;
    }
}

/** TTML decoder. */
final class sb3 implements g43 {
}

/** DVB decoder, with the paints, canvas and definitions the factory sets. */
final class hn0 implements g43 {
    Paint m;
    Paint n;
    Canvas o;
    bn0 p;
    an0 q;
    gn0 r;

    /** The default 4-bit colour lookup table. */
    static int[] g() {
        return new int[16];
    }

    /** The default 8-bit colour lookup table. */
    static int[] i() {
        return new int[256];
    }
}

/** DVB display definition. */
final class bn0 {
    final int width;
    final int height;
    final int horizontalStart;
    final int horizontalEnd;
    final int verticalStart;
    final int verticalEnd;

    bn0(int width, int height, int horizontalStart, int horizontalEnd, int verticalStart, int verticalEnd) {
        this.width = width;
        this.height = height;
        this.horizontalStart = horizontalStart;
        this.horizontalEnd = horizontalEnd;
        this.verticalStart = verticalStart;
        this.verticalEnd = verticalEnd;
    }
}

/** DVB colour lookup table definition. */
final class an0 {
    final int id;
    final int[] clut2;
    final int[] clut4;
    final int[] clut8;

    an0(int id, int[] clut2, int[] clut4, int[] clut8) {
        this.id = id;
        this.clut2 = clut2;
        this.clut4 = clut4;
        this.clut8 = clut8;
    }
}

/** DVB subtitle service: the composition and ancillary page ids. */
final class gn0 {
    final int subtitlePageId;
    final int ancillaryPageId;

    gn0(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }
}
