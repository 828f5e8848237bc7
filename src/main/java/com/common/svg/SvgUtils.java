/*
 * Loads SVG raw resources through SVGParser into PictureDrawables, then either shows them in an
 * ImageView or renders them into a Bitmap. Both setImageSvgDrawable overloads build their drawable
 * through getSvgDrawable. They clear the view when res is 0 and put the view on a software layer
 * before setting the drawable.
 */
package com.common.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class SvgUtils {

    /**
     * The colour and target-size arguments go to SVGParser unchanged, and the parsed SVG's Picture
     * is wrapped in a new drawable.
     */
    public static PictureDrawable getSvgDrawable(Context context, int res, int searchColor,
                                                 int replaceColor, int targW, int targH) {
        SVG s = SVGParser.getSVGFromResource(context.getResources(), res, searchColor,
                replaceColor, targW, targH);
        return new PictureDrawable(s.getPicture());
    }

    /**
     * 设置svg图片
     */
    public static void setImageSvgDrawable(Context context, ImageView image, int res, int searchColor,
                                           int replaceColor, int targW, int targH) {
        // A null context or view makes the call a no-op. A res of 0 is never a valid resource id,
        // so it clears the current image instead.
        if (context == null || image == null) {
            return;
        }
        if (res == 0) {
            image.setImageDrawable(null);
            return;
        }
        PictureDrawable draw = getSvgDrawable(context, res, searchColor,
                replaceColor, targW, targH);
        // The view is given a software layer so the Picture-backed drawable is drawn by the
        // software renderer; setLayerType only exists from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        image.setImageDrawable(draw);
    }

    public static void setImageSvgDrawable(Context context, ImageView image, int res, int targW, int targH) {
        if (context == null || image == null) {
            return;
        }
        if (res == 0) {
            image.setImageDrawable(null);
            return;
        }
        // These defaults swap opaque black for white at alpha 0xE6, which is 230 of 255, about
        // 90%.
        PictureDrawable draw = getSvgDrawable(context, res, 0xff000000, 0xE6ffffff, targW, targH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        image.setImageDrawable(draw);
    }


    /**
     * 使用Picture对象来处理 SVG文件
     */

    public static Bitmap pictureDrawable2Bitmap(PictureDrawable svgDrawable) {
        // The bitmap takes the drawable's intrinsic size at 4 bytes per pixel, so a 24x24 picture
        // uses 2304 bytes. createBitmap throws if either size is 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(svgDrawable
                .getIntrinsicWidth(), svgDrawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(svgDrawable.getPicture());
        return bitmap;
    }

}
