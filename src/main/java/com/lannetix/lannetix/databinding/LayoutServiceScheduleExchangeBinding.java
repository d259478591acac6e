/*
 * Holds typed references to the layout_service_schedule_exchange views: a root LinearLayout and
 * five rows, each a CheckBox followed by a TextView. A static table gives each row's two view ids
 * consecutive slot numbers, mapBindings returns the views in an array indexed by those slots, and
 * the constructor copies them into final fields. There are no bindable variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a dirty flag. The
 * bind factory accepts a root view only when it carries the expected layout tag.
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

public class LayoutServiceScheduleExchangeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Row n uses slot 2n-1 for its CheckBox and slot 2n for its TextView; for row 3 that is slots
     * 5 and 6. Slot 0 is the root, so the array size is 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbScheduleStatus1;
    public final CheckBox cbScheduleStatus2;
    public final CheckBox cbScheduleStatus3;
    public final CheckBox cbScheduleStatus4;
    public final CheckBox cbScheduleStatus5;
    /**
     * -1 starts every bit set, so hasPendingBindings reports true before any binding pass has run.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout llServiceScheduleExchange;
    public final TextView tvScheduleMsg1;
    public final TextView tvScheduleMsg2;
    public final TextView tvScheduleMsg3;
    public final TextView tvScheduleMsg4;
    public final TextView tvScheduleMsg5;

    static {
        sViewsWithIds.put(R.id.cb_schedule_status1, 1);
        sViewsWithIds.put(R.id.tv_schedule_msg1, 2);
        sViewsWithIds.put(R.id.cb_schedule_status2, 3);
        sViewsWithIds.put(R.id.tv_schedule_msg2, 4);
        sViewsWithIds.put(R.id.cb_schedule_status3, 5);
        sViewsWithIds.put(R.id.tv_schedule_msg3, 6);
        sViewsWithIds.put(R.id.cb_schedule_status4, 7);
        sViewsWithIds.put(R.id.tv_schedule_msg4, 8);
        sViewsWithIds.put(R.id.cb_schedule_status5, 9);
        sViewsWithIds.put(R.id.tv_schedule_msg5, 10);
    }

    public LayoutServiceScheduleExchangeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root view lands at index 0 and slots 1 to 10 follow the table above; adding a row
        // means adding two ids here and raising the count passed to mapBindings.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cbScheduleStatus1 = (CheckBox) bindings[1];
        this.cbScheduleStatus2 = (CheckBox) bindings[3];
        this.cbScheduleStatus3 = (CheckBox) bindings[5];
        this.cbScheduleStatus4 = (CheckBox) bindings[7];
        this.cbScheduleStatus5 = (CheckBox) bindings[9];
        this.llServiceScheduleExchange = (LinearLayout) bindings[0];
        // Removes the layout tag once the root has been matched; setRootTag then records this
        // binding on the root view.
        this.llServiceScheduleExchange.setTag(null);
        this.tvScheduleMsg1 = (TextView) bindings[2];
        this.tvScheduleMsg2 = (TextView) bindings[4];
        this.tvScheduleMsg3 = (TextView) bindings[6];
        this.tvScheduleMsg4 = (TextView) bindings[8];
        this.tvScheduleMsg5 = (TextView) bindings[10];
        setRootTag(root);
        // Starts out dirty with a rebind already requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true, and only executeBindings sets the
            // flags back to 0.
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
            // Read and cleared under the lock that invalidateAll also uses. No expressions depend
            // on the flags, so the pass has nothing else to do.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id belongs to this layout.
        return false;
    }

    public static LayoutServiceScheduleExchangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleExchangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the layout resource and the optional parent to DataBindingUtil, which inflates
        // the layout and returns its binding, cast here to this class.
        return (LayoutServiceScheduleExchangeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_service_schedule_exchange, root, attachToRoot, bindingComponent);
    }

    public static LayoutServiceScheduleExchangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleExchangeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached and
        // then checked by bind.
        return bind(inflater.inflate(R.layout.layout_service_schedule_exchange, null, false), bindingComponent);
    }

    public static LayoutServiceScheduleExchangeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutServiceScheduleExchangeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the string literal keeps a view with a null tag from throwing
        // NullPointerException; such a view reaches the RuntimeException below instead.
        if ("layout/layout_service_schedule_exchange_0".equals(view.getTag())) {
            return new LayoutServiceScheduleExchangeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
