/*
 * Connects the activity_weibo_findperson layout to six typed fields. mapBindings uses the static
 * ID table to put each view at its slot in a 7-entry array, and the constructor casts those
 * entries. The inflate overloads either go through DataBindingUtil.inflate or inflate without a
 * parent and call bind, which checks the root's layout tag. The pending-rebind state lives in
 * mDirtyFlags, which invalidateAll sets and executeBindings clears under the same lock.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ActivityWeiboFindpersonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 belong to the six ID'd views; slot 0 is the root LinearLayout, which needs no
     * ID.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_toolbar_left, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.empty_img, 5);
        sViewsWithIds.put(R.id.findpreson_recycler, 6);
    }
    // views
    public final LinearLayout emptyImg;
    public final EditText etSearch;
    public final RecyclerView findpresonRecycler;
    public final TextView topToolbarLeft;
    public final TextView tvSearch;
    public final TextView tvType;

    public ActivityWeiboFindpersonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is slot 0 plus six mapped slots; if an ID is not found in the tree, its
        // field ends up null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);


        // emptyImg is cast to LinearLayout, so the empty_img view must be a LinearLayout in the
        // layout or this line throws ClassCastException.
        this.emptyImg = (LinearLayout) bindings[5];
        this.etSearch = (EditText) bindings[2];
        // This RecyclerView comes from the support library, so the layout must use that same class
        // at findpreson_recycler for the cast to succeed.
        this.findpresonRecycler = (RecyclerView) bindings[6];
        this.topToolbarLeft = (TextView) bindings[1];
        this.tvSearch = (TextView) bindings[3];
        this.tvType = (TextView) bindings[4];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Nulling the slot-0 tag removes the layout marker, so bind on this root throws
        // afterwards.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks all bindings dirty and requests a pass before the instance is returned.
        invalidateAll();
    }

    public static ActivityWeiboFindpersonBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeiboFindpersonBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWeiboFindpersonBinding>inflate(inflater, R.layout.activity_weibo_findperson, root, attachToRoot, bindingComponent);
    }

    public static ActivityWeiboFindpersonBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeiboFindpersonBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not resolved against any
        // container, and then sends the view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_weibo_findperson, null, false), bindingComponent);
    }

    public static ActivityWeiboFindpersonBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeiboFindpersonBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_weibo_findperson_0" passes; any other tag, including
        // null, raises the exception with that tag in the message.
        if (!"layout/activity_weibo_findperson_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWeiboFindpersonBinding(bindingComponent, view);
    }
    // LinearLayout
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed atomically with respect to invalidateAll, so a later
            // invalidation is not lost; the copied value is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // There is no bindable variable, so any ID yields false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Field changes never mark the binding dirty, because this always returns false.
        return false;
    }

}
