/*
 * Maps the app's four data-binding layouts to their binding classes for the Android data binding
 * library. A layout resource ID is first turned into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then match that layout's "layout/<name>_0" string
 * before a binding is created. The inner lookup classes answer the reverse questions, tag to
 * layout ID and BR ID to name, and collectDependencies adds the base adapters mapper from the
 * library.
 */
package com.nordario.doctorapp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.nordario.doctorapp.databinding.DialogCommunityItemBindingImpl;
import com.nordario.doctorapp.databinding.MyCommunityFragmentBindingImpl;
import com.nordario.doctorapp.databinding.NetworkItemBindingImpl;
import com.nordario.doctorapp.databinding.OthersCommunityFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGCOMMUNITYITEM = 1;

  private static final int LAYOUT_ITEMNETWORKSTATE = 2;

  private static final int LAYOUT_MYCOMMUNITYFRAGMENT = 3;

  private static final int LAYOUT_OTHERSCOMMUNITYFRAGMENTNEW = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the constants start at 1 and
   * callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordario.doctorapp.R.layout.dialog_community_item, LAYOUT_DIALOGCOMMUNITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordario.doctorapp.R.layout.item_network_state, LAYOUT_ITEMNETWORKSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordario.doctorapp.R.layout.my_community_fragment, LAYOUT_MYCOMMUNITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nordario.doctorapp.R.layout.others_community_fragment_new, LAYOUT_OTHERSCOMMUNITYFRAGMENTNEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout not in the table yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Views of these layouts must carry their layout tag; a view without one throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCOMMUNITYITEM: {
          // Only the exact tag listed in InnerLayoutIdLookup is accepted; any other tag throws,
          // even when the layout ID is right.
          if("layout/dialog_community_item_0".equals(tag)) {
            return new DialogCommunityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_community_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNETWORKSTATE: {
          if("layout/item_network_state_0".equals(tag)) {
            return new NetworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCOMMUNITYFRAGMENT: {
          if("layout/my_community_fragment_0".equals(tag)) {
            return new MyCommunityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_community_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHERSCOMMUNITYFRAGMENTNEW: {
          if("layout/others_community_fragment_new_0".equals(tag)) {
            return new OthersCommunityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for others_community_fragment_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked. Because the switch has no cases, a known layout with a
    // tag still ends in null, while an empty or null array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the layout table: "layout/my_community_fragment_0" gives
    // R.layout.my_community_fragment, and an unknown or null tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is known, as "_all"; SparseArray.get returns null for every other ID.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters module's mapper so that its layouts and IDs can be resolved as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_community_item_0", com.nordario.doctorapp.R.layout.dialog_community_item);
      sKeys.put("layout/item_network_state_0", com.nordario.doctorapp.R.layout.item_network_state);
      sKeys.put("layout/my_community_fragment_0", com.nordario.doctorapp.R.layout.my_community_fragment);
      sKeys.put("layout/others_community_fragment_new_0", com.nordario.doctorapp.R.layout.others_community_fragment_new);
    }
  }
}
