/*
 * Gives typed access to the views of the activity_main layout. It also wraps one included section
 * in its own LayoutSaleNavigationBinding instead of exposing that section's children here. bind
 * looks up each id under the root, stops at the first one that is absent, and hands the included
 * section to the nested binding's bind before building this binding. The inflate methods only
 * create the tree and delegate to bind, so every path to an instance goes through these checks.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView theMoreImageView;

  @NonNull
  public final LinearLayout theMoreLayout;

  @NonNull
  public final TextView theMoreTextView;

  @NonNull
  public final ListView theNavListView;

  /**
   * This field holds a nested binding, not a View, so views inside the included section are
   * reached through it.
   */
  @NonNull
  public final LayoutSaleNavigationBinding theNavigationLayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView theMoreImageView,
      @NonNull LinearLayout theMoreLayout, @NonNull TextView theMoreTextView,
      @NonNull ListView theNavListView, @NonNull LayoutSaleNavigationBinding theNavigationLayout) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.theMoreImageView = theMoreImageView;
    this.theMoreLayout = theMoreLayout;
    this.theMoreTextView = theMoreTextView;
    this.theNavListView = theNavListView;
    this.theNavigationLayout = theNavigationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams for that parent without
    // attaching it; a non-null parent is needed below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The view is looked up by fragment_container_view while the field is named
      // fragmentContainerView, so searching the layout for the field name will not find the view.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.theMoreImageView;
      ImageView theMoreImageView = (ImageView) rootView.findViewById(id);
      if (theMoreImageView == null) {
        break missingId;
      }

      id = R.id.theMoreLayout;
      LinearLayout theMoreLayout = (LinearLayout) rootView.findViewById(id);
      if (theMoreLayout == null) {
        break missingId;
      }

      id = R.id.theMoreTextView;
      TextView theMoreTextView = (TextView) rootView.findViewById(id);
      if (theMoreTextView == null) {
        break missingId;
      }

      id = R.id.theNavListView;
      ListView theNavListView = (ListView) rootView.findViewById(id);
      if (theNavListView == null) {
        break missingId;
      }

      id = R.id.theNavigationLayout;
      // The included section is fetched as a plain View because only its presence is checked here;
      // its type and contents are left to the nested bind.
      View theNavigationLayout = rootView.findViewById(id);
      if (theNavigationLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups under this view. Only a missing theNavigationLayout
      // itself is reported through the id message below.
      LayoutSaleNavigationBinding binding_theNavigationLayout = LayoutSaleNavigationBinding.bind(theNavigationLayout);

      // All six lookups succeeded, and the nested binding exists, before this binding is built.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, fragmentContainerView,
          theMoreImageView, theMoreLayout, theMoreTextView, theNavListView,
          binding_theNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
