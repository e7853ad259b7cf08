/*
 * Binds the layout dialog_fragment_select_pub_plan to a LinearLayout root plus two Buttons, a
 * ListView and a TextView held in public final fields. The inflate overloads produce the root
 * view, and bind resolves the four children by ID before building the object through its private
 * constructor. A missing child ends in an exception rather than a partly filled binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSelectPubPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final ListView thePlanListView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSelectPubPlanBinding(@NonNull LinearLayout rootView,
      @NonNull Button theCancelButton, @NonNull Button theConfirmButton,
      @NonNull ListView thePlanListView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theConfirmButton = theConfirmButton;
    this.thePlanListView = thePlanListView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectPubPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_select_pub_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.theCancelButton;
      // findViewById searches rootView and all its descendants. If the view with this ID is not a
      // Button, the assignment throws ClassCastException instead of reaching the null check.
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.thePlanListView;
      ListView thePlanListView = rootView.findViewById(id);
      if (thePlanListView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it runs only after all four
      // lookups have succeeded.
      return new DialogFragmentSelectPubPlanBinding((LinearLayout) rootView, theCancelButton,
          theConfirmButton, thePlanListView, theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail when bind is called, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
