/*
 * Binds the system log layout to its final fields. inflate builds R.layout.fragment_system_log and
 * passes the root to bind, which looks up each required view by id in declared order. bind
 * constructs the binding only when all are found. The first missing id stops binding with a
 * NullPointerException carrying that id's resource name. The object keeps only these references,
 * so reading its fields has no side effects.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A ViewBinding whose getRoot returns the root LinearLayout. It is built only via bind.
 */
public final class FragmentSystemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found inside the tree, distinct from rootView; both are typed LinearLayout but
   * refer to different views.
   */
  @NonNull
  public final LinearLayout maskLayout;

  @NonNull
  public final Button theDeleteButton;

  /**
   * The two EditText fields are separate views with separate ids; bind checks theInputEditText
   * early and theVerifyEditText last.
   */
  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final Button theSendButton;

  @NonNull
  public final Button theSendDataButton;

  @NonNull
  public final TextView theSizeTextView;

  @NonNull
  public final TextView theSuffixTextView;

  @NonNull
  public final EditText theVerifyEditText;

  private FragmentSystemLogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout maskLayout, @NonNull Button theDeleteButton,
      @NonNull EditText theInputEditText, @NonNull ListView theItemListView,
      @NonNull Button theSendButton, @NonNull Button theSendDataButton,
      @NonNull TextView theSizeTextView, @NonNull TextView theSuffixTextView,
      @NonNull EditText theVerifyEditText) {
    this.rootView = rootView;
    this.maskLayout = maskLayout;
    this.theDeleteButton = theDeleteButton;
    this.theInputEditText = theInputEditText;
    this.theItemListView = theItemListView;
    this.theSendButton = theSendButton;
    this.theSendDataButton = theSendDataButton;
    this.theSizeTextView = theSizeTextView;
    this.theSuffixTextView = theSuffixTextView;
    this.theVerifyEditText = theVerifyEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, so bind casts the right view.
    // Parent is used only for layout params at this point.
    View root = inflater.inflate(R.layout.fragment_system_log, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemLogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, and id then names it. For example, if theSendButton and
    // theSizeTextView were both absent, only theSendButton is reported, because it is checked
    // earlier.
    missingId: {
      id = R.id.maskLayout;
      LinearLayout maskLayout = rootView.findViewById(id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.theDeleteButton;
      Button theDeleteButton = rootView.findViewById(id);
      if (theDeleteButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theSendButton;
      Button theSendButton = rootView.findViewById(id);
      if (theSendButton == null) {
        break missingId;
      }

      id = R.id.theSendDataButton;
      Button theSendDataButton = rootView.findViewById(id);
      if (theSendDataButton == null) {
        break missingId;
      }

      id = R.id.theSizeTextView;
      TextView theSizeTextView = rootView.findViewById(id);
      if (theSizeTextView == null) {
        break missingId;
      }

      id = R.id.theSuffixTextView;
      TextView theSuffixTextView = rootView.findViewById(id);
      if (theSuffixTextView == null) {
        break missingId;
      }

      id = R.id.theVerifyEditText;
      EditText theVerifyEditText = rootView.findViewById(id);
      if (theVerifyEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all lookups pass.
      return new FragmentSystemLogBinding((LinearLayout) rootView, maskLayout, theDeleteButton,
          theInputEditText, theItemListView, theSendButton, theSendDataButton, theSizeTextView,
          theSuffixTextView, theVerifyEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails only by this exception and never returns null, so no partly bound object
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
