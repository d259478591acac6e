/*
 * Shows the shared item's title and image, taken from the launching intent, above a text box for
 * the user's own words. Tapping send posts one JSON object to the moments save endpoint. The
 * intent extras are read again at send time, so the screen relies on its intent still carrying
 * "title", "content", "image", "url", "id" and "flag". A response header code of "0" counts as
 * success and closes the screen. Any other code shows the server message decoded from the headers,
 * and a transport error shows a failure toast while the screen stays open for another try.
 */
package com.lannetix.activity.moments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 分享到朋友圈: the shared thing ("title", "content", "image", "url", "id", of type "flag") as a
 * card under the user's own words, posted as a share moment.
 */
public class MomentsShareActivity extends BaseActivity {
    /**
     * Bound in onCreate; send reads its text only when the send button is tapped.
     */
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_share);
        contentEdit = (EditText) findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.tv_share_title)).setText(getIntent().getStringExtra("title"));
        GlideDisPlay.display((ImageView) findViewById(R.id.iv_share_image), getIntent().getStringExtra("image"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Keys are the server's field names and shareFlag is always the string "1"; a missing
        // extra comes back as null, and org.json's put with a null value leaves that key out of
        // the body.
        JSONObject body = new JSONObject();
        try {
            body.put("content", contentEdit.getText().toString());
            body.put("imgUrl", getIntent().getStringExtra("image"));
            body.put("shareFlag", "1");
            body.put("sourceType", getIntent().getStringExtra("flag"));
            body.put("shareSourceid", getIntent().getStringExtra("id"));
            body.put("shareSourcetitle", getIntent().getStringExtra("title"));
            body.put("shareSourcedescribe", getIntent().getStringExtra("content"));
            body.put("shareSourceurl", getIntent().getStringExtra("url"));
        } catch (JSONException e) {
            // The partly filled body is still posted below after this.
            e.printStackTrace();
        }
        HWOkHttpUtil.postJSON("https://api.example/FriendsCircleShow/save", body.toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MomentsShareActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the response header "code", not from the body; the body
                // string is not used here.
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(MomentsShareActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MomentsShareActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
