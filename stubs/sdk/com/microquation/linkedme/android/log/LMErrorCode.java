// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): LMErrorCode.
package com.microquation.linkedme.android.log;

public class LMErrorCode {
    private final String message;

    public LMErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
