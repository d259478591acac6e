/*
 * Holds direct references to the views of the activity_order_confirm layout: the root and 67 views
 * that have ids. There are no included layouts and no variables. The constructor has
 * ViewDataBinding.mapBindings walk the inflated tree once into a 68-slot array, then casts each
 * slot into its typed field. After that the class only keeps a dirty flag, which invalidateAll
 * sets, hasPendingBindings tests and executeBindings clears without binding anything. Instances
 * come from the static inflate overloads or from bind, which rejects views whose root tag does not
 * belong to this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.chatuidemo.adapter.MyListView;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityOrderConfirmBinding extends ViewDataBinding {
    /**
     * Because there are no includes, mapBindings is passed null and fills slots only from the root
     * tag and the id map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 67; slot 0 is kept for the root, which is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etMessage;
    public final ImageView ivArrow;
    public final ImageView ivImage;
    public final ImageView ivImage1;
    public final ImageView ivImage2;
    public final ImageView ivImage3;
    public final ImageView ivImage4;
    public final FrameLayout llCountInfo;
    public final LinearLayout llImgs;
    public final LinearLayout llPayInfo;
    public final MyListView lvMulShop;
    /**
     * A value of -1 sets every bit, so a new instance counts as dirty until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1;
    /**
     * The root RelativeLayout in slot 0; it is private because callers reach it through the
     * binding's root.
     */
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlCoupon;
    public final RelativeLayout rlFreight;
    public final RelativeLayout rlIntegral;
    public final RelativeLayout rlInter;
    public final RelativeLayout rlMoney;
    public final RelativeLayout rlMulShop;
    public final RelativeLayout rlRmb;
    public final RelativeLayout rlShop;
    public final RelativeLayout rlSingleShop;
    public final RelativeLayout rlSub;
    public final EaseTitleBar titleBar;
    public final TextView tvAdd;
    public final TextView tvAddress;
    public final TextView tvChooseAddress;
    public final TextView tvClassify;
    public final TextView tvConfirm;
    public final TextView tvCount;
    public final TextView tvCountInfo;
    public final TextView tvExtramoney;
    public final TextView tvFreight;
    public final TextView tvFreightTip;
    public final TextView tvInter;
    public final TextView tvInterCount;
    public final TextView tvInterTotal;
    public final TextView tvInterZ;
    public final TextView tvMoney;
    public final TextView tvMoneyTotal;
    public final TextView tvMoneyY;
    public final TextView tvPhone;
    public final TextView tvRecipients;
    public final TextView tvRmbCount;
    public final TextView tvStockCount;
    public final TextView tvStockMoney;
    public final TextView tvSubCount;
    public final TextView tvTip;
    public final TextView tvTip1;
    public final TextView tvTip10;
    public final TextView tvTip101;
    public final TextView tvTip11;
    public final TextView tvTip12;
    public final TextView tvTip13;
    public final TextView tvTip14;
    public final TextView tvTip15;
    public final TextView tvTip16;
    public final TextView tvTip17;
    public final TextView tvTip19;
    public final TextView tvTip2;
    public final TextView tvTip3;
    public final TextView tvTip4;
    public final TextView tvTip5;
    public final TextView tvTip6;
    public final TextView tvTip7;
    public final TextView tvTip8;
    public final TextView tvTip9;
    public final TextView tvTitle;
    public final View verticalLine;

    static {
        // Each index must be unique and below 68, the size passed to mapBindings. Adding a view
        // with an id means adding an entry with the next free index and raising that size.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.tv_tip_1, 3);
        sViewsWithIds.put(R.id.tv_tip_2, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.vertical_line, 6);
        sViewsWithIds.put(R.id.tv_choose_address, 7);
        sViewsWithIds.put(R.id.tv_recipients, 8);
        sViewsWithIds.put(R.id.tv_address, 9);
        sViewsWithIds.put(R.id.rl_mul_shop, 10);
        sViewsWithIds.put(R.id.ll_imgs, 11);
        sViewsWithIds.put(R.id.iv_image1, 12);
        sViewsWithIds.put(R.id.iv_image2, 13);
        sViewsWithIds.put(R.id.iv_image3, 14);
        sViewsWithIds.put(R.id.iv_image4, 15);
        sViewsWithIds.put(R.id.ll_count_info, 16);
        sViewsWithIds.put(R.id.tv_count_info, 17);
        sViewsWithIds.put(R.id.lv_mul_shop, 18);
        sViewsWithIds.put(R.id.rl_single_shop, 19);
        sViewsWithIds.put(R.id.rl_shop, 20);
        sViewsWithIds.put(R.id.iv_image, 21);
        sViewsWithIds.put(R.id.tv_title, 22);
        sViewsWithIds.put(R.id.tv_classify, 23);
        sViewsWithIds.put(R.id.tv_count, 24);
        sViewsWithIds.put(R.id.ll_pay_info, 25);
        sViewsWithIds.put(R.id.tv_inter, 26);
        sViewsWithIds.put(R.id.tv_inter_z, 27);
        sViewsWithIds.put(R.id.tv_add, 28);
        sViewsWithIds.put(R.id.tv_money, 29);
        sViewsWithIds.put(R.id.tv_money_y, 30);
        sViewsWithIds.put(R.id.tv_extramoney, 31);
        sViewsWithIds.put(R.id.rl_coupon, 32);
        sViewsWithIds.put(R.id.tv_tip_3, 33);
        sViewsWithIds.put(R.id.tv_stock_count, 34);
        sViewsWithIds.put(R.id.iv_arrow, 35);
        sViewsWithIds.put(R.id.tv_stock_money, 36);
        sViewsWithIds.put(R.id.tv_tip_4, 37);
        sViewsWithIds.put(R.id.et_message, 38);
        sViewsWithIds.put(R.id.tv_tip_5, 39);
        sViewsWithIds.put(R.id.rl_inter, 40);
        sViewsWithIds.put(R.id.tv_tip_6, 41);
        sViewsWithIds.put(R.id.tv_inter_count, 42);
        sViewsWithIds.put(R.id.tv_tip7, 43);
        sViewsWithIds.put(R.id.rl_rmb, 44);
        sViewsWithIds.put(R.id.tv_tip_8, 45);
        sViewsWithIds.put(R.id.tv_tip10, 46);
        sViewsWithIds.put(R.id.tv_rmb_count, 47);
        sViewsWithIds.put(R.id.tv_tip9, 48);
        sViewsWithIds.put(R.id.rl_sub, 49);
        // R.id.tv_tip_10 (slot 50) and R.id.tv_tip10 (slot 46) differ only by an underscore. They
        // are separate views: slot 50 feeds tvTip101 and slot 46 feeds tvTip10.
        sViewsWithIds.put(R.id.tv_tip_10, 50);
        sViewsWithIds.put(R.id.tv_tip11, 51);
        sViewsWithIds.put(R.id.tv_sub_count, 52);
        sViewsWithIds.put(R.id.tv_tip12, 53);
        sViewsWithIds.put(R.id.rl_freight, 54);
        sViewsWithIds.put(R.id.tv_tip_13, 55);
        sViewsWithIds.put(R.id.tv_tip14, 56);
        sViewsWithIds.put(R.id.tv_freight, 57);
        sViewsWithIds.put(R.id.tv_tip15, 58);
        sViewsWithIds.put(R.id.tv_freight_tip, 59);
        sViewsWithIds.put(R.id.tv_tip16, 60);
        sViewsWithIds.put(R.id.rl_integral, 61);
        sViewsWithIds.put(R.id.tv_inter_total, 62);
        sViewsWithIds.put(R.id.tv_tip17, 63);
        sViewsWithIds.put(R.id.rl_money, 64);
        sViewsWithIds.put(R.id.tv_money_total, 65);
        sViewsWithIds.put(R.id.tv_tip19, 66);
        sViewsWithIds.put(R.id.tv_confirm, 67);
    }

    public ActivityOrderConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds 68 slots, 1 for the root and 67 for the ids in sViewsWithIds, so each
        // field below reads from the slot that its id was given.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout; otherwise construction fails with a
        // ClassCastException.
        this.etMessage = (EditText) bindings[38];
        this.ivArrow = (ImageView) bindings[35];
        this.ivImage = (ImageView) bindings[21];
        this.ivImage1 = (ImageView) bindings[12];
        this.ivImage2 = (ImageView) bindings[13];
        this.ivImage3 = (ImageView) bindings[14];
        this.ivImage4 = (ImageView) bindings[15];
        this.llCountInfo = (FrameLayout) bindings[16];
        this.llImgs = (LinearLayout) bindings[11];
        this.llPayInfo = (LinearLayout) bindings[25];
        // The multi-shop list uses the custom MyListView type, so the layout element must be that
        // class for this cast to succeed.
        this.lvMulShop = (MyListView) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag was needed only to find it during mapping, so it is cleared here.
        this.mboundView0.setTag(null);
        this.rlCoupon = (RelativeLayout) bindings[32];
        this.rlFreight = (RelativeLayout) bindings[54];
        this.rlIntegral = (RelativeLayout) bindings[61];
        this.rlInter = (RelativeLayout) bindings[40];
        this.rlMoney = (RelativeLayout) bindings[64];
        this.rlMulShop = (RelativeLayout) bindings[10];
        this.rlRmb = (RelativeLayout) bindings[44];
        this.rlShop = (RelativeLayout) bindings[20];
        this.rlSingleShop = (RelativeLayout) bindings[19];
        this.rlSub = (RelativeLayout) bindings[49];
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvAdd = (TextView) bindings[28];
        this.tvAddress = (TextView) bindings[9];
        this.tvChooseAddress = (TextView) bindings[7];
        this.tvClassify = (TextView) bindings[23];
        this.tvConfirm = (TextView) bindings[67];
        this.tvCount = (TextView) bindings[24];
        this.tvCountInfo = (TextView) bindings[17];
        this.tvExtramoney = (TextView) bindings[31];
        this.tvFreight = (TextView) bindings[57];
        this.tvFreightTip = (TextView) bindings[59];
        this.tvInter = (TextView) bindings[26];
        this.tvInterCount = (TextView) bindings[42];
        this.tvInterTotal = (TextView) bindings[62];
        this.tvInterZ = (TextView) bindings[27];
        this.tvMoney = (TextView) bindings[29];
        this.tvMoneyTotal = (TextView) bindings[65];
        this.tvMoneyY = (TextView) bindings[30];
        this.tvPhone = (TextView) bindings[5];
        this.tvRecipients = (TextView) bindings[8];
        this.tvRmbCount = (TextView) bindings[47];
        this.tvStockCount = (TextView) bindings[34];
        this.tvStockMoney = (TextView) bindings[36];
        this.tvSubCount = (TextView) bindings[52];
        this.tvTip = (TextView) bindings[2];
        this.tvTip1 = (TextView) bindings[3];
        this.tvTip10 = (TextView) bindings[46];
        // Reads slot 50, which is R.id.tv_tip_10, not the R.id.tv_tip10 view held in tvTip10.
        this.tvTip101 = (TextView) bindings[50];
        this.tvTip11 = (TextView) bindings[51];
        this.tvTip12 = (TextView) bindings[53];
        this.tvTip13 = (TextView) bindings[55];
        this.tvTip14 = (TextView) bindings[56];
        this.tvTip15 = (TextView) bindings[58];
        this.tvTip16 = (TextView) bindings[60];
        // tvTip17 comes from slot 63 and tvTip19 from slot 66; there is no tvTip18 field because
        // no id maps to such a view.
        this.tvTip17 = (TextView) bindings[63];
        this.tvTip19 = (TextView) bindings[66];
        this.tvTip2 = (TextView) bindings[4];
        this.tvTip3 = (TextView) bindings[33];
        this.tvTip4 = (TextView) bindings[37];
        this.tvTip5 = (TextView) bindings[39];
        this.tvTip6 = (TextView) bindings[41];
        this.tvTip7 = (TextView) bindings[43];
        this.tvTip8 = (TextView) bindings[45];
        this.tvTip9 = (TextView) bindings[48];
        this.tvTitle = (TextView) bindings[22];
        // Typed only as View because the vertical line is used as a plain divider with no widget
        // API.
        this.verticalLine = (View) bindings[6];
        // Links the root view to this binding so that DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind, even though executeBindings will
        // have nothing to bind.
        invalidateAll();
    }

    /**
     * With no includes, invalidation only sets the flag under the lock and then asks for a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending work exists exactly when the flag is nonzero; the flag is read under the same lock
     * that guards its writes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every variable id is rejected by returning false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are bound, so a change notification never causes a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag under the lock; the copied value is never used, because the layout
     * has no expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, then passes the root through bind so its
     * tag is checked.
     */
    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_confirm, null, false), bindingComponent);
    }

    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When a parent is given, DataBindingUtil.inflate builds the binding and the result is cast to
     * this type.
     */
    public static ActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityOrderConfirmBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order_confirm, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default DataBindingComponent, which is the same one the other overloads pass when
     * none is given.
     */
    public static ActivityOrderConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's root tag. Any other view, including
        // one with a null tag, raises a RuntimeException that shows the tag it found.
        if ("layout/activity_order_confirm_0".equals(view.getTag())) {
            return new ActivityOrderConfirmBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
