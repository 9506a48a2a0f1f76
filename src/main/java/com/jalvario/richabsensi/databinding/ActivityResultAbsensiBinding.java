package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

/**
 * Binds the late / early result message, the explanation field and its two buttons under a
 * LinearLayout root. btnTutup sends the explanation; btnKmb only goes back.
 */
public final class ActivityResultAbsensiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the btn_ prefix' underscore: btn_kmb becomes btnKmb.
   */
  @NonNull
  public final Button btnKmb;

  @NonNull
  public final Button btnTutup;

  @NonNull
  public final TextView hasil;

  /**
   * Declared as EditText, so a plain TextView with id keterangan fails the cast in bind.
   */
  @NonNull
  public final EditText keterangan;

  /**
   * Private, so an instance always holds all four views.
   */
  private ActivityResultAbsensiBinding(@NonNull LinearLayout rootView, @NonNull Button btnKmb,
      @NonNull Button btnTutup, @NonNull TextView hasil, @NonNull EditText keterangan) {
    this.rootView = rootView;
    this.btnKmb = btnKmb;
    this.btnTutup = btnTutup;
    this.hasil = hasil;
    this.keterangan = keterangan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_* attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_result_absensi, parent, false);
    // Attached before bind. If bind throws, root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultAbsensiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported first when several are missing.
      id = R.id.btn_kmb;
      Button btnKmb = ViewBindings.findChildViewById(rootView, id);
      if (btnKmb == null) {
        break missingId;
      }

      id = R.id.btn_tutup;
      Button btnTutup = ViewBindings.findChildViewById(rootView, id);
      if (btnTutup == null) {
        break missingId;
      }

      id = R.id.hasil;
      TextView hasil = ViewBindings.findChildViewById(rootView, id);
      if (hasil == null) {
        break missingId;
      }

      id = R.id.keterangan;
      // The cast to EditText happens at this assignment.
      EditText keterangan = ViewBindings.findChildViewById(rootView, id);
      if (keterangan == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityResultAbsensiBinding((LinearLayout) rootView, btnKmb, btnTutup, hasil,
          keterangan);
    }
    // The message carries the first missing id as "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
