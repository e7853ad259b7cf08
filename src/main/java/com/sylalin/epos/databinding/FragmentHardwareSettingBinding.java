/*
 * Binds the fragment_hardware_setting layout to a FrameLayout container and a Material TabLayout
 * under a LinearLayout root. Both inflate paths end in bind, which finds both views or throws a
 * NullPointerException carrying the first missing resource name; only then is the binding built.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.sylalin.epos.R;

public final class FragmentHardwareSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TabLayout theTitleTabs;

  private FragmentHardwareSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull TabLayout theTitleTabs) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.theTitleTabs = theTitleTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHardwareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHardwareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own LinearLayout rather than parent;
    // attaching happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hardware_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHardwareSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The resource id is layout_container while the field is layoutContainer, so searching
      // layouts for the field name finds nothing.
      id = R.id.layout_container;
      FrameLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.theTitleTabs;
      TabLayout theTitleTabs = rootView.findViewById(id);
      if (theTitleTabs == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentHardwareSettingBinding((LinearLayout) rootView, layoutContainer,
          theTitleTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
