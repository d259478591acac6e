// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): b is the obfuscated
// Component, one step's view next to the highlighted target. a() = getAnchor (1 left, 2 right, 3 top, 4 bottom, 5 over),
// a(LayoutInflater) = getView, b() = getFitPosition (16 start, 32 end, 48 center), c()/d() = x/y offset in dp.
package com.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface b {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_TOP = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int a();

    View a(LayoutInflater inflater);

    int b();

    int c();

    int d();
}
