/*
 * Builds the concrete binding for dialog_community_item. The static table maps each id to a slot,
 * mapBindings walks the view tree once to fill an array of those slots, and the constructor hands
 * slots 1 to 8 to the base fields. With no variables or expressions, the dirty flag only records
 * whether a rebind is pending.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogCommunityItemBindingImpl extends DialogCommunityItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root CardView, which has no entry in this table.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.nordario.doctorapp.R.id.ll_view, 1);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.imageview, 2);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_name, 3);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_type, 4);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_group_type, 5);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_address, 6);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.raise_request, 7);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.iv_share_icon, 8);
  }

  private final CardView mboundView0;

  /**
   * Starts with every bit set, then the constructor's invalidateAll narrows it to bit 0 before the
   * first bind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogCommunityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogCommunityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (ImageView) bindings[8]);
    this.mboundView0 = (CardView) bindings[0];
    // setRootTag then stores this binding on the root view so it can be looked up from the view
    // later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first bind; executeBindings then clears the flag, and hasPendingBindings turns
    // false.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No binding expressions to evaluate.
  }
}
