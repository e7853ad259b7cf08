/*
 * Wraps an inflated activity_secondary_display_setting layout in an object whose public final
 * fields hold fifteen of its child views, each looked up once by id. Either inflate overload
 * inflates the layout, attaches it to a parent if asked, and hands the root to bind. bind resolves
 * every id in a fixed order and only then calls the private constructor, so a binding is never
 * built with a view left unset. If the layout lacks any one id, bind throws a NullPointerException
 * naming it. The root must be a LinearLayout, because bind casts it to one for getRoot.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

public final class ActivitySecondaryDisplaySettingBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theAddPlayTimeButton;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final Button theDecPlayTimeButton;

  @NonNull
  public final LinearLayout theDisplayRawLayout;

  /**
   * Declared as the library SwitchButton type, so the view under this id in the layout must be a
   * SwitchButton or a subclass of it, or the assignment in bind fails.
   */
  @NonNull
  public final SwitchButton theDisplayRawSwitch;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final GridView theImageGridView;

  @NonNull
  public final ImageView theImageView;

  @NonNull
  public final LinearLayout theOverLayViewAuthLayout;

  @NonNull
  public final TextView theOverLayViewAuthTextView;

  @NonNull
  public final LinearLayout theOverLayViewOnLayout;

  @NonNull
  public final SwitchButton theOverLayViewOnSwitch;

  @NonNull
  public final EditText thePlayTimeEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final VideoView theVideoView;

  private ActivitySecondaryDisplaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button theAddPlayTimeButton, @NonNull LinearLayout theContentView,
      @NonNull Button theDecPlayTimeButton, @NonNull LinearLayout theDisplayRawLayout,
      @NonNull SwitchButton theDisplayRawSwitch, @NonNull TextView theExitTextView,
      @NonNull GridView theImageGridView, @NonNull ImageView theImageView,
      @NonNull LinearLayout theOverLayViewAuthLayout, @NonNull TextView theOverLayViewAuthTextView,
      @NonNull LinearLayout theOverLayViewOnLayout, @NonNull SwitchButton theOverLayViewOnSwitch,
      @NonNull EditText thePlayTimeEditText, @NonNull TextView theTitleTextView,
      @NonNull VideoView theVideoView) {
    this.rootView = rootView;
    this.theAddPlayTimeButton = theAddPlayTimeButton;
    this.theContentView = theContentView;
    this.theDecPlayTimeButton = theDecPlayTimeButton;
    this.theDisplayRawLayout = theDisplayRawLayout;
    this.theDisplayRawSwitch = theDisplayRawSwitch;
    this.theExitTextView = theExitTextView;
    this.theImageGridView = theImageGridView;
    this.theImageView = theImageView;
    this.theOverLayViewAuthLayout = theOverLayViewAuthLayout;
    this.theOverLayViewAuthTextView = theOverLayViewAuthTextView;
    this.theOverLayViewOnLayout = theOverLayViewOnLayout;
    this.theOverLayViewOnSwitch = theOverLayViewOnSwitch;
    this.thePlayTimeEditText = thePlayTimeEditText;
    this.theTitleTextView = theTitleTextView;
    this.theVideoView = theVideoView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the typed root without
   * casting it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout_ attributes are not resolved against any container and
   * nothing is attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySecondaryDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, because inflating with attach set to true returns the parent instead of
    // the new layout, and bind needs the layout's own root; the parent, when given, still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_secondary_display_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes only after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryDisplaySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Views are checked in field order, and the first absent id ends the block with id still
    // holding that id, so only that one is reported. For example, if theAddPlayTimeButton is found
    // but theContentView is not, the break leaves id equal to R.id.theContentView, and none of the
    // later ids are looked up.
    missingId: {
      id = R.id.theAddPlayTimeButton;
      // findViewById searches rootView and all its descendants, and its generic result is cast to
      // the declared type at the assignment, so a view of the wrong class under this id throws
      // ClassCastException before the null check is reached.
      Button theAddPlayTimeButton = rootView.findViewById(id);
      if (theAddPlayTimeButton == null) {
        break missingId;
      }

      id = R.id.theContentView;
      LinearLayout theContentView = rootView.findViewById(id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.theDecPlayTimeButton;
      Button theDecPlayTimeButton = rootView.findViewById(id);
      if (theDecPlayTimeButton == null) {
        break missingId;
      }

      id = R.id.theDisplayRawLayout;
      LinearLayout theDisplayRawLayout = rootView.findViewById(id);
      if (theDisplayRawLayout == null) {
        break missingId;
      }

      id = R.id.theDisplayRawSwitch;
      SwitchButton theDisplayRawSwitch = rootView.findViewById(id);
      if (theDisplayRawSwitch == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theImageGridView;
      GridView theImageGridView = rootView.findViewById(id);
      if (theImageGridView == null) {
        break missingId;
      }

      id = R.id.theImageView;
      ImageView theImageView = rootView.findViewById(id);
      if (theImageView == null) {
        break missingId;
      }

      id = R.id.theOverLayViewAuthLayout;
      LinearLayout theOverLayViewAuthLayout = rootView.findViewById(id);
      if (theOverLayViewAuthLayout == null) {
        break missingId;
      }

      id = R.id.theOverLayViewAuthTextView;
      TextView theOverLayViewAuthTextView = rootView.findViewById(id);
      if (theOverLayViewAuthTextView == null) {
        break missingId;
      }

      id = R.id.theOverLayViewOnLayout;
      LinearLayout theOverLayViewOnLayout = rootView.findViewById(id);
      if (theOverLayViewOnLayout == null) {
        break missingId;
      }

      id = R.id.theOverLayViewOnSwitch;
      SwitchButton theOverLayViewOnSwitch = rootView.findViewById(id);
      if (theOverLayViewOnSwitch == null) {
        break missingId;
      }

      id = R.id.thePlayTimeEditText;
      EditText thePlayTimeEditText = rootView.findViewById(id);
      if (thePlayTimeEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVideoView;
      VideoView theVideoView = rootView.findViewById(id);
      if (theVideoView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast needs a LinearLayout root and
      // throws ClassCastException for any other root type.
      return new ActivitySecondaryDisplaySettingBinding((LinearLayout) rootView,
          theAddPlayTimeButton, theContentView, theDecPlayTimeButton, theDisplayRawLayout,
          theDisplayRawSwitch, theExitTextView, theImageGridView, theImageView,
          theOverLayViewAuthLayout, theOverLayViewAuthTextView, theOverLayViewOnLayout,
          theOverLayViewOnSwitch, thePlayTimeEditText, theTitleTextView, theVideoView);
    }
    // Turns the int id into a readable name such as "com.sylalin.epos:id/theVideoView", so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is what callers of bind, and of both inflate overloads, must
    // expect when the layout lacks any of the ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
