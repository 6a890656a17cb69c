/*
 * Builds a full-screen message popup from the dialog_error_catch layout, showing one text and a
 * single confirm area that closes it. The constructor does all the setup, so show can follow
 * directly; show does nothing while the window is already visible.
 */
package com.mitero.charge.widget.message.msg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.mitero.charge.R;

public class XMessageMsg implements CanShow{
    private PopupWindow popwindow;
    private Context context;

    private TextView error_title;
    private View popview;

    private LinearLayout queren;

    public XMessageMsg(final Context context,String message){
        this.context = context;
        popview = LayoutInflater.from(this.context).inflate(R.layout.dialog_error_catch,null);
        queren = (LinearLayout)popview.findViewById(R.id.queren);

        error_title = (TextView) popview.findViewById(R.id.error_title);
        error_title.setText(message);

        // The confirm area only dismisses the popup; no caller callback runs.
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMessageMsg.this.hide();
            }
        });

        popwindow = new PopupWindow(popview,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        Resources mResources = context.getResources();
        // The background drawable, plus the outside-touchable and focusable settings, let outside
        // touches and the Back key close the popup as well.
        Drawable drawable = new BitmapDrawable(mResources);
        popwindow.setBackgroundDrawable(drawable);
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setFocusable(true);
    }


    @Override
    public void hide() {
        popwindow.dismiss();
    }

    @Override
    public boolean isShow() {
        return popwindow.isShowing();
    }


    @Override
    public void show() {
        // Guarding on isShow keeps repeated show calls from displaying the same window twice.
        if(!isShow()){
            popwindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void setType(int type) {

    }
}
