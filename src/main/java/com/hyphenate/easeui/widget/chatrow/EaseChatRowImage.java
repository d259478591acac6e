/*
 * Shows a picture message as a thumbnail that Glide loads from local storage, with a placeholder
 * until it loads, plus progress and failure marks for sent pictures. A bubble tap not taken by the
 * list's listener opens EaseShowBigImageActivity on the full local picture.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.lannetix.lannetix.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A picture message row; a tap shows the picture full size.
 */
public class EaseChatRowImage extends EaseChatRow {
    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        // The body must be an EMImageMessageBody or the cast throws; a null thumbnail path makes
        // new File throw NullPointerException.
        String path = ((EMImageMessageBody) message.getBody()).thumbnailLocalPath();
        Glide.with(context).load(new File(path)).placeholder(R.mipmap.img_hw_def_icon).into(imageView);
        // Runs the status update once here, so a freshly bound row shows the current send state
        // without waiting for a callback.
        onUpdateView();
    }

    @Override
    protected void onUpdateView() {
        if (message.direct() == EMMessage.Direct.SEND) {
            progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onBubbleClick() {
        // The viewer gets a list holding only this picture's local path, so the index passed under
        // "ps" is 0, that entry's position.
        ArrayList<String> pictures = new ArrayList<String>();
        pictures.add(((EMImageMessageBody) message.getBody()).getLocalUrl());
        Intent intent = new Intent(context, EaseShowBigImageActivity.class);
        intent.putExtra("ms", pictures);
        intent.putExtra("ps", 0);
        intent.putExtra("msgid", message.getMsgId());
        context.startActivity(intent);
    }
}
