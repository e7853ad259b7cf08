/*
 * Gives typed access to the views of the activity_login layout, whose root is a RelativeLayout.
 * Both inflate methods build the view tree and pass it to bind. bind checks each of the 26
 * required ids under the root and passes the views it finds to the private constructor, which
 * stores them in final public fields. bind can also be used on an existing tree, for example one
 * set by an activity, and it throws as soon as one id is absent or the root has another type. The
 * class only holds references and attaches no listeners or state to the views, so any behaviour
 * has to be added by whoever uses the binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and any instance it
 * returns has all of its fields filled.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This container is held next to views that may sit inside it, but bind looks up each view from
   * the root on its own. Moving a view from one container to another in the layout therefore needs
   * no change in this class.
   */
  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final TextView changeDomainTextView;

  /**
   * The two TextViews named for agreements have separate ids, and bind checks each of them, so the
   * layout has to keep both.
   */
  @NonNull
  public final TextView showBusinessAgreementTextView;

  @NonNull
  public final TextView showPrivacyAgreementTextView;

  @NonNull
  public final CheckBox theAgreeCheckBox;

  @NonNull
  public final ScrollView theContentScrollView;

  /**
   * theHelpImageButton, theOrdinaryEyeButton and theQuickEyeButton have type ImageButton, which
   * extends ImageView and not Button. A plain Button at one of these ids fails the cast in bind.
   */
  @NonNull
  public final ImageButton theHelpImageButton;

  @NonNull
  public final Button theLoginButton;

  @NonNull
  public final ImageView theLogoImageView;

  @NonNull
  public final EditText theMerchantCodeEditText;

  @NonNull
  public final TextView theNewVersionTextView;

  @NonNull
  public final ImageButton theOrdinaryEyeButton;

  @NonNull
  public final LinearLayout theOrdinaryLoginLayout;

  @NonNull
  public final TextView theOrdinaryLoginTextView;

  /**
   * thePasswordEditText and theQuickPasswordEditText are different fields with different ids. If
   * the layout gave both views one id, findViewById would return the same view for both lookups
   * and the two fields would refer to one EditText.
   */
  @NonNull
  public final EditText thePasswordEditText;

  @NonNull
  public final ImageButton theQuickEyeButton;

  @NonNull
  public final LinearLayout theQuickLoginLayout;

  @NonNull
  public final TextView theQuickLoginTextView;

  @NonNull
  public final EditText theQuickPasswordEditText;

  @NonNull
  public final EditText theQuickUserEditText;

  @NonNull
  public final TextView theReleaseNoticeMessage;

  @NonNull
  public final Button theSettingButton;

  @NonNull
  public final TextView theUpdateVersionTextView;

  @NonNull
  public final EditText theUserEditText;

  @NonNull
  public final LinearLayout theVersionInfoLayout;

  @NonNull
  public final TextView theVersionTextView;

  /**
   * This constructor takes 27 positional arguments, and most of them share a type with others,
   * such as TextView, EditText or LinearLayout. Arguments passed in the wrong order would compile
   * and silently bind the wrong views, so the order here, the field order and the call in bind
   * have to stay in line.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreementLayout, @NonNull TextView changeDomainTextView,
      @NonNull TextView showBusinessAgreementTextView,
      @NonNull TextView showPrivacyAgreementTextView, @NonNull CheckBox theAgreeCheckBox,
      @NonNull ScrollView theContentScrollView, @NonNull ImageButton theHelpImageButton,
      @NonNull Button theLoginButton, @NonNull ImageView theLogoImageView,
      @NonNull EditText theMerchantCodeEditText, @NonNull TextView theNewVersionTextView,
      @NonNull ImageButton theOrdinaryEyeButton, @NonNull LinearLayout theOrdinaryLoginLayout,
      @NonNull TextView theOrdinaryLoginTextView, @NonNull EditText thePasswordEditText,
      @NonNull ImageButton theQuickEyeButton, @NonNull LinearLayout theQuickLoginLayout,
      @NonNull TextView theQuickLoginTextView, @NonNull EditText theQuickPasswordEditText,
      @NonNull EditText theQuickUserEditText, @NonNull TextView theReleaseNoticeMessage,
      @NonNull Button theSettingButton, @NonNull TextView theUpdateVersionTextView,
      @NonNull EditText theUserEditText, @NonNull LinearLayout theVersionInfoLayout,
      @NonNull TextView theVersionTextView) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.changeDomainTextView = changeDomainTextView;
    this.showBusinessAgreementTextView = showBusinessAgreementTextView;
    this.showPrivacyAgreementTextView = showPrivacyAgreementTextView;
    this.theAgreeCheckBox = theAgreeCheckBox;
    this.theContentScrollView = theContentScrollView;
    this.theHelpImageButton = theHelpImageButton;
    this.theLoginButton = theLoginButton;
    this.theLogoImageView = theLogoImageView;
    this.theMerchantCodeEditText = theMerchantCodeEditText;
    this.theNewVersionTextView = theNewVersionTextView;
    this.theOrdinaryEyeButton = theOrdinaryEyeButton;
    this.theOrdinaryLoginLayout = theOrdinaryLoginLayout;
    this.theOrdinaryLoginTextView = theOrdinaryLoginTextView;
    this.thePasswordEditText = thePasswordEditText;
    this.theQuickEyeButton = theQuickEyeButton;
    this.theQuickLoginLayout = theQuickLoginLayout;
    this.theQuickLoginTextView = theQuickLoginTextView;
    this.theQuickPasswordEditText = theQuickPasswordEditText;
    this.theQuickUserEditText = theQuickUserEditText;
    this.theReleaseNoticeMessage = theReleaseNoticeMessage;
    this.theSettingButton = theSettingButton;
    this.theUpdateVersionTextView = theUpdateVersionTextView;
    this.theUserEditText = theUserEditText;
    this.theVersionInfoLayout = theVersionInfoLayout;
    this.theVersionTextView = theVersionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is RelativeLayout, which narrows the View type declared by ViewBinding, so
    // callers can use layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-based LayoutParams and is returned detached,
    // ready for setContentView or something similar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that the inflater can build LayoutParams for
    // that parent while the attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already attached by this point, so if bind throws, parent keeps a view that has
    // no binding.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. For example, if theLoginButton and
      // theUserEditText are both missing, the exception names theLoginButton, because the search
      // stops at the first gap.
      id = R.id.agreementLayout;
      LinearLayout agreementLayout = (LinearLayout) rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.changeDomainTextView;
      TextView changeDomainTextView = (TextView) rootView.findViewById(id);
      if (changeDomainTextView == null) {
        break missingId;
      }

      id = R.id.showBusinessAgreementTextView;
      TextView showBusinessAgreementTextView = (TextView) rootView.findViewById(id);
      if (showBusinessAgreementTextView == null) {
        break missingId;
      }

      id = R.id.showPrivacyAgreementTextView;
      TextView showPrivacyAgreementTextView = (TextView) rootView.findViewById(id);
      if (showPrivacyAgreementTextView == null) {
        break missingId;
      }

      id = R.id.theAgreeCheckBox;
      // The cast expects a CheckBox and throws ClassCastException if the element at this id has
      // another type. That exception is not the NullPointerException used for missing views.
      CheckBox theAgreeCheckBox = (CheckBox) rootView.findViewById(id);
      if (theAgreeCheckBox == null) {
        break missingId;
      }

      id = R.id.theContentScrollView;
      // The element at this id must be a ScrollView or a subclass of it, so a different scrolling
      // container in the layout would fail this cast.
      ScrollView theContentScrollView = (ScrollView) rootView.findViewById(id);
      if (theContentScrollView == null) {
        break missingId;
      }

      id = R.id.theHelpImageButton;
      ImageButton theHelpImageButton = (ImageButton) rootView.findViewById(id);
      if (theHelpImageButton == null) {
        break missingId;
      }

      id = R.id.theLoginButton;
      Button theLoginButton = (Button) rootView.findViewById(id);
      if (theLoginButton == null) {
        break missingId;
      }

      id = R.id.theLogoImageView;
      ImageView theLogoImageView = (ImageView) rootView.findViewById(id);
      if (theLogoImageView == null) {
        break missingId;
      }

      id = R.id.theMerchantCodeEditText;
      EditText theMerchantCodeEditText = (EditText) rootView.findViewById(id);
      if (theMerchantCodeEditText == null) {
        break missingId;
      }

      id = R.id.theNewVersionTextView;
      TextView theNewVersionTextView = (TextView) rootView.findViewById(id);
      if (theNewVersionTextView == null) {
        break missingId;
      }

      id = R.id.theOrdinaryEyeButton;
      ImageButton theOrdinaryEyeButton = (ImageButton) rootView.findViewById(id);
      if (theOrdinaryEyeButton == null) {
        break missingId;
      }

      id = R.id.theOrdinaryLoginLayout;
      LinearLayout theOrdinaryLoginLayout = (LinearLayout) rootView.findViewById(id);
      if (theOrdinaryLoginLayout == null) {
        break missingId;
      }

      id = R.id.theOrdinaryLoginTextView;
      TextView theOrdinaryLoginTextView = (TextView) rootView.findViewById(id);
      if (theOrdinaryLoginTextView == null) {
        break missingId;
      }

      id = R.id.thePasswordEditText;
      EditText thePasswordEditText = (EditText) rootView.findViewById(id);
      if (thePasswordEditText == null) {
        break missingId;
      }

      id = R.id.theQuickEyeButton;
      ImageButton theQuickEyeButton = (ImageButton) rootView.findViewById(id);
      if (theQuickEyeButton == null) {
        break missingId;
      }

      id = R.id.theQuickLoginLayout;
      LinearLayout theQuickLoginLayout = (LinearLayout) rootView.findViewById(id);
      if (theQuickLoginLayout == null) {
        break missingId;
      }

      id = R.id.theQuickLoginTextView;
      TextView theQuickLoginTextView = (TextView) rootView.findViewById(id);
      if (theQuickLoginTextView == null) {
        break missingId;
      }

      id = R.id.theQuickPasswordEditText;
      EditText theQuickPasswordEditText = (EditText) rootView.findViewById(id);
      if (theQuickPasswordEditText == null) {
        break missingId;
      }

      id = R.id.theQuickUserEditText;
      EditText theQuickUserEditText = (EditText) rootView.findViewById(id);
      if (theQuickUserEditText == null) {
        break missingId;
      }

      id = R.id.theReleaseNoticeMessage;
      TextView theReleaseNoticeMessage = (TextView) rootView.findViewById(id);
      if (theReleaseNoticeMessage == null) {
        break missingId;
      }

      id = R.id.theSettingButton;
      Button theSettingButton = (Button) rootView.findViewById(id);
      if (theSettingButton == null) {
        break missingId;
      }

      id = R.id.theUpdateVersionTextView;
      TextView theUpdateVersionTextView = (TextView) rootView.findViewById(id);
      if (theUpdateVersionTextView == null) {
        break missingId;
      }

      id = R.id.theUserEditText;
      EditText theUserEditText = (EditText) rootView.findViewById(id);
      if (theUserEditText == null) {
        break missingId;
      }

      id = R.id.theVersionInfoLayout;
      LinearLayout theVersionInfoLayout = (LinearLayout) rootView.findViewById(id);
      if (theVersionInfoLayout == null) {
        break missingId;
      }

      id = R.id.theVersionTextView;
      TextView theVersionTextView = (TextView) rootView.findViewById(id);
      if (theVersionTextView == null) {
        break missingId;
      }

      // This line is reached only when all 26 lookups succeed. The cast to RelativeLayout throws
      // ClassCastException if bind was given a root of any other type.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreementLayout,
          changeDomainTextView, showBusinessAgreementTextView, showPrivacyAgreementTextView,
          theAgreeCheckBox, theContentScrollView, theHelpImageButton, theLoginButton, theLogoImageView,
          theMerchantCodeEditText, theNewVersionTextView, theOrdinaryEyeButton, theOrdinaryLoginLayout,
          theOrdinaryLoginTextView, thePasswordEditText, theQuickEyeButton, theQuickLoginLayout,
          theQuickLoginTextView, theQuickPasswordEditText, theQuickUserEditText, theReleaseNoticeMessage,
          theSettingButton, theUpdateVersionTextView, theUserEditText, theVersionInfoLayout,
          theVersionTextView);
    }
    // Only a break reaches this line, and id still holds the id of the failed lookup. The String
    // and the label share the name missingId, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so the absent view can be found without mapping
    // the numeric id back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
