/*
 * Gives typed access to the views of the fragment_ai_weight_setting layout, whose root is a
 * ScrollView. Either inflate overload builds the layout and passes its root to bind. bind can also
 * be called on a view inflated elsewhere. It looks up eighteen child views by id, casts each to
 * its declared type and hands them to the private constructor: one LinearLayout, two RadioButtons
 * and fifteen TextViews. The object holds only these final references, so callers read the fields
 * and show getRoot.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentAiWeightSettingBinding implements ViewBinding {
    /**
     * The outermost view, which getRoot returns. bind casts whatever view it receives to
     * ScrollView, so a layout with a different root type fails with a ClassCastException after all
     * the child lookups have succeeded.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout theAIll;

    @NonNull
    public final RadioButton theAiWeightRadioButton;

    /**
     * Declared and cast as TextView, not RadioButton, so any TextView subclass with this id passes
     * the lookup. Only TextView methods are reachable through this field.
     */
    @NonNull
    public final TextView theBdRadioButton;

    @NonNull
    public final TextView theBdStu;

    @NonNull
    public final TextView theClientId;

    @NonNull
    public final TextView theClientName;

    @NonNull
    public final TextView theClientName1;

    @NonNull
    public final TextView theClientStu;

    @NonNull
    public final TextView theDeviceSn;

    @NonNull
    public final TextView theGjVersion;

    @NonNull
    public final TextView theLookVideo;

    @NonNull
    public final RadioButton theNotAiWeightRadioButton;

    @NonNull
    public final TextView thePzbVersion;

    @NonNull
    public final TextView theReset;

    @NonNull
    public final TextView theSdkVersion;

    @NonNull
    public final TextView theSfVersion;

    @NonNull
    public final TextView theStartCalib;

    /**
     * Bound to the id update_ai_version, so when tracing this field in the layout, search for that
     * id rather than the field name.
     */
    @NonNull
    public final TextView updateAiVersion;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling it.
     */
    private FragmentAiWeightSettingBinding(@NonNull ScrollView rootView, @NonNull LinearLayout theAIll,
                                           @NonNull RadioButton theAiWeightRadioButton,
                                           @NonNull TextView theBdRadioButton, @NonNull TextView theBdStu,
                                           @NonNull TextView theClientId, @NonNull TextView theClientName,
                                           @NonNull TextView theClientName1, @NonNull TextView theClientStu,
                                           @NonNull TextView theDeviceSn, @NonNull TextView theGjVersion,
                                           @NonNull TextView theLookVideo,
                                           @NonNull RadioButton theNotAiWeightRadioButton,
                                           @NonNull TextView thePzbVersion, @NonNull TextView theReset,
                                           @NonNull TextView theSdkVersion, @NonNull TextView theSfVersion,
                                           @NonNull TextView theStartCalib, @NonNull TextView updateAiVersion) {
        this.rootView = rootView;
        this.theAIll = theAIll;
        this.theAiWeightRadioButton = theAiWeightRadioButton;
        this.theBdRadioButton = theBdRadioButton;
        this.theBdStu = theBdStu;
        this.theClientId = theClientId;
        this.theClientName = theClientName;
        this.theClientName1 = theClientName1;
        this.theClientStu = theClientStu;
        this.theDeviceSn = theDeviceSn;
        this.theGjVersion = theGjVersion;
        this.theLookVideo = theLookVideo;
        this.theNotAiWeightRadioButton = theNotAiWeightRadioButton;
        this.thePzbVersion = thePzbVersion;
        this.theReset = theReset;
        this.theSdkVersion = theSdkVersion;
        this.theSfVersion = theSfVersion;
        this.theStartCalib = theStartCalib;
        this.updateAiVersion = updateAiVersion;
    }

    /**
     * Returns the same view object that bind was given, on every call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere. The caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentAiWeightSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build layout params for the root from that container,
     * while the attaching is done by hand afterwards.
     */
    @NonNull
    public static FragmentAiWeightSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent,
        // which is what bind needs as its argument.
        View root = inflater.inflate(R.layout.fragment_ai_weight_setting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and stops at the first absent one. findViewById searches
     * rootView and its descendants. Each result is cast to the field's type, so a view with the
     * right id but a different class throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static FragmentAiWeightSettingBinding bind(@NonNull View rootView) {
        // Assigned only on the paths that break out of the block. Those are the only paths that
        // reach the code after it, since the success path returns from inside.
        int id;
        // Each break jumps just past this block with id set to the first absent view's id. For
        // example, if theClientId and theReset are both absent, the theClientId lookup runs first,
        // so only its id is reported.
        missingId: {
            LinearLayout theAIll = (LinearLayout) rootView.findViewById(R.id.theAIll);
            if (theAIll == null) {
                id = R.id.theAIll;
                break missingId;
            }

            RadioButton theAiWeightRadioButton = (RadioButton) rootView.findViewById(R.id.theAiWeightRadioButton);
            if (theAiWeightRadioButton == null) {
                id = R.id.theAiWeightRadioButton;
                break missingId;
            }

            TextView theBdRadioButton = (TextView) rootView.findViewById(R.id.theBdRadioButton);
            if (theBdRadioButton == null) {
                id = R.id.theBdRadioButton;
                break missingId;
            }

            TextView theBdStu = (TextView) rootView.findViewById(R.id.theBdStu);
            if (theBdStu == null) {
                id = R.id.theBdStu;
                break missingId;
            }

            TextView theClientId = (TextView) rootView.findViewById(R.id.theClientId);
            if (theClientId == null) {
                id = R.id.theClientId;
                break missingId;
            }

            TextView theClientName = (TextView) rootView.findViewById(R.id.theClientName);
            if (theClientName == null) {
                id = R.id.theClientName;
                break missingId;
            }

            TextView theClientName1 = (TextView) rootView.findViewById(R.id.theClientName1);
            if (theClientName1 == null) {
                id = R.id.theClientName1;
                break missingId;
            }

            TextView theClientStu = (TextView) rootView.findViewById(R.id.theClientStu);
            if (theClientStu == null) {
                id = R.id.theClientStu;
                break missingId;
            }

            TextView theDeviceSn = (TextView) rootView.findViewById(R.id.theDeviceSn);
            if (theDeviceSn == null) {
                id = R.id.theDeviceSn;
                break missingId;
            }

            TextView theGjVersion = (TextView) rootView.findViewById(R.id.theGjVersion);
            if (theGjVersion == null) {
                id = R.id.theGjVersion;
                break missingId;
            }

            TextView theLookVideo = (TextView) rootView.findViewById(R.id.theLookVideo);
            if (theLookVideo == null) {
                id = R.id.theLookVideo;
                break missingId;
            }

            RadioButton theNotAiWeightRadioButton = (RadioButton) rootView.findViewById(R.id.theNotAiWeightRadioButton);
            if (theNotAiWeightRadioButton == null) {
                id = R.id.theNotAiWeightRadioButton;
                break missingId;
            }

            TextView thePzbVersion = (TextView) rootView.findViewById(R.id.thePzbVersion);
            if (thePzbVersion == null) {
                id = R.id.thePzbVersion;
                break missingId;
            }

            TextView theReset = (TextView) rootView.findViewById(R.id.theReset);
            if (theReset == null) {
                id = R.id.theReset;
                break missingId;
            }

            TextView theSdkVersion = (TextView) rootView.findViewById(R.id.theSdkVersion);
            if (theSdkVersion == null) {
                id = R.id.theSdkVersion;
                break missingId;
            }

            TextView theSfVersion = (TextView) rootView.findViewById(R.id.theSfVersion);
            if (theSfVersion == null) {
                id = R.id.theSfVersion;
                break missingId;
            }

            TextView theStartCalib = (TextView) rootView.findViewById(R.id.theStartCalib);
            if (theStartCalib == null) {
                id = R.id.theStartCalib;
                break missingId;
            }

            TextView updateAiVersion = (TextView) rootView.findViewById(R.id.update_ai_version);
            if (updateAiVersion == null) {
                id = R.id.update_ai_version;
                break missingId;
            }

            // Reached only after all eighteen lookups returned non-null. The arguments follow the
            // constructor's parameter order, which is also the field order.
            return new FragmentAiWeightSettingBinding((ScrollView) rootView, theAIll, theAiWeightRadioButton,
                    theBdRadioButton, theBdStu, theClientId, theClientName, theClientName1, theClientStu,
                    theDeviceSn, theGjVersion, theLookVideo, theNotAiWeightRadioButton, thePzbVersion,
                    theReset, theSdkVersion, theSfVersion, theStartCalib, updateAiVersion);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form, so
        // for an absent theReset the message ends in id/theReset.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means a caller never receives an object with an
        // unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
