/*
 * Provides typed access to the views of dialog_fragment_select_pub_plan_stander: a LinearLayout
 * root, cancel and confirm Buttons, a ListView and two TextViews. inflate creates the hierarchy
 * from the layout resource and hands it to bind. bind resolves all five children and builds the
 * binding, or throws naming the first ID it could not find. Because every field is final, none can
 * be reassigned once the binding is built.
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

public final class DialogFragmentSelectPubPlanStanderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final ListView thePlanListView;

  @NonNull
  public final TextView theTipTextView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSelectPubPlanStanderBinding(@NonNull LinearLayout rootView,
      @NonNull Button theCancelButton, @NonNull Button theConfirmButton,
      @NonNull ListView thePlanListView, @NonNull TextView theTipTextView,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theConfirmButton = theConfirmButton;
    this.thePlanListView = thePlanListView;
    this.theTipTextView = theTipTextView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectPubPlanStanderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanStanderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_select_pub_plan_stander, parent, false);
    // Attachment is done here with addView rather than by the inflater, so a non-null parent is
    // needed only when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanStanderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Exits via break at the first missing view, with id still set to that view's ID. Only a full
    // run through all five lookups reaches the return.
    missingId: {
      id = R.id.theCancelButton;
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

      id = R.id.theTipTextView;
      TextView theTipTextView = rootView.findViewById(id);
      if (theTipTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentSelectPubPlanStanderBinding((LinearLayout) rootView, theCancelButton,
          theConfirmButton, thePlanListView, theTipTextView, theTitleTextView);
    }
    // Converts the failed ID into a readable resource name for the message. If theTipTextView was
    // the lookup that returned null, for example, the name ends in id/theTipTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
