/*
 * Binds the activity_evaluate_detail layout to typed fields: a title bar, an avatar, name and time
 * texts, a star bar, a content text and a list. The constructor fills eight slots through
 * mapBindings using the id table and casts each slot into its field. bind checks the root tag
 * before building the binding, and the inflate overloads lead there or to DataBindingUtil. With no
 * variables, binding passes only clear the dirty state.
 */
package com.lannetix.lannetix.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.lannetix.view.CircleImageView;
import com.lannetix.view.MyListView;
import com.lannetix.view.StarBar;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class ActivityEvaluateDetailBinding
  extends ViewDataBinding
{
  /**
   * No included layouts, so mapBindings fills only this layout's own views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final TextView friendsCircleBodyItemContent;
  public final CircleImageView ivAvatar;
  public final MyListView listView;
  /**
   * Begins at -1L so that hasPendingBindings is true before the first pass.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  public final StarBar starBar;
  public final EaseTitleBar titleBar;
  public final TextView tvName;
  public final TextView tvTime;
  
  static
  {
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.iv_avatar, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_time, 4);
    sViewsWithIds.put(R.id.starBar, 5);
    sViewsWithIds.put(R.id.friends_circle_body_item_content, 6);
    sViewsWithIds.put(R.id.list_view, 7);
  }
  
  public ActivityEvaluateDetailBinding(android.databinding.DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // Array size 8 covers the root at slot 0 and ids at slots 1 to 7; R.id.starBar is keyed to 5,
    // so starBar reads bindings[5].
    Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
    friendsCircleBodyItemContent = ((TextView)bindings[6]);
    ivAvatar = ((CircleImageView)bindings[2]);
    listView = ((MyListView)bindings[7]);
    mboundView0 = ((RelativeLayout)bindings[0]);
    // Drops the layout marker tag from the root once mapping is done.
    mboundView0.setTag(null);
    starBar = ((StarBar)bindings[5]);
    titleBar = ((EaseTitleBar)bindings[1]);
    tvName = ((TextView)bindings[3]);
    tvTime = ((TextView)bindings[4]);
    setRootTag(view);
    invalidateAll();
  }
  
  public static ActivityEvaluateDetailBinding bind(View view)
  {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent)
  {
    // Throws unless the view carries this layout's root tag; a null tag also fails.
    if (!"layout/activity_evaluate_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityEvaluateDetailBinding(bindingComponent, view);
  }
  
  public static ActivityEvaluateDetailBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent)
  {
    // Inflates detached from any parent and passes the root to bind.
    return bind(inflater.inflate(R.layout.activity_evaluate_detail, null, false), bindingComponent);
  }
  
  public static ActivityEvaluateDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityEvaluateDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent)
  {
    return (ActivityEvaluateDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_evaluate_detail, root, attachToRoot, bindingComponent);
  }
  
  @Override
  protected void executeBindings()
  {
    // Clears the flags without touching any view, since the layout has no bound expressions.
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
      // Nonzero flags, either -1 from construction or 1 from invalidateAll, mean a pass is still
      // due.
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
      // The single dirty bit is set inside the lock, and the rebind is requested after it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // False because no observable fields exist to watch.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // No variable id is accepted; the result is always false.
    return false;
  }
}
