package com.lannetix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Headers;

/**
 * The server sends its message in the "message" response header, URL-encoded UTF-8.
 */
public class DecodeUtil {

    public static String getMessage(Headers headers) {
        String message = headers.get("message");
        // A missing header gives an empty message, never null.
        if (message == null) {
            return "";
        }
        try {
            // URLDecoder also turns "+" into a space.
            return URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return message;
        }
    }
}
