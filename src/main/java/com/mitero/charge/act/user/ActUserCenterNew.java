/*
 * Shows the 我的 screen: onCreate gives each link view its target screen through its tag and loads
 * the card once, and onResume fetches the user each time the screen comes back. Both loads go
 * through ClientXinye with a BasicHttpListener, and a response that fails to parse leaves the
 * fields and text as they were. onClick reads the shared user and card fields: it passes the user
 * to 个人信息 and derives the card-loss mode from the card. onActivityResult is the only other place
 * the card is loaded again.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ModelActivity;
import com.mitero.charge.act.user.cars.ActCarsList;
import com.mitero.charge.model.M_CardInfo;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;

import org.json.JSONObject;

/**
 * 我的: the user (getUserInfo, reloaded on every return) and the card (getCardInfo), with the links
 * to the user's screens. Card loss is opened for a result; RESULT_OK reloads the card.
 */
public class ActUserCenterNew extends ModelActivity implements View.OnClickListener {
    /**
     * LINKS and SCREENS are parallel arrays: the link at index i opens the screen at index i, so
     * an entry added to one must be added at the same position in the other.
     */
    private static final int[] LINKS = {R.id.tv_user_info, R.id.tv_user_account, R.id.tv_user_recharge,
            R.id.tv_charge_record, R.id.tv_favorite, R.id.tv_feedback, R.id.tv_cars, R.id.tv_card_loss,
            R.id.tv_user_set};
    private static final Class<?>[] SCREENS = {ActUserInfo.class, ActUserAccount.class, ActUserRecharge.class,
            ActUserChargeRecord.class, ActFavoriteList.class, ActUserFeedbackList.class, ActCarsList.class,
            ActUserCardLoss.class, ActUserSet.class};
    private TextView tvUser, tvCard;
    /**
     * Stays null until the first getUserInfo response parses.
     */
    private M_User user;
    /**
     * Null until getCardInfo parses; isCardLost treats null as not lost, so card loss then opens
     * in mode 1.
     */
    private M_CardInfo card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_center);
        setCenterTitle(View.VISIBLE, "我的");
        tvUser = findViewById(R.id.tv_user);
        tvCard = findViewById(R.id.tv_card);
        for (int i = 0; i < LINKS.length; i++) {
            View link = findViewById(LINKS[i]);
            // The tag holds the target class, which onClick casts back to build its Intent.
            link.setTag(SCREENS[i]);
            link.setOnClickListener(this);
        }
        // The card is loaded here and after a RESULT_OK from card loss, not on every resume.
        loadCard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ClientXinye.getInstance().getUserInfo(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A parse failure returns before F and the text are touched, so the last good
                    // user stays in place.
                    user = JSONHandleUtils.parseResponse(response.toString(), M_User.class);
                } catch (Exception e) {
                    return;
                }
                F.setUserInfo(ActUserCenterNew.this, user);
                tvUser.setText(user.getNickName() + "\n" + user.getAccount() + "\n余额：" + user.getTotalAmount() + "元");
            }
        }, null);
    }

    private void loadCard() {
        ClientXinye.getInstance().getCardInfo(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    card = JSONHandleUtils.parseResponse(response.toString(), M_CardInfo.class);
                } catch (Exception e) {
                    return;
                }
                // Example: cardno 123 with payStatus 0 gives "卡号：123（已挂失）"; any other payStatus
                // gives just "卡号：123".
                tvCard.setText("卡号：" + card.getCardno() + (isCardLost() ? "（已挂失）" : ""));
            }
        }, null);
    }

    private boolean isCardLost() {
        // Comparing with Integer.valueOf(0).equals avoids unboxing, so a null payStatus counts as
        // not lost and does not throw.
        return card != null && Integer.valueOf(0).equals(card.getPayStatus());
    }

    @Override
    public void onClick(View v) {
        // Every view with this listener got its class tag in onCreate, which makes the cast hold.
        Intent intent = new Intent(this, (Class<?>) v.getTag());
        if (v.getId() == R.id.tv_user_info) {
            startActivity(intent.putExtra(M_User.class.getName(), user));
        } else if (v.getId() == R.id.tv_card_loss) {
            // ActUserCardLoss: 1 offers 挂失, 2 offers 激活 (payStatus 0: 卡未激活)
            startActivityForResult(intent.putExtra("currentStates", isCardLost() ? 2 : 1), 1);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled card-loss screen leaves the card text unchanged.
        if (resultCode == RESULT_OK) {
            loadCard();
        }
    }
}
