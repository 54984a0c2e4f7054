/*
 * Loads an image from a URL string into an ImageView with Glide, using the view's own context.
 */
package com.qm.gangsdk.ui.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @description: 图片加载 (Glide)
 */
public class ImageLoadUtil {

    public static void loadNormalImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
