/*
 * Concrete binding for item_network_state. mapBindings fills a three-slot array, with the root
 * LinearLayout in slot 0 and the two ids in slots 1 and 2, which the constructor passes up.
 * Without variables or expressions, mDirtyFlags only records whether a rebind is due.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NetworkItemBindingImpl extends NetworkItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // These slot numbers must match the indices read in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.nordario.doctorapp.R.id.progress_bar, 1);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.error_msg, 2);
  }

  private final LinearLayout mboundView0;

  /**
   * Every bit is set at first; invalidateAll in the constructor cuts it to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public NetworkItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NetworkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ProgressBar) bindings[1],
        (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The last step, after the views are stored: schedules the first bind.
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
    // Clearing the flag is all a rebind does here, after which hasPendingBindings reports false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No binding expressions to evaluate.
  }
}
