package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

/**
 * Binds the city and office spinners and the send-code button under a LinearLayout root; all
 * three are required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout id is btn_login; only the field name is camelCase.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Spinner kantor;

  @NonNull
  public final Spinner kota;

  /**
   * Private, so every instance comes from a bind where all three views were found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Spinner kantor, @NonNull Spinner kota) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.kantor = kantor;
    this.kota = kota;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the XML root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attached before bind, so a failed bind leaves root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Each lookup is cast to Spinner at assignment. A different view class with this id throws
      // ClassCastException.
      id = R.id.kantor;
      Spinner kantor = ViewBindings.findChildViewById(rootView, id);
      if (kantor == null) {
        break missingId;
      }

      id = R.id.kota;
      Spinner kota = ViewBindings.findChildViewById(rootView, id);
      if (kota == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, kantor, kota);
    }
    // Reports the first id not found, in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
