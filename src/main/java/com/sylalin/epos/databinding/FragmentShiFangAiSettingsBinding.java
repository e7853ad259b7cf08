/*
 * Wraps the fragment_shi_fang_ai_settings layout, whose root is a LinearLayout, around nineteen
 * required children: nine Buttons, three SwitchButtons, two Spinners, two EditTexts, a
 * SegmentControlView, a nested LinearLayout and an AiCalibrateView2. Each inflate overload
 * inflates the layout, optionally adds it to a parent, and ends in bind. bind fetches each child
 * by id in a fixed order, then either passes all of them to the private constructor or throws a
 * NullPointerException naming the first absent id. The resulting object only holds final
 * references: it registers no listeners and reads no values from the views.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.sylalin.epos.R;
import com.sylalin.util.AiCalibrateView2;
import com.suke.widget.SwitchButton;

public final class FragmentShiFangAiSettingsBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout, unlike the RelativeLayout roots of the other two bindings, so bind's
   * final cast requires this layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnMatchSfImage is the first lookup in bind, so if it is absent its id is the one reported,
   * whatever else is also absent.
   */
  @NonNull
  public final Button btnMatchSfImage;

  /**
   * The three SwitchButton fields use the com.suke.widget type; the views under these ids must be
   * that class, or bind's assignments fail with a ClassCastException.
   */
  @NonNull
  public final SwitchButton theAIEnableToggleButton;

  @NonNull
  public final Button theActivateButton;

  @NonNull
  public final EditText theActivateCodeInputEditText;

  /**
   * A LinearLayout separate from the root; bind finds it by its own id at whatever depth it sits
   * below the root.
   */
  @NonNull
  public final LinearLayout theActivateLayout;

  @NonNull
  public final Button theAllProductFeaturesButton;

  @NonNull
  public final Button theAntiActivateButton;

  @NonNull
  public final SwitchButton theAutoMatchToggleButton;

  @NonNull
  public final SwitchButton theAutoStudyToggleButton;

  @NonNull
  public final Button theCalibrateButton;

  @NonNull
  public final Spinner theCameraSpinner;

  @NonNull
  public final Button theGetImageButton;

  /**
   * Declared as AiCalibrateView2 although its id is theImageView. The id decides which view bind
   * picks, and the type then requires that view to be an AiCalibrateView2.
   */
  @NonNull
  public final AiCalibrateView2 theImageView;

  @NonNull
  public final Button theMatchButton;

  /**
   * theCameraSpinner and theRecognizeCountSpinner share the Spinner type, so if their ids were
   * swapped in the layout, bind would still succeed, with each field pointing at the other's view.
   */
  @NonNull
  public final Spinner theRecognizeCountSpinner;

  @NonNull
  public final Button theResetAIButton;

  @NonNull
  public final SegmentControlView theSortTypeSegmentControl;

  @NonNull
  public final EditText theStoreCodeInputEditText;

  @NonNull
  public final Button theUploadFileButton;

  /**
   * Private; bind is the only caller, and it passes arguments in the same order as the fields are
   * declared.
   */
  private FragmentShiFangAiSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMatchSfImage, @NonNull SwitchButton theAIEnableToggleButton,
      @NonNull Button theActivateButton, @NonNull EditText theActivateCodeInputEditText,
      @NonNull LinearLayout theActivateLayout, @NonNull Button theAllProductFeaturesButton,
      @NonNull Button theAntiActivateButton, @NonNull SwitchButton theAutoMatchToggleButton,
      @NonNull SwitchButton theAutoStudyToggleButton, @NonNull Button theCalibrateButton,
      @NonNull Spinner theCameraSpinner, @NonNull Button theGetImageButton,
      @NonNull AiCalibrateView2 theImageView, @NonNull Button theMatchButton,
      @NonNull Spinner theRecognizeCountSpinner, @NonNull Button theResetAIButton,
      @NonNull SegmentControlView theSortTypeSegmentControl,
      @NonNull EditText theStoreCodeInputEditText, @NonNull Button theUploadFileButton) {
    this.rootView = rootView;
    this.btnMatchSfImage = btnMatchSfImage;
    this.theAIEnableToggleButton = theAIEnableToggleButton;
    this.theActivateButton = theActivateButton;
    this.theActivateCodeInputEditText = theActivateCodeInputEditText;
    this.theActivateLayout = theActivateLayout;
    this.theAllProductFeaturesButton = theAllProductFeaturesButton;
    this.theAntiActivateButton = theAntiActivateButton;
    this.theAutoMatchToggleButton = theAutoMatchToggleButton;
    this.theAutoStudyToggleButton = theAutoStudyToggleButton;
    this.theCalibrateButton = theCalibrateButton;
    this.theCameraSpinner = theCameraSpinner;
    this.theGetImageButton = theGetImageButton;
    this.theImageView = theImageView;
    this.theMatchButton = theMatchButton;
    this.theRecognizeCountSpinner = theRecognizeCountSpinner;
    this.theResetAIButton = theResetAIButton;
    this.theSortTypeSegmentControl = theSortTypeSegmentControl;
    this.theStoreCodeInputEditText = theStoreCodeInputEditText;
    this.theUploadFileButton = theUploadFileButton;
  }

  /**
   * Returns the LinearLayout that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and false, so the root is
   * neither attached nor given LayoutParams from a parent.
   */
  @NonNull
  public static FragmentShiFangAiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShiFangAiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller wants attaching, so inflate returns the root
    // view and not parent.
    View root = inflater.inflate(R.layout.fragment_shi_fang_ai_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. Because this add happens before bind, a failed lookup leaves
      // the root added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a tree inflated elsewhere; it inflates nothing itself.
   */
  @NonNull
  public static FragmentShiFangAiSettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Nineteen lookups follow, each setting id before searching, so at any break id names the view
    // that was not found.
    missingId: {
      id = R.id.btnMatchSfImage;
      Button btnMatchSfImage = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchSfImage == null) {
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

      id = R.id.theAllProductFeaturesButton;
      Button theAllProductFeaturesButton = ViewBindings.findChildViewById(rootView, id);
      if (theAllProductFeaturesButton == null) {
        break missingId;
      }

      id = R.id.theAntiActivateButton;
      Button theAntiActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (theAntiActivateButton == null) {
        break missingId;
      }

      id = R.id.theAutoMatchToggleButton;
      SwitchButton theAutoMatchToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (theAutoMatchToggleButton == null) {
        break missingId;
      }

      id = R.id.theAutoStudyToggleButton;
      SwitchButton theAutoStudyToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (theAutoStudyToggleButton == null) {
        break missingId;
      }

      id = R.id.theCalibrateButton;
      Button theCalibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (theCalibrateButton == null) {
        break missingId;
      }

      id = R.id.theCameraSpinner;
      Spinner theCameraSpinner = ViewBindings.findChildViewById(rootView, id);
      if (theCameraSpinner == null) {
        break missingId;
      }

      id = R.id.theGetImageButton;
      Button theGetImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theGetImageButton == null) {
        break missingId;
      }

      id = R.id.theImageView;
      AiCalibrateView2 theImageView = ViewBindings.findChildViewById(rootView, id);
      if (theImageView == null) {
        break missingId;
      }

      id = R.id.theMatchButton;
      Button theMatchButton = ViewBindings.findChildViewById(rootView, id);
      if (theMatchButton == null) {
        break missingId;
      }

      id = R.id.theRecognizeCountSpinner;
      Spinner theRecognizeCountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (theRecognizeCountSpinner == null) {
        break missingId;
      }

      id = R.id.theResetAIButton;
      Button theResetAIButton = ViewBindings.findChildViewById(rootView, id);
      if (theResetAIButton == null) {
        break missingId;
      }

      id = R.id.theSortTypeSegmentControl;
      SegmentControlView theSortTypeSegmentControl = ViewBindings.findChildViewById(rootView, id);
      if (theSortTypeSegmentControl == null) {
        break missingId;
      }

      id = R.id.theStoreCodeInputEditText;
      EditText theStoreCodeInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theStoreCodeInputEditText == null) {
        break missingId;
      }

      id = R.id.theUploadFileButton;
      Button theUploadFileButton = ViewBindings.findChildViewById(rootView, id);
      if (theUploadFileButton == null) {
        break missingId;
      }

      // Reached only if all nineteen lookups found views; a root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new FragmentShiFangAiSettingsBinding((LinearLayout) rootView, btnMatchSfImage,
          theAIEnableToggleButton, theActivateButton, theActivateCodeInputEditText,
          theActivateLayout, theAllProductFeaturesButton, theAntiActivateButton,
          theAutoMatchToggleButton, theAutoStudyToggleButton, theCalibrateButton, theCameraSpinner,
          theGetImageButton, theImageView, theMatchButton, theRecognizeCountSpinner,
          theResetAIButton, theSortTypeSegmentControl, theStoreCodeInputEditText,
          theUploadFileButton);
    }
    // For example, if theCameraSpinner is absent and the ten lookups before it succeeded, id holds
    // R.id.theCameraSpinner, and the message reads Missing required view with ID: followed by
    // package:id/theCameraSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
