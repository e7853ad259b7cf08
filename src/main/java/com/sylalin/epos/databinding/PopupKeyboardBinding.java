/*
 * Binds the popup_keyboard layout, whose root is a LinearLayout, to its single PopupKeyboardView
 * child. The inflate methods create the view tree and call bind, which either returns a binding or
 * throws naming the missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.PopupKeyboardView;

public final class PopupKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PopupKeyboardView keyboardView;

  private PopupKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull PopupKeyboardView keyboardView) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, and adds it to parent
    // separately. That addView throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.popup_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.keyboardView;
      // Searches only below the root, so a root that is itself the keyboard view, or is not a
      // ViewGroup, fails this lookup.
      PopupKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      return new PopupKeyboardBinding((LinearLayout) rootView, keyboardView);
    }
    // Reached only when keyboardView is absent. The exception carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
