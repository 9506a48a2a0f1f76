package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

/**
 * Binds the report screen: back button, period spinner and label, the empty-state block and
 * the report list. LaporanAbsensi shows exactly one of layoutEmpty and recyclerDatalaporan.
 */
public final class ActivityLaporanAbsensiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only this field and its id differ in naming style. The field name stays camelCase.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * The view with id filter must be a Spinner, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Spinner filter;

  /**
   * Typed as LinearLayout, so the empty-state block must be a LinearLayout in the layout, not just
   * any ViewGroup.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerDatalaporan;

  @NonNull
  public final TextView tanggalPeriode;

  /**
   * Private: instances come only from bind, after all five views have been checked.
   */
  private ActivityLaporanAbsensiBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull Spinner filter, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView recyclerDatalaporan, @NonNull TextView tanggalPeriode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.filter = filter;
    this.layoutEmpty = layoutEmpty;
    this.recyclerDatalaporan = recyclerDatalaporan;
    this.tanggalPeriode = tanggalPeriode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaporanAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaporanAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_laporan_absensi, parent, false);
    // The view is attached before bind. If bind throws, root remains in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaporanAbsensiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Only the back button uses a snake-case id; the other ids are camelCase.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The lookup order decides which missing id appears in the exception.
      id = R.id.filter;
      Spinner filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // findChildViewById returns the generic type, so the cast to LinearLayout happens at this
      // assignment.
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerDatalaporan;
      RecyclerView recyclerDatalaporan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDatalaporan == null) {
        break missingId;
      }

      id = R.id.tanggalPeriode;
      TextView tanggalPeriode = ViewBindings.findChildViewById(rootView, id);
      if (tanggalPeriode == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLaporanAbsensiBinding((LinearLayout) rootView, btnBack, filter,
          layoutEmpty, recyclerDatalaporan, tanggalPeriode);
    }
    // The message names the first missing id, in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
