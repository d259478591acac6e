/*
 * Holds typed references to the views of the activity_blessing_invatation layout, so the screen
 * reads them as fields. A static table maps nine view ids to slots 1 to 9, and the constructor has
 * mapBindings fill a 10-slot array from the root in a single pass before casting each slot into
 * place. The bind factories check the root's tag and then construct; the inflate overloads create
 * the layout first. The layout binds no variables, so the dirty flag only marks a rebind as
 * pending until the next execute clears it.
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

public class ActivityBlessingInvatationBinding extends ViewDataBinding
{
  /**
   * Null since this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the constructor's array; filled once by the static block.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final Button btn;
  public final ViewFlipper filpper;
  public final ImageView imgBigCard;
  public final LinearLayout llCardInfo;
  private final LinearLayout mboundView0;
  /**
   * -1 sets every bit, so the binding reports pending work from the moment it exists.
   */
  private long mDirtyFlags = -1L;
  public final EaseTitleBar titleBar;
  public final TextView tvCount;
  public final TextView tvLookPurse;
  public final TextView tvStatics;
  public final TextView tvSub;

  /**
   * The slots differ from the detail screen's table: here img_big_card is 6 and tv_count is 7.
   * Each number must match its cast in the constructor, or a field gets the wrong view or a
   * ClassCastException.
   */
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.filpper, 2);
    sViewsWithIds.put(R.id.tv_statics, 3);
    sViewsWithIds.put(R.id.ll_card_info, 4);
    sViewsWithIds.put(R.id.tv_sub, 5);
    sViewsWithIds.put(R.id.img_big_card, 6);
    sViewsWithIds.put(R.id.tv_count, 7);
    sViewsWithIds.put(R.id.btn, 8);
    sViewsWithIds.put(R.id.tv_look_purse, 9);
  }

  public ActivityBlessingInvatationBinding(android.databinding.DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // 10 covers the root in slot 0 plus nine ids; an id missing from the layout leaves a null
    // slot, and so a null field.
    Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.btn = ((Button)bindings[8]);
    this.filpper = ((ViewFlipper)bindings[2]);
    this.imgBigCard = ((ImageView)bindings[6]);
    this.llCardInfo = ((LinearLayout)bindings[4]);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // Clears the root's layout tag after mapping, so calling bind directly on this view again
    // throws.
    this.mboundView0.setTag(null);
    this.titleBar = ((EaseTitleBar)bindings[1]);
    this.tvCount = ((TextView)bindings[7]);
    this.tvLookPurse = ((TextView)bindings[9]);
    this.tvStatics = ((TextView)bindings[3]);
    this.tvSub = ((TextView)bindings[5]);
    // Stores this binding on the root so the library can look it up from the view.
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind.
    invalidateAll();
  }

  public static ActivityBlessingInvatationBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingInvatationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // A null or foreign tag fails here, since equals against null is false.
    if (!"layout/activity_blessing_invatation_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ActivityBlessingInvatationBinding(bindingComponent, view);
  }

  public static ActivityBlessingInvatationBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingInvatationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflated without a parent, so the root comes back detached.
    return bind(inflater.inflate(R.layout.activity_blessing_invatation, null, false), bindingComponent);
  }

  public static ActivityBlessingInvatationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBlessingInvatationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent)
  {
    // Attaching to the parent is left to DataBindingUtil and depends on attachToParent.
    return (ActivityBlessingInvatationBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_blessing_invatation, parent, attachToParent, bindingComponent);
  }

  /**
   * With no variables there is nothing to write to the views; the flags are read and reset under
   * the lock so pending state ends here.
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
   * Reports pending work from construction or invalidateAll until the next executeBindings.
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
      // Only bit 1 is ever set; requestRebind runs outside the lock.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * No observable fields are watched, so it always returns false.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  /**
   * Every variable id is refused with false, as the layout declares none.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return false;
  }
}
