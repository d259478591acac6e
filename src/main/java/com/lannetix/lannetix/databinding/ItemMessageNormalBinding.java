/*
 * Data binding class for one message row, giving typed access to seven child views and the root.
 * The static block maps each view id to a slot; the constructor asks mapBindings to fill an 8-slot
 * array and casts each slot into its field. With no variables, binding only clears mDirtyFlags,
 * which starts at -1 and is set to 1 by invalidateAll. The static inflate and bind methods create
 * instances, bind accepting only a view with this layout's tag.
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
import android.widget.TextView;

import com.lannetix.lannetix.R;

/**
 * Binding for item_message_normal (one message of the message center); it has no variables, so
 * binding only clears the dirty flags.
 */
public class ItemMessageNormalBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, which mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Typed references to the row's child views, public so callers can set text and images
     * directly.
     */
    public final View detailLine;
    public final ImageView imgPic;
    public final LinearLayout llContent;
    public final TextView timestamp;
    public final TextView tvContent;
    public final TextView tvDetail;
    public final TextView tvTitle;
    /**
     * The row's root view, held in slot 0.
     */
    private final LinearLayout mboundView0;
    /**
     * Nonzero while a rebind is pending.
     */
    private long mDirtyFlags;

    static {
        // Slots 1 to 7 are the child views; slot 0 is kept for the root, so the array needs 8
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.img_pic, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.detail_line, 6);
        sViewsWithIds.put(R.id.tv_detail, 7);
    }

    public ItemMessageNormalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set, so the binding counts as pending until invalidateAll resets it to 1.
        this.mDirtyFlags = -1L;
        // 8 matches the root plus the seven ids above; a smaller count would leave slots out.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slot 0 is always the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag bind() checked on the root.
        this.mboundView0.setTag(null);
        // Each cast uses the slot given in the static block, for example tv_title in slot 3;
        // changing one number without the other casts the wrong view.
        this.detailLine = (View) bindings[6];
        this.imgPic = (ImageView) bindings[4];
        this.llContent = (LinearLayout) bindings[2];
        this.timestamp = (TextView) bindings[1];
        this.tvContent = (TextView) bindings[5];
        this.tvDetail = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[3];
        // Attaches this binding to the root view so it can be found from that view.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, then requestRebind schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ItemMessageNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMessageNormalBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_normal, root, attachToRoot, bindingComponent);
    }

    public static ItemMessageNormalBinding bind(View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws, with the tag shown in the message.
        if ("layout/item_message_normal_0".equals(view.getTag())) {
            return new ItemMessageNormalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing to update, so binding only marks the flags clean.
            this.mDirtyFlags = 0;
        }
    }
}
