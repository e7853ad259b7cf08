/*
 * Binds four views of the fresh-mode function screen, including a RecyclerView and a SwitchButton,
 * under a LinearLayout root. inflate builds the tree from R.layout.fragment_more_func_fresh and
 * passes the root to bind. bind either returns an instance with all four views or throws, naming
 * the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

public final class FragmentMoreFuncFreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final SwitchButton theEnablePrinterToggleButton;

  @NonNull
  public final RecyclerView theFunctionRecyclerView;

  @NonNull
  public final TextView thePrinterTipTextView;

  /**
   * Reachable only through bind, after each view has been checked for null.
   */
  private FragmentMoreFuncFreshBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton theCancelButton, @NonNull SwitchButton theEnablePrinterToggleButton,
      @NonNull RecyclerView theFunctionRecyclerView, @NonNull TextView thePrinterTipTextView) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theEnablePrinterToggleButton = theEnablePrinterToggleButton;
    this.theFunctionRecyclerView = theFunctionRecyclerView;
    this.thePrinterTipTextView = thePrinterTipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreFuncFreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call, so the layout root comes back; addView attaches
   * it only when asked.
   */
  @NonNull
  public static FragmentMoreFuncFreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_func_fresh, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreFuncFreshBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id tracks the current lookup; if theFunctionRecyclerView is missing, the first two lookups
    // pass and the break leaves id at R.id.theFunctionRecyclerView.
    missingId: {
      id = R.id.theCancelButton;
      ImageButton theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theEnablePrinterToggleButton;
      SwitchButton theEnablePrinterToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (theEnablePrinterToggleButton == null) {
        break missingId;
      }

      id = R.id.theFunctionRecyclerView;
      RecyclerView theFunctionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theFunctionRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePrinterTipTextView;
      TextView thePrinterTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePrinterTipTextView == null) {
        break missingId;
      }

      // Cast to LinearLayout succeeds only if the layout root is of that class.
      return new FragmentMoreFuncFreshBinding((LinearLayout) rootView, theCancelButton,
          theEnablePrinterToggleButton, theFunctionRecyclerView, thePrinterTipTextView);
    }
    // Turns the numeric id into a readable resource name, or throws Resources.NotFoundException if
    // there is none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
