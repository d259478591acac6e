/*
 * Gives typed fields for the views of activity_customer_service: a title bar, two header groups
 * each with a title, an underline and an unread badge, and a ViewPager. The constructor has
 * mapBindings fill an 11-slot array from the id table, casts each slot to its field, and then
 * finds the second badge by searching inside one header group, because both badges share an id.
 * The bind factories check the root's layout tag before constructing, and the inflate overloads
 * inflate the layout and pass it on. No variables are bound, so the dirty flag only records
 * whether a rebind is pending.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityCustomerServiceBinding extends ViewDataBinding
{
  /**
   * Null because no layouts are included.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 1 to 10 of the array read in the constructor. Slot 0 is the root.
   * Both badges carry unread_msg_number, so only slot 3 is mapped by id; slot 7 stays empty.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 marks every bit dirty, so a new binding reports pending work.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  public final RelativeLayout rlRecode;
  public final RelativeLayout rlService;
  public final EaseTitleBar titleBar;
  public final TextView tvOrderTitleLine;
  public final TextView tvOrderTitleLine1;
  public final TextView tvRecord;
  public final TextView tvService;
  public final TextView unreadMsgNumber;
  public final TextView unreadMsgNumber1;
  public final ViewPager viewPager;

  /**
   * Each slot number must match the index cast in the constructor. For example, unreadMsgNumber
   * reads slot 3; unreadMsgNumber1 is found under rl_recode instead.
   */
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.rl_service, 2);
    sViewsWithIds.put(R.id.unread_msg_number, 3);
    sViewsWithIds.put(R.id.tv_service, 4);
    sViewsWithIds.put(R.id.tv_order_title_line, 5);
    sViewsWithIds.put(R.id.rl_recode, 6);
    sViewsWithIds.put(R.id.tv_record, 8);
    sViewsWithIds.put(R.id.tv_order_title_line1, 9);
    sViewsWithIds.put(R.id.view_pager, 10);
  }

  public ActivityCustomerServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // The size must exceed the highest slot, 10, so 11 slots are allocated even though only nine
    // ids are listed.
    Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // Clears the root's layout tag once mapping is done, so a direct bind on this view afterwards
    // throws.
    this.mboundView0.setTag(null);
    this.rlRecode = ((RelativeLayout)bindings[6]);
    this.rlService = ((RelativeLayout)bindings[2]);
    this.titleBar = ((EaseTitleBar)bindings[1]);
    this.tvOrderTitleLine = ((TextView)bindings[5]);
    // The fields ending in 1 come from the second group of slots (6 to 9). The plain names come
    // from the first group (2 to 5). The second badge shares the first one's id, so it is looked
    // up in its own group.
    this.tvOrderTitleLine1 = ((TextView)bindings[9]);
    this.tvRecord = ((TextView)bindings[8]);
    this.tvService = ((TextView)bindings[4]);
    this.unreadMsgNumber = ((TextView)bindings[3]);
    // Must run after rlRecode is assigned above, since the search starts from it; the search
    // covers only that subtree, and the field is null if no view there has the id.
    this.unreadMsgNumber1 = ((TextView)this.rlRecode.findViewById(R.id.unread_msg_number));
    this.viewPager = ((ViewPager)bindings[10]);
    // Stores this binding on the root so the library can find it from the view.
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind.
    invalidateAll();
  }

  public static ActivityCustomerServiceBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCustomerServiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // The tag must be the layout name plus _0; a null tag fails, since equals on null is false.
    if (!"layout/activity_customer_service_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ActivityCustomerServiceBinding(bindingComponent, view);
  }

  public static ActivityCustomerServiceBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCustomerServiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflated with no parent, so the root is returned detached.
    return bind(inflater.inflate(R.layout.activity_customer_service, null, false), bindingComponent);
  }

  public static ActivityCustomerServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCustomerServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent)
  {
    // Whether the root is attached depends on attachToParent, and DataBindingUtil handles it.
    return (ActivityCustomerServiceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_customer_service, parent, attachToParent, bindingComponent);
  }

  /**
   * No variables feed these views, so a rebind only reads and resets the flags under the lock.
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
   * True from construction or invalidateAll until executeBindings resets the flags.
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
      // 1 is the only bit this class sets; requestRebind is called once the lock is released.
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
   * Returns false for every id, so callers learn the layout takes no variables.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return false;
  }
}
