/*
 * Typed, non-null fields for the seven views with ids in others_community_fragment_new: a search
 * box, a clear icon, a list, an empty-state text, two add controls and a spinner. The constructor
 * sets them once, and inflate returns the layout's concrete binding.
 */
package com.nordario.doctorapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.victor.loading.rotate.RotateLoading;

/**
 * Binding of layout others_community_fragment_new (the views with an id, as data binding names them).
 */
public abstract class OthersCommunityFragmentBinding extends ViewDataBinding {
  /**
   * The field order matches both the constructor parameters and the subclass's slots 1 to 7.
   */
  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final RecyclerView otherCommunityRecycler;

  @NonNull
  public final TextView tvNoPanels;

  @NonNull
  public final Button btnaddPanel;

  @NonNull
  public final FloatingActionButton addPanel;

  @NonNull
  public final RotateLoading rotateloadingMain;

  /**
   * _localFieldCount goes to the base class unchanged; it counts the observable fields the
   * subclass tracks.
   */
  protected OthersCommunityFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText editTextSearch, ImageView clearSearch, RecyclerView otherCommunityRecycler, TextView tvNoPanels, Button btnaddPanel, FloatingActionButton addPanel, RotateLoading rotateloadingMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextSearch = editTextSearch;
    this.clearSearch = clearSearch;
    this.otherCommunityRecycler = otherCommunityRecycler;
    this.tvNoPanels = tvNoPanels;
    this.btnaddPanel = btnaddPanel;
    this.addPanel = addPanel;
    this.rotateloadingMain = rotateloadingMain;
  }

  @NonNull
  public static OthersCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.nordario.doctorapp.R.layout.others_community_fragment_new, root, attachToRoot);
  }
}
