/*
 * Defines the result callback: a success flag, response text and any failure exception.
 */
package com.hyphenate;

import com.hyphenate.exceptions.HyphenateException;

public interface EaseRestCallback {
    void callback(boolean isSuccess, String content, HyphenateException e);
}
