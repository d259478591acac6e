// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android, not served by any registry): obfuscated
// LMErrorCode; a() = getErrorMessage.
package com.microquation.linkedme.android.f;

public class a {
    private final String message;

    public a(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
