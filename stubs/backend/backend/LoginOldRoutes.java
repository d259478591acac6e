// Backend stand-in: the older login, register and password screens (activity.LoginActivity,
// LoginVerificationActivity, LoginEnterActivity, Registered*Activity, activity.ForgetPasswordActivity,
// CompletionActivity), and the oldest ones on xUtils (RegisteredActivity, BindingActivity, UpdatePwd):
// convention B ({status,msg,data}), A ({code,msg,data})
// for the xUtils ones. Same users, sessions and SMS codes as LoginRoutes.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ApiUrls;

public final class LoginOldRoutes implements Routes {
    static final int ERROR = 1;
    /** CHECK_REGISTERED: the phone has an account / has none (RegisteredPhoneActivity). */
    static final int REGISTERED = 2004;
    static final int NOT_REGISTERED = 3001;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // api.ApiPaths.LOGIN / login, config.ApiPaths.LOGIN (with smsCode after a verification)
        r.post(com.lannetix.api.ApiPaths.LOGIN, req -> {
            JSONObject user = s.userByPhone(req.p("telephone"));
            if (user == null) {
                return Resp.b(ERROR, "该手机号未注册", null);
            }
            if (!req.p("pwd", "").equals(user.getString("pwd"))) {
                return Resp.b(ERROR, "密码错误", null);
            }
            if (req.has("smsCode") && !s.checkSms(req.p("telephone"), req.p("smsCode"))) {
                return Resp.b(ERROR, "验证码错误", null);
            }
            return Resp.b(0, "登录成功", credentials(s, user));
        });

        // type 1 register, 2 forgotten password (needs an account), 3 login verification
        Handler sendCode = req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.b(ERROR, "请输入正确的手机号", null);
            }
            if (!"1".equals(req.p("type")) && s.userByPhone(phone) == null) {
                return Resp.b(ERROR, "该手机号未注册", null);
            }
            s.sendSms(phone);
            return Resp.b(0, "验证码已发送", null);
        };
        r.post(com.lannetix.api.ApiPaths.VERIFY_CODE, sendCode);
        r.post(com.lannetix.config.ApiPaths.SEND_CODE, sendCode);
        // RegisteredVerificationActivity reads this one's body "code"
        r.post(com.lannetix.api.ApiPaths.SEND_SMS_CODE, req -> {
            Resp b = sendCode.handle(req);
            return Resp.a(b.code, b.message, null);
        });

        r.post(com.lannetix.api.ApiPaths.CHECK_REGISTERED, req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.b(ERROR, "请输入正确的手机号", null);
            }
            return s.userByPhone(phone) != null ? Resp.b(REGISTERED, "该手机号已注册", null)
                    : Resp.b(NOT_REGISTERED, "该手机号未注册", null);
        });

        // the first password is the phone number from its 6th digit on
        r.post(com.lannetix.api.ApiPaths.REGISTER, req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.b(ERROR, "请输入正确的手机号", null);
            }
            if (s.userByPhone(phone) != null) {
                return Resp.b(REGISTERED, "该手机号已注册", null);
            }
            if (req.has("smsCode") && !s.checkSms(phone, req.p("smsCode"))) {
                return Resp.b(ERROR, "验证码错误", null);
            }
            JSONObject user = LoginRoutes.newUser(s, phone, phone.substring(5), phone, null, req);
            user.put("inviCode", req.p("inviCode"));
            return Resp.b(0, "注册成功", null);
        });

        r.post(com.lannetix.api.ApiPaths.FORGET_PWD_CHECK_CODE, req -> s.checkSms(req.p("telePhone"), req.p("smsCode"))
                ? Resp.b(0, "验证成功", null) : Resp.b(ERROR, "验证码错误", null));

        r.post(com.lannetix.api.ApiPaths.FORGET_PASSWORD, req -> {
            JSONObject user = s.userByPhone(req.p("telePhone"));
            if (user == null) {
                return Resp.b(ERROR, "该手机号未注册", null);
            }
            if (!s.checkSms(req.p("telePhone"), req.p("smsCode"))) {
                return Resp.b(ERROR, "验证码错误", null);
            }
            if (req.p("setPwd", "").isEmpty() || !req.p("setPwd").equals(req.p("conPwd"))) {
                return Resp.b(ERROR, "两次密码不一致", null);
            }
            user.put("pwd", req.p("setPwd"));
            return Resp.b(0, "设置密码成功", null);
        });

        // fid = the user asked about
        Handler userInfo = req -> {
            JSONObject user = s.users().get(req.i("fid", 0));
            return user == null ? Resp.b(ERROR, "用户不存在", null) : Resp.b(0, "", LoginRoutes.view(user));
        };
        r.post(com.lannetix.api.ApiPaths.USER_INFO, userInfo);
        r.post(com.lannetix.api.ApiPaths.USER_INFO_BY_ID, userInfo);

        r.post(com.lannetix.api.ApiPaths.UPLOAD_LOCATION, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            user.put("lat", req.p("lat"));
            user.put("lng", req.p("lng"));
            return Resp.b(0, "", null);
        });

        // QQ (type 1) or WeChat (type 2) account: signs in its user, opening one the first time
        r.post(com.lannetix.api.ApiPaths.THIRD_PARTY_LOGIN, req -> {
            String account = req.p("type", "") + ":" + req.p("account", "");
            if (req.p("account", "").isEmpty()) {
                return Resp.b(ERROR, "授权失败", null);
            }
            JSONObject user = s.users().first(u -> account.equals(u.getString("thirdAccount")));
            if (user == null) {
                user = LoginRoutes.newUser(s, null, null, req.p("nickName"), req.p("picUrl"), req);
                user.put("thirdAccount", account);
            }
            // BindingActivity names the account by this sign-in's access token
            user.put("thirdToken", req.p("type", "") + ":" + req.p("accessToken", ""));
            return Resp.b(0, "登录成功", credentials(s, user));
        });

        r.post(ApiUrls.CHECK_INVITE_CODE, req -> s.users().first(u -> req.p("invicode", "").equals(String.valueOf(u.get("userId")))) != null
                ? Resp.b(0, "邀请码可用", null) : Resp.b(ERROR, "邀请码不存在", null));

        // CompletionActivity: binds a phone and password to the QQ/WeChat account of the session
        r.post("lannetix_api/" + ApiUrls.registerSendSmsPath, sendCode);
        r.post("lannetix_api/" + ApiUrls.thirdAuthenPath, req -> {
            String phone = req.p("telePhone", "");
            if (!s.checkSms(phone, req.p("smsCode"))) {
                return Resp.b(ERROR, "验证码错误", null);
            }
            if (!req.p("pwd", "").equals(req.p("comPwd"))) {
                return Resp.b(ERROR, "两次填写密码不一致！", null);
            }
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            if (s.userByPhone(phone) != null && s.userByPhone(phone) != user) {
                return Resp.b(REGISTERED, "该手机号已注册", null);
            }
            user.put("telephone", phone);
            user.put("pwd", req.p("pwd"));
            return Resp.b(0, "绑定成功", null);
        });
        // xUtils screens (convention A). The register screens compare the code themselves: it comes back as data.validCode
        r.post("app/reg/valid.json", req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.a(ERROR, "请输入正确的手机号", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("validCode", s.sendSms(phone));
            return Resp.a(0, "验证码已发送", data);
        });

        r.post("app/reg/reg.json", req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.a(ERROR, "请输入正确的手机号", null);
            }
            if (s.userByPhone(phone) != null) {
                return Resp.a(REGISTERED, "该手机号已注册", null);
            }
            if (!req.has("password")) {
                return Resp.a(ERROR, "密码不能为空", null);
            }
            JSONObject user = LoginRoutes.newUser(s, phone, req.p("password"), phone, null, req);
            user.put("inviCode", req.p("inviCode"));
            return Resp.a(0, "注册成功", null);
        });

        // gives the QQ (type 1) / WeChat (type 2) account signed in with accessToken a phone and password
        r.post("app/login/binding.json", req -> {
            String phone = req.p("telephone", "");
            if (!phone.matches("1\\d{10}")) {
                return Resp.a(ERROR, "请输入正确的手机号", null);
            }
            if (!req.has("pwd") || !req.p("pwd").equals(req.p("confirmPwd"))) {
                return Resp.a(ERROR, "两次输入的密码不一致", null);
            }
            String third = req.p("type", "") + ":" + req.p("accessToken", "");
            JSONObject user = s.users().first(u -> third.equals(u.getString("thirdToken")));
            if (user == null) {
                return Resp.a(ERROR, "授权已失效，请重新登录", null);
            }
            JSONObject holder = s.userByPhone(phone);
            if (holder != null && holder != user) {
                return Resp.a(REGISTERED, "该手机号已注册", null);
            }
            user.put("telephone", phone);
            user.put("pwd", req.p("pwd"));
            return Resp.a(0, "绑定成功", null);
        });

        r.post(com.lannetix.url.Url.UpdatePass, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            if (!req.p("oldPwd", "").equals(user.getString("pwd"))) {
                return Resp.a(ERROR, "原始密码输入错误", null);
            }
            if (!req.has("newPwd")) {
                return Resp.a(ERROR, "请输入新密码", null);
            }
            user.put("pwd", req.p("newPwd"));
            return Resp.a(0, "修改成功", null);
        });
    }

    /** LoginCallBcak / GetUidData data: {token, uid, daceId}. */
    static JSONObject credentials(Store s, JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("token", s.login(user));
        out.put("uid", user.getLongValue("userId"));
        out.put("daceId", user.getString("danceId"));
        return out;
    }
}
