package com.mitero.charge.banner;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitero.charge.F;
import com.mitero.charge.model.M_FocusImg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of the banner popup: one image per M_FocusImg, loaded from its imgUrl.
 */
public class BannerAdapter extends PagerAdapter {
    private Activity act;
    private ArrayList<M_FocusImg> list;

    public BannerAdapter(Activity act, ArrayList<M_FocusImg> list) {
        this.act = act;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(act);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(F.getCompleteUrlLink(list.get(position).getImgUrl()), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
