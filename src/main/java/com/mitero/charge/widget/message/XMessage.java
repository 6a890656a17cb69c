/*
 * Static entry points for three kinds of user message: a Toast, a two-button confirm popup and a
 * one-button message popup. Each call builds and shows the message inside a try block and logs any
 * exception through LogUtils.e, so a failed display never reaches the caller.
 */
package com.mitero.charge.widget.message;

import android.content.Context;

import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.message.alert.XMessageAlert;
import com.mitero.charge.widget.message.confirm.XMessageConfirm;
import com.mitero.charge.widget.message.msg.XMessageMsg;

public class XMessage {
	public static XMessageConfirm xMessageConfirm;
	public static void alert(Context context,String message) {
		try {
			XMessageAlert.show(context,message);
		} catch (Exception e) {
			LogUtils.e(context, e);
		}
	}

	public static void confirm(Context context, String message, String button_left_title, XCallbackListener button_left_listener,
                               String button_right_title, XCallbackListener button_right_listener) {
		try {
			new XMessageConfirm(context,message,button_left_title,button_left_listener,button_right_title,button_right_listener).show();
		} catch (Exception e) {
			LogUtils.e(context, e);
		}
	}

    public static void msg(Context context,String message){
        try {
            new XMessageMsg(context,message).show();
        } catch (Exception e) {
            LogUtils.e(context, e);
        }
    }

	/**
	 * Acts on the static xMessageConfirm field and hides it only when it is non-null and showing;
	 * exceptions here are discarded without logging.
	 */
	public static void confirmClose(){
		try {
			if(xMessageConfirm!=null && xMessageConfirm.isShow()){
				xMessageConfirm.hide();
			}
		} catch (Exception e) {
		}
	}
}
