/*
 * Bottom dialog offering three actions on one image URL: save it through ImageSaver, forward it,
 * or close. The constructor builds the window and wires the buttons, so the dialog is ready to
 * show once constructed. Forwarding loads the image as a bitmap with Glide, writes it to the cache
 * directory and opens the forwarding activity with the file path.
 */
package com.lannetix.school.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lannetix.lannetix.R;
import com.lannetix.school.browser.ImageSaver;
import com.hyphenate.chatuidemo.ui.ForwardMessageActivity;

public class SavePictureDialog extends Dialog {
    private String imageUrl;
    private Context context;
    private View contentView;

    public SavePictureDialog(@NonNull Context context, String imageUrl) {
        super(context, R.style.my_dialog);
        contentView = View.inflate(context, R.layout.savepicture, null);
        this.imageUrl = imageUrl;
        this.context = context;
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        contentView.measure(0, 0);

        // The height is fixed at 150 dp rather than the measured content height.
        lp.height = dpToPx(context,150);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setupActions();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.33, 150 dp is
     * 199.5 px, plus 0.5 gives 200.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    public void setupActions() {
        TextView save = contentView.findViewById(R.id.save);
        TextView forwarding = contentView.findViewById(R.id.forwarding);
        TextView dimss = contentView.findViewById(R.id.dimss);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the dialog to have been built with an Activity context; any other
                // Context type throws ClassCastException here.
                new ImageSaver().saveImage(imageUrl, (Activity) context);
                dismiss();
            }
        });

        forwarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load is asynchronous, and the dialog is dismissed only after the bitmap
                // arrives.
                Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Intent intent = new Intent(context, ForwardMessageActivity.class);
                        intent.putExtra("forward_msg_id", "-2");
                        ImageSaver imageSaver = new ImageSaver();
                        // The file is named with the current time in milliseconds, so forwards
                        // made in different milliseconds get distinct files.
                        String filePath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        imageSaver.saveBitmap(resource, filePath);
                        intent.putExtra("filePath", filePath);
                        intent.putExtra("isForward", true);
                        context.startActivity(intent);
                        dismiss();
                    }
                });
            }
        });
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
