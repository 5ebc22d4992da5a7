/*
 * RecyclerView adapter that shows each ExpandData entry as a button row and reports taps on the
 * button to an OnItemClickListener. Each row has a spacer on either side of the button. Binding
 * alternates the spacer weights by position, so buttons on even and odd rows sit at different
 * offsets. The button's text, enabled state and selected state come from the entry, and a click
 * passes back that same entry.
 */
package com.hihonor.android.remotecontroller.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.remotecontroller.R;
import com.hihonor.android.remotecontroller.wrapper.ExpandData;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * extend grid view adapt
 */
public class ExpandGridViewAdapt extends RecyclerView.Adapter<ExpandGridViewAdapt.LightViewHolder> {
    /**
     * Overwritten by the constructor. getItemCount calls size() on this list, so the list passed
     * in must not be null.
     */
    public ArrayList<ExpandData> dataLight = new ArrayList<>(10);
    public OnItemClickListener itemClickListener;

    public ExpandGridViewAdapt(ArrayList<ExpandData> stringList, OnItemClickListener itemClickListener) {
        this.dataLight = stringList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLight = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_extand_button_view, parent,
            false);

        return new LightViewHolder(viewLight);
    }

    @Override
    public void onBindViewHolder(LightViewHolder holder, int position) {
        // A position at or beyond the list size leaves the row with its previous content instead
        // of throwing.
        if (dataLight == null || dataLight.size() <= position) {
            return;
        }
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return dataLight.size();
    }

    public class LightViewHolder extends RecyclerView.ViewHolder {
        public HwTextView expandButton;

        public View leftView;
        public View rightView;

        public LightViewHolder(View itemView) {
            super(itemView);
            expandButton = itemView.findViewById(R.id.expand_button);
            leftView = itemView.findViewById(R.id.expand_button_left);
            rightView = itemView.findViewById(R.id.expand_button_right);
        }

        /**
         * The button gets weight 0, so it keeps its own size and the two spacers share the
         * leftover space 2:1. With 300 px left over, an even position gets 200 px on the left and
         * 100 px on the right; an odd position gets 100 and 200.
         */
        public final void bind(int position) {
            LinearLayout.LayoutParams paramLayout = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            LinearLayout.LayoutParams paramLayoutTwo = (LinearLayout.LayoutParams) rightView.getLayoutParams();
            if (position % 2 == 0) {
                paramLayout.weight = 2.0f;
                paramLayoutTwo.weight = 1.0f;
            } else {
                paramLayout.weight = 1.0f;
                paramLayoutTwo.weight = 2.0f;
            }
            leftView.setLayoutParams(paramLayout);
            rightView.setLayoutParams(paramLayoutTwo);
            LinearLayout.LayoutParams paramLightText = (LinearLayout.LayoutParams) expandButton.getLayoutParams();
            paramLightText.weight = 0.0f;
            expandButton.setLayoutParams(paramLightText);
            ExpandData dataMap = dataLight.get(position);
            expandButton.setText(dataMap.getKeyName());
            expandButton.setEnabled(dataMap.isSupport());
            expandButton.setSelected(dataMap.isSelected());
            expandButton.setClickable(true);
            // A new listener is bound on every bind and captures this position's entry, so a
            // recycled holder always reports the item it currently shows.
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("enter bind click");
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(dataMap);
                    }
                }
            });
        }
    }

    /**
     * Interface to define a callback for click events
     */
    public interface OnItemClickListener {
        /**
         * Callback onItemClick
         *
         * @param data data
         */
        void onItemClick(ExpandData data);
    }
}
