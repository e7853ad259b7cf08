/*
 * Gives typed access to the activity_nfc_reader layout, which has one required TextView. bind
 * checks for that view and throws if it is absent, and inflate only builds the tree and calls
 * bind.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class ActivityNfcReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  private ActivityNfcReaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcReaderBinding bind(@NonNull View rootView) {
    // With only one view to check, the id is used directly instead of going through a labelled
    // block, and it is repeated in the error path.
    TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
    if (textView1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textView1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This point is reached only when textView1 was found. The root must be a LinearLayout, or the
    // cast throws ClassCastException.
    return new ActivityNfcReaderBinding((LinearLayout) rootView, textView1);
  }
}
