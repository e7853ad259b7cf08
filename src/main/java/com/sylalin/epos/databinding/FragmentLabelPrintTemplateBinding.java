/*
 * Holds typed references to the views of the label print template screen, so callers can reach
 * them without looking up ids themselves. Both inflate methods build the view tree from
 * R.layout.fragment_label_print_template and pass its root to bind. bind finds each of the sixteen
 * child views by id in a fixed order. It then either builds an instance holding all of them or
 * throws, naming the first id it could not find. Every field is final and is set once in the
 * private constructor, which only bind calls.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.sylalin.epos.R;
import com.sylalin.epos.prepackaged.PrepackageTemplateView;

public final class FragmentLabelPrintTemplateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; it is typed RelativeLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner barcodeTypeSp;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final SegmentControlView printDirectionSg;

  @NonNull
  public final SegmentControlView printPriceSg;

  /**
   * Each numbered field is found by an id of the same name, so template1EditButton,
   * templateLayout1 and templateView1 come from R.id.template1EditButton, R.id.templateLayout1 and
   * R.id.templateView1.
   */
  @NonNull
  public final Button template1EditButton;

  @NonNull
  public final Button template2EditButton;

  @NonNull
  public final Button template3EditButton;

  @NonNull
  public final RelativeLayout templateLayout1;

  @NonNull
  public final RelativeLayout templateLayout2;

  @NonNull
  public final RelativeLayout templateLayout3;

  @NonNull
  public final PrepackageTemplateView templateView1;

  @NonNull
  public final PrepackageTemplateView templateView2;

  @NonNull
  public final PrepackageTemplateView templateView3;

  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final Button theFinishButton;

  @NonNull
  public final Button theTestButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores the references.
   */
  private FragmentLabelPrintTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner barcodeTypeSp, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull SegmentControlView printDirectionSg, @NonNull SegmentControlView printPriceSg,
      @NonNull Button template1EditButton, @NonNull Button template2EditButton,
      @NonNull Button template3EditButton, @NonNull RelativeLayout templateLayout1,
      @NonNull RelativeLayout templateLayout2, @NonNull RelativeLayout templateLayout3,
      @NonNull PrepackageTemplateView templateView1, @NonNull PrepackageTemplateView templateView2,
      @NonNull PrepackageTemplateView templateView3, @NonNull ImageButton theCancelButton,
      @NonNull Button theFinishButton, @NonNull Button theTestButton) {
    this.rootView = rootView;
    this.barcodeTypeSp = barcodeTypeSp;
    this.fragmentContainerView = fragmentContainerView;
    this.printDirectionSg = printDirectionSg;
    this.printPriceSg = printPriceSg;
    this.template1EditButton = template1EditButton;
    this.template2EditButton = template2EditButton;
    this.template3EditButton = template3EditButton;
    this.templateLayout1 = templateLayout1;
    this.templateLayout2 = templateLayout2;
    this.templateLayout3 = templateLayout3;
    this.templateView1 = templateView1;
    this.templateView2 = templateView2;
    this.templateView3 = templateView3;
    this.theCancelButton = theCancelButton;
    this.theFinishButton = theFinishButton;
    this.theTestButton = theTestButton;
  }

  /**
   * Returns the same view object that was passed to bind, narrowed to RelativeLayout; no new view
   * is created here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentLabelPrintTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that the root's layout parameters are computed for
   * it. The attach flag passed there is always false, so inflate returns the layout's own root
   * rather than the parent, which is the view bind needs.
   */
  @NonNull
  public static FragmentLabelPrintTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_label_print_template, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView is called on null and
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the sixteen views is absent. Throws ClassCastException
   * from the final cast if the root is not a RelativeLayout; all lookups happen before that cast.
   */
  @NonNull
  public static FragmentLabelPrintTemplateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so when a check breaks out of this block it still holds the
    // failing view's id. For example, if templateView2 is missing, every lookup through
    // templateView1 succeeds, id equals R.id.templateView2 at the break, and the message names
    // that resource.
    missingId: {
      // The lookup order follows the constructor's argument order, so only the first missing view
      // in this order is reported, even if several are absent.
      id = R.id.barcodeTypeSp;
      Spinner barcodeTypeSp = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTypeSp == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.printDirectionSg;
      SegmentControlView printDirectionSg = ViewBindings.findChildViewById(rootView, id);
      if (printDirectionSg == null) {
        break missingId;
      }

      id = R.id.printPriceSg;
      SegmentControlView printPriceSg = ViewBindings.findChildViewById(rootView, id);
      if (printPriceSg == null) {
        break missingId;
      }

      id = R.id.template1EditButton;
      Button template1EditButton = ViewBindings.findChildViewById(rootView, id);
      if (template1EditButton == null) {
        break missingId;
      }

      id = R.id.template2EditButton;
      Button template2EditButton = ViewBindings.findChildViewById(rootView, id);
      if (template2EditButton == null) {
        break missingId;
      }

      id = R.id.template3EditButton;
      Button template3EditButton = ViewBindings.findChildViewById(rootView, id);
      if (template3EditButton == null) {
        break missingId;
      }

      id = R.id.templateLayout1;
      RelativeLayout templateLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout1 == null) {
        break missingId;
      }

      id = R.id.templateLayout2;
      RelativeLayout templateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout2 == null) {
        break missingId;
      }

      id = R.id.templateLayout3;
      RelativeLayout templateLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (templateLayout3 == null) {
        break missingId;
      }

      id = R.id.templateView1;
      PrepackageTemplateView templateView1 = ViewBindings.findChildViewById(rootView, id);
      if (templateView1 == null) {
        break missingId;
      }

      id = R.id.templateView2;
      PrepackageTemplateView templateView2 = ViewBindings.findChildViewById(rootView, id);
      if (templateView2 == null) {
        break missingId;
      }

      id = R.id.templateView3;
      PrepackageTemplateView templateView3 = ViewBindings.findChildViewById(rootView, id);
      if (templateView3 == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      ImageButton theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theFinishButton;
      Button theFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (theFinishButton == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = ViewBindings.findChildViewById(rootView, id);
      if (theTestButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new FragmentLabelPrintTemplateBinding((RelativeLayout) rootView, barcodeTypeSp,
          fragmentContainerView, printDirectionSg, printPriceSg, template1EditButton,
          template2EditButton, template3EditButton, templateLayout1, templateLayout2, templateLayout3,
          templateView1, templateView2, templateView3, theCancelButton, theFinishButton,
          theTestButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if the id
    // is not a known resource it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
