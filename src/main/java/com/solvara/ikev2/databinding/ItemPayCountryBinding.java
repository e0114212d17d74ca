/*
 * Gives typed access to the item_pay_country layout, a FrameLayout root with one ImageView and one
 * TextView. Each inflate path ends in bind, which resolves both children by ID. It either returns
 * a fully populated binding or throws, naming the first ID it could not find.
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

public final class ItemPayCountryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPayCountry;

    @NonNull
    public final TextView tvPayCountry;

    private ItemPayCountryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPayCountry,
            @NonNull TextView tvPayCountry) {
        this.rootView = rootView;
        this.ivPayCountry = ivPayCountry;
        this.tvPayCountry = tvPayCountry;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPayCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPayCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here returns the inflated root itself. The optional addView below is what
        // attaches it, and it dereferences parent.
        View root = inflater.inflate(R.layout.item_pay_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayCountryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order and id always holds the current one, so a break leaves the
            // missing ID for the message.
            id = R.id.iv_pay_country;
            ImageView ivPayCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivPayCountry == null) {
                break missingId;
            }

            id = R.id.tv_pay_country;
            TextView tvPayCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvPayCountry == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a FrameLayout.
            return new ItemPayCountryBinding((FrameLayout) rootView, ivPayCountry, tvPayCountry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
