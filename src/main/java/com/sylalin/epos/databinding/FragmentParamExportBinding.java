/*
 * Binds the parameter export screen: five child views under a LinearLayout root, including a
 * RecyclerView of export records and the layout that contains it. inflate builds the tree from
 * R.layout.fragment_param_export and passes its root to bind. bind looks the children up by id and
 * returns an instance only when every one is found; otherwise it throws, naming the first missing
 * id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class FragmentParamExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView theExportRecordRecyclerView;

  @NonNull
  public final LinearLayout theExportRecordsLayout;

  @NonNull
  public final TextView theExportTextView;

  @NonNull
  public final TextView theImportConfirmTextView;

  @NonNull
  public final TextView theImportTextView;

  /**
   * Called only from bind once all five views are known to be non-null.
   */
  private FragmentParamExportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView theExportRecordRecyclerView,
      @NonNull LinearLayout theExportRecordsLayout, @NonNull TextView theExportTextView,
      @NonNull TextView theImportConfirmTextView, @NonNull TextView theImportTextView) {
    this.rootView = rootView;
    this.theExportRecordRecyclerView = theExportRecordRecyclerView;
    this.theExportRecordsLayout = theExportRecordsLayout;
    this.theExportTextView = theExportTextView;
    this.theImportConfirmTextView = theImportConfirmTextView;
    this.theImportTextView = theImportTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParamExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is told not to attach, it returns the layout root rather than the parent.
   * When attachToParent is true, attaching happens through addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentParamExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_param_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing view, or ClassCastException if a view or the root is
   * of another class than its field.
   */
  @NonNull
  public static FragmentParamExportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The id of each lookup is stored first so a break keeps it. If theImportConfirmTextView is
    // absent, three lookups pass, id is R.id.theImportConfirmTextView, and theImportTextView is
    // not searched.
    missingId: {
      id = R.id.theExportRecordRecyclerView;
      RecyclerView theExportRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theExportRecordRecyclerView == null) {
        break missingId;
      }

      id = R.id.theExportRecordsLayout;
      LinearLayout theExportRecordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (theExportRecordsLayout == null) {
        break missingId;
      }

      id = R.id.theExportTextView;
      TextView theExportTextView = ViewBindings.findChildViewById(rootView, id);
      if (theExportTextView == null) {
        break missingId;
      }

      id = R.id.theImportConfirmTextView;
      TextView theImportConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theImportConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theImportTextView;
      TextView theImportTextView = ViewBindings.findChildViewById(rootView, id);
      if (theImportTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views.
      return new FragmentParamExportBinding((LinearLayout) rootView, theExportRecordRecyclerView,
          theExportRecordsLayout, theExportTextView, theImportConfirmTextView, theImportTextView);
    }
    // The message uses the resource name of the failing id; getResourceName throws
    // Resources.NotFoundException for an id that is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
