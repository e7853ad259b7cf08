/*
 * Binds the layout dialog_fragment_set_item_image_buddy, whose root is a RelativeLayout, to six
 * typed fields: an ImageButton, an ImageView, a nested RelativeLayout and three TextViews. inflate
 * builds the view tree and passes its root to bind. bind finds each child by ID and constructs the
 * binding only if all six exist; otherwise it throws, naming the missing ID.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSetItemImageBuddyBinding implements ViewBinding {
  /**
   * Private, unlike the public view fields below; callers reach it through getRoot, which returns
   * it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as an ImageButton, so the view under this ID must be an ImageButton or a subclass of
   * it; a plain ImageView makes bind fail with ClassCastException.
   */
  @NonNull
  public final ImageButton theExitImageView;

  @NonNull
  public final ImageView theMiniProgramCodeImage;

  @NonNull
  public final RelativeLayout theMiniProgramCodeLayout;

  @NonNull
  public final TextView theTipSaveItemInfoText;

  @NonNull
  public final TextView theTipTextView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSetItemImageBuddyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theExitImageView, @NonNull ImageView theMiniProgramCodeImage,
      @NonNull RelativeLayout theMiniProgramCodeLayout, @NonNull TextView theTipSaveItemInfoText,
      @NonNull TextView theTipTextView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theExitImageView = theExitImageView;
    this.theMiniProgramCodeImage = theMiniProgramCodeImage;
    this.theMiniProgramCodeLayout = theMiniProgramCodeLayout;
    this.theTipSaveItemInfoText = theTipSaveItemInfoText;
    this.theTipTextView = theTipTextView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSetItemImageBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSetItemImageBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching still lets the inflater create layout params for the
    // root from it.
    View root = inflater.inflate(R.layout.dialog_fragment_set_item_image_buddy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSetItemImageBuddyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id naming that view. For example, if
    // theExitImageView and theMiniProgramCodeImage are found but theMiniProgramCodeLayout is
    // missing, id is left equal to R.id.theMiniProgramCodeLayout.
    missingId: {
      id = R.id.theExitImageView;
      ImageButton theExitImageView = rootView.findViewById(id);
      if (theExitImageView == null) {
        break missingId;
      }

      id = R.id.theMiniProgramCodeImage;
      ImageView theMiniProgramCodeImage = rootView.findViewById(id);
      if (theMiniProgramCodeImage == null) {
        break missingId;
      }

      id = R.id.theMiniProgramCodeLayout;
      RelativeLayout theMiniProgramCodeLayout = rootView.findViewById(id);
      if (theMiniProgramCodeLayout == null) {
        break missingId;
      }

      id = R.id.theTipSaveItemInfoText;
      TextView theTipSaveItemInfoText = rootView.findViewById(id);
      if (theTipSaveItemInfoText == null) {
        break missingId;
      }

      id = R.id.theTipTextView;
      TextView theTipTextView = rootView.findViewById(id);
      if (theTipTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; a root of another type throws ClassCastException
      // here, after all six lookups have succeeded.
      return new DialogFragmentSetItemImageBuddyBinding((RelativeLayout) rootView, theExitImageView,
          theMiniProgramCodeImage, theMiniProgramCodeLayout, theTipSaveItemInfoText, theTipTextView,
          theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, which ends in
    // id/theMiniProgramCodeLayout in the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
