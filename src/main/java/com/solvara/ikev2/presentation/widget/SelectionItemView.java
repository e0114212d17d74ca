/*
 * Binds one inflated item layout and keeps two plain ints beside it: the flag resource id,
 * returned exactly as set, and the end action. The price label, description and progress start
 * hidden. setDescription and setEndAction show the first two as needed, and setSelected mirrors
 * the view's selected state into the check box.
 */
package com.solvara.ikev2.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvara.ikev2.R;
import com.solvara.ikev2.databinding.ItemSelectionBinding;

/**
 * A row with a flag, a title and a description (a server, a package). Selected rows show their
 * check box checked; endAction 1 marks a premium row.
 * Java, because its callers use both the property and the setter forms (flag, title, description,
 * endAction).
 */
public class SelectionItemView extends RelativeLayout {
    public static final int END_ACTION_PREMIUM = 1;

    private final ItemSelectionBinding binding;
    private int flag = -1;
    private int endAction;

    public SelectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate adds the layout's views straight into this RelativeLayout.
        binding = ItemSelectionBinding.inflate(LayoutInflater.from(context), this);
        binding.adProgress.setVisibility(View.GONE);
        binding.tvPrice.setVisibility(View.GONE);
        binding.tvDescription.setVisibility(View.GONE);
    }

    public int getFlag() {
        return flag;
    }

    /** A flag that is no resource (-1) shows the globe. */
    public void setFlag(int resId) {
        flag = resId;
        // Zero and -1 both fail the check, so any non-positive id shows the globe while getFlag
        // still returns the id given.
        binding.imgFlag.setImageResource(resId > 0 ? resId : R.drawable.ic_globe);
    }

    public String getTitle() {
        return binding.tvTitle.getText().toString();
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public String getDescription() {
        return binding.tvDescription.getText().toString();
    }

    public void setDescription(String description) {
        binding.tvDescription.setText(description);
        // Null or empty hides the description, so it takes no space in the row.
        binding.tvDescription.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public int getEndAction() {
        return endAction;
    }

    public void setEndAction(int endAction) {
        this.endAction = endAction;
        // Text and colour are set on every call and only visibility depends on the value, so any
        // value but 1 hides the label.
        binding.tvPrice.setText(R.string.tab_premium);
        binding.tvPrice.setTextColor(getResources().getColor(R.color.colorBackgroundPremium, null));
        binding.tvPrice.setVisibility(endAction == END_ACTION_PREMIUM ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.imgCheck.setChecked(selected);
    }
}
