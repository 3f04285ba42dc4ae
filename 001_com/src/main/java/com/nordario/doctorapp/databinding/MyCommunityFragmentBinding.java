/*
 * Exposes the views of my_community_fragment that have an id as typed, non-null fields, set once
 * by the constructor; inflate returns the concrete subclass DataBindingUtil has registered for the
 * layout.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.rotate.rotateviewlib.RotateWithoutBackground;

/**
 * Binding of layout my_community_fragment (the views with an id, as data binding names them).
 */
public abstract class MyCommunityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myCommunityRecycler;

  @NonNull
  public final ImageView ivNoPanel;

  @NonNull
  public final TextView tvNoPanel;

  @NonNull
  public final TextView tvaddPanel;

  @NonNull
  public final RotateWithoutBackground rotateloading;

  /**
   * The views arrive from the subclass in the order of its id slots; the count argument is passed
   * on unchanged.
   */
  protected MyCommunityFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView myCommunityRecycler, ImageView ivNoPanel, TextView tvNoPanel, TextView tvaddPanel, RotateWithoutBackground rotateloading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myCommunityRecycler = myCommunityRecycler;
    this.ivNoPanel = ivNoPanel;
    this.tvNoPanel = tvNoPanel;
    this.tvaddPanel = tvaddPanel;
    this.rotateloading = rotateloading;
  }

  @NonNull
  public static MyCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.nordario.doctorapp.R.layout.my_community_fragment, root, attachToRoot);
  }
}
