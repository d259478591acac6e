/*
 * Gives typed access to the fans search screen: a search EditText, a close text, and a refresh
 * layout around a RecyclerView, all under a LinearLayout root. The parentless inflate overloads
 * and the bind overloads end in the constructor, while the overloads with a parent delegate to
 * DataBindingUtil. The constructor maps the tree once, assigns every field, clears the root's
 * layout marker and tags the root with this binding. The root itself is exposed as the public
 * field llDanceMemberSearch. With no bound data, executeBindings only resets the dirty flag.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lannetix.lannetix.R;

public class ActivityMessageFansSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids map to slots 1 to 4; slot 0 is the root, giving the array size of 5 used in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etSearch;
    public final LinearLayout llDanceMemberSearch;
    private long mDirtyFlags;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refresh;
    public final TextView tvClose;

    static {
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.tv_close, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    public static ActivityMessageFansSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attach false returns the bare layout root, which bind
        // then verifies by its tag.
        return bind(inflater.inflate(R.layout.activity_message_fans_search, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageFansSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageFansSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_fans_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageFansSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a view with a null tag fails cleanly and reaches
        // the exception rather than a NullPointerException.
        if ("layout/activity_message_fans_search_0".equals(view.getTag())) {
            return new ActivityMessageFansSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageFansSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // For example bindings[1] is the view with R.id.et_search, cast to EditText for etSearch;
        // a type mismatch under any id throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[1];
        this.llDanceMemberSearch = (LinearLayout) bindings[0];
        // The marker has been read by now; clearing it also makes a second bind on this root fail.
        this.llDanceMemberSearch.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.refresh = (BGARefreshLayout) bindings[3];
        this.tvClose = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 under the lock and then calling requestRebind marks the binding pending
            // and asks the base class for an executeBindings pass.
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
        // No observable object is bound, so no field change ever triggers a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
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
