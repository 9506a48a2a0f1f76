/*
 * Wraps the activity_finger_print layout, exposing one Button and one TextView under a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind. bind finds both ids or
 * throws a NullPointerException that names the first one missing.
 */
package com.jalvario.richabsensi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

public final class ActivityFingerPrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a Button. bind requires the view under R.id.login to be a Button or a subclass of
   * it.
   */
  @NonNull
  public final Button login;

  @NonNull
  public final TextView msgtext;

  private ActivityFingerPrintBinding(@NonNull LinearLayout rootView, @NonNull Button login,
      @NonNull TextView msgtext) {
    this.rootView = rootView;
    this.login = login;
    this.msgtext = msgtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finger_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerPrintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // login is checked before msgtext. If both are missing, only R.id.login is reported.
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.msgtext;
      TextView msgtext = ViewBindings.findChildViewById(rootView, id);
      if (msgtext == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityFingerPrintBinding((LinearLayout) rootView, login, msgtext);
    }
    // Reached only through a break. For example, if login resolves but msgtext does not, id equals
    // R.id.msgtext here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
