/*
 * Wraps the root LinearLayout of R.layout.fragment_store_manage_direction without resolving any
 * children. bind therefore does no id lookups and cannot fail for a missing child view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentStoreManageDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores only the root; the class exposes no child views.
   */
  private FragmentStoreManageDirectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreManageDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreManageDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is what gets wrapped. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_store_manage_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreManageDirectionBinding bind(@NonNull View rootView) {
    // No findViewById call here would touch rootView, and casting null does not throw. Without
    // this check a null root would be stored and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentStoreManageDirectionBinding((LinearLayout) rootView);
  }
}
