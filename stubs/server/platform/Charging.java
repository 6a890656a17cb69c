/*
 * Part of the stand-in for the charging platform's server (see PlatformServer): payments, charging
 * orders and car washes. A running order's energy and fee grow with the time charged at its pile's power.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.money;
import static platform.PlatformServer.num;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Charging {
    /** The latest finished order stays listed this long, so that the app can show its summary. */
    private static final long SHOWN_AFTER_END = 30 * 60 * 1000;

    static Object call(PlatformServer s, String method, Map<String, Object> u, Map<String, String> p) {
        switch (method) {
            case "carChargeList":
                List<Map<String, Object>> listed = new ArrayList<>();
                Map<String, Object> latest = null;
                for (Map<String, Object> o : s.orders) {
                    if (!o.get("userId").equals(u.get("id"))) {
                        continue;
                    }
                    if (num(o.get("status")) == 1) {
                        listed.add(progress(o));
                    } else if (System.currentTimeMillis() - num(o.get("endMillis")) < SHOWN_AFTER_END
                            && (latest == null || num(o.get("endMillis")) >= num(latest.get("endMillis")))) {
                        latest = o;
                    }
                }
                if (latest != null) {
                    listed.add(latest);
                }
                return listed;
            case "carChargeStart":
                return start(s, u, p);
            case "carChargeEnd":
                return end(s, u, order(s, u, p.get("chargeId")));
            case "orderScore":
                Map<String, Object> scored = order(s, u, p.containsKey("chargeId") ? p.get("chargeId") : p.get("id"));
                scored.put("score", Integer.valueOf(p.get("score")));
                return "";
            case "moneyCharge":
                return moneyCharge(s, u, p);
            case "payOrderUpdate":
                Map<String, Object> pay = payment(s, p.get("orderId"));
                if ("9".equals(p.get("tradeStatus")) && !Boolean.TRUE.equals(pay.get("paid"))) {
                    pay.put("paid", true);
                    if ("0".equals(pay.get("useType"))) {
                        UserApi.addBalance(s.userByAccount((String) pay.get("destiAccount")), num(pay.get("price")));
                    }
                }
                return "";
            case "carWaiteWashInfo":
                s.stub(p.get("stubId"));
                List<Map<String, Object>> cars = (List<Map<String, Object>>) u.get("cars");
                return map("stubId", p.get("stubId"), "plateNo", cars.isEmpty() ? "" : cars.get(0).get("licencePlate"));
            case "carWashStart":
                s.stub(p.get("stubId"));
                pay(s, u, p.get("rechargeId"), num(p.get("userAmount")));
                return "";
            default:
                throw new PlatformServer.Fail(404, "未知接口 " + method);
        }
    }

    /** An empty rechargeId pays from the balance, else the payment must have been made. */
    private static void pay(PlatformServer s, Map<String, Object> u, String rechargeId, double amount) {
        if (PlatformServer.set(rechargeId)) {
            if (!Boolean.TRUE.equals(payment(s, rechargeId).get("paid"))) {
                throw new PlatformServer.Fail(400, "订单未支付");
            }
        } else {
            UserApi.addBalance(u, -amount);
        }
    }

    private static Map<String, Object> start(PlatformServer s, Map<String, Object> u, Map<String, String> p) {
        Map<String, Object> stub = s.stub(p.get("stubId"));
        if (!"00".equals(stub.get("status"))) {
            throw new PlatformServer.Fail(400, "01".equals(stub.get("status")) ? "电桩正在充电中" : "电桩故障，无法充电");
        }
        if (!PlatformServer.set(p.get("rechargeId")) && num(u.get("totalAmount")) <= 0) {
            throw new PlatformServer.Fail(400, "余额不足");
        }
        pay(s, u, p.get("rechargeId"), 0);
        String id = s.newId();
        Map<String, Object> station = s.station((String) stub.get("stubGroupId"));
        Map<String, Object> o = map("id", id, "outOrderId", "CH" + id, "stubId", stub.get("id"), "stubGroupName",
                station.get("name"), "userId", u.get("id"), "rechargeId", p.get("rechargeId"), "isBusiness",
                p.get("isBusiness"), "startMillis", System.currentTimeMillis(), "timeStart",
                PlatformServer.time(System.currentTimeMillis()), "timeEnd", "", "chargeType", stub.get("type"),
                "kw", stub.get("kw"), "electricFeePrePower", station.get("electricFee"), "serviceFeePrePower",
                station.get("serviceFee"), "status", 1, "endInfo", "", "score", 0, "refundError", "",
                "platformError", "", "refund", "0");
        s.orders.add(o);
        return progress(o);
    }

    private static Map<String, Object> end(PlatformServer s, Map<String, Object> u, Map<String, Object> o) {
        if (num(o.get("status")) != 1) {
            throw new PlatformServer.Fail(400, "订单已结束");
        }
        progress(o);
        double fee = num(o.get("feeTotal"));
        String rechargeId = (String) o.get("rechargeId");
        if (PlatformServer.set(rechargeId)) {
            Map<String, Object> pay = payment(s, rechargeId);
            double refund = Math.max(0, num(pay.get("price")) - fee);
            o.put("refund", money(refund));
            if ("1".equals(pay.get("refundToStarAccount"))) {
                UserApi.addBalance(u, refund);
            }
        } else {
            u.put("totalAmount", money(Math.max(0, num(u.get("totalAmount")) - fee)));
        }
        o.put("status", 9);
        o.put("endMillis", System.currentTimeMillis());
        o.put("timeEnd", PlatformServer.time(System.currentTimeMillis()));
        o.put("endInfo", "用户结束充电");
        return o;
    }

    /** The measures of an order at this moment (frozen once it has ended). */
    private static Map<String, Object> progress(Map<String, Object> o) {
        if (num(o.get("status")) == 1) {
            long seconds = (System.currentTimeMillis() - (long) num(o.get("startMillis"))) / 1000;
            double power = num(o.get("kw")) * seconds / 3600;
            boolean dc = num(o.get("chargeType")) == 1;
            o.put("timeCharge", seconds);
            o.put("power", money(power));
            o.put("feeTotal", money(power * (num(o.get("electricFeePrePower")) + num(o.get("serviceFeePrePower")))));
            o.put("voltage", dc ? 400 : 220);
            o.put("current", money(num(o.get("kw")) * 1000 / (dc ? 400 : 220)));
            o.put("soc", dc ? Math.min(100, 20 + seconds / 36) : 0);
        }
        return o;
    }

    private static Map<String, Object> order(PlatformServer s, Map<String, Object> u, String outOrderId) {
        for (Map<String, Object> o : s.orders) {
            if (o.get("userId").equals(u.get("id")) && (o.get("outOrderId").equals(outOrderId)
                    || o.get("id").equals(outOrderId))) {
                return o;
            }
        }
        throw new PlatformServer.Fail(400, "订单不存在");
    }

    private static Map<String, Object> payment(PlatformServer s, String id) {
        Map<String, Object> pay = s.payments.get(id);
        if (pay == null) {
            throw new PlatformServer.Fail(400, "支付订单不存在");
        }
        return pay;
    }

    /** A payment order; a voucher (payType 5) pays at once and tops up the account it names. */
    private static Map<String, Object> moneyCharge(PlatformServer s, Map<String, Object> u, Map<String, String> p) {
        String id = s.newId();
        Map<String, Object> target = s.userByAccount(p.getOrDefault("destiAccount", (String) u.get("account")));
        Map<String, Object> pay = map("id", id, "userId", u.get("id"), "price", p.get("price"), "payType",
                p.get("payType"), "useType", p.get("useType"), "destiAccount", target.get("account"),
                "refundToStarAccount", p.get("refundToStarAccount"), "paid", false);
        if (num(pay.get("price")) <= 0 && !"5".equals(p.get("payType"))) {
            throw new PlatformServer.Fail(400, "金额不正确");
        }
        if ("5".equals(p.get("payType"))) {
            Map<String, Object> voucher = s.voucher(p.get("voucherIds"));
            voucher.put("used", true);
            pay.put("price", voucher.get("amount"));
            pay.put("paid", true);
            UserApi.addBalance(target, num(voucher.get("amount")));
        }
        s.payments.put(id, pay);
        String price = money(num(pay.get("price")));
        return map("id", id, "price", price, "tradeNo", "TN" + id,
                "ali", "out_trade_no=" + id + "&total_amount=" + price + "&subject=充电",
                "weixinParam", new Gson().toJson(List.of(map("appid", "wx-standin", "partnerid", "1000",
                        "prepayid", "wx" + id, "noncestr", id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "paySign", PlatformServer.md5(id)))));
    }
}
