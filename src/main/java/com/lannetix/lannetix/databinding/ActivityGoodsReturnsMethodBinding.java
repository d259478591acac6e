/*
 * Gives typed access to the views of layout activity_goods_returns_method: a title bar, a
 * RadioGroup with two RadioButtons, two LinearLayout sections, three EditTexts and several
 * TextViews. The static block assigns each view id a slot, and the constructor reads those slots
 * from one mapBindings result into final fields. There are no variables or observed fields, so
 * mDirtyFlags is the only mutable state. invalidateAll raises it and executeBindings lowers it.
 * Callers obtain instances through inflate or bind, both of which require the root to carry the
 * layout marker tag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityGoodsReturnsMethodBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed through to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * An id-to-slot table shared by all instances and read only by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText etDetailLocation;
    public final EditText etName;
    public final EditText etPhone;
    public final FrameLayout ffCallKf;
    public final LinearLayout llNormal;
    public final LinearLayout llPickUp;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final RadioButton rbNormal;
    public final RadioButton rbPickUp;
    public final RadioGroup rgReturnsType;
    public final EaseTitleBar titleBar;
    public final TextView tvCityChoose;
    public final TextView tvCommit;
    public final TextView tvPickTouchKf;

    static {
        // The 13 ids take slots 1 to 13, and slot 0 holds the root. The numbering follows the same
        // order as the entries below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rg_returns_type, 2);
        sViewsWithIds.put(R.id.rb_normal, 3);
        sViewsWithIds.put(R.id.rb_pick_up, 4);
        sViewsWithIds.put(R.id.ll_normal, 5);
        sViewsWithIds.put(R.id.tv_city_choose, 6);
        sViewsWithIds.put(R.id.et_detail_location, 7);
        sViewsWithIds.put(R.id.et_name, 8);
        sViewsWithIds.put(R.id.et_phone, 9);
        sViewsWithIds.put(R.id.ff_call_kf, 10);
        sViewsWithIds.put(R.id.tv_commit, 11);
        sViewsWithIds.put(R.id.ll_pick_up, 12);
        sViewsWithIds.put(R.id.tv_pick_touch_kf, 13);

    }


    public ActivityGoodsReturnsMethodBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, in line with onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The size is 14, which is 13 named slots plus the root. A slot at or past the size could
        // not be filled.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.etDetailLocation = (EditText) bindings[7];
        this.etName = (EditText) bindings[8];
        this.etPhone = (EditText) bindings[9];
        this.ffCallKf = (FrameLayout) bindings[10];
        this.llNormal = (LinearLayout) bindings[5];
        this.llPickUp = (LinearLayout) bindings[12];
        // This layout's root is a LinearLayout, so slot 0 is cast to LinearLayout rather than
        // RelativeLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag from the root after the views have been located.
        this.mboundView0.setTag(null);
        this.rbNormal = (RadioButton) bindings[3];
        this.rbPickUp = (RadioButton) bindings[4];
        // The RadioGroup is slot 2 and its two RadioButtons are slots 3 and 4. These fields only
        // hold references; no selection is set here.
        this.rgReturnsType = (RadioGroup) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvCityChoose = (TextView) bindings[6];
        this.tvCommit = (TextView) bindings[11];
        this.tvPickTouchKf = (TextView) bindings[13];
        // Ties this binding to the root view, then marks it dirty so that executeBindings is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rejects every variable id because none are declared.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 under the lock makes hasPendingBindings return true until
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use, so
            // the check sees their latest writes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityGoodsReturnsMethodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsReturnsMethodBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the given parent and attach choice, then casts the
        // result.
        return (ActivityGoodsReturnsMethodBinding) DataBindingUtil.inflate(inflater, R.layout.activity_goods_returns_method, root, attachToRoot, bindingComponent);
    }

    public static ActivityGoodsReturnsMethodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsReturnsMethodBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing a null parent and false means the view is not attached anywhere before bind
        // validates it.
        return bind(inflater.inflate(R.layout.activity_goods_returns_method, null, false), bindingComponent);
    }

    public static ActivityGoodsReturnsMethodBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsReturnsMethodBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts a view only if its tag equals this layout's marker string. Otherwise it throws,
        // and the message includes the tag that was actually found.
        if ("layout/activity_goods_returns_method_0".equals(view.getTag())) {
            return new ActivityGoodsReturnsMethodBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Always false because no observable fields were registered.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags to 0 under the lock. There are no expressions to evaluate, so no
            // views change.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
