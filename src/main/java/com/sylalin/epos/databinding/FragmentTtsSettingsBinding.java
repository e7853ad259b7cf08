/*
 * Gives typed access to the four views of the fragment_tts_settings layout: two buttons, the
 * how-to ScrollView and a SwitchButton toggle. inflate builds the tree and passes its root to
 * bind. bind looks up each id in order and either returns a binding with all four fields set or
 * throws NullPointerException naming the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

public final class FragmentTtsSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theDownloadButton;

  @NonNull
  public final ScrollView theHowToLayout;

  @NonNull
  public final SwitchButton theOpenTTSToggleButton;

  @NonNull
  public final Button theTestButton;

  private FragmentTtsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button theDownloadButton, @NonNull ScrollView theHowToLayout,
      @NonNull SwitchButton theOpenTTSToggleButton, @NonNull Button theTestButton) {
    this.rootView = rootView;
    this.theDownloadButton = theDownloadButton;
    this.theHowToLayout = theHowToLayout;
    this.theOpenTTSToggleButton = theOpenTTSToggleButton;
    this.theTestButton = theTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTtsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTtsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects; attaching, when
    // asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tts_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set. For example, without
    // theOpenTTSToggleButton the message names that id, and theTestButton is never looked up.
    missingId: {
      id = R.id.theDownloadButton;
      Button theDownloadButton = (Button) rootView.findViewById(id);
      if (theDownloadButton == null) {
        break missingId;
      }

      id = R.id.theHowToLayout;
      ScrollView theHowToLayout = (ScrollView) rootView.findViewById(id);
      if (theHowToLayout == null) {
        break missingId;
      }

      id = R.id.theOpenTTSToggleButton;
      SwitchButton theOpenTTSToggleButton = (SwitchButton) rootView.findViewById(id);
      if (theOpenTTSToggleButton == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = (Button) rootView.findViewById(id);
      if (theTestButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentTtsSettingsBinding((LinearLayout) rootView, theDownloadButton,
          theHowToLayout, theOpenTTSToggleButton, theTestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
