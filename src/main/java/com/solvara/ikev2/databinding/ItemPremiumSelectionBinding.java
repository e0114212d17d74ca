/*
 * Gives typed access to the item_premium_selection views, which are inflated into a required
 * parent that then serves as the binding's root. inflate adds the layout to parent and binds
 * against parent, so getRoot returns the caller's container. bind resolves a LinearLayout and
 * seven TextViews by ID, in a fixed order, and throws naming the first one it cannot find. An
 * instance therefore always has every field set.
 */
package com.solvara.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvara.ikev2.R;

public final class ItemPremiumSelectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llPrice;

    @NonNull
    public final TextView tvProduceSave;

    @NonNull
    public final TextView tvProductDesc;

    @NonNull
    public final TextView tvProductDetail;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvProductNum;

    @NonNull
    public final TextView tvProductOrigin;

    @NonNull
    public final TextView tvProductOriginDivier;

    private ItemPremiumSelectionBinding(@NonNull View rootView, @NonNull LinearLayout llPrice,
            @NonNull TextView tvProduceSave, @NonNull TextView tvProductDesc, @NonNull TextView tvProductDetail,
            @NonNull TextView tvProductName, @NonNull TextView tvProductNum, @NonNull TextView tvProductOrigin,
            @NonNull TextView tvProductOriginDivier) {
        this.rootView = rootView;
        this.llPrice = llPrice;
        this.tvProduceSave = tvProduceSave;
        this.tvProductDesc = tvProductDesc;
        this.tvProductDetail = tvProductDetail;
        this.tvProductName = tvProductName;
        this.tvProductNum = tvProductNum;
        this.tvProductOrigin = tvProductOrigin;
        this.tvProductOriginDivier = tvProductOriginDivier;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumSelectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check is needed because the layout has nowhere to go without parent, and
        // there is no overload that inflates detached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches to it.
        inflater.inflate(R.layout.item_premium_selection, parent);
        // Binding uses parent as the root, so lookups cover every view under parent, including any
        // that were there before this call.
        return bind(parent);
    }

    @NonNull
    public static ItemPremiumSelectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before every lookup. A break leaves it holding the ID that failed,
            // which the code after the block reports. With eight lookups, for example, a layout
            // lacking only tv_product_num fails on the sixth and never checks the last two.
            id = R.id.ll_price;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.tv_produce_save;
            TextView tvProduceSave = ViewBindings.findChildViewById(rootView, id);
            if (tvProduceSave == null) {
                break missingId;
            }

            id = R.id.tv_product_desc;
            TextView tvProductDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDesc == null) {
                break missingId;
            }

            id = R.id.tv_product_detail;
            TextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDetail == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tv_product_num;
            TextView tvProductNum = ViewBindings.findChildViewById(rootView, id);
            if (tvProductNum == null) {
                break missingId;
            }

            id = R.id.tv_product_origin;
            TextView tvProductOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvProductOrigin == null) {
                break missingId;
            }

            id = R.id.tv_product_origin_divier;
            TextView tvProductOriginDivier = ViewBindings.findChildViewById(rootView, id);
            if (tvProductOriginDivier == null) {
                break missingId;
            }

            // Fields are passed in the same order the lookups ran.
            return new ItemPremiumSelectionBinding(rootView, llPrice, tvProduceSave, tvProductDesc, tvProductDetail,
                    tvProductName, tvProductNum, tvProductOrigin, tvProductOriginDivier);
        }
        // The numeric ID is turned into its resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
