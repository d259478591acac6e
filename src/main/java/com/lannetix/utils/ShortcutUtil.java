package com.lannetix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lannetix.activity.home.HomeActivity;

/**
 * Puts a chat on the launcher: the shortcut opens home, which opens the chat.
 */
public class ShortcutUtil {

    /**
     * @param chatType 1 a user, 2 a group
     * @param userId   the user or group to chat with
     */
    public static void InstallShortcutUtil(Context context, String name, Bitmap icon, int chatType, String userId) {
        Intent chat = new Intent(context, HomeActivity.class);
        chat.setAction(Intent.ACTION_MAIN);
        // HomeActivity reads these extra names; keep them in step with it.
        chat.putExtra("chat", true);
        chat.putExtra("chatType", chatType);
        chat.putExtra("userId", userId);
        // The launcher broadcast; a launcher that does not handle it silently ignores it.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, chat);
        // Asks the launcher not to add a second shortcut of the same name.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }
}
