/*
 * Confirms clearing the user's messages of one kind, then sends the clear request to the server.
 * Callers pass the kind through showWithFlag, which stores it before showing. The OK button posts
 * that flag and the current user as JSON. On a "0" code the host Activity starts the message
 * center and finishes itself. Otherwise, or on a network error, only a toast is shown, and the
 * dialog closes either way.
 */
package com.lannetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.lannetix.lannetix.R;
import com.lannetix.lannetix.databinding.DialogMessageSettingBinding;
import com.lannetix.message.activity.MessageCenterActivity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;
import com.lannetix.utils.ToastUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chatuidemo.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MessageClearDialog extends Dialog implements View.OnClickListener{
    private int messageFlag;
    private Activity activity;

    public MessageClearDialog(Activity activity){
        super(activity);
        this.activity=activity;
        initView(activity);
    }

    private void initView(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        DialogMessageSettingBinding binding= DataBindingUtil.inflate(getLayoutInflater(),R.layout.dialog_message_setting,null,false);
        // The content is sized to 323 by 235 dp, converted to pixels by dpToPx.
        setContentView(binding.getRoot(),new ViewGroup.LayoutParams(dpToPx(323),dpToPx(235)));
        setCancelable(false);
        // This re-enables cancelling that the previous line switched off, so an outside tap or the
        // back key still closes the dialog.
        setCanceledOnTouchOutside(true);
        binding.cancel.setOnClickListener(this);
        binding.ok.setOnClickListener(this);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 323 dp gives
     * 484.5 + 0.5 = 485 px; at density 2 it gives 646.5, which truncates to 646.
     */
    public int dpToPx(float dp){
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp*density+0.5f);
    }

    /**
     * Use this rather than show(), because plain show() keeps the previous flag, which starts at
     * 0.
     */
    public void showWithFlag(int flag){
        messageFlag=flag;
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel){
            dismiss();
        }else if(v.getId()==R.id.ok){
            final  LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put("fuserId", PreferenceManager.getInstance().getCurrentUsername());
            // The stored flag is sent as a string to pick which messages the server deletes.
            params.put("newFlag", String.valueOf(messageFlag));
            HWOkHttpUtil.postJSON("https://api.app.example/message/deleteMessage",MyUtils.getMapToJson(params), new StringCallback() {

                public void handleSuccess(String response, int id, Headers headers) {
                    // Both dialogs close before the code is checked, so a rejected clear also
                    // closes this dialog.
                    dismiss();
                    loadingDialog.dismiss();
                    if ("0".equalsIgnoreCase(headers.get("code"))) {
                        Toast.makeText(getContext(),"清空成功",Toast.LENGTH_SHORT).show();
                        // The activity passed to the constructor starts the message center and is
                        // then finished.
                        activity.startActivity(new Intent(activity, MessageCenterActivity.class));
                        activity.finish();
                    } else {
                        Toast.makeText(getContext(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismiss();
                    loadingDialog.dismiss();
                    ToastUtil.showShortToast(getContext(), R.string.network_error);
                }

                @Override
                public void onResponse(Object response, int id, Headers headers) {
                    handleSuccess((String) response, id, headers);
                }
            });
        }
    }
}
