/*
 * Binds the dialog_fragment_select_category layout, whose root is a RelativeLayout, to a holder of
 * six required children: a LinearLayout, two Buttons, a RecyclerView, an ImageButton and a
 * TextView. Both inflate overloads inflate the layout and end in bind, and bind can also be used
 * on a tree inflated elsewhere. bind resolves the children in a fixed order, throws with the
 * resource name of the first one it cannot find, and otherwise builds a holder whose fields stay
 * the same for its lifetime.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSelectCategoryBinding implements ViewBinding {
  /**
   * Unlike the child fields, the root is typed RelativeLayout, and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout theActionLayout;

  @NonNull
  public final Button theAddCategoryButton;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theConfirmButton;

  /**
   * theExitImageView is declared and looked up as an ImageButton, so the view with this ID must be
   * an ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton theExitImageView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSelectCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout theActionLayout, @NonNull Button theAddCategoryButton,
      @NonNull RecyclerView theCategoryRecyclerView, @NonNull Button theConfirmButton,
      @NonNull ImageButton theExitImageView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theActionLayout = theActionLayout;
    this.theAddCategoryButton = theAddCategoryButton;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theConfirmButton = theConfirmButton;
    this.theExitImageView = theExitImageView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent layout parameters and is returned detached.
   */
  @NonNull
  public static DialogFragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view; with attachToParent true the root is added afterwards
   * through addView, so parent must then be non-null.
   */
  @NonNull
  public static DialogFragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so leaving the block by break keeps the ID of the
    // first missing child and skips the lookups after it.
    missingId: {
      id = R.id.theActionLayout;
      LinearLayout theActionLayout = rootView.findViewById(id);
      if (theActionLayout == null) {
        break missingId;
      }

      id = R.id.theAddCategoryButton;
      Button theAddCategoryButton = rootView.findViewById(id);
      if (theAddCategoryButton == null) {
        break missingId;
      }

      id = R.id.theCategoryRecyclerView;
      // findViewById casts to RecyclerView here; a view with this ID but another class throws
      // ClassCastException instead of the missing-view error.
      RecyclerView theCategoryRecyclerView = rootView.findViewById(id);
      if (theCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theExitImageView;
      ImageButton theExitImageView = rootView.findViewById(id);
      if (theExitImageView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other class throws ClassCastException here,
      // after every child has been found.
      return new DialogFragmentSelectCategoryBinding((RelativeLayout) rootView, theActionLayout,
          theAddCategoryButton, theCategoryRecyclerView, theConfirmButton, theExitImageView,
          theTitleTextView);
    }
    // Example: if theConfirmButton is missing, id keeps R.id.theConfirmButton, and its
    // package:type/entry name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
