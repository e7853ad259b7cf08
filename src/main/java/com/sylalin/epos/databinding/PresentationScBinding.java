/*
 * Gives typed access to the 23 child views of the presentation_sc layout and to its LinearLayout
 * root. Both inflate overloads build the tree from R.layout.presentation_sc and hand its root to
 * bind, which can also be called on a tree inflated elsewhere. bind looks up each id below the
 * root in a fixed order. Only when all are found does it pass them to the private constructor, so
 * every field of a returned instance is set. The first id that is not found stops bind with a
 * NullPointerException carrying that id's resource name, and no instance is created.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.FontFitTextView;
import com.youth.banner.Banner;

public final class PresentationScBinding implements ViewBinding {
    /**
     * The inflated layout's own root, kept private and exposed only through getRoot; unlike the
     * public fields it is not looked up by id but is the view bind was given.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so any view class with this id is accepted; every other field
     * demands its declared class, and a view of another class under that id makes the assignment
     * in bind throw ClassCastException.
     */
    @NonNull
    public final View divideLine;

    @NonNull
    public final LinearLayout layoutItemTitle;

    @NonNull
    public final Banner theAdImageGallery;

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

    @NonNull
    public final RelativeLayout theContentView;

    @NonNull
    public final LinearLayout theInfoLayout;

    @NonNull
    public final TextView theNeedPayLabel;

    @NonNull
    public final FontFitTextView theNeedPayTextView;

    @NonNull
    public final TextView theNetLabel;

    @NonNull
    public final TextView theNetTextView;

    @NonNull
    public final FontFitTextView thePromotionTextView;

    @NonNull
    public final RecyclerView theSaleFlowRecyclerView;

    @NonNull
    public final LinearLayout theStableLayout;

    @NonNull
    public final TextView theStableTextView;

    @NonNull
    public final TextView theWeightAmtTextView;

    @NonNull
    public final TextView theWeightItemNameTextView;

    @NonNull
    public final TextView theWeightPriceTextView;

    @NonNull
    public final TextView theZeroTextView;

    @NonNull
    public final RelativeLayout weightArea;

    private PresentationScBinding(@NonNull LinearLayout rootView, @NonNull View divideLine,
            @NonNull LinearLayout layoutItemTitle, @NonNull Banner theAdImageGallery,
            @NonNull FontFitTextView theAmtTextView, @NonNull LinearLayout theCLayout,
            @NonNull LinearLayout theCashLayout, @NonNull FontFitTextView theCashTextView,
            @NonNull FontFitTextView theChgTextView, @NonNull RelativeLayout theContentView,
            @NonNull LinearLayout theInfoLayout, @NonNull TextView theNeedPayLabel,
            @NonNull FontFitTextView theNeedPayTextView, @NonNull TextView theNetLabel,
            @NonNull TextView theNetTextView, @NonNull FontFitTextView thePromotionTextView,
            @NonNull RecyclerView theSaleFlowRecyclerView, @NonNull LinearLayout theStableLayout,
            @NonNull TextView theStableTextView, @NonNull TextView theWeightAmtTextView,
            @NonNull TextView theWeightItemNameTextView, @NonNull TextView theWeightPriceTextView,
            @NonNull TextView theZeroTextView, @NonNull RelativeLayout weightArea) {
        // Argument order must match the call in bind: many parameters share a type, so a swapped
        // pair of TextViews or LinearLayouts would still compile and bind the wrong views.
        this.rootView = rootView;
        this.divideLine = divideLine;
        this.layoutItemTitle = layoutItemTitle;
        this.theAdImageGallery = theAdImageGallery;
        this.theAmtTextView = theAmtTextView;
        this.theCLayout = theCLayout;
        this.theCashLayout = theCashLayout;
        this.theCashTextView = theCashTextView;
        this.theChgTextView = theChgTextView;
        this.theContentView = theContentView;
        this.theInfoLayout = theInfoLayout;
        this.theNeedPayLabel = theNeedPayLabel;
        this.theNeedPayTextView = theNeedPayTextView;
        this.theNetLabel = theNetLabel;
        this.theNetTextView = theNetTextView;
        this.thePromotionTextView = thePromotionTextView;
        this.theSaleFlowRecyclerView = theSaleFlowRecyclerView;
        this.theStableLayout = theStableLayout;
        this.theStableTextView = theStableTextView;
        this.theWeightAmtTextView = theWeightAmtTextView;
        this.theWeightItemNameTextView = theWeightItemNameTextView;
        this.theWeightPriceTextView = theWeightPriceTextView;
        this.theZeroTextView = theZeroTextView;
        this.weightArea = weightArea;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout; callers that inflated
     * without attaching add this view to their container or set it as content themselves.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the root's own
     * layout attributes in the XML are not turned into layout params.
     */
    @NonNull
    public static PresentationScBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since the parent's addView is called; with
     * false, parent may be null.
     */
    @NonNull
    public static PresentationScBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's root rather than
        // parent, which is the view bind needs; a non-null parent still supplies layout params for
        // that root.
        View root = inflater.inflate(R.layout.presentation_sc, parent, false);
        if (attachToParent) {
            // Adding the root afterwards yields the same attachment the inflater would have made,
            // without changing what root points to.
            parent.addView(root);
        }
        // bind runs after attaching, so if an id is missing the exception is thrown while root
        // already sits in parent.
        return bind(root);
    }

    /**
     * Each lookup searches below rootView and assigns the generic result to the declared type, so
     * a view with the right id but an incompatible class throws ClassCastException rather than
     * counting as missing.
     */
    @NonNull
    public static PresentationScBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which names it in the error below.
        int id;
        // Lookups run in the order below and stop at the first gap: with only theZeroTextView
        // absent, the first 21 lookups succeed, id becomes R.id.theZeroTextView, the check breaks,
        // and weightArea is never searched.
        missingId: {
            id = R.id.divideLine;
            View divideLine = ViewBindings.findChildViewById(rootView, id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.layoutItemTitle;
            LinearLayout layoutItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutItemTitle == null) {
                break missingId;
            }

            id = R.id.theAdImageGallery;
            Banner theAdImageGallery = ViewBindings.findChildViewById(rootView, id);
            if (theAdImageGallery == null) {
                break missingId;
            }

            id = R.id.theAmtTextView;
            FontFitTextView theAmtTextView = ViewBindings.findChildViewById(rootView, id);
            if (theAmtTextView == null) {
                break missingId;
            }

            id = R.id.theCLayout;
            LinearLayout theCLayout = ViewBindings.findChildViewById(rootView, id);
            if (theCLayout == null) {
                break missingId;
            }

            id = R.id.theCashLayout;
            LinearLayout theCashLayout = ViewBindings.findChildViewById(rootView, id);
            if (theCashLayout == null) {
                break missingId;
            }

            id = R.id.theCashTextView;
            FontFitTextView theCashTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCashTextView == null) {
                break missingId;
            }

            id = R.id.theChgTextView;
            FontFitTextView theChgTextView = ViewBindings.findChildViewById(rootView, id);
            if (theChgTextView == null) {
                break missingId;
            }

            id = R.id.theContentView;
            RelativeLayout theContentView = ViewBindings.findChildViewById(rootView, id);
            if (theContentView == null) {
                break missingId;
            }

            id = R.id.theInfoLayout;
            LinearLayout theInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (theInfoLayout == null) {
                break missingId;
            }

            id = R.id.theNeedPayLabel;
            TextView theNeedPayLabel = ViewBindings.findChildViewById(rootView, id);
            if (theNeedPayLabel == null) {
                break missingId;
            }

            id = R.id.theNeedPayTextView;
            FontFitTextView theNeedPayTextView = ViewBindings.findChildViewById(rootView, id);
            if (theNeedPayTextView == null) {
                break missingId;
            }

            id = R.id.theNetLabel;
            TextView theNetLabel = ViewBindings.findChildViewById(rootView, id);
            if (theNetLabel == null) {
                break missingId;
            }

            id = R.id.theNetTextView;
            TextView theNetTextView = ViewBindings.findChildViewById(rootView, id);
            if (theNetTextView == null) {
                break missingId;
            }

            id = R.id.thePromotionTextView;
            FontFitTextView thePromotionTextView = ViewBindings.findChildViewById(rootView, id);
            if (thePromotionTextView == null) {
                break missingId;
            }

            id = R.id.theSaleFlowRecyclerView;
            RecyclerView theSaleFlowRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (theSaleFlowRecyclerView == null) {
                break missingId;
            }

            id = R.id.theStableLayout;
            LinearLayout theStableLayout = ViewBindings.findChildViewById(rootView, id);
            if (theStableLayout == null) {
                break missingId;
            }

            id = R.id.theStableTextView;
            TextView theStableTextView = ViewBindings.findChildViewById(rootView, id);
            if (theStableTextView == null) {
                break missingId;
            }

            id = R.id.theWeightAmtTextView;
            TextView theWeightAmtTextView = ViewBindings.findChildViewById(rootView, id);
            if (theWeightAmtTextView == null) {
                break missingId;
            }

            id = R.id.theWeightItemNameTextView;
            TextView theWeightItemNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theWeightItemNameTextView == null) {
                break missingId;
            }

            id = R.id.theWeightPriceTextView;
            TextView theWeightPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (theWeightPriceTextView == null) {
                break missingId;
            }

            id = R.id.theZeroTextView;
            TextView theZeroTextView = ViewBindings.findChildViewById(rootView, id);
            if (theZeroTextView == null) {
                break missingId;
            }

            id = R.id.weightArea;
            RelativeLayout weightArea = ViewBindings.findChildViewById(rootView, id);
            if (weightArea == null) {
                break missingId;
            }

            // Reached only when all 23 lookups found a view; rootView is cast only here, so a root
            // that is not a LinearLayout throws ClassCastException after its children were all
            // found.
            return new PresentationScBinding((LinearLayout) rootView, divideLine, layoutItemTitle,
                    theAdImageGallery, theAmtTextView, theCLayout, theCashLayout, theCashTextView,
                    theChgTextView, theContentView, theInfoLayout, theNeedPayLabel, theNeedPayTextView,
                    theNetLabel, theNetTextView, thePromotionTextView, theSaleFlowRecyclerView,
                    theStableLayout, theStableTextView, theWeightAmtTextView,
                    theWeightItemNameTextView, theWeightPriceTextView, theZeroTextView, weightArea);
        }
        // Reached only by break; getResourceName turns the numeric id into a package:type/entry
        // string, so a missing weightArea gives a message ending in id/weightArea.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
