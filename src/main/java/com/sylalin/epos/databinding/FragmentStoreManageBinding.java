/*
 * Binds the store management layout, with a FrameLayout root, to its single image view. inflate
 * builds R.layout.fragment_store_manage and hands the root to bind, which resolves theImageView or
 * throws NullPointerException naming that id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentStoreManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child resolved; it is final and non-null once bind returns.
   */
  @NonNull
  public final ImageView theImageView;

  private FragmentStoreManageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView theImageView) {
    this.rootView = rootView;
    this.theImageView = theImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root. Attaching happens manually and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreManageBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here can only name theImageView.
    missingId: {
      id = R.id.theImageView;
      ImageView theImageView = rootView.findViewById(id);
      if (theImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentStoreManageBinding((FrameLayout) rootView, theImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
