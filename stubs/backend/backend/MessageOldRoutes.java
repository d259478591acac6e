// Backend stand-in: the oldest message tabs (home.fragment.MessageSystemFragment, MessageChuLiFragment):
// the legacy /app/*.json calls, convention A ({code,msg,data}).
// Tables: "systemMessages" (smId sendTime content), MineRoutes' "feedbacks" (fbId userId content
// createTime, and handleTime handleContent once the feedback was handled).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MessageOldRoutes implements Routes {
    static final int ERROR = 1;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        r.post("app/message/myMessage.json", req -> {
            if (s.user(req) == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            JSONObject data = new JSONObject(true);
            data.put("data", s.table("systemMessages").all());
            return Resp.a(0, "", data);
        });

        // the user's handled feedbacks
        r.post("app/feedBack/findByCurr.json", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            List<JSONObject> handled = new ArrayList<>();
            for (JSONObject fb : s.table("feedbacks").where(f -> f.getLongValue("userId") == user.getLongValue("userId") && f.getString("handleContent") != null)) {
                JSONObject row = new JSONObject(true);
                row.put("handleTime", fb.getString("handleTime"));
                row.put("handleContent", fb.getString("handleContent"));
                handled.add(row);
            }
            return Resp.a(0, "", handled);
        });
    }
}
