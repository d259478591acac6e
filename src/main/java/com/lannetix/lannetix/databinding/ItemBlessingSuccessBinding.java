/*
 * Data binding class for a layout that binds no views and declares no variables. Its only state is
 * mDirtyFlags: the constructor marks it dirty, executeBindings clears it, and hasPendingBindings
 * reports it. Since there is nothing to bind, setVariable and onFieldChange always return false.
 * bind() accepts only a view that carries this layout's tag.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannetix.lannetix.R;

/**
 * Binding for item_blessing_success, the "五福集齐" panel included in activity_my_blessing. It
 * binds no views and declares no variables.
 */
public class ItemBlessingSuccessBinding extends ViewDataBinding {
    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor resets the
     * flag to 1.
     */
    private long mDirtyFlags = -1;

    public ItemBlessingSuccessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot for the root and no ids or includes, so nothing is taken from the array.
        mapBindings(bindingComponent, root, 1, null, null);
        // Clears the layout tag that bind() checked, so the view holds no stale tag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the single dirty bit, then requestRebind schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run at least once after the last invalidate.
            return this.mDirtyFlags != 0;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing to update, so binding only clears the flag.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id is rejected.
        return false;
    }

    public static ItemBlessingSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return (ItemBlessingSuccessBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_blessing_success, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemBlessingSuccessBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag can be bound; any other view throws with its tag
        // in the message.
        if ("layout/item_blessing_success_0".equals(view.getTag())) {
            return new ItemBlessingSuccessBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
