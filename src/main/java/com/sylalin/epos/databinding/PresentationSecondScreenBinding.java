/*
 * Gives typed access to the twelve views of the presentation_second_screen layout under its
 * LinearLayout root. Among them are a Banner, five FontFitTextView fields and a ListView. Both
 * inflate overloads create the tree and pass it to bind, which callers can also use on an existing
 * view. bind looks up each ID in a fixed order and constructs the instance only when every view is
 * present. Otherwise it throws a NullPointerException naming the first ID not found, so no field
 * of a returned binding is null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.FontFitTextView;
import com.youth.banner.Banner;

public final class PresentationSecondScreenBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout for this field, so a root of another class fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItemTitle;

  /**
   * Typed as Banner, so the view under this ID must be that class or a subclass, or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final Banner theAdImageGallery;

  /**
   * One of five FontFitTextView fields, each assigned in bind from a lookup of that type.
   */
  @NonNull
  public final FontFitTextView theAmtTextView;

  @NonNull
  public final LinearLayout theCLayout;

  @NonNull
  public final LinearLayout theCashLayout;

  @NonNull
  public final FontFitTextView theCashTextView;

  @NonNull
  public final FontFitTextView theChgTextView;

  /**
   * A RelativeLayout found by ID; nothing here makes the other fields its children.
   */
  @NonNull
  public final RelativeLayout theContentView;

  @NonNull
  public final LinearLayout theInfoLayout;

  @NonNull
  public final FontFitTextView theNeedPayTextView;

  @NonNull
  public final FontFitTextView thePromotionTextView;

  @NonNull
  public final ListView theSaleFlowListView;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded. Arguments follow
   * field declaration order.
   */
  private PresentationSecondScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItemTitle, @NonNull Banner theAdImageGallery,
      @NonNull FontFitTextView theAmtTextView, @NonNull LinearLayout theCLayout,
      @NonNull LinearLayout theCashLayout, @NonNull FontFitTextView theCashTextView,
      @NonNull FontFitTextView theChgTextView, @NonNull RelativeLayout theContentView,
      @NonNull LinearLayout theInfoLayout, @NonNull FontFitTextView theNeedPayTextView,
      @NonNull FontFitTextView thePromotionTextView, @NonNull ListView theSaleFlowListView) {
    this.rootView = rootView;
    this.layoutItemTitle = layoutItemTitle;
    this.theAdImageGallery = theAdImageGallery;
    this.theAmtTextView = theAmtTextView;
    this.theCLayout = theCLayout;
    this.theCashLayout = theCashLayout;
    this.theCashTextView = theCashTextView;
    this.theChgTextView = theChgTextView;
    this.theContentView = theContentView;
    this.theInfoLayout = theInfoLayout;
    this.theNeedPayTextView = theNeedPayTextView;
    this.thePromotionTextView = thePromotionTextView;
    this.theSaleFlowListView = theSaleFlowListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and remains detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is done below when requested and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.presentation_second_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static PresentationSecondScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in ASCII order of the ID names, so theAdImageGallery is checked second and
      // theCLayout before theCashLayout. That order decides which ID is reported when several are
      // missing.
      id = R.id.layoutItemTitle;
      LinearLayout layoutItemTitle = rootView.findViewById(id);
      if (layoutItemTitle == null) {
        break missingId;
      }

      // For example, if this Banner is absent, only layoutItemTitle has been found, id holds
      // R.id.theAdImageGallery, and the ten later lookups never run.
      id = R.id.theAdImageGallery;
      Banner theAdImageGallery = rootView.findViewById(id);
      if (theAdImageGallery == null) {
        break missingId;
      }

      id = R.id.theAmtTextView;
      FontFitTextView theAmtTextView = rootView.findViewById(id);
      if (theAmtTextView == null) {
        break missingId;
      }

      id = R.id.theCLayout;
      LinearLayout theCLayout = rootView.findViewById(id);
      if (theCLayout == null) {
        break missingId;
      }

      id = R.id.theCashLayout;
      LinearLayout theCashLayout = rootView.findViewById(id);
      if (theCashLayout == null) {
        break missingId;
      }

      id = R.id.theCashTextView;
      FontFitTextView theCashTextView = rootView.findViewById(id);
      if (theCashTextView == null) {
        break missingId;
      }

      id = R.id.theChgTextView;
      FontFitTextView theChgTextView = rootView.findViewById(id);
      if (theChgTextView == null) {
        break missingId;
      }

      id = R.id.theContentView;
      RelativeLayout theContentView = rootView.findViewById(id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.theInfoLayout;
      LinearLayout theInfoLayout = rootView.findViewById(id);
      if (theInfoLayout == null) {
        break missingId;
      }

      id = R.id.theNeedPayTextView;
      FontFitTextView theNeedPayTextView = rootView.findViewById(id);
      if (theNeedPayTextView == null) {
        break missingId;
      }

      id = R.id.thePromotionTextView;
      FontFitTextView thePromotionTextView = rootView.findViewById(id);
      if (thePromotionTextView == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new PresentationSecondScreenBinding((LinearLayout) rootView, layoutItemTitle,
          theAdImageGallery, theAmtTextView, theCLayout, theCashLayout, theCashTextView,
          theChgTextView, theContentView, theInfoLayout, theNeedPayTextView, thePromotionTextView,
          theSaleFlowListView);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the message
    // ends in something like id/theSaleFlowListView.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
