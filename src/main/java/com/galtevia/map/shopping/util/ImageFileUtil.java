package com.galtevia.map.shopping.util;

import android.graphics.Bitmap;

public class ImageFileUtil {

    /**
     * A reduced-size bitmap of the picture at path, for thumbnails.
     */
    public static Bitmap getBitmapFromPath(String path) {
        return ImageUtil.getSmallBitmap(path);
    }
}
