/*
 * Renders a red-packet chat message row and handles taps on it by calling the server and then
 * opening a dialog or a detail screen. setUpView copies the greeting, package id and type from the
 * message attributes into fields, and onBubbleClick and getRedPackageInfo later read them. A tap
 * shows a loading dialog. If the current user sent a private or normal group packet, the details
 * are fetched at once. Otherwise a grab-status POST, chosen by type, decides between opening
 * RedPackageGrabDialog and fetching details. Details responses are parsed with Gson, and
 * RedPackageGettedActivity is launched with the current user's entry.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.RedPackageGettedActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.dialog.RedPackageGrabDialog;
import com.lannetix.entivity.RedPackageDetailInfoGroup;
import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.entivity.RedPackageGrabResult;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 红包消息的聊天行
 *
 */
public class EaseChatRowRedPackage extends EaseChatRow {
    /**
     * Greeting text view, looked up in onFindViewById and filled in setUpView.
     */
    private TextView mTvGreeting;
    private TextView mTvSponsorName;
    /**
     * Stays "-1" until setUpView reads the "redPackageId" attribute. The attribute read also
     * defaults to "-1" when the attribute is absent.
     */
    private String redPackageId = "-1";
    /**
     * The type code drives every endpoint choice. "1" picks the private URLs, "2" the group normal
     * URLs and "3" the group luck URLs. Any other value matches no endpoint.
     */
    private String redType = "-1";
    /**
     * Read from the "redMessage" attribute. It is shown in the bubble and passed on as "hopeStr" /
     * "hope".
     */
    private String greetings;
    /**
     * Shared parser for every response body in the network callbacks.
     */
    private Gson gson;
    /**
     * Created lazily on the first tap and then reused, so keys added in the grab callback (such as
     * "isHas" or "conversationId") stay in it on later taps until they are overwritten.
     */
    private Bundle bundle;

    public EaseChatRowRedPackage(Context context, EMMessage message, int position,
                                 BaseAdapter adapter) {
        super(context, message, position, adapter);
        // Inflates a layout only for messages flagged "is_money_msg". The layout is the received
        // or the sent variant, depending on message direction.
        if (message.getBooleanAttribute("is_money_msg", false)) {
            inflater.inflate(((message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_red_packet
                : R.layout.em_row_sent_red_packet)), this);
        }
        gson = new Gson();
    }

    @Override
    protected void onInflatView() {
        // Uses the same direction-based layout choice as the constructor.
        inflater.inflate(((message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_red_packet
            : R.layout.em_row_sent_red_packet)), this);
    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = (TextView) findViewById(R.id.tv_money_greeting);
        mTvSponsorName = (TextView) findViewById(R.id.tv_sponsor_name);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than rebinding only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        super.setUpView(message, position, itemClickListener);
        try {
            // This read has no default, so a missing "redMessage" throws HyphenateException. The
            // id and type lines below are then skipped, and both fields keep their earlier values
            // ("-1" at first).
            greetings = message.getStringAttribute("redMessage");
            redPackageId = message.getStringAttribute("redPackageId", "-1");
            redType = message.getStringAttribute("redType", "-1");
            // Only the greeting is shown in the bubble. mTvSponsorName is looked up but not set
            // here.
            mTvGreeting.setText(greetings);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the send callback is still registered when attribute
        // reading fails.
        handleTextMessage();
    }

    @Override
    protected void onSetUpView() {
    }

    protected void handleTextMessage() {
        // Only outgoing messages register the send callback. Every status case in the switch below
        // is a no-op.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    break;
                case SUCCESS:
                    break;
                case FAIL:
                    break;
                case INPROGRESS:
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // These first values are what getRedPackageInfo reads when the sender is the current user.
        // The grab callback writes them again, together with the grab status.
        bundle.putString("picUrl", message.getStringAttribute("picurl", ""));
        bundle.putString("nickname", message.getStringAttribute("nickname", ""));
        bundle.putString("redPackageId", redPackageId);
        bundle.putString("redPackageType", redType);
        bundle.putString("hopeStr", greetings);
        bundle.putString("redType", redType);
        bundle.putString("userId", message.getFrom());
        // Shown before any decision. Each branch that follows is responsible for dismissing it.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        //判断是否是自己发的红包
        if (PreferenceManager.getInstance().getCurrentUsername().equalsIgnoreCase(message.getFrom())) {
            if ("1".equalsIgnoreCase(redType)) {//自己发的个人红包
                // Because the sender is oneself, the avatar and nickname come from local
                // preferences instead of the message attributes.
                bundle.putString("picUrl", PreferenceManager.getInstance().getCurrentUserAvatar());
                bundle.putString("nickname", PreferenceManager.getInstance().getCurrentUserNick());
                // true lets a packet nobody has grabbed yet (a null or empty list) still open the
                // detail screen.
                getRedPackageInfo(bundle, dialog, true);
                return;
            } else if ("2".equalsIgnoreCase(redType)) {//自己发的普通群红包
                bundle.putString("picUrl", PreferenceManager.getInstance().getCurrentUserAvatar());
                bundle.putString("nickname", PreferenceManager.getInstance().getCurrentUserNick());
                getRedPackageInfo(bundle, dialog, true);
                return;
            }
        }
        String token = PublicResource.getInstance().getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("redPackageId", redPackageId);
        String url = "";
        // A redType outside "1"–"3" leaves url empty, which the check below turns into an error
        // toast.
        switch (redType) {
            case "1":
                url = ApiUrls.privateRedPackageGrabUrl;
                break;
            case "2":
                url = ApiUrls.groupNormalGrabUrl;
                break;
            case "3":
                url = ApiUrls.groupLuckGrabUrl;
                break;
        }
        // redPackageId defaults to "-1", not empty, so a missing id still passes this check when
        // the type is valid.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(redPackageId)) {
            Toast.makeText(context, "红包信息错误", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        HWOkHttpUtil.redPackagePost(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers requestHeaders) {
                // An empty body closes the dialog without any message to the user.
                if (TextUtils.isEmpty(response)) {
                    dialog.dismiss();
                    return;
                }
                // Success is signalled by the response header "code" being "0". Any other value
                // shows the server message decoded from the headers.
                if (!("0").equalsIgnoreCase(requestHeaders.get("code"))) {
                    dialog.dismiss();
                    ToastUtil.showShortToast(context, DecodeUtil.getMessage(requestHeaders));
                } else {
                    RedPackageGrabResult result = gson.fromJson(response, RedPackageGrabResult.class);
                    boolean isHas = false;
                    boolean isExpire = false;//是否红包已经过期
                    boolean isGet = false;    //是否抢过此红包
                    // When the result or its data is null, all three flags stay false. That leads
                    // to the grab dialog below.
                    if (result != null && result.getData() != null) {
                        isHas = (Boolean) result.getData().getIsHas();
                        isExpire = result.getData().isIsExpire();
                        isGet = (Boolean) result.getData().getIsGet();
                    }
                    bundle.putBoolean("isHas", isHas);
                    bundle.putBoolean("isExpire", isExpire);
                    bundle.putBoolean("isGet", isGet);
                    bundle.putString("picUrl", message.getStringAttribute("picurl", ""));
                    bundle.putString("nickname", message.getStringAttribute("nickname", ""));
                    bundle.putString("redPackageId", redPackageId);
                    bundle.putString("redPackageType", redType);
                    bundle.putString("hopeStr", greetings);
                    bundle.putString("redType", redType);
                    // Casts the adapter to EaseMessageAdapter to get the conversation id, so this
                    // row requires that adapter type.
                    bundle.putString("conversationId", ((EaseMessageAdapter) adapter).conversation.conversationId());
                    bundle.putString("userId", message.getFrom());
                    // Already grabbed means details are shown with needEmptyParamsList false, so a
                    // null or empty recipient list ends the flow silently.
                    if (isGet) {//领取过
                        getRedPackageInfo(bundle, dialog, false);
                    } else {
                        dialog.dismiss();
                        new RedPackageGrabDialog(context, bundle).show();
                    }
                }
            }
        });
    }

    /**
     * Shows who got what by calling the show endpoint for the type and launching
     * RedPackageGettedActivity. needEmptyParamsList decides whether a null or empty recipient list
     * may still open that screen: it may for one's own packets (true) and may not after a grab
     * check (false).
     */
    private void getRedPackageInfo(Bundle bundle, final LoadingDialog dialog, boolean needEmptyParamsList) {
        // Group types "2" and "3" share this branch. Only the URL differs, with "3" switching to
        // the luck show endpoint.
        if ("3".equalsIgnoreCase(redType) || "2".equalsIgnoreCase(redType)) {
            String url = ApiUrls.groupNormalShowUrl;
            if ("3".equalsIgnoreCase(redType)) {
                url = ApiUrls.groupLuckShowUrl;
            }
            String token = PublicResource.getInstance().getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("redPackageId", redPackageId);
            HWOkHttpUtil.redPackageGet(url, params, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers requestHeaders) {
                    // Dismissed first, so every outcome below, including the early return, leaves
                    // no loading dialog.
                    dialog.dismiss();
                    if (!("0").equalsIgnoreCase(requestHeaders.get("code"))) {
                        ToastUtil.showShortToast(context, DecodeUtil.getMessage(requestHeaders));
                    } else if (!TextUtils.isEmpty(response)) {
                        RedPackageDetailInfoGroup grab = gson.fromJson(response, RedPackageDetailInfoGroup.class);
                        // Aborts without a toast when the body parses to nothing or has no data.
                        // When needEmptyParamsList is false, it also aborts on a null or empty
                        // list.
                        if (grab == null || null == grab.getData() || (null == grab.getData().getList() && !needEmptyParamsList) || (grab.getData().getList() != null && grab.getData().getList().size() == 0 && !needEmptyParamsList)) {
                            return;
                        }
                        String name = PreferenceManager.getInstance().getCurrentUsername();
                        // The group data list holds the private ListBean type, which lets both
                        // branches share findDestinationObject.
                        RedPackageDetailInfoPrivate.DataBean.ListBean listBean = findDestinationObject(grab.getData().getList(), name);
                        // If the current user is not among the recipients (for example when
                        // viewing one's own packet), money and subRedId fall back to 0.
                        int money = (listBean != null ? listBean.getMoney() : 0);
                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class).
                            putExtra("money", money).
                            putExtra("conversationId", ((EaseMessageAdapter) adapter).conversation.conversationId()).
                            putExtra("desUrl", bundle.getString("picUrl")).
                            putExtra("hope", bundle.getString("hopeStr")).
                            putExtra("nick", bundle.getString("nickname")).
                            putExtra("redInfo", grab.getData().getRedPackage()).
                            putExtra("subRedId", (listBean != null ? listBean.getUserGrabRedPackageId() : 0)).
                                putExtra("redType", redType).
                            putExtra("redId", bundle.getString("redPackageId")).
                            putParcelableArrayListExtra("messages", (ArrayList<? extends android.os.Parcelable>) grab.getData().getList()).
                            putExtra("userId", bundle.getString("userId")));
                    }
                }
            });
        } else if ("1".equalsIgnoreCase(redType)) {
            // The private packet path works like the group path but uses the private show endpoint
            // and RedPackageDetailInfoPrivate parsing.
            String token = PublicResource.getInstance().getToken();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("redPackageId", redPackageId);
            HWOkHttpUtil.redPackageGet(ApiUrls.privateRedPackageShowUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers requestHeaders) {
                    // As in the group branch, the dialog is closed before the header and body are
                    // checked.
                    dialog.dismiss();
                    if (!("0").equalsIgnoreCase(requestHeaders.get("code"))) {
                        ToastUtil.showShortToast(context, DecodeUtil.getMessage(requestHeaders));
                    } else if (!TextUtils.isEmpty(response)) {
                        RedPackageDetailInfoPrivate grab = gson.fromJson(response, RedPackageDetailInfoPrivate.class);
                        // Uses the same empty-data rule as the group branch, applied through
                        // needEmptyParamsList.
                        if (grab == null || null == grab.getData() || (null == grab.getData().getList() && !needEmptyParamsList) || (grab.getData().getList() != null && grab.getData().getList().size() == 0 && !needEmptyParamsList))
                            return;
                        String name = PreferenceManager.getInstance().getCurrentUsername();
                        RedPackageDetailInfoPrivate.DataBean.ListBean listBean = findDestinationObject(grab.getData().getList(), name);
                        // For example, a recipient entry with money 500 and the user's id passes
                        // 500. No matching entry passes 0.
                        int money = (listBean != null ? listBean.getMoney() : 0);
                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class).
                            putExtra("money", money).
                            putExtra("conversationId", ((EaseMessageAdapter) adapter).conversation.conversationId()).
                            putExtra("desUrl", bundle.getString("picUrl")).
                            putExtra("hope", bundle.getString("hopeStr")).
                            putExtra("nick", bundle.getString("nickname")).
                                putExtra("redType", redType).
                            putExtra("redInfo", grab.getData().getRedPackage()).
                            putExtra("redId", bundle.getString("redPackageId")).
                            putExtra("subRedId", (listBean != null ? listBean.getUserGrabRedPackageId() : 0)).
                            putParcelableArrayListExtra("messages", (ArrayList<? extends android.os.Parcelable>) grab.getData().getList()).
                            putExtra("userId", bundle.getString("userId")));
                    }
                }
            });

        }
    }

    /**
     * Returns the first entry whose toUserId, turned into a string, equals toUserName ignoring
     * case. For example, toUserId 1024 matches "1024". A null or empty list, or no match, gives
     * null.
     */
    private RedPackageDetailInfoPrivate.DataBean.ListBean findDestinationObject(List<RedPackageDetailInfoPrivate.DataBean.ListBean> data, String toUserName) {
        if (data == null || data.size() == 0) {
            return null;
        }
        for (RedPackageDetailInfoPrivate.DataBean.ListBean bean : data) {
            // The user id may be numeric, so it is compared through String.valueOf rather than by
            // type.
            if (toUserName.equalsIgnoreCase(String.valueOf(bean.getToUserId())))
                return bean;
        }
        return null;
    }

}
