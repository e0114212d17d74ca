/*
 * Wraps the item_package_row layout, whose root is a SelectionItemView and which binds no child
 * views, so getRoot is the only access it offers. Inflation always goes through bind, which
 * rejects null and casts the root.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvara.ikev2.R;
import com.solvara.ikev2.presentation.widget.SelectionItemView;

public final class ItemPackageRowBinding implements ViewBinding {
    @NonNull
    private final SelectionItemView rootView;

    private ItemPackageRowBinding(@NonNull SelectionItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SelectionItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPackageRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPackageRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, using parent only for layout params. Adding to parent
        // is a separate step that needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_package_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPackageRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        return new ItemPackageRowBinding((SelectionItemView) rootView);
    }
}
