/*
 * Wraps the activity_image_zoom layout, exposing two ImageView fields under a LinearLayout root.
 * Each inflate overload calls bind on the inflated root. bind resolves btnBack and then imageView,
 * and builds the binding only if both are present; otherwise it throws a NullPointerException
 * naming the id that failed.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

public final class ActivityImageZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are ImageViews, so a view of another class under either id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imageView;

  private ActivityImageZoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. If attachToParent is true, the view is added
    // manually, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageZoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This id is written in camelCase, R.id.btnBack; other layouts here use R.id.btn_back, so
      // the two are separate resources.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root must be a LinearLayout for the cast to
      // pass.
      return new ActivityImageZoomBinding((LinearLayout) rootView, btnBack, imageView);
    }
    // id holds the failed lookup. If btnBack is absent, imageView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
