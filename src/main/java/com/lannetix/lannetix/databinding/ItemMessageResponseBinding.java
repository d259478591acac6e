/*
 * Wraps the message-response list item, looking up its root LinearLayout and eight identified
 * child views once so callers reach them through public final fields. The static inflate overloads
 * either inflate through DataBindingUtil or inflate detached and pass the view to bind, which
 * checks the root's layout tag before running the constructor. The layout declares no variables,
 * so the dirty-flag methods only track whether a rebind is pending, and executeBindings writes to
 * no view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.CircleImageView;

public class ItemMessageResponseBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so these slots run from 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView avatar;
    public final TextView del;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before its first rebind;
     * it is only read or written under the lock on this.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlAll;
    public final TextView tvContent;
    public final TextView tvFrom;
    public final TextView tvNickname;
    public final TextView tvTimeMsg;
    public final TextView tvType;

    static {
        sViewsWithIds.put(R.id.rl_all, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.del, 6);
        sViewsWithIds.put(R.id.tv_time_msg, 7);
        sViewsWithIds.put(R.id.tv_from, 8);
    }

    public ItemMessageResponseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the eight ids in sViewsWithIds plus the root in slot 0; a smaller size
        // would leave no room for slot 8 (tvFrom).
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[2];
        this.del = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it, so passing this same root to bind
        // again fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.rlAll = (RelativeLayout) bindings[1];
        this.tvContent = (TextView) bindings[5];
        this.tvFrom = (TextView) bindings[8];
        this.tvNickname = (TextView) bindings[3];
        this.tvTimeMsg = (TextView) bindings[7];
        this.tvType = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings follows construction.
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

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected with false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flag; no view is written here, so text and images must be set
            // through the public fields.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemMessageResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageResponseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMessageResponseBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_response, root, attachToRoot, bindingComponent);
    }

    public static ItemMessageResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageResponseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_message_response, null, false), bindingComponent);
    }

    public static ItemMessageResponseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageResponseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is exactly "layout/item_message_response_0" passes; a null tag or
        // another layout's tag falls through to the exception.
        if ("layout/item_message_response_0".equals(view.getTag())) {
            return new ItemMessageResponseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
