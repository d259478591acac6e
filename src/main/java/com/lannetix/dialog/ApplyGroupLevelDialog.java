/*
 * Shows a dialog where the user asks for a group to be upgraded to a larger size, with the current
 * member count and the target count shown in red in the headline. The constructor stores the group
 * id and both counts, then builds the views. A confirm click checks that a reason was typed, shows
 * a loading dialog and posts the group id and reason. The result is read from a "code" response
 * header, where "0" means the request was accepted.
 */
package com.lannetix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ApplyGroupLevelDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView tagView;
    private EditText reasonEdit;
    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView bottomLines;
    private TextView confirmButton;
    private String groupId;
    private TextView reasonView;
    private int memberCount;
    private int upgradeCount;

    public ApplyGroupLevelDialog(Context context, String groupId, int memberCount, int upgradeCount) {
        super(context);
        this.groupId = groupId;
        this.reasonView = reasonView;
        this.memberCount = memberCount;
        this.upgradeCount = upgradeCount;
        initViews(context);
    }

    private void initViews(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_level_group);
        setCancelable(false);
        // Touching outside the window still dismisses the dialog.
        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.my_alert_title);
        tagView = findViewById(R.id.tag);
        reasonEdit = findViewById(R.id.edittext);
        buttonLayout = findViewById(R.id.my_buttonLayout);
        cancelButton = findViewById(R.id.my_dialog_quxiao);
        bottomLines = findViewById(R.id.bottom_lines);
        confirmButton = findViewById(R.id.my_dialog_queren);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        String text = "您的群组已达到" + memberCount + "人，填写申请通过后即可升级" + upgradeCount + "人大群。";
        // indexOf returns the first match; the member count comes before the upgrade count in the
        // text, so for 200 and 500 each span lands on its own number.
        int memberCountStartIndex = text.indexOf(String.valueOf(memberCount));
        int upgradeCountStartIndex = text.indexOf(String.valueOf(upgradeCount));
        SpannableString spannableString = new SpannableString(text);
        // Two separate span objects are needed because setting the same span instance again moves
        // it instead of adding a second highlight.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xffe24146);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xffe24146);
        // The end index is exclusive, so for 200 starting at index 7 the span covers indices 7 to
        // 9.
        spannableString.setSpan(colorSpan1, memberCountStartIndex, memberCountStartIndex + String.valueOf(memberCount).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, upgradeCountStartIndex, upgradeCountStartIndex + String.valueOf(upgradeCount).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Only cancel and confirm have this listener, so every click that is not cancel is handled
        // as confirm.
        if (v == cancelButton) {
            dismiss();
        } else {
            final String reason = reasonEdit.getText().toString();
            // isEmpty rejects only a zero-length reason; a reason made only of spaces is still
            // sent.
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(getContext(), "请填写申请理由", Toast.LENGTH_SHORT).show();
            } else {
                final LoadingDialog dialog = new LoadingDialog(getContext());
                dialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("groupId", groupId);
                params.put("content", reason);
                HWOkHttpUtil.post("https://newapi.service.example/group/applyGroupLevel", params, new StringCallback() {
                    // A helper without @Override that onResponse calls after casting the body to a
                    // String.
                    public void onApplyResponse(String response, int code, Headers headers) {
                        // The loading dialog is closed first on every outcome, and onError also
                        // closes it, so it never stays on screen.
                        dialog.dismiss();
                        // Success depends on the header, not the HTTP status; if the header is
                        // missing, equalsIgnoreCase(null) is false and the failure toast is shown.
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            Toast.makeText(ApplyGroupLevelDialog.this.getContext(), "您的申请已经成功提交", Toast.LENGTH_SHORT).show();
                            if (reasonView != null) {
                                reasonView.setText(reason);
                            }
                            ApplyGroupLevelDialog.this.dismiss();
                        } else {
                            // The failure toast shows the message DecodeUtil extracts from the
                            // response headers.
                            Toast.makeText(ApplyGroupLevelDialog.this.getContext(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dialog.dismiss();
                        // Uses the application context, so the toast can appear even after the
                        // dialog has gone.
                        Toast.makeText(BaseApplinaction.context(), "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i, Headers headers) {
                        onApplyResponse((String) o, i, headers);
                    }
                });
            }
        }
    }
}
