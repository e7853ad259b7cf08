/*
 * Gives typed access to the five child views of the fragment_ali_buddy_pay layout and its
 * LinearLayout root. The inflate overloads build the layout, optionally add it to a parent, then
 * delegate to bind. bind finds each view by id, casts it and passes all of them to the private
 * constructor. A missing view stops the process with an exception naming its id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentAliBuddyPayBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose root is
     * another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton theDeleteImageButton;

    @NonNull
    public final TextView theFacePayTipTextView;

    @NonNull
    public final EditText theInputEditText;

    @NonNull
    public final LinearLayout theInputLayout;

    @NonNull
    public final ImageView theTipImageView;

    private FragmentAliBuddyPayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton theDeleteImageButton,
                                       @NonNull TextView theFacePayTipTextView, @NonNull EditText theInputEditText,
                                       @NonNull LinearLayout theInputLayout, @NonNull ImageView theTipImageView) {
        this.rootView = rootView;
        this.theDeleteImageButton = theDeleteImageButton;
        this.theFacePayTipTextView = theFacePayTipTextView;
        this.theInputEditText = theInputEditText;
        this.theInputLayout = theInputLayout;
        this.theTipImageView = theTipImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAliBuddyPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAliBuddyPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent. The
        // parent is still used for layout params.
        View root = inflater.inflate(R.layout.fragment_ali_buddy_pay, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the five ids in field order, casting each hit to its field type. A view with the
     * right id but another class throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static FragmentAliBuddyPayBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup records its id and breaks here. For example, if theInputLayout and
        // theTipImageView are both absent, only theInputLayout is reported, since it is checked
        // first.
        missingId: {
            ImageButton theDeleteImageButton = (ImageButton) rootView.findViewById(R.id.theDeleteImageButton);
            if (theDeleteImageButton == null) {
                id = R.id.theDeleteImageButton;
                break missingId;
            }

            TextView theFacePayTipTextView = (TextView) rootView.findViewById(R.id.theFacePayTipTextView);
            if (theFacePayTipTextView == null) {
                id = R.id.theFacePayTipTextView;
                break missingId;
            }

            EditText theInputEditText = (EditText) rootView.findViewById(R.id.theInputEditText);
            if (theInputEditText == null) {
                id = R.id.theInputEditText;
                break missingId;
            }

            LinearLayout theInputLayout = (LinearLayout) rootView.findViewById(R.id.theInputLayout);
            if (theInputLayout == null) {
                id = R.id.theInputLayout;
                break missingId;
            }

            ImageView theTipImageView = (ImageView) rootView.findViewById(R.id.theTipImageView);
            if (theTipImageView == null) {
                id = R.id.theTipImageView;
                break missingId;
            }

            // Reached only when every lookup found a view, so all constructor arguments are
            // non-null.
            return new FragmentAliBuddyPayBinding((LinearLayout) rootView, theDeleteImageButton,
                    theFacePayTipTextView, theInputEditText, theInputLayout, theTipImageView);
        }
        // Converts the numeric id to its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
