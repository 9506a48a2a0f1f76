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
 * The splash layout's logo and name carry no ids, so the binding only wraps the LinearLayout
 * root.
 */
public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private: reached only through bind.
   */
  private ActivitySplashscreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    // Attached before bind; bind here fails only on a null or non-LinearLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, so no missing-id error can occur. A root that is not a LinearLayout
    // throws ClassCastException.
    return new ActivitySplashscreenBinding((LinearLayout) rootView);
  }
}
