/*
 * Wraps the number keyboard layout in a holder that finds its root LinearLayout, twelve buttons
 * and one TableLayout once and keeps them in final fields. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated view to bind. Both routes end
 * in bind, which is the only place an instance is built. bind looks up each required view in a
 * fixed order and throws on the first one it cannot find, so a holder never exists with a view
 * missing.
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

public final class LayoutNumberKeyboardBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is the same object bind was given, cast to LinearLayout.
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
  public final Button btnDot;

  @NonNull
  public final TableLayout theKeyboardLayout;

  private LayoutNumberKeyboardBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnBackspace, @NonNull Button btnDot,
      @NonNull TableLayout theKeyboardLayout) {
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
    this.btnDot = btnDot;
    this.theKeyboardLayout = theKeyboardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout parameters, and attaching stays off because
    // there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the keyboard's own root rather than
    // the parent. Attaching is done by hand below, so bind gets the keyboard root in both cases.
    View root = inflater.inflate(R.layout.layout_number_keyboard, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumberKeyboardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the first view
    // that was not found.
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

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new LayoutNumberKeyboardBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnBackspace, btnDot, theKeyboardLayout);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
