/*
 * Shows a red package with its sender, wish text and state, all taken from a Bundle, and lets the
 * user grab it. The constructor reads the Bundle into fields, picks the grab endpoint from the
 * package type ("1", "2" or "3"), and then sets the views from the expired, grabbed and remaining
 * flags. Grabbing posts the token and package id; on success it stores a local chat notice,
 * dismisses this dialog and fetches the package details, then opens RedPackageGettedActivity with
 * them. The sender of a type "3" package can open the same details page without grabbing.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.RedPackageGettedActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entivity.RedPackageApartEntity;
import com.lannetix.entivity.RedPackageDetailInfoGroup;
import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.XCRoundRectImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RedPackageGrabDialog extends Dialog{

    private XCRoundRectImageView avatarView;
    private TextView userView;
    private TextView typeView;
    private Button apartButton;
    /**
     * Read only once, in readArguments; later changes to the Bundle are not seen.
     */
    private Bundle args;
    private String picUrl;
    private String nickname;
    /**
     * Together these three flags decide which state updateStatus shows; hasRemaining and grabbed
     * are also changed after a failed grab.
     */
    private boolean hasRemaining;
    private boolean expired;
    private boolean grabbed;
    private TextView tipView;
    private String hope;
    private ImageView closeButton;
    private String redPackageId;
    private String redPackageType;
    /**
     * Left null when the type is not "1", "2" or "3"; openResultPage hands it on as the "desUrl"
     * extra.
     */
    private String apiUrl;
    private Gson gson;
    private String userId;
    private String conversationId;
    private TextView lookOtherView;


    public RedPackageGrabDialog(Context context, Bundle args) {
        super(context);
        this.args = args;
        setupWindow(context);
    }

    /**
     * Called to Setup Window.
     *
     * @param context The context pass from the parent class.
     */
    private void setupWindow(Context context) {
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the View Layout
        setContentView(R.layout.dialog_grab_red_package);
        // Make the background of the Custom Dialog Transparent
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Set the dialog should be Canceled when Touched outside
        setCanceledOnTouchOutside(true);
        // Method to initialize the View
        readArguments();
        // readArguments must run first, since initViews reads the type, names and flags it fills.
        initViews();
    }

    /**
     * A missing key leaves a String field null and a boolean false, so a Bundle without "isHas"
     * shows the package as run out unless it is expired.
     */
    private void readArguments() {
        picUrl = args.getString("picUrl");
        nickname = args.getString("nickname");
        redPackageId = args.getString("redPackageId");
        redPackageType = args.getString("redPackageType");
        hasRemaining = args.getBoolean("isHas");
        expired = args.getBoolean("isExpire");
        grabbed = args.getBoolean("isGet");
        hope = args.getString("hopeStr");
        userId = args.getString("userId");
        conversationId = args.getString("conversationId");
    }

    private void initViews() {
        gson = new Gson();

        avatarView = (XCRoundRectImageView) findViewById(R.id.avatar);
        userView = (TextView) findViewById(R.id.user);
        typeView = (TextView) findViewById(R.id.type);
        apartButton = (Button) findViewById(R.id.apart);
        tipView = (TextView) findViewById(R.id.tip);
        closeButton = (ImageView) findViewById(R.id.close);
        lookOtherView = (TextView) findViewById(R.id.look_other);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BaseApplinaction.context.display(avatarView, picUrl, R.mipmap.def_avatar, R.mipmap.def_avatar);
        userView.setText(nickname);
        typeView.setText(hope);
        // A switch on a null String throws NullPointerException, so "redPackageType" must be in
        // the Bundle.
        switch (redPackageType){
            case "1":
                apiUrl =  ApiUrls.privateRedPackageApartUrl;
                break;
            case "2":
                apiUrl =  ApiUrls.groupNormalApartUrl;
                break;
            case "3":
                apiUrl =  ApiUrls.groupLuckApartUrl;
                break;
            // Unknown types hide the wish text and leave apiUrl null.
            default:
                typeView.setVisibility(View.INVISIBLE);
                break;
        }

        apartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grab request is sent only when there is a package id; otherwise a short
                // error toast is shown.
                if (TextUtils.isEmpty(redPackageId))
                    Toast.makeText(getContext(), "红包信息错误", Toast.LENGTH_SHORT).show();
                else
                    grabRedPacket();
            }
        });

        updateStatus();

        // Runs after updateStatus, so for a type "3" package sent by the current user (names
        // compared ignoring case) the link is shown even where updateStatus hid it.
        if (!TextUtils.isEmpty(userId)
                && userId.equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername()) ){
            if ("3".equalsIgnoreCase(redPackageType))// 幸运群红包,手气最佳!!!
                lookOtherView.setVisibility(View.VISIBLE);
        }

        lookOtherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing -1 as money and true for hideBtn marks a view-only visit;
                // openResultPage's callback dismisses the loading dialog, since this dialog is
                // dismissed at once.
                final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                loadingDialog.show();
                openResultPage(-1, loadingDialog, true);
                dismiss();
            }
        });
    }

    /**
     * The expired branch may run together with the others, but the last branch needs all three
     * flags false, so an expired package never shows the run-out text.
     */
    private void updateStatus() {
        if (expired){
            apartButton.setVisibility(View.GONE);
            lookOtherView.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            typeView.setText("该红包已超过24小时。如已领取，可在“我的红包”中查看");
        }

        if (grabbed){
        }

        if (!hasRemaining && !grabbed && !expired){
            apartButton.setVisibility(View.GONE);
            tipView.setVisibility(View.INVISIBLE);
            if ("3".equalsIgnoreCase(redPackageType))// 幸运群红包,手气最佳!!!
                lookOtherView.setVisibility(View.VISIBLE);
            typeView.setText("手慢了，红包派完了！");
        }
    }

    /**
     * The loading dialog shown here is dismissed on each failure path below and, on success, by
     * openResultPage's callback instead.
     */
    private void grabRedPacket() {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

            String token = PublicResource.getInstance().getToken();
            Map<String, String> data = new HashMap<>();
            data.put("token", token);
            data.put("redPackageId", redPackageId);
            HWOkHttpUtil.redPackagePost(apiUrl, data, new StringCallback() {
                // Not an override; it is called only from onResponse below.
                public void handleResponse(String response, int id, Headers headers) {

                    // The response header "code" must be "0"; any other value shows the message
                    // DecodeUtil builds from the headers.
                    if (!"0".equalsIgnoreCase(headers.get("code"))){
                        loadingDialog.dismiss();
                        ToastUtil.showShortToast(getContext(), DecodeUtil.getMessage(headers));
                    }else {
                        // An empty body, a failed parse or a missing data object ends the request
                        // silently, leaving the dialog open.
                        if (TextUtils.isEmpty(response)){
                            loadingDialog.dismiss();
                            return;
                        }
                        RedPackageApartEntity apartEntity = gson.fromJson(response, RedPackageApartEntity.class);
                        if (apartEntity == null){
                            loadingDialog.dismiss();
                            return;
                        }

                        if (apartEntity.getData() == null){
                            loadingDialog.dismiss();
                            return;
                        }

                        // The body carries its own code, checked after the header code; a non-zero
                        // value shows the body's message.
                        if (apartEntity.getCode() != 0){
                            loadingDialog.dismiss();
                            Toast.makeText(getContext(), apartEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The notice is saved before this dialog is dismissed, and the result page
                        // is opened with the amount the server returned.
                        if (apartEntity.getData().isIsGet()){// 抢红包成功
                            saveGrabMessage();
                            dismiss();
                            openResultPage(apartEntity.getData().getMoney(), loadingDialog, false);
                        }else {
                            // The server reports the package taken, so the dialog switches to the
                            // same run-out state updateStatus shows when nothing remains.
                            loadingDialog.dismiss();
                            // 手慢了
                            hasRemaining = false;
                            grabbed = apartEntity.getData().isIsGet();
                            apartButton.setVisibility(View.GONE);
                            tipView.setVisibility(View.INVISIBLE);
                            if ("3".equalsIgnoreCase(redPackageType))// 幸运群红包,手气最佳!!!
                                lookOtherView.setVisibility(View.VISIBLE);
                            typeView.setText("手慢了，红包派完了！");
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.dismiss();
                    Toast.makeText(getContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    // The response object is cast to String, so the callback must deliver the body
                    // as text.
                    handleResponse((String) response, id, headers);
                }
            });
    }

    /**
     * Returns the first entry whose getToUserId, turned into a String, equals userId ignoring
     * case, or null on a null or empty list or when nothing matches; userId must be non-null once
     * the list has entries.
     */
    private RedPackageDetailInfoPrivate.DataBean.ListBean findUserBean(List<RedPackageDetailInfoPrivate.DataBean.ListBean> list, String userId) {
        if (list == null || list.size() == 0)
            return null;
        for (RedPackageDetailInfoPrivate.DataBean.ListBean userBean : list) {
            if (userId.equalsIgnoreCase(String.valueOf(userBean.getToUserId())))
                return userBean;
        }
        return null;
    }

    private void saveGrabMessage() {
        // 判断抢的红包是不是自己发的, 自己发的不显示
        if (TextUtils.isEmpty(userId) || !userId.equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername())){
            // Reached only when the sender id is empty or differs from the current user, so
            // grabbing one's own package stores no notice.
            EMMessage message = EMMessage.createTxtSendMessage("你领取了" + (TextUtils.isEmpty(nickname) ? "对方" : nickname) + "的红包", conversationId);
            message.setAttribute("flag", "17");
            // The package id must be a decimal integer here, or parseInt throws
            // NumberFormatException.
            message.setAttribute("redPackageId", Integer.parseInt(redPackageId));
            // Maps the package type to the message's type attribute: "3" gives 0, "2" gives 1, "1"
            // gives 3 and any other type gives 0.
            message.setAttribute("type", "3".equalsIgnoreCase(redPackageType) ? 0 : "2".equalsIgnoreCase(redPackageType) ? 1 : "1".equalsIgnoreCase(redPackageType) ? 3 : 0);
            message.setAttribute("self", true);
            // The message goes to saveMessage, not sendMessage, so it is stored locally and not
            // sent.
            EMClient.getInstance().chatManager().saveMessage(message);
        }
    }

    /**
     * Fetches the details for types "2" and "3" from the group endpoints and for type "1" from the
     * private one; other types send no request.
     */
    private void openResultPage(final int money, final LoadingDialog loadingDialog, final boolean hideBtn) {
        // Copied at call time, so the extra carries the grab endpoint chosen from the type.
        final String desUrl = apiUrl;
        // 显示抢红包结果
        if ("2".equalsIgnoreCase(redPackageType) || "3".equalsIgnoreCase(redPackageType)){// 普通群红包 || 幸运群红包
            String url;
            if ("2".equalsIgnoreCase(redPackageType)){
                url = ApiUrls.groupNormalShowUrl;
            }else {
                url = ApiUrls.groupLuckShowUrl;
            }

            String token = PublicResource.getInstance().getToken();
            Map<String, String> data = new HashMap<>();
            data.put("token", token);
            data.put("redPackageId", redPackageId);

            HWOkHttpUtil.redPackageGet(url, data, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.dismiss();
                    Toast.makeText(getContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                public void handleResponse(String response, int id, Headers headers) {
                    // Dismissed before the checks below, so every reply, including an empty or
                    // failed one, closes the loading dialog.
                    loadingDialog.dismiss();

                    if (!"0".equalsIgnoreCase(headers.get("code"))){
                        ToastUtil.showShortToast(getContext(), DecodeUtil.getMessage(headers));
                    }else {
                        if (TextUtils.isEmpty(response))
                            return;
                        RedPackageDetailInfoGroup result = gson.fromJson(response, RedPackageDetailInfoGroup.class);
                        // A missing list ends here without opening the page; an empty list still
                        // goes on, giving subRedId 0.
                        if (result == null || result.getData() == null || result.getData().getList() == null)
                            return;

                        // Looks up the current user's entry in the list of grabs to supply
                        // subRedId, which falls back to 0 when that user is absent.
                        RedPackageDetailInfoPrivate.DataBean.ListBean userBean = findUserBean(result.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());
                        if (userBean != null){
                            userBean.getMoney();
                        }

                        // The list cast to ArrayList holds because Gson fills List fields with
                        // ArrayList instances.
                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class)
                            .putExtra("money", money)
                            .putExtra("conversationId", conversationId)
                            .putExtra("desUrl", desUrl)
                            .putExtra("hope", hope).putExtra("redId", redPackageId)
                            .putExtra("hideBtn", hideBtn)
                            .putExtra("redInfo", result.getData().getRedPackage())
                            .putExtra("subRedId", userBean == null ? 0 : userBean.getUserGrabRedPackageId())
                            .putParcelableArrayListExtra("messages", (ArrayList<? extends Parcelable>) result.getData().getList())
                            .putExtra("nick", nickname).putExtra("redType", redPackageType).putExtra("userId", userId));
                    }
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleResponse((String) response, id, headers);
                }
            });
        }else if ("1".equalsIgnoreCase(redPackageType)){// 普通私发
            String token = PublicResource.getInstance().getToken();
            Map<String, String> data = new HashMap<>();
            data.put("token", token);
            data.put("redPackageId", redPackageId);

            HWOkHttpUtil.redPackageGet(ApiUrls.privateRedPackageShowUrl, data, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.dismiss();
                    Toast.makeText(getContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                public void handleResponse(String response, int id, Headers headers) {
                    loadingDialog.dismiss();

                    if (!"0".equalsIgnoreCase(headers.get("code"))){
                        ToastUtil.showShortToast(getContext(), DecodeUtil.getMessage(headers));
                    }else {
                        if (TextUtils.isEmpty(response))
                            return;
                        RedPackageDetailInfoPrivate result = gson.fromJson(response, RedPackageDetailInfoPrivate.class);
                        // The private reply also stops on an empty list, unlike the group reply
                        // above.
                        if (result == null || result.getData() == null || result.getData().getList() == null || result.getData().getList().size() == 0)
                            return;

                        RedPackageDetailInfoPrivate.DataBean.ListBean userBean = findUserBean(result.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());
                        if (userBean != null){
                            userBean.getMoney();
                        }
                        // Unlike the group branch, no "hideBtn" extra is put here, so the page
                        // gets whatever default it reads for a missing key.
                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class)
                            .putExtra("money", money)
                            .putExtra("conversationId", conversationId)
                            .putExtra("desUrl", desUrl)
                            .putExtra("hope", hope).putExtra("redId", redPackageId)
                            .putExtra("redInfo", result.getData().getRedPackage())
                            .putExtra("subRedId", userBean == null ? 0 : userBean.getUserGrabRedPackageId())
                            .putParcelableArrayListExtra("messages", (ArrayList<? extends Parcelable>) result.getData().getList())
                            .putExtra("nick", nickname).putExtra("redType", redPackageType).putExtra("userId", userId));
                    }
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    // Same cast and delegation as in the group callback above.
                    handleResponse((String) response, id, headers);
                }
            });
        }
    }
}
