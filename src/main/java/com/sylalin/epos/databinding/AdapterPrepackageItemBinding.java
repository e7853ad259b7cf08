/*
 * Binds the adapter_prepackage_item layout, a FrameLayout root holding theContentView and a
 * PrepackageTemplateView named theTemplateView. inflate builds the tree and passes it to bind.
 * bind finds both children by id, in that order, and returns a holder or throws naming the first
 * absent one.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.epos.prepackaged.PrepackageTemplateView;

public final class AdapterPrepackageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final PrepackageTemplateView theTemplateView;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private AdapterPrepackageItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout theContentView, @NonNull PrepackageTemplateView theTemplateView) {
    this.rootView = rootView;
    this.theContentView = theContentView;
    this.theTemplateView = theTemplateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPrepackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPrepackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The addView below is the single attach step and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_prepackage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPrepackageItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.theTemplateView;
      // findChildViewById is generic, so the result is typed as PrepackageTemplateView directly. A
      // view with this id but of another class would throw ClassCastException on assignment.
      PrepackageTemplateView theTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (theTemplateView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new AdapterPrepackageItemBinding((FrameLayout) rootView, theContentView,
          theTemplateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
