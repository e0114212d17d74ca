/*
 * Wraps the item_package_new_row layout, whose root is an XSelectionItemView with no bound
 * children, so the binding only exposes that root. Both inflate overloads pass through bind, which
 * checks for null and casts.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.XSelectionItemView;

public final class ItemPackageNewRowBinding implements ViewBinding {
    @NonNull
    private final XSelectionItemView rootView;

    private ItemPackageNewRowBinding(@NonNull XSelectionItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public XSelectionItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPackageNewRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPackageNewRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps parent as a source of layout params only. The explicit addView
        // then does the attaching and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_package_new_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPackageNewRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not an XSelectionItemView.
        return new ItemPackageNewRowBinding((XSelectionItemView) rootView);
    }
}
