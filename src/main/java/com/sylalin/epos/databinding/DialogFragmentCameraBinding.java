/*
 * Binds the views of layout dialog_fragment_camera to final fields: two Buttons, a CameraX
 * PreviewView and a FrameLayout under a LinearLayout root. bind looks up the four ids in order and
 * builds the instance only when each is found; otherwise it throws a NullPointerException naming
 * the first missing id. No camera is opened or bound to the PreviewView here; that is left to
 * whoever holds the binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button coverButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout previewViewContainer;

  @NonNull
  public final Button theCameraTypeButton;

  /**
   * Private; reached only from bind once all four views are found.
   */
  private DialogFragmentCameraBinding(@NonNull LinearLayout rootView,
      @NonNull Button coverButton, @NonNull PreviewView previewView,
      @NonNull FrameLayout previewViewContainer, @NonNull Button theCameraTypeButton) {
    this.rootView = rootView;
    this.coverButton = coverButton;
    this.previewView = previewView;
    this.previewViewContainer = previewViewContainer;
    this.theCameraTypeButton = theCameraTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_fragment_camera, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coverButton;
      Button coverButton = ViewBindings.findChildViewById(rootView, id);
      if (coverButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      // The generic lookup casts to PreviewView at this assignment, so a view of another type with
      // this id throws ClassCastException.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.previewViewContainer;
      FrameLayout previewViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewViewContainer == null) {
        break missingId;
      }

      id = R.id.theCameraTypeButton;
      Button theCameraTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (theCameraTypeButton == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root is another
      // type.
      return new DialogFragmentCameraBinding((LinearLayout) rootView, coverButton, previewView,
          previewViewContainer, theCameraTypeButton);
    }
    // For example: "Missing required view with ID: com.sylalin.epos:id/previewView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
