/*
 * Binds the eleven child views of the dialog_fragment_juice_print_template_setting layout, whose
 * root must be a LinearLayout, to typed fields. The inflate methods build the tree and pass its
 * root to bind, which finds each view by id and fails on the first one absent. Its field set
 * matches the label print template binding below; only the layout resource differs.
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

public final class DialogFragmentJuicePrintTemplateSettingBinding implements ViewBinding {
  /**
   * The object given to bind, cast to LinearLayout; getRoot returns it.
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
   * Typed as the app's PrepackageTemplateView, so the layout element under this id must be that
   * class or a subclass, or the lookup in bind throws ClassCastException.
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
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private DialogFragmentJuicePrintTemplateSettingBinding(@NonNull LinearLayout rootView,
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
  public static DialogFragmentJuicePrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentJuicePrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the layout's root, which bind
    // needs; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_juice_print_template_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentJuicePrintTemplateSettingBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    // Lookups stop at the first null, so with both gapTv and widthTv absent only gapTv is
    // reported.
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

      // Requires the root element to be a LinearLayout or subclass; any other root type throws
      // ClassCastException after all eleven lookups succeed.
      return new DialogFragmentJuicePrintTemplateSettingBinding((LinearLayout) rootView, cbUseHbPaper,
          gapTv, heightTv, theCancelTextView, thePaperLayout, theRecyclerView, theTemplateView,
          theTestButton, theTipTextView, theTitleTextView, widthTv);
    }
    // Runs only after a break, turning the remembered numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
