/*
 * Binds the transaction-record message item: the constructor walks the inflated tree once and
 * stores its root and nineteen identified views in public final fields. Those views include five
 * label/value TextView pairs, the llOrder container, the line view and the detail text. The static
 * factories either inflate through DataBindingUtil or inflate detached and hand the view to bind,
 * which accepts only a root tagged for this layout. With no declared variables or observed fields,
 * the dirty-flag state only records that a rebind is pending, and callers fill the views
 * themselves.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ItemMessageTransactionRecordBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; slots follow the order in which the ids are listed, from 1
     * for timestamp to 19 for tv_detail, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout all;
    public final View line;
    public final LinearLayout llOrder;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first executeBindings; all
     * reads and writes happen under the lock on this.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final TextView timestamp;
    public final TextView tvDetail;
    public final TextView tvMoney;
    public final TextView tvMoneyTitle;
    public final TextView tvMoneyUnit;
    public final TextView tvTip1;
    public final TextView tvTip1Value;
    public final TextView tvTip2;
    public final TextView tvTip2Value;
    public final TextView tvTip3;
    public final TextView tvTip3Value;
    public final TextView tvTip4;
    public final TextView tvTip4Value;
    public final TextView tvTip5;
    public final TextView tvTip5Value;
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.all, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_money_title, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.tv_money_unit, 6);
        sViewsWithIds.put(R.id.tv_tip_1, 7);
        sViewsWithIds.put(R.id.tv_tip_1_value, 8);
        sViewsWithIds.put(R.id.tv_tip_2, 9);
        sViewsWithIds.put(R.id.tv_tip_2_value, 10);
        sViewsWithIds.put(R.id.tv_tip_3, 11);
        sViewsWithIds.put(R.id.tv_tip_3_value, 12);
        sViewsWithIds.put(R.id.ll_order, 13);
        sViewsWithIds.put(R.id.tv_tip_4, 14);
        sViewsWithIds.put(R.id.tv_tip_4_value, 15);
        sViewsWithIds.put(R.id.tv_tip_5, 16);
        sViewsWithIds.put(R.id.tv_tip_5_value, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.tv_detail, 19);
    }

    public ItemMessageTransactionRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields, 0 here, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The 20 slots are the nineteen mapped ids plus the root; for example, R.id.tv_tip_3_value
        // maps to 12, so bindings[12] is cast to TextView for tvTip3Value.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.all = (LinearLayout) bindings[2];
        this.line = (View) bindings[18];
        this.llOrder = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping, so a second bind on this root finds a
        // null tag and throws.
        this.mboundView0.setTag(null);
        this.timestamp = (TextView) bindings[1];
        this.tvDetail = (TextView) bindings[19];
        this.tvMoney = (TextView) bindings[5];
        this.tvMoneyTitle = (TextView) bindings[4];
        this.tvMoneyUnit = (TextView) bindings[6];
        this.tvTip1 = (TextView) bindings[7];
        this.tvTip1Value = (TextView) bindings[8];
        this.tvTip2 = (TextView) bindings[9];
        this.tvTip2Value = (TextView) bindings[10];
        this.tvTip3 = (TextView) bindings[11];
        this.tvTip3Value = (TextView) bindings[12];
        this.tvTip4 = (TextView) bindings[14];
        this.tvTip4Value = (TextView) bindings[15];
        this.tvTip5 = (TextView) bindings[16];
        this.tvTip5Value = (TextView) bindings[17];
        this.tvTitle = (TextView) bindings[3];
        // Attaches this binding to the root so the data binding library can find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the library to run executeBindings after the flag has been set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing under one lock means an invalidateAll from another thread
            // cannot slip in between the read and the reset.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemMessageTransactionRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageTransactionRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets the library inflate item_message_transaction_record under root and attach it when
        // attachToRoot is true; the cast relies on the library returning this binding type for
        // that layout.
        return (ItemMessageTransactionRecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_transaction_record, root, attachToRoot, bindingComponent);
    }

    public static ItemMessageTransactionRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageTransactionRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the view to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_message_transaction_record, null, false), bindingComponent);
    }

    public static ItemMessageTransactionRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageTransactionRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the constant string, so a view with a null tag fails the check and
        // reaches the exception rather than raising a NullPointerException.
        if ("layout/item_message_transaction_record_0".equals(view.getTag())) {
            return new ItemMessageTransactionRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
