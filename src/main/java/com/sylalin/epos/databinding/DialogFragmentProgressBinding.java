/*
 * Turns the dialog_fragment_progress layout into a holder for its LinearLayout root and one
 * SpinKitView child. inflate builds and optionally attaches the tree, and bind finds the child or
 * throws naming its id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

public final class DialogFragmentProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  private DialogFragmentProgressBinding(@NonNull LinearLayout rootView,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is spin_kit while the field is spinKit. On failure, the message uses the
      // id's resource name, not the field name.
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException here, once the
      // child has been found.
      return new DialogFragmentProgressBinding((LinearLayout) rootView,
          spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
