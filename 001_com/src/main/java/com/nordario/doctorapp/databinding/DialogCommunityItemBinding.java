/*
 * Gives typed, non-null fields for the views of dialog_community_item, so callers need no
 * findViewById. inflate returns the concrete binding for the layout, and the fields are fixed once
 * by the constructor.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of layout dialog_community_item (the views with an id, as data binding names them).
 */
public abstract class DialogCommunityItemBinding extends ViewDataBinding {
  /**
   * Each field is the view with the matching id; the root view is not among them.
   */
  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvGroupType;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView raiseRequest;

  @NonNull
  public final ImageView ivShareIcon;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * come from the subclass's binding array, in slot order.
   */
  protected DialogCommunityItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llView, ImageView imageview, TextView tvName, TextView tvType, TextView tvGroupType, TextView tvAddress, TextView raiseRequest, ImageView ivShareIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llView = llView;
    this.imageview = imageview;
    this.tvName = tvName;
    this.tvType = tvType;
    this.tvGroupType = tvGroupType;
    this.tvAddress = tvAddress;
    this.raiseRequest = raiseRequest;
    this.ivShareIcon = ivShareIcon;
  }

  /**
   * DataBindingUtil picks the binding class registered for the layout and casts it to this type;
   * with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static DialogCommunityItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.nordario.doctorapp.R.layout.dialog_community_item, root, attachToRoot);
  }
}
