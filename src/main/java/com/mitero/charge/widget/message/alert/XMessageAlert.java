/*
 * Shows the given text as a long-duration Toast in the supplied context.
 */
package com.mitero.charge.widget.message.alert;

import android.content.Context;
import android.widget.Toast;

public class XMessageAlert {
    public static void show(Context context,String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
