/*
 * Binds the adapter_prepackaged_label_format_item layout: a LinearLayout root with a Spinner, a
 * CheckBox, four EditTexts and theContentView. inflate creates the views and always ends in bind.
 * bind checks the seven ids in the order fontSp, nameCb, prefixTv, suffixTv, theContentView, xTv,
 * yTv and throws a NullPointerException naming the first absent one. The resulting holder exposes
 * each child through a public final field set once.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterPrepackagedLabelFormatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner fontSp;

  @NonNull
  public final CheckBox nameCb;

  @NonNull
  public final EditText prefixTv;

  @NonNull
  public final EditText suffixTv;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final EditText xTv;

  @NonNull
  public final EditText yTv;

  /**
   * Only bind calls this, with all seven children already found non-null; the root is passed
   * first.
   */
  private AdapterPrepackagedLabelFormatItemBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner fontSp, @NonNull CheckBox nameCb, @NonNull EditText prefixTv,
      @NonNull EditText suffixTv, @NonNull LinearLayout theContentView, @NonNull EditText xTv,
      @NonNull EditText yTv) {
    this.rootView = rootView;
    this.fontSp = fontSp;
    this.nameCb = nameCb;
    this.prefixTv = prefixTv;
    this.suffixTv = suffixTv;
    this.theContentView = theContentView;
    this.xTv = xTv;
    this.yTv = yTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPrepackagedLabelFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPrepackagedLabelFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // needs. addView below attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_prepackaged_label_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPrepackagedLabelFormatItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id is updated before each lookup, so after any break it names the view that was not found.
    missingId: {
      id = R.id.fontSp;
      Spinner fontSp = ViewBindings.findChildViewById(rootView, id);
      if (fontSp == null) {
        break missingId;
      }

      id = R.id.nameCb;
      CheckBox nameCb = ViewBindings.findChildViewById(rootView, id);
      if (nameCb == null) {
        break missingId;
      }

      id = R.id.prefixTv;
      EditText prefixTv = ViewBindings.findChildViewById(rootView, id);
      if (prefixTv == null) {
        break missingId;
      }

      id = R.id.suffixTv;
      EditText suffixTv = ViewBindings.findChildViewById(rootView, id);
      if (suffixTv == null) {
        break missingId;
      }

      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.xTv;
      EditText xTv = ViewBindings.findChildViewById(rootView, id);
      if (xTv == null) {
        break missingId;
      }

      id = R.id.yTv;
      EditText yTv = ViewBindings.findChildViewById(rootView, id);
      if (yTv == null) {
        break missingId;
      }

      return new AdapterPrepackagedLabelFormatItemBinding((LinearLayout) rootView, fontSp, nameCb,
          prefixTv, suffixTv, theContentView, xTv, yTv);
    }
    // Example: if suffixTv is missing, fontSp, nameCb and prefixTv bind, and the fourth lookup
    // breaks with id equal to R.id.suffixTv; the last three ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
