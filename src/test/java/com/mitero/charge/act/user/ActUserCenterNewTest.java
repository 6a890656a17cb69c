/*
 * Tests the user centre and provides two helpers to sibling tests. openCentre logs in and reaches
 * the centre through the map screen's person button, then waits until the user and card lines are
 * filled. bridge calls a web page's JSBridge entry by reflection, as the page's script would. The
 * tests check the centre's text and the screen each row starts. They also check that the M_User
 * handed to the profile screen keeps its gift amount through a Parcel, and that the card-loss row
 * passes state 1 for an active card and 2 for a lost one.
 */
package com.mitero.charge.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.user.cars.ActCarsList;
import com.mitero.charge.model.M_User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.Map;

public class ActUserCenterNewTest extends AppTest {

    /** The centre as the user reaches it: logged in, the main screen's person button. */
    public static ActUserCenterNew openCentre(String phone) {
        // Logs in before the map screen is built, so the centre opened from it shows this phone's
        // data.
        login(phone);
        ActChargeCar map = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        map.findViewById(R.id.imgPerson).performClick();
        ActUserCenterNew centre = next(map);
        // Returning only after tv_user holds the phone and tv_card is non-empty lets callers read
        // both lines at once without waiting.
        waitFor(() -> text(centre, R.id.tv_user).contains(phone) && text(centre, R.id.tv_card).length() > 0);
        return centre;
    }

    /** Calls the page's bridge as its script would: the @JavascriptInterface method of its JSBridge object. */
    public static void bridge(Activity page, String function, String data, String serial) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JSBridge");
        // getMethod finds only public methods, and it throws NoSuchMethodException if the bridge
        // lacks this three-String signature.
        Method method = bridge.getClass().getMethod("AndroidMobileJSBridge", String.class, String.class, String.class);
        // On a real WebView, script can only reach methods that carry @JavascriptInterface, so a
        // method without it would pass here but fail on a device.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        // Any exception the bridge throws comes back wrapped in InvocationTargetException and
        // leaves through throws Exception.
        method.invoke(bridge, function, data, serial);
    }

    @Test
    public void showsTheUserAndCardAndOpensEachScreen() {
        ActUserCenterNew centre = openCentre("13800000701");
        assertTrue(text(centre, R.id.tv_user).contains("余额：0.00元"));
        assertEquals("卡号：880000000701", text(centre, R.id.tv_card));
        int[] links = {R.id.tv_user_info, R.id.tv_user_account, R.id.tv_user_recharge, R.id.tv_charge_record,
                R.id.tv_favorite, R.id.tv_feedback, R.id.tv_cars, R.id.tv_user_set};
        Class<?>[] screens = {ActUserInfo.class, ActUserAccount.class, ActUserRecharge.class,
                ActUserChargeRecord.class, ActFavoriteList.class, ActUserFeedbackList.class, ActCarsList.class,
                ActUserSet.class};
        // Each started intent is only inspected and never built, so the centre stays in front for
        // the next click.
        for (int i = 0; i < links.length; i++) {
            centre.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
        // Clicked a second time, because the loop above already consumed the first intent.
        centre.findViewById(R.id.tv_user_info).performClick();
        M_User user = shadowOf(centre).getNextStartedActivity().getParcelableExtra(M_User.class.getName());
        assertEquals("13800000701", user.getAccount());
    }

    @Test
    public void theUserHandedOnKeepsItsGiftAmountThroughAParcel() {
        // The user must exist on the server before its record is edited; openCentre then logs in
        // again.
        login("13800000703");
        server.user("13800000703").put("giveAmount", "3.00");
        ActUserCenterNew centre = openCentre("13800000703");
        centre.findViewById(R.id.tv_user_info).performClick();
        // After writeToParcel the read position is at the end, so it is rewound to 0 before
        // CREATOR reads the user back.
        Parcel parcel = Parcel.obtain();
        shadowOf(centre).getNextStartedActivity().<M_User>getParcelableExtra(M_User.class.getName()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("3.00", M_User.CREATOR.createFromParcel(parcel).getGiveAmount());
    }

    @Test
    public void cardLossIsOfferedForAnActiveCardAndActivationForALostOne() {
        ActUserCenterNew centre = openCentre("13800000702");
        centre.findViewById(R.id.tv_card_loss).performClick();
        Intent loss = shadowOf(centre).getNextStartedActivity();
        // An active card's loss request carries state 1; getIntExtra returns 0 if the extra is
        // missing.
        assertEquals(1, loss.getIntExtra("currentStates", 0));
        ((Map<String, Object>) server.user("13800000702").get("card")).put("payStatus", 0);
        // Handing RESULT_OK back to the centre makes it reload, after which the card line ends
        // with the lost marker.
        shadowOf(centre).receiveResult(loss, Activity.RESULT_OK, null);
        waitFor(() -> text(centre, R.id.tv_card).endsWith("（已挂失）"));
        centre.findViewById(R.id.tv_card_loss).performClick();
        assertEquals(2, shadowOf(centre).getNextStartedActivity().getIntExtra("currentStates", 0));
    }
}
