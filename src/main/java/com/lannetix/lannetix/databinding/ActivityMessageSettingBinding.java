/*
 * Gives typed access to the message-settings layout: a title bar, two switch buttons and a
 * clear-content text, under a LinearLayout root. The parentless inflate overloads and the bind
 * overloads end in the constructor, which runs one mapBindings pass, casts each slot into its
 * field and tags the root with this binding. The overloads with a parent delegate to
 * DataBindingUtil. The class binds nothing itself: listeners and switch state are left to callers
 * through the public fields, and the dirty flag serves only the base class's rebind cycle.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMessageSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final EaseSwitchButton switchBtnReceive;
    public final EaseSwitchButton switchBtnReceive1;
    public final EaseTitleBar titleBar;
    public final TextView tvClearContent;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        // Slot order differs from field names: switch_btn_receive1 is slot 2 and
        // switch_btn_receive slot 3, which is why switchBtnReceive reads bindings[3].
        sViewsWithIds.put(R.id.switch_btn_receive1, 2);
        sViewsWithIds.put(R.id.switch_btn_receive, 3);
        sViewsWithIds.put(R.id.tv_clear_content, 4);
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation, so the returned binding's root is not in any hierarchy until the
        // caller adds it.
        return bind(inflater.inflate(R.layout.activity_message_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageSettingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound and untagged, fails here and throws
        // with the tag it found.
        if ("layout/activity_message_setting_0".equals(view.getTag())) {
            return new ActivityMessageSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ActivityMessageSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root at 0 and four ids at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchBtnReceive = (EaseSwitchButton) bindings[3];
        this.switchBtnReceive1 = (EaseSwitchButton) bindings[2];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvClearContent = (TextView) bindings[4];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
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
            // True while any flag bit is set, from construction until executeBindings runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id since the layout declares no variables.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are read and reset under the lock shared with invalidateAll and
            // hasPendingBindings.
            this.mDirtyFlags = 0;
        }
    }
}
