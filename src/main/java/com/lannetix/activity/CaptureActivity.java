package com.lannetix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 扫一扫：显示交给它的二维码图片("bitmap", PNG 字节)和扫描所得文本("result")。
 * 摄像头扫描是设备功能，这里不做解码。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 把 Drawable 画成 Bitmap；null 返回 null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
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
        if (bytes != null) {
            codeImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            resultText.setText(result);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
