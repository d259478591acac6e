/*
 * Lazily built singleton whose download asks the emoticon server for a package by its guid and
 * records the answer on that same EmojiPackage object. Before the request, progress is marked
 * unknown (-1). Success sets progress to 1 and state to "1"; failure resets the state to "0" and
 * leaves the progress at -1.
 */
package com.ixdetec.bqmmsdk.download;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.sop.api.a.a.a.emoticonpackage.EmoticonPackageApi;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

/**
 * Downloads emoticon packages from the emoticon server: a package is downloaded ("1") once the
 * server has handed it.
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(final EmojiPackage emojiPackage) {
        emojiPackage.setDownloadpro(-1);
        new EmoticonPackageApi().fetchPackage(emojiPackage.getGuid(), new ResultCallback<EmoticonPackage>() {
            @Override
            public void onSuccess(ApiResult<EmoticonPackage> result) {
                emojiPackage.setDownloadpro(1);
                emojiPackage.setDownstate("1");
            }

            @Override
            public void onFailure(Throwable e) {
                emojiPackage.setDownstate("0");
            }
        });
    }
}
