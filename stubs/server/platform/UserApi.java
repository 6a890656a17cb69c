/*
 * Part of the stand-in for the charging platform's server (see PlatformServer): the calls made for a
 * logged-in user, answered from the server's in-memory state.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.money;
import static platform.PlatformServer.num;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class UserApi {
    static Object call(PlatformServer s, String method, Map<String, Object> u, Map<String, String> p) {
        String phone = (String) u.get("account");
        Map<String, Object> card = (Map<String, Object>) u.get("card");
        switch (method) {
            case "getUserInfo":
                return u;
            case "getCardInfo":
                return card;
            case "modify":
                u.put("nickName", p.get("name"));
                u.put("email", p.get("email"));
                u.put("formatDate", p.get("birthday"));
                u.put("sex", Integer.valueOf(p.get("sex")));
                u.put("occupation", p.get("occupation"));
                if (PlatformServer.set(p.get("headImg"))) {
                    u.put("headImg", p.get("headImg"));
                    u.put("headImgUrl", s.url() + "/file/" + p.get("headImg"));
                }
                return "";
            case "userCarModify":
                return car(s, u, p);
            case "validatePayPassword":
                return checkPayPassword(s, phone, p.get("payPassword"));
            case "modifyPayPassword":
                s.checkCode(phone, p.get("securityCode"));
                s.payPasswords.put(phone, p.get("payPassword"));
                s.wrongPayPasswords.remove(phone);
                u.put("hasPayPassword", 1);
                return "";
            case "setUsePayPassword":
                u.put("usePayPassword", Integer.valueOf(p.get("usePayPassword")));
                return "";
            case "lossCard":
                return lossCard(s, phone, card, p);
            case "setCardPayPassword":
            case "modifyCardPassWord":
                if (method.startsWith("modify") && checkPayPassword(s, "card" + phone, p.get("oldPassword")) != 1) {
                    throw new PlatformServer.Fail(400, "原密码错误");
                }
                s.payPasswords.put("card" + phone, p.get("payPassword"));
                card.put("hasPayPassword", 1);
                return "";
            case "validateCardPassword":
                return checkPayPassword(s, "card" + phone, p.get("payPassword"));
            case "favoriteStubGroupList":
                return stations(s, favourites(s, u), p);
            case "favorites":
                List<String> ids = favourites(s, u);
                ids.remove(p.get("stubGroupId"));
                if ("0".equals(p.get("favoriteType"))) {
                    ids.add(s.station(p.get("stubGroupId")).get("id").toString());
                }
                u.put("favouriateCnt", ids.size());
                return "";
            case "getChargedStubGroups":
                List<String> charged = new ArrayList<>();
                for (Map<String, Object> o : s.orders) {
                    String group = (String) s.stub((String) o.get("stubId")).get("stubGroupId");
                    if (o.get("userId").equals(u.get("id")) && !charged.contains(group)) {
                        charged.add(group);
                    }
                }
                return stations(s, charged, p);
            case "feedbackAdd":
                Map<String, Object> f = map("id", s.newId(), "account", phone, "info", p.get("info"),
                        "createTime", PlatformServer.time(System.currentTimeMillis()), "logs", new ArrayList<>());
                s.feedbacks.add(f);
                reply(f, phone, p.get("info"));
                reply(f, "客服", "您的反馈已收到，我们会尽快处理。");
                return f.get("id");
            case "feedbackReply":
                reply(feedback(s, phone, p.get("feedbackId")), phone, p.get("info"));
                return "";
            case "feedbackLogList":
                return feedback(s, phone, p.get("feedbackId")).get("logs");
            default:
                return Charging.call(s, method, u, p);
        }
    }

    /** 1 right, 2 wrong, 3 no password set, 4 locked after more than 3 wrong tries. */
    private static int checkPayPassword(PlatformServer s, String key, String md5) {
        String password = s.payPasswords.get(key);
        int wrong = s.wrongPayPasswords.getOrDefault(key, 0);
        if (password == null) {
            return 3;
        } else if (wrong > 3) {
            return 4;
        } else if (password.equals(md5)) {
            s.wrongPayPasswords.remove(key);
            return 1;
        }
        s.wrongPayPasswords.put(key, wrong + 1);
        return 2;
    }

    /** type 0 reports the card lost, 1 reactivates it: -2 wrong code, -1 no card, 2 already so, 1 done. */
    private static int lossCard(PlatformServer s, String phone, Map<String, Object> card, Map<String, String> p) {
        if (card == null) {
            return -1;
        }
        try {
            s.checkCode(phone, p.get("securityCode"));
        } catch (PlatformServer.Fail wrong) {
            return -2;
        }
        int payStatus = "0".equals(p.get("type")) ? 0 : 1;
        if (num(card.get("payStatus")) == payStatus) {
            return 2;
        }
        card.put("payStatus", payStatus);
        return 1;
    }

    private static Object car(PlatformServer s, Map<String, Object> u, Map<String, String> p) {
        List<Map<String, Object>> cars = (List<Map<String, Object>>) u.get("cars");
        Map<String, Object> car = null;
        for (Map<String, Object> c : cars) {
            if (c.get("id").equals(p.get("id"))) {
                car = c;
            }
        }
        if (car == null) {
            car = map("id", s.newId());
            cars.add(car);
        }
        for (String key : Arrays.asList("name", "licencePlate", "brandName", "seriesName", "powerName", "brandId",
                "seriesId", "powerId")) {
            if (p.containsKey(key)) {
                car.put(key, p.get(key));
            }
        }
        if (p.containsKey("brand")) {
            car.put("brandName", p.get("brand"));
        }
        return car;
    }

    private static List<String> favourites(PlatformServer s, Map<String, Object> u) {
        return s.favourites.computeIfAbsent((String) u.get("id"), k -> new ArrayList<>());
    }

    /** These stations, with their distance from the lat and lng asked with. */
    private static List<Map<String, Object>> stations(PlatformServer s, List<String> ids, Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> station : s.stations(p)) {
            if (ids.contains(station.get("id").toString())) {
                found.add(station);
            }
        }
        return found;
    }

    private static Map<String, Object> feedback(PlatformServer s, String phone, String id) {
        for (Map<String, Object> f : s.feedbacks) {
            if (f.get("id").equals(id) && f.get("account").equals(phone)) {
                return f;
            }
        }
        throw new PlatformServer.Fail(400, "反馈不存在");
    }

    private static void reply(Map<String, Object> f, String account, String info) {
        if (info == null || info.trim().isEmpty()) {
            throw new PlatformServer.Fail(400, "内容不能为空");
        }
        ((List<Object>) f.get("logs")).add(map("account", account, "info", info, "createTime",
                PlatformServer.time(System.currentTimeMillis())));
    }

    /** Balance arithmetic on the user's totalAmount (a string with two decimals). */
    static void addBalance(Map<String, Object> u, double amount) {
        double balance = num(u.get("totalAmount")) + amount;
        if (balance < 0) {
            throw new PlatformServer.Fail(400, "余额不足");
        }
        u.put("totalAmount", money(balance));
    }
}
