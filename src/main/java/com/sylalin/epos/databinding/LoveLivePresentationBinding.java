/*
 * Gives typed access to the thirteen views of the love_live_presentation layout under its
 * LinearLayout root. Among them are five FontFitTextView fields, a ListView, an ImageView and a
 * VideoView. inflate creates the view tree and passes it to bind, which is also usable on its own.
 * bind looks up every ID in a fixed order and builds the instance only if all are present.
 * Otherwise it throws a NullPointerException naming the first ID it could not find, so a returned
 * binding never has a null field.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.FontFitTextView;

public final class LoveLivePresentationBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts its argument to LinearLayout, so another root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItemTitle;

  /**
   * One of five FontFitTextView fields. bind assigns each from a lookup typed as FontFitTextView,
   * so a view of another class under these IDs makes the assignment throw a ClassCastException.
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
   * A RelativeLayout looked up by ID like the others; nothing in this class ties the other fields
   * to it as children.
   */
  @NonNull
  public final RelativeLayout theContentView;

  @NonNull
  public final ImageView theImageView;

  @NonNull
  public final LinearLayout theInfoLayout;

  @NonNull
  public final FontFitTextView theNeedPayTextView;

  @NonNull
  public final FontFitTextView thePromotionTextView;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final VideoView theVideoView;

  /**
   * Private, so instances exist only after bind has found every view. Arguments follow field
   * declaration order.
   */
  private LoveLivePresentationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItemTitle, @NonNull FontFitTextView theAmtTextView,
      @NonNull LinearLayout theCLayout, @NonNull LinearLayout theCashLayout,
      @NonNull FontFitTextView theCashTextView, @NonNull FontFitTextView theChgTextView,
      @NonNull RelativeLayout theContentView, @NonNull ImageView theImageView,
      @NonNull LinearLayout theInfoLayout, @NonNull FontFitTextView theNeedPayTextView,
      @NonNull FontFitTextView thePromotionTextView, @NonNull ListView theSaleFlowListView,
      @NonNull VideoView theVideoView) {
    this.rootView = rootView;
    this.layoutItemTitle = layoutItemTitle;
    this.theAmtTextView = theAmtTextView;
    this.theCLayout = theCLayout;
    this.theCashLayout = theCashLayout;
    this.theCashTextView = theCashTextView;
    this.theChgTextView = theChgTextView;
    this.theContentView = theContentView;
    this.theImageView = theImageView;
    this.theInfoLayout = theInfoLayout;
    this.theNeedPayTextView = theNeedPayTextView;
    this.thePromotionTextView = thePromotionTextView;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theVideoView = theVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveLivePresentationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoveLivePresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is done below on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.love_live_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views pass through the same lookups as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static LoveLivePresentationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The lookups run in ASCII order of the ID names; for instance, theCLayout precedes
      // theCashLayout because uppercase sorts before lowercase. This order decides which ID is
      // reported when several are missing.
      id = R.id.layoutItemTitle;
      LinearLayout layoutItemTitle = rootView.findViewById(id);
      if (layoutItemTitle == null) {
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

      id = R.id.theImageView;
      ImageView theImageView = rootView.findViewById(id);
      if (theImageView == null) {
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

      id = R.id.theVideoView;
      VideoView theVideoView = rootView.findViewById(id);
      if (theVideoView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new LoveLivePresentationBinding((LinearLayout) rootView, layoutItemTitle, theAmtTextView,
          theCLayout, theCashLayout, theCashTextView, theChgTextView, theContentView, theImageView,
          theInfoLayout, theNeedPayTextView, thePromotionTextView, theSaleFlowListView, theVideoView);
    }
    // getResourceName gives the package:type/entry form of the failed ID, so the message names the
    // view, for example ending in id/theVideoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
