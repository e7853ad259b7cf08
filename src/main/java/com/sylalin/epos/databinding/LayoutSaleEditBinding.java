/*
 * Wraps the sale edit layout in a holder for twenty views found by id, plus the root LinearLayout.
 * The found views are LinearLayouts, a RelativeLayout, Buttons, ImageViews, TextViews, an EditText
 * and a GoodsEditKeyboard. As in the keyboard holders, both inflate methods funnel into bind,
 * which alone calls the private constructor. bind checks each id in a fixed order and throws on
 * the first one it cannot resolve. theSaleEditFragmentRootView is not looked up: bind fills it
 * with the root itself, so that field and getRoot refer to one view. All fields are final and
 * non-null once the holder exists.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GoodsEditKeyboard;

public final class LayoutSaleEditBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout. theSaleEditFragmentRootView holds the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayoutGetWeight;

  @NonNull
  public final LinearLayout actionLayoutM;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final LinearLayout itemNameLayout;

  @NonNull
  public final Button reGetWeightButton;

  @NonNull
  public final Button saleEditBargain;

  @NonNull
  public final ImageView saleEditClose;

  @NonNull
  public final TextView saleEditCountValue;

  @NonNull
  public final Button saleEditDelete;

  @NonNull
  public final Button saleEditDiscount;

  @NonNull
  public final Button saleEditGive;

  @NonNull
  public final TextView saleEditGoodsName;

  @NonNull
  public final TextView saleEditGoodsNum;

  @NonNull
  public final TextView saleEditGoodsPrize;

  @NonNull
  public final EditText saleEditInput;

  @NonNull
  public final LinearLayout saleEditInputCountLayout;

  /**
   * Declared as GoodsEditKeyboard, so the view under sale_edit_keyboard must be that class or a
   * subclass. The assignment from findViewById in bind casts it and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final GoodsEditKeyboard saleEditKeyboard;

  @NonNull
  public final ImageView saleEditMinus;

  @NonNull
  public final ImageView saleEditPlus;

  @NonNull
  public final LinearLayout theActionLayoutTop;

  /**
   * Not found by id. bind sets it to the root, so changes made through it, such as visibility or
   * padding, also apply to what getRoot returns.
   */
  @NonNull
  public final LinearLayout theSaleEditFragmentRootView;

  /**
   * Many neighbouring parameters share a type, such as LinearLayout or Button. Swapping two
   * arguments in the call from bind would still compile but would wire the wrong views into the
   * fields, so the order there must match this list.
   */
  private LayoutSaleEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayoutGetWeight, @NonNull LinearLayout actionLayoutM,
      @NonNull RelativeLayout inputLayout, @NonNull LinearLayout itemNameLayout,
      @NonNull Button reGetWeightButton, @NonNull Button saleEditBargain,
      @NonNull ImageView saleEditClose, @NonNull TextView saleEditCountValue,
      @NonNull Button saleEditDelete, @NonNull Button saleEditDiscount, @NonNull Button saleEditGive,
      @NonNull TextView saleEditGoodsName, @NonNull TextView saleEditGoodsNum,
      @NonNull TextView saleEditGoodsPrize, @NonNull EditText saleEditInput,
      @NonNull LinearLayout saleEditInputCountLayout, @NonNull GoodsEditKeyboard saleEditKeyboard,
      @NonNull ImageView saleEditMinus, @NonNull ImageView saleEditPlus,
      @NonNull LinearLayout theActionLayoutTop, @NonNull LinearLayout theSaleEditFragmentRootView) {
    this.rootView = rootView;
    this.actionLayoutGetWeight = actionLayoutGetWeight;
    this.actionLayoutM = actionLayoutM;
    this.inputLayout = inputLayout;
    this.itemNameLayout = itemNameLayout;
    this.reGetWeightButton = reGetWeightButton;
    this.saleEditBargain = saleEditBargain;
    this.saleEditClose = saleEditClose;
    this.saleEditCountValue = saleEditCountValue;
    this.saleEditDelete = saleEditDelete;
    this.saleEditDiscount = saleEditDiscount;
    this.saleEditGive = saleEditGive;
    this.saleEditGoodsName = saleEditGoodsName;
    this.saleEditGoodsNum = saleEditGoodsNum;
    this.saleEditGoodsPrize = saleEditGoodsPrize;
    this.saleEditInput = saleEditInput;
    this.saleEditInputCountLayout = saleEditInputCountLayout;
    this.saleEditKeyboard = saleEditKeyboard;
    this.saleEditMinus = saleEditMinus;
    this.saleEditPlus = saleEditPlus;
    this.theActionLayoutTop = theActionLayoutTop;
    this.theSaleEditFragmentRootView = theSaleEditFragmentRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attaching off, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the sale edit root rather than the parent. That
    // lets bind run on the right view whether or not the root is then attached.
    View root = inflater.inflate(R.layout.layout_sale_edit, parent, false);
    // A true flag needs a non-null parent. The addView call fails otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaleEditBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a break leaves the block early it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.actionLayoutGetWeight;
      LinearLayout actionLayoutGetWeight = rootView.findViewById(id);
      if (actionLayoutGetWeight == null) {
        break missingId;
      }

      id = R.id.actionLayoutM;
      LinearLayout actionLayoutM = rootView.findViewById(id);
      if (actionLayoutM == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      RelativeLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.itemNameLayout;
      LinearLayout itemNameLayout = rootView.findViewById(id);
      if (itemNameLayout == null) {
        break missingId;
      }

      id = R.id.reGetWeightButton;
      Button reGetWeightButton = rootView.findViewById(id);
      if (reGetWeightButton == null) {
        break missingId;
      }

      // From here the resource ids use underscores while the fields use camel case; for example,
      // sale_edit_bargain fills saleEditBargain. The exception message shows the underscore form
      // because it comes from the resource name.
      id = R.id.sale_edit_bargain;
      Button saleEditBargain = rootView.findViewById(id);
      if (saleEditBargain == null) {
        break missingId;
      }

      id = R.id.sale_edit_close;
      ImageView saleEditClose = rootView.findViewById(id);
      if (saleEditClose == null) {
        break missingId;
      }

      id = R.id.sale_edit_count_value;
      TextView saleEditCountValue = rootView.findViewById(id);
      if (saleEditCountValue == null) {
        break missingId;
      }

      id = R.id.sale_edit_delete;
      Button saleEditDelete = rootView.findViewById(id);
      if (saleEditDelete == null) {
        break missingId;
      }

      id = R.id.sale_edit_discount;
      Button saleEditDiscount = rootView.findViewById(id);
      if (saleEditDiscount == null) {
        break missingId;
      }

      id = R.id.sale_edit_give;
      Button saleEditGive = rootView.findViewById(id);
      if (saleEditGive == null) {
        break missingId;
      }

      id = R.id.sale_edit_goods_name;
      TextView saleEditGoodsName = rootView.findViewById(id);
      if (saleEditGoodsName == null) {
        break missingId;
      }

      id = R.id.sale_edit_goods_num;
      TextView saleEditGoodsNum = rootView.findViewById(id);
      if (saleEditGoodsNum == null) {
        break missingId;
      }

      id = R.id.sale_edit_goods_prize;
      TextView saleEditGoodsPrize = rootView.findViewById(id);
      if (saleEditGoodsPrize == null) {
        break missingId;
      }

      id = R.id.sale_edit_input;
      EditText saleEditInput = rootView.findViewById(id);
      if (saleEditInput == null) {
        break missingId;
      }

      id = R.id.sale_edit_input_count_layout;
      LinearLayout saleEditInputCountLayout = rootView.findViewById(id);
      if (saleEditInputCountLayout == null) {
        break missingId;
      }

      id = R.id.sale_edit_keyboard;
      // findViewById infers GoodsEditKeyboard as its return type, so a view of another class under
      // this id throws ClassCastException here rather than breaking out as missing.
      GoodsEditKeyboard saleEditKeyboard = rootView.findViewById(id);
      if (saleEditKeyboard == null) {
        break missingId;
      }

      id = R.id.sale_edit_minus;
      ImageView saleEditMinus = rootView.findViewById(id);
      if (saleEditMinus == null) {
        break missingId;
      }

      id = R.id.sale_edit_plus;
      ImageView saleEditPlus = rootView.findViewById(id);
      if (saleEditPlus == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every found field is non-null and only the root cast
      // remains.
      id = R.id.theActionLayoutTop;
      LinearLayout theActionLayoutTop = rootView.findViewById(id);
      if (theActionLayoutTop == null) {
        break missingId;
      }

      // The layout's root view is itself the fragment root view.
      LinearLayout theSaleEditFragmentRootView = (LinearLayout) rootView;

      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException,
      // not the missing-view exception.
      return new LayoutSaleEditBinding((LinearLayout) rootView, actionLayoutGetWeight,
          actionLayoutM, inputLayout, itemNameLayout, reGetWeightButton, saleEditBargain,
          saleEditClose, saleEditCountValue, saleEditDelete, saleEditDiscount, saleEditGive,
          saleEditGoodsName, saleEditGoodsNum, saleEditGoodsPrize, saleEditInput,
          saleEditInputCountLayout, saleEditKeyboard, saleEditMinus, saleEditPlus,
          theActionLayoutTop, theSaleEditFragmentRootView);
    }
    // Reached only through a break. For example, if sale_edit_minus is absent, id still holds that
    // id and getResourceName turns it into a package:id/sale_edit_minus style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
