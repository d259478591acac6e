/*
 * Lets the user pick one or several contacts and groups and forward a chat message, an image or a
 * share card to them, sending the copies through the chat client. The right-hand title text also
 * holds the mode state: it reads 多选, 单选 or 确定, and both title clicks and list taps branch on it.
 * In multi-select mode, desIds holds the chosen contact ids, desIdsG the chosen group ids, and
 * names the labels shown as chips in the texts row. Group picks come back from GroupsActivity
 * through onActivityResult. On confirm, forwardMessage runs once per target, and the shared
 * toChatUsername field is set before each call because every send helper reads the recipient from
 * it.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.dialog.ForwardDanceDialog;
import com.lannetix.dialog.ForwardSendDialog;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.UmengShare;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.domain.FriendList;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * 转发消息
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
    /**
     * Id of the message to forward, read from the intent. "-1" means a share card held in
     * BaseApplinaction.innerShareExtras, "-2" means the image at the intent's filePath, and
     * "gameLobby" sends the chosen target to gameLobbyShareInner instead of forwarding a message;
     * any other value is looked up as a stored message id.
     */
    private String forward_msg_id;
    /**
     * Recipient read by every send helper. It is overwritten just before each forwardMessage call,
     * so sends must run one target at a time on this thread.
     */
    private String toChatUsername;
    /**
     * Contact from the most recent list tap. The single-forward confirm listener reads it when the
     * user clicks, not when the dialog is built.
     */
    private FriendList.DataBean.MyFriendMemberBean selectUser;
    /**
     * Confirm dialog for multi-select sending. It is built once, and later shows only refresh its
     * text with the current names.
     */
    private ForwardSendDialog forwardSendTipDialog;
    /**
     * Confirm dialog for forwarding to one tapped contact. It is reused, and its text is reset to
     * the latest contact's nickname on each show.
     */
    private ForwardSendDialog forwardSendTipDialogSingle;
    private ForwardSendDialog forwardSendTipDialogDance;
    /**
     * Notice shown when the dance row is tapped while gid is empty, in either mode.
     */
    private ForwardDanceDialog forwardTipDialog;
    /**
     * Set from the isForward extra. Only when it is true does the title bar get the mode switch
     * and list taps toggle checkboxes.
     */
    private boolean isForward = false;
    /**
     * Chosen contact ids as strings. Adding a contact or a single dance group is refused once
     * desIds and desIdsG together hold 9 entries.
     */
    private List<String> desIds=new ArrayList<>();
    /**
     * Chosen group ids, filled by the dance row and replaced by the lists that come back from the
     * group picker.
     */
    private List<String> desIdsG=new ArrayList<>();
    /**
     * Display labels of the chosen targets in selection order. They are joined into the text of
     * the multi-select confirm dialog.
     */
    private List<String> names=new ArrayList<>();
    /**
     * Chip cache keyed by label, so the same name reuses its TextView. Two targets with the same
     * name share one chip.
     */
    private Map<String,TextView> textViews = new HashMap<>();

    /**
     * Converts dp to pixels with the default display's density, rounding to the nearest pixel. For
     * example, at density 3.0, 3.3 dp gives 3.3*3+0.5 = 10.4, which truncates to 10.
     */
    public int dp2px(float dpValue) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager e = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        e.getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Takes the chip for a label off the texts row. The view stays in textViews so it can be
     * reused if the label is picked again.
     */
    private void dexTextView(String text){
        texts.removeView(textViews.get(text));
    }



    /**
     * Adds the chip for mText to the end of the texts row, or moves it there if it already exists,
     * then scrolls the row's container to the right. A chip is built only once, with a trailing
     * full-width comma and 3.3 dp side padding.
     */
    public void getTextView(String mText, int textSize) {
        TextView textView;
        if (textViews.containsKey(mText)){
            textView=textViews.get(mText);
        }else{
            textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
            textView.setText(mText+"，");
            textView.setTextColor(0xFF666666);
            textView.setPadding(dp2px(3.3f), 0, dp2px(3.3f), 0);
            textViews.put(mText,textView);
        }
        // Removing the chip first lets a cached chip be re-added without error, because a view can
        // have only one parent.
        texts.removeView(textView);
        this.texts.addView(textView);
        // The layout params exist only after addView.
        textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setGravity(Gravity.CENTER);
        // Posting defers the scroll until after layout, so the measured width includes the new
        // chip. The TimerTask serves only as a Runnable here.
        textsContain.post(new TimerTask() {
            public void run() {
                textsContain.smoothScrollBy(texts.getMeasuredWidth(), 0);
            }
        });
    }

    /**
     * Reacts to three result codes. 39297 brings back names and desIdsG lists and rebuilds the
     * selection, 34578 closes this screen, and 0x8761 carries a picked recipient in
     * toChatUsername.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode==39297){
            ArrayList<String> names=data.getStringArrayListExtra("names");
            ArrayList<String> desIdsGs=data.getStringArrayListExtra("desIdsG");
            if (names!=null){
                // The returned names replace the local list and every chip is rebuilt from them,
                // so a label that is not in the result loses its chip.
                this.names.clear();
                this.names.addAll(names);
                this.texts.removeAllViews();
                for (String name : names) {
                    getTextView(name,16);
                }
            }
            if (desIdsGs!=null){
                this.desIdsG.clear();
                this.desIdsG.addAll(desIdsGs);
            }
            // The title reflects whether anything is chosen: with no contacts and no groups it
            // offers 单选 to leave multi-select, otherwise 确定 to send.
            if (desIdsGs.size()==0&&desIds.size()==0){
                easeTitleBar.tv_chatset.setText("单选");
            }else{
                easeTitleBar.tv_chatset.setText("确定");
            }
        }
        if (resultCode==34578){
            finish();
        }

        // For a game-lobby share, the returned recipient is shared to from this screen. Otherwise
        // the result is passed up unchanged and this screen closes.
        if (resultCode == 0x8761) {
            if ("gameLobby".equalsIgnoreCase(forward_msg_id)) {
                gameLobbyShareInner(data.getStringExtra("toChatUsername"));
            } else {
                setResult(0x8761, data);
                finish();
            }
        }
    }

    /**
     * Reads the forward extras, wires the title-bar mode switch when forwarding, opens the login
     * chooser when no token is stored, and wires the group and dance-group rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        isForward = getIntent().getBooleanExtra("isForward", false);
        // Without isForward the right title item is never shown, so multi-select cannot be reached
        // and every tap forwards to a single target.
        if (isForward) {
            easeTitleBar.setRightLayoutVisibility(View.VISIBLE);
            easeTitleBar.setRightText("多选");
            easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (contactAdapter != null) {
                        // The title text selects the action. 多选 shows the checkboxes and chip row,
                        // 单选 hides them and clears the chips, and 确定 confirms. Entering or leaving
                        // the mode clears all three selection lists, so no stale picks carry over.
                        switch (easeTitleBar.tv_chatset.getText().toString()) {
                            case "多选":
                                contactAdapter.setChecke(true);
                                checkBox.setVisibility(View.VISIBLE);
                                space.setVisibility(View.VISIBLE);
                                easeTitleBar.setRightText("单选");
                                textsContain.setVisibility(View.VISIBLE);
                                desIds.clear();
                                desIdsG.clear();
                                names.clear();
                                break;
                            case "单选":
                                checkBox.setVisibility(View.GONE);
                                space.setVisibility(View.GONE);
                                textsContain.setVisibility(View.GONE);
                                texts.removeAllViews();
                                contactAdapter.setChecke(false);
                                easeTitleBar.setRightText("多选");
                                desIds.clear();
                                desIdsG.clear();
                                names.clear();
                                break;
                            case "确定":
                                if (forwardSendTipDialog==null){
                                    // names.toString() gives "[a, b]"; removing the brackets
                                    // leaves "a, b" as the list of targets in the dialog.
                                    forwardSendTipDialog=new ForwardSendDialog(ForwardMessageActivity.this,names.toString().replaceAll("\\[","").replaceAll("\\]",""));
                                    forwardSendTipDialog.setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final LoadingDialog dialog= new LoadingDialog(ForwardMessageActivity.this);
                                            dialog.show();
                                            // After 1800 ms, the UI thread shows the success
                                            // toast, closes the loading dialog and finishes the
                                            // screen. The sends below start on this thread right
                                            // after the timer is scheduled.
                                            new Timer().schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(ForwardMessageActivity.this,"转发成功",Toast.LENGTH_SHORT).show();
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    });
                                                }
                                            },1800);
                                            // Contacts are sent as single chats (type 1) and
                                            // groups as group chats (type 2). toChatUsername must
                                            // be assigned before each call because the send
                                            // helpers take the recipient from it.
                                            for (String s : desIds) {
                                                    toChatUsername=s;
                                                    forwardMessage(forward_msg_id,1);
                                            }
                                             for (String s : desIdsG) {
                                                     toChatUsername=s;
                                                     forwardMessage(forward_msg_id,2);

                                             }
                                            // Every target above reads the share card from
                                            // innerShareExtras, so it can be cleared only after
                                            // both loops have run.
                                            if ("-1".equalsIgnoreCase(forward_msg_id)) {
                                                BaseApplinaction.innerShareExtras = null;
                                            }

                                        }
                                    });
                                }else{
                                    forwardSendTipDialog.setContent(names.toString().replaceAll("\\[","").replaceAll("\\]",""));
                                }
                                forwardSendTipDialog.show();
                                break;

                        }
                    }
                }
            });
        }

        // An empty token opens the login chooser on top of this screen with from=share. Setup of
        // this screen still continues.
        if (TextUtils.isEmpty(PublicResource.getInstance().getToken())) {
            startActivity(new Intent(this, LoginChooseActivity.class).putExtra("from", "share"));
        }
        BaseApplinaction.addActivity(this);
        group_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group row opens the picker only when there is something to forward. In
                // multi-select mode the current group picks, the names and the contact count go
                // along, so the picker can continue the same selection.
                if (!TextUtils.isEmpty(forward_msg_id)) {
                    Intent intent=new Intent(ForwardMessageActivity.this, GroupsActivity.class)
                            .putExtra("froward", true)
                            .putExtra("forward_msg_id", forward_msg_id)
                            .putExtra("filePath", getIntent().getStringExtra("filePath"));
                    if(checkBox.getVisibility()==View.VISIBLE){
                        intent.putStringArrayListExtra("desIdsG", (ArrayList<String>) desIdsG);
                        intent.putStringArrayListExtra("names", (ArrayList<String>) names);
                        intent.putExtra("psize",desIds.size());
                    }
                    // Request code 0; the answer is told apart in onActivityResult by its result
                    // code only.
                    startActivityForResult(intent, 0);
                }
            }
        });
        dance_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-select mode the dance row toggles its own checkbox instead of opening a
                // screen.
                if (checkBox.getVisibility()==View.VISIBLE){

                    if (!TextUtils.isEmpty(gid)){
                        checkBox.setChecked(checkBox.isChecked()?false:true);
                        if (checkBox.isChecked()){
                            // The limit is checked after the toggle, so a refused pick is
                            // unchecked again before returning.
                            if((desIds.size()+desIdsG.size())>=9){
                                checkBox.setChecked(false);
                                Toast.makeText(ForwardMessageActivity.this,"最多添加9个联系人/群",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only the first dance group's name becomes a label, even when several
                            // group ids are added. For example, with 3 dance groups one tick adds
                            // 3 ids but only 1 name.
                            if (danceGroups!=null&&danceGroups.size()!=0){
                                names.add(danceGroups.get(0).getGroupName().toString());
                            }
                            // With two or more dance groups every group id is added, skipping ids
                            // already present; with fewer, only gid is added.
                            if (danceGroups!=null&&danceGroups.size()>=2){
                                for (FriendList.DataBean.MyGroupMemberListBean danceGroup : danceGroups) {
                                    if(!desIdsG.contains(danceGroup.getHwlmGroupId())){
                                        desIdsG.add(danceGroup.getHwlmGroupId());
                                    }
                                }
                            }else{
                                if (!desIdsG.contains(gid)){
                                    desIdsG.add(gid);
                                }
                            }

                        }else{
                            // Unchecking removes only the dance group ids added above.
                            if (danceGroups!=null&&danceGroups.size()>=2){
                                for (FriendList.DataBean.MyGroupMemberListBean danceGroup : danceGroups) {
                                    desIdsG.remove(danceGroup.getHwlmGroupId());
                                }
                            }else{
                                desIdsG.remove(gid);
                            }
                            if (danceGroups!=null&&danceGroups.size()!=0){
                                names.remove(danceGroups.get(0).getGroupName().toString());
                            }
                        }
                    }else{
                        // With no gid the row only shows the notice dialog, and the selection is
                        // left unchanged.
                        if (forwardTipDialog==null){
                            forwardTipDialog=new ForwardDanceDialog(ForwardMessageActivity.this);
                        }
                        forwardTipDialog.show();
                    }
                }else{
                    if (!TextUtils.isEmpty(gid)){
                        // Outside multi-select, several dance groups open the group picker limited
                        // to them. A single group (gid) is handled according to the kind of
                        // forward_msg_id.
                        if (danceGroups!=null&&danceGroups.size()>=2){
                            startActivityForResult(new Intent(ForwardMessageActivity.this,GroupsActivity.class)
                                    .putExtra("isDanceHomeInto",true)
                                    .putExtra("froward",true)
                                    .putExtra("forward_msg_id", forward_msg_id)
                                    .putExtra("filePath",getIntent().getStringExtra("filePath")),0);
                        } else if ("gameLobby".equalsIgnoreCase(forward_msg_id)) {
                            gameLobbyShareInner(gid);
                        } else if ("-1".equalsIgnoreCase(forward_msg_id)) {
                            // Type 2 tells the caller that the recipient is a group; the contact
                            // path returns type 1.
                            setResult(0x8761, new Intent().putExtra("toChatUsername", gid).putExtra("type", 2));
                            finish();
                        } else{
                            if (forwardSendTipDialogDance == null) {
                                String name="";
                                if (danceGroups!=null&&danceGroups.size()!=0){
                                    name=danceGroups.get(0).getGroupName().toString();
                                }
                                // The dance group dialog is kept apart from the contact path's
                                // dialog, and its content is reset on every show.
                                forwardSendTipDialogDance = new ForwardSendDialog(ForwardMessageActivity.this, "确定转发到"+name+"？");
                                forwardSendTipDialogDance.hideTip();
                                forwardSendTipDialogDance.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The confirm does not send from here. It hands forwarding
                                        // to ChatActivity as a group chat (chatType 2), together
                                        // with the original filePath and forward_msg_id extras.
                                        Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
                                        intent.putExtra("userId", gid);
                                        intent.putExtra("chatType", 2);
                                        intent.putExtra("filePath",
                                                getIntent().getStringExtra("filePath"));
                                        intent.putExtra("forward_msg_id",
                                                getIntent().getStringExtra("forward_msg_id"));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }else{
                                String name="";
                                if (danceGroups!=null&&danceGroups.size()!=0){
                                    name=danceGroups.get(0).getGroupName().toString();
                                }
                                forwardSendTipDialogDance.setContent("确定转发到"+name+"？");
                            }
                            forwardSendTipDialogDance.show();
                        }
                    }else{
                        if (forwardTipDialog==null){
                            forwardTipDialog=new ForwardDanceDialog(ForwardMessageActivity.this);
                        }
                        forwardTipDialog.show();
                    }
                }
            }
        });

    }

    /**
     * While selection mode is active, a tap toggles the contact's checkbox and its chip. Otherwise
     * the tap forwards to that one contact according to the kind of forward_msg_id.
     */
    @Override
    protected void onListItemClick(int position) {
        selectUser = contactAdapter.getItem(position);
        if (selectUser != null) {
            String str=easeTitleBar.tv_chatset.getText().toString();
            // Selection mode means forwarding while the title text is neither empty nor 多选, that
            // is, while it reads 单选 or 确定.
            if (isForward&&!TextUtils.isEmpty(str)&&!str.equalsIgnoreCase("多选")) {
                // The adapter's cks map is keyed by the user id as a string. If no checkbox is
                // registered for this id, the tap only updates the title.
                CheckBox ck=contactAdapter.cks.get(selectUser.getUserId()+"");
                if (ck!=null){
                    boolean isChecked=ck.isChecked();
                    // The limit is tested before the toggle and only when adding, so unchecking
                    // still works when 9 entries are already chosen.
                    if(!isChecked&&(desIds.size()+desIdsG.size())>=9){
                        Toast.makeText(this,"最多添加9个联系人/群",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // isChecked keeps the state from before the toggle. If it was unchecked, the
                    // id, label and chip are added; if it was checked, they are removed.
                    ck.setChecked(isChecked?false:true);
                    if (!isChecked&&!desIds.contains(selectUser.getUserId()+"")){
                        desIds.add(selectUser.getUserId()+"");
                        names.add(selectUser.getName());
                        getTextView(selectUser.getName(),16);
                    }else{
                        desIds.remove(selectUser.getUserId()+"");
                        names.remove(selectUser.getName());
                        dexTextView(selectUser.getName());
                    }
                }

                // Contacts and groups together decide the title here.
                if (desIds.size()+desIdsG.size()==0) {
                    easeTitleBar.tv_chatset.setText("单选");
                }else{
                    easeTitleBar.tv_chatset.setText("确定");
                }
        } else if ("gameLobby".equalsIgnoreCase(forward_msg_id)) {
                gameLobbyShareInner(selectUser.getUserId() + "");
            } else if ("-1".equalsIgnoreCase(forward_msg_id)) {
                setResult(0x8761, new Intent().putExtra("toChatUsername", selectUser.getUserId() + "").putExtra("type", 1));
                finish();
            } else if(position>=0){
                if (forwardSendTipDialogSingle == null) {
                    forwardSendTipDialogSingle = new ForwardSendDialog(ForwardMessageActivity.this, getString(R.string.confirm_forward_to, selectUser.getNickName()));
                    forwardSendTipDialogSingle.hideTip();
                    forwardSendTipDialogSingle.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectUser is read when confirm is clicked, so it is the latest
                            // tapped contact. The dialog text is refreshed on each show to match
                            // that contact.
                            if (selectUser != null) {
                                // Any open ChatActivity is closed first so the forwarded chat
                                // opens as a new screen. A missing instance throws, and the
                                // exception is ignored.
                                try {
                                    ChatActivity.activityInstance.finish();
                                } catch (Exception e) {

                                }
                                Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
                                intent.putExtra("userId", selectUser.getUserId() + "");
                                intent.putExtra("filePath",
                                        getIntent().getStringExtra("filePath"));
                                intent.putExtra("forward_msg_id",
                                        forward_msg_id);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }else{
                    forwardSendTipDialogSingle.setContent(getString(R.string.confirm_forward_to, selectUser.getNickName()));
                }
                forwardSendTipDialogSingle.show();
            }
        }
    }

    /**
     * Builds a game-lobby share from the title, subTitle, picUrl and linkUrl extras and sends it
     * to the given id through the share helper. linkUrl is used both as the link and as the target
     * URL.
     */
    private void gameLobbyShareInner(String toChatUsername) {
        String title = getIntent().getStringExtra("title");
        String subTitle = getIntent().getStringExtra("subTitle");
        String picUrl = getIntent().getStringExtra("picUrl");
        String linkUrl = getIntent().getStringExtra("linkUrl");
        new UmengShare(this, UmengShare.ShareType.GameLobby, 0, linkUrl, picUrl, "", "", "")
                .setTitle(title)
                .setContent(subTitle)
                .setTargetUrl(linkUrl)
                .shareGameLobby(toChatUsername);
    }


    /**
     * 转发消息
     */
    protected void forwardMessage(String forward_msg_id,int chatType) {
        // "-1" builds a share card from the app-wide extras bundle; if the bundle is missing,
        // nothing is sent for this target.
        if (forward_msg_id.equalsIgnoreCase("-1")) {
            // The extras are cleared by the confirm handler once every target has been sent.
            Bundle mBundle = BaseApplinaction.innerShareExtras;
            if (mBundle != null) {

                String currentUsername = PreferenceManager.getInstance().getCurrentUsername();
                // The card is a text message whose body is fixed text; the share_* attributes
                // carry the actual content.
                EMMessage message = EMMessage.createTxtSendMessage("一条分享消息", currentUsername);
                message.setAttribute("msg_type", "share");
                message.setAttribute("share_title", mBundle.getString("share_title"));
                message.setAttribute("share_pic", mBundle.getString("share_pic"));
                message.setAttribute("share_content", mBundle.getString("share_content"));
                message.setAttribute("share_type", mBundle.getString("share_type"));
                message.setAttribute("share_value", mBundle.getString("share_value"));
                message.setAttribute("share_qrcode_tag", mBundle.getString("share_qrcode_tag"));
                message.setAttribute("share_qrcode_value", mBundle.getString("share_qrcode_value"));
                message.setAttribute("share_qrcode_tx", mBundle.getString("share_qrcode_tx"));
                message.setAttribute("share_uid", mBundle.getString("share_uid"));
                // The chat type is set here because sendMessage changes it only for types 2 and 3.
                if(chatType==2){
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }else{
                    message.setChatType(EMMessage.ChatType.Chat);
                }
                message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
                message.setAttribute("picurl", PreferenceManager.getInstance().getCurrentUserAvatar());
                message.setFrom(PreferenceManager.getInstance().getCurrentUsername());
                message.setTo(toChatUsername);
                EMMessage em = null;
                // An optional extra_msg goes out as a second plain text message after the card, to
                // the same target.
                String extra_msg = mBundle.getString("extra_msg");
                if (!TextUtils.isEmpty(extra_msg)) {
                    em = EMMessage.createTxtSendMessage(extra_msg, currentUsername);
                    if(chatType==2){
                        em.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    em.setFrom(currentUsername);
                    em.setTo(toChatUsername);
                }
                sendMessage(message,chatType);
                if (em != null) {
                    sendMessage(em,chatType);
                }
            }
        }
        // "-2" sends the image at the intent's filePath. The send is skipped when the path is null
        // or the file no longer exists.
        if ("-2".equalsIgnoreCase(forward_msg_id)) {
            String path = getIntent().getStringExtra("filePath");
            if (path!=null&&new File(path).exists()) {
                sendImageMessage(path,chatType);
            }
        } else {
            // Any other id is looked up in the local message store; an unknown id sends nothing.
            EMMessage mMessage = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
            if (mMessage != null) {
                // Share cards are rebuilt instead of resent, so the copy carries this user's
                // sender name and avatar.
                if (mMessage.getStringAttribute("msg_type", "").equalsIgnoreCase("share")) {
                    sendShareMessage(mMessage,chatType);
                } else {
                    String txt_msgType = mMessage.getStringAttribute("txt_msgType", "");
                    // Face-text messages keep their msg_data array, and the message digest becomes
                    // the body text. A failure reading the array is only logged, so that target
                    // gets nothing.
                    if (!TextUtils.isEmpty(txt_msgType) && txt_msgType.equalsIgnoreCase("facetype")) {
                        try {
                            sendFaceText(EaseCommonUtils.getMessageDigest(mMessage, this), mMessage.getJSONArrayAttribute("msg_data"), "facetype",chatType);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        switch (mMessage.getType()) {
                            case TXT:
                                // Big expressions are resent with their expression id; any other
                                // text is copied as plain text.
                                if (mMessage.getBooleanAttribute("em_is_big_expression", false)) {
                                    sendBigExpressionMessage(((EMTextMessageBody) mMessage.getBody()).getMessage(), mMessage.getStringAttribute("em_expression_id", null),chatType);
                                } else {
                                    sendTextMessage(((EMTextMessageBody) mMessage.getBody()).getMessage(),chatType);
                                }
                                break;
                            case IMAGE:
                                // The local original image is preferred. If that file is missing,
                                // the thumbnail path is used instead. A null local URL skips the
                                // image.
                                String path = ((EMImageMessageBody) mMessage.getBody()).getLocalUrl();
                                if(path != null){
                                    if(!new File(path).exists()){
                                        path = ((EMImageMessageBody) mMessage.getBody()).thumbnailLocalPath();
                                    }
                                    sendImageMessage(path,chatType);
                                }
                                break;
                            default:
                                break;
                        }
                        // If the source message came from a chat room, that room is left after
                        // forwarding.
                        if(mMessage.getChatType() == EMMessage.ChatType.ChatRoom){
                            EMClient.getInstance().chatroomManager().leaveChatRoom(mMessage.getTo());
                        }
                    }
                }
            }
        }
    }

    /**
     * 转发分享消息
     */
    private void sendShareMessage(EMMessage mMessage,int chatType) {
        // Copies the share_* and share_qrcode_* attributes onto a new text message for
        // toChatUsername. Each attribute defaults to an empty string when it is absent.
        String share_title = mMessage.getStringAttribute("share_title", "");
        String share_pic = mMessage.getStringAttribute("share_pic", "");
        String share_content = mMessage.getStringAttribute("share_content", "");
        String share_type = mMessage.getStringAttribute("share_type", "");
        String share_value = mMessage.getStringAttribute("share_value", "");
        String currentUsername = PreferenceManager.getInstance().getCurrentUsername();
        EMMessage message = EMMessage.createTxtSendMessage("发来一条消息", currentUsername);
        message.setAttribute("msg_type", "share");
        message.setAttribute("share_title", share_title);
        message.setAttribute("share_pic", share_pic);
        message.setAttribute("share_content", share_content);
        message.setAttribute("share_type", share_type);
        message.setAttribute("share_value", share_value);
        message.setAttribute("share_qrcode_tag", mMessage.getStringAttribute("share_qrcode_tag", ""));
        message.setAttribute("share_qrcode_value", mMessage.getStringAttribute("share_qrcode_value", ""));
        message.setAttribute("share_qrcode_tx", mMessage.getStringAttribute("share_qrcode_tx", ""));
        message.setFrom(currentUsername);
        message.setTo(toChatUsername);
        sendMessage(message,chatType);
    }

    /**
     * send big expression message
     */
    protected void sendBigExpressionMessage(String content, String identityCode,int chatType) {
        // The expression message is built for toChatUsername; its chat type is applied by
        // sendMessage.
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, content, identityCode);
        sendMessage(message,chatType);
    }


    public void sendFaceText(String content, JSONArray jsonArray, String txt_magType,int chatType) {
        // Empty content sends nothing. The msg_data array and the facetype marker travel as
        // attributes.
        if(content.length()>0){
            EMMessage mMessage= EMMessage.createSendMessage(EMMessage.Type.TXT);
            mMessage.addBody(new EMTextMessageBody(content));
            mMessage.setAttribute("txt_msgType",txt_magType);
            mMessage.setAttribute("msg_data",jsonArray);
            mMessage.setTo(toChatUsername);
            sendMessage(mMessage,chatType);
        }
    }

    /**
     * send file
     */
    protected void sendFileMessage(String filePath, int chatType) {
        // Creates a file message for toChatUsername and passes it on with the given chat type.
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        sendMessage(message,chatType);
    }
    /**
     * send image
     */
    protected void sendImageMessage(String imagePath,int chatType) {
        // The false flag asks the chat client not to send the original image size, so a compressed
        // image is sent.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        sendMessage(message,chatType);
    }
    /**
     * send text message
     */
    protected void sendTextMessage(String content,int chatType) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername),chatType);
    }

    /**
     * send message
     */
    protected void sendMessage(EMMessage message,int chatType) {
        // Null messages are ignored. Every message sent gets the current user's nickname and
        // avatar as attributes.
        if (message == null) {
            return;
        }
        message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("picurl", PreferenceManager.getInstance().getCurrentUserAvatar());
        // Type 2 maps to group chat and 3 to chat room; any other value keeps the type the message
        // already has.
        if(chatType==2){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        else if(chatType==3){
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // No status callback is attached, so this screen never sees whether delivery succeeds or
        // fails.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

}
