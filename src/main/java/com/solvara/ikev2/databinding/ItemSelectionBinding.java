/*
 * Holds typed references to the seven child views of the item_selection layout so callers can
 * reach them without repeated lookups. inflate adds the layout's views straight into the caller's
 * parent and then runs bind on that same parent, so the parent becomes the binding's root. bind
 * resolves every id in a fixed order and either returns a binding with all fields set or throws,
 * so a constructed binding never holds a null view.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.solvara.ikev2.R;

public final class ItemSelectionBinding implements ViewBinding {
  /**
   * This is whichever view bind was given: the caller's parent when reached through inflate.
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularProgressBar adProgress;

  @NonNull
  public final CheckBox imgCheck;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewContent;

  private ItemSelectionBinding(@NonNull View rootView, @NonNull CircularProgressBar adProgress,
      @NonNull CheckBox imgCheck, @NonNull ImageView imgFlag, @NonNull TextView tvDescription,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.adProgress = adProgress;
    this.imgCheck = imgCheck;
    this.imgFlag = imgFlag;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit test makes a null
    // parent fail at once with the message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent without an attach flag attaches the inflated views to parent, so
    // they are looked up under parent rather than under the returned view.
    inflater.inflate(R.layout.item_selection, parent);
    // Binding parent means getRoot later hands back the caller's own container, not a new view.
    return bind(parent);
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup. A break therefore leaves id holding the first id
    // not found, and the ids after it are never searched.
    missingId: {
      id = R.id.ad_progress;
      // findChildViewById returns null when no view below rootView has this id. A view with the id
      // but of another class instead fails the assignment with a ClassCastException.
      CircularProgressBar adProgress = ViewBindings.findChildViewById(rootView, id);
      if (adProgress == null) {
        break missingId;
      }

      id = R.id.img_check;
      CheckBox imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_flag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // This line runs only when all seven lookups succeed, which is what keeps every public field
      // non-null.
      return new ItemSelectionBinding(rootView, adProgress, imgCheck, imgFlag, tvDescription,
          tvPrice, tvTitle, viewContent);
    }
    // getResourceName turns the int id into a readable name such as
    // "com.solvara.ikev2:id/tv_price", which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
