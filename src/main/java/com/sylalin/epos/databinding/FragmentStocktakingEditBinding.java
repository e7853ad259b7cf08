/*
 * Binds the fragment_stocktaking_edit layout, whose root is a RelativeLayout, to seven typed,
 * final child fields. The inflate methods create the view tree and pass its root to bind. bind
 * looks up each child in a fixed order and throws at the first one it cannot find. Only a complete
 * set reaches the private constructor, which just stores them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class FragmentStocktakingEditBinding implements ViewBinding {
  /**
   * The inflated layout's outermost view. bind casts it to RelativeLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theMemoTextView;

  /**
   * NumberKeyboardEx is a custom class from com.sylalin.util. A view of another class under this
   * id fails with a ClassCastException inside bind.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final Button theReWeightButton;

  /**
   * Only bind calls this, and only after all seven lookups have found a view, so each field is
   * non-null.
   */
  private FragmentStocktakingEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theCancelButton, @NonNull LinearLayout theContentLayout,
      @NonNull EditText theInputEditText, @NonNull TextView theItemNameTextView,
      @NonNull TextView theMemoTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull Button theReWeightButton) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theContentLayout = theContentLayout;
    this.theInputEditText = theInputEditText;
    this.theItemNameTextView = theItemNameTextView;
    this.theMemoTextView = theMemoTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theReWeightButton = theReWeightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStocktakingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStocktakingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root, not the parent.
    // It adds the root itself afterwards, which throws if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_stocktaking_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStocktakingEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. The
    // success path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.theCancelButton;
      ImageButton theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theMemoTextView;
      TextView theMemoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theMemoTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardEx theNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theReWeightButton;
      Button theReWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (theReWeightButton == null) {
        break missingId;
      }

      // The root cast happens after every child lookup, so a wrong root type shows up as a
      // ClassCastException only once all seven children have been found.
      return new FragmentStocktakingEditBinding((RelativeLayout) rootView, theCancelButton,
          theContentLayout, theInputEditText, theItemNameTextView, theMemoTextView,
          theNumberKeyboard, theReWeightButton);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
