/*
 * Binds the activity_evaluate layout to typed fields: a title bar, two tab rows with their labels,
 * an unread-count text and a ViewPager. The id-to-slot table feeds mapBindings, which fills 12
 * slots that the constructor casts into the fields. Instances come from bind, which checks the
 * root tag, or from inflate. No layout variables exist, so a binding pass only resets the dirty
 * flags.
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

public class ActivityEvaluateBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Keys are view ids and values are slots 1 to 11; slot 0 is the root, found by its layout tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final LinearLayout llTab1;
  public final LinearLayout llTab2;
  /**
   * -1L marks every bit dirty, so a new binding reports pending work until its first pass.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  public final RelativeLayout rlEvaluated;
  public final RelativeLayout rlEvaluating;
  public final EaseTitleBar titleBar;
  public final TextView tvEvaluated;
  public final TextView tvEvaluating;
  public final TextView tvOrderTitleLine;
  public final TextView tvOrderTitleLine1;
  public final TextView unreadMsgNumber;
  public final ViewPager viewPager;
  
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.rl_evaluating, 2);
    sViewsWithIds.put(R.id.unread_msg_number, 3);
    sViewsWithIds.put(R.id.ll_tab_1, 4);
    sViewsWithIds.put(R.id.tv_evaluating, 5);
    sViewsWithIds.put(R.id.tv_order_title_line, 6);
    sViewsWithIds.put(R.id.rl_evaluated, 7);
    sViewsWithIds.put(R.id.ll_tab_2, 8);
    sViewsWithIds.put(R.id.tv_evaluated, 9);
    sViewsWithIds.put(R.id.tv_order_title_line1, 10);
    sViewsWithIds.put(R.id.view_pager, 11);
  }
  
  public ActivityEvaluateBinding(android.databinding.DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Twelve slots cover the root plus the eleven ids above; R.id.view_pager maps to 11, the
    // highest, and it becomes viewPager.
    Object[] bindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);
    llTab1 = ((LinearLayout)bindings[4]);
    llTab2 = ((LinearLayout)bindings[8]);
    mboundView0 = ((LinearLayout)bindings[0]);
    // Removes the layout marker tag from the root after mapping.
    mboundView0.setTag(null);
    rlEvaluated = ((RelativeLayout)bindings[7]);
    rlEvaluating = ((RelativeLayout)bindings[2]);
    titleBar = ((EaseTitleBar)bindings[1]);
    tvEvaluated = ((TextView)bindings[9]);
    tvEvaluating = ((TextView)bindings[5]);
    tvOrderTitleLine = ((TextView)bindings[6]);
    tvOrderTitleLine1 = ((TextView)bindings[10]);
    unreadMsgNumber = ((TextView)bindings[3]);
    viewPager = ((ViewPager)bindings[11]);
    // Attaches this binding to the root view, then flags a pass and schedules it.
    setRootTag(view);
    invalidateAll();
  }
  
  public static ActivityEvaluateBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // A missing, null or different tag fails this check and throws with the tag in the message.
    if (!"layout/activity_evaluate_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityEvaluateBinding(bindingComponent, view);
  }
  
  public static ActivityEvaluateBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflates without a parent, then binds through the tag check.
    return bind(inflater.inflate(R.layout.activity_evaluate, null, false), bindingComponent);
  }
  
  public static ActivityEvaluateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflation and binding are left to DataBindingUtil, whose result is cast to this type.
    return (ActivityEvaluateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_evaluate, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings()
  {
    // Nothing is bound to the views, so the pass only sets the flags to 0.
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
      // Any nonzero value, either the initial -1 or the 1 set by invalidateAll, means a pass is
      // still pending.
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
      // The flag is set under the lock; requestRebind runs after the lock is released.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Never reports a change, since no observable fields are tracked.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Rejects every variable id by returning false.
    return false;
  }
}
