/*
 * Wraps the fragment_prepackaged_print_template layout in one object whose public final fields
 * hold its seventeen required child views, with the root RelativeLayout available through getRoot.
 * Both inflate overloads end in bind, which is the only path to the private constructor. bind
 * looks up each child by id in a fixed order. At the first absent id it throws a
 * NullPointerException naming that id, so a partly filled object is never built. Any instance a
 * caller holds therefore has every field set to the view found at construction time, and nothing
 * here reads the view tree again later.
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

public final class FragmentPrepackagedPrintTemplateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout; bind casts the view it was given in order to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor from the view bind found;
   * later changes to the view tree do not update it.
   */
  @NonNull
  public final SegmentControlView barcodeFormatSg;

  @NonNull
  public final Spinner barcodeTypeSp;

  /**
   * Holds the FragmentContainerView itself; bind finds it under the id fragment_container_view,
   * the only id in this layout whose spelling differs from its field name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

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
   * Numbered 1 to 3 like the template layouts and edit buttons; each of the three has its own
   * lookup in bind, so all three must exist in the layout.
   */
  @NonNull
  public final PrepackageTemplateView templateView1;

  @NonNull
  public final PrepackageTemplateView templateView2;

  @NonNull
  public final PrepackageTemplateView templateView3;

  /**
   * theCancelButton is an ImageButton while the other the...Button fields are Button; the view
   * under each id must match the declared type, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final Button theFinishButton;

  @NonNull
  public final Button theFreshCodeFormatSettingButton;

  @NonNull
  public final Button theTestButton;

  /**
   * Private, so only bind can build an instance, and it does so only after every argument has been
   * checked non-null.
   */
  private FragmentPrepackagedPrintTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull SegmentControlView barcodeFormatSg, @NonNull Spinner barcodeTypeSp,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull SegmentControlView printDirectionSg, @NonNull Button template1EditButton,
      @NonNull Button template2EditButton, @NonNull Button template3EditButton,
      @NonNull RelativeLayout templateLayout1, @NonNull RelativeLayout templateLayout2,
      @NonNull RelativeLayout templateLayout3, @NonNull PrepackageTemplateView templateView1,
      @NonNull PrepackageTemplateView templateView2, @NonNull PrepackageTemplateView templateView3,
      @NonNull ImageButton theCancelButton, @NonNull Button theFinishButton,
      @NonNull Button theFreshCodeFormatSettingButton, @NonNull Button theTestButton) {
    this.rootView = rootView;
    this.barcodeFormatSg = barcodeFormatSg;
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
    this.theFreshCodeFormatSettingButton = theFreshCodeFormatSettingButton;
    this.theTestButton = theTestButton;
  }

  /**
   * Returns the top-level view that was passed to bind, typed as RelativeLayout instead of View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a parent until
   * it is added to one.
   */
  @NonNull
  public static FragmentPrepackagedPrintTemplateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentPrepackagedPrintTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply LayoutParams for the root while
    // inflate still returns the root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_prepackaged_print_template, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the bound view; passing true to inflate would have
      // returned parent instead.
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Inflates nothing and works on any tree passed in; rootView must be a RelativeLayout, or the
   * cast in the constructor call throws a ClassCastException after all the lookups succeed.
   */
  @NonNull
  public static FragmentPrepackagedPrintTemplateBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break skips the return and lands on the throw below; the block cannot end normally because
    // its last statement is a return.
    missingId: {
      id = R.id.barcodeFormatSg;
      // findChildViewById searches the children of rootView at every depth, not rootView itself,
      // and returns null when no descendant has the id.
      SegmentControlView barcodeFormatSg = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFormatSg == null) {
        break missingId;
      }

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

      id = R.id.theFreshCodeFormatSettingButton;
      Button theFreshCodeFormatSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (theFreshCodeFormatSettingButton == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = ViewBindings.findChildViewById(rootView, id);
      if (theTestButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views.
      return new FragmentPrepackagedPrintTemplateBinding((RelativeLayout) rootView,
          barcodeFormatSg, barcodeTypeSp, fragmentContainerView, printDirectionSg,
          template1EditButton, template2EditButton, template3EditButton, templateLayout1,
          templateLayout2, templateLayout3, templateView1, templateView2, templateView3,
          theCancelButton, theFinishButton, theFreshCodeFormatSettingButton, theTestButton);
    }
    // Traced: if templateView2 is absent but every earlier lookup succeeded, id still holds
    // R.id.templateView2, so the name is of the form package:id/templateView2. This String shares
    // its name with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The cause is a layout that lacks an id, but the thrown type is NullPointerException, so
    // callers who want to catch this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
