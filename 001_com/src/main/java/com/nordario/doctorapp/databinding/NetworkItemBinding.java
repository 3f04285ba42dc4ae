/*
 * Gives typed, non-null access to the progress bar and error text of item_network_state, filled
 * once by the constructor; inflate returns the layout's concrete binding.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding of layout item_network_state (the views with an id, as data binding names them).
 */
public abstract class NetworkItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorMsg;

  /**
   * The views come from the subclass's binding slots 1 and 2.
   */
  protected NetworkItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView errorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.errorMsg = errorMsg;
  }

  @NonNull
  public static NetworkItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.nordario.doctorapp.R.layout.item_network_state, root, attachToRoot);
  }
}
