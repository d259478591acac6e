/*
 * Exposes the views of layout activity_evaluate_response_detail as public final fields: a title
 * bar, avatar, several text views, a share item block, a comment list and a bottom panel. The
 * constructor fills every field from one mapBindings pass over the root, keyed by the id-to-slot
 * table built in the static block. The layout has no variables and observes no fields, so
 * rebinding only moves mDirtyFlags between set and cleared. Instances come from the inflate and
 * bind methods, which all end in the tag-checked constructor path.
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
import com.lannetix.message.view.MessageCommentListView;
import com.lannetix.view.CircleImageView;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityEvaluateResponseDetailBinding extends ViewDataBinding {

    /**
     * Null because nothing is included into this layout, so every view is found within the root's
     * own tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Built once statically. Each of the 16 named views gets a unique slot from 1 to 16, which the
     * constructor's casts depend on.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView avatar;
    public final RelativeLayout bottomPop;
    public final LinearLayout commentLayout;
    public final MessageCommentListView comments;
    public final TextView loadedAll;
    public final LinearLayout ly;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final ImageView momentsShareItemImg;
    public final RelativeLayout momentsShareItemLayout;
    public final TextView momentsShareItemTitle;
    public final EaseTitleBar titleBar;
    public final TextView tvComment;
    public final TextView tvContent;
    public final TextView tvFrom;
    public final TextView tvNickname;
    public final TextView tvTimeMsg;
    public final TextView tvType;

    static {
        // Slot numbers have to match the indexes read in the constructor. If an entry is
        // renumbered here without changing the matching cast, the cast fails or the wrong view is
        // assigned.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.moments_share_item_layout, 6);
        sViewsWithIds.put(R.id.moments_share_item_img, 7);
        sViewsWithIds.put(R.id.moments_share_item_title, 8);
        sViewsWithIds.put(R.id.tv_time_msg, 9);
        sViewsWithIds.put(R.id.comment_layout, 10);
        sViewsWithIds.put(R.id.comments, 11);
        sViewsWithIds.put(R.id.tv_from, 12);
        sViewsWithIds.put(R.id.loaded_all, 13);
        sViewsWithIds.put(R.id.bottom_pop, 14);
        sViewsWithIds.put(R.id.ly, 15);
        sViewsWithIds.put(R.id.tv_comment, 16);

    }


    public ActivityEvaluateResponseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 as the count of observed fields, since nothing in this layout is observable.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array size is 17, which is 16 mapped views plus slot 0 for the root. If a new id is
        // added to sViewsWithIds, this size must grow with it.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[2];
        this.bottomPop = (RelativeLayout) bindings[14];
        this.commentLayout = (LinearLayout) bindings[10];
        // The slot-11 view is cast to MessageCommentListView, so the layout's comments view must
        // be of that type or a subclass.
        this.comments = (MessageCommentListView) bindings[11];
        this.loadedAll = (TextView) bindings[13];
        this.ly = (LinearLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The marker tag that bind() matched is removed from the root once the views have been
        // collected.
        this.mboundView0.setTag(null);
        this.momentsShareItemImg = (ImageView) bindings[7];
        this.momentsShareItemLayout = (RelativeLayout) bindings[6];
        this.momentsShareItemTitle = (TextView) bindings[8];
        // Fields are assigned in name order, not slot order. For example titleBar reads slot 1
        // while avatar reads slot 2.
        this.titleBar = (EaseTitleBar) bindings[1];
        this.tvComment = (TextView) bindings[16];
        this.tvContent = (TextView) bindings[5];
        this.tvFrom = (TextView) bindings[12];
        this.tvNickname = (TextView) bindings[3];
        this.tvTimeMsg = (TextView) bindings[9];
        this.tvType = (TextView) bindings[4];
        // Records this binding on the root and then schedules the first rebind through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns false for every id because the layout defines no variables to set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only this assignment sits inside the lock. requestRebind is called after the lock is
            // released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind has been requested but executeBindings has not yet run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityEvaluateResponseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEvaluateResponseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and may attach to root when attachToRoot is true. The
        // result is cast to this binding type.
        return (ActivityEvaluateResponseDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_evaluate_response_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityEvaluateResponseDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEvaluateResponseDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, so layout parameters from a parent are not applied
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_evaluate_response_detail, null, false), bindingComponent);
    }

    public static ActivityEvaluateResponseDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEvaluateResponseDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. A view from any other layout, or
        // one whose tag was already cleared, leads to the RuntimeException.
        if ("layout/activity_evaluate_response_detail_0".equals(view.getTag())) {
            return new ActivityEvaluateResponseDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No fields are watched, so this always reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the dirty state under the lock. Nothing is written to the views afterwards
            // because no data is bound.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
