/*
 * Binds the single-shop order row, whose root is the RelativeLayout exposed as rlSingleShop rather
 * than a private root field. Alongside the root it binds eleven identified views covering the shop
 * block, image, title, classification, count and payment figures. The constructor resolves all of
 * them in one mapBindings pass and requests a rebind, while bind guards construction by checking
 * the root's layout tag. Since the layout declares no variables, executeBindings only clears the
 * dirty flag, and callers set the view contents.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ItemOrderSingleShopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Eleven ids map to slots 1 to 11; slot 0 stays for the root, which is why rlSingleShop is
     * read from bindings[0].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivImage;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start; it is guarded by the lock
     * on this.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout llPayInfo;
    public final RelativeLayout rlShop;
    public final RelativeLayout rlSingleShop;
    public final TextView tvAdd;
    public final TextView tvClassify;
    public final TextView tvCount;
    public final TextView tvInter;
    public final TextView tvInterZ;
    public final TextView tvMoney;
    public final TextView tvMoneyY;
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.rl_shop, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_classify, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
        sViewsWithIds.put(R.id.ll_pay_info, 6);
        sViewsWithIds.put(R.id.tv_inter, 7);
        sViewsWithIds.put(R.id.tv_inter_z, 8);
        sViewsWithIds.put(R.id.tv_add, 9);
        sViewsWithIds.put(R.id.tv_money, 10);
        sViewsWithIds.put(R.id.tv_money_y, 11);
    }

    public ItemOrderSingleShopBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 12 slots are the eleven mapped ids plus the root; for example, R.id.tv_money_y maps
        // to 11, the highest index read below.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[2];
        this.llPayInfo = (LinearLayout) bindings[6];
        this.rlShop = (RelativeLayout) bindings[1];
        this.rlSingleShop = (RelativeLayout) bindings[0];
        // The public root field has its layout tag cleared here, so a later bind on the same view
        // throws and code reading the tag of rlSingleShop sees null.
        this.rlSingleShop.setTag(null);
        this.tvAdd = (TextView) bindings[9];
        this.tvClassify = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[5];
        this.tvInter = (TextView) bindings[7];
        this.tvInterZ = (TextView) bindings[8];
        this.tvMoney = (TextView) bindings[10];
        this.tvMoneyY = (TextView) bindings[11];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind right after construction.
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
                // Stays true from construction until executeBindings resets the flag to 0, and
                // becomes true again after each invalidateAll.
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables and returns false for every id.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The lock makes reading and resetting the flag one step with respect to a concurrent
            // invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemOrderSingleShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderSingleShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflating under root goes through the library, which returns this binding class for
        // item_order_single_shop; attachToRoot decides whether the view is added to root.
        return (ItemOrderSingleShopBinding) DataBindingUtil.inflate(inflater, R.layout.item_order_single_shop, root, attachToRoot, bindingComponent);
    }

    public static ItemOrderSingleShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderSingleShopBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false give a detached root, which bind must still accept
        // by its tag.
        return bind(inflater.inflate(R.layout.item_order_single_shop, null, false), bindingComponent);
    }

    public static ItemOrderSingleShopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderSingleShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_order_single_shop_0" passes; a null tag fails equals and
        // leads to the exception.
        if ("layout/item_order_single_shop_0".equals(view.getTag())) {
            return new ItemOrderSingleShopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
