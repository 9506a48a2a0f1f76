/*
 * Wraps the activity_face_dashboard layout. It exposes a container, four floating action buttons
 * and a toolbar as typed fields, together with a nested TfeOdLayoutBottomSheetBinding for the
 * bottom sheet. Both inflate overloads inflate the layout and then call bind. bind resolves the
 * bottom sheet first and binds it as its own unit before looking up the remaining ids in field
 * order. A NullPointerException naming the first missing id stops construction, so an instance
 * always has every field set.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityFaceDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding object built from the bottom sheet view, not the View itself.
   */
  @NonNull
  public final TfeOdLayoutBottomSheetBinding bottomSheetLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabSeach;

  @NonNull
  public final FloatingActionButton fabSwitchcam;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup and the nested bind have
   * succeeded.
   */
  private ActivityFaceDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TfeOdLayoutBottomSheetBinding bottomSheetLayout, @NonNull FrameLayout container,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabBack,
      @NonNull FloatingActionButton fabSeach, @NonNull FloatingActionButton fabSwitchcam,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.container = container;
    this.fabAdd = fabAdd;
    this.fabBack = fabBack;
    this.fabSeach = fabSeach;
    this.fabSwitchcam = fabSwitchcam;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added by hand afterwards. With attachToParent
    // true, the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_face_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.bottomSheetLayout;
      // Fetched as a plain View because it is handed whole to TfeOdLayoutBottomSheetBinding.bind
      // rather than used directly.
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }
      // Runs before container and the later ids are checked. Any exception thrown inside this
      // nested bind leaves this method at once, and the ids below are never examined.
      TfeOdLayoutBottomSheetBinding binding_bottomSheetLayout = TfeOdLayoutBottomSheetBinding.bind(bottomSheetLayout);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab_add;
      // Each FloatingActionButton lookup is cast on assignment, so a view of another class under
      // one of these ids throws ClassCastException instead of being reported as missing.
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fab_seach;
      FloatingActionButton fabSeach = ViewBindings.findChildViewById(rootView, id);
      if (fabSeach == null) {
        break missingId;
      }

      id = R.id.fab_switchcam;
      FloatingActionButton fabSwitchcam = ViewBindings.findChildViewById(rootView, id);
      if (fabSwitchcam == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded, and the root must be a CoordinatorLayout for this cast to pass.
      return new ActivityFaceDashboardBinding((CoordinatorLayout) rootView,
          binding_bottomSheetLayout, container, fabAdd, fabBack, fabSeach, fabSwitchcam, toolbar);
    }
    // id holds the lookup that failed. For example, if all four buttons resolve but toolbar does
    // not, id equals R.id.toolbar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
