/*
 * Runs the voucher top-up screen. The user types a 12-character code or opens the QR scanner, and
 * the code is checked with a voucherDetail request. That response stores the voucher's amount and
 * card id and switches the layout to show the amount. A self or other-account tap then sends a
 * moneyCharge request with payType "5" and the voucher id. Its response shows a success toast and
 * closes the activity. Requests go through dataLoad and loadData, and replies come back by method
 * name in disposeMessage.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.fragment.BaseFragment;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_MoneyCharge;
import com.mitero.charge.pop.PopRechargeOther;
import com.mitero.charge.utils.JSONHandleUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充值券充值
 * 
 */
public class FragRechargeCoupon extends BaseFragment implements
		View.OnClickListener, PopRechargeOther.OnRechargeOtherListener {
	M_MoneyCharge mMoneyCharge;
	@ViewInject(R.id.ll_recharge_self)
	LinearLayout mLlRechargeSelf;
	@ViewInject(R.id.ll_recharge_other)
	LinearLayout mLlRechargeOther;
	// EditText
	@ViewInject(R.id.et_coupon_code)
	EditText mEtCouponCode;
	// button
	@ViewInject(R.id.btn_scan)
	Button mBtnScan;
	@ViewInject(R.id.btn_submit)
	Button mBtnSubmit;
	@ViewInject(R.id.tv_recharge_amount)
	TextView mTvRechargeAmount;
	@ViewInject(R.id.ll_choose)
	LinearLayout mLlChoose;
	@ViewInject(R.id.ll_edite)
	LinearLayout mLlEdite;

	/**
	 * Both fields are empty until a voucherDetail reply fills them from its data, and moneyCharge
	 * sends whatever they hold at that time.
	 */
	private String payCount, voucherIds;
	private String destiAccount = F.ACCOUNT;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_recharge_coupon);
		ViewUtils.inject(this, contextView);
		mLlRechargeSelf.setOnClickListener(this);
		mLlRechargeOther.setOnClickListener(this);
		mBtnScan.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	/* ----------------------数据请求================== */
	/**
	 * 充值券充值
	 */
	@Override
	public void dataLoad(int[] args) {

		// Request code 1 spends the voucher on destiAccount, and code 2 looks up the voucher whose
		// code is in voucherIds.
		if (args[0] == 1) {
			loadData(new Updateone[] { new Updateone2json("moneyCharge",
					new String[][] { { "price", payCount }, { "payType", "5" },
							{ "voucherIds", voucherIds },
							{ "destiAccount", destiAccount },
							{ "useType", "0" },
							{ "refundToStarAccount", "0" } }) });
		}
		if (args[0] == 2) {
			loadData(new Updateone[] { new Updateone2json("voucherDetail",
					new String[][] { { "cardId", voucherIds }, }) });
		}

	}

	@Override
	public void disposeMsg(int id, Object message) {
		// Puts the text form of whatever message arrives into the code box.
		mEtCouponCode.setText(String.valueOf(message));
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A reply with no build content is ignored.
		if (son.build == null)
			return;
		if (son.method.equals("moneyCharge")) {
			mMoneyCharge = JSONHandleUtils.parseResponse(
					son.build.toString(), M_MoneyCharge.class);
			Toast.makeText(getActivity(), "充值成功", Toast.LENGTH_SHORT).show();
			// The activity closes once the charge reply is parsed and the toast is shown.
			getActivity().finish();

		} else if (son.method.equals("voucherDetail")) {
			M_Common m_common = JSONHandleUtils.parseResponse(
					son.build.toString());
			// Amount and card id come from the data object of the reply. A voucher with amount 100
			// would show as "￥ 100".
			payCount = JSON.parseObject(m_common.getData()).get("amount").toString();
			voucherIds = JSON.parseObject(m_common.getData()).get("cardId").toString();
			// Clears the typed code and swaps the input layout for the layout that shows the
			// amount and the account choice.
			mEtCouponCode.setText("");
			mLlChoose.setVisibility(View.GONE);
			mLlEdite.setVisibility(View.VISIBLE);
			mTvRechargeAmount.setText("￥ " + payCount);
		}
	}

	public M_MoneyCharge getM_MoneyCharge() {
		return mMoneyCharge;
	}

	public void setMoneyCharge(M_MoneyCharge moneyCharge) {
		this.mMoneyCharge = moneyCharge;
	}

	public static FragRechargeCoupon getInstance() {
		return new FragRechargeCoupon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_recharge_self:// 充值本人
			// Resets the target to the logged-in account, since an earlier popup submit may have
			// changed it.
			destiAccount = F.ACCOUNT;
			dataLoad(new int[] { 1 });
			break;
		case R.id.ll_recharge_other:// 充值他人
			new PopRechargeOther(getActivity(), this).show();
			break;
		// 扫码充值
		case R.id.btn_scan:
			Intent startScan = new Intent(getActivity(), ActChargeQRcode.class);
			// The extra back_target = 1 is passed to the scanner screen.
			startScan.putExtra("back_target", 1);
			startActivity(startScan);
			break;
		// 输入码，确认充值
		case R.id.btn_submit:
			// Trimmed before the check, so surrounding spaces do not count toward the 12
			// characters.
			voucherIds = mEtCouponCode.getText().toString().trim();
			if (isCheckedNumber(voucherIds)) {
				dataLoad(new int[] { 2 });
			} else {
				Toast.makeText(getActivity(), "充值码有误", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	/**
	 * Only exactly 12 ASCII letters or digits pass. "AB12CD34EF56" matches, while 11 characters or
	 * any symbol does not.
	 */
	private boolean isCheckedNumber(String str) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{12}$");
		Matcher m = p.matcher(str);

		return m.matches();
	}

	@Override
	public void doSubmit(String account) {
		// Called from the popup with the other account, and sends the charge straight away.
		this.destiAccount = account;
		dataLoad(new int[] { 1 });

	}

	@Override
	public void onCancel() {
	}

}
