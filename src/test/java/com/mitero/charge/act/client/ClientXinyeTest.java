/*
 * Drives the client singleton's account and order calls against the test server through one
 * helper, send. The helper builds a parameter map from name/value pairs and installs a listener
 * that records either the answer's data field or the failure text, then blocks until that record
 * appears. The first test checks the server's user map after each password call, then starts and
 * ends a charge so that it can score the order. The second test points a plain get and two upload
 * paths at an HTML page and expects each to report the same parse failure.
 */
package com.mitero.charge.act.client;

import static org.junit.Assert.assertEquals;

import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.AppTest;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.network.HttpRestClient;
import com.mitero.charge.network.IHttpListener;
import com.mitero.charge.network.OkHttpManager;
import com.mitero.charge.network.ParseHttpReturnHandler;
import com.mitero.charge.network.UploadPic;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** The client calls no screen makes: each reaches the server and hands its answer to the listener. */
public class ClientXinyeTest extends AppTest {
    private static final String PHONE = "13800000771";
    /**
     * Written by the listener and polled by waitFor; it is reset to null before each call so that
     * the previous call's answer cannot end the wait.
     */
    private String answer;

    /** Sends the call with these fields; returns the answer's data, or "failed: " and its text. */
    private String send(BiConsumer<IHttpListener, HashMap<String, String>> call, String... fields) {
        HashMap<String, String> params = new HashMap<>();
        // Fields must come in name/value pairs, so ("a", "1") becomes {a=1}. An odd count throws
        // on the unpaired last name.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        answer = null;
        call.accept(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // optString gives an empty string rather than null when data is absent, so any
                // success still ends the wait.
                answer = response.optString("data");
            }

            @Override
            public void onFailure(int statusCode, String text) {
                answer = "failed: " + text;
            }
        }, params);
        waitFor(() -> answer != null);
        return answer;
    }

    @Test
    public void cardPayPasswordAndOrderScoreCallsReachTheServer() throws Exception {
        login(PHONE);
        ClientXinye client = ClientXinye.getInstance();
        Map<String, Object> user = server.user(PHONE);
        // getCardInfo's data is itself JSON text, so it is parsed a second time to read the card
        // number.
        assertEquals("880000000771", new JSONObject(send(client::getCardInfo)).getString("cardno"));
        send(client::getSecurityCode, "phoneNo", PHONE);
        // The SMS code the server issued for the previous call is read back from the server and
        // hashed, as the password is, before it is sent.
        send(client::modifyPayPassword, "securityCode", Md5.md5(server.smsCode(PHONE)), "payPassword", Md5.md5("123456"));
        assertEquals(1, user.get("hasPayPassword"));
        send(client::setUsePayPassword, "usePayPassword", "1");
        assertEquals(1, user.get("usePayPassword"));
        send(client::setCardPayPassword, "payPassword", Md5.md5("111111"));
        assertEquals("1", send(client::validateCardPassword, "payPassword", Md5.md5("111111")));
        // A wrong old password arrives through onFailure, so send returns the "failed: " prefix
        // followed by the server's text.
        assertEquals("failed: 原密码错误", send(client::modifyCardPassWord, "oldPassword", Md5.md5("0"), "payPassword", "x"));
        // Sets the user's totalAmount on the server before the charge is started.
        user.put("totalAmount", "50.00");
        String order = call("carChargeStart", "stubId=10040001&rechargeId=&chargeId=&isBusiness=0")
                .getAsJsonObject("data").get("outOrderId").getAsString();
        call("carChargeEnd", "chargeId=" + order);
        send(client::getOrderScore, "chargeId", order, "score", "5");
        // The score is read from the newest order the server holds, which is the one just ended.
        assertEquals(5, server.orders().get(server.orders().size() - 1).get("score"));
    }

    @Test
    public void anAnswerThatIsNotJsonFailsTheGetAndTheUploads() {
        String page = server.url() + "/notice.html";
        String failed = "failed: 解析response to BaseGson 错误。";
        assertEquals(failed, send((l, p) -> HttpRestClient.get(page, p, l)));
        ParseHttpReturnHandler upload = new ParseHttpReturnHandler();
        assertEquals(failed, send((l, p) -> {
            upload.mHttpListener = l;
            OkHttpManager.getInstance().postFile(page, p, null, upload);
        }, "a", "1"));
        assertEquals(failed, send((l, p) -> new UploadPic().sendPic(page, p, "pic", null, l)));
    }
}
