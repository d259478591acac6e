/*
 * Keeps field references to the four text views under the root LinearLayout of
 * activity_close_money. A static table gives each view id a slot from 1 to 4, and the constructor
 * has mapBindings walk the root once into a 5-slot array, then casts each slot to its field. The
 * bind factories verify the root's layout tag before constructing; the inflate overloads inflate
 * the layout and pass it on. No variables are bound, so the dirty flag only tracks a pending
 * rebind.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

public class ActivityCloseMoneyBinding extends ViewDataBinding
{
  /**
   * Null since the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 sets every bit, so the binding counts as pending before its first rebind.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  public final TextView topToolbarLeft;
  public final TextView tvName;
  public final TextView tvNextHome;
  public final TextView tvNextOrder;

  /**
   * Slots run 1 to 4 because slot 0 is the root; each number must equal the index cast in the
   * constructor.
   */
  static
  {
    sViewsWithIds.put(R.id.top_toolbar_left, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_next_home, 3);
    sViewsWithIds.put(R.id.tv_next_order, 4);
  }

  public ActivityCloseMoneyBinding(android.databinding.DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // 5 is the root plus four ids; a view not found leaves its slot, and its field, null.
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // The layout tag is cleared once it has been read, so a second direct bind on this view
    // throws.
    this.mboundView0.setTag(null);
    this.topToolbarLeft = ((TextView)bindings[1]);
    this.tvName = ((TextView)bindings[2]);
    this.tvNextHome = ((TextView)bindings[3]);
    this.tvNextOrder = ((TextView)bindings[4]);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind.
    invalidateAll();
  }

  public static ActivityCloseMoneyBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloseMoneyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // A view without a tag fails too, as equals on null is false.
    if (!"layout/activity_close_money_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ActivityCloseMoneyBinding(bindingComponent, view);
  }

  public static ActivityCloseMoneyBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloseMoneyBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // No parent is passed, so the root is returned detached.
    return bind(inflater.inflate(R.layout.activity_close_money, null, false), bindingComponent);
  }

  public static ActivityCloseMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCloseMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent)
  {
    return (ActivityCloseMoneyBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_close_money, parent, attachToParent, bindingComponent);
  }

  /**
   * Nothing is bound to the views, so a rebind only resets the flags under the lock.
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
   * True until executeBindings clears the flags after construction or invalidateAll.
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
      // Bit 1 is the only flag used; requestRebind follows outside the lock.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * No observable fields are bound, so it always returns false.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  /**
   * Refuses every variable id, since the layout declares none.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return false;
  }
}
