/*
 * Binds the dialog_fragment_barcode_scale_setting layout, giving typed access to its add, cancel
 * and title text views and an item ListView. inflate creates the view tree and passes it to bind.
 * bind finds the four children by id and throws on the first one missing, so a returned binding
 * always has all four.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentBarcodeScaleSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theAddTextView;

    @NonNull
    public final TextView theCancelTextView;

    /**
     * A plain ListView reference; the binding sets no adapter, so the list shows no rows until the
     * caller supplies one.
     */
    @NonNull
    public final ListView theItemListView;

    @NonNull
    public final TextView theTitleTextView;

    private DialogFragmentBarcodeScaleSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theAddTextView, @NonNull TextView theCancelTextView,
            @NonNull ListView theItemListView, @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theAddTextView = theAddTextView;
        this.theCancelTextView = theCancelTextView;
        this.theItemListView = theItemListView;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBarcodeScaleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the root is built without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBarcodeScaleSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root. The parent, if given,
        // contributes only layout params.
        View root = inflater.inflate(R.layout.dialog_fragment_barcode_scale_setting, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when the flag is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBarcodeScaleSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is add, cancel, list, title, and id tracks the current one. The first null
        // breaks out with id naming it, and the remaining views are skipped.
        missingId: {
            id = R.id.theAddTextView;
            TextView theAddTextView = (TextView) rootView.findViewById(id);
            if (theAddTextView == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = (TextView) rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theItemListView;
            ListView theItemListView = (ListView) rootView.findViewById(id);
            if (theItemListView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = (TextView) rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogFragmentBarcodeScaleSettingBinding((LinearLayout) rootView,
                    theAddTextView, theCancelTextView, theItemListView, theTitleTextView);
        }
        // The failure path reports the missing view by resource name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
