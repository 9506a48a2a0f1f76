/*
 * Wraps the activity_dashboard layout so callers reach its views as typed fields instead of
 * looking up ids themselves. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up seven child views by id and constructs an instance only when every one is found;
 * otherwise it throws a NullPointerException naming an absent id. The fields are final, so an
 * instance keeps exactly the views found when it was bound.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnAbsesni;

  @NonNull
  public final CardView btnIzinabsensi;

  @NonNull
  public final CardView btnLaporanabsensi;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final TextView kota;

  @NonNull
  public final ImageView logoRich;

  @NonNull
  public final TextView titleApps;

  /**
   * Private, so every instance comes from bind, which passes in only views it actually found.
   */
  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnAbsesni, @NonNull CardView btnIzinabsensi,
      @NonNull CardView btnLaporanabsensi, @NonNull LinearLayout btnLogout, @NonNull TextView kota,
      @NonNull ImageView logoRich, @NonNull TextView titleApps) {
    this.rootView = rootView;
    this.btnAbsesni = btnAbsesni;
    this.btnIzinabsensi = btnIzinabsensi;
    this.btnLaporanabsensi = btnLaporanabsensi;
    this.btnLogout = btnLogout;
    this.kota = kota;
    this.logoRich = logoRich;
    this.titleApps = titleApps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards; passing
    // the parent here still lets the inflater build layout parameters for it. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_absesni;
      // findChildViewById is generic, so its result is cast to CardView on assignment; a view of
      // another class under this id throws ClassCastException here.
      CardView btnAbsesni = ViewBindings.findChildViewById(rootView, id);
      if (btnAbsesni == null) {
        break missingId;
      }

      id = R.id.btn_izinabsensi;
      CardView btnIzinabsensi = ViewBindings.findChildViewById(rootView, id);
      if (btnIzinabsensi == null) {
        break missingId;
      }

      id = R.id.btn_laporanabsensi;
      CardView btnLaporanabsensi = ViewBindings.findChildViewById(rootView, id);
      if (btnLaporanabsensi == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.kota;
      TextView kota = ViewBindings.findChildViewById(rootView, id);
      if (kota == null) {
        break missingId;
      }

      id = R.id.logo_rich;
      ImageView logoRich = ViewBindings.findChildViewById(rootView, id);
      if (logoRich == null) {
        break missingId;
      }

      id = R.id.title_apps;
      TextView titleApps = ViewBindings.findChildViewById(rootView, id);
      if (titleApps == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityDashboardBinding((ConstraintLayout) rootView, btnAbsesni, btnIzinabsensi,
          btnLaporanabsensi, btnLogout, kota, logoRich, titleApps);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, if
    // btn_absesni and btn_izinabsensi resolve but btn_laporanabsensi does not, id equals
    // R.id.btn_laporanabsensi here and btnLogout onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
