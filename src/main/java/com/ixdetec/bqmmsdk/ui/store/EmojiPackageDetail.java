/*
 * Builds its views in code through EmojiLayouts, which leaves a map from view names to ids in the
 * root's tag; every lookup goes through view(name). onCreate reads the package from the intent,
 * fills the title, introduction and download button from it, and wires the button to start a
 * download through DownloadManager. Separately, it fetches the same package from the server to
 * fill the emoticon grid, or shows the failure layout when that fetch fails.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.adapter.EmojiGridAdapter;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.download.DownloadManager;
import com.ixdetec.bqmmsdk.layout.EmojiLayouts;
import com.ixdetec.bqmmsdk.resourceutil.ResourceKeys;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.EmojiGridView;
import com.ixdetec.sop.api.a.a.a.emoticonpackage.EmoticonPackageApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The page of one package of the store (extra "EmojiPackages"): its name, introduction and
 * emoticons as the emoticon server has them, and its download button.
 */
public class EmojiPackageDetail extends Activity {
    /**
     * Set from the root's tag in onCreate before any view(name) call. A name missing from it makes
     * ids.get return null, and unboxing that null throws NullPointerException.
     */
    private Map<String, Integer> ids;
    private View root;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = EmojiLayouts.createEmojiDetailView(this);
        setContentView(root);
        ids = (Map<String, Integer>) root.getTag();
        // The extra must be present, because a null package fails on the next line.
        final EmojiPackage emojiPackage = (EmojiPackage) getIntent().getSerializableExtra("EmojiPackages");
        ((TextView) view("emojiDetailPackageTitle")).setText(emojiPackage.getName());
        ((TextView) view("emojiDetailTextViewIntroduction")).setText(emojiPackage.getIntro());
        final DownloadButton downloadButton = (DownloadButton) view("emojiDetailButtonDownload");
        // Only "1" counts as downloaded; "0" and "2" leave the button enabled with the download
        // label.
        boolean downloaded = "1".equals(emojiPackage.getDownstate());
        downloadButton.setLabel(downloaded ? ResourceKeys.Text.downloaded : ResourceKeys.Text.download);
        downloadButton.setEnabled(!downloaded);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.getInstance().download(emojiPackage);
                // The button is disabled at once so repeated taps start no second download; the -1
                // matches the unknown progress DownloadManager records.
                downloadButton.setEnabled(false);
                downloadButton.setProgress(ResourceKeys.Text.downloading, -1);
                downloadButton.setState(1);
            }
        });
        new EmoticonPackageApi().fetchPackage(emojiPackage.getGuid(), new ResultCallback<EmoticonPackage>() {
            @Override
            public void onSuccess(ApiResult<EmoticonPackage> result) {
                List<Emoji> emojis = new ArrayList<Emoji>();
                // A package with no emoticon list gets an empty grid rather than an error.
                if (result.getData().getEmoticions() != null) {
                    for (Emoticon emoticon : result.getData().getEmoticions()) {
                        Emoji emoji = new Emoji();
                        emoji.setGuid(emoticon.getGuid());
                        emoji.setEmoCode(emoticon.getEmoCode());
                        emoji.setEmoText(emoticon.getEmoText());
                        emoji.setThumbail(emoticon.getThumbail());
                        emojis.add(emoji);
                    }
                }
                ((EmojiGridView) view("emojiDetailGridview")).setAdapter(
                        new EmojiGridAdapter(emojis, EmojiPackageDetail.this, false));
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the grid gets no adapter; only the failure layout is made visible.
                view("emojiDetailFailedlLoadLayout").setVisibility(View.VISIBLE);
            }
        });
    }

    private View view(String name) {
        return root.findViewById(ids.get(name));
    }
}
