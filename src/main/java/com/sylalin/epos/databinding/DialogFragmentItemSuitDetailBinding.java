/*
 * Binds the suit detail dialog layout to typed fields. inflate builds the tree from
 * R.layout.dialog_fragment_item_suit_detail and passes its root to bind. bind looks up eight
 * required views in a fixed order and throws with the missing view's resource name on the first
 * miss. A built instance holds only non-null, final references plus the RelativeLayout root.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentItemSuitDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout theActionLayout;

  @NonNull
  public final Button theConfirmButton;

  /**
   * The field's type, not its name, sets what bind expects. The view with this id must be an
   * ImageButton or a subclass, or the lookup throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ImageButton theExitImageView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView theRecyclerView;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentItemSuitDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout theActionLayout, @NonNull Button theConfirmButton,
      @NonNull ImageButton theExitImageView, @NonNull EditText theInputEditText,
      @NonNull LinearLayout theInputLayout, @NonNull RecyclerView theRecyclerView,
      @NonNull Button theSearchButton, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theActionLayout = theActionLayout;
    this.theConfirmButton = theConfirmButton;
    this.theExitImageView = theExitImageView;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theRecyclerView = theRecyclerView;
    this.theSearchButton = theSearchButton;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentItemSuitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemSuitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root, not parent, comes back for
    // bind. When attachToParent is true the root is then added by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_item_suit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentItemSuitDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss breaks to the throw below, with id set to the lookup that failed. Success returns
    // from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.theActionLayout;
      LinearLayout theActionLayout = rootView.findViewById(id);
      if (theActionLayout == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theExitImageView;
      ImageButton theExitImageView = rootView.findViewById(id);
      if (theExitImageView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theRecyclerView;
      RecyclerView theRecyclerView = rootView.findViewById(id);
      if (theRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, once all eight lookups have passed.
      return new DialogFragmentItemSuitDetailBinding((RelativeLayout) rootView, theActionLayout,
          theConfirmButton, theExitImageView, theInputEditText, theInputLayout, theRecyclerView,
          theSearchButton, theTitleTextView);
    }
    // Turns the saved id into its full resource name for the message. For example, when
    // theSearchButton is absent, the text ends in id/theSearchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
