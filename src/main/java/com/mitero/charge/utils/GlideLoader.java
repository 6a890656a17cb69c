/*
 * Wraps Glide image loading behind a lazily created singleton. Each method starts a request from
 * the given context, loads a URL or drawable resource, and optionally applies placeholder,
 * circle-crop or error options before loading into the ImageView. The placeholder shows while a
 * load is in progress; the error image shows when a load fails.
 */
package com.mitero.charge.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitero.charge.R;

public class GlideLoader {

    private static GlideLoader instance;

    private GlideLoader() {

    }

    /**
     * getInstance is synchronized, so concurrent first calls create a single loader.
     */
    public static synchronized GlideLoader getInstance() {
        if (null == instance) {
            instance = new GlideLoader();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadDrawable(Context context, int drawableId, ImageView imageView) {
        Glide.with(context).load(drawableId).into(imageView);
    }

    /**
     * 加载头像 带默认头像
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImage(Context context, String url, int placeHolder, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // The return value is ignored because a plain RequestOptions is changed in place.
        requestOptions.placeholder(placeHolder);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆形头像——无默认头像，加载失败显示默认头像
     * @param context
     * @param url
     * @param imageView
     */
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        // The circle crop applies to the loaded image. The launcher icon is shown only on failure.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().error(R.mipmap.ic_launcher);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public void loadCircleImage(Context context, String url, int placeHolder, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop().placeholder(placeHolder);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

}
