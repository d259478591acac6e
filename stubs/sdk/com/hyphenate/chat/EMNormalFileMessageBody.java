// Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMNormalFileMessageBody: a file message's
// local file (the in-process stand-in hands the same path to the receiver).
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMNormalFileMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
