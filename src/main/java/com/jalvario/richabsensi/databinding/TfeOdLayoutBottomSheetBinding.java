package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvario.richabsensi.R;

/**
 * Wraps the bottom sheet's LinearLayout root, which has no child views with ids.
 * ActivityFaceDashboardBinding binds it through the id of its include tag.
 */
public final class TfeOdLayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TfeOdLayoutBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfeOdLayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfeOdLayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tfe_od_layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfeOdLayoutBottomSheetBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a LinearLayout, so bind fits
    // only the root of this layout.
    return new TfeOdLayoutBottomSheetBinding((LinearLayout) rootView);
  }
}
