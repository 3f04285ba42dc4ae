/*
 * Concrete binding for my_community_fragment. The static table gives the five ids slots 1 to 5,
 * mapBindings fills a six-slot array from the view tree with the root RelativeLayout in slot 0,
 * and the constructor hands the rest to the base class. The layout has no variables, so the dirty
 * flag only marks a pending rebind.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rotate.rotateviewlib.RotateWithoutBackground;

public class MyCommunityFragmentBindingImpl extends MyCommunityFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.nordario.doctorapp.R.id.my_community_recycler, 1);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.iv_no_panel, 2);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_no_panel, 3);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tvaddPanel, 4);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.rotateloading, 5);
  }

  private final RelativeLayout mboundView0;

  /**
   * Every bit is set until the constructor's invalidateAll reduces it to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MyCommunityFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MyCommunityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RecyclerView) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (RotateWithoutBackground) bindings[5]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first bind, after which executeBindings resets the flag to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No binding expressions to evaluate.
  }
}
