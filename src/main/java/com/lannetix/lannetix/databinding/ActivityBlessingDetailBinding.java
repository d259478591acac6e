/*
 * Keeps direct references to the views of the activity_blessing_detail layout, so screens reach
 * them through fields rather than repeated lookups. The static table assigns each view id a slot
 * number; the constructor has mapBindings walk the root once, fill an array of 11 slots and cast
 * each slot into its field. The bind factories check the root's layout tag before constructing,
 * and the inflate overloads inflate the layout and hand it on. The layout binds no variables, so
 * the dirty-flag methods only record whether a rebind is still pending.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityBlessingDetailBinding extends ViewDataBinding
{
  /**
   * Null because the layout has no included layouts, so mapBindings has no include slots to fill.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Keyed by view id, with the slot index in the constructor's array as the value; filled once by
   * the static block below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final Button btn;
  public final ViewFlipper filpper;
  public final ImageView imgBigCard;
  public final LinearLayout llCardInfo;
  private final LinearLayout mboundView0;
  /**
   * Starts as -1, with every bit set, so a new binding counts as pending before invalidateAll
   * narrows it to 1.
   */
  private long mDirtyFlags = -1L;
  public final EaseTitleBar titleBar;
  public final TextView tvCardName1;
  public final TextView tvCardNumberTip;
  public final TextView tvLookPurse;
  public final TextView tvStatics;
  public final TextView tvSub;

  /**
   * Slot 0 is kept for the root, so ids take 1 to 10; renumbering an entry needs the same change
   * to its cast in the constructor, or the field gets the wrong view or a ClassCastException.
   */
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.filpper, 2);
    sViewsWithIds.put(R.id.tv_statics, 3);
    sViewsWithIds.put(R.id.ll_card_info, 4);
    sViewsWithIds.put(R.id.tv_sub, 5);
    sViewsWithIds.put(R.id.tv_card_number_tip, 6);
    sViewsWithIds.put(R.id.img_big_card, 7);
    sViewsWithIds.put(R.id.tv_card_name_1, 8);
    sViewsWithIds.put(R.id.btn, 9);
    sViewsWithIds.put(R.id.tv_look_purse, 10);
  }

  public ActivityBlessingDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // 11 is the root plus the ten ids above; a slot whose id is not found stays null, and so does
    // its field.
    Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.btn = ((Button)bindings[9]);
    this.filpper = ((ViewFlipper)bindings[2]);
    this.imgBigCard = ((ImageView)bindings[7]);
    this.llCardInfo = ((LinearLayout)bindings[4]);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // Clears the layout tag once it has been read; a later direct bind on this view then fails the
    // tag check and throws.
    this.mboundView0.setTag(null);
    this.titleBar = ((EaseTitleBar)bindings[1]);
    this.tvCardName1 = ((TextView)bindings[8]);
    this.tvCardNumberTip = ((TextView)bindings[6]);
    this.tvLookPurse = ((TextView)bindings[10]);
    this.tvStatics = ((TextView)bindings[3]);
    this.tvSub = ((TextView)bindings[5]);
    // Ties the root to this binding, so the library can find the binding from the view later.
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind.
    invalidateAll();
  }

  public static ActivityBlessingDetailBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // The check also fails when the view has no tag, because equals on null returns false.
    if (!"layout/activity_blessing_detail_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ActivityBlessingDetailBinding(bindingComponent, view);
  }

  public static ActivityBlessingDetailBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // No parent is passed, so the returned root is detached and gets no layout params from a
    // parent.
    return bind(inflater.inflate(R.layout.activity_blessing_detail, null, false), bindingComponent);
  }

  public static ActivityBlessingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent)
  {
    return (ActivityBlessingDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_blessing_detail, parent, attachToParent, bindingComponent);
  }

  /**
   * Run by the library during a rebind; with no variables there are no view values to set, so it
   * only resets the flags under the lock, which makes hasPendingBindings return false.
   */
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }

  /**
   * True from construction or any invalidateAll until executeBindings next runs.
   */
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean pending;
      if (this.mDirtyFlags != 0L)
        pending = true;
      else
        pending = false;
      return pending;
    }
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // 1 is the only bit this class uses; requestRebind is called after the lock is released.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * No observable fields are bound here, so every change report returns false and triggers
   * nothing.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  /**
   * Returns false for every id, which tells the caller this layout takes no variables.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return false;
  }
}
