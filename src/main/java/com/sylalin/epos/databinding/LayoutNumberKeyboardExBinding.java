/*
 * Wraps the extended number keyboard layout in a holder that finds its root LinearLayout, thirteen
 * buttons (the digits plus backspace, confirm and dot) and one TableLayout, and keeps them in
 * final fields. Both inflate methods and direct calls to bind end in bind, which alone builds an
 * instance. bind checks each view in a set order and throws on the first one absent, so each field
 * is non-null for the holder's whole life.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class LayoutNumberKeyboardExBinding implements ViewBinding {
  /**
   * The same view object that bind receives, cast to LinearLayout. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnBackspace;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final TableLayout theKeyboardLayout;

  private LayoutNumberKeyboardExBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnBackspace, @NonNull Button btnConfirm,
      @NonNull Button btnDot, @NonNull TableLayout theKeyboardLayout) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnBackspace = btnBackspace;
    this.btnConfirm = btnConfirm;
    this.btnDot = btnDot;
    this.theKeyboardLayout = theKeyboardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumberKeyboardExBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attaching off. The root then has no parent layout parameters until
    // it is added to a container elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumberKeyboardExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater use the parent for
    // layout parameters and still return the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.layout_number_keyboard_ex, parent, false);
    // Attaching happens only after inflation. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumberKeyboardExBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labelled block is left early it holds the id that
    // findViewById could not resolve.
    int id;
    missingId: {
      id = R.id.btn0;
      Button btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnBackspace;
      Button btnBackspace = rootView.findViewById(id);
      if (btnBackspace == null) {
        break missingId;
      }

      // The lookup order sets which view is reported. If a layout lacks both btnConfirm and
      // btnDot, the message names btnConfirm, because it is checked first.
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDot;
      Button btnDot = rootView.findViewById(id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.theKeyboardLayout;
      TableLayout theKeyboardLayout = rootView.findViewById(id);
      if (theKeyboardLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException, not the
      // missing-view exception.
      return new LayoutNumberKeyboardExBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnBackspace, btnConfirm, btnDot, theKeyboardLayout);
    }
    // Runs only after a failed lookup. The resource name keeps the message readable when the
    // numeric id alone would say nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
