/*
 * Holds the root LinearLayout of layout_traffic with its two LineChart and two TextView children
 * for the download and upload figures. bind checks chartDownload, chartUpload, tvDownload and
 * tvUpload in that order. It returns a binding only when all four exist, so callers can use the
 * fields without null checks.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solvara.ikev2.R;

/**
 * Typed handles to the upload and download totals and charts of the layout_traffic layout.
 */
public final class LayoutTrafficBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartDownload;

  @NonNull
  public final LineChart chartUpload;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvUpload;

  private LayoutTrafficBinding(@NonNull LinearLayout rootView, @NonNull LineChart chartDownload, @NonNull LineChart chartUpload, @NonNull TextView tvDownload, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.chartDownload = chartDownload;
    this.chartUpload = chartUpload;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; adding it to parent afterwards
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrafficBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chartDownload;
      // A view of another class under this id fails with ClassCastException on assignment, not
      // with the missing-view error.
      LineChart chartDownload = ViewBindings.findChildViewById(rootView, id);
      if (chartDownload == null) {
        break missingId;
      }

      id = R.id.chartUpload;
      LineChart chartUpload = ViewBindings.findChildViewById(rootView, id);
      if (chartUpload == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutTrafficBinding((LinearLayout) rootView, chartDownload, chartUpload, tvDownload, tvUpload);
    }
    // getResourceName gives the full name of the first missing id, such as one ending in
    // id/tvUpload when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
