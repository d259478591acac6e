/*
 * Finds the picture to read in onCreate and passes it to decode, which turns its pixels into ZXing
 * luminance data and returns the code's text or null; that text is then shown. When the text holds
 * a userId= value that parses as an int, that user's home page is opened. drawableToBitmap is a
 * separate static helper that renders any Drawable into a Bitmap.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;

/**
 * 扫一扫：识别交给它的二维码图片("bitmap", PNG 字节)，没有时识别摄像头所见，显示所得文本("result")。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 把 Drawable 画成 Bitmap；null 返回 null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that already holds a bitmap is returned as that same bitmap, not a
        // copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report an intrinsic width or height of -1, and createBitmap
        // refuses sizes below 1, so each side is at least 1; for example, -1 × 40 becomes 1 × 40.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, or the drawable draws at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        ImageView codeImage = (ImageView) findViewById(R.id.iv_capture_code);
        TextView resultText = (TextView) findViewById(R.id.tv_capture_result);
        titleView.setText("扫一扫");
        backView.setOnClickListener(this);
        byte[] bytes = getIntent().getByteArrayExtra("bitmap");
        // Bytes from the caller come first, and without them the camera's current frame is used;
        // if BitmapFactory can't decode the bytes it gives null, and then the intent's "result" is
        // used instead.
        Bitmap picture = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : CameraManager.get().frame();
        String result = getIntent().getStringExtra("result");
        if (picture != null) {
            codeImage.setImageBitmap(picture);
            // The text decoded from a picture replaces any "result" extra, even when decoding
            // gives null, in which case nothing is shown.
            result = decode(picture);
        }
        if (result != null) {
            resultText.setText(result);
            // 扫到个人二维码(…personal.html?userId=)进入其主页
            String userId = StringUtils.getValueByName(result, "userId=");
            if (!TextUtils.isEmpty(userId)) {
                try {
                    // The id is sent as an int extra named fuserId, with source "msg".
                    startActivity(new Intent(this, NewUserHomeActivity.class).putExtra("source", "msg").putExtra("fuserId", Integer.parseInt(userId)));
                } catch (NumberFormatException ignored) {
                    // 不是个人二维码，只显示文本
                }
            }
        }
    }

    /**
     * 识别图片中的二维码；识别不出返回 null
     */
    public static String decode(Bitmap bitmap) {
        // One ARGB int per pixel, read row by row with the bitmap width as stride, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // MultiFormatReader tries each format it supports; a picture with no readable code
            // throws NotFoundException, and null is returned.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back view is handled.
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
