/*
 * Shows a full-screen guide that closes itself: a tap on the outer container, the inner guide
 * container or the image each finishes the activity, so a touch on any one of these three views
 * dismisses the guide.
 */
package com.mitero.charge.act.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.R;

@ContentView(R.layout.activity_act_charge_guide)
public class ActChargeGuide extends AppCompatActivity {

    @ViewInject(R.id.rl_guide)
    RelativeLayout rl_guide;
    @ViewInject(R.id.guide)
    RelativeLayout guide;
    @ViewInject(R.id.img_guide)
    ImageView img_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @ViewInject fields stay null until this call fills them from the @ContentView
        // layout, so it must run before any listener is attached below.
        ViewUtils.inject(this);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
