/*
 * Holds typed references to the views of the item_share layout: a root LinearLayout, one ImageView
 * and two TextViews. A static table gives each child view id a slot number, mapBindings fills an
 * array by those slots, and the constructor copies the slots into final fields. The layout
 * declares no bindable variables, so the rebinding cycle only sets and clears a dirty flag. The
 * bind factory checks the root's tag before calling the constructor.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ItemShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1 because slot 0 is the root view, which is found by its tag rather than by
     * id; the array size passed to mapBindings (4) is one more than the highest slot (3).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView img;
    /**
     * -1 has every bit set and so is nonzero, like the 1 that invalidateAll stores, so the binding
     * counts as pending from construction until executeBindings first runs.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final TextView title;
    public final TextView wxFriendcircleJifen;

    static {
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.wx_friendcircle_jifen, 3);
    }

    public ItemShareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the views indexed by the slots in sViewsWithIds, with the root at index 0; each
        // cast below depends on its slot holding that view type in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.img = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checked, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        this.wxFriendcircleJifen = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so a first binding pass is queued as
        // soon as construction ends.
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
            // Reads and resets the flags inside one lock, so an invalidateAll from another thread
            // either comes before this read or sets the flag again for a later pass.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared for this layout, so every variable id is rejected with false.
        return false;
    }

    public static ItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemShareBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_share, root, attachToRoot, bindingComponent);
    }

    public static ItemShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_share, null, false), bindingComponent);
    }

    public static ItemShareBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this exact root tag is accepted; any other tag, null included, throws with the
        // actual tag in the message.
        if ("layout/item_share_0".equals(view.getTag())) {
            return new ItemShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
