// Backend stand-in: the older "mine" calls: the legacy /app/*.json
// profile, points and feedback calls (convention A {code,msg,data}), the regions (/app/proCity/*, A; and
// pro-city/find-all, whose callers read the header code or the body status: convention B carries both),
// the B QR-code call, the invitees and their rewards (B), and the promotion profile (C).
// Same users as LoginRoutes; MineRoutes' "scoreLogs" and "feedbacks"; DanceOldRoutes' "areas" (pId name
// parentId; provinces have parentId 0). Own table: "inviteRewards" (userId regUid createTime): an
// invitee's reward is claimed once. Invitees are the users whose inviCode (RegisteredInvitationActivity's
// invitation code, LoginOldRoutes) is the inviter's userId.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ApiUrls;
import com.lannetix.url.Url;

import java.util.ArrayList;
import java.util.List;

public final class MineOldRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // activity.MineFragment, UserInfoFragmet, BaomingActivity (UserData / InfoMessageData)
        r.post(Url.MineInfoMessage, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("id", user.getLongValue("userId"));
            data.put("telephone", user.getString("telephone"));
            data.put("headPic", user.getString("picUrl"));
            data.put("nickName", user.getString("nickname"));
            data.put("userName", user.getString("userName"));
            data.put("birthday", user.getString("birthday"));
            data.put("sex", user.getIntValue("sex"));
            data.put("pro", user.getString("proName"));
            data.put("city", user.getString("cityName"));
            data.put("area", user.getString("areaName"));
            data.put("street", user.getString("streetName"));
            data.put("address", user.getString("address"));
            data.put("sign", user.getString("sign"));
            data.put("levelName", user.getString("levelName"));
            data.put("danceId", user.getIntValue("danceId"));
            data.put("score", String.valueOf(user.getIntValue("currScore")));
            return Resp.a(0, "", data);
        });

        // UserInfoFragmet: nikeName name sex address sign birthday (the region ids it sends are fixed)
        r.post(Url.UpdateMineInfo, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            if (req.p("nikeName", "").trim().isEmpty()) {
                return Resp.a(ERROR, "昵称不能为空", null);
            }
            user.put("nickname", req.p("nikeName"));
            user.put("userName", req.p("name"));
            user.put("sex", req.i("sex", 1));
            user.put("address", req.p("address"));
            user.put("sign", req.p("sign"));
            user.put("birthday", req.p("birthday"));
            return Resp.a(0, "修改成功", null);
        });

        // UserInfoFragmet: the avatar file
        r.post(Url.UpdateHeadPic, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            Req.Upload pic = req.files.get("headPic");
            if (pic == null) {
                return Resp.a(ERROR, "请选择头像", null);
            }
            user.put("picUrl", s.fileUrl(s.saveFile(null, pic.fileName, pic.contentType, pic.bytes)));
            return Resp.a(0, "上传成功", null);
        });

        // HeedBackFragment
        r.post(Url.FeedBack, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            String content = req.p("content", "").trim();
            if (content.isEmpty()) {
                return Resp.a(ERROR, "反馈不能为空", null);
            }
            JSONObject fb = new JSONObject(true);
            fb.put("userId", user.getLongValue("userId"));
            fb.put("content", content);
            fb.put("createTime", MineRoutes.now());
            s.table("feedbacks").insert("fbId", fb);
            return Resp.a(0, "提交成功", null);
        });

        // IntegralActivity: the points records as IntegralData, newest first
        r.post(Url.MineIntegral, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject log : MineRoutes.logs(s, user)) {
                JSONObject row = new JSONObject(true);
                int score = log.getIntValue("score");
                row.put("id", log.getLongValue("slId"));
                row.put("userId", user.getLongValue("userId"));
                row.put("time", log.getString("createTime"));
                row.put("matter", log.getString("matterName"));
                row.put("income", Math.max(score, 0));
                row.put("excome", Math.max(-score, 0));
                rows.add(row);
            }
            return Resp.a(0, "", rows);
        });

        // AreaActivity, AreasActivity: provinces, then the regions under parentId
        r.get("app/proCity/findProList.json", req -> Resp.a(0, "", regions(s, 0)));
        r.post("app/proCity/findProObj.json", req -> Resp.a(0, "", regions(s, req.i("parentId", 0))));

        // AddressActivity, PersonalDateActivity, CreateDanceActivity (GET), SpreadPersonalDateActivity (POST);
        // pid -1 = the provinces
        r.any("pro-city/find-all", req -> Resp.b(0, "", regions(s, Math.max(req.i("pid", 0), 0))));

        // activity.MyQrcodeActivity (MyQcodeData): the user's name, avatar and QR-code picture
        r.post(com.lannetix.api.ApiPaths.MY_QRCODE, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("name", user.getString("nickname"));
            data.put("picUrl", user.getString("picUrl"));
            data.put("qrCode", user.getString("qrCode"));
            return Resp.b(0, "", data);
        });

        // InviteActivity (InviteEntity): my invitees page by page, searched by nickname;
        // invFlag 1 = reward to claim, 2 = claimed
        r.post("dance_api/" + ApiUrls.extensionPricePagePath, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            String myId = user.getString("userId");
            String name = req.p("name", "");
            List<JSONObject> content = new ArrayList<>();
            for (JSONObject u : s.users().where(u -> myId.equals(u.getString("inviCode"))
                    && (name.isEmpty() || String.valueOf(u.getString("nickname")).contains(name)))) {
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getLongValue("userId"));
                row.put("nickname", u.getString("nickname"));
                row.put("picUrl", u.getString("picUrl"));
                row.put("invFlag", reward(s, user, u.getLongValue("userId")) == null ? 1 : 2);
                content.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("content", MineRoutes.page(content, req.i("currentPage", 1), req.i("pageSize", 10)));
            data.put("totalElements", content.size());
            return Resp.b(0, "", data);
        });

        // InviteRewardAdapter / InviteAdapter: claims the reward for the invitee regUid, once
        r.post("app_api/" + ApiUrls.redPackagePath, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            long regUid = req.i("regUid", 0);
            JSONObject invitee = s.users().get(regUid);
            if (invitee == null || !user.getString("userId").equals(invitee.getString("inviCode"))) {
                return Resp.b(ERROR, "该用户不是您邀请的", null);
            }
            if (reward(s, user, regUid) != null) {
                return Resp.b(ERROR, "奖励已领取", null);
            }
            JSONObject reward = new JSONObject(true);
            reward.put("userId", user.getLongValue("userId"));
            reward.put("regUid", regUid);
            reward.put("createTime", MineRoutes.now());
            s.table("inviteRewards").insert("irId", reward);
            return Resp.b(0, "领取成功", null);
        });

        // SpreadPersonalDateActivity (SpreadPersonalEntity as JSON): the invited user's profile; the
        // answer (FinishUserMessageCallBack) is the user's promotion ("promotions": img), type "-1"
        // without one
        r.post("userpromote/updateUserInfos", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (req.p("nickname", "").trim().isEmpty()) {
                return Resp.cErr(ERROR, "昵称不能为空");
            }
            for (String field : new String[]{"nickname", "proName", "cityName", "areaName", "picUrl"}) {
                user.put(field, req.p(field));
            }
            for (String field : new String[]{"sex", "proId", "cityId", "areaId"}) {
                user.put(field, req.i(field, 0));
            }
            JSONObject promo = s.table("promotions").first(p -> p.getLongValue("userId") == user.getLongValue("userId"));
            JSONObject out = new JSONObject(true);
            out.put("img", promo == null ? null : promo.getString("img"));
            out.put("type", promo == null ? "-1" : String.valueOf(promo.getIntValue("type")));
            out.put("message", "资料已完善");
            return Resp.c(out);
        });
    }

    /** The regions under parentId as {id (their pId), name}. */
    static List<JSONObject> regions(Store s, int parentId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : s.table("areas").where(x -> x.getIntValue("parentId") == parentId)) {
            JSONObject row = new JSONObject(true);
            row.put("id", a.getIntValue("pId"));
            row.put("name", a.getString("name"));
            rows.add(row);
        }
        return rows;
    }

    static JSONObject reward(Store s, JSONObject user, long regUid) {
        return s.table("inviteRewards").first(x -> x.getLongValue("userId") == user.getLongValue("userId")
                && x.getLongValue("regUid") == regUid);
    }
}
