// Stand-in for the Hyphenate IM SDK's com.hyphenate.EMError: the error codes the stand-in reports
// (same values as the SDK).
package com.hyphenate;

/**
 * The SDK defines many more codes.
 */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_MEMBERS_FULL = 604;
}
