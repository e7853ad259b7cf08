/*
 * Wraps the payment number keyboard layout in a holder for its root LinearLayout, fifteen buttons
 * and one TableLayout. The buttons are the ten digits plus btn20, btn50, btn100, dot and pay. Both
 * inflate methods hand the inflated root to bind, and callers that already hold the view can call
 * bind directly. bind looks up every view in the order the fields are declared and throws on the
 * first gap, so a built holder always has all of them. The fields never change after construction.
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

public final class LayoutNumberKeyboardPayBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn100;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn20;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn50;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TableLayout theKeyboardLayout;

  /**
   * Every parameter after rootView except the last is a Button, so the compiler cannot catch
   * arguments given in the wrong order. The call in bind must follow this exact sequence, or for
   * example btn20 would end up holding the btn3 view.
   */
  private LayoutNumberKeyboardPayBinding(@NonNull LinearLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn100, @NonNull Button btn2, @NonNull Button btn20,
      @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn50,
      @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8, @NonNull Button btn9,
      @NonNull Button btnDot, @NonNull Button btnPay, @NonNull TableLayout theKeyboardLayout) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn100 = btn100;
    this.btn2 = btn2;
    this.btn20 = btn20;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn50 = btn50;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDot = btnDot;
    this.btnPay = btnPay;
    this.theKeyboardLayout = theKeyboardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumberKeyboardPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller is left to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumberKeyboardPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the keyboard root. When attaching is
    // requested, it is done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.layout_number_keyboard_pay, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumberKeyboardPayBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the labelled block can report which
    // view was missing.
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

      // btn100 is looked up between btn1 and btn2. If a layout lacks both btn100 and btn2, the
      // message names btn100.
      id = R.id.btn100;
      Button btn100 = rootView.findViewById(id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn20;
      Button btn20 = rootView.findViewById(id);
      if (btn20 == null) {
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

      id = R.id.btn50;
      Button btn50 = rootView.findViewById(id);
      if (btn50 == null) {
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

      id = R.id.btnDot;
      Button btnDot = rootView.findViewById(id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.theKeyboardLayout;
      TableLayout theKeyboardLayout = rootView.findViewById(id);
      if (theKeyboardLayout == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose root is another type throws
      // ClassCastException here, after all the lookups have passed.
      return new LayoutNumberKeyboardPayBinding((LinearLayout) rootView, btn0, btn1, btn100, btn2,
          btn20, btn3, btn4, btn5, btn50, btn6, btn7, btn8, btn9, btnDot, btnPay,
          theKeyboardLayout);
    }
    // Reached only by a break. The id from the failed lookup is resolved to its package:type/entry
    // name and put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
