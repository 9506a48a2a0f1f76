/*
 * View binding for one row of the list_adapter_laporanabsensi layout. bind finds six TextViews
 * under the row's LinearLayout root by id and wraps them in a binding with final fields. If any is
 * missing it throws, naming that id. The inflate overloads only inflate the layout, optionally
 * attach it, and then pass it to bind.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

/**
 * One report row: the day, clock-in and clock-out times with their notes, and the main note
 * whose background colour the adapter sets. All six TextViews are required.
 */
public final class ListAdapterLaporanabsensiBinding implements ViewBinding {
  /**
   * This field is reached only through getRoot, which returns the row view itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hari;

  @NonNull
  public final TextView jamMasuk;

  @NonNull
  public final TextView jamPulang;

  @NonNull
  public final TextView keteranganMasuk;

  @NonNull
  public final TextView keteranganPulang;

  @NonNull
  public final TextView keteranganUtama;

  /**
   * The constructor is private, so a binding exists only once bind has found all six views.
   */
  private ListAdapterLaporanabsensiBinding(@NonNull LinearLayout rootView, @NonNull TextView hari,
      @NonNull TextView jamMasuk, @NonNull TextView jamPulang, @NonNull TextView keteranganMasuk,
      @NonNull TextView keteranganPulang, @NonNull TextView keteranganUtama) {
    this.rootView = rootView;
    this.hari = hari;
    this.jamMasuk = jamMasuk;
    this.jamPulang = jamPulang;
    this.keteranganMasuk = keteranganMasuk;
    this.keteranganPulang = keteranganPulang;
    this.keteranganUtama = keteranganUtama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAdapterLaporanabsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inside a RecyclerView, rows should use the three-argument form with the list as parent and
    // false: that gives the list's layout params without attaching, because the RecyclerView
    // attaches rows itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAdapterLaporanabsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_adapter_laporanabsensi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAdapterLaporanabsensiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first sets id, and a break jumps past the return to the throw below. If
    // jamPulang and keteranganUtama were both missing, jamPulang would be reported, because it is
    // checked first.
    missingId: {
      id = R.id.hari;
      TextView hari = ViewBindings.findChildViewById(rootView, id);
      if (hari == null) {
        break missingId;
      }

      id = R.id.jamMasuk;
      TextView jamMasuk = ViewBindings.findChildViewById(rootView, id);
      if (jamMasuk == null) {
        break missingId;
      }

      id = R.id.jamPulang;
      TextView jamPulang = ViewBindings.findChildViewById(rootView, id);
      if (jamPulang == null) {
        break missingId;
      }

      id = R.id.keteranganMasuk;
      TextView keteranganMasuk = ViewBindings.findChildViewById(rootView, id);
      if (keteranganMasuk == null) {
        break missingId;
      }

      id = R.id.keteranganPulang;
      TextView keteranganPulang = ViewBindings.findChildViewById(rootView, id);
      if (keteranganPulang == null) {
        break missingId;
      }

      id = R.id.keteranganUtama;
      TextView keteranganUtama = ViewBindings.findChildViewById(rootView, id);
      if (keteranganUtama == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a row layout with a different root type throws a
      // ClassCastException here.
      return new ListAdapterLaporanabsensiBinding((LinearLayout) rootView, hari, jamMasuk,
          jamPulang, keteranganMasuk, keteranganPulang, keteranganUtama);
    }
    // This yields a name such as "com.jalvario.richabsensi:id/hari", which is more readable than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it reaches whoever called inflate or bind without any
    // declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
