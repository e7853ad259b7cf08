/*
 * Wraps the views of the fragment_item_info_xy layout so callers reach its three buttons, text
 * field, input row and list through typed fields instead of repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind finds every required child by id and
 * only then calls the private constructor, so an instance never holds a null view. A missing id
 * stops construction with a NullPointerException that names that resource.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentItemInfoXyBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theBuildItemButton;

  @NonNull
  public final Button theImportItemButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final Button theSearchButton;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private FragmentItemInfoXyBinding(@NonNull LinearLayout rootView,
      @NonNull Button theBuildItemButton, @NonNull Button theImportItemButton,
      @NonNull EditText theInputEditText, @NonNull LinearLayout theInputLayout,
      @NonNull ListView theItemListView, @NonNull Button theSearchButton) {
    this.rootView = rootView;
    this.theBuildItemButton = theBuildItemButton;
    this.theImportItemButton = theImportItemButton;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemListView = theItemListView;
    this.theSearchButton = theSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemInfoXyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemInfoXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand keeps the returned view the
    // layout's own top element, which bind needs for its cast; the parent still supplies layout
    // params. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_item_info_xy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemInfoXyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still holds the
    // first id that was not found.
    missingId: {
      id = R.id.theBuildItemButton;
      Button theBuildItemButton = rootView.findViewById(id);
      if (theBuildItemButton == null) {
        break missingId;
      }

      id = R.id.theImportItemButton;
      Button theImportItemButton = rootView.findViewById(id);
      if (theImportItemButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new FragmentItemInfoXyBinding((LinearLayout) rootView, theBuildItemButton,
          theImportItemButton, theInputEditText, theInputLayout, theItemListView, theSearchButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
