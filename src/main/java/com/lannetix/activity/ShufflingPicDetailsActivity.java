/*
 * Shows one picture, loaded through GlideDisPlay from the url extra, with the content extra
 * rendered as HTML text below; the toolbar back arrow closes the screen.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.utils.GlideDisPlay;

/**
 * Detail of a school carousel picture (opened from PagerContenFragment): the picture ("url") and
 * its detail text ("content", HTML).
 */
public class ShufflingPicDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuffling_pic_details);
        // Html.fromHtml on the next line turns the content markup into styled text, so tags show
        // as formatting rather than raw characters.
        GlideDisPlay.display((ImageView) findViewById(R.id.iv_image), getIntent().getStringExtra("url"));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(getIntent().getStringExtra("content")));
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
