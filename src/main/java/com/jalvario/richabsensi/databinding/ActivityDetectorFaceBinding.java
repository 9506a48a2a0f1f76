/*
 * Wraps the activity_detector_face layout, which exposes no child views here, so the binding holds
 * only its root. Both inflate overloads inflate the layout and pass the result to bind. bind
 * rejects null and casts the view to ConstraintLayout.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvario.richabsensi.R;

public final class ActivityDetectorFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDetectorFaceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectorFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectorFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detector_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetectorFaceBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. This test makes a null argument fail at once with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed. A root of any class other than ConstraintLayout throws
    // ClassCastException here.
    return new ActivityDetectorFaceBinding((ConstraintLayout) rootView);
  }
}
