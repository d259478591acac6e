/*
 * Edits a group member's nickname within one group. The constructor inflates dialog_change_nick
 * and wires the two buttons. Confirm posts groupId, the current user, the target user and the new
 * remark to the server while a LoadingDialog is shown. On a header code of 0 it sends a
 * group_nick_update command message to the target user, calls the optional NickChangeListener,
 * writes the name into the given TextView and closes; any other outcome leaves the dialog open
 * after a toast.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ChangeNickDialog extends Dialog implements View.OnClickListener {

    private String groupId;
    private String targetUserId;
    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Package-private and may stay null; it is called only after a successful update.
     */
    NickChangeListener listener;
    private TextView bottomLine,titleView,tagView,nickTextView;
    private EditText inputEdit;
    public ChangeNickDialog(Context context, String groupId, String targetUserId, TextView nickTextView) {
        super(context);
        this.targetUserId = targetUserId;
        this.groupId = groupId;
        this.nickTextView = nickTextView;
        setupWindow(context);
    }

    private void setupWindow(Context context) {

        // 设置window背景为透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // must called before create view.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_change_nick);

        // 设置公共属性
        setCancelable(false);
        // This runs after setCancelable(false), and per Android's Dialog documentation passing
        // true here also makes the dialog cancelable, so both the back key and outside touches
        // close it.
        setCanceledOnTouchOutside(true);  // default

        titleView = (TextView) findViewById(R.id.my_alert_title);
        tagView = (TextView) findViewById(R.id.tag);

        inputEdit = (EditText) findViewById(R.id.edittext);
        buttonLayout = (LinearLayout) findViewById(R.id.my_buttonLayout);

        cancelButton = (TextView) findViewById(R.id.my_dialog_quxiao);
        bottomLine = (TextView) findViewById(R.id.bottom_lines);
        confirmButton = (TextView) findViewById(R.id.my_dialog_queren);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    /**
     * Builds a CMD message with the action group_nick_update addressed to targetUserId, carrying
     * the new nickname and groupId as attributes. onClick calls it only after the server has
     * accepted the change, and no send result is checked here.
     */
    private void sendNickCommand(String nick){
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("group_nick_update");
        cmdMsg.addBody(cmdBody);
        cmdMsg.setTo(targetUserId);
        cmdMsg.setAttribute("newGroupNick",nick);
        cmdMsg.setAttribute("groupId",groupId);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }
    
    public void setListener(NickChangeListener listener){
        this.listener = listener;
    }

    public void setNickTitle(String nickTitle){
        // An empty or null title keeps the layout's default text.
        if(!TextUtils.isEmpty(nickTitle)){
            titleView.setText("修改"+nickTitle+"在本群的昵称");
        }
    }
    public interface  NickChangeListener{
        void changed(String userId, String nick);
    }

    @Override
    public void onClick(final View v) {
        // Any view other than cancel is treated as confirm; only these two views are given this
        // listener.
        if(v==cancelButton){
            dismiss();
        }else{
            String nickName = inputEdit.getText().toString();
            // Only an empty string is rejected; a name made only of whitespace is sent as typed.
            if (TextUtils.isEmpty(nickName)) {
                Toast.makeText(getContext(), "请输入用户群昵称", Toast.LENGTH_SHORT).show();
                return;
            }

            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put("groupId",groupId);
            params.put("userId",PreferenceManager.getInstance().getCurrentUsername());
            params.put("fuserId",targetUserId);
            params.put("remark",nickName);

            // Copied to a final local so that the anonymous callback can use it.
            final String name = nickName;
            HWOkHttpUtil.post("https://api.service.example/group/updateGroupRemark", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure closes only the loading dialog, so the nickname dialog
                    // stays open with the typed text.
                    loadingDialog.dismiss();
                    Toast.makeText(BaseApplinaction.context(),"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int webId, Headers header) {
                    loadingDialog.dismiss();
                    String code = header.get("code");
                    String message = DecodeUtil.getMessage(header);
                    // The server message is toasted whatever the code, and only code 0 continues.
                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                    if("0".equalsIgnoreCase(code)){
                        sendNickCommand(name);
                        if(listener != null){
                            listener.changed(targetUserId,name);
                        }

                        // The TextView passed to the constructor may be null, and it is updated
                        // only when present.
                        if(nickTextView != null){
                            nickTextView.setText(name);
                        }
                        dismiss();
                    }
                }
            });
        }
    }

}
