/*
 * Gives typed access to the views of the fragment_transaction_setting layout: four SwitchButton
 * toggles, five radio buttons and the pay-view-select LinearLayout. An instance comes either from
 * inflate, which builds the tree from the layout and hands its root to bind, or from bind called
 * on an existing view. bind resolves the ten ids in a fixed order. It either builds a binding with
 * every field set or throws on the first id it cannot find, so the fields of a returned binding
 * are never null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

public final class FragmentTransactionSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot and never reassigned, so it is the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton theAutoAddUpItemToggleButton;

  @NonNull
  public final RadioButton theBarcodeSaleRadioButton;

  @NonNull
  public final RadioButton theClassicalPayViewRadioButton;

  @NonNull
  public final SwitchButton theDownloadOnlyOneButton;

  @NonNull
  public final RadioButton theFacePayViewRadioButton;

  @NonNull
  public final SwitchButton theKeepSaleManButton;

  @NonNull
  public final LinearLayout thePayViewSelectLayout;

  @NonNull
  public final SwitchButton theScanMemCardBeforeSaleButton;

  @NonNull
  public final RadioButton theSelectItemSaleRadioButton;

  @NonNull
  public final RadioButton theSelectItemSupportImageSaleRadioButton;

  /**
   * Reached only from bind, once all ten views are found. The argument order must match the order
   * bind passes them in, because several parameters share a type and a swap would still compile.
   */
  private FragmentTransactionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton theAutoAddUpItemToggleButton,
      @NonNull RadioButton theBarcodeSaleRadioButton,
      @NonNull RadioButton theClassicalPayViewRadioButton,
      @NonNull SwitchButton theDownloadOnlyOneButton,
      @NonNull RadioButton theFacePayViewRadioButton,
      @NonNull SwitchButton theKeepSaleManButton, @NonNull LinearLayout thePayViewSelectLayout,
      @NonNull SwitchButton theScanMemCardBeforeSaleButton,
      @NonNull RadioButton theSelectItemSaleRadioButton,
      @NonNull RadioButton theSelectItemSupportImageSaleRadioButton) {
    this.rootView = rootView;
    this.theAutoAddUpItemToggleButton = theAutoAddUpItemToggleButton;
    this.theBarcodeSaleRadioButton = theBarcodeSaleRadioButton;
    this.theClassicalPayViewRadioButton = theClassicalPayViewRadioButton;
    this.theDownloadOnlyOneButton = theDownloadOnlyOneButton;
    this.theFacePayViewRadioButton = theFacePayViewRadioButton;
    this.theKeepSaleManButton = theKeepSaleManButton;
    this.thePayViewSelectLayout = thePayViewSelectLayout;
    this.theScanMemCardBeforeSaleButton = theScanMemCardBeforeSaleButton;
    this.theSelectItemSaleRadioButton = theSelectItemSaleRadioButton;
    this.theSelectItemSupportImageSaleRadioButton = theSelectItemSupportImageSaleRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which leaves placing getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_transaction_setting, parent, false);
    // Because attaching is done by hand, parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionSettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the missing view for the
    // error message.
    int id;
    // For example, if theKeepSaleManButton is not in the tree, the first five lookups succeed and
    // the sixth breaks out here with id set to R.id.theKeepSaleManButton. The last four lookups
    // are then never tried.
    missingId: {
      id = R.id.theAutoAddUpItemToggleButton;
      // A view of some other class that carries this id fails this cast with ClassCastException
      // rather than taking the missing-id path.
      SwitchButton theAutoAddUpItemToggleButton = (SwitchButton) rootView.findViewById(id);
      if (theAutoAddUpItemToggleButton == null) {
        break missingId;
      }

      id = R.id.theBarcodeSaleRadioButton;
      RadioButton theBarcodeSaleRadioButton = (RadioButton) rootView.findViewById(id);
      if (theBarcodeSaleRadioButton == null) {
        break missingId;
      }

      id = R.id.theClassicalPayViewRadioButton;
      RadioButton theClassicalPayViewRadioButton = (RadioButton) rootView.findViewById(id);
      if (theClassicalPayViewRadioButton == null) {
        break missingId;
      }

      id = R.id.theDownloadOnlyOneButton;
      SwitchButton theDownloadOnlyOneButton = (SwitchButton) rootView.findViewById(id);
      if (theDownloadOnlyOneButton == null) {
        break missingId;
      }

      id = R.id.theFacePayViewRadioButton;
      RadioButton theFacePayViewRadioButton = (RadioButton) rootView.findViewById(id);
      if (theFacePayViewRadioButton == null) {
        break missingId;
      }

      id = R.id.theKeepSaleManButton;
      SwitchButton theKeepSaleManButton = (SwitchButton) rootView.findViewById(id);
      if (theKeepSaleManButton == null) {
        break missingId;
      }

      id = R.id.thePayViewSelectLayout;
      LinearLayout thePayViewSelectLayout = (LinearLayout) rootView.findViewById(id);
      if (thePayViewSelectLayout == null) {
        break missingId;
      }

      id = R.id.theScanMemCardBeforeSaleButton;
      SwitchButton theScanMemCardBeforeSaleButton = (SwitchButton) rootView.findViewById(id);
      if (theScanMemCardBeforeSaleButton == null) {
        break missingId;
      }

      id = R.id.theSelectItemSaleRadioButton;
      RadioButton theSelectItemSaleRadioButton = (RadioButton) rootView.findViewById(id);
      if (theSelectItemSaleRadioButton == null) {
        break missingId;
      }

      id = R.id.theSelectItemSupportImageSaleRadioButton;
      RadioButton theSelectItemSupportImageSaleRadioButton = (RadioButton) rootView.findViewById(id);
      if (theSelectItemSupportImageSaleRadioButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws even
      // when every child exists.
      return new FragmentTransactionSettingBinding((LinearLayout) rootView,
          theAutoAddUpItemToggleButton, theBarcodeSaleRadioButton, theClassicalPayViewRadioButton,
          theDownloadOnlyOneButton, theFacePayViewRadioButton, theKeepSaleManButton,
          thePayViewSelectLayout, theScanMemCardBeforeSaleButton, theSelectItemSaleRadioButton,
          theSelectItemSupportImageSaleRadioButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.sylalin.epos:id/theKeepSaleManButton, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
