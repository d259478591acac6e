/*
 * Gives typed access to the system-message layout: a title bar, a SwipeRefreshLayout wrapping a
 * RecyclerView, and a LandingPageView, under a RelativeLayout root. The parentless inflate
 * overloads and the bind overloads reach the constructor, which maps the tree once, assigns the
 * public fields and attaches this binding to the root. The overloads with a parent delegate to
 * DataBindingUtil. No data is bound, so filling the list, refresh callbacks and the land view are
 * left to callers, and the dirty flag only cycles between pending and cleared.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;
import com.lannetix.view.LandingPageView;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMessageSysBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 4 in this table's order, with slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LandingPageView land;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refresh;
    public final EaseTitleBar titleBar;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.land, 4);
    }

    @NonNull
    public static ActivityMessageSysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_message_sys, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and may attach the view to root; its result is cast
        // back to this class.
        return (ActivityMessageSysBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_sys, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageSysBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSysBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or foreign tag fails the match and the method throws, naming the tag it saw.
        if ("layout/activity_message_sys_0".equals(view.getTag())) {
            return new ActivityMessageSysBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageSysBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Array size 5 covers the root plus four ids; bindings[2] is R.id.refresh and must be a
        // SwipeRefreshLayout or the cast below throws.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.land = (LandingPageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // With the marker cleared, calling bind again on this root throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refresh = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, which runs executeBindings later.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and the 1 from invalidateAll both count as pending.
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
        // This layout has no variables, so no id is accepted.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
