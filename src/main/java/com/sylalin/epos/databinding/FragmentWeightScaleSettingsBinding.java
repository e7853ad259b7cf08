/*
 * Gives typed access to the five views of the fragment_weight_scale_settings layout: three
 * Spinners, a SwitchButton toggle and a test button. inflate builds the tree and passes its root
 * to bind. bind returns a binding only when every id resolves, and otherwise throws naming the
 * first missing one.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

public final class FragmentWeightScaleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner theComSpinner;

  @NonNull
  public final Spinner theRoundSpinner;

  @NonNull
  public final Spinner theScaleSpinner;

  @NonNull
  public final SwitchButton theShowWeightViewButton;

  @NonNull
  public final Button theTestButton;

  /**
   * The three Spinner parameters share a type, so their order here and in bind must match, or the
   * spinners would be swapped silently.
   */
  private FragmentWeightScaleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner theComSpinner, @NonNull Spinner theRoundSpinner,
      @NonNull Spinner theScaleSpinner, @NonNull SwitchButton theShowWeightViewButton,
      @NonNull Button theTestButton) {
    this.rootView = rootView;
    this.theComSpinner = theComSpinner;
    this.theRoundSpinner = theRoundSpinner;
    this.theScaleSpinner = theScaleSpinner;
    this.theShowWeightViewButton = theShowWeightViewButton;
    this.theTestButton = theTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightScaleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so placing getRoot() in a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightScaleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching, if requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weight_scale_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightScaleSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If theRoundSpinner is missing, only theComSpinner is found, the second lookup breaks out
    // with id at R.id.theRoundSpinner, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.theComSpinner;
      Spinner theComSpinner = (Spinner) rootView.findViewById(id);
      if (theComSpinner == null) {
        break missingId;
      }

      id = R.id.theRoundSpinner;
      Spinner theRoundSpinner = (Spinner) rootView.findViewById(id);
      if (theRoundSpinner == null) {
        break missingId;
      }

      id = R.id.theScaleSpinner;
      Spinner theScaleSpinner = (Spinner) rootView.findViewById(id);
      if (theScaleSpinner == null) {
        break missingId;
      }

      id = R.id.theShowWeightViewButton;
      SwitchButton theShowWeightViewButton = (SwitchButton) rootView.findViewById(id);
      if (theShowWeightViewButton == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = (Button) rootView.findViewById(id);
      if (theTestButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentWeightScaleSettingsBinding((LinearLayout) rootView, theComSpinner,
          theRoundSpinner, theScaleSpinner, theShowWeightViewButton, theTestButton);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
