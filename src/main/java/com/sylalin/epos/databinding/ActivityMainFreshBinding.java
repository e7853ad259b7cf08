/*
 * Binds the activity_main_fresh layout to typed fields: inflate builds the view tree, then bind
 * looks up each required child by id and fails with a NullPointerException naming the first one
 * missing. The binding holds the root LinearLayout, the fragment container and the navigation
 * list, and callers pass getRoot to the activity as its content view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Typed handles to the views of the activity_main_fresh layout: the navigation list of the fresh
 * edition and the container its screens are shown in.
 */
public final class ActivityMainFreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ListView theNavListView;

  private ActivityMainFreshBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ListView theNavListView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.theNavListView = theNavListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFreshBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML get no parent to build layout
    // params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, because inflating with attach set returns
    // the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_main_fresh, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainFreshBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still holding that view's id, so the
    // message below names the first lookup that failed.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.theNavListView;
      ListView theNavListView = (ListView) rootView.findViewById(id);
      if (theNavListView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityMainFreshBinding((LinearLayout) rootView, fragmentContainerView,
          theNavListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
