/*
 * Holds typed references to the layout_service_schedule_refund views: a root LinearLayout and
 * three rows, each a CheckBox paired with a TextView. Each view id gets a slot in a static table,
 * mapBindings returns the views indexed by slot, and the constructor casts each slot into a final
 * field. With no bindable variables, the rebind cycle only sets, reports and clears a dirty flag.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class LayoutServiceScheduleRefundBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Rows take consecutive slot pairs: row 1 uses 1 and 2, row 2 uses 3 and 4, and row 3 uses 5
     * and 6. With the root at slot 0, mapBindings needs an array of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbScheduleStatus1;
    public final CheckBox cbScheduleStatus2;
    public final CheckBox cbScheduleStatus3;
    /**
     * Set to -1 so that a binding counts as pending from the moment it is created.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout llServiceScheduleRefund;
    public final TextView tvScheduleMsg1;
    public final TextView tvScheduleMsg2;
    public final TextView tvScheduleMsg3;

    static {
        sViewsWithIds.put(R.id.cb_schedule_status1, 1);
        sViewsWithIds.put(R.id.tv_schedule_msg1, 2);
        sViewsWithIds.put(R.id.cb_schedule_status2, 3);
        sViewsWithIds.put(R.id.tv_schedule_msg2, 4);
        sViewsWithIds.put(R.id.cb_schedule_status3, 5);
        sViewsWithIds.put(R.id.tv_schedule_msg3, 6);
    }

    public LayoutServiceScheduleRefundBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 must cover the highest slot in sViewsWithIds, here 6. Each cast below
        // assumes the layout's view at that slot has the matching type.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cbScheduleStatus1 = (CheckBox) bindings[1];
        this.cbScheduleStatus2 = (CheckBox) bindings[3];
        this.cbScheduleStatus3 = (CheckBox) bindings[5];
        this.llServiceScheduleRefund = (LinearLayout) bindings[0];
        // Clears the tag that identified the layout root, before setRootTag records this binding
        // on the root.
        this.llServiceScheduleRefund.setTag(null);
        this.tvScheduleMsg1 = (TextView) bindings[2];
        this.tvScheduleMsg2 = (TextView) bindings[4];
        this.tvScheduleMsg3 = (TextView) bindings[6];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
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

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and zeroed in one synchronized step shared with invalidateAll.
            // Nothing is pushed to the views, since no expressions exist.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding observes no fields.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, because the layout declares no variables.
        return false;
    }

    public static LayoutServiceScheduleRefundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleRefundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which may attach the layout to root when attachToRoot
        // is true; the result is cast to this class.
        return (LayoutServiceScheduleRefundBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_service_schedule_refund, root, attachToRoot, bindingComponent);
    }

    public static LayoutServiceScheduleRefundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleRefundBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_service_schedule_refund, null, false), bindingComponent);
    }

    public static LayoutServiceScheduleRefundBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleRefundBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is wrapped; any other view, including one
        // with a null tag, throws with the actual tag in the message.
        if ("layout/layout_service_schedule_refund_0".equals(view.getTag())) {
            return new LayoutServiceScheduleRefundBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
