// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): d is the obfuscated
// GuideBuilder, d.a its OnVisibilityChangedListener (a() = onShown, b() = onDismiss). Obfuscated setters: a(View) =
// setTargetView, a(int) = setAlpha, c(int) = setHighTargetGraphStyle (0 rectangle, 1 circle), d(int) =
// setHighTargetPadding, e(int) = setHighTargetPaddingLeft, f(int) = setHighTargetPaddingTop, g(int) = setHighTargetPaddingRight, h(int) =
// setHighTargetCorner, a(boolean) = setOverlayTarget, b(boolean) = setOutsideTouchable, a(b) = addComponent,
// a(d.a) = setOnVisibilityChangedListener, a() = createGuide.
package com.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d {
    public interface a {
        void a();

        void b();
    }

    View targetView;
    int alpha = 255;
    int graphStyle;
    int padding;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int corner;
    boolean overlayTarget;
    boolean outsideTouchable;
    final List<b> components = new ArrayList<b>();
    a listener;

    public d a(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public d a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public d c(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    public d d(int padding) {
        this.padding = padding;
        return this;
    }

    public d e(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public d f(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public d g(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public d h(int corner) {
        this.corner = corner;
        return this;
    }

    public d a(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public d b(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public d a(b component) {
        components.add(component);
        return this;
    }

    public d a(a listener) {
        this.listener = listener;
        return this;
    }

    public c a() {
        return new c(this);
    }
}
