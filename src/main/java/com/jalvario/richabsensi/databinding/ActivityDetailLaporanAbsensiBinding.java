/*
 * Wraps the activity_detail_laporan_absensi layout and exposes twenty-two of its descendant views
 * as typed, final fields under a LinearLayout root. Both inflate overloads inflate the layout and
 * then call bind. bind resolves the ids one at a time in field order and creates the binding only
 * after all of them are found. If any id is absent, bind throws a NullPointerException that
 * carries the resource name of that id. An instance therefore always holds a complete set of
 * non-null views.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

public final class ActivityDetailLaporanAbsensiBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, so callers can pass it straight to
   * setContentView or add it to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only RelativeLayout in this binding. bind requires the view under R.id.blokwarna to be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout blokwarna;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView catatan;

  /**
   * The three ImageView fields here, together with btnBack, are the only image views in this
   * binding. A view of any other class under their ids makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView fotoIzin;

  @NonNull
  public final ImageView fotoMasuk;

  @NonNull
  public final ImageView fotoPulang;

  @NonNull
  public final TextView izinTanggalWaktu;

  @NonNull
  public final TextView keteranganHari;

  @NonNull
  public final TextView keteranganIzin;

  @NonNull
  public final TextView keteranganMasuk;

  @NonNull
  public final TextView keteranganPulang;

  /**
   * The five LinearLayout fields are typed by their container class, so the layout must declare
   * these ids on LinearLayout elements or on subclasses of LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutAbsensi;

  @NonNull
  public final LinearLayout layoutCatatan;

  @NonNull
  public final LinearLayout layoutIzin;

  @NonNull
  public final LinearLayout layoutValidator;

  @NonNull
  public final LinearLayout layoutWaktuApproval;

  @NonNull
  public final TextView statusAbsensi;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalWaktuValidasi;

  @NonNull
  public final TextView userValidasi;

  @NonNull
  public final TextView waktuMasuk;

  @NonNull
  public final TextView waktuPulang;

  /**
   * Takes twenty-three arguments in a fixed order. Many of them share the TextView type, so
   * swapping two arguments in the call from bind would still compile and would wire each field to
   * the wrong view. Keep the call and this parameter list in the same order.
   */
  private ActivityDetailLaporanAbsensiBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout blokwarna, @NonNull ImageView btnBack, @NonNull TextView catatan,
      @NonNull ImageView fotoIzin, @NonNull ImageView fotoMasuk, @NonNull ImageView fotoPulang,
      @NonNull TextView izinTanggalWaktu, @NonNull TextView keteranganHari,
      @NonNull TextView keteranganIzin, @NonNull TextView keteranganMasuk,
      @NonNull TextView keteranganPulang, @NonNull LinearLayout layoutAbsensi,
      @NonNull LinearLayout layoutCatatan, @NonNull LinearLayout layoutIzin,
      @NonNull LinearLayout layoutValidator, @NonNull LinearLayout layoutWaktuApproval,
      @NonNull TextView statusAbsensi, @NonNull TextView tanggal,
      @NonNull TextView tanggalWaktuValidasi, @NonNull TextView userValidasi,
      @NonNull TextView waktuMasuk, @NonNull TextView waktuPulang) {
    // No null checks are made here. Non-nullness depends on bind having broken out of the lookup
    // block on the first null.
    this.rootView = rootView;
    this.blokwarna = blokwarna;
    this.btnBack = btnBack;
    this.catatan = catatan;
    this.fotoIzin = fotoIzin;
    this.fotoMasuk = fotoMasuk;
    this.fotoPulang = fotoPulang;
    this.izinTanggalWaktu = izinTanggalWaktu;
    this.keteranganHari = keteranganHari;
    this.keteranganIzin = keteranganIzin;
    this.keteranganMasuk = keteranganMasuk;
    this.keteranganPulang = keteranganPulang;
    this.layoutAbsensi = layoutAbsensi;
    this.layoutCatatan = layoutCatatan;
    this.layoutIzin = layoutIzin;
    this.layoutValidator = layoutValidator;
    this.layoutWaktuApproval = layoutWaktuApproval;
    this.statusAbsensi = statusAbsensi;
    this.tanggal = tanggal;
    this.tanggalWaktuValidasi = tanggalWaktuValidasi;
    this.userValidasi = userValidasi;
    this.waktuMasuk = waktuMasuk;
    this.waktuPulang = waktuPulang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailLaporanAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent: the root gets no parent layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailLaporanAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The view is added manually instead, so a
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_detail_laporan_absensi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailLaporanAbsensiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.blokwarna;
      // Lookups run in the order the fields are declared. When several views are absent, the one
      // reported is the first in this sequence, so fixing it may expose the next absent id on the
      // following run.
      RelativeLayout blokwarna = ViewBindings.findChildViewById(rootView, id);
      if (blokwarna == null) {
        break missingId;
      }

      // The generic lookup is cast to ImageView on assignment. A view of a different class with
      // this id throws ClassCastException here, not the NullPointerException below.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.catatan;
      TextView catatan = ViewBindings.findChildViewById(rootView, id);
      if (catatan == null) {
        break missingId;
      }

      id = R.id.fotoIzin;
      ImageView fotoIzin = ViewBindings.findChildViewById(rootView, id);
      if (fotoIzin == null) {
        break missingId;
      }

      id = R.id.fotoMasuk;
      ImageView fotoMasuk = ViewBindings.findChildViewById(rootView, id);
      if (fotoMasuk == null) {
        break missingId;
      }

      id = R.id.fotoPulang;
      ImageView fotoPulang = ViewBindings.findChildViewById(rootView, id);
      if (fotoPulang == null) {
        break missingId;
      }

      id = R.id.izinTanggalWaktu;
      TextView izinTanggalWaktu = ViewBindings.findChildViewById(rootView, id);
      if (izinTanggalWaktu == null) {
        break missingId;
      }

      id = R.id.keteranganHari;
      TextView keteranganHari = ViewBindings.findChildViewById(rootView, id);
      if (keteranganHari == null) {
        break missingId;
      }

      id = R.id.keteranganIzin;
      TextView keteranganIzin = ViewBindings.findChildViewById(rootView, id);
      if (keteranganIzin == null) {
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

      id = R.id.layoutAbsensi;
      LinearLayout layoutAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbsensi == null) {
        break missingId;
      }

      id = R.id.layoutCatatan;
      LinearLayout layoutCatatan = ViewBindings.findChildViewById(rootView, id);
      if (layoutCatatan == null) {
        break missingId;
      }

      id = R.id.layoutIzin;
      LinearLayout layoutIzin = ViewBindings.findChildViewById(rootView, id);
      if (layoutIzin == null) {
        break missingId;
      }

      id = R.id.layoutValidator;
      LinearLayout layoutValidator = ViewBindings.findChildViewById(rootView, id);
      if (layoutValidator == null) {
        break missingId;
      }

      id = R.id.layoutWaktuApproval;
      LinearLayout layoutWaktuApproval = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaktuApproval == null) {
        break missingId;
      }

      id = R.id.statusAbsensi;
      TextView statusAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (statusAbsensi == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggalWaktuValidasi;
      TextView tanggalWaktuValidasi = ViewBindings.findChildViewById(rootView, id);
      if (tanggalWaktuValidasi == null) {
        break missingId;
      }

      id = R.id.userValidasi;
      TextView userValidasi = ViewBindings.findChildViewById(rootView, id);
      if (userValidasi == null) {
        break missingId;
      }

      id = R.id.waktuMasuk;
      TextView waktuMasuk = ViewBindings.findChildViewById(rootView, id);
      if (waktuMasuk == null) {
        break missingId;
      }

      id = R.id.waktuPulang;
      TextView waktuPulang = ViewBindings.findChildViewById(rootView, id);
      if (waktuPulang == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups are non-null. The cast fails if the layout's root
      // is not a LinearLayout.
      return new ActivityDetailLaporanAbsensiBinding((LinearLayout) rootView, blokwarna, btnBack,
          catatan, fotoIzin, fotoMasuk, fotoPulang, izinTanggalWaktu, keteranganHari, keteranganIzin,
          keteranganMasuk, keteranganPulang, layoutAbsensi, layoutCatatan, layoutIzin,
          layoutValidator, layoutWaktuApproval, statusAbsensi, tanggal, tanggalWaktuValidasi,
          userValidasi, waktuMasuk, waktuPulang);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // "com.jalvario.richabsensi:id/waktuPulang".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try/catch, and a layout that lacks any
    // of the twenty-two ids fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
