/*
 * Maps the activity_write_delivery_order layout onto ten typed view fields. A static table gives
 * each view ID a slot, mapBindings fills an 11-entry array from the inflated tree, and the
 * constructor casts each slot into its field. The public inflate and bind methods reach the
 * constructor only for a root that carries this layout's tag, which the constructor then clears.
 * mDirtyFlags records whether a rebind is pending and is guarded by the instance lock in the three
 * methods that touch it.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityWriteDeliveryOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 1 to 10 for the ten ID'd views, including the ID named Scan; slot 0 stays free
     * for the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_info2, 2);
        sViewsWithIds.put(R.id.et_no, 3);
        sViewsWithIds.put(R.id.v_line2, 4);
        sViewsWithIds.put(R.id.ll_info3, 5);
        sViewsWithIds.put(R.id.et_company, 6);
        sViewsWithIds.put(R.id.Scan, 7);
        sViewsWithIds.put(R.id.add_friend_Scan, 8);
        sViewsWithIds.put(R.id.tv_pick_touch_kf, 9);
        sViewsWithIds.put(R.id.tv_commit, 10);
    }
    // views
    public final LinearLayout Scan;
    /**
     * addFriendScan comes from slot 8, the view with ID add_friend_Scan, and is a separate view
     * from the Scan LinearLayout in slot 7.
     */
    public final ImageView addFriendScan;
    public final EditText etCompany;
    public final EditText etNo;
    public final LinearLayout llInfo2;
    public final LinearLayout llInfo3;
    public final EaseTitleBar titleBar;
    public final TextView tvCommit;
    public final TextView tvPickTouchKf;
    public final View vLine2;

    public ActivityWriteDeliveryOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 11 is the highest slot, 10, plus one; raising the highest slot without raising
        // this count would put tv_commit outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);


        // The field Scan keeps the capitalised name of its view ID; it is cast to LinearLayout, so
        // that ID must stay on a LinearLayout.
        this.Scan = (LinearLayout) bindings[7];
        this.addFriendScan = (ImageView) bindings[8];
        this.etCompany = (EditText) bindings[6];
        this.etNo = (EditText) bindings[3];
        this.llInfo2 = (LinearLayout) bindings[2];
        this.llInfo3 = (LinearLayout) bindings[5];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvCommit = (TextView) bindings[10];
        this.tvPickTouchKf = (TextView) bindings[9];
        this.vLine2 = (View) bindings[4];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes bind reject this root from now on, so one view
        // yields at most one binding.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first executeBindings pass runs even
        // though no variable was supplied.
        invalidateAll();
    }

    public static ActivityWriteDeliveryOrderBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWriteDeliveryOrderBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate attaches the new tree to root when attachToRoot is true, and
        // returns the binding for the layout's root.
        return DataBindingUtil.<ActivityWriteDeliveryOrderBinding>inflate(inflater, R.layout.activity_write_delivery_order, root, attachToRoot, bindingComponent);
    }

    public static ActivityWriteDeliveryOrderBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWriteDeliveryOrderBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // A null parent leaves the XML root's layout params unresolved, and the resulting view
        // still has to pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_write_delivery_order, null, false), bindingComponent);
    }

    public static ActivityWriteDeliveryOrderBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWriteDeliveryOrderBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Compares the root tag with "layout/activity_write_delivery_order_0"; a mismatch, such as
        // a view from another layout, throws a RuntimeException that reports the actual tag.
        if (!"layout/activity_write_delivery_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteDeliveryOrderBinding(bindingComponent, view);
    }
    // LinearLayout
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags in one locked step, so an invalidateAll racing with this
            // call is either cleared here or stays pending for the next pass; no view is updated
            // afterwards.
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
                // Only ever stores 1, so hasPendingBindings can tell "something pending" from
                // "nothing pending" but not which view changed.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable is defined for this layout's binding, so every ID returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, so observed field changes cannot trigger a rebind.
        return false;
    }

}
