/*
 * Runs the first-use tutorial as a tap-through of full-screen images in an untitled window. Each
 * tap on the image advances the step counter and swaps the picture. The tap after the last picture
 * saves isFirstIn as false in the private "first_pref" preferences, opens HomeActivity and closes
 * the tutorial.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

public class TeachActivity extends BaseActivity{
    /**
     * Counts taps on the image; it is 1 before the first tap and is shared with the click listener
     * below.
     */
    private int step=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_teach);
        BaseApplinaction.addActivity(this);
        final ImageView teachImage = (ImageView) findViewById(R.id.iv_teach);
        teachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap order: 1 shows teach2 and sets step 2, 2 shows teach3 (step 3), 3 shows
                // teach5 (step 5), 5 shows teach6 (step 6). The tap at 6 leaves the tutorial, so
                // five taps reach the home screen. Step is never set to 4.
                switch (step){
                    case 1:
                        teachImage.setImageResource(R.mipmap.teach2);
                        step=2;
                        break;
                    case 2:
                        teachImage.setImageResource(R.mipmap.teach3);
                        step=3;
                        break;
                    case 3:
                    case 4:
                        teachImage.setImageResource(R.mipmap.teach5);
                        step=5;
                        break;
                    case 5:
                        teachImage.setImageResource(R.mipmap.teach6);
                        step=6;
                        break;
                    case 6:
                        // Saved before HomeActivity starts, so isFirstIn is already false when the
                        // home screen opens.
                        markFirstInDone();
                        Intent intent = new Intent(TeachActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * 新手指导，设置是否使用过  ture  是第一次使用
     */

    private void markFirstInDone() {
        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously and returns before the navigation that follows.
        editor.commit();
    }
}
