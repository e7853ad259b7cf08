/*
 * Binds the views of layout dialog_fragment_ai_study to final fields: two Buttons, three
 * TextViews, a RecyclerView and an ImageView under a LinearLayout root. The inflate overloads
 * inflate the layout without attaching it and pass the root to bind. bind looks up the seven ids
 * one after another and builds the instance only when all are found. The first absent id aborts
 * with a NullPointerException naming that resource. Nothing here sets listeners, adapters or
 * content; the caller does that through the public fields.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentAiStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theDeleteButton;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final RecyclerView theImageRecyclerView;

  @NonNull
  public final ImageView theImageView;

  @NonNull
  public final TextView theItemTextView;

  @NonNull
  public final Button theStudyButton;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Stores the views unchanged; all checks happen in bind before this runs.
   */
  private DialogFragmentAiStudyBinding(@NonNull LinearLayout rootView,
      @NonNull Button theDeleteButton, @NonNull TextView theExitTextView,
      @NonNull RecyclerView theImageRecyclerView, @NonNull ImageView theImageView,
      @NonNull TextView theItemTextView, @NonNull Button theStudyButton,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theDeleteButton = theDeleteButton;
    this.theExitTextView = theExitTextView;
    this.theImageRecyclerView = theImageRecyclerView;
    this.theImageView = theImageView;
    this.theItemTextView = theItemTextView;
    this.theStudyButton = theStudyButton;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAiStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAiStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; with true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_ai_study, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAiStudyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path below, with id still holding
    // the failing id.
    missingId: {
      id = R.id.theDeleteButton;
      Button theDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (theDeleteButton == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = ViewBindings.findChildViewById(rootView, id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theImageRecyclerView;
      // Only the reference is looked up; no adapter or layout manager is attached to this
      // RecyclerView here.
      RecyclerView theImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.theImageView;
      ImageView theImageView = ViewBindings.findChildViewById(rootView, id);
      if (theImageView == null) {
        break missingId;
      }

      id = R.id.theItemTextView;
      TextView theItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemTextView == null) {
        break missingId;
      }

      id = R.id.theStudyButton;
      Button theStudyButton = ViewBindings.findChildViewById(rootView, id);
      if (theStudyButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails with ClassCastException.
      return new DialogFragmentAiStudyBinding((LinearLayout) rootView, theDeleteButton,
          theExitTextView, theImageRecyclerView, theImageView, theItemTextView, theStudyButton,
          theTitleTextView);
    }
    // Produces, for example, "Missing required view with ID: com.sylalin.epos:id/theStudyButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
