/*
 * Binds the activity_select_print_label_style layout, whose root is a RelativeLayout, to fourteen
 * public final view fields. Both inflate overloads inflate the layout and can attach it to a
 * parent, then send the root to bind. bind checks each id in order and passes all the views to the
 * private constructor only when every one is found. A missing id stops bind with a
 * NullPointerException that names the first id it failed on. Each field name is the camel-case
 * form of its id, so btnPrintGoods comes from btn_print_goods.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class ActivitySelectPrintLabelStyleBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the root cast in bind; it is returned as-is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The XML id is the snake_case R.id.btn_print_goods, so a search for the field name alone will
   * not find it in the layout; the same holds for every ll_ and tv_ field.
   */
  @NonNull
  public final Button btnPrintGoods;

  @NonNull
  public final Button btnTestPrintLabel;

  @NonNull
  public final LinearLayout llLabelStyle1;

  @NonNull
  public final LinearLayout llLabelStyle2;

  @NonNull
  public final LinearLayout llLabelStyle3;

  @NonNull
  public final LinearLayout llLabelStyleDefault;

  @NonNull
  public final LinearLayout llSelectLabelStyle;

  @NonNull
  public final Spinner theBarcodeTypeSpinner;

  @NonNull
  public final TextView theExitTextView;

  /**
   * The two radio buttons and theLabelPrintDirectionRg are each looked up on their own from
   * rootView; bind does not check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton theForwardPrintRb;

  @NonNull
  public final RadioGroup theLabelPrintDirectionRg;

  @NonNull
  public final RadioButton theReversePrintRb;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView tvLabelPrintStyleDefault;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set exactly
   * once with a live view.
   */
  private ActivitySelectPrintLabelStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPrintGoods, @NonNull Button btnTestPrintLabel,
      @NonNull LinearLayout llLabelStyle1, @NonNull LinearLayout llLabelStyle2,
      @NonNull LinearLayout llLabelStyle3, @NonNull LinearLayout llLabelStyleDefault,
      @NonNull LinearLayout llSelectLabelStyle, @NonNull Spinner theBarcodeTypeSpinner,
      @NonNull TextView theExitTextView, @NonNull RadioButton theForwardPrintRb,
      @NonNull RadioGroup theLabelPrintDirectionRg, @NonNull RadioButton theReversePrintRb,
      @NonNull TextView theTitleTextView, @NonNull TextView tvLabelPrintStyleDefault) {
    this.rootView = rootView;
    this.btnPrintGoods = btnPrintGoods;
    this.btnTestPrintLabel = btnTestPrintLabel;
    this.llLabelStyle1 = llLabelStyle1;
    this.llLabelStyle2 = llLabelStyle2;
    this.llLabelStyle3 = llLabelStyle3;
    this.llLabelStyleDefault = llLabelStyleDefault;
    this.llSelectLabelStyle = llSelectLabelStyle;
    this.theBarcodeTypeSpinner = theBarcodeTypeSpinner;
    this.theExitTextView = theExitTextView;
    this.theForwardPrintRb = theForwardPrintRb;
    this.theLabelPrintDirectionRg = theLabelPrintDirectionRg;
    this.theReversePrintRb = theReversePrintRb;
    this.theTitleTextView = theTitleTextView;
    this.tvLabelPrintStyleDefault = tvLabelPrintStyleDefault;
  }

  /**
   * The override's RelativeLayout return type spares callers a cast when they need the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root keeps no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySelectPrintLabelStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPrintLabelStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is fixed at false. With true, inflate would return parent rather than
    // the inflated root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_select_print_label_style, parent, false);
    // addView is called on parent directly, so attachToParent set to true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPrintLabelStyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are tried in the order the fields are declared. For example, if ll_label_style_2 is
    // missing, id is left equal to R.id.ll_label_style_2, bind breaks out, and
    // theBarcodeTypeSpinner and the ids after it are never looked up.
    missingId: {
      // The result of findViewById is cast to Button at the assignment, so a view of another class
      // under this id throws ClassCastException rather than taking the missing-view path.
      id = R.id.btn_print_goods;
      Button btnPrintGoods = rootView.findViewById(id);
      if (btnPrintGoods == null) {
        break missingId;
      }

      id = R.id.btn_test_print_label;
      Button btnTestPrintLabel = rootView.findViewById(id);
      if (btnTestPrintLabel == null) {
        break missingId;
      }

      id = R.id.ll_label_style_1;
      LinearLayout llLabelStyle1 = rootView.findViewById(id);
      if (llLabelStyle1 == null) {
        break missingId;
      }

      id = R.id.ll_label_style_2;
      LinearLayout llLabelStyle2 = rootView.findViewById(id);
      if (llLabelStyle2 == null) {
        break missingId;
      }

      id = R.id.ll_label_style_3;
      LinearLayout llLabelStyle3 = rootView.findViewById(id);
      if (llLabelStyle3 == null) {
        break missingId;
      }

      id = R.id.ll_label_style_default;
      LinearLayout llLabelStyleDefault = rootView.findViewById(id);
      if (llLabelStyleDefault == null) {
        break missingId;
      }

      id = R.id.ll_select_label_style;
      LinearLayout llSelectLabelStyle = rootView.findViewById(id);
      if (llSelectLabelStyle == null) {
        break missingId;
      }

      id = R.id.theBarcodeTypeSpinner;
      Spinner theBarcodeTypeSpinner = rootView.findViewById(id);
      if (theBarcodeTypeSpinner == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theForwardPrintRb;
      RadioButton theForwardPrintRb = rootView.findViewById(id);
      if (theForwardPrintRb == null) {
        break missingId;
      }

      id = R.id.theLabelPrintDirectionRg;
      RadioGroup theLabelPrintDirectionRg = rootView.findViewById(id);
      if (theLabelPrintDirectionRg == null) {
        break missingId;
      }

      id = R.id.theReversePrintRb;
      RadioButton theReversePrintRb = rootView.findViewById(id);
      if (theReversePrintRb == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.tv_label_print_style_default;
      TextView tvLabelPrintStyleDefault = rootView.findViewById(id);
      if (tvLabelPrintStyleDefault == null) {
        break missingId;
      }

      // Runs only when all fourteen views were found; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivitySelectPrintLabelStyleBinding((RelativeLayout) rootView, btnPrintGoods,
          btnTestPrintLabel, llLabelStyle1, llLabelStyle2, llLabelStyle3, llLabelStyleDefault,
          llSelectLabelStyle, theBarcodeTypeSpinner, theExitTextView, theForwardPrintRb,
          theLabelPrintDirectionRg, theReversePrintRb, theTitleTextView, tvLabelPrintStyleDefault);
    }
    // getResourceName gives the full "package:id/name" form, for example
    // "com.sylalin.epos:id/btn_print_goods", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing id, even if more are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
