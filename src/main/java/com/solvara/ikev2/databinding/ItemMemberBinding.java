/*
 * Gives typed access to the item_member views, which are inflated into a required parent that then
 * serves as the binding's root. inflate adds the layout to parent and binds against parent itself,
 * so getRoot returns that parent. bind finds the image and two text views by ID and throws if any
 * is missing.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ItemMemberBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final TextView tvCreateAt;

    @NonNull
    public final TextView tvName;

    private ItemMemberBinding(@NonNull View rootView, @NonNull ImageView imgFlag, @NonNull TextView tvCreateAt,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imgFlag = imgFlag;
        this.tvCreateAt = tvCreateAt;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked explicitly because the layout is always added to parent; there is no detached
        // inflate for this binding.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the inflater attaches the result to parent.
        inflater.inflate(R.layout.item_member, parent);
        // Lookups run over everything under parent, not just the views that were just inflated.
        return bind(parent);
    }

    @NonNull
    public static ItemMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id tracks the current lookup so the failure message names the first missing view.
            id = R.id.img_flag;
            ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
            if (imgFlag == null) {
                break missingId;
            }

            id = R.id.tv_create_at;
            TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateAt == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemMemberBinding(rootView, imgFlag, tvCreateAt, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
