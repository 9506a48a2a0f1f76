/*
 * View binding for the activity_change_log layout. Both inflate overloads end in bind, which looks
 * up each child view by id in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise bind throws a NullPointerException that names the first id not found.
 * getRoot hands back the same LinearLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvario.richabsensi.R;

/**
 * Binds the version details, the change list and the back button under a LinearLayout root;
 * all seven are required.
 */
public final class ActivityChangeLogBinding implements ViewBinding {
  /**
   * Kept private, and getRoot is the only way to reach it; the child views are public final
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView changeLog;

  @NonNull
  public final TextView deskripsi;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView namaAplikasi;

  @NonNull
  public final TextView versionCode;

  @NonNull
  public final TextView versionName;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityChangeLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView changeLog, @NonNull TextView deskripsi, @NonNull TextView filename,
      @NonNull TextView namaAplikasi, @NonNull TextView versionCode,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.changeLog = changeLog;
    this.deskripsi = deskripsi;
    this.filename = filename;
    this.namaAplikasi = namaAplikasi;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. The
    // lookup order decides which id is reported: if both btn_back and changeLog are absent,
    // btn_back is named.
    missingId: {
      // The layout id is snake-case, while the field is camelCase btnBack.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.changeLog;
      RecyclerView changeLog = ViewBindings.findChildViewById(rootView, id);
      if (changeLog == null) {
        break missingId;
      }

      id = R.id.deskripsi;
      TextView deskripsi = ViewBindings.findChildViewById(rootView, id);
      if (deskripsi == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.namaAplikasi;
      TextView namaAplikasi = ViewBindings.findChildViewById(rootView, id);
      if (namaAplikasi == null) {
        break missingId;
      }

      id = R.id.versionCode;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with a ClassCastException here,
      // after every lookup has passed.
      return new ActivityChangeLogBinding((LinearLayout) rootView, btnBack, changeLog, deskripsi,
          filename, namaAplikasi, versionCode, versionName);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.jalvario.richabsensi:id/filename".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
