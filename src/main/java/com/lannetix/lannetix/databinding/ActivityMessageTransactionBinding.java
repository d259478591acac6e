/*
 * Gives typed access to the transaction-message layout: a title bar, a SwipeRefreshLayout around a
 * RecyclerView, and a LandingPageView, all in a RelativeLayout root. The parentless inflate
 * overloads and the bind overloads end in the constructor, which does one mapBindings pass, casts
 * the slots into fields, clears the root's layout marker and tags the root with this binding. The
 * overloads with a parent go through DataBindingUtil. Nothing is bound to data, so callers drive
 * every view through the public fields, and mDirtyFlags only records whether a rebind pass is
 * still due.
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

public class ActivityMessageTransactionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table shared by all instances; refresh is slot 2, recycler_view 3 and land 4.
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
    public static ActivityMessageTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to confirm the root tag before constructing
        // the binding.
        return bind(inflater.inflate(R.layout.activity_message_transaction, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_transaction, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checking via the constant's equals means a null tag simply fails the match.
        if ("layout/activity_message_transaction_0".equals(view.getTag())) {
            return new ActivityMessageTransactionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageTransactionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starting at -1 makes hasPendingBindings true immediately; invalidateAll at the end sets
        // it to 1.
        this.mDirtyFlags = -1;
        // Walks the tree once; bindings[4] is the view with R.id.land and is cast to
        // LandingPageView, throwing ClassCastException if the layout uses another type there.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.land = (LandingPageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refresh = (SwipeRefreshLayout) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        // Lets DataBindingUtil.getBinding(root) return this instance later.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change report is declined.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected; the layout declares none.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // After this reset hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
