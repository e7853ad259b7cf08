/*
 * Gives typed access to the eight views of the fragment_vip layout: five buttons, the input
 * EditText and its LinearLayout, and the item ListView. inflate builds the tree and passes its
 * root to bind. bind resolves each id in a fixed order and returns a binding only when all eight
 * are found; otherwise it throws, naming the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the LinearLayout that bind cast the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theChargeButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final Button theReadCardButton;

  @NonNull
  public final Button theScoreButton;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final Button theVipRegisterButton;

  /**
   * Private, so bind is the only caller. Five parameters are Buttons, so swapping any two of them,
   * here or in bind, still compiles but binds the wrong views.
   */
  private FragmentVipBinding(@NonNull LinearLayout rootView, @NonNull Button theChargeButton,
      @NonNull EditText theInputEditText, @NonNull LinearLayout theInputLayout,
      @NonNull ListView theItemListView, @NonNull Button theReadCardButton,
      @NonNull Button theScoreButton, @NonNull Button theSearchButton,
      @NonNull Button theVipRegisterButton) {
    this.rootView = rootView;
    this.theChargeButton = theChargeButton;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemListView = theItemListView;
    this.theReadCardButton = theReadCardButton;
    this.theScoreButton = theScoreButton;
    this.theSearchButton = theSearchButton;
    this.theVipRegisterButton = theVipRegisterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // For example, if theScoreButton is absent, five views are found and the sixth lookup breaks
    // out here with id at R.id.theScoreButton. theSearchButton and theVipRegisterButton are then
    // never looked up.
    missingId: {
      id = R.id.theChargeButton;
      // A view with this id but a class other than Button fails the cast with ClassCastException
      // instead of taking the null path.
      Button theChargeButton = (Button) rootView.findViewById(id);
      if (theChargeButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = (EditText) rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = (LinearLayout) rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = (ListView) rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theReadCardButton;
      Button theReadCardButton = (Button) rootView.findViewById(id);
      if (theReadCardButton == null) {
        break missingId;
      }

      id = R.id.theScoreButton;
      Button theScoreButton = (Button) rootView.findViewById(id);
      if (theScoreButton == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = (Button) rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theVipRegisterButton;
      Button theVipRegisterButton = (Button) rootView.findViewById(id);
      if (theVipRegisterButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all eight children
      // were found.
      return new FragmentVipBinding((LinearLayout) rootView, theChargeButton, theInputEditText,
          theInputLayout, theItemListView, theReadCardButton, theScoreButton, theSearchButton,
          theVipRegisterButton);
    }
    // id still holds the failed lookup, so the resource name identifies exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
