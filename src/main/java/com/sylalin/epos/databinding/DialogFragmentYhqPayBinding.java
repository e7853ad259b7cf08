/*
 * Binds the dialog_fragment_yhq_pay layout to typed view fields. bind resolves twelve child views
 * by id and builds the instance through the private constructor. The two inflate overloads differ
 * only in whether a parent is given and the root attached. No view is configured here, so text,
 * list adapters and click handling are left to whoever holds the binding. A missing id ends bind
 * with a NullPointerException naming that id, and the fields of a returned binding are never null.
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

public final class DialogFragmentYhqPayBinding implements ViewBinding {
  /**
   * Held privately and read only through getRoot. All the public fields below are views inside
   * this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final EditText thePayAmountEditText;

  @NonNull
  public final Button theQueryVipButton;

  @NonNull
  public final Button theQueryYhqButton;

  @NonNull
  public final Button theReadCardButton;

  /**
   * This EditText and theSearchYhqEditText share a type but are looked up by distinct ids, so
   * swapping the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final EditText theSearchVipEditText;

  @NonNull
  public final EditText theSearchYhqEditText;

  @NonNull
  public final TextView theTipTextView;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * All twelve views and the root are stored as given, with no copying or checks, because bind has
   * already rejected nulls.
   */
  private DialogFragmentYhqPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull ListView theItemListView,
      @NonNull EditText thePayAmountEditText, @NonNull Button theQueryVipButton,
      @NonNull Button theQueryYhqButton, @NonNull Button theReadCardButton,
      @NonNull EditText theSearchVipEditText, @NonNull EditText theSearchYhqEditText,
      @NonNull TextView theTipTextView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theItemListView = theItemListView;
    this.thePayAmountEditText = thePayAmountEditText;
    this.theQueryVipButton = theQueryVipButton;
    this.theQueryYhqButton = theQueryYhqButton;
    this.theReadCardButton = theReadCardButton;
    this.theSearchVipEditText = theSearchVipEditText;
    this.theSearchYhqEditText = theSearchYhqEditText;
    this.theTipTextView = theTipTextView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentYhqPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentYhqPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent is not allowed: inflation succeeds, but
    // parent.addView then throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_yhq_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentYhqPayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in id.
    int id;
    // Each findViewById result is cast to the declared local type. A view with the right id but a
    // different class, such as a TextView where a Button is expected, throws ClassCastException
    // rather than the missing-view error.
    missingId: {
      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.thePayAmountEditText;
      EditText thePayAmountEditText = rootView.findViewById(id);
      if (thePayAmountEditText == null) {
        break missingId;
      }

      id = R.id.theQueryVipButton;
      Button theQueryVipButton = rootView.findViewById(id);
      if (theQueryVipButton == null) {
        break missingId;
      }

      id = R.id.theQueryYhqButton;
      Button theQueryYhqButton = rootView.findViewById(id);
      if (theQueryYhqButton == null) {
        break missingId;
      }

      id = R.id.theReadCardButton;
      Button theReadCardButton = rootView.findViewById(id);
      if (theReadCardButton == null) {
        break missingId;
      }

      id = R.id.theSearchVipEditText;
      EditText theSearchVipEditText = rootView.findViewById(id);
      if (theSearchVipEditText == null) {
        break missingId;
      }

      id = R.id.theSearchYhqEditText;
      EditText theSearchYhqEditText = rootView.findViewById(id);
      if (theSearchYhqEditText == null) {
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

      // Reached only when all twelve lookups returned non-null. The root must also be a
      // LinearLayout or the cast throws ClassCastException.
      return new DialogFragmentYhqPayBinding((LinearLayout) rootView, theAmountTextView,
          theCancelTextView, theConfirmTextView, theItemListView, thePayAmountEditText,
          theQueryVipButton, theQueryYhqButton, theReadCardButton, theSearchVipEditText,
          theSearchYhqEditText, theTipTextView, theTitleTextView);
    }
    // Only the break paths lead here. The message carries the full resource name of the id held in
    // id, which makes the failure traceable to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
