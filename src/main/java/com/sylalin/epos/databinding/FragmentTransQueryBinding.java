/*
 * Gives typed, non-null access to the views of the fragment_trans_query layout: the search field,
 * query button, online-query check box, the three list views, the pay-flow layout and four text
 * views. Both inflate overloads build the view tree and pass its root to bind, and bind can also
 * be called directly on a view already inflated from that layout. bind looks up each id once, in a
 * fixed order, and either returns an instance with every field set or throws. The private
 * constructor is reached only from bind, so no field of a returned binding is null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentTransQueryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView theBillNoListView;

  @NonNull
  public final TextView theNoGrantTextView;

  @NonNull
  public final CheckBox theOnlineQueryCheckBox;

  @NonNull
  public final LinearLayout thePayFlowLayout;

  @NonNull
  public final ListView thePayFlowListView;

  @NonNull
  public final TextView thePrintTextView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theSrcPriceHeaderTextView;

  @NonNull
  public final TextView theUploadTextView;

  /**
   * Private, so instances exist only through bind, which calls this only after all eleven lookups
   * have succeeded.
   */
  private FragmentTransQueryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView theBillNoListView, @NonNull TextView theNoGrantTextView,
      @NonNull CheckBox theOnlineQueryCheckBox, @NonNull LinearLayout thePayFlowLayout,
      @NonNull ListView thePayFlowListView, @NonNull TextView thePrintTextView,
      @NonNull Button theQueryButton, @NonNull ListView theSaleFlowListView,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theSrcPriceHeaderTextView,
      @NonNull TextView theUploadTextView) {
    this.rootView = rootView;
    this.theBillNoListView = theBillNoListView;
    this.theNoGrantTextView = theNoGrantTextView;
    this.theOnlineQueryCheckBox = theOnlineQueryCheckBox;
    this.thePayFlowLayout = thePayFlowLayout;
    this.thePayFlowListView = thePayFlowListView;
    this.thePrintTextView = thePrintTextView;
    this.theQueryButton = theQueryButton;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theSrcPriceHeaderTextView = theSrcPriceHeaderTextView;
    this.theUploadTextView = theUploadTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams and nothing is attached, so
    // the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, and that root is what bind needs; parent, when given, still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_trans_query, parent, false);
    // Attaching is done here instead, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransQueryBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block past the return. For example, if
    // theOnlineQueryCheckBox is absent, id is left at R.id.theOnlineQueryCheckBox, the two views
    // already found are dropped, and only that first missing id is reported.
    missingId: {
      id = R.id.theBillNoListView;
      // findViewById searches rootView and its descendants; a view that has this id but another
      // type fails the cast with ClassCastException instead of reaching the null check.
      ListView theBillNoListView = (ListView) rootView.findViewById(id);
      if (theBillNoListView == null) {
        break missingId;
      }

      id = R.id.theNoGrantTextView;
      TextView theNoGrantTextView = (TextView) rootView.findViewById(id);
      if (theNoGrantTextView == null) {
        break missingId;
      }

      id = R.id.theOnlineQueryCheckBox;
      CheckBox theOnlineQueryCheckBox = (CheckBox) rootView.findViewById(id);
      if (theOnlineQueryCheckBox == null) {
        break missingId;
      }

      id = R.id.thePayFlowLayout;
      LinearLayout thePayFlowLayout = (LinearLayout) rootView.findViewById(id);
      if (thePayFlowLayout == null) {
        break missingId;
      }

      id = R.id.thePayFlowListView;
      ListView thePayFlowListView = (ListView) rootView.findViewById(id);
      if (thePayFlowListView == null) {
        break missingId;
      }

      id = R.id.thePrintTextView;
      TextView thePrintTextView = (TextView) rootView.findViewById(id);
      if (thePrintTextView == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = (Button) rootView.findViewById(id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = (ListView) rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      id = R.id.theSearchTextEditText;
      EditText theSearchTextEditText = (EditText) rootView.findViewById(id);
      if (theSearchTextEditText == null) {
        break missingId;
      }

      id = R.id.theSrcPriceHeaderTextView;
      TextView theSrcPriceHeaderTextView = (TextView) rootView.findViewById(id);
      if (theSrcPriceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.theUploadTextView;
      TextView theUploadTextView = (TextView) rootView.findViewById(id);
      if (theUploadTextView == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here even though all the children were found.
      return new FragmentTransQueryBinding((LinearLayout) rootView, theBillNoListView,
          theNoGrantTextView, theOnlineQueryCheckBox, thePayFlowLayout, thePayFlowListView,
          thePrintTextView, theQueryButton, theSaleFlowListView, theSearchTextEditText,
          theSrcPriceHeaderTextView, theUploadTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the full resource name, such as "com.sylalin.epos:id/theQueryButton", instead
    // of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
