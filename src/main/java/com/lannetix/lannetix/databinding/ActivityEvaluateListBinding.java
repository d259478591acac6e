/*
 * Binds the activity_evaluate_list layout, which holds a title bar and a pull-to-refresh list, to
 * two typed fields. mapBindings fills three slots from the id table and the constructor casts
 * them. bind checks the root tag first, and the inflate overloads reach it directly or through
 * DataBindingUtil. Binding passes only reset the dirty flags, since the layout has no variables.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.lannetix.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityEvaluateListBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final PullToRefreshListView lv;
  /**
   * -1L makes the binding report pending work until its first pass clears the flags.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  public final EaseTitleBar titleBar;
  
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.lv, 2);
  }
  
  public ActivityEvaluateListBinding(android.databinding.DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Three slots: 0 for the root by its tag, 1 for R.id.title_bar and 2 for R.id.lv.
    Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
    lv = ((PullToRefreshListView)bindings[2]);
    mboundView0 = ((LinearLayout)bindings[0]);
    // The root's layout tag is cleared after mapping has used it.
    mboundView0.setTag(null);
    titleBar = ((EaseTitleBar)bindings[1]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static ActivityEvaluateListBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // Rejects any view whose tag is not this layout's root tag, including a null tag.
    if (!"layout/activity_evaluate_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityEvaluateListBinding(bindingComponent, view);
  }
  
  public static ActivityEvaluateListBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflates with no parent, then binds through the tag check.
    return bind(inflater.inflate(R.layout.activity_evaluate_list, null, false), bindingComponent);
  }
  
  public static ActivityEvaluateListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
  {
    return (ActivityEvaluateListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_evaluate_list, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings()
  {
    // Only sets the flags to 0; no view values are written.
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
      // True while the flags are nonzero, that is, from construction or invalidateAll until the
      // next pass.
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
      // Sets the only dirty bit under the lock, then schedules the pass outside it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are tracked, so this never reports a change.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Returns false for every id because the layout declares no variables.
    return false;
  }
}
