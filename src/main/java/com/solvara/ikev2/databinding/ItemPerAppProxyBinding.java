/*
 * Gives typed access to the item_per_app_proxy layout: a FrameLayout root with a CheckBox, an
 * ImageView, a RelativeLayout, two TextViews and a LinearLayout. Both inflate overloads funnel
 * into bind, which resolves the six children one by one in a fixed order. It builds the binding
 * only if every lookup succeeds. A failed lookup leaves the labeled block early and the method
 * throws with the resource name of that ID, so later IDs are not checked.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ItemPerAppProxyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox imgCheck;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final RelativeLayout rlPerRoot;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout viewContent;

    private ItemPerAppProxyBinding(@NonNull FrameLayout rootView, @NonNull CheckBox imgCheck,
            @NonNull ImageView imgFlag, @NonNull RelativeLayout rlPerRoot, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle, @NonNull LinearLayout viewContent) {
        this.rootView = rootView;
        this.imgCheck = imgCheck;
        this.imgFlag = imgFlag;
        this.rlPerRoot = rlPerRoot;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPerAppProxyBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPerAppProxyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root and not parent. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_per_app_proxy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPerAppProxyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before looking up its view, so after a break id names the first
            // view in this order that was not found. For example, if both tv_title and
            // view_content are missing, tv_title is reported.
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

            id = R.id.rl_per_root;
            RelativeLayout rlPerRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlPerRoot == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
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

            // Casting throws ClassCastException if the root is not a FrameLayout.
            return new ItemPerAppProxyBinding((FrameLayout) rootView, imgCheck, imgFlag, rlPerRoot, tvDescription,
                    tvTitle, viewContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
