package com.mitero.charge.act.user;

import com.lidroid.xutils.view.annotation.ContentView;
import com.mitero.charge.R;

/**
 * 充值记录: the H5 page of the extras title and url, shown as ActUserCoupon shows its page.
 */
@ContentView(R.layout.act_base_h5)
public class ActUserRechargeRecord extends ActUserCoupon {

    @Override
    protected String getPageName() {
        // Replaces ActUserCoupon's page name for this screen.
        return "充值记录";
    }
}
