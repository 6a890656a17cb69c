/*
 * A payment option row that inflates its own layout and shows a logo, a name and a selection
 * marker. The caller drives the marker with resource ids: setOnPayNormal and
 * setOnPayTypeSelected(int) set it directly, while the listener form sets it when the row is
 * tapped. The view keeps no selected state of its own, so the caller must keep a group of rows
 * consistent.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitero.charge.R;
import com.mitero.charge.utils.XCallbackListener;

public class RealPayTypeRelativeLayout extends RelativeLayout {

    ImageView custome_img_select, custome_img_logo;
    TextView custome_txt_name;
    RelativeLayout custome_rl_realpay;

    public RealPayTypeRelativeLayout(Context context) {
        // Delegates to the two-argument constructor, so initView runs exactly once for both ways
        // of creating the view.
        this(context, null);
    }

    public RealPayTypeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.custom_realpaytype_view, this);
        custome_rl_realpay = (RelativeLayout) findViewById(R.id.custome_rl_realpay);
        custome_txt_name = (TextView) findViewById(R.id.custome_txt_name);
        custome_img_logo = (ImageView) findViewById(R.id.custome_img_logo);
        custome_img_select = (ImageView) findViewById(R.id.custome_img_select);
    }


    public void setImageLogoResource(int resId) {
        custome_img_logo.setBackgroundResource(resId);
    }

    public void setTxtName(String name) {
        // Concatenating with an empty string turns a null name into the text "null".
        custome_txt_name.setText("" + name);
    }

    public void setOnPayTypeSelected(final int selectedResId, final XCallbackListener listener) {
        custome_rl_realpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the marker is set, so if it resets this row with
                // setOnPayNormal, the selected icon still ends up shown.
                listener.call();
                custome_img_select.setBackgroundResource(selectedResId);
            }
        });
    }


    public void setOnPayNormal(int resId) {
        custome_img_select.setBackgroundResource(resId);
    }

    public void setOnPayTypeSelected(int selectedResId) {
        custome_img_select.setBackgroundResource(selectedResId);
    }
}
