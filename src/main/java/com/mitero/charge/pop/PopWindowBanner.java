/*
 * Shows a full-screen popup with a swipeable banner of focus images over an activity. Tapping a
 * banner starts ActWeb_H5 with that item's refId as the url, and the close icon dismisses the
 * popup. One lazily created instance keeps the popup in a static field, so closePop acts on
 * whichever popup showBanner built last. showDialog and hideDialog use the activity and dialog
 * state that showBanner resets, so showBanner must run before showDialog.
 */
package com.mitero.charge.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.banner.BannerAdapter;
import com.mitero.charge.model.M_FocusImg;
import com.mitero.charge.viewcustom.LoadiingDialog;

import java.util.ArrayList;
import java.util.List;

import xyz.eraise.bannerview.BannerView;

public class PopWindowBanner {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PopWindowBanner instance;
    /**
     * Public and static, so callers share it. The first getInstance call puts a bare PopupWindow
     * here, and each showBanner call replaces it.
     */
    public static PopupWindow mPopupWindow;
    private Dialog mDialog;
    private OnDismissListener mListener;
    /**
     * ARGB translucent black, with alpha 0x3C out of 0xFF. It dims the screen behind the popup
     * content.
     */
    private static int backgroundColor = 0x3C000000;
    static ArrayList<M_FocusImg> bannerLists = new ArrayList<>();
    public Activity act;


    private PopWindowBanner(List<M_FocusImg> bannerLists) {
        PopWindowBanner.bannerLists.clear();
        PopWindowBanner.bannerLists.addAll(bannerLists);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, under the
     * class lock, keeps two threads from each building an instance.
     */
    public static PopWindowBanner getInstance() {
        if (instance == null) {
            mPopupWindow = new PopupWindow();
            synchronized (PopWindowBanner.class) {
                if (instance == null) {
                    instance = new PopWindowBanner(bannerLists);
                }
            }
        }
        return instance;
    }



    /**
     * Each call builds a fresh popup and overwrites the static mPopupWindow, so closePop only
     * dismisses the most recent one. The activity is kept in a field and reused by the click
     * handler and the loading dialog.
     */
    public PopupWindow showBanner(Activity act, ArrayList<M_FocusImg> lstBanners, int offsetX, int offsetY) {
        this.act = act;
        // Clearing the dialog makes the next showDialog build a new one for this activity.
        mDialog = null;
        mPopupWindow = new PopupWindow(act);
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_adv, null);

        ImageView imgClose = popView.findViewById(R.id.imgClose);

        BannerView bvHeard = (BannerView) popView.findViewById(R.id.bvHeard);
        // The adapter and the click handler below share lstBanners, so a banner's position indexes
        // the same item in both.
        bvHeard.setAdapter(new BannerAdapter(this.act, lstBanners));
        bvHeard.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onClick(BannerView bannerView, int position) {
                Intent intent = new Intent();
                intent.setClass(PopWindowBanner.this.act, ActWeb_H5.class);
                intent.putExtra("title", "");
                // Only the item's refId is passed, as the url. The title is empty, the back button
                // is off, and the source is marked as "index".
                intent.putExtra("url",lstBanners.get(position).getRefId());
                intent.putExtra("isNeedBackBtn", false);
                intent.putExtra("from", "index");
                PopWindowBanner.this.act.startActivity(intent);
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePop();
            }
        });
        mPopupWindow.setContentView(popView);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // Width and height both MATCH_PARENT make the popup cover the whole window, with the
        // translucent background dimming everything around the content.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(backgroundColor);
        mPopupWindow.setBackgroundDrawable(dw);
        // The popup is focusable so it receives key input, and it ignores touches outside its
        // bounds.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.update();

        // Below API 24 the popup is anchored at offset 0,0. From API 24 on, the view's screen
        // location is added to the offsets: with loc (0,0) and offsets (0,120), it shows at x 0, y
        // 120.
        if (Build.VERSION.SDK_INT < 24) {
            mPopupWindow.showAsDropDown(popView, 0, 0);
        } else {
            int[] loc = new int[2];
            // 再获取view在屏幕上的位置
            popView.getLocationOnScreen(loc);
            mPopupWindow.showAsDropDown(popView, loc[0] + offsetX, loc[1] + offsetY);
        }

        return mPopupWindow;
    }




    /**
     * The dialog is created once per showBanner, with its activity, and then reused on later calls.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = LoadiingDialog.createLoadingDialog(act, "请稍候...", true);
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    /**
     * Does nothing if showDialog has not created a dialog since the last showBanner.
     */
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置窗口消失的监听
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mListener = listener;
    }

    public void closePop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 窗口消失的监听接口
     */
    private interface OnDismissListener {

        /**
         * 窗口消失的监听
         */
        void dismiss();
    }
}
