/*
 * Concrete binding for others_community_fragment_new. The static table gives the seven ids slots 1
 * to 7, mapBindings fills an eight-slot array from one walk of the view tree with the root
 * RelativeLayout at 0, and the constructor casts each slot to its view type and passes it up.
 * There are no variables or expressions, so a rebind only clears the dirty flag.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.victor.loading.rotate.RotateLoading;

public class OthersCommunityFragmentBindingImpl extends OthersCommunityFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers must line up with the casts in the private constructor, e.g. slot 3 is cast
    // to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.nordario.doctorapp.R.id.editText_search, 1);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.clear_search, 2);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.other_community_recycler, 3);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.tv_no_panels, 4);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.btnaddPanel, 5);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.add_panel, 6);
    sViewsWithIds.put(com.nordario.doctorapp.R.id.rotateloading_main, 7);
  }

  private final RelativeLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public OthersCommunityFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private OthersCommunityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (EditText) bindings[1],
        (ImageView) bindings[2],
        (RecyclerView) bindings[3],
        (TextView) bindings[4],
        (Button) bindings[5],
        (FloatingActionButton) bindings[6],
        (RotateLoading) bindings[7]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first bind once all the views are stored.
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

  /**
   * No observable fields are tracked, so no change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Synchronized with invalidateAll and hasPendingBindings, which read and write the same flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No binding expressions to evaluate.
  }
}
