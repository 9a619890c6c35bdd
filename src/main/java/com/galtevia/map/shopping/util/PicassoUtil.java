/*
 * Loads a URL into an ImageView through the shared Picasso instance, showing a default picture
 * while loading and the same picture on failure.
 */
package com.galtevia.map.shopping.util;

import android.content.Context;
import android.widget.ImageView;

import com.galtevia.map.shopping.R;
import com.squareup.picasso.Picasso;

public class PicassoUtil {
    public static void loadImg(String url, ImageView imageView){
        Picasso.get().load(url).error(R.mipmap.ic_default_food).placeholder(R.mipmap.ic_default_food).into(imageView);
    }
    /**
     * Avatars use the default head drawable instead of the food image.
     */
    public static void loadHead(String url, ImageView imageView){
        Picasso.get().load(url).error(R.drawable.ic_default_head).placeholder(R.drawable.ic_default_head).into(imageView);
    }
    public static void showSquarePhoto(Context context, String url, ImageView imageView){
        Picasso.get().load(url).error(R.mipmap.ic_default_food).placeholder(R.mipmap.ic_default_food).into(imageView);
    }
}
