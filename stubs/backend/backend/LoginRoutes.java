// Backend stand-in: the start (ad page), login, register, passwords and the user's own info,
// convention C unless noted.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ContentUrls;

import java.util.ArrayList;
import java.util.List;

public final class LoginRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    /** thirdLoginPath: no account holds this WeChat openid yet (LoginChooseActivity then asks for a phone). */
    static final int UNBOUND_OPENID = 606;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // StartActivity: the start-up ads, stored in table "ads" (fields of AdPage.DataBean and "time" in seconds)
        r.get(ContentUrls.homeAdPagePath, req -> {
            List<JSONObject> ads = s.table("ads").all();
            if (ads.isEmpty()) {
                return Resp.cErr(ERROR, "暂无广告");
            }
            int total = 0;
            for (JSONObject ad : ads) {
                total += ad.containsKey("time") ? ad.getIntValue("time") : 3;
            }
            JSONObject page = new JSONObject(true);
            page.put("totalTime", total);
            page.put("data", ads);
            return Resp.c(page);
        });

        r.get("userinfo/getUserInfo", req -> {
            JSONObject user = s.user(req);
            return user == null ? Resp.cErr(NOT_LOGGED_IN, "请先登录") : Resp.c(view(user));
        });

        r.get("userinfo/find", req -> {
            JSONObject user = s.users().get(req.i("userId", 0));
            return user == null ? Resp.cErr(ERROR, "用户不存在") : Resp.c(view(user));
        });

        r.put("userinfo/modifyPassword", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (!req.p("oldPwd", "").equals(user.getString("pwd"))) {
                return Resp.cErr(ERROR, "原密码错误");
            }
            if (!req.has("newPwd")) {
                return Resp.cErr(ERROR, "请输入新密码");
            }
            user.put("pwd", req.p("newPwd"));
            return Resp.c("修改成功", null);
        });

        // type "thirdLogin" binds a phone to a WeChat account, which may be a new one; the other
        // types (login, or none: forgotten password) need a registered phone
        r.get(ContentUrls.sendSmsPath, req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.cErr(ERROR, "请输入正确的手机号");
            }
            if (!"thirdLogin".equals(req.p("type")) && s.userByPhone(phone) == null) {
                return Resp.cErr(ERROR, "该手机号未注册");
            }
            s.sendSms(phone);
            return Resp.c("验证码已发送", null);
        });

        // the phone alone registers; the first password is digits 6 to 11 of the phone number
        // (RegsterOkActivity shows it to the user)
        r.post(ContentUrls.registerUserPath, req -> {
            String phone = req.p("telphone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.cErr(ERROR, "请输入正确的手机号");
            }
            if (s.userByPhone(phone) != null) {
                return Resp.cErr(ERROR, "该手机号已注册");
            }
            JSONObject user = newUser(s, phone, phone.substring(5, 11), phone, null, req);
            return Resp.c(session(s, user));
        });

        r.post(ContentUrls.loginPath, req -> {
            JSONObject user = s.userByPhone(req.p("telphone"));
            if (user == null) {
                return Resp.cErr(ERROR, "该手机号未注册");
            }
            if (req.params.containsKey("smsCode")) {
                if (!s.checkSms(user.getString("telephone"), req.p("smsCode"))) {
                    return Resp.cErr(ERROR, "验证码错误");
                }
            } else if (!req.p("pwd", "").equals(user.getString("pwd"))) {
                return Resp.cErr(ERROR, "密码错误");
            }
            return Resp.c(session(s, user));
        });

        r.get(ContentUrls.checkForgetPasswordPath, req -> s.checkSms(req.p("telephone"), req.p("smsCode"))
                ? Resp.c(null) : Resp.cErr(ERROR, "验证码错误"));

        r.put(ContentUrls.forgetPasswordPath, req -> {
            JSONObject user = s.userByPhone(req.p("telephone"));
            if (user == null) {
                return Resp.cErr(ERROR, "该手机号未注册");
            }
            if (!s.checkSms(req.p("telephone"), req.p("smsCode"))) {
                return Resp.cErr(ERROR, "验证码错误");
            }
            if (!req.has("newPwd")) {
                return Resp.cErr(ERROR, "请输入新密码");
            }
            user.put("pwd", req.p("newPwd"));
            return Resp.c("密码已重置", null);
        });

        r.post(ContentUrls.thirdLoginPath, req -> {
            String openid = req.p("openid", "");
            JSONObject user = openid.isEmpty() ? null : s.users().first(u -> openid.equals(u.getString("openid")));
            return user == null ? Resp.cErr(UNBOUND_OPENID, "请绑定手机号") : Resp.c(session(s, user));
        });

        // binds the WeChat openid to the phone's account, or opens an account for the phone
        // (pwdFlag "1": its password is digits 6 to 11 of the phone number, which the app shows)
        r.post(ContentUrls.bindingTelPath, req -> {
            String phone = req.p("telphone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.cErr(ERROR, "请输入正确的手机号");
            }
            if (!s.checkSms(phone, req.p("smsCode"))) {
                return Resp.cErr(ERROR, "验证码错误");
            }
            JSONObject user = s.userByPhone(phone);
            String pwdFlag = "0";
            if (user == null) {
                user = newUser(s, phone, req.p("pwd", phone.substring(5, 11)), req.p("nickname", phone),
                        req.p("picurl"), req);
                pwdFlag = "1";
            }
            user.put("openid", req.p("openid"));
            JSONObject out = session(s, user);
            out.put("pwdFlag", pwdFlag);
            return Resp.c(out);
        });
    }

    static JSONObject newUser(Store s, String phone, String pwd, String nickname, String picUrl, Req req) {
        JSONObject user = new JSONObject(true);
        user.put("telephone", phone);
        user.put("pwd", pwd);
        user.put("nickname", nickname);
        user.put("picUrl", picUrl);
        user.put("lat", req.p("lat"));
        user.put("lng", req.p("lng"));
        user.put("sex", 0);
        user.put("state", 0);
        user.put("fanNum", 0);
        user.put("attentionNum", 0);
        user.put("currScore", 0);
        user.put("totalScore", 0);
        user.put("createTime", System.currentTimeMillis());
        s.users().insert("userId", user);
        user.put("uId", user.get("userId"));
        return user;
    }

    /** {token, userId} of a new session (UserLoginBean). */
    static JSONObject session(Store s, JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("token", s.login(user));
        out.put("userId", user.getLongValue("userId"));
        return out;
    }

    /** The user as the app's UserInfo: every field but the password and the WeChat openid, and the QR-code picture. */
    static JSONObject view(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.putAll(user);
        out.remove("pwd");
        out.remove("openid");
        // points are a number column: a user with none has 0
        out.put("currScore", user.getIntValue("currScore"));
        out.put("qrCode", UploadRoutes.qrCode(user));
        return out;
    }
}
