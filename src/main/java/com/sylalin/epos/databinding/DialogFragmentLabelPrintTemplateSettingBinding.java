/*
 * Binds the eleven child views of the dialog_fragment_label_print_template_setting layout, whose
 * root must be a LinearLayout, to typed fields. Either inflate method builds the tree and hands
 * the root to bind, which finds every view by id and throws naming the first id not found. The
 * fields and the lookup order match the juice print template binding above; only the layout
 * resource differs.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.epos.prepackaged.PrepackageTemplateView;

public final class DialogFragmentLabelPrintTemplateSettingBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbUseHbPaper;

  @NonNull
  public final TextView gapTv;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final LinearLayout thePaperLayout;

  @NonNull
  public final RecyclerView theRecyclerView;

  /**
   * The layout element with this id must be a PrepackageTemplateView or a subclass; another class
   * throws ClassCastException at the lookup in bind instead of a null result.
   */
  @NonNull
  public final PrepackageTemplateView theTemplateView;

  @NonNull
  public final Button theTestButton;

  @NonNull
  public final TextView theTipTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView widthTv;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null.
   */
  private DialogFragmentLabelPrintTemplateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbUseHbPaper, @NonNull TextView gapTv, @NonNull TextView heightTv,
      @NonNull TextView theCancelTextView, @NonNull LinearLayout thePaperLayout,
      @NonNull RecyclerView theRecyclerView, @NonNull PrepackageTemplateView theTemplateView,
      @NonNull Button theTestButton, @NonNull TextView theTipTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView widthTv) {
    this.rootView = rootView;
    this.cbUseHbPaper = cbUseHbPaper;
    this.gapTv = gapTv;
    this.heightTv = heightTv;
    this.theCancelTextView = theCancelTextView;
    this.thePaperLayout = thePaperLayout;
    this.theRecyclerView = theRecyclerView;
    this.theTemplateView = theTemplateView;
    this.theTestButton = theTestButton;
    this.theTipTextView = theTipTextView;
    this.theTitleTextView = theTitleTextView;
    this.widthTv = widthTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLabelPrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout parameters from the layout resource are not
    // applied; the caller must attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLabelPrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so the returned view is the layout's
    // root and not parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_label_print_template_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLabelPrintTemplateSettingBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    // id always holds the id last tried, so after a break it names the view that was missing;
    // lookups stop there.
    missingId: {
      id = R.id.cbUseHbPaper;
      CheckBox cbUseHbPaper = ViewBindings.findChildViewById(rootView, id);
      if (cbUseHbPaper == null) {
        break missingId;
      }

      id = R.id.gapTv;
      TextView gapTv = ViewBindings.findChildViewById(rootView, id);
      if (gapTv == null) {
        break missingId;
      }

      id = R.id.heightTv;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.thePaperLayout;
      LinearLayout thePaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (thePaperLayout == null) {
        break missingId;
      }

      id = R.id.theRecyclerView;
      RecyclerView theRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theRecyclerView == null) {
        break missingId;
      }

      id = R.id.theTemplateView;
      PrepackageTemplateView theTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (theTemplateView == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = ViewBindings.findChildViewById(rootView, id);
      if (theTestButton == null) {
        break missingId;
      }

      id = R.id.theTipTextView;
      TextView theTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTipTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.widthTv;
      TextView widthTv = ViewBindings.findChildViewById(rootView, id);
      if (widthTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root or subclass; another root type fails here even after
      // every child lookup succeeds.
      return new DialogFragmentLabelPrintTemplateSettingBinding((LinearLayout) rootView,
          cbUseHbPaper, gapTv, heightTv, theCancelTextView, thePaperLayout, theRecyclerView,
          theTemplateView, theTestButton, theTipTextView, theTitleTextView, widthTv);
    }
    // Turns the remembered numeric id into its resource name, so the unchecked exception reports
    // the first missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
