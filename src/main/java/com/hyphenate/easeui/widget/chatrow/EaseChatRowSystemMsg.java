/*
 * Renders a system-notice row in a chat and, for red-package notices, fetches the package's
 * details when the highlighted text is tapped. setUpView decides from the message's attributes
 * whether the row is shown at all, removing it from the adapter's conversation when it is not
 * meant for the current user. It then picks one of three renderings: a group join request, a
 * red-package notice, or a plain digest that a JSON notice extension can override. setUpView
 * stores the package id and the mapped type in fields, and getRedPackageInfo later reads them.
 * getRedPackageInfo queries the group or one-to-one detail endpoint and opens
 * RedPackageGettedActivity with the parsed result.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.InviterActivity;
import com.lannetix.activity.RedPackageGettedActivity;
import com.lannetix.config.ApiUrls;
import com.lannetix.entity.SystemNoticeEntity;
import com.lannetix.entivity.RedPackageDetailInfoGroup;
import com.lannetix.entivity.RedPackageDetailInfoPrivate;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.SpanUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Headers;

public class EaseChatRowSystemMsg extends EaseChatRow {
    private TextView sysmsg;
    /**
     * Package id read from the message on each bind; -1 and 0 both mean the notice has no
     * clickable package.
     */
    private int redPackageId = -1;
    /**
     * Detail-query type after the mapping in setUpView; "-1" means unknown, and the click handler
     * then does nothing.
     */
    private String redPackageType = "-1";
    /**
     * Finds the span in a red-package notice that becomes clickable.
     */
    private Pattern pattern = Pattern.compile("红包", Pattern.CASE_INSENSITIVE);
    /**
     * Finds the span in a group join request that opens the inviter screen.
     */
    private Pattern pattern2 = Pattern.compile("去确认", Pattern.CASE_INSENSITIVE);


    private Context context;
    /**
     * One Gson instance shared by the notice-extension parse and both detail-response parses.
     */
    private Gson gson;

    public EaseChatRowSystemMsg(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
        gson = new Gson();
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.ease_row_sysmsg, this);
    }

    @Override
    protected void onFindViewById() {
        sysmsg = (TextView) findViewById(R.id.sysmsg);
    }


    @Override
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {


        // issuerId and self together decide below whether this row belongs to the current user at
        // all.
        String issuerId = message.getStringAttribute("issuerId", "");
        boolean self = message.getBooleanAttribute("self", false);

        final String type = message.getStringAttribute("type", "");
        final String ids = message.getStringAttribute("ids", "");
        final String userId = message.getStringAttribute("userId", "");
        final String nickName = message.getStringAttribute("nickName", "");
        final String picUrl = message.getStringAttribute("picUrl", "");
        final String invitationContent = message.getStringAttribute("invitationContent", "");
        final String sysNoticeExtension = message.getStringAttribute("sysNoticeExtension", "");

        // A notice is dropped only when it names an issuer, that issuer is not the logged-in user,
        // and it is not flagged as self-sent; an empty issuerId always keeps the row.
        if (!TextUtils.isEmpty(issuerId) &&
                !PreferenceManager.getInstance().getCurrentUsername().equalsIgnoreCase(issuerId) &&
                        !self) {
            //发起人不是当前用户且不是自己发的通知，不展示
            ((EaseMessageAdapter) adapter).conversation.removeMessage(message.getMsgId());
            //实时更新UI
            adapter.notifyDataSetChanged();
        } else {
            // Join requests compare the string form of "type", while the red-package branch below
            // reads the same attribute as an int.
            if (type.equalsIgnoreCase("applyAddGroup")) {
                // In a non-group conversation a join request sets nothing on the view.
                if (((EaseMessageAdapter) this.adapter).conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    DemoDBManager demoDBManager = DemoDBManager.getInstance();
                    //入群申请只展示给群主
                    FriendList.DataBean.MyGroupMemberListBean group = demoDBManager.getGroup(((EaseMessageAdapter) this.adapter).conversation.conversationId());
                    // The request is shown when the group is not in the local database or its
                    // owner id matches the current user; every other member has the message
                    // removed.
                    if (group == null || String.valueOf(group.getUserId()).equalsIgnoreCase(PreferenceManager.getInstance().getCurrentUsername())) {
                        // Without LinkMovementMethod the TextView does not pass taps on to
                        // clickable spans, so the link would not respond.
                        sysmsg.setMovementMethod(new LinkMovementMethod());
                        sysmsg.setText(" " + EaseCommonUtils.getMessageDigest(message, context));
                        sysmsg.setCompoundDrawables(null, null, null, null);
                        //----------------------------------------------------------
                        SpannableString spannableString = new SpannableString(sysmsg.getText().toString());
                        SpanUtils.dealClick(spannableString, pattern2, 0, new SpanUtils.SpanClickListener() {
                            @Override
                            public void onSpanClick(Object url) {
                                // The click carries the request's own attributes plus the current
                                // conversation id as the group id.
                                context.startActivity(new Intent(context, InviterActivity.class).
                                        putExtra("ids", ids).
                                        putExtra("userId", userId).
                                        putExtra("nickName", nickName).
                                        putExtra("groupId", ((EaseMessageAdapter) EaseChatRowSystemMsg.this.adapter).conversation.conversationId()).
                                        putExtra("invitationContent", invitationContent).
                                        putExtra("picUrl", picUrl));
                            }
                        }, null, 0xfff99d3e);
                        // Replaces the plain text with the styled, clickable copy.
                        sysmsg.setText(spannableString);

                        //----------------------------------------------------------


                    } else {
                        ((EaseMessageAdapter) adapter).conversation.removeMessage(message.getMsgId());
                        //实时更新UI
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                sysmsg.setText(EaseCommonUtils.getMessageDigest(message, context));
                sysmsg.setCompoundDrawables(null, null, null, null);
                // The field is overwritten on each bind, so a click always uses the id of the
                // message last bound to this row.
                redPackageId = message.getIntAttribute("redPackageId", -1);
                // A missing int "type" yields "-1", which disables the click guard below.
                redPackageType = String.valueOf(message.getIntAttribute("type", -1));

                //消息中的红包类型转换为查询详情使用的类型
                if ("0".equalsIgnoreCase(redPackageType)) {
                    redPackageType = "3";
                } else if ("1".equalsIgnoreCase(redPackageType)) {
                    redPackageType = "2";
                } else if ("3".equalsIgnoreCase(redPackageType)) {
                    redPackageType = "1";
                }


                // Only a real package id gets the icon and the clickable span.
                if (redPackageId != -1 && redPackageId != 0) {

                    sysmsg.setMovementMethod(new LinkMovementMethod());
                    sysmsg.setText(" " + EaseCommonUtils.getMessageDigest(message, context));

                    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                    // taken from the drawable's intrinsic size.
                    Drawable drawable = getResources().getDrawable(R.mipmap.small);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    sysmsg.setCompoundDrawables(drawable, null, null, null);

                    SpannableString spannableString = new SpannableString(sysmsg.getText().toString());
                    // The click passes skipUI=true, so the detail screen opens even when nobody
                    // has claimed the package yet.
                    SpanUtils.dealClick(spannableString, pattern, 0, new SpanUtils.SpanClickListener() {
                        @Override
                        public void onSpanClick(Object url) {
                            if (!TextUtils.isEmpty(redPackageType) && !"-1".equalsIgnoreCase(redPackageType)) {
                                getRedPackageInfo(true);
                            }
                        }
                    }, null, 0xfff99d3e);
                    sysmsg.setText(spannableString);


                }


                // This runs last, so a notice extension replaces any red-package text and icon set
                // above with its own content.
                if (!TextUtils.isEmpty(sysNoticeExtension)) {
                    SystemNoticeEntity systemNoticeEntity = gson.fromJson(sysNoticeExtension, SystemNoticeEntity.class);
                    sysmsg.setText(systemNoticeEntity.getContent());
                    sysmsg.setCompoundDrawables(null, null, null, null);
                }

            }




        }
    }

    @Override
    protected void onSetUpView() {

    }


    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onUpdateView() {
        // Rebinds every row, which runs setUpView again with the current message state.
        adapter.notifyDataSetChanged();
    }


    /**
     * @param skipUI true：领取列表为空时也打开详情
     */
    private void getRedPackageInfo(final boolean skipUI) {
        // The loading dialog is shown before the request, and each response path dismisses it
        // first.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        // Query types "2" and "3" use the group endpoints: "3" uses the lucky-group URL and "2"
        // the normal one.
        if ("2".equalsIgnoreCase(redPackageType)
                || "3".equalsIgnoreCase(redPackageType)) {//群红包
            String url = ApiUrls.groupNormalShowUrl;
            if ("3".equalsIgnoreCase(redPackageType)) {
                url = ApiUrls.groupLuckShowUrl;

            }
            String token = PublicResource.getInstance().getToken();
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("redPackageId", String.valueOf(redPackageId));
            // Sends the token and package id; the callback parses the result as group detail.
            HWOkHttpUtil.redPackageGet(url, map, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            dialog.dismiss();
                            // The server reports success in a "code" response header, not in the
                            // body; "0" means success.
                            String code = headers.get("code");
                            if ("0".equalsIgnoreCase(code)) {
                                if (!TextUtils.isEmpty(response)) {
                                    RedPackageDetailInfoGroup redPackageDetailInfo = gson.fromJson(response, RedPackageDetailInfoGroup.class);
                                    // With skipUI true a null or empty claim list still opens the
                                    // screen; with false it needs a non-empty list. For example,
                                    // skipUI false and a list of size 0 opens nothing.
                                    if (redPackageDetailInfo != null
                                            && redPackageDetailInfo.getData() != null
                                            && (redPackageDetailInfo.getData().getList() != null || skipUI)
                                            && (skipUI || redPackageDetailInfo.getData().getList().size() != 0)
                                            ) {


                                        // Looks up the current user's own claim in the list to
                                        // show the amount they received.
                                        RedPackageDetailInfoPrivate.DataBean.ListBean listBean = findDestinationObject(redPackageDetailInfo.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());


                                        // A user with no claim entry gets money 0 and subRedId 0.
                                        int money = listBean != null ? listBean.getMoney() : 0;

                                        // The package sender's avatar, message, nickname and user
                                        // id come from the redPackage object; the whole claim list
                                        // is passed as "messages".
                                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class).
                                                putExtra("money", money).
                                                putExtra("conversationId", ((EaseMessageAdapter) adapter).conversation.conversationId()).
                                                putExtra("desUrl", redPackageDetailInfo.getData().getRedPackage().getHeadImage()).
                                                putExtra("hope", redPackageDetailInfo.getData().getRedPackage().getMessage()).
                                                putExtra("nick", redPackageDetailInfo.getData().getRedPackage().getNickName()).
                                                putExtra("redInfo", redPackageDetailInfo.getData().getRedPackage()).
                                                putExtra("subRedId", listBean != null ? listBean.getUserGrabRedPackageId() : 0).//子红包 id
                                                putExtra("redType", redPackageType).
                                                putExtra("redId", String.valueOf(redPackageId)).
                                                putParcelableArrayListExtra("messages", (ArrayList<? extends Parcelable>) redPackageDetailInfo.getData().getList()).
                                                putExtra("userId", String.valueOf(redPackageDetailInfo.getData().getRedPackage().getUserId())));//这个userId是红包主人的userID

                                    }
                                }


                            } else {
                                // On a non-zero code the toast text comes from DecodeUtil reading
                                // the same headers.
                                ToastUtil.showShortToast(context, DecodeUtil.getMessage(headers));
                            }
                        }
                    }
            );

        } else if ("1".equalsIgnoreCase(redPackageType)) { //1v1
            // The one-to-one path matches the group path, but uses a single endpoint and the
            // private detail model.
            String token = PublicResource.getInstance().getToken();
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("redPackageId", String.valueOf(redPackageId));
            HWOkHttpUtil.redPackageGet(ApiUrls.privateRedPackageShowUrl, map, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id, Headers headers) {
                            dialog.dismiss();
                            String code = headers.get("code");
                            if ("0".equalsIgnoreCase(code)) {
                                if (!TextUtils.isEmpty(response)) {
                                    // The response is parsed into RedPackageDetailInfoPrivate,
                                    // whose list type findDestinationObject expects.
                                    RedPackageDetailInfoPrivate redPackageDetailInfo = gson.fromJson(response, RedPackageDetailInfoPrivate.class);
                                    if (redPackageDetailInfo != null
                                            && redPackageDetailInfo.getData() != null
                                            && (redPackageDetailInfo.getData().getList() != null || skipUI)
                                            && (skipUI || redPackageDetailInfo.getData().getList().size() != 0)
                                            ) {
                                        RedPackageDetailInfoPrivate.DataBean.ListBean listBean = findDestinationObject(redPackageDetailInfo.getData().getList(), PreferenceManager.getInstance().getCurrentUsername());

                                        int money = listBean != null ? listBean.getMoney() : 0;

                                        getContext().startActivity(new Intent(getContext(), RedPackageGettedActivity.class).
                                                putExtra("money", money).
                                                putExtra("conversationId", ((EaseMessageAdapter) adapter).conversation.conversationId()).
                                                putExtra("desUrl", redPackageDetailInfo.getData().getRedPackage().getHeadImage()).
                                                putExtra("hope", redPackageDetailInfo.getData().getRedPackage().getMessage()).
                                                putExtra("nick", redPackageDetailInfo.getData().getRedPackage().getNickName()).
                                                putExtra("redInfo", redPackageDetailInfo.getData().getRedPackage()).
                                                putExtra("subRedId", listBean != null ? listBean.getUserGrabRedPackageId() : 0).//子红包 id
                                                putExtra("redType", redPackageType).
                                                putExtra("redId", String.valueOf(redPackageId)).
                                                putParcelableArrayListExtra("messages", (ArrayList<? extends Parcelable>) redPackageDetailInfo.getData().getList()).
                                                putExtra("userId", String.valueOf(redPackageDetailInfo.getData().getRedPackage().getUserId())));//这个userId是红包主人的userID
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast(context, DecodeUtil.getMessage(headers));
                            }
                        }

                    }
            );
        }

    }

    /**
     * Linear scan that returns the first entry whose toUserId matches id; it returns null for a
     * null or empty list or when nothing matches.
     */
    private RedPackageDetailInfoPrivate.DataBean.ListBean findDestinationObject(List<RedPackageDetailInfoPrivate.DataBean.ListBean> src, String id) {

        if (src != null && src.size() != 0) {
            for (RedPackageDetailInfoPrivate.DataBean.ListBean temp : src) {
                // toUserId is turned into a string and compared case-insensitively, so id must not
                // be null.
                if (id.equalsIgnoreCase(String.valueOf(temp.getToUserId()))) {
                    return temp;
                }
            }

        }

        return null;

    }


}
