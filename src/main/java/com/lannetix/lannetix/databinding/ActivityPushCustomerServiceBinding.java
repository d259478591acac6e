/*
 * Gives code typed access to the sixteen id-bearing views of the activity_push_customer_service
 * layout, with no data variables. A static table assigns ids to slots 1 to 16; the constructor
 * maps the tree into a 17-slot array and casts each slot into a field. It follows the same entry
 * points, root-tag check and locked dirty-flag handling as ActivityOrderDetailBinding.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lannetix.lannetix.R;

public class ActivityPushCustomerServiceBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the indexes the constructor reads. For example,
        // R.id.tv_commit is put at 16 and tvCommit reads bindings[16]. Slots run from 1 to 16,
        // with slot 0 kept for the root.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rg_service_type, 2);
        sViewsWithIds.put(R.id.rb_refund, 3);
        sViewsWithIds.put(R.id.rb_return_goods, 4);
        sViewsWithIds.put(R.id.rb_exchange_goods, 5);
        sViewsWithIds.put(R.id.tv_next, 6);
        sViewsWithIds.put(R.id.rl_return_tip, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.list, 9);
        sViewsWithIds.put(R.id.labels, 10);
        sViewsWithIds.put(R.id.root_layout, 11);
        sViewsWithIds.put(R.id.intelligence_edit, 12);
        sViewsWithIds.put(R.id.moments_send_pic_text_number, 13);
        sViewsWithIds.put(R.id.noScrollgridview, 14);
        sViewsWithIds.put(R.id.tv_anonymous, 15);
        sViewsWithIds.put(R.id.tv_commit, 16);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.EditText intelligenceEdit;
    /**
     * Cast to com.lannetix.view.LabelsView; a different view class in the layout would make the
     * constructor throw ClassCastException.
     */
    public final com.lannetix.view.LabelsView labels;
    public final android.view.View line;
    /**
     * This MyListView comes from com.lannetix.view, not from the adapter package that
     * ActivityOrderDetailBinding uses.
     */
    public final com.lannetix.view.MyListView list;
    private final android.widget.RelativeLayout rootContainer;
    public final android.widget.TextView momentsSendPicTextNumber;
    public final android.widget.GridView noScrollgridview;
    public final android.widget.RadioButton rbExchangeGoods;
    public final android.widget.RadioButton rbRefund;
    public final android.widget.RadioButton rbReturnGoods;
    public final android.widget.RadioGroup rgServiceType;
    public final android.widget.RelativeLayout rlReturnTip;
    /**
     * A nested view in slot 11, separate from rootContainer, which is the root itself in slot 0.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final com.hyphenate.easeui.widget.EaseTitleBar titleBar;
    public final android.widget.TextView tvAnonymous;
    public final android.widget.TextView tvCommit;
    public final android.widget.TextView tvNext;

    public ActivityPushCustomerServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 16 mapped ids plus the root, so 17 slots. Adding an id to the table means
        // raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.intelligenceEdit = (android.widget.EditText) bindings[12];
        this.labels = (com.lannetix.view.LabelsView) bindings[10];
        this.line = (android.view.View) bindings[8];
        this.list = (com.lannetix.view.MyListView) bindings[9];
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag means a later bind on the same view fails the tag check in bind.
        this.rootContainer.setTag(null);
        this.momentsSendPicTextNumber = (android.widget.TextView) bindings[13];
        this.noScrollgridview = (android.widget.GridView) bindings[14];
        this.rbExchangeGoods = (android.widget.RadioButton) bindings[5];
        this.rbRefund = (android.widget.RadioButton) bindings[3];
        this.rbReturnGoods = (android.widget.RadioButton) bindings[4];
        this.rgServiceType = (android.widget.RadioGroup) bindings[2];
        this.rlReturnTip = (android.widget.RelativeLayout) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[11];
        this.titleBar = (com.hyphenate.easeui.widget.EaseTitleBar) bindings[1];
        this.tvAnonymous = (android.widget.TextView) bindings[15];
        this.tvCommit = (android.widget.TextView) bindings[16];
        this.tvNext = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Runs after all fields are assigned, setting the flags to 0x1L and scheduling the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is accepted; every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Only swaps the flags to zero under the lock, since no view values depend on variables;
     * hasPendingBindings turns false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityPushCustomerServiceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPushCustomerServiceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_push_customer_service, null, false), component);
    }
    public static ActivityPushCustomerServiceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPushCustomerServiceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityPushCustomerServiceBinding>inflate(inflater, com.lannetix.lannetix.R.layout.activity_push_customer_service, root, attachToRoot, component);
    }
    public static ActivityPushCustomerServiceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPushCustomerServiceBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // A null tag, or a tag from another layout, makes the comparison false and throws before
        // any construction happens.
        if (!"layout/activity_push_customer_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPushCustomerServiceBinding(component, view);
    }
}
