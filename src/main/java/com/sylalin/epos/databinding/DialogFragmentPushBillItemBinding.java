/*
 * Holds fixed references to the views of the push bill item dialog layout, whose root is a
 * RelativeLayout. Control always flows from inflate into bind. Bind looks up thirteen children by
 * ID and builds the binding only when every one exists. Otherwise it stops at the first missing ID
 * and throws, so a caller either gets a binding with every view present or an exception naming the
 * absent view. The two list views and the two cancel controls are separate IDs, each checked on
 * its own.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPushBillItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the inflated root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout theActionLayout;

  @NonNull
  public final EditText theBillNoEditText;

  @NonNull
  public final RecyclerView theBillNoRecyclerView;

  @NonNull
  public final Button theCancelButton;

  /**
   * Separate from theCancelButton, with its own ID; both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ImageButton theCancelImageButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final TextView theItemCodeLabel;

  /**
   * A second RecyclerView, distinct from theBillNoRecyclerView; the two are matched by ID, never
   * by position or type.
   */
  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final ImageButton theSearchButton;

  @NonNull
  public final RelativeLayout theSearchLayout;

  @NonNull
  public final CheckBox theSelectAllCheckBox;

  @NonNull
  public final LinearLayout theSelectAllLayout;

  @NonNull
  public final TextView theToolbarTextView;

  /**
   * Only bind calls this, after confirming that each argument is non-null.
   */
  private DialogFragmentPushBillItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout theActionLayout, @NonNull EditText theBillNoEditText,
      @NonNull RecyclerView theBillNoRecyclerView, @NonNull Button theCancelButton,
      @NonNull ImageButton theCancelImageButton, @NonNull Button theConfirmButton,
      @NonNull TextView theItemCodeLabel, @NonNull RecyclerView theItemRecyclerView,
      @NonNull ImageButton theSearchButton, @NonNull RelativeLayout theSearchLayout,
      @NonNull CheckBox theSelectAllCheckBox, @NonNull LinearLayout theSelectAllLayout,
      @NonNull TextView theToolbarTextView) {
    this.rootView = rootView;
    this.theActionLayout = theActionLayout;
    this.theBillNoEditText = theBillNoEditText;
    this.theBillNoRecyclerView = theBillNoRecyclerView;
    this.theCancelButton = theCancelButton;
    this.theCancelImageButton = theCancelImageButton;
    this.theConfirmButton = theConfirmButton;
    this.theItemCodeLabel = theItemCodeLabel;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theSearchButton = theSearchButton;
    this.theSearchLayout = theSearchLayout;
    this.theSelectAllCheckBox = theSelectAllCheckBox;
    this.theSelectAllLayout = theSelectAllLayout;
    this.theToolbarTextView = theToolbarTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container: the root's layout_ attributes are dropped, and the
   * caller must attach the returned view itself.
   */
  @NonNull
  public static DialogFragmentPushBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params even when attachToParent is false; passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static DialogFragmentPushBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_push_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view already inflated from this layout; the root must be a RelativeLayout, or the cast
   * at construction throws ClassCastException.
   */
  @NonNull
  public static DialogFragmentPushBillItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.theActionLayout;
      LinearLayout theActionLayout = ViewBindings.findChildViewById(rootView, id);
      // The lookups happen strictly in this order, so when several views are missing, only the
      // earliest one in the sequence is reported.
      if (theActionLayout == null) {
        break missingId;
      }

      id = R.id.theBillNoEditText;
      EditText theBillNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoEditText == null) {
        break missingId;
      }

      id = R.id.theBillNoRecyclerView;
      RecyclerView theBillNoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoRecyclerView == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCancelImageButton;
      ImageButton theCancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelImageButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theItemCodeLabel;
      TextView theItemCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeLabel == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      ImageButton theSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theSearchLayout;
      RelativeLayout theSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (theSearchLayout == null) {
        break missingId;
      }

      id = R.id.theSelectAllCheckBox;
      CheckBox theSelectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theSelectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.theSelectAllLayout;
      LinearLayout theSelectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (theSelectAllLayout == null) {
        break missingId;
      }

      id = R.id.theToolbarTextView;
      TextView theToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first twelve lookups succeed and this one fails, id equals
      // R.id.theToolbarTextView when the block is left, and the views already found are discarded.
      if (theToolbarTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found.
      return new DialogFragmentPushBillItemBinding((RelativeLayout) rootView, theActionLayout,
          theBillNoEditText, theBillNoRecyclerView, theCancelButton, theCancelImageButton,
          theConfirmButton, theItemCodeLabel, theItemRecyclerView, theSearchButton, theSearchLayout,
          theSelectAllCheckBox, theSelectAllLayout, theToolbarTextView);
    }
    // Id holds the ID of the lookup that failed, because the break comes right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path; the caller receives a NullPointerException whose message
    // carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
