// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): Component, one step's
// view next to the highlighted target, with the target's side it goes on, its fit along the target and its x/y offset in dp.
package com.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_TOP = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int getAnchor();

    View getView(LayoutInflater inflater);

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
