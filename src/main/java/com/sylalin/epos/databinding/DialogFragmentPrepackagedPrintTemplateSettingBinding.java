/*
 * Keeps direct references to the views of the prepackaged print template setting layout, so
 * callers can reach them without repeated ID lookups. Instances come only from the static
 * factories: both inflate variants produce the root view and pass it to bind. Bind resolves each
 * required child by resource ID and calls the private constructor only after all of them are
 * found. A binding therefore never holds a null view, and its fields cannot be reassigned.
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

public final class DialogFragmentPrepackagedPrintTemplateSettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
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
   * Typed as PrepackageTemplateView, so the view at this ID must be that class or a subclass, or
   * the typed lookup in bind fails with a ClassCastException.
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
   * Private so that construction goes through bind, which has already checked every argument for
   * null.
   */
  private DialogFragmentPrepackagedPrintTemplateSettingBinding(@NonNull LinearLayout rootView,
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

  /**
   * With no parent, the inflater ignores the root element's layout_ attributes, and the returned
   * view is not attached to any container.
   */
  @NonNull
  public static DialogFragmentPrepackagedPrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the layout params for the root even though inflation never attaches
   * it; attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DialogFragmentPrepackagedPrintTemplateSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_prepackaged_print_template_setting, parent, false);
    // Attaching here rather than through inflate keeps the layout root as the returned view;
    // inflate with attach true would return the parent, which bind cannot use.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must have been inflated from this layout, and its root must be a LinearLayout.
   */
  @NonNull
  public static DialogFragmentPrepackagedPrintTemplateSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cbUseHbPaper;
      CheckBox cbUseHbPaper = ViewBindings.findChildViewById(rootView, id);
      if (cbUseHbPaper == null) {
        break missingId;
      }

      id = R.id.gapTv;
      TextView gapTv = ViewBindings.findChildViewById(rootView, id);
      // Example: if cbUseHbPaper is found but gapTv is not, id still holds R.id.gapTv at this
      // break, so the exception names gapTv.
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

      // Reached only after all eleven lookups succeed; a root of another type throws
      // ClassCastException here rather than the NullPointerException below.
      return new DialogFragmentPrepackagedPrintTemplateSettingBinding((LinearLayout) rootView,
          cbUseHbPaper, gapTv, heightTv, theCancelTextView, thePaperLayout, theRecyclerView,
          theTemplateView, theTestButton, theTipTextView, theTitleTextView, widthTv);
    }
    // Turns the numeric ID into a readable package:id/entry name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
