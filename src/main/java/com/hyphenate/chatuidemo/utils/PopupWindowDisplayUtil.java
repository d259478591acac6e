package com.hyphenate.chatuidemo.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a popup beside an anchor view: 1 below it, 2 above it, 3 to its left, 4 to its right;
 * xOff and yOff move it further from the anchor's left and top edges.
 */
public class PopupWindowDisplayUtil {

    public static void showPopUp(PopupWindow popupWindow, View anchor, int position, int xOff, int yOff) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // For positions 2 and 3 the popup's own size is subtracted, so it must have real pixel
        // sizes set, not layout constants.
        int width = popupWindow.getWidth();
        int height = popupWindow.getHeight();
        int x = location[0];
        int y = location[1];
        // For a popup 200 high above an anchor at (100, 300), position 2 with yOff 10 gives y =
        // 300 - 210 = 90. In 2 and 3 a positive offset moves it up or left, away from the anchor.
        switch (position) {
            case 1:
                y += anchor.getHeight() + yOff;
                x += xOff;
                break;
            case 2:
                y -= height + yOff;
                x += xOff;
                break;
            case 3:
                x -= width + xOff;
                y += yOff;
                break;
            // Any value other than 1 to 3 places the popup to the right.
            default:
                x += anchor.getWidth() + xOff;
                y += yOff;
                break;
        }
        // These are window coordinates of the popup's top-left corner, which NO_GRAVITY takes as
        // they are.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
