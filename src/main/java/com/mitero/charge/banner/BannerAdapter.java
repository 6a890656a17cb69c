/*
 * Turns the focus images into ImageViews and hands them to FocusImgPagerAdapter. images() runs
 * inside the super call, so it is static and uses only its arguments.
 */
package com.mitero.charge.banner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mitero.charge.F;
import com.mitero.charge.model.M_FocusImg;
import com.mitero.charge.widget.FocusImgPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the banner popup: one image per M_FocusImg, loaded from its imgUrl.
 */
public class BannerAdapter extends FocusImgPagerAdapter {

    public BannerAdapter(Activity act, ArrayList<M_FocusImg> list) {
        super(act, images(act, list));
    }

    private static List<View> images(Activity act, List<M_FocusImg> list) {
        List<View> views = new ArrayList<View>();
        for (M_FocusImg img : list) {
            ImageView imageView = new ImageView(act);
            // FIT_XY stretches each image to fill its page, without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // F turns a relative imgUrl into a full link, and ImageLoader fills the view
            // asynchronously.
            ImageLoader.getInstance().displayImage(F.getCompleteUrlLink(img.getImgUrl()), imageView);
            views.add(imageView);
        }
        return views;
    }
}
