/*
 * Lets the user choose an amount of 10 or 20 for the code passed in as "QRcode", then opens
 * ActChargePay with that code, the source "wash" and the amount as a string.
 */
package com.mitero.charge.act.charge.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ModelActivity;

public class ActWash extends ModelActivity {
    /**
     * These view fields are filled by ActWash$$ViewBinder, so they must stay non-private.
     */
    ImageView imgCarWash;
    TextView tvTipOne;
    TextView tvTipTwo;
    TextView tvStubId;
    TextView tvSelectMoney;
    TextView cbTen;
    TextView cbTw;
    TextView tvOk;
    private String stubId;
    /**
     * Stays 10 unless the 20 button is tapped.
     */
    private int money = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Must come before ButterKnife.bind, because the binder looks the ids up in this content
        // view.
        setContentView(R.layout.act_car_wash);
        ButterKnife.bind(this);
        isWhiteBar();
        setCenterTitle(0, "扫二维码");
        // Null if the starting intent carries no "QRcode" extra.
        stubId = getIntent().getStringExtra("QRcode");
        initView();
    }

    private void initView() {
        // The two amount buttons act as a pair: each tap sets money and swaps the highlighted
        // background and text color between them.
        cbTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = 10;
                cbTen.setBackgroundResource(R.drawable.shape_head);
                cbTw.setBackgroundResource(R.color.gray_c8c8c8);
                cbTen.setTextColor(getResources().getColor(R.color.white));
                cbTw.setTextColor(getResources().getColor(R.color.black_333333));
            }
        });
        cbTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = 20;
                cbTen.setBackgroundResource(R.color.gray_c8c8c8);
                cbTw.setBackgroundResource(R.drawable.shape_head);
                cbTen.setTextColor(getResources().getColor(R.color.black_333333));
                cbTw.setTextColor(getResources().getColor(R.color.white));
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is sent as a string, for example "20".
                startToPay(ActWash.this, stubId, "wash",money+"");
            }
        });
    }

    public void startToPay(Context activity, String stubId, String fromWhere,String money) {
        Intent intent = new Intent(activity, ActChargePay.class);
        intent.putExtra("QRcode", stubId);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("money", money);
        activity.startActivity(intent);
        // Finishes so that going back from payment skips this screen.
        this.finish();
    }
}
