/*
 * Wraps the activity_izin_absensi layout, exposing an EditText, two ImageViews and three TextViews
 * under a LinearLayout root. Both inflate overloads inflate the layout and call bind. bind
 * resolves the six ids in field order and constructs the binding only when all of them are
 * present. At the first one that is missing it stops and throws a NullPointerException with that
 * id's resource name.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

public final class ActivityIzinAbsensiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable view in this binding. bind requires R.id.alasanIzin to be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText alasanIzin;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as TextView even though its id is btn_kirim. Callers get TextView methods only, and a
   * plain TextView in the layout satisfies bind.
   */
  @NonNull
  public final TextView btnKirim;

  @NonNull
  public final ImageView fotospeedometer;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView title;

  /**
   * Private; several parameters share the TextView and ImageView types, so the argument order in
   * bind must match this list, or the fields would be wired to the wrong views without any error.
   */
  private ActivityIzinAbsensiBinding(@NonNull LinearLayout rootView, @NonNull EditText alasanIzin,
      @NonNull ImageView btnBack, @NonNull TextView btnKirim, @NonNull ImageView fotospeedometer,
      @NonNull TextView tanggal, @NonNull TextView title) {
    this.rootView = rootView;
    this.alasanIzin = alasanIzin;
    this.btnBack = btnBack;
    this.btnKirim = btnKirim;
    this.fotospeedometer = fotospeedometer;
    this.tanggal = tanggal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIzinAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIzinAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. With a true flag, the view is attached
    // manually, so a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_izin_absensi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIzinAbsensiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.alasanIzin;
      // The generic lookup is cast to EditText on assignment. A view of another class under this
      // id throws ClassCastException rather than the NullPointerException below.
      EditText alasanIzin = ViewBindings.findChildViewById(rootView, id);
      if (alasanIzin == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_kirim;
      TextView btnKirim = ViewBindings.findChildViewById(rootView, id);
      if (btnKirim == null) {
        break missingId;
      }

      id = R.id.fotospeedometer;
      ImageView fotospeedometer = ViewBindings.findChildViewById(rootView, id);
      if (fotospeedometer == null) {
        break missingId;
      }

      // tanggal is checked before title. If both are missing, only R.id.tanggal is reported.
      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null. The cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityIzinAbsensiBinding((LinearLayout) rootView, alasanIzin, btnBack, btnKirim,
          fotospeedometer, tanggal, title);
    }
    // id holds the lookup that failed. For example, if every view except fotospeedometer resolves,
    // id equals R.id.fotospeedometer and tanggal and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
