/*
 * Binds the settings layout, whose root is a FrameLayout, to a list view and a text view. inflate
 * builds R.layout.fragment_settings and passes its root to bind. bind fails with
 * NullPointerException naming the first id it cannot find.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both fields are final and non-null after bind, and they refer to views inside rootView.
   */
  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final TextView theNoGrantTextView;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull ListView theItemListView,
      @NonNull TextView theNoGrantTextView) {
    this.rootView = rootView;
    this.theItemListView = theItemListView;
    this.theNoGrantTextView = theNoGrantTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, reaches bind. The parent is added to only
    // when attachToParent is true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If both views were missing, theItemListView is checked first and is the one named in the
    // exception.
    missingId: {
      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theNoGrantTextView;
      TextView theNoGrantTextView = rootView.findViewById(id);
      if (theNoGrantTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentSettingsBinding((FrameLayout) rootView, theItemListView,
          theNoGrantTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
