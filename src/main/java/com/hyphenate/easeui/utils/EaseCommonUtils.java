/*
 * Static helpers with no shared state: a network check, building a big-expression text message, a
 * one-line digest of a message for list rows, and the class name of the top activity. The two
 * attribute keys link the expression message to the digest: a text message flagged as a big
 * expression with empty text gets the dynamic-expression label.
 */
package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lannetix.lannetix.R;

import java.util.List;

/**
 * Common helpers of the chat UI: network state, the top activity, the one-line digest of a
 * message and the big-expression message.
 */
public class EaseCommonUtils {
    /**
     * Attribute key that createExpressionMessage sets and getMessageDigest reads.
     */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    /**
     * check if network avalable
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {
        // A null context, or no active network, gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Both conditions must hold; a network that is available but not connected gives
                // false.
                return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
        // The body is the name in brackets, so "smile" gives "[smile]".
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        // The expression id is set only when one is given; the big-expression flag is always set.
        if (identityCode != null) {
            message.setAttribute(MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        }
        message.setAttribute(MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        return message;
    }

    /**
     * Get digest according message type and content
     *
     * @param message
     * @param context
     * @return
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        // Media types map to fixed resource strings; a text message is the only type whose own
        // content is shown.
        switch (message.getType()) {
            case LOCATION:
                digest = context.getString(R.string.location_prefix);
                break;
            case IMAGE:
                digest = context.getString(R.string.picture);
                break;
            case VOICE:
                digest = context.getString(R.string.voice_prefix);
                break;
            case VIDEO:
                digest = context.getString(R.string.video);
                break;
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                // The label replaces the text only when the flag is set and the text is empty. A
                // message built by createExpressionMessage has "[name]" as its text, so its digest
                // is that text.
                if (message.getBooleanAttribute(MESSAGE_ATTR_IS_BIG_EXPRESSION, false) && TextUtils.isEmpty(txtBody.getMessage())) {
                    digest = context.getString(R.string.dynamic_expression);
                } else {
                    digest = txtBody.getMessage();
                }
                break;
            case FILE:
                digest = context.getString(R.string.file);
                break;
            default:
                // Any other type yields an empty digest.
                return "";
        }
        return digest;
    }

    /**
     * get top activity
     *
     * @param context
     * @return
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the front one; no task gives an empty string.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }
        return "";
    }
}
