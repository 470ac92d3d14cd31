// Stands in for the app's real backend: accounts. SMS/email codes (made here and sent to the phone or address
// alone, see Store.sendCode), register, log in by phone + MD5 password, forgotten and changed passwords, WeChat login and
// binding, email binding, payment password, real-name verification.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Map<String, Route> r) {
        r.put("/api/account/preFixList", q -> {
            List<Object> out = new ArrayList<>();
            for (String p : q.store.seed.prefixes) out.add(obj("code", p));
            return out;
        });
        r.put("/api/account/getMobileMsg", AccountApi::mobileCode);
        r.put("/api/account/getMobileMsgByToken", q -> {
            User u = q.user();
            return sendSms(q, smsKey(q.num("type", 6), u.prefix, u.phone), u.prefix, u.phone);
        });
        r.put("/api/account/getEmailMsg", q -> {
            User u = q.user();
            String email = email(q, u);
            q.store.sendCode("mail:" + q.num("type", 1) + ":" + email, email);
            return obj("to", email);
        });
        r.put("/api/account/regist", q -> {
            String prefix = q.str("prefix"), phone = q.str("phone");
            if (q.store.userByPhone(prefix, phone) != null) throw new ApiError(400, "该手机号已注册");
            checkSms(q, 1, prefix, phone);
            User u = newUser(q.store, prefix, phone);
            u.password = q.str("password").toLowerCase();
            return login(q, u);
        });
        r.put("/api/account/loginByPwd", q -> {
            User u = q.store.userByPhone(q.str("prefix"), q.str("phone"));
            if (u == null) throw new ApiError(400, "该手机号未注册");
            if (!q.str("password").equalsIgnoreCase(String.valueOf(u.password))) throw new ApiError(400, "密码错误");
            return login(q, u);
        });
        r.put("/api/account/forgetPwd", q -> {
            String prefix = q.str("prefix"), phone = q.str("phone");
            User u = q.store.userByPhone(prefix, phone);
            if (u == null) throw new ApiError(400, "该手机号未注册");
            checkSms(q, 2, prefix, phone);
            u.password = q.str("password").toLowerCase();
            return login(q, u);
        });
        r.put("/api/account/modifyPwd", q -> {
            User u = q.user();
            if (!q.str("oldPwd").equalsIgnoreCase(String.valueOf(u.password))) throw new ApiError(400, "原密码错误");
            u.password = q.str("newPwd").toLowerCase();
            return true;
        });
        r.put("/api/account/oauthLogin", q -> {
            String openid = q.str("openid");
            for (User u : q.store.users.values()) if (openid.equals(u.openid)) return third(q, u);
            return obj("successLogin", 0);
        });
        r.put("/api/account/oauthLoginBind", q -> {
            String prefix = q.str("prefix"), phone = q.str("phone"), openid = q.str("openid");
            checkSms(q, 3, prefix, phone);
            for (User o : q.store.users.values()) if (openid.equals(o.openid)) throw new ApiError(400, "该微信已绑定其他账号");
            User u = q.store.userByPhone(prefix, phone);
            if (u == null) u = newUser(q.store, prefix, phone);
            else if (u.openid != null) throw new ApiError(400, "该手机号已绑定其他微信");
            u.openid = openid;
            return third(q, u);
        });
        r.put("/api/user/bindWechat", q -> {
            User u = q.user();
            String openid = q.str("openid");
            for (User o : q.store.users.values()) {
                if (openid.equals(o.openid) && o != u) throw new ApiError(400, "该微信已绑定其他账号");
            }
            u.openid = openid;
            return 1;
        });
        r.put("/api/user/bindEmail", q -> {
            User u = q.user();
            String email = email(q, u);
            if (!q.store.useCode("mail:1:" + email, q.opt("code", ""))) throw new ApiError(400, "验证码错误");
            u.email = email;
            return true;
        });
        r.put("/api/user/payPasswordSet", q -> {
            User u = q.user();
            String prefix = q.str("prefix"), phone = q.str("phone");
            if (!prefix.equals(u.prefix) || !phone.equals(u.phone)) throw new ApiError(400, "手机号与当前账号不符");
            checkSms(q, 4, prefix, phone);
            u.payPassword = q.str("payPassword").toLowerCase();
            return true;
        });
        r.put("/api/user/payPasswordCheck", q -> {
            checkPayPassword(q.user(), q.opt("payPassword", ""));
            return true;
        });
        r.put("/api/user/authApply", q -> {
            User u = q.user();
            if (u.isAuth == 1) throw new ApiError(400, "已完成实名认证");
            int cardType = q.num("cardType", -1);
            if (cardType < 0 || cardType > 2) throw new ApiError(400, "请选择证件类型");
            String img = q.str("cardImg");
            if (!q.store.uploads.containsKey(img)) throw new ApiError(400, "请上传证件照片");
            u.trueName = q.str("trueName");
            u.cardNo = q.str("cardNo");
            u.cardType = cardType;
            u.cardImg = img;
            u.isAuth = 1;
            q.store.message(u.id, "您的实名认证已通过。");
            return true;
        });
    }

    static String smsKey(int type, String prefix, String phone) {
        return "sms:" + type + ":" + prefix + ":" + phone;
    }

    /** Type 1 register, 2 forgotten password, 3 WeChat bind, 4 payment password. */
    private static Object mobileCode(Req q) {
        String prefix = q.str("prefix"), phone = q.str("phone");
        int type = q.num("type", 0);
        boolean known = q.store.userByPhone(prefix, phone) != null;
        if (type == 1 && known) throw new ApiError(400, "该手机号已注册");
        if ((type == 2 || type == 4) && !known) throw new ApiError(400, "该手机号未注册");
        if (type < 1 || type > 4) throw new ApiError(400, "验证码类型错误");
        return sendSms(q, smsKey(type, prefix, phone), prefix, phone);
    }

    /** Sends the code to the phone; the reply names the phone, not the code. */
    private static Object sendSms(Req q, String key, String prefix, String phone) {
        q.store.sendCode(key, "+" + prefix + " " + phone);
        return obj("to", "+" + prefix + " " + phone);
    }

    static void checkSms(Req q, int type, String prefix, String phone) {
        if (!q.store.useCode(smsKey(type, prefix, phone), q.opt("code", ""))) throw new ApiError(400, "验证码错误");
    }

    static void checkPayPassword(User u, String md5) {
        if (u.payPassword == null) throw new ApiError(400, "请先设置支付密码");
        if (!u.payPassword.equalsIgnoreCase(md5)) throw new ApiError(400, "支付密码错误");
    }

    private static String email(Req q, User u) {
        String email = q.str("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "邮箱格式不正确");
        for (User o : q.store.users.values()) {
            if (email.equalsIgnoreCase(o.email) && o != u) throw new ApiError(400, "该邮箱已被绑定");
        }
        return email;
    }

    private static User newUser(Store s, String prefix, String phone) {
        User u = new User();
        u.id = s.nextId();
        u.prefix = prefix;
        u.phone = phone;
        u.nickName = "茶友" + phone.substring(Math.max(0, phone.length() - 4));
        u.balance = BigDecimal.ZERO;
        s.users.put(u.id, u);
        s.message(u.id, "欢迎加入" + s.seed.platformName + "！");
        return u;
    }

    private static int complete(User u) {
        return u.payPassword != null && u.isAuth == 1 ? 1 : 0;
    }

    private static Object login(Req q, User u) {
        return obj("token", q.store.issueToken(u), "userid", String.valueOf(u.id), "isComplete", complete(u),
                "deviceid", q.opt("deviceid", ""), "deviceType", q.num("deviceType", 1));
    }

    private static Object third(Req q, User u) {
        return obj("successLogin", 1, "token", q.store.issueToken(u), "userid", String.valueOf(u.id), "isComplete", complete(u));
    }
}
