/*
 * Binds the card-reader selection layout. inflate builds R.layout.fragment_read_card, then bind
 * resolves a radio group and five radio buttons by id, in declared order. A private constructor
 * then stores them in final fields. At the first id not found, bind throws NullPointerException
 * carrying that id's resource name, so a half-filled binding never exists. The class holds no
 * other state.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A ViewBinding whose getRoot returns the layout's root LinearLayout. It is created only through
 * bind.
 */
public final class FragmentReadCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup theCardReaderRadioGroup;

  /**
   * Each button is looked up from rootView, not from the group, so bind does not depend on where
   * the buttons sit in the layout.
   */
  @NonNull
  public final RadioButton theDeviceEmbedCardReaderRadioButton;

  @NonNull
  public final RadioButton theMHM1U010CardReaderRadioButton;

  @NonNull
  public final RadioButton theMHR6SXTDCardReaderRadioButton;

  @NonNull
  public final RadioButton theNFCCardReaderRadioButton;

  @NonNull
  public final RadioButton theNoCardReaderRadioButton;

  private FragmentReadCardBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup theCardReaderRadioGroup,
      @NonNull RadioButton theDeviceEmbedCardReaderRadioButton,
      @NonNull RadioButton theMHM1U010CardReaderRadioButton,
      @NonNull RadioButton theMHR6SXTDCardReaderRadioButton,
      @NonNull RadioButton theNFCCardReaderRadioButton,
      @NonNull RadioButton theNoCardReaderRadioButton) {
    this.rootView = rootView;
    this.theCardReaderRadioGroup = theCardReaderRadioGroup;
    this.theDeviceEmbedCardReaderRadioButton = theDeviceEmbedCardReaderRadioButton;
    this.theMHM1U010CardReaderRadioButton = theMHM1U010CardReaderRadioButton;
    this.theMHR6SXTDCardReaderRadioButton = theMHR6SXTDCardReaderRadioButton;
    this.theNFCCardReaderRadioButton = theNFCCardReaderRadioButton;
    this.theNoCardReaderRadioButton = theNoCardReaderRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; attaching, if wanted,
    // happens on the next line.
    View root = inflater.inflate(R.layout.fragment_read_card, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If theNFCCardReaderRadioButton and
    // theNoCardReaderRadioButton were both absent, only theNFCCardReaderRadioButton would be
    // reported.
    missingId: {
      id = R.id.theCardReaderRadioGroup;
      RadioGroup theCardReaderRadioGroup = rootView.findViewById(id);
      if (theCardReaderRadioGroup == null) {
        break missingId;
      }

      id = R.id.theDeviceEmbedCardReaderRadioButton;
      RadioButton theDeviceEmbedCardReaderRadioButton = rootView.findViewById(id);
      if (theDeviceEmbedCardReaderRadioButton == null) {
        break missingId;
      }

      id = R.id.theMHM1U010CardReaderRadioButton;
      RadioButton theMHM1U010CardReaderRadioButton = rootView.findViewById(id);
      if (theMHM1U010CardReaderRadioButton == null) {
        break missingId;
      }

      id = R.id.theMHR6SXTDCardReaderRadioButton;
      RadioButton theMHR6SXTDCardReaderRadioButton = rootView.findViewById(id);
      if (theMHR6SXTDCardReaderRadioButton == null) {
        break missingId;
      }

      id = R.id.theNFCCardReaderRadioButton;
      RadioButton theNFCCardReaderRadioButton = rootView.findViewById(id);
      if (theNFCCardReaderRadioButton == null) {
        break missingId;
      }

      id = R.id.theNoCardReaderRadioButton;
      RadioButton theNoCardReaderRadioButton = rootView.findViewById(id);
      if (theNoCardReaderRadioButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other class throws
      // ClassCastException here.
      return new FragmentReadCardBinding((LinearLayout) rootView, theCardReaderRadioGroup,
          theDeviceEmbedCardReaderRadioButton, theMHM1U010CardReaderRadioButton,
          theMHR6SXTDCardReaderRadioButton, theNFCCardReaderRadioButton,
          theNoCardReaderRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id held when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
