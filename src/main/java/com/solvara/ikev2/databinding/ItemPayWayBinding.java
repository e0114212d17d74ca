/*
 * Gives typed access to the item_pay_way layout, a FrameLayout root with an ImageView and a
 * TextView. The inflate overloads both delegate to bind, which finds the two children by ID. If
 * one is missing, bind throws a NullPointerException carrying the resource name of the first one
 * not found.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ItemPayWayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPayWay;

    @NonNull
    public final TextView tvPayWay;

    private ItemPayWayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPayWay,
            @NonNull TextView tvPayWay) {
        this.rootView = rootView;
        this.ivPayWay = ivPayWay;
        this.tvPayWay = tvPayWay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so parent only contributes layout params. Attaching is done by hand
        // next and requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_pay_way, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayWayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before every lookup so that the code after the labeled block knows
            // which ID failed.
            id = R.id.iv_pay_way;
            ImageView ivPayWay = ViewBindings.findChildViewById(rootView, id);
            if (ivPayWay == null) {
                break missingId;
            }

            id = R.id.tv_pay_way;
            TextView tvPayWay = ViewBindings.findChildViewById(rootView, id);
            if (tvPayWay == null) {
                break missingId;
            }

            return new ItemPayWayBinding((FrameLayout) rootView, ivPayWay, tvPayWay);
        }
        // getResourceName gives the readable package:id/name form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
