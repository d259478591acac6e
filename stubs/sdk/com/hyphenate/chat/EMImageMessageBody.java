// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMImageMessageBody: an image message's
// file. The in-process stand-in makes no scaled copy, so the thumbnail is the image itself.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMNormalFileMessageBody {
    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String thumbnailLocalPath() {
        return getLocalUrl();
    }
}
