/*
 * Gives typed access to the fans-list layout: a title bar, a search row with its text, and a
 * refresh layout wrapping a RecyclerView. The parentless inflate overloads and the bind overloads
 * funnel into the constructor, which maps the view tree in one pass, assigns the public fields by
 * slot and stores the binding on the root. The overloads with a parent go through DataBindingUtil.
 * Because the layout binds no data, the only state is mDirtyFlags, set by invalidateAll and
 * cleared by executeBindings, and nothing on screen depends on it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMessageFansBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llSearch;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;
    public final BGARefreshLayout refresh;
    public final EaseTitleBar titleBar;
    public final TextView tvSearch;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        // Slot numbers follow this table, not field order: ll_search is 2 and tv_search 3,
        // matching the casts in the constructor.
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    @NonNull
    public static ActivityMessageFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is created with no parent and is not attached, then passed through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_message_fans, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; DataBindingUtil builds
        // the binding and it is cast back to this type.
        return (ActivityMessageFansBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_fans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageFansBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_message_fans_0".equals(view.getTag())) {
            return new ActivityMessageFansBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageFansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set so the binding counts as pending from the first moment;
        // invalidateAll below sets it to 1.
        this.mDirtyFlags = -1;
        // Six slots: bindings[4] holds the view whose id is R.id.refresh and bindings[5] the
        // RecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llSearch = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.refresh = (BGARefreshLayout) bindings[4];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvSearch = (TextView) bindings[3];
        // Lets DataBindingUtil.getBinding find this object from the root view later.
        setRootTag(root);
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
            // True from construction until executeBindings clears the flags.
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
        // No variable is declared by this layout, so any id returns false and nothing is stored.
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
