/*
 * Binds the activity_customer_service_detail layout to typed fields so callers can reach each view
 * without searching the tree. The static table pairs each view id with a slot in an array. The
 * constructor has mapBindings walk the view tree once into 38 slots and casts each slot into its
 * field. bind and the two-argument inflate reach the constructor through a tag check; the
 * four-argument inflate hands the work to DataBindingUtil. The layout has no variables or observed
 * fields, so the dirty-flag methods only track whether a binding pass is pending, and that pass
 * writes nothing to the views.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.ServiceProgressLinearLayout;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityCustomerServiceDetailBinding
  extends ViewDataBinding
{
  /**
   * Null because the layout includes no other bound layouts, so mapBindings has no included
   * bindings to fill.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps a view id to its slot in the bindings array; slot 0 is absent because mapBindings places
   * the root there by its layout tag, not by id.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final LinearLayout llInfo1;
  public final LinearLayout llInfo2;
  public final LinearLayout llInfo3;
  public final ServiceProgressLinearLayout llServiceLayout;
  /**
   * Starts with every bit set (-1L), so hasPendingBindings reports true even before the
   * constructor's invalidateAll narrows the value to 1.
   */
  private long mDirtyFlags = -1L;
  /**
   * The root layout sits in slot 0; it has no entry in sViewsWithIds and is kept private.
   */
  private final RelativeLayout mboundView0;
  public final RelativeLayout rlInter;
  public final RelativeLayout rlReturnMoneyInfo;
  public final RelativeLayout rlRmb;
  public final RelativeLayout rlRmbFreight;
  public final EaseTitleBar titleBar;
  public final TextView tvCallPhone;
  public final TextView tvExtramoney;
  public final TextView tvInterCount;
  public final TextView tvProgress;
  public final TextView tvQuestionInfo;
  public final TextView tvQuestionTime;
  public final TextView tvRmbCount;
  public final TextView tvRmbFreightCount;
  public final TextView tvServiceId;
  public final TextView tvServiceInfo;
  public final TextView tvTip10;
  public final TextView tvTip11;
  public final TextView tvTip12;
  public final TextView tvTip13;
  public final TextView tvTip14;
  public final TextView tvTip15;
  public final TextView tvTip5;
  public final TextView tvTip6;
  public final TextView tvTip7;
  public final TextView tvTip8;
  public final TextView tvTip9;
  public final TextView tvTip91;
  public final View vLine1;
  public final View vLine2;
  public final View vLocationInfoLine;
  public final View vQuestionInfoLine;
  public final View vRefundInfoLine;
  public final View vServiceInfoLine;
  
  static
  {
    // Each slot must be unique and below 38, the array size passed to mapBindings; adding a view
    // here without raising that size would index past the end of the array.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.tv_service_id, 2);
    sViewsWithIds.put(R.id.tv_progress, 3);
    sViewsWithIds.put(R.id.ll_service_layout, 4);
    sViewsWithIds.put(R.id.rl_return_money_info, 5);
    sViewsWithIds.put(R.id.tv_tip_5, 6);
    sViewsWithIds.put(R.id.v_refund_info_line, 7);
    sViewsWithIds.put(R.id.rl_inter, 8);
    sViewsWithIds.put(R.id.tv_tip_6, 9);
    sViewsWithIds.put(R.id.tv_inter_count, 10);
    sViewsWithIds.put(R.id.tv_tip7, 11);
    sViewsWithIds.put(R.id.rl_rmb, 12);
    sViewsWithIds.put(R.id.tv_tip_8, 13);
    sViewsWithIds.put(R.id.tv_tip10, 14);
    sViewsWithIds.put(R.id.tv_rmb_count, 15);
    sViewsWithIds.put(R.id.tv_tip9, 16);
    sViewsWithIds.put(R.id.rl_rmb_freight, 17);
    // R.id.tv_tip_9 is a different id from R.id.tv_tip9 (slot 16); this one lands in slot 18 and
    // is read into tvTip91.
    sViewsWithIds.put(R.id.tv_tip_9, 18);
    sViewsWithIds.put(R.id.tv_tip11, 19);
    sViewsWithIds.put(R.id.tv_rmb_freight_count, 20);
    sViewsWithIds.put(R.id.tv_tip12, 21);
    sViewsWithIds.put(R.id.tv_extramoney, 22);
    sViewsWithIds.put(R.id.tv_tip_13, 23);
    sViewsWithIds.put(R.id.v_question_info_line, 24);
    sViewsWithIds.put(R.id.tv_question_info, 25);
    sViewsWithIds.put(R.id.tv_question_time, 26);
    sViewsWithIds.put(R.id.tv_tip_14, 27);
    sViewsWithIds.put(R.id.v_location_info_line, 28);
    sViewsWithIds.put(R.id.ll_info1, 29);
    sViewsWithIds.put(R.id.v_line1, 30);
    sViewsWithIds.put(R.id.ll_info2, 31);
    sViewsWithIds.put(R.id.v_line2, 32);
    sViewsWithIds.put(R.id.ll_info3, 33);
    sViewsWithIds.put(R.id.tv_call_phone, 34);
    sViewsWithIds.put(R.id.tv_tip_15, 35);
    sViewsWithIds.put(R.id.v_service_info_line, 36);
    sViewsWithIds.put(R.id.tv_service_info, 37);
  }
  
  /**
   * Passes 0 to the base class as the count of observed local fields, which matches onFieldChange
   * never reacting to a change.
   */
  public ActivityCustomerServiceDetailBinding(android.databinding.DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Walks the tree once and puts each view whose id is in sViewsWithIds at its slot;
    // R.id.tv_service_info is keyed to 37, so tvServiceInfo reads bindings[37].
    Object[] bindings = mapBindings(bindingComponent, view, 38, sIncludes, sViewsWithIds);
    llInfo1 = ((LinearLayout)bindings[29]);
    llInfo2 = ((LinearLayout)bindings[31]);
    llInfo3 = ((LinearLayout)bindings[33]);
    llServiceLayout = ((ServiceProgressLinearLayout)bindings[4]);
    mboundView0 = ((RelativeLayout)bindings[0]);
    // Clears the layout marker tag on the root once mapBindings has used it to find slot 0.
    mboundView0.setTag(null);
    rlInter = ((RelativeLayout)bindings[8]);
    rlReturnMoneyInfo = ((RelativeLayout)bindings[5]);
    rlRmb = ((RelativeLayout)bindings[12]);
    rlRmbFreight = ((RelativeLayout)bindings[17]);
    titleBar = ((EaseTitleBar)bindings[1]);
    tvCallPhone = ((TextView)bindings[34]);
    tvExtramoney = ((TextView)bindings[22]);
    tvInterCount = ((TextView)bindings[10]);
    tvProgress = ((TextView)bindings[3]);
    tvQuestionInfo = ((TextView)bindings[25]);
    tvQuestionTime = ((TextView)bindings[26]);
    tvRmbCount = ((TextView)bindings[15]);
    tvRmbFreightCount = ((TextView)bindings[20]);
    tvServiceId = ((TextView)bindings[2]);
    tvServiceInfo = ((TextView)bindings[37]);
    tvTip10 = ((TextView)bindings[14]);
    tvTip11 = ((TextView)bindings[19]);
    tvTip12 = ((TextView)bindings[21]);
    tvTip13 = ((TextView)bindings[23]);
    tvTip14 = ((TextView)bindings[27]);
    tvTip15 = ((TextView)bindings[35]);
    tvTip5 = ((TextView)bindings[6]);
    tvTip6 = ((TextView)bindings[9]);
    tvTip7 = ((TextView)bindings[11]);
    tvTip8 = ((TextView)bindings[13]);
    tvTip9 = ((TextView)bindings[16]);
    tvTip91 = ((TextView)bindings[18]);
    vLine1 = ((View)bindings[30]);
    vLine2 = ((View)bindings[32]);
    vLocationInfoLine = ((View)bindings[28]);
    vQuestionInfoLine = ((View)bindings[24]);
    vRefundInfoLine = ((View)bindings[7]);
    vServiceInfoLine = ((View)bindings[36]);
    // Stores this binding on the root view so a later lookup on that view can return it.
    // invalidateAll then sets the flags to 1 and schedules the first pass.
    setRootTag(view);
    invalidateAll();
  }
  
  public static ActivityCustomerServiceDetailBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityCustomerServiceDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // A view without this exact tag fails the equals test, and so does one with a null tag, so
    // only the root of this layout is accepted; anything else throws.
    if (!"layout/activity_customer_service_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCustomerServiceDetailBinding(bindingComponent, view);
  }
  
  public static ActivityCustomerServiceDetailBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityCustomerServiceDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflates with no parent and without attaching, then goes through the tag check in bind.
    return bind(inflater.inflate(R.layout.activity_customer_service_detail, null, false), bindingComponent);
  }
  
  public static ActivityCustomerServiceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityCustomerServiceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
  {
    // DataBindingUtil inflates under the given parent and returns the binding; the cast depends on
    // it returning the type for this layout.
    return (ActivityCustomerServiceDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_customer_service_detail, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings()
  {
    // Only clears the flags. With no variables there is nothing to write to the views, so a pass
    // just marks the binding clean.
    synchronized (this)
    {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      // Reports pending work from construction until executeBindings runs: -1 or 1 gives true, and
      // 0 after a pass gives false.
      if (mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Sets the single bit 1 rather than OR-ing in a mask, since it is the only flag. The lock is
      // released before requestRebind schedules executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Returns false because no observable fields are registered, so no field change can start a
    // rebind.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Returns false for every id, meaning this layout accepts no variables.
    return false;
  }
}
