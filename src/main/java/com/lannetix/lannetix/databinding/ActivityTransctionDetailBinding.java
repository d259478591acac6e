/*
 * Exposes the views of the activity_transction_detail layout as typed fields. An ID-to-slot table
 * drives mapBindings, which walks the inflated tree and fills a 20-entry array; the constructor
 * then casts each entry into its field. The static inflate and bind entry points all reach the
 * constructor only after the root's layout tag has been checked, either by bind or inside
 * DataBindingUtil.inflate. mDirtyFlags is shared by the rebind methods under the instance lock.
 * Nothing but invalidateAll ever sets it, so executeBindings only clears it.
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
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityTransctionDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 19 in one pass over the nineteen ID'd views, leaving slot 0 for the root;
     * for example, tv_tip_4 gets slot 12 because ll_order takes 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.tv_money_unit, 4);
        sViewsWithIds.put(R.id.tv_tip_1, 5);
        sViewsWithIds.put(R.id.tv_tip_1_value, 6);
        sViewsWithIds.put(R.id.tv_tip_2, 7);
        sViewsWithIds.put(R.id.tv_tip_2_value, 8);
        sViewsWithIds.put(R.id.tv_tip_3, 9);
        sViewsWithIds.put(R.id.tv_tip_3_value, 10);
        sViewsWithIds.put(R.id.ll_order, 11);
        sViewsWithIds.put(R.id.tv_tip_4, 12);
        sViewsWithIds.put(R.id.tv_tip_4_value, 13);
        sViewsWithIds.put(R.id.tv_tip_5, 14);
        sViewsWithIds.put(R.id.tv_tip_5_value, 15);
        sViewsWithIds.put(R.id.tv_tip_6, 16);
        sViewsWithIds.put(R.id.tv_tip_6_value, 17);
        sViewsWithIds.put(R.id.line, 18);
        // Adding a view ID means giving it the next free slot here, raising the count passed to
        // mapBindings and reading the new slot in the constructor; all three must agree.
        sViewsWithIds.put(R.id.tv_record, 19);
    }
    // views
    public final View line;
    public final LinearLayout llOrder;
    public final EaseTitleBar titleBar;
    public final TextView tvMoney;
    public final TextView tvMoneyUnit;
    public final TextView tvRecord;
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
    public final TextView tvTip6;
    public final TextView tvTip6Value;
    public final TextView tvTitle;

    public ActivityTransctionDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 20 is the highest slot, 19, plus one; a smaller count would leave the top
        // slots outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);


        // Slots are read in field order, not slot order; each index must match its put call above,
        // e.g. tvRecord reads 19 and tvTitle reads 2.
        this.line = (View) bindings[18];
        this.llOrder = (LinearLayout) bindings[11];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvMoney = (TextView) bindings[3];
        this.tvMoneyUnit = (TextView) bindings[4];
        this.tvRecord = (TextView) bindings[19];
        this.tvTip1 = (TextView) bindings[5];
        this.tvTip1Value = (TextView) bindings[6];
        this.tvTip2 = (TextView) bindings[7];
        this.tvTip2Value = (TextView) bindings[8];
        this.tvTip3 = (TextView) bindings[9];
        this.tvTip3Value = (TextView) bindings[10];
        this.tvTip4 = (TextView) bindings[12];
        this.tvTip4Value = (TextView) bindings[13];
        this.tvTip5 = (TextView) bindings[14];
        this.tvTip5Value = (TextView) bindings[15];
        this.tvTip6 = (TextView) bindings[16];
        this.tvTip6Value = (TextView) bindings[17];
        this.tvTitle = (TextView) bindings[2];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the slot-0 view's tag is set to null, the "layout/activity_transction_detail_0"
        // check in bind fails for this root, so each root can be bound only once.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets the pending flag and asks for a rebind; without this the flag would keep its
        // field-init value of -1, which is also nonzero.
        invalidateAll();
    }

    public static ActivityTransctionDetailBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTransctionDetailBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTransctionDetailBinding>inflate(inflater, R.layout.activity_transction_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityTransctionDetailBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTransctionDetailBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent view, so the root's XML layout params are not resolved against a
        // container, and then passes the new view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_transction_detail, null, false), bindingComponent);
    }

    public static ActivityTransctionDetailBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTransctionDetailBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's tag, such as a view from another
        // layout or one already bound; the exception message includes the tag it found.
        if (!"layout/activity_transction_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTransctionDetailBinding(bindingComponent, view);
    }
    // LinearLayout
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags happen together under the lock shared with
        // hasPendingBindings, so a concurrent invalidateAll either ran before and is cleared here,
        // or runs after and leaves 1 pending.
        synchronized(this) {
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
                // Stores the single bit 1 rather than combining bits, since nothing else tracks
                // which fields changed.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable ID is handled, so every call reports false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed field is registered, so every change report is ignored and returns false.
        return false;
    }

}
