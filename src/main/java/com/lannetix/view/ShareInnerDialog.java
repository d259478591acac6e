/*
 * Shows a confirmation dialog for sharing content into a chat. It reads what to share from the
 * static BaseApplinaction.innerShareExtras bundle, which must be filled before the dialog is
 * constructed because initData reads it during construction. On confirm, onClick stores the typed
 * note in that bundle, builds a text EMMessage that carries the share fields as attributes, adds
 * an optional second text message with the note, and sends both through sendMessage to
 * toChatUsername. It then maps share_type and share_value to a numeric source type and id, posts
 * them with addShareIntegral, clears the shared bundle, dismisses itself and finishes a hosting
 * ForwardMessageActivity.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import com.lannetix.lannetix.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ShareInnerDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView shareTitle;
    private ImageView shareImage;
    private TextView shareContent;
    private EditText shareExtraMsg;
    private LinearLayout myButtonLayout;
    private TextView myDialogQuxiao;
    private TextView bottomLines;
    private TextView myDialogQueren;

    /**
     * Recipient id and chat kind; only the three-argument constructor sets them, and onClick and
     * sendMessage read them when sending.
     */
    private String toChatUsername;
    /**
     * In sendMessage, values other than 2 and 3 leave the chat type as the caller already set it.
     */
    private int chatType;

    private Gson gson;

    protected ShareInnerDialog(boolean cancelable, DialogInterface.OnCancelListener cancelListener,Activity activity) {
        super(activity, cancelable, cancelListener);
        this.activity = activity;
        initDialog();
    }

    public ShareInnerDialog(int themeResId,Activity activity) {
        super(activity, themeResId);
        this.activity = activity;
        initDialog();
    }

    /**
     * initDialog runs before the recipient fields are set, which works because they are only read
     * when the confirm button is clicked.
     */
    public ShareInnerDialog(Activity activity,String toChatUsername,int chatType) {
        super(activity);
        this.activity = activity;
        initDialog();
        this.toChatUsername = toChatUsername;
        this.chatType = chatType;
    }

    /**
     * Posts a share record using the current username as source id and fixed flag values; the
     * empty callbacks mean neither the response nor an error changes anything.
     */
    private void addShareIntegral(){
        Map<String,String> map = new HashMap<>();
        map.put("shareFromId", PreferenceManager.getInstance().getCurrentUsername());
        map.put("shareToFlag","35");
        map.put("shareFromType","3");
        HWOkHttpUtil.post("https://api.example/shareOuts/shareOutsToSurface", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {

            }
        });
    }

    /**
     * Same request as the no-argument overload but with caller-supplied source type and id, both
     * sent as decimal strings: type 6 and id 42 become "6" and "42".
     */
    private void addShareIntegral(int shareFromType,int shareFrom){
        Map<String,String> map = new HashMap<>();
        map.put("shareFromId", "" + shareFrom);
        map.put("shareToFlag","35");
        map.put("shareFromType", "" + shareFromType);

        HWOkHttpUtil.post("https://api.example/shareOuts/shareOutsToSurface", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {

            }
        });
    }

    private void initData() {
        // With no shared bundle, the views keep their layout defaults.
        if (BaseApplinaction.innerShareExtras != null){
            String title = BaseApplinaction.innerShareExtras.getString("share_title");
            String content = BaseApplinaction.innerShareExtras.getString("share_content");
            String image = BaseApplinaction.innerShareExtras.getString("share_pic");
            String type = BaseApplinaction.innerShareExtras.getString("share_qrcode_tx");
            String shareType = BaseApplinaction.innerShareExtras.getString("share_type");
            // A missing picture becomes an empty string before being passed to display.
            if (null == image){
                image = "";
            }
            if (!TextUtils.isEmpty(title)){
                shareTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)){
                shareContent.setText(content);
            }
            // Both branches make the same call, passing the launcher icon for both resource
            // arguments.
            if ("5".equalsIgnoreCase(shareType)){
                BaseApplinaction.context.display(shareImage,image,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
            }else {
                BaseApplinaction.context.display(shareImage,image,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
            }


        }
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before initView, whose findViewById calls resolve against
        // it, and initView must run before initData, which writes into those views.
        setContentView(com.lannetix.lannetix.R.layout.dialog_share_inner);

        setCancelable(true);
        // The back key can cancel the dialog, but taps outside it cannot.
        setCanceledOnTouchOutside(false);

        initView();
        initData();
        gson = new Gson();
    }

    private void initView() {
        shareTitle = (TextView) findViewById(com.lannetix.lannetix.R.id.share_title);
        shareImage = (ImageView) findViewById(com.lannetix.lannetix.R.id.share_image);
        shareContent = (TextView) findViewById(com.lannetix.lannetix.R.id.share_content);
        shareExtraMsg = (EditText)findViewById(com.lannetix.lannetix.R.id.share_extra_msg);
        myButtonLayout = (LinearLayout) findViewById(com.lannetix.lannetix.R.id.my_buttonLayout);
        myDialogQuxiao = (TextView) findViewById(com.lannetix.lannetix.R.id.my_dialog_quxiao);
        bottomLines = (TextView) findViewById(com.lannetix.lannetix.R.id.bottom_lines);
        myDialogQueren = (TextView) findViewById(com.lannetix.lannetix.R.id.my_dialog_queren);

        myDialogQueren.setOnClickListener(this);
        myDialogQuxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case com.lannetix.lannetix.R.id.my_dialog_quxiao:
                if (this != null){
                    dismiss();
                }
                break;
            case com.lannetix.lannetix.R.id.my_dialog_queren:

                if (BaseApplinaction.innerShareExtras != null){
                    // The typed note is stored in the bundle and read back below as extra_msg, so
                    // an empty note sends no second message.
                    BaseApplinaction.innerShareExtras.putString("extra_msg",shareExtraMsg.getText().toString());
                }

                if (activity != null){
                    final Bundle bundle = BaseApplinaction.innerShareExtras;
                    if (bundle != null){
                        String username = PreferenceManager.getInstance().getCurrentUsername();
                        // The body is fixed text; the share itself travels in the attributes set
                        // below, marked by msg_type "share".
                        EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", username);
                        message.setAttribute("msg_type", "share");
                        message.setAttribute("share_title", bundle.getString("share_title"));
                        message.setAttribute("share_pic", bundle.getString("share_pic"));
                        message.setAttribute("share_content",bundle.getString("share_content"));
                        message.setAttribute("share_type",bundle.getString("share_type"));
                        message.setAttribute("share_value",bundle.getString("share_value"));
                        message.setAttribute("share_qrcode_tag",bundle.getString("share_qrcode_tag"));
                        message.setAttribute("share_qrcode_value",bundle.getString("share_qrcode_value"));
                        message.setAttribute("share_qrcode_tx",bundle.getString("share_qrcode_tx"));
                        message.setAttribute("share_uid",bundle.getString("share_uid"));
                        message.setAttribute("share_fid",bundle.getString("share_fid"));
                        // share_html_type defaults to empty and is attached only when present.
                        String html_type = bundle.getString("share_html_type","");
                        if (!TextUtils.isEmpty(html_type)){
                            message.setAttribute("share_html_type",html_type);
                        }

                        // Music fields come from a nested bundle and are added only if it exists;
                        // case "10" below also reads it.
                        Bundle musicBundle = bundle.getBundle("music_share");
                        if (musicBundle != null){
                            message.setAttribute("share_musicUrl",musicBundle.getString("share_musicUrl"));
                            message.setAttribute("share_musicSinger",musicBundle.getString("share_musicSinger"));
                            message.setAttribute("share_name",musicBundle.getString("share_name"));
                            message.setAttribute("share_backgroundUrl",musicBundle.getString("share_backgroundUrl"));
                            message.setAttribute("share_dmId",musicBundle.getString("share_dmId"));
                        }

                        // 2 = group chat
                        if (chatType == 2) {
                            message.setChatType(EMMessage.ChatType.GroupChat);
                        } else {
                            message.setChatType(EMMessage.ChatType.Chat);
                        }
                        message.setAttribute("nickname",PreferenceManager.getInstance().getCurrentUserNick());
                        message.setAttribute("picurl",PreferenceManager.getInstance().getCurrentUserAvatar());

                        message.setFrom(PreferenceManager.getInstance().getCurrentUsername());
                        message.setTo(toChatUsername);

                        // The note goes as its own text message after the share, with the same
                        // recipient and group setting; sendMessage adds nickname, avatar and room
                        // type to it.
                        EMMessage extraMessage = null;
                        String extra_msg = bundle.getString("extra_msg");
                        if (!TextUtils.isEmpty(extra_msg)){
                            extraMessage = EMMessage.createTxtSendMessage(extra_msg, username);
                            if (chatType == 2) {
                                extraMessage.setChatType(EMMessage.ChatType.GroupChat);
                            }
                            extraMessage.setFrom(username);
                            extraMessage.setTo(toChatUsername);
                        }

                        // Sent in order: the share first, then the note if there is one.
                        sendMessage(message);
                        if (extraMessage != null){
                            sendMessage(extraMessage);
                        }



                        // Both default to 0 and change only in the cases below; parse failures are
                        // swallowed, which leaves the defaults or any value already set.
                        int shareFromType = 0;
                        int shareFromId = 0;
                        String shareType = bundle.getString("share_type");
                        String shareValue = bundle.getString("share_value");
                        switch(shareType){
                            case "1":
                                shareFromType = 1;
                                try {
                                    // A dance team share carries its page URL here; a
                                    // non-numeric value leaves the id at 0.
                                    shareFromId = Integer.parseInt(shareValue);
                                }catch (Exception e){

                                }
                                break;
                            case "10":
                                shareFromType = 7;
                                try {
                                    // A missing music bundle or a non-numeric share_dmId throws
                                    // inside the try, so the id stays 0.
                                    shareFromId = Integer.parseInt(musicBundle.getString("share_dmId"));
                                }catch (Exception e){

                                }
                                break;
                            case "7":
                                shareFromType = 10;
                                break;
                            case "2":
                                shareFromType = 4;
                                shareFromId = PublicResource.getInstance().getUserId();
                                break;
                            case "3":
                                shareFromType = 6;
                                try {
                                // Takes the digits after the first "id=" up to the next "&" or the
                                // end, so "page?id=42&x=1" gives 42; with no "id=" the id stays 0.
                                int sIndex = shareValue.indexOf("id=");
                                if (sIndex != -1){
                                    int eIndex = shareValue.indexOf("&", sIndex);
                                    if (eIndex != -1){
                                        shareFromId = Integer.parseInt(shareValue.substring(sIndex + 3, eIndex));
                                    }else {
                                        shareFromId = Integer.parseInt(shareValue.substring(sIndex + 3));
                                    }
                                }
                                }catch (Exception e){

                                }

                                break;
                            case "4":
                                shareFromType = 17;
                                break;
                            case "5":
                                // share_type is "5" here, so this yields 5; the next case likewise
                                // yields 6.
                                shareFromType = Integer.parseInt(bundle.getString("share_type"));
                                break;
                            case "6":
                                shareFromType = Integer.parseInt(bundle.getString("share_type"));
                                break;
                            default:
                                // Unlisted types are parsed as the source type, with share_value
                                // as the id, so "12" and "300" give 12 and 300; if either parse
                                // fails, the type is 6 and the id stays 0.
                                shareFromType = 6;
                                try {
                                    shareFromType = Integer.parseInt(shareType);
                                    shareFromId = Integer.parseInt(shareValue);
                                }catch (Exception e){
                                    shareFromType = 6;
                                }
                                break;
                        }

                        addShareIntegral(shareFromType, shareFromId);
                        // Clearing the static bundle after a share means a later dialog shows no
                        // prefilled content unless a new bundle is set.
                        BaseApplinaction.innerShareExtras = null;
                        Toast.makeText(activity,"已分享",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(activity,"分享失败",Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether or not the share was sent, and a host that is a
                // ForwardMessageActivity is finished too.
                if (this != null){
                    dismiss();
                    if (activity instanceof ForwardMessageActivity) {
                        ((ForwardMessageActivity) activity).finish();
                    }
                }
                break;
        }
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // Nickname and avatar are stamped here on every message, including the note message, which
        // onClick does not stamp.
        message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("picurl", PreferenceManager.getInstance().getCurrentUserAvatar());

        // 2 = group chat, 3 = chat room
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
