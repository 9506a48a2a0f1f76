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
 * One employee row: the clickable layoutmaster block holding the name and employee type.
 * layoutmaster is a child of the root, not the root itself.
 */
public final class ListAdapterChooseuserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jenisPegawai;

  /**
   * Typed LinearLayout, so the row block must be a LinearLayout in the XML.
   */
  @NonNull
  public final LinearLayout layoutmaster;

  @NonNull
  public final TextView namapegawai;

  /**
   * Private, so every row binding holds all three views.
   */
  private ListAdapterChooseuserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jenisPegawai, @NonNull LinearLayout layoutmaster,
      @NonNull TextView namapegawai) {
    this.rootView = rootView;
    this.jenisPegawai = jenisPegawai;
    this.layoutmaster = layoutmaster;
    this.namapegawai = namapegawai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAdapterChooseuserBinding inflate(@NonNull LayoutInflater inflater) {
    // For a RecyclerView row, a null parent loses the row's XML layout params. The three-argument
    // form with the RecyclerView as parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAdapterChooseuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated layout, not parent, is the root; parent only supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_adapter_chooseuser, parent, false);
    // RecyclerView rows must be created detached. RecyclerView throws IllegalStateException for a
    // ViewHolder whose view already has a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAdapterChooseuserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.jenisPegawai;
      TextView jenisPegawai = ViewBindings.findChildViewById(rootView, id);
      if (jenisPegawai == null) {
        break missingId;
      }

      // The search starts at the root's children. A root carrying this id would not be found and
      // bind would throw.
      id = R.id.layoutmaster;
      LinearLayout layoutmaster = ViewBindings.findChildViewById(rootView, id);
      if (layoutmaster == null) {
        break missingId;
      }

      // The lookup order decides which missing id is reported.
      id = R.id.namapegawai;
      TextView namapegawai = ViewBindings.findChildViewById(rootView, id);
      if (namapegawai == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ListAdapterChooseuserBinding((LinearLayout) rootView, jenisPegawai, layoutmaster,
          namapegawai);
    }
    // Names the first id not found, for example "com.jalvario.richabsensi:id/jenisPegawai".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
