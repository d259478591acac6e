/*
 * Holds typed references to the views of layout activity_evaluate_response: a title bar, a refresh
 * layout wrapping a RecyclerView, and a LandingPageView. The constructor looks up each view once
 * through mapBindings and stores it in a public final field. The layout has no variables or
 * observed fields, so the only state is mDirtyFlags. invalidateAll sets that flag and requests a
 * rebind, and executeBindings clears it again. The static inflate and bind methods are the entry
 * points, and each path ends in the constructor.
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

public class ActivityEvaluateResponseBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets null here and walks only this
     * layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the bindings array; it is filled once in the static
     * block and only read afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LandingPageView land;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refresh;
    public final EaseTitleBar titleBar;

    static {
        // Slots run from 1 to 4 and slot 0 is kept for the root, so the constructor asks
        // mapBindings for an array of 5, the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.land, 4);

    }


    public ActivityEvaluateResponseBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observable fields to track; it is 0, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One walk of the view tree puts every view whose id appears in sViewsWithIds at its slot.
        // For example R.id.land goes to index 4 and then into land.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.land = (LandingPageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag that bind() checked, so the root no longer carries the layout
        // marker string.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refresh = (BGARefreshLayout) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        // Links this binding to the root view. invalidateAll then marks everything dirty and
        // schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, and requestRebind runs after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityEvaluateResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent and attachToRoot go straight to DataBindingUtil, which builds the binding from
     * the layout id and is cast back to this type.
     */
    public static ActivityEvaluateResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityEvaluateResponseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_evaluate_response, root, attachToRoot, bindingComponent);
    }

    public static ActivityEvaluateResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEvaluateResponseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the view through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.activity_evaluate_response, null, false), bindingComponent);
    }

    public static ActivityEvaluateResponseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEvaluateResponseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's marker string. Any other tag, null
        // included, falls through to the RuntimeException, which quotes the tag it found.
        if ("layout/activity_evaluate_response_0".equals(view.getTag())) {
            return new ActivityEvaluateResponseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No observable fields are registered, so no change is ever handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock, which makes hasPendingBindings return false. With
            // no variables there are no values to push into the views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
