/*
 * Gives typed access to the fragment_business layout: a LinearLayout root holding one ListView.
 * inflate builds the layout and passes it to bind, which finds the list by id and wraps both views
 * in a new instance.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentBusinessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView theItemListView;

    private FragmentBusinessBinding(@NonNull LinearLayout rootView, @NonNull ListView theItemListView) {
        this.rootView = rootView;
        this.theItemListView = theItemListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required view, a direct null check replaces the labelled block used for
     * several views. rootView must itself be a LinearLayout, or the cast below throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentBusinessBinding bind(@NonNull View rootView) {
        ListView theItemListView = (ListView) rootView.findViewById(R.id.theItemListView);
        if (theItemListView == null) {
            // The message carries the full resource name of theItemListView, in package:type/entry
            // form, rather than its numeric id.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.theItemListView)));
        }

        return new FragmentBusinessBinding((LinearLayout) rootView, theItemListView);
    }
}
