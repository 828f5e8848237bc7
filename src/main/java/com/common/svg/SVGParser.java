package com.common.svg;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Reads a raw SVG resource, drawing searchColor as replaceColor, and records it at the target size.
 * The drawing itself is androidsvg's.
 */
public class SVGParser {

    public static SVG getSVGFromResource(Resources resources, int resId, int searchColor,
                                         int replaceColor, int targW, int targH) {
        try (InputStream in = resources.openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8").replaceAll("(?i)" + hex(searchColor), hex(replaceColor));
            com.caverock.androidsvg.SVG svg = com.caverock.androidsvg.SVG.getFromString(text);
            svg.setDocumentWidth(targW);
            svg.setDocumentHeight(targH);

            Picture picture = new Picture();
            Canvas canvas = picture.beginRecording(targW, targH);
            int alpha = replaceColor >>> 24;
            // The colour's alpha has no place in an SVG hex colour, so it applies to the whole
            // drawing.
            if (alpha != 0xff) {
                canvas.saveLayerAlpha(0, 0, targW, targH, alpha);
            }
            svg.renderToCanvas(canvas);
            if (alpha != 0xff) {
                canvas.restore();
            }
            picture.endRecording();
            return new SVG(picture);
        } catch (IOException | SVGParseException e) {
            throw new IllegalArgumentException("Cannot read SVG resource " + resId, e);
        }
    }

    private static String hex(int color) {
        return String.format(Locale.US, "#%06x", color & 0xffffff);
    }
}
