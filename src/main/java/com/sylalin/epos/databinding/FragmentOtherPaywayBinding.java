/*
 * Wraps the fragment_other_payway layout, whose one required child is a GridView; inflate builds
 * the tree and bind checks the grid exists before creating the binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentOtherPaywayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView theItemGridView;

  private FragmentOtherPaywayBinding(@NonNull LinearLayout rootView,
      @NonNull GridView theItemGridView) {
    this.rootView = rootView;
    this.theItemGridView = theItemGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherPaywayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherPaywayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top element for bind's
    // LinearLayout cast; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_other_payway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherPaywayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.theItemGridView;
      GridView theItemGridView = rootView.findViewById(id);
      if (theItemGridView == null) {
        break missingId;
      }

      // Reached only when the grid was found; a root that is not a LinearLayout throws here.
      return new FragmentOtherPaywayBinding((LinearLayout) rootView, theItemGridView);
    }
    // With a single lookup, id can only be theItemGridView when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
