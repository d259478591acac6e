/*
 * Gives typed access to the views of the message-detail layout: a title bar, title and time text,
 * a picture and a tip text. The parentless inflate overloads and both bind overloads reach the
 * constructor, which walks the view tree once, fills the public fields from the id table and tags
 * the root with this binding. The overloads taking a parent hand inflation to DataBindingUtil
 * instead. No variables or expressions are bound, so the dirty flag only moves between pending and
 * cleared and no view's content is set here.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMessageDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: slot 0 is the root, and the five ids below take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgPic;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final EaseTitleBar titleBar;
    public final TextView tvTime;
    public final TextView tvTip2;
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.img_pic, 4);
        sViewsWithIds.put(R.id.tv_tip_2, 5);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_message_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the outer view of this layout carries this marker; a null tag or another layout's
        // view fails and throws instead of binding the wrong views.
        if ("layout/activity_message_detail_0".equals(view.getTag())) {
            return new ActivityMessageDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 6 is the root plus five ids, so bindings[3] is the view with R.id.tv_time, cast to
        // TextView; a different view type under that id throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgPic = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the marker means a later bind on this same root fails the tag check.
        this.mboundView0.setTag(null);
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvTime = (TextView) bindings[3];
        this.tvTip2 = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reads as pending in hasPendingBindings; requestRebind then asks
            // the base class to run executeBindings later.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting under the same lock as invalidateAll keeps a concurrent invalidation from
            // interleaving with this read.
            this.mDirtyFlags = 0;
        }
    }
}
