/*
 * Keeps direct references to the views of the dialogfragment_agz_return layout. Either inflate
 * method builds the tree and passes its root to bind, which finds 7 child views by ID and hands
 * them with the root to the private constructor. A missing view makes bind throw, so a built
 * binding always has all fields set, and they never change afterwards.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Created only through bind or inflate, because the constructor is private.
 */
public final class DialogfragmentAgzReturnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  /**
   * The binding holds only the RecyclerView; nothing in this class attaches an adapter to it.
   */
  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  private DialogfragmentAgzReturnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull LinearLayout theContentLabelLayout, @NonNull RecyclerView theItemRecyclerView,
      @NonNull Button theQueryButton, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theQueryButton = theQueryButton;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentAgzReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentAgzReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so root is the layout's own root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialogfragment_agz_return, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException; a
      // later bind failure still leaves root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentAgzReturnBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break keeps the failing ID. For example, if
      // theCancelTextView and theConfirmTextView resolve but theContentLabelLayout does not, the
      // message names theContentLabelLayout, and the remaining IDs are never checked.
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theContentLabelLayout;
      LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLabelLayout == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theSearchTextEditText;
      EditText theSearchTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSearchTextEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Reached only when all 7 lookups succeed; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new DialogfragmentAgzReturnBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, theContentLabelLayout, theItemRecyclerView, theQueryButton,
          theSearchTextEditText, theTitleTextView);
    }
    // The ID's full resource name goes into the NullPointerException message, so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
