/*
 * Holds direct references to the views of the order list item. These include time and action
 * hints, a logistics row, a block with four numbered ImageViews and a total count, a single-shop
 * block with image, title, classification and count, the payment figures, and a button row with
 * cancel and pay. The constructor fills thirty-one fields plus the root from one mapBindings pass,
 * then flags a rebind. Creation goes through the inflate overloads or bind, which rejects any root
 * not tagged for item_order. No variables or observable fields are declared, so the binding state
 * is only a pending-rebind flag, and callers set the content through the fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ItemOrderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 31 follow the order in which the ids are listed; for example, R.id.img_ms is
     * first at 1 and R.id.tv_pay is last at 31.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgMs;
    public final ImageView ivImage;
    public final ImageView ivImage1;
    public final ImageView ivImage2;
    public final ImageView ivImage3;
    public final ImageView ivImage4;
    public final ImageView ivLogisticsIcon;
    public final LinearLayout llBtn;
    /**
     * Typed FrameLayout; the cast of bindings[15] throws ClassCastException if the layout's view
     * there is of another type.
     */
    public final FrameLayout llCountInfo;
    public final LinearLayout llImgs;
    public final LinearLayout llPayInfo;
    /**
     * All bits are set at the start, so the binding reports pending work before the first rebind;
     * it is only touched while the lock on this is held.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlLogisticsInfo;
    public final RelativeLayout rlMulShop;
    public final RelativeLayout rlShop;
    public final RelativeLayout rlSingleShop;
    public final TextView tvActionTip;
    public final TextView tvAdd;
    public final TextView tvCancel;
    public final TextView tvClassify;
    public final TextView tvCount;
    public final TextView tvInter;
    public final TextView tvInterTip;
    public final TextView tvLogisticsMsg;
    public final TextView tvLogisticsTime;
    public final TextView tvMoney;
    public final TextView tvMoneyTip;
    public final TextView tvPay;
    public final TextView tvTime;
    public final TextView tvTimeTip;
    public final TextView tvTitle;
    public final TextView tvTotalCount;

    static {
        sViewsWithIds.put(R.id.img_ms, 1);
        sViewsWithIds.put(R.id.tv_time_tip, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_action_tip, 4);
        sViewsWithIds.put(R.id.rl_logistics_info, 5);
        sViewsWithIds.put(R.id.iv_logistics_icon, 6);
        sViewsWithIds.put(R.id.tv_logistics_msg, 7);
        sViewsWithIds.put(R.id.tv_logistics_time, 8);
        sViewsWithIds.put(R.id.rl_mul_shop, 9);
        sViewsWithIds.put(R.id.ll_imgs, 10);
        sViewsWithIds.put(R.id.iv_image1, 11);
        sViewsWithIds.put(R.id.iv_image2, 12);
        sViewsWithIds.put(R.id.iv_image3, 13);
        sViewsWithIds.put(R.id.iv_image4, 14);
        sViewsWithIds.put(R.id.ll_count_info, 15);
        sViewsWithIds.put(R.id.tv_total_count, 16);
        sViewsWithIds.put(R.id.rl_single_shop, 17);
        sViewsWithIds.put(R.id.rl_shop, 18);
        sViewsWithIds.put(R.id.iv_image, 19);
        sViewsWithIds.put(R.id.tv_title, 20);
        sViewsWithIds.put(R.id.tv_classify, 21);
        sViewsWithIds.put(R.id.tv_count, 22);
        sViewsWithIds.put(R.id.ll_pay_info, 23);
        sViewsWithIds.put(R.id.tv_inter, 24);
        sViewsWithIds.put(R.id.tv_inter_tip, 25);
        sViewsWithIds.put(R.id.tv_add, 26);
        sViewsWithIds.put(R.id.tv_money, 27);
        sViewsWithIds.put(R.id.tv_money_tip, 28);
        sViewsWithIds.put(R.id.ll_btn, 29);
        sViewsWithIds.put(R.id.tv_cancel, 30);
        sViewsWithIds.put(R.id.tv_pay, 31);
    }

    public ItemOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 32 is the 31 mapped ids plus the root at slot 0; every index read below falls in 0 to
        // 31.
        Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.imgMs = (ImageView) bindings[1];
        this.ivImage = (ImageView) bindings[19];
        this.ivImage1 = (ImageView) bindings[11];
        this.ivImage2 = (ImageView) bindings[12];
        this.ivImage3 = (ImageView) bindings[13];
        this.ivImage4 = (ImageView) bindings[14];
        this.ivLogisticsIcon = (ImageView) bindings[6];
        this.llBtn = (LinearLayout) bindings[29];
        this.llCountInfo = (FrameLayout) bindings[15];
        this.llImgs = (LinearLayout) bindings[10];
        this.llPayInfo = (LinearLayout) bindings[23];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After mapping, the root's layout tag is cleared, so handing this root to bind a second
        // time throws.
        this.mboundView0.setTag(null);
        this.rlLogisticsInfo = (RelativeLayout) bindings[5];
        this.rlMulShop = (RelativeLayout) bindings[9];
        this.rlShop = (RelativeLayout) bindings[18];
        this.rlSingleShop = (RelativeLayout) bindings[17];
        this.tvActionTip = (TextView) bindings[4];
        this.tvAdd = (TextView) bindings[26];
        this.tvCancel = (TextView) bindings[30];
        this.tvClassify = (TextView) bindings[21];
        this.tvCount = (TextView) bindings[22];
        this.tvInter = (TextView) bindings[24];
        this.tvInterTip = (TextView) bindings[25];
        this.tvLogisticsMsg = (TextView) bindings[7];
        this.tvLogisticsTime = (TextView) bindings[8];
        this.tvMoney = (TextView) bindings[27];
        this.tvMoneyTip = (TextView) bindings[28];
        this.tvPay = (TextView) bindings[31];
        this.tvTime = (TextView) bindings[3];
        this.tvTimeTip = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[20];
        this.tvTotalCount = (TextView) bindings[16];
        setRootTag(root);
        // Sets the flag and requests a rebind, so executeBindings follows construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 replaces whatever bits were set, including the initial -1; any nonzero value
            // counts as pending.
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
        // Returns false for every id, so setting a variable on this binding has no effect.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the pending state under the lock; no view is touched, so the item shows
            // whatever callers write into the fields.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change triggers a rebind.
        return false;
    }

    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemOrderBinding) DataBindingUtil.inflate(inflater, R.layout.item_order, root, attachToRoot, bindingComponent);
    }

    public static ItemOrderBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, then goes through bind, so the tag check still applies.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_order, null, false), bindingComponent);
    }

    public static ItemOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from item_order_single_shop carries "layout/item_order_single_shop_0",
        // which does not equal "layout/item_order_0", so passing it here throws.
        if ("layout/item_order_0".equals(view.getTag())) {
            return new ItemOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
