/*
 * Inflates the dialog_fragment_global_pay layout and keeps typed references to nine of its
 * descendants: text views, two edit texts, a ListView and a NumberKeyboardEx. Both inflate
 * overloads end in bind, which finds the views by id one after another. bind then passes them to
 * the private constructor with the root cast to LinearLayout. A missing view stops the lookups at
 * once and raises NullPointerException carrying that view's resource name, so no partial binding
 * is ever returned.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class DialogFragmentGlobalPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theChgTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final TextView theMemoTextView;

  /**
   * Declared with the project's own keyboard view class. If the layout puts a different view class
   * under this id, the assignment in bind fails with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final EditText theShouldPayEditText;

  @NonNull
  public final TextView theShouldPayTextView;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Called only from bind, once all nine views are known to be non-null.
   */
  private DialogFragmentGlobalPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theChgTextView,
      @NonNull EditText theInputEditText, @NonNull ListView theItemListView,
      @NonNull TextView theMemoTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull EditText theShouldPayEditText, @NonNull TextView theShouldPayTextView,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theChgTextView = theChgTextView;
    this.theInputEditText = theInputEditText;
    this.theItemListView = theItemListView;
    this.theMemoTextView = theMemoTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theShouldPayEditText = theShouldPayEditText;
    this.theShouldPayTextView = theShouldPayTextView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGlobalPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGlobalPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, if given, only shapes the root's layout params, and the
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_global_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGlobalPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in declaration order, each overwriting id first. A break leaves id pointing
    // at the view that failed; for instance a missing ListView with the first three present leaves
    // id as R.id.theItemListView.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theChgTextView;
      TextView theChgTextView = ViewBindings.findChildViewById(rootView, id);
      if (theChgTextView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = ViewBindings.findChildViewById(rootView, id);
      if (theItemListView == null) {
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

      id = R.id.theShouldPayEditText;
      EditText theShouldPayEditText = ViewBindings.findChildViewById(rootView, id);
      if (theShouldPayEditText == null) {
        break missingId;
      }

      id = R.id.theShouldPayTextView;
      TextView theShouldPayTextView = ViewBindings.findChildViewById(rootView, id);
      if (theShouldPayTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a LinearLayout; getRoot returns this
      // same instance.
      return new DialogFragmentGlobalPayBinding((LinearLayout) rootView, theCancelTextView,
          theChgTextView, theInputEditText, theItemListView, theMemoTextView, theNumberKeyboard,
          theShouldPayEditText, theShouldPayTextView, theTitleTextView);
    }
    // For example, com.sylalin.epos:id/theNumberKeyboard when the keyboard view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message concatenates the fixed prefix with the resource name, giving one line that names
    // the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
