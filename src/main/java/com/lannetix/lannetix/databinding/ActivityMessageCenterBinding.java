/*
 * Provides typed fields for the views of layout activity_message_center: a title bar, a
 * BGARefreshLayout, a RecyclerView and a LandingPageView. The view set and slot numbers are the
 * same as those in ActivityEvaluateResponseBinding; only the layout id and marker tag differ. The
 * constructor fills the fields from one mapBindings pass. The binding carries no variables, and
 * mDirtyFlags only moves between dirty and clean. inflate and bind create instances, and both go
 * through the root tag check.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lannetix.lannetix.R;
import com.lannetix.view.LandingPageView;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMessageCenterBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A static map from view id to bindings-array slot, populated once below.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LandingPageView land;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refresh;
    public final EaseTitleBar titleBar;

    static {
        // Slots 1 to 4 are used and slot 0 belongs to the root, which gives the array size of 5 in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.land, 4);

    }


    public ActivityMessageCenterBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields are tracked.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Fills a 5-element array, for example R.id.refresh at index 2, which then becomes
        // refresh.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.land = (LandingPageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the marker tag from the root after the views have been found.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refresh = (BGARefreshLayout) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        // Registers this binding on the root and queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No variables are declared, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock before scheduling the rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pending rebind from invalidateAll until executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityMessageCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the parent and attach choice to DataBindingUtil and casts the binding it returns.
        return (ActivityMessageCenterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_center, root, attachToRoot, bindingComponent);
    }

    public static ActivityMessageCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageCenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_message_center, null, false), bindingComponent);
    }

    public static ActivityMessageCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessageCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is accepted. Anything else makes the
        // method throw a RuntimeException.
        if ("layout/activity_message_center_0".equals(view.getTag())) {
            return new ActivityMessageCenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No observed fields, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags to 0. With nothing bound, no view is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
