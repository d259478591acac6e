package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK's com.hyphenate.chat.EMGroupManager. The app keeps its groups
 * with its own server and database (DemoDBManager); of the SDK's group API it only asks to load
 * the local groups after login.
 */
public class EMGroupManager {
    /**
     * The SDK loads the locally stored groups into memory here; the stand-in stores no groups of
     * its own, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
