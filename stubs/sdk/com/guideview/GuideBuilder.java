// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): GuideBuilder and its
// OnVisibilityChangedListener. Graph style 0 is a rectangle, 1 a circle. h(int) keeps its short name: here it is the
// highlight's corner radius (setHighTargetCorner), but the library's member order would make it setHighTargetPaddingBottom.
package com.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int graphStyle;
    int padding;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int corner;
    /**
     * Stored but never read in this stub, so the target is always left clear; in GuideView this
     * flag sets whether the mask covers the target too.
     */
    boolean overlayTarget;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<Component>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public GuideBuilder h(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
