/*
 * Binds the fragment_about layout to three typed view fields. The inflate overloads create the
 * view tree and delegate to bind, which checks each of the three ids in turn and throws a
 * NullPointerException naming the first one absent. A returned binding holds non-null references
 * to all three views and the root.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theHelpTextView;

  @NonNull
  public final EditText thePayDeviceIdEditText;

  @NonNull
  public final TextView theVersionTextView;

  /**
   * Reachable only from bind, after all three lookups succeed.
   */
  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView theHelpTextView,
      @NonNull EditText thePayDeviceIdEditText, @NonNull TextView theVersionTextView) {
    this.rootView = rootView;
    this.theHelpTextView = theHelpTextView;
    this.thePayDeviceIdEditText = thePayDeviceIdEditText;
    this.theVersionTextView = theVersionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment, when requested, is done with
    // addView just below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in id.
    int id;
    // With three lookups, a layout lacking theHelpTextView is reported as theHelpTextView even if
    // the other two ids are also missing.
    missingId: {
      id = R.id.theHelpTextView;
      TextView theHelpTextView = rootView.findViewById(id);
      if (theHelpTextView == null) {
        break missingId;
      }

      id = R.id.thePayDeviceIdEditText;
      EditText thePayDeviceIdEditText = rootView.findViewById(id);
      if (thePayDeviceIdEditText == null) {
        break missingId;
      }

      id = R.id.theVersionTextView;
      TextView theVersionTextView = rootView.findViewById(id);
      if (theVersionTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, theHelpTextView,
          thePayDeviceIdEditText, theVersionTextView);
    }
    // id holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
