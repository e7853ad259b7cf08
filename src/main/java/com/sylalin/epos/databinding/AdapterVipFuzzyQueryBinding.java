/*
 * Binds one inflated adapter_vip_fuzzy_query tree, a FrameLayout root with five TextViews and a
 * LinearLayout beneath it, to final fields. inflate creates the tree and calls bind. bind finds
 * the six children by id one by one and builds the binding only when every one is present,
 * throwing otherwise with the first missing id's resource name.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Created only through bind, so each field is non-null and fixed once set.
 */
public final class AdapterVipFuzzyQueryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardNoTextView;

  @NonNull
  public final TextView codeTextVeiw;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView sexTextView;

  @NonNull
  public final LinearLayout theContentView;

  private AdapterVipFuzzyQueryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardNoTextView, @NonNull TextView codeTextVeiw,
      @NonNull TextView nameTextView, @NonNull TextView phoneTextView,
      @NonNull TextView sexTextView, @NonNull LinearLayout theContentView) {
    this.rootView = rootView;
    this.cardNoTextView = cardNoTextView;
    this.codeTextVeiw = codeTextVeiw;
    this.nameTextView = nameTextView;
    this.phoneTextView = phoneTextView;
    this.sexTextView = sexTextView;
    this.theContentView = theContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside the inflater here; parent only supplies layout params, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_vip_fuzzy_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipFuzzyQueryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cardNoTextView;
      TextView cardNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNoTextView == null) {
        break missingId;
      }

      id = R.id.codeTextVeiw;
      TextView codeTextVeiw = ViewBindings.findChildViewById(rootView, id);
      if (codeTextVeiw == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.sexTextView;
      TextView sexTextView = ViewBindings.findChildViewById(rootView, id);
      if (sexTextView == null) {
        break missingId;
      }

      // In this binding theContentView is looked up last, after the five TextViews, matching
      // alphabetical id order.
      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException even
      // though all children were found.
      return new AdapterVipFuzzyQueryBinding((FrameLayout) rootView, cardNoTextView, codeTextVeiw,
          nameTextView, phoneTextView, sexTextView, theContentView);
    }
    // Example: with only codeTextVeiw absent, cardNoTextView passes, id stays R.id.codeTextVeiw,
    // and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
