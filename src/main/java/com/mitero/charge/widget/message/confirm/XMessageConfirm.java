/*
 * Builds a full-screen confirmation popup from the pop_show_message layout, with a message and two
 * titled buttons that each run their own callback. The constructor inflates the view, fills the
 * texts, wires both buttons and creates the PopupWindow, so show can be called right after
 * construction. Either button first hides the popup and then calls its listener, logging any
 * exception through LogUtils.e.
 */
package com.mitero.charge.widget.message.confirm;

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
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;

public class XMessageConfirm  implements CanShow{

    private PopupWindow popwindow;
    private Context context;
    private TextView message_content;
    private LinearLayout rightBtn;
    private LinearLayout leftBtn;

    private TextView text_right;
    private TextView text_left;

    private View popview;

    public XMessageConfirm(final Context context, String message, String button_left_title, final XCallbackListener button_left_listener, String button_right_title, final XCallbackListener button_right_listener){
        this.context = context;
        popview = LayoutInflater.from(this.context).inflate(R.layout.pop_show_message,null);

        rightBtn = (LinearLayout)popview.findViewById(R.id.rightBtn);
        leftBtn = (LinearLayout)popview.findViewById(R.id.leftBtn);

        message_content = (TextView)popview.findViewById(R.id.message_content);

        text_right = (TextView)popview.findViewById(R.id.text_right);
        text_left = (TextView)popview.findViewById(R.id.text_left);

        // Hiding before the callback means that a listener which opens another popup is not
        // covered by this one. A null listener throws inside the try and is only logged, after the
        // popup has already closed.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    XMessageConfirm.this.hide();
                    button_left_listener.call();
                } catch (Exception e) {
                    LogUtils.e(context, e);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    XMessageConfirm.this.hide();
                    button_right_listener.call();
                } catch (Exception e) {
                    LogUtils.e(context, e);
                }
            }
        });

        message_content.setText(message);
        text_left.setText(button_left_title);
        text_right.setText(button_right_title);

        // MATCH_PARENT in both dimensions makes the window cover the whole screen, with the dialog
        // laid out inside popview.
        popwindow = new PopupWindow(popview,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        Resources mResources = context.getResources();
        // A background drawable, together with the outside-touchable and focusable settings, lets
        // outside touches and the Back key dismiss the window.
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
    public synchronized void show() {
        popwindow.showAtLocation(popview, Gravity.CENTER,0,0);
    }

    @Override
    public void setType(int type) {

    }
}
