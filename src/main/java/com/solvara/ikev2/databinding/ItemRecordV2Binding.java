/*
 * Gives typed access to the item_record_v2 views, which are inflated into a required parent that
 * then serves as the binding's root. inflate attaches the layout to parent and then binds against
 * parent, so the binding's root is the caller's container. bind resolves one ImageView and six
 * TextViews by ID in a fixed order and throws naming the first one absent. A returned binding
 * therefore never has an unset field.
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

public final class ItemRecordV2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final TextView tvCreateAt;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPoints;

    @NonNull
    public final TextView tvPointsTitle;

    @NonNull
    public final TextView tvStatus;

    private ItemRecordV2Binding(@NonNull View rootView, @NonNull ImageView imgFlag,
            @NonNull TextView tvCreateAt, @NonNull TextView tvError, @NonNull TextView tvName,
            @NonNull TextView tvPoints, @NonNull TextView tvPointsTitle, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.imgFlag = imgFlag;
        this.tvCreateAt = tvCreateAt;
        this.tvError = tvError;
        this.tvName = tvName;
        this.tvPoints = tvPoints;
        this.tvPointsTitle = tvPointsTitle;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordV2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because the layout is always attached to parent; there is no parentless
        // inflate here.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null root without an attach flag attaches the inflated layout to parent.
        inflater.inflate(R.layout.item_record_v2, parent);
        // Returns a binding over parent, whose lookups reach any view below it, not only those
        // just added.
        return bind(parent);
    }

    @NonNull
    public static ItemRecordV2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated ahead of each lookup, so a break leaves it on the failing ID. If only
            // tv_points_title is missing, for example, the first five lookups succeed and the
            // sixth breaks with id equal to R.id.tv_points_title.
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

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_points;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tv_points_title;
            TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsTitle == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            return new ItemRecordV2Binding(rootView, imgFlag, tvCreateAt, tvError, tvName, tvPoints,
                    tvPointsTitle, tvStatus);
        }
        // The ID's resource name, not its number, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
