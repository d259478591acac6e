/*
 * Binds the dialog_message_setting layout, whose root is a RelativeLayout, to five typed view
 * fields. mapBindings places each ID'd view at the slot given by the static table, and the
 * constructor casts a 6-entry array into the fields. The inflate overloads and bind all funnel
 * into the constructor after the root's layout tag is checked. The rebind methods share
 * mDirtyFlags under the instance lock, and only invalidateAll sets it.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class DialogMessageSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 go to img, v_line, ll_btns, cancel and ok in that order; slot 0 is the root and
     * has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.v_line, 2);
        sViewsWithIds.put(R.id.ll_btns, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.ok, 5);
    }
    // views
    public final TextView cancel;
    public final ImageView img;
    public final LinearLayout llBtns;
    public final TextView ok;
    public final View vLine;

    public DialogMessageSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 covers the root slot plus five mapped slots; a missing ID leaves its field
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);


        this.cancel = (TextView) bindings[4];
        this.img = (ImageView) bindings[1];
        this.llBtns = (LinearLayout) bindings[3];
        this.ok = (TextView) bindings[5];
        // vLine is read as a plain View, so whatever widget carries v_line passes the cast.
        this.vLine = (View) bindings[2];

        // The root here is a RelativeLayout, unlike the LinearLayout roots of sibling bindings, so
        // the cast must match the layout's top element.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After its tag is cleared, this root no longer carries "layout/dialog_message_setting_0",
        // so a second bind on it throws.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Switches the flag from -1 to 1 and schedules the first binding pass.
        invalidateAll();
    }

    public static DialogMessageSettingBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMessageSettingBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogMessageSettingBinding>inflate(inflater, R.layout.dialog_message_setting, root, attachToRoot, bindingComponent);
    }

    public static DialogMessageSettingBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMessageSettingBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout params are not resolved against a
        // container, and then applies bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_message_setting, null, false), bindingComponent);
    }

    public static DialogMessageSettingBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogMessageSettingBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, including null, fails here and is named in the
        // exception message.
        if (!"layout/dialog_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMessageSettingBinding(bindingComponent, view);
    }
    // RelativeLayout
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, after which hasPendingBindings reports
            // false until the next invalidateAll.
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
        // Accepts no variable ID; every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed field exists, so this never requests a rebind.
        return false;
    }

}
