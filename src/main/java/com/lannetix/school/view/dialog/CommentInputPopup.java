/*
 * Shows a full-width popup at the bottom of the activity for typing a comment, with an emoji pager
 * next to the text field and a send button. The constructor shows the window, then wires the
 * views, then opens the soft keyboard. The text watcher keeps the send button's look and
 * clickability in step with the field. Clicks either toggle the emoji panel or validate the text
 * and pass the trimmed comment to OnCommentSendListener. Releasing a touch above the input row
 * hides the keyboard and closes the popup.
 */
package com.lannetix.school.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.R;
import com.lannetix.school.browser.EmotionGridFactory;
import com.lannetix.utils.InputTools;
import com.lannetix.utils.StringUtils;

public class CommentInputPopup extends PopupWindow implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    private Activity activity;
    private View contentView;
    private LinearLayout emojiLayout;


    /**
     * Flips the emoji panel, then reads the new visibility back to set the button and keyboard.
     * When the panel is shown, the button shows the keyboard icon and the soft keyboard closes.
     * When it is hidden, the expression icon returns and the keyboard reopens, so panel and
     * keyboard are not requested open together.
     */
    public void toggleEmoji() {
        emojiLayout.setVisibility(emojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        emojiButton.setImageResource(emojiLayout.getVisibility() == View.VISIBLE ?
                R.mipmap.keyboard : R.mipmap.expression);
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            InputTools.keyBoard(inputEdit, InputTools.InputStatus.Close);
        } else {
            InputTools.keyBoard(inputEdit, InputTools.InputStatus.Open);
        }
    }


    //控件
    private EditText inputEdit;
    private ImageView emojiButton;
    private TextView sendView;
    private boolean emojiShown = true;

    public CommentInputPopup(Activity activity) {
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.dialog_atlas, null);
        showPopup();
        initViews();
        // Opened last because inputEdit stays null until initViews looks it up.
        InputTools.keyBoard(inputEdit, InputTools.InputStatus.Open);
    }

    private OnCommentSendListener listener;

    public void setListener(OnCommentSendListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {

        // Null or empty hints are ignored, so the current hint stays.
        if (inputEdit != null && !StringUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tests the untrimmed text, so whitespace-only input still turns the button red and
        // clickable; onClick then trims it to empty and sends nothing.
        if (StringUtils.isEmpty(inputEdit.getText().toString())) {
            sendView.setClickable(false);
            sendView.setBackgroundResource(R.drawable.atkas_popuptext_white);
        } else {
            sendView.setClickable(true);
            sendView.setBackgroundResource(R.drawable.atkas_popuptext_red);
        }
    }


    public void showPopup() {
        setContentView(contentView);
        // Focusable lets the EditText inside the popup take keyboard input.
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        contentView.setOnTouchListener(this);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void initViews() {
        ViewPager emojiPager = contentView.findViewById(R.id.weibo_details_input_emj_vp);
        inputEdit = contentView.findViewById(R.id.weibo_details_input_ed);

        EmotionGridFactory.setupEmotionPager(emojiPager, inputEdit, activity);

        emojiButton = contentView.findViewById(R.id.weibo_details_input_emj);
        emojiButton.setOnClickListener(this);
        emojiLayout = contentView.findViewById(R.id.weibo_details_input_emj_layout);
        sendView = contentView.findViewById(R.id.weibo_details_input_send);
        sendView.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_details_input_emj:
                toggleEmoji();
                break;
            case R.id.weibo_details_input_send:
                // The text is trimmed before validation. An empty result is ignored silently, and
                // 1 to 4 characters show a toast: "abcd" is rejected, "abcde" is sent.
                String comment = inputEdit.getText().toString().trim();
                if (!StringUtils.isEmpty(comment)) {

                    if (comment.length() < 5) {
                        Toast.makeText(activity, "评论内容不能少于5个字", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sending, resetting the hint and dismissing happen only when a listener
                        // is set; otherwise the popup stays open with its text.
                        if (listener != null) {
                            listener.onCommentSend(comment);
                            inputEdit.setHint("请输入评论");
                            dismiss();
                        }
                    }


                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The input row's top, in the content view's coordinates, splits the empty area above it
        // from the controls, and event.getY() uses the same coordinates. For a row top of 800 px,
        // a release at y 300 closes the popup and one at 900 does not.
        int height = contentView.findViewById(R.id.weibo_details_input_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {

                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                dismiss();
            }
        }
        // Returning true consumes every touch on the content view, including the down and move
        // events before the release.
        return true;
    }

    public interface OnCommentSendListener {
        void onCommentSend(String comment);

    }


}
