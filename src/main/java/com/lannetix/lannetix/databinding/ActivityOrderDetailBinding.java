/*
 * Gives code typed access to the views of the activity_order_detail layout, without binding any
 * data to them. A static table assigns each of 87 view ids a slot number. The constructor has the
 * base class walk the view tree into an 88-slot array, then casts each slot into a public final
 * field. The static inflate and bind methods are the ways in; each one either checks the root
 * view's tag before constructing or hands off to DataBindingUtil. The dirty-flag methods share one
 * long under the instance lock, and because no variables exist, a rebind only clears that long.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lannetix.lannetix.R;

public class ActivityOrderDetailBinding extends ViewDataBinding {
    
    /**
     * Null tells mapBindings that this layout has no included layouts whose bindings need mapping.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the array that mapBindings returns. The constructor
     * reads each field back from the same slot number, so the two lists must change together:
     * R.id.tv_confirm is put at 87 and tvConfirm reads bindings[87]. Slot 0 is never put here
     * because it holds the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 1 to 87 with no gaps, so the constructor asks mapBindings for 87 + 1 = 88
        // slots. A new id needs slot 88 and a matching increase in that count.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_paying_info, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.ll_pay_info_paying, 4);
        sViewsWithIds.put(R.id.tv_inter_paying, 5);
        sViewsWithIds.put(R.id.tv_inter_tip_paying, 6);
        sViewsWithIds.put(R.id.tv_add_paying, 7);
        sViewsWithIds.put(R.id.tv_money_paying, 8);
        sViewsWithIds.put(R.id.tv_money_tip_paying, 9);
        sViewsWithIds.put(R.id.rl_single_order, 10);
        sViewsWithIds.put(R.id.rl_delivery, 11);
        sViewsWithIds.put(R.id.tv_order_msg, 12);
        sViewsWithIds.put(R.id.rl_logistics_info, 13);
        sViewsWithIds.put(R.id.iv_logistics_icon, 14);
        sViewsWithIds.put(R.id.tv_logistics_time, 15);
        sViewsWithIds.put(R.id.tv_logistics_msg, 16);
        sViewsWithIds.put(R.id.rl_location_info, 17);
        sViewsWithIds.put(R.id.tv_tip_2, 18);
        sViewsWithIds.put(R.id.tv_recipients, 19);
        sViewsWithIds.put(R.id.tv_phone, 20);
        sViewsWithIds.put(R.id.tv_address, 21);
        sViewsWithIds.put(R.id.rl_mul_shop, 22);
        sViewsWithIds.put(R.id.ll_imgs, 23);
        sViewsWithIds.put(R.id.iv_image1, 24);
        sViewsWithIds.put(R.id.iv_image2, 25);
        sViewsWithIds.put(R.id.iv_image3, 26);
        sViewsWithIds.put(R.id.iv_image4, 27);
        sViewsWithIds.put(R.id.ll_count_info, 28);
        sViewsWithIds.put(R.id.tv_count_info, 29);
        sViewsWithIds.put(R.id.lv_mul_shop, 30);
        sViewsWithIds.put(R.id.rl_single_shop, 31);
        sViewsWithIds.put(R.id.rl_shop, 32);
        sViewsWithIds.put(R.id.iv_image, 33);
        sViewsWithIds.put(R.id.tv_title, 34);
        sViewsWithIds.put(R.id.tv_classify, 35);
        sViewsWithIds.put(R.id.tv_count, 36);
        sViewsWithIds.put(R.id.tv_exchange_order, 37);
        sViewsWithIds.put(R.id.ll_pay_info, 38);
        sViewsWithIds.put(R.id.tv_inter, 39);
        sViewsWithIds.put(R.id.tv_inter_tip, 40);
        sViewsWithIds.put(R.id.tv_add, 41);
        sViewsWithIds.put(R.id.tv_money, 42);
        sViewsWithIds.put(R.id.tv_money_tip, 43);
        sViewsWithIds.put(R.id.tv_extramoney, 44);
        sViewsWithIds.put(R.id.tv_tip_15, 45);
        sViewsWithIds.put(R.id.et_order_id, 46);
        sViewsWithIds.put(R.id.tv_tip_3, 47);
        sViewsWithIds.put(R.id.et_time_msg, 48);
        sViewsWithIds.put(R.id.ll_remark, 49);
        sViewsWithIds.put(R.id.tv_tip_12, 50);
        sViewsWithIds.put(R.id.tv_remark, 51);
        sViewsWithIds.put(R.id.ll_order_info_pay, 52);
        sViewsWithIds.put(R.id.tv_tip_14, 53);
        sViewsWithIds.put(R.id.et_pay_msg, 54);
        sViewsWithIds.put(R.id.rl_order_info_send, 55);
        sViewsWithIds.put(R.id.tv_tip_4, 56);
        sViewsWithIds.put(R.id.et_distribution_msg, 57);
        sViewsWithIds.put(R.id.rl_order_info_detail, 58);
        sViewsWithIds.put(R.id.tv_tip_5, 59);
        sViewsWithIds.put(R.id.rl_inter, 60);
        sViewsWithIds.put(R.id.tv_tip_6, 61);
        sViewsWithIds.put(R.id.tv_inter_count, 62);
        sViewsWithIds.put(R.id.tv_tip7, 63);
        sViewsWithIds.put(R.id.rl_rmb, 64);
        sViewsWithIds.put(R.id.tv_tip_8, 65);
        sViewsWithIds.put(R.id.tv_tip10, 66);
        sViewsWithIds.put(R.id.tv_rmb_count, 67);
        sViewsWithIds.put(R.id.tv_tip9, 68);
        sViewsWithIds.put(R.id.rl_sub, 69);
        sViewsWithIds.put(R.id.tv_tip_10, 70);
        sViewsWithIds.put(R.id.tv_tip11, 71);
        sViewsWithIds.put(R.id.tv_sub_count, 72);
        sViewsWithIds.put(R.id.tv_tip12, 73);
        sViewsWithIds.put(R.id.rl_freight, 74);
        sViewsWithIds.put(R.id.tv_tip_13, 75);
        sViewsWithIds.put(R.id.tv_tip14, 76);
        sViewsWithIds.put(R.id.tv_freight, 77);
        sViewsWithIds.put(R.id.tv_tip15, 78);
        sViewsWithIds.put(R.id.rl_order_info_total, 79);
        sViewsWithIds.put(R.id.tv_tip16, 80);
        sViewsWithIds.put(R.id.tv_inter_total, 81);
        sViewsWithIds.put(R.id.tv_tip17, 82);
        sViewsWithIds.put(R.id.tv_money_total, 83);
        sViewsWithIds.put(R.id.tv_tip19, 84);
        sViewsWithIds.put(R.id.rl_btn, 85);
        sViewsWithIds.put(R.id.tv_cancel, 86);
        sViewsWithIds.put(R.id.tv_confirm, 87);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView etDistributionMsg;
    /**
     * Declared and cast as TextView like the other et fields, so callers get only the TextView API
     * from it.
     */
    public final android.widget.TextView etOrderId;
    public final android.widget.TextView etPayMsg;
    public final android.widget.TextView etTimeMsg;
    public final android.widget.ImageView ivImage;
    public final android.widget.ImageView ivImage1;
    public final android.widget.ImageView ivImage2;
    public final android.widget.ImageView ivImage3;
    public final android.widget.ImageView ivImage4;
    public final android.widget.ImageView ivLogisticsIcon;
    /**
     * Cast to FrameLayout, not LinearLayout. If the layout changes this view's class, the cast in
     * the constructor throws ClassCastException.
     */
    public final android.widget.FrameLayout llCountInfo;
    public final android.widget.LinearLayout llImgs;
    public final android.widget.LinearLayout llOrderInfoPay;
    public final android.widget.LinearLayout llPayInfo;
    public final android.widget.LinearLayout llPayInfoPaying;
    public final android.widget.LinearLayout llPayingInfo;
    public final android.widget.LinearLayout llRemark;
    /**
     * This MyListView comes from the com.hyphenate.chatuidemo.adapter package. It is a different
     * class from the com.lannetix.view.MyListView used by ActivityPushCustomerServiceBinding.
     */
    public final com.hyphenate.chatuidemo.adapter.MyListView lvMulShop;
    /**
     * Private, unlike the other view fields; outside code reaches the root view through the base
     * class's getRoot().
     */
    private final android.widget.RelativeLayout rootContainer;
    /**
     * Cast to LinearLayout even though its neighbours are RelativeLayouts.
     */
    public final android.widget.LinearLayout rlBtn;
    public final android.widget.RelativeLayout rlDelivery;
    public final android.widget.RelativeLayout rlFreight;
    public final android.widget.RelativeLayout rlInter;
    public final android.widget.RelativeLayout rlLocationInfo;
    public final android.widget.RelativeLayout rlLogisticsInfo;
    public final android.widget.RelativeLayout rlMulShop;
    public final android.widget.RelativeLayout rlOrderInfoDetail;
    public final android.widget.RelativeLayout rlOrderInfoSend;
    public final android.widget.RelativeLayout rlOrderInfoTotal;
    public final android.widget.RelativeLayout rlRmb;
    public final android.widget.RelativeLayout rlShop;
    public final android.widget.RelativeLayout rlSingleOrder;
    public final android.widget.RelativeLayout rlSingleShop;
    public final android.widget.RelativeLayout rlSub;
    public final com.hyphenate.easeui.widget.EaseTitleBar titleBar;
    public final android.widget.TextView tvAdd;
    public final android.widget.TextView tvAddPaying;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvClassify;
    public final android.widget.TextView tvConfirm;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvCountInfo;
    public final android.widget.TextView tvExchangeOrder;
    public final android.widget.TextView tvExtramoney;
    public final android.widget.TextView tvFreight;
    public final android.widget.TextView tvInter;
    public final android.widget.TextView tvInterCount;
    public final android.widget.TextView tvInterPaying;
    public final android.widget.TextView tvInterTip;
    public final android.widget.TextView tvInterTipPaying;
    public final android.widget.TextView tvInterTotal;
    public final android.widget.TextView tvLogisticsMsg;
    public final android.widget.TextView tvLogisticsTime;
    public final android.widget.TextView tvMoney;
    public final android.widget.TextView tvMoneyPaying;
    public final android.widget.TextView tvMoneyTip;
    public final android.widget.TextView tvMoneyTipPaying;
    public final android.widget.TextView tvMoneyTotal;
    public final android.widget.TextView tvOrderMsg;
    public final android.widget.TextView tvPhone;
    public final android.widget.TextView tvRecipients;
    public final android.widget.TextView tvRemark;
    public final android.widget.TextView tvRmbCount;
    public final android.widget.TextView tvSubCount;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTip10;
    /**
     * Close ids get separate fields. tvTip10 reads slot 66, which the table gives to
     * R.id.tv_tip10. tvTip101 reads slot 70, which belongs to R.id.tv_tip_10. The tvTip121,
     * tvTip141 and tvTip151 pairs follow the same pattern.
     */
    public final android.widget.TextView tvTip101;
    public final android.widget.TextView tvTip11;
    public final android.widget.TextView tvTip12;
    public final android.widget.TextView tvTip121;
    public final android.widget.TextView tvTip13;
    public final android.widget.TextView tvTip14;
    public final android.widget.TextView tvTip141;
    public final android.widget.TextView tvTip15;
    public final android.widget.TextView tvTip151;
    public final android.widget.TextView tvTip16;
    public final android.widget.TextView tvTip17;
    public final android.widget.TextView tvTip19;
    public final android.widget.TextView tvTip2;
    public final android.widget.TextView tvTip3;
    public final android.widget.TextView tvTip4;
    public final android.widget.TextView tvTip5;
    public final android.widget.TextView tvTip6;
    public final android.widget.TextView tvTip7;
    public final android.widget.TextView tvTip8;
    public final android.widget.TextView tvTip9;
    public final android.widget.TextView tvTitle;

    /**
     * Expects a root that already passed the tag check in bind, or one reached through
     * DataBindingUtil. Every field is assigned before invalidateAll, so a rebind never sees an
     * unset field.
     */
    public ActivityOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 0 tells the base class this binding watches no observable fields, which
        // fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Collects the tagged root and each view listed in sViewsWithIds into the array, indexed
        // by slot. Any view the layout lacks would leave its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 88, sIncludes, sViewsWithIds);
        this.etDistributionMsg = (android.widget.TextView) bindings[57];
        this.etOrderId = (android.widget.TextView) bindings[46];
        this.etPayMsg = (android.widget.TextView) bindings[54];
        this.etTimeMsg = (android.widget.TextView) bindings[48];
        this.ivImage = (android.widget.ImageView) bindings[33];
        this.ivImage1 = (android.widget.ImageView) bindings[24];
        this.ivImage2 = (android.widget.ImageView) bindings[25];
        this.ivImage3 = (android.widget.ImageView) bindings[26];
        this.ivImage4 = (android.widget.ImageView) bindings[27];
        this.ivLogisticsIcon = (android.widget.ImageView) bindings[14];
        this.llCountInfo = (android.widget.FrameLayout) bindings[28];
        this.llImgs = (android.widget.LinearLayout) bindings[23];
        this.llOrderInfoPay = (android.widget.LinearLayout) bindings[52];
        this.llPayInfo = (android.widget.LinearLayout) bindings[38];
        this.llPayInfoPaying = (android.widget.LinearLayout) bindings[4];
        this.llPayingInfo = (android.widget.LinearLayout) bindings[2];
        this.llRemark = (android.widget.LinearLayout) bindings[49];
        this.lvMulShop = (com.hyphenate.chatuidemo.adapter.MyListView) bindings[30];
        // Slot 0 is the root view itself.
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked. A second bind on the same root therefore fails
        // the tag comparison and throws.
        this.rootContainer.setTag(null);
        this.rlBtn = (android.widget.LinearLayout) bindings[85];
        this.rlDelivery = (android.widget.RelativeLayout) bindings[11];
        this.rlFreight = (android.widget.RelativeLayout) bindings[74];
        this.rlInter = (android.widget.RelativeLayout) bindings[60];
        this.rlLocationInfo = (android.widget.RelativeLayout) bindings[17];
        this.rlLogisticsInfo = (android.widget.RelativeLayout) bindings[13];
        this.rlMulShop = (android.widget.RelativeLayout) bindings[22];
        this.rlOrderInfoDetail = (android.widget.RelativeLayout) bindings[58];
        this.rlOrderInfoSend = (android.widget.RelativeLayout) bindings[55];
        this.rlOrderInfoTotal = (android.widget.RelativeLayout) bindings[79];
        this.rlRmb = (android.widget.RelativeLayout) bindings[64];
        this.rlShop = (android.widget.RelativeLayout) bindings[32];
        this.rlSingleOrder = (android.widget.RelativeLayout) bindings[10];
        this.rlSingleShop = (android.widget.RelativeLayout) bindings[31];
        this.rlSub = (android.widget.RelativeLayout) bindings[69];
        this.titleBar = (com.hyphenate.easeui.widget.EaseTitleBar) bindings[1];
        this.tvAdd = (android.widget.TextView) bindings[41];
        this.tvAddPaying = (android.widget.TextView) bindings[7];
        this.tvAddress = (android.widget.TextView) bindings[21];
        this.tvCancel = (android.widget.TextView) bindings[86];
        this.tvClassify = (android.widget.TextView) bindings[35];
        this.tvConfirm = (android.widget.TextView) bindings[87];
        this.tvCount = (android.widget.TextView) bindings[36];
        this.tvCountInfo = (android.widget.TextView) bindings[29];
        this.tvExchangeOrder = (android.widget.TextView) bindings[37];
        this.tvExtramoney = (android.widget.TextView) bindings[44];
        this.tvFreight = (android.widget.TextView) bindings[77];
        this.tvInter = (android.widget.TextView) bindings[39];
        this.tvInterCount = (android.widget.TextView) bindings[62];
        this.tvInterPaying = (android.widget.TextView) bindings[5];
        this.tvInterTip = (android.widget.TextView) bindings[40];
        this.tvInterTipPaying = (android.widget.TextView) bindings[6];
        this.tvInterTotal = (android.widget.TextView) bindings[81];
        this.tvLogisticsMsg = (android.widget.TextView) bindings[16];
        this.tvLogisticsTime = (android.widget.TextView) bindings[15];
        this.tvMoney = (android.widget.TextView) bindings[42];
        this.tvMoneyPaying = (android.widget.TextView) bindings[8];
        this.tvMoneyTip = (android.widget.TextView) bindings[43];
        this.tvMoneyTipPaying = (android.widget.TextView) bindings[9];
        this.tvMoneyTotal = (android.widget.TextView) bindings[83];
        this.tvOrderMsg = (android.widget.TextView) bindings[12];
        this.tvPhone = (android.widget.TextView) bindings[20];
        this.tvRecipients = (android.widget.TextView) bindings[19];
        this.tvRemark = (android.widget.TextView) bindings[51];
        this.tvRmbCount = (android.widget.TextView) bindings[67];
        this.tvSubCount = (android.widget.TextView) bindings[72];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTip10 = (android.widget.TextView) bindings[66];
        this.tvTip101 = (android.widget.TextView) bindings[70];
        this.tvTip11 = (android.widget.TextView) bindings[71];
        this.tvTip12 = (android.widget.TextView) bindings[50];
        this.tvTip121 = (android.widget.TextView) bindings[73];
        this.tvTip13 = (android.widget.TextView) bindings[75];
        this.tvTip14 = (android.widget.TextView) bindings[53];
        this.tvTip141 = (android.widget.TextView) bindings[76];
        this.tvTip15 = (android.widget.TextView) bindings[45];
        this.tvTip151 = (android.widget.TextView) bindings[78];
        this.tvTip16 = (android.widget.TextView) bindings[80];
        this.tvTip17 = (android.widget.TextView) bindings[82];
        this.tvTip19 = (android.widget.TextView) bindings[84];
        this.tvTip2 = (android.widget.TextView) bindings[18];
        this.tvTip3 = (android.widget.TextView) bindings[47];
        this.tvTip4 = (android.widget.TextView) bindings[56];
        this.tvTip5 = (android.widget.TextView) bindings[59];
        this.tvTip6 = (android.widget.TextView) bindings[61];
        this.tvTip7 = (android.widget.TextView) bindings[63];
        this.tvTip8 = (android.widget.TextView) bindings[65];
        this.tvTip9 = (android.widget.TextView) bindings[68];
        this.tvTitle = (android.widget.TextView) bindings[34];
        // Records this binding on the root view, so the binding can be found again from the view.
        setRootTag(root);
        // Called last so the pending-rebind state is set only once the object is complete. This
        // also replaces the initial -1L flags with 0x1L.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with the single bit 0x1, then schedules a rebind. executeBindings
     * later clears the bit.
     */
    @Override
    public void invalidateAll() {
        // Takes the same lock as hasPendingBindings and executeBindings, so reads and writes of
        // mDirtyFlags from different threads stay consistent.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so any scheduling the base class does never runs while the lock
        // on this binding is held.
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has run. Any nonzero value counts,
     * whether it is the starting -1L or 0x1L.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every variableId, so no variable can be set on this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }



    /**
     * Always false: no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * There is nothing to push into the views, so a rebind only takes and clears the flags. After
     * it runs, hasPendingBindings returns false until invalidateAll is called again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock. An invalidateAll racing with
            // this call either completes first and gets cleared, or runs after and leaves the flag
            // set again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent and creates the view tree with no parent.
     */
    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        // Passing a null parent with attachToRoot false means the returned root is not attached to
        // anything; the caller must add it, for example as the activity's content view. bind then
        // checks its tag.
        return bind(inflater.inflate(R.layout.activity_order_detail, null, false), component);
    }
    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands inflation and binding to DataBindingUtil, which inflates the layout and returns its
     * binding. With attachToRoot true, the new view is also added to the given parent.
     */
    public static ActivityOrderDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, com.lannetix.lannetix.R.layout.activity_order_detail, root, attachToRoot, component);
    }
    /**
     * For a view tree created elsewhere; the default component is used.
     */
    public static ActivityOrderDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // The root must carry exactly this tag string. A view from another layout fails the check,
        // and so does one whose tag is null, since equals(null) is false; the message then ends in
        // "view:null".
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(component, view);
    }
}
