/*
 * Draws a horizontal progress bar as two thick lines: a gradient-filled part from the left up to
 * the current percentage and a solid background part for the rest. The constructor reads start,
 * end and background colors from XML attributes, and setProgressValue stores the percentage and
 * requests a redraw.
 */
package com.lannetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lannetix.lannetix.R;

/**
 * 进度条
 */

public class MonphProgressBarView extends View {

    private Paint mPaint;
    /**
     * Gradient colors, left then right; the constructor's attributes overwrite only these two
     * slots.
     */
    private int[] mColors = {Color.RED, Color.MAGENTA};

    private int backgroundColor = Color.GRAY;
    private int progressValue = 0;

    public MonphProgressBarView(Context context) {
        this(context, null);
    }

    public MonphProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonphProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getIndex yields only attributes actually set, so omitted ones keep the field defaults.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoodProgressView, defStyleAttr, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {

            int index = array.getIndex(i);
            switch (index) {

                case R.styleable.GoodProgressView_backgroundColor:
                    backgroundColor = array.getColor(index, Color.WHITE);
                    break;
                case R.styleable.GoodProgressView_endColor:
                    mColors[1] = array.getColor(index, Color.MAGENTA);
                    break;
                case R.styleable.GoodProgressView_startColor:
                    mColors[0] = array.getColor(index, Color.RED);
                    break;
            }
        }
        array.recycle();

        mPaint = new Paint();
        progressValue = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fits a 300 by 30 design grid into the view without distortion; a 600 by 30 view gives
        // min(2, 1) = 1.
        float ratio = Math.min(getMeasuredWidth() / 300f,
                getMeasuredHeight() / 30f);

        float leftWidth = 5 * ratio;
        // The track runs from 5 to 263 grid units; with ratio 1 and progress 40 the split falls at
        // 5 + 0.4 * 258 = 108.2.
        float mWidth = 258 * ratio;
        mPaint.setAntiAlias(true);

        mPaint.setStrokeWidth(5 * ratio);
        mPaint.setStyle(Paint.Style.STROKE);// 线
        mPaint.setStrokeCap(Paint.Cap.SQUARE);//线端点分形状
        mPaint.setColor(Color.TRANSPARENT);
        float centerY = 30 * ratio / 2;

        float curPrgressValue = progressValue / 100f;

        if (curPrgressValue > 1) {
            curPrgressValue = 1;
        }

        int[] mColors = new int[this.mColors.length];
        System.arraycopy(this.mColors, 0, mColors, 0, mColors.length);

        mPaint.setShader(null); // 用于定义图形的shader  渐变
        mPaint.setColor(backgroundColor);
        canvas.drawLine(leftWidth + curPrgressValue * mWidth, centerY,
                leftWidth + mWidth, centerY, mPaint);

        // The gradient spans the full 268-unit width, so the filled part shows fixed colors by
        // position instead of stretching with progress.
        LinearGradient mShader = new LinearGradient(
                0, 0, 2 * leftWidth + mWidth, 0, mColors, null,
                Shader.TileMode.CLAMP);
        // 用于定义图形的shader  用渐变色绘制
        mPaint.setShader(mShader);

        //左起点的x右起点的x  y。。 相同的
        canvas.drawLine(leftWidth, centerY, leftWidth + curPrgressValue * mWidth, centerY,
                mPaint);
    }

    /**
     * The array is kept by reference, and the gradient needs at least two colors.
     */
    public void setColors(int mColors[]) {
        this.mColors = mColors;
    }

    public void setProgressValue(int progress) {

        // Only values above 100 are clamped here.
        if (progress > 100) {
            progress = 100;
        }

        progressValue = progress;
        Log.i("customView", "log: progressValue=" + progress);
        invalidate();
    }
}
