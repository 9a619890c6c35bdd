package com.galtevia.map.shopping.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galtevia.map.shopping.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * The picture at path, decoded at a reduced size (at most about 480x800) for upload.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG into the cache directory and returns the file.
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        File file;
        try {
            file = File.createTempFile("img", ".jpg", App.getInstance().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
