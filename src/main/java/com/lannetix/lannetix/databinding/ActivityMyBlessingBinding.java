/*
 * Holds direct references to the views of the activity_my_blessing layout and drives the one
 * item_blessing_success layout included in it. The static block gives each view that has an id a
 * slot number. The constructor has ViewDataBinding.mapBindings walk the inflated tree once into a
 * 27-slot array, then casts each slot into its field. The layout declares no variables, so the
 * only binding state is a dirty flag, and invalidation, pending checks and execution are all
 * passed on to the included binding. Instances come from the static inflate overloads, or from
 * bind, which checks the root's tag first.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityMyBlessingBinding extends ViewDataBinding {
    /**
     * The 27 slots are laid out as follows: 0 is the root, 1 is the FrameLayout that contains the
     * include, 2 is the included binding, and 3 to 26 are the views with ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(27);
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout blessingRedOrCard;
    public final ViewFlipper filpper;
    public final ImageView imgXCai;
    public final ImageView imgXFu;
    public final ImageView imgXLu;
    public final ImageView imgXShou;
    public final ImageView imgXWufu;
    public final ImageView imgXXi;
    public final LinearLayout llFus;
    /**
     * A value of -1 sets every bit, so a new instance counts as needing binding until
     * executeBindings clears the flag to 0.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    /**
     * The binding for the included item_blessing_success layout, stored in slot 2; it is
     * invalidated, checked and executed together with this binding.
     */
    private final ItemBlessingSuccessBinding mboundView1;
    public final RelativeLayout rlXCai;
    public final RelativeLayout rlXFu;
    public final RelativeLayout rlXLu;
    public final RelativeLayout rlXShou;
    public final RelativeLayout rlXWufu;
    public final RelativeLayout rlXXi;
    public final HorizontalScrollView svFus;
    public final TextView tip;
    public final EaseTitleBar titleBar;
    public final TextView tvCaiUnreadMsgNumber;
    public final TextView tvFuUnreadMsgNumber;
    public final TextView tvLuUnreadMsgNumber;
    public final TextView tvShouUnreadMsgNumber;
    public final TextView tvStatics;
    public final TextView tvWufuUnreadMsgNumber;
    public final TextView tvXiUnreadMsgNumber;

    static {
        // Tells mapBindings that the container in slot 1 holds one include of
        // item_blessing_success and that its binding goes into slot 2.
        sIncludes.setIncludes(1, new String[]{"item_blessing_success"}, new int[]{2}, new int[]{R.layout.item_blessing_success});
        // Maps each view id to its slot, for example R.id.title_bar to 3 and
        // R.id.tv_cai_unread_msg_number to 26; every index here must stay below 27.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.filpper, 4);
        sViewsWithIds.put(R.id.tip, 5);
        sViewsWithIds.put(R.id.tv_statics, 6);
        sViewsWithIds.put(R.id.sv_fus, 7);
        sViewsWithIds.put(R.id.ll_fus, 8);
        sViewsWithIds.put(R.id.rl_x_wufu, 9);
        sViewsWithIds.put(R.id.img_x_wufu, 10);
        sViewsWithIds.put(R.id.tv_wufu_unread_msg_number, 11);
        sViewsWithIds.put(R.id.rl_x_fu, 12);
        sViewsWithIds.put(R.id.img_x_fu, 13);
        sViewsWithIds.put(R.id.tv_fu_unread_msg_number, 14);
        sViewsWithIds.put(R.id.rl_x_lu, 15);
        sViewsWithIds.put(R.id.img_x_lu, 16);
        sViewsWithIds.put(R.id.tv_lu_unread_msg_number, 17);
        sViewsWithIds.put(R.id.rl_x_shou, 18);
        sViewsWithIds.put(R.id.img_x_shou, 19);
        sViewsWithIds.put(R.id.tv_shou_unread_msg_number, 20);
        sViewsWithIds.put(R.id.rl_x_xi, 21);
        sViewsWithIds.put(R.id.img_x_xi, 22);
        sViewsWithIds.put(R.id.tv_xi_unread_msg_number, 23);
        sViewsWithIds.put(R.id.rl_x_cai, 24);
        sViewsWithIds.put(R.id.img_x_cai, 25);
        sViewsWithIds.put(R.id.tv_cai_unread_msg_number, 26);
    }

    public ActivityMyBlessingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single pass over root fills the array. Slots 0 and 1 are found by their tags rather
        // than by ids, so they are the only views whose tags are cleared below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.blessingRedOrCard = (FrameLayout) bindings[1];
        this.blessingRedOrCard.setTag(null);
        this.filpper = (ViewFlipper) bindings[4];
        this.imgXCai = (ImageView) bindings[25];
        this.imgXFu = (ImageView) bindings[13];
        this.imgXLu = (ImageView) bindings[16];
        this.imgXShou = (ImageView) bindings[19];
        this.imgXWufu = (ImageView) bindings[10];
        this.imgXXi = (ImageView) bindings[22];
        this.llFus = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ItemBlessingSuccessBinding) bindings[2];
        this.rlXCai = (RelativeLayout) bindings[24];
        this.rlXFu = (RelativeLayout) bindings[12];
        this.rlXLu = (RelativeLayout) bindings[15];
        this.rlXShou = (RelativeLayout) bindings[18];
        this.rlXWufu = (RelativeLayout) bindings[9];
        this.rlXXi = (RelativeLayout) bindings[21];
        this.svFus = (HorizontalScrollView) bindings[7];
        this.tip = (TextView) bindings[5];
        this.titleBar = (EaseTitleBar) bindings[3];
        this.tvCaiUnreadMsgNumber = (TextView) bindings[26];
        this.tvFuUnreadMsgNumber = (TextView) bindings[14];
        this.tvLuUnreadMsgNumber = (TextView) bindings[17];
        this.tvShouUnreadMsgNumber = (TextView) bindings[20];
        this.tvStatics = (TextView) bindings[6];
        this.tvWufuUnreadMsgNumber = (TextView) bindings[11];
        this.tvXiUnreadMsgNumber = (TextView) bindings[23];
        // Links the root view to this binding so that DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    /**
     * The flag is written under the lock so that the read-and-clear in executeBindings cannot miss
     * it; the included binding is invalidated before the rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when either this binding's flag is set or the included binding has
     * pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout has no variables, so every variable id is rejected by returning false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing observable is bound, so no field change ever asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag under the lock; the copied value is never used, and the only real
     * work is running the included binding's pending bindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.mboundView1.executePendingBindings();
    }

    public static ActivityMyBlessingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, then passes the root through bind so its
     * tag is checked.
     */
    public static ActivityMyBlessingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_blessing, null, false), bindingComponent);
    }

    public static ActivityMyBlessingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When a parent is given, DataBindingUtil.inflate builds the binding and the result is cast to
     * this type.
     */
    public static ActivityMyBlessingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMyBlessingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_blessing, root, attachToRoot, bindingComponent);
    }

    public static ActivityMyBlessingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyBlessingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's root tag. Any other view, including
        // one with a null tag, raises a RuntimeException that shows the tag it found.
        if ("layout/activity_my_blessing_0".equals(view.getTag())) {
            return new ActivityMyBlessingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
