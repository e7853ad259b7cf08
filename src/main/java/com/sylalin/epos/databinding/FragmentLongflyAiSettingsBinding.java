/*
 * Holds typed references to the fifteen views of the AI settings screen under a LinearLayout root.
 * inflate builds the tree from R.layout.fragment_longfly_ai_settings and passes the root to bind.
 * bind looks up each child by id in turn and returns an instance only if every one is found.
 * Otherwise it throws, naming the first missing id. The fields are final and filled once by the
 * private constructor.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.AiCalibrateView;
import com.suke.widget.SwitchButton;

public final class FragmentLongflyAiSettingsBinding implements ViewBinding {
  /**
   * The inflated root, narrowed to LinearLayout by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAutoStudy;

  /**
   * A SwitchButton from an external widget library; the library class must match the view declared
   * under this id, or the assignment in bind fails.
   */
  @NonNull
  public final SwitchButton theAIEnableToggleButton;

  @NonNull
  public final Button theActivateButton;

  @NonNull
  public final EditText theActivateCodeInputEditText;

  @NonNull
  public final LinearLayout theActivateLayout;

  @NonNull
  public final Button theCalibrateButton;

  @NonNull
  public final EditText theConfidenceEditText;

  @NonNull
  public final TextView theDeviceInfoTextView;

  @NonNull
  public final Button theGetImageButton;

  /**
   * Typed as AiCalibrateView, a project view class, rather than a plain ImageView; the lookup
   * result is assigned to this type in bind.
   */
  @NonNull
  public final AiCalibrateView theImageView;

  @NonNull
  public final TextView theMessageTextView;

  @NonNull
  public final Spinner theRecognitionCountSpinner;

  @NonNull
  public final Spinner theRecognitionFrequencySpinner;

  @NonNull
  public final Button theResetAIButton;

  @NonNull
  public final Button theUnActivateButton;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private FragmentLongflyAiSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAutoStudy, @NonNull SwitchButton theAIEnableToggleButton,
      @NonNull Button theActivateButton, @NonNull EditText theActivateCodeInputEditText,
      @NonNull LinearLayout theActivateLayout, @NonNull Button theCalibrateButton,
      @NonNull EditText theConfidenceEditText, @NonNull TextView theDeviceInfoTextView,
      @NonNull Button theGetImageButton, @NonNull AiCalibrateView theImageView,
      @NonNull TextView theMessageTextView, @NonNull Spinner theRecognitionCountSpinner,
      @NonNull Spinner theRecognitionFrequencySpinner, @NonNull Button theResetAIButton,
      @NonNull Button theUnActivateButton) {
    this.rootView = rootView;
    this.cbAutoStudy = cbAutoStudy;
    this.theAIEnableToggleButton = theAIEnableToggleButton;
    this.theActivateButton = theActivateButton;
    this.theActivateCodeInputEditText = theActivateCodeInputEditText;
    this.theActivateLayout = theActivateLayout;
    this.theCalibrateButton = theCalibrateButton;
    this.theConfidenceEditText = theConfidenceEditText;
    this.theDeviceInfoTextView = theDeviceInfoTextView;
    this.theGetImageButton = theGetImageButton;
    this.theImageView = theImageView;
    this.theMessageTextView = theMessageTextView;
    this.theRecognitionCountSpinner = theRecognitionCountSpinner;
    this.theRecognitionFrequencySpinner = theRecognitionFrequencySpinner;
    this.theResetAIButton = theResetAIButton;
    this.theUnActivateButton = theUnActivateButton;
  }

  /**
   * Gives back the view object that bind received, without creating anything.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentLongflyAiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false makes inflate return the layout root itself; the parent, if
   * any, only supplies layout parameters. Attaching is done afterwards through addView.
   */
  @NonNull
  public static FragmentLongflyAiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_longfly_ai_settings, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before any view is
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException when a view is missing. Fails with ClassCastException when a
   * found view, or the root, is not of the class its field declares, because each generic lookup
   * result is cast on assignment.
   */
  @NonNull
  public static FragmentLongflyAiSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Holds the id of the lookup in progress, so a break carries it out of the block. If
    // theConfidenceEditText is absent, the first six lookups pass, id is
    // R.id.theConfidenceEditText at the break, and the later views are never searched.
    missingId: {
      id = R.id.cbAutoStudy;
      CheckBox cbAutoStudy = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoStudy == null) {
        break missingId;
      }

      id = R.id.theAIEnableToggleButton;
      SwitchButton theAIEnableToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (theAIEnableToggleButton == null) {
        break missingId;
      }

      id = R.id.theActivateButton;
      Button theActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (theActivateButton == null) {
        break missingId;
      }

      id = R.id.theActivateCodeInputEditText;
      EditText theActivateCodeInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theActivateCodeInputEditText == null) {
        break missingId;
      }

      id = R.id.theActivateLayout;
      LinearLayout theActivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (theActivateLayout == null) {
        break missingId;
      }

      id = R.id.theCalibrateButton;
      Button theCalibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (theCalibrateButton == null) {
        break missingId;
      }

      id = R.id.theConfidenceEditText;
      EditText theConfidenceEditText = ViewBindings.findChildViewById(rootView, id);
      if (theConfidenceEditText == null) {
        break missingId;
      }

      id = R.id.theDeviceInfoTextView;
      TextView theDeviceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theDeviceInfoTextView == null) {
        break missingId;
      }

      id = R.id.theGetImageButton;
      Button theGetImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theGetImageButton == null) {
        break missingId;
      }

      id = R.id.theImageView;
      // The view found under this id must be an AiCalibrateView, or this assignment throws
      // ClassCastException instead of the missing-view error.
      AiCalibrateView theImageView = ViewBindings.findChildViewById(rootView, id);
      if (theImageView == null) {
        break missingId;
      }

      id = R.id.theMessageTextView;
      TextView theMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (theMessageTextView == null) {
        break missingId;
      }

      id = R.id.theRecognitionCountSpinner;
      Spinner theRecognitionCountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (theRecognitionCountSpinner == null) {
        break missingId;
      }

      id = R.id.theRecognitionFrequencySpinner;
      Spinner theRecognitionFrequencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (theRecognitionFrequencySpinner == null) {
        break missingId;
      }

      id = R.id.theResetAIButton;
      Button theResetAIButton = ViewBindings.findChildViewById(rootView, id);
      if (theResetAIButton == null) {
        break missingId;
      }

      id = R.id.theUnActivateButton;
      Button theUnActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (theUnActivateButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the casts run in the order the views were
      // looked up.
      return new FragmentLongflyAiSettingsBinding((LinearLayout) rootView, cbAutoStudy,
          theAIEnableToggleButton, theActivateButton, theActivateCodeInputEditText, theActivateLayout,
          theCalibrateButton, theConfidenceEditText, theDeviceInfoTextView, theGetImageButton,
          theImageView, theMessageTextView, theRecognitionCountSpinner, theRecognitionFrequencySpinner,
          theResetAIButton, theUnActivateButton);
    }
    // The resource name gives a readable id in the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
