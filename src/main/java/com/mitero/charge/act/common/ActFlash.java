/*
 * Runs the welcome pager over three guide images and then hands off to the charging screen. Views
 * are injected in create, and setViewsListener connects the pager to the indicator layout and to a
 * callback whose first argument, cast to Boolean, says whether the last page is showing. While
 * that is true the Go button is visible; a tap on it starts ActChargeCar, calls F.setIsFirstAppIn
 * and finishes this screen. On any other page the button is hidden.
 */
package com.mitero.charge.act.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.XFocusImgView;

import java.util.Arrays;
import java.util.List;

/**
 * 欢迎/引导界面
 *
 * @类名: ActFlash
 */
@ContentView(R.layout.act_flash)
public class ActFlash extends ActBase {


    @ViewInject(R.id.viewPager)
    private XFocusImgView mViewPager;
    private List<Integer> pagerList = Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3);
    @ViewInject(R.id.btnGo)
    private Button mBtnGo;

    @ViewInject(R.id.llayout)
    private LinearLayout mllayout;

    @Override
    protected void create(final Bundle savedInstanceState) {
        ViewUtils.inject(this);

    }

    @Override
    protected String getPageName() {
        return getId();
    }

    @Override
    protected void setViewsListener() {
        mViewPager.setLLayout(mllayout);
        mViewPager.setFocusImgViewDataResource(this, pagerList, 1, new XCallbackListener() {
            @Override
            protected void callback(Object... params) {
                Boolean isLastOne = (Boolean) params[0];
                if (isLastOne) {
                    mBtnGo.setVisibility(View.VISIBLE);
                    // The listener is set again each time the last page is reached, but a view
                    // keeps only one click listener, so repeated visits do not stack handlers.
                    mBtnGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ActFlash.this, ActChargeCar.class);
                            //清空activity
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            F.setIsFirstAppIn(ActFlash.this);
                            // Finishing removes the welcome screen from the back stack, so Back
                            // from the charging screen does not return here.
                            finish();
                        }
                    });
                } else {
                    mBtnGo.setVisibility(View.GONE);
                }
            }
        });
    }


}
