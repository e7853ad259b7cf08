/*
 * Wraps the view tree of the dialog_fragment_more_function layout, holding its LinearLayout root
 * and one RecyclerView as typed fields. Callers get an instance in one of two ways: an inflate
 * overload builds the tree and hands it to bind, or they call bind on a tree inflated elsewhere.
 * Both paths end in bind's lookup, so an instance exists only when the RecyclerView was found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentMoreFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView theFunctionRecyclerView;

  private DialogFragmentMoreFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView theFunctionRecyclerView) {
    this.rootView = rootView;
    this.theFunctionRecyclerView = theFunctionRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without a parent to supply its layout params, and
    // it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. If
    // attachToParent is true, the root is added by hand, and parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMoreFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.theFunctionRecyclerView;
      RecyclerView theFunctionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theFunctionRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogFragmentMoreFunctionBinding((LinearLayout) rootView,
          theFunctionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
