/*
 * Binds the dialog_fragment_sale_man layout to typed references for its four required child views
 * and its LinearLayout root. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or pass an already inflated tree straight to bind. bind looks up every child,
 * stops at the first one it cannot find and reports that view's resource name, and only when all
 * four are present builds the holder, whose fields never change afterwards.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class DialogFragmentSaleManBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final EditText theSaleManEditText;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSaleManBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull EditText theSaleManEditText, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theSaleManEditText = theSaleManEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSaleManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the view itself when asked; passing true with a null parent ends in a NullPointerException
   * from addView.
   */
  @NonNull
  public static DialogFragmentSaleManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_sale_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSaleManBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves the block id still
    // names the first view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardEx theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theSaleManEditText;
      EditText theSaleManEditText = rootView.findViewById(id);
      if (theSaleManEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new DialogFragmentSaleManBinding((LinearLayout) rootView, theCancelTextView,
          theNumberKeyboard, theSaleManEditText, theTitleTextView);
    }
    // Example: with no theNumberKeyboard view the block exits holding R.id.theNumberKeyboard, and
    // getResourceName turns it into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
