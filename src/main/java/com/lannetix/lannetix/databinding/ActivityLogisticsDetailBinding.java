/*
 * Binds the views of layout activity_logistics_detail into public final fields: a title bar, three
 * pairs of TextViews and an UnderLineLinearLayout. The constructor gets all views from a single
 * mapBindings pass using the static id-to-slot table. With no variables or observed fields, the
 * binding's only state is mDirtyFlags, which is set by invalidateAll and cleared by
 * executeBindings. The inflate and bind entry points both lead to the constructor after the root
 * tag check.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.UnderLineLinearLayout;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityLogisticsDetailBinding extends ViewDataBinding {

    /**
     * Null, meaning no nested layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds each view id's slot in the bindings array and is filled once when the class loads.
     */
    private static final SparseIntArray sViewsWithIds;
    public final UnderLineLinearLayout llTimeLine;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final EaseTitleBar titleBar;
    public final TextView tvId;
    public final TextView tvIdTip;
    public final TextView tvPer;
    public final TextView tvPerTip;
    public final TextView tvPhone;
    public final TextView tvPhoneTip;

    static {
        // Ids take slots 1 to 8 in the order listed. Each tip text view comes just before its
        // value view, for example tv_id_tip at 2 and tv_id at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_id_tip, 2);
        sViewsWithIds.put(R.id.tv_id, 3);
        sViewsWithIds.put(R.id.tv_per_tip, 4);
        sViewsWithIds.put(R.id.tv_per, 5);
        sViewsWithIds.put(R.id.tv_phone_tip, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.ll_time_line, 8);

    }


    public ActivityLogisticsDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Registers 0 observed fields.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array size is 9, which is 8 mapped slots plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // The slot-8 view must be an UnderLineLinearLayout, or this cast fails at construction.
        this.llTimeLine = (UnderLineLinearLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's marker tag once the views have been collected.
        this.mboundView0.setTag(null);
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvId = (TextView) bindings[3];
        this.tvIdTip = (TextView) bindings[2];
        this.tvPer = (TextView) bindings[5];
        this.tvPerTip = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[7];
        this.tvPhoneTip = (TextView) bindings[6];
        // setRootTag stores the association, and invalidateAll queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No variables exist, so this always returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The write is synchronized, and requestRebind follows after the lock is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only while a requested rebind has not yet cleared the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityLogisticsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLogisticsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the caller's parent and attach setting, and the result is
        // cast to this type.
        return (ActivityLogisticsDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_logistics_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityLogisticsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLogisticsDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and validated by bind before the binding is built.
        return bind(inflater.inflate(R.layout.activity_logistics_detail, null, false), bindingComponent);
    }

    public static ActivityLogisticsDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLogisticsDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag that is missing, cleared or belongs to another layout makes this check fail, and
        // the method throws.
        if ("layout/activity_logistics_detail_0".equals(view.getTag())) {
            return new ActivityLogisticsDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Always false because there are no observable fields to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags ends the pending rebind. No view values are set.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
