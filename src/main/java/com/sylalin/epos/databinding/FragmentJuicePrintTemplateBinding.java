/*
 * Holds typed references to the views of the fragment_juice_print_template layout, whose root is a
 * RelativeLayout. The inflate overloads create that tree and pass its root to bind, and bind can
 * also be given a tree inflated elsewhere. bind looks up all fifteen child views in declaration
 * order and builds the object only after every one is found. The first id that is not found ends
 * the checks with an exception naming it. The three numbered groups of edit button, layout and
 * PrepackageTemplateView are separate fields rather than a collection, so code that treats them
 * alike must name each one.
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

public final class FragmentJuicePrintTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner barcodeTypeSp;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * A SegmentControlView from the cn.carbs library. It is checked like the platform views, so a
   * layout without this id cannot be bound.
   */
  @NonNull
  public final SegmentControlView printDirectionSg;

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

  /**
   * A PrepackageTemplateView from the prepackaged package. The digit in each field name matches
   * the id looked up in bind, so each numbered button, layout and view come from ids sharing that
   * digit.
   */
  @NonNull
  public final PrepackageTemplateView templateView1;

  @NonNull
  public final PrepackageTemplateView templateView2;

  @NonNull
  public final PrepackageTemplateView templateView3;

  /**
   * An ImageButton, unlike the finish and test controls, which are plain Buttons.
   */
  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final Button theFinishButton;

  @NonNull
  public final Button theTestButton;

  /**
   * Private and free of checks: only bind calls it, and only after every lookup has returned
   * non-null.
   */
  private FragmentJuicePrintTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner barcodeTypeSp, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull SegmentControlView printDirectionSg, @NonNull Button template1EditButton,
      @NonNull Button template2EditButton, @NonNull Button template3EditButton,
      @NonNull RelativeLayout templateLayout1, @NonNull RelativeLayout templateLayout2,
      @NonNull RelativeLayout templateLayout3, @NonNull PrepackageTemplateView templateView1,
      @NonNull PrepackageTemplateView templateView2, @NonNull PrepackageTemplateView templateView3,
      @NonNull ImageButton theCancelButton, @NonNull Button theFinishButton,
      @NonNull Button theTestButton) {
    this.rootView = rootView;
    this.barcodeTypeSp = barcodeTypeSp;
    this.fragmentContainerView = fragmentContainerView;
    this.printDirectionSg = printDirectionSg;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJuicePrintTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJuicePrintTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_juice_print_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJuicePrintTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcodeTypeSp;
      Spinner barcodeTypeSp = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTypeSp == null) {
        break missingId;
      }

      // The id is fragment_container_view while the field is fragmentContainerView, the only
      // lookup here whose id and field names differ.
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

      // The cast requires the layout root to be a RelativeLayout. A tree with another root type
      // throws ClassCastException here even though every child was found.
      return new FragmentJuicePrintTemplateBinding((RelativeLayout) rootView, barcodeTypeSp,
          fragmentContainerView, printDirectionSg, template1EditButton, template2EditButton,
          template3EditButton, templateLayout1, templateLayout2, templateLayout3, templateView1,
          templateView2, templateView3, theCancelButton, theFinishButton, theTestButton);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
