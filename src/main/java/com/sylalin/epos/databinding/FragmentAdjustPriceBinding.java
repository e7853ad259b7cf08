/*
 * Binds the fragment_adjust_price layout to typed view fields, including a NumberKeyboard view
 * from com.sylalin.util. inflate builds the tree from the layout and hands its root to bind. bind
 * finds twelve child views by id in a fixed order and passes them to the private constructor.
 * Nothing here sets values or wires the keyboard to any EditText; the binding only holds
 * references. A layout missing any id makes bind throw a NullPointerException naming the first
 * absent id, so callers never receive a binding with a null field.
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
import com.sylalin.util.NumberKeyboard;

public final class FragmentAdjustPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final EditText theNewMinPriceEditText;

  @NonNull
  public final EditText theNewPriceEditText;

  @NonNull
  public final EditText theNewVipPriceEditText;

  /**
   * A view of the project's own NumberKeyboard class, located by id like the platform widgets. The
   * layout must declare that class at this id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final NumberKeyboard theNumberKeyboard;

  @NonNull
  public final TextView theOriginMinPriceTextView;

  @NonNull
  public final TextView theOriginPriceTextView;

  @NonNull
  public final TextView theOriginVipPriceTextView;

  @NonNull
  public final Button theSearchButton;

  /**
   * Takes the root and all twelve views already resolved by bind. Only bind calls this, so no
   * argument is null.
   */
  private FragmentAdjustPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theConfirmTextView, @NonNull EditText theInputEditText,
      @NonNull LinearLayout theInputLayout, @NonNull ListView theItemListView,
      @NonNull EditText theNewMinPriceEditText, @NonNull EditText theNewPriceEditText,
      @NonNull EditText theNewVipPriceEditText, @NonNull NumberKeyboard theNumberKeyboard,
      @NonNull TextView theOriginMinPriceTextView, @NonNull TextView theOriginPriceTextView,
      @NonNull TextView theOriginVipPriceTextView, @NonNull Button theSearchButton) {
    this.rootView = rootView;
    this.theConfirmTextView = theConfirmTextView;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemListView = theItemListView;
    this.theNewMinPriceEditText = theNewMinPriceEditText;
    this.theNewPriceEditText = theNewPriceEditText;
    this.theNewVipPriceEditText = theNewVipPriceEditText;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theOriginMinPriceTextView = theOriginMinPriceTextView;
    this.theOriginPriceTextView = theOriginPriceTextView;
    this.theOriginVipPriceTextView = theOriginVipPriceTextView;
    this.theSearchButton = theSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjustPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdjustPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. If attachToParent is true it is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_adjust_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdjustPriceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in id.
    int id;
    // Lookups run top to bottom, so the order of this block decides which id is reported. For
    // example, missing both theNumberKeyboard and theSearchButton reports theNumberKeyboard.
    missingId: {
      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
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

      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theNewMinPriceEditText;
      EditText theNewMinPriceEditText = rootView.findViewById(id);
      if (theNewMinPriceEditText == null) {
        break missingId;
      }

      id = R.id.theNewPriceEditText;
      EditText theNewPriceEditText = rootView.findViewById(id);
      if (theNewPriceEditText == null) {
        break missingId;
      }

      id = R.id.theNewVipPriceEditText;
      EditText theNewVipPriceEditText = rootView.findViewById(id);
      if (theNewVipPriceEditText == null) {
        break missingId;
      }

      // This lookup is checked like the others. A NumberKeyboard missing from the layout stops
      // bind here, before the three origin TextViews and the search button are looked up.
      id = R.id.theNumberKeyboard;
      NumberKeyboard theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theOriginMinPriceTextView;
      TextView theOriginMinPriceTextView = rootView.findViewById(id);
      if (theOriginMinPriceTextView == null) {
        break missingId;
      }

      id = R.id.theOriginPriceTextView;
      TextView theOriginPriceTextView = rootView.findViewById(id);
      if (theOriginPriceTextView == null) {
        break missingId;
      }

      id = R.id.theOriginVipPriceTextView;
      TextView theOriginVipPriceTextView = rootView.findViewById(id);
      if (theOriginVipPriceTextView == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException if the layout root is another type.
      return new FragmentAdjustPriceBinding((LinearLayout) rootView, theConfirmTextView,
          theInputEditText, theInputLayout, theItemListView, theNewMinPriceEditText,
          theNewPriceEditText, theNewVipPriceEditText, theNumberKeyboard, theOriginMinPriceTextView,
          theOriginPriceTextView, theOriginVipPriceTextView, theSearchButton);
    }
    // Reached only by a break. The numeric id is turned into its resource name so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
