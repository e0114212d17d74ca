/*
 * Gives typed access to the item_country layout, a LinearLayout holding an ImageView and a
 * TextView. Both inflate overloads end in bind, which can also be called on a view inflated
 * elsewhere. bind looks up each child by ID and throws if any is absent, so every built instance
 * has all fields set.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ItemCountryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView countryImg;

    @NonNull
    public final TextView countryName;

    private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryImg,
            @NonNull TextView countryName) {
        this.rootView = rootView;
        this.countryImg = countryImg;
        this.countryName = countryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while still returning
        // the layout's own root. Attaching happens next, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it holds the first ID in this
            // order that was not found.
            id = R.id.countryImg;
            ImageView countryImg = ViewBindings.findChildViewById(rootView, id);
            if (countryImg == null) {
                break missingId;
            }

            id = R.id.countryName;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemCountryBinding((LinearLayout) rootView, countryImg, countryName);
        }
        // The numeric ID is turned into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
