/*
 * Wraps the fragment_more_fun layout, which has a single required ListView; inflate builds the
 * tree and bind checks the list exists before creating the binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentMoreFunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView theItemListView;

  private FragmentMoreFunBinding(@NonNull LinearLayout rootView, @NonNull ListView theItemListView) {
    this.rootView = rootView;
    this.theItemListView = theItemListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreFunBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top element, which bind casts to
    // LinearLayout; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreFunBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      // Reached only when the list was found; a root that is not a LinearLayout throws here.
      return new FragmentMoreFunBinding((LinearLayout) rootView, theItemListView);
    }
    // With one lookup, id can only be theItemListView when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
