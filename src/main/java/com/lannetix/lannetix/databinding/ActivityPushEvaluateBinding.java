/*
 * Gives typed access to the views of the activity_push_evaluate layout. A static table assigns
 * each view ID an index, mapBindings fills an array at those indexes from the inflated tree, and
 * the constructor casts each entry into its public field. Every inflate overload ends in
 * DataBindingUtil.inflate or in bind, and bind rejects any root whose tag is not this layout's
 * tag. hasPendingBindings, invalidateAll and executeBindings share mDirtyFlags under the instance
 * lock. No variable or observed field can set that flag, so a rebind only clears it.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.StarBar;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityPushEvaluateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots 1 to 9 for the nine ID'd views; slot 0 has no entry here because the constructor
     * reads the root LinearLayout from it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.starBar, 3);
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.intelligence_edit, 5);
        sViewsWithIds.put(R.id.moments_send_pic_text_number, 6);
        sViewsWithIds.put(R.id.noScrollgridview, 7);
        sViewsWithIds.put(R.id.cb_anonymous, 8);
        sViewsWithIds.put(R.id.tv_anonymous, 9);
    }
    // views
    public final CheckBox cbAnonymous;
    public final EditText intelligenceEdit;
    public final ImageView ivAvatar;
    public final TextView momentsSendPicTextNumber;
    public final GridView noScrollgridview;
    public final RelativeLayout rootLayout;
    public final StarBar starBar;
    public final EaseTitleBar titleBar;
    public final TextView tvAnonymous;

    public ActivityPushEvaluateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size of 10 covers slot 0 plus the nine mapped slots; a mapped ID missing from the
        // inflated tree leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);


        // Each cast relies on the layout keeping the declared widget type at that ID; if
        // cb_anonymous became some other widget, this line would throw ClassCastException.
        this.cbAnonymous = (CheckBox) bindings[8];
        this.intelligenceEdit = (EditText) bindings[5];
        this.ivAvatar = (ImageView) bindings[2];
        this.momentsSendPicTextNumber = (TextView) bindings[6];
        this.noScrollgridview = (GridView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[4];
        this.starBar = (StarBar) bindings[3];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvAnonymous = (TextView) bindings[9];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the slot-0 view's tag removes the "layout/activity_push_evaluate_0" marker that
        // bind checks, so bind called again on this root throws.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules a pass, so the first executeBindings runs
        // without any variable being set.
        invalidateAll();
    }

    public static ActivityPushEvaluateBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPushEvaluateBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPushEvaluateBinding>inflate(inflater, R.layout.activity_push_evaluate, root, attachToRoot, bindingComponent);
    }

    public static ActivityPushEvaluateBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPushEvaluateBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so layout params on the XML root are not resolved against
        // any container, and then sends the new view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_push_evaluate, null, false), bindingComponent);
    }

    public static ActivityPushEvaluateBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPushEvaluateBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag or none, so it fails here,
        // and the message shows the tag it had.
        if (!"layout/activity_push_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPushEvaluateBinding(bindingComponent, view);
    }
    // LinearLayout
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock used by invalidateAll, so an
        // invalidation that arrives after the reset leaves 1 for the next pass; no view is written
        // afterwards.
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
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable ID is recognised, so every call returns false and changes nothing.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returning false means no observed field change ever marks this binding dirty.
        return false;
    }

}
