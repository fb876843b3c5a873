/*
 * Shows a list of GetSounds items as RecyclerView rows, each with a name label and a radio button
 * inflated from row_sounds. Taps on either view go to the FSListener with the row's item and
 * position, and setNewData swaps the list contents in place and redraws all rows.
 */
package com.velnenor.ui.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnenor.ui.settings.listeners.FSListener;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetSounds;
import com.talnerix.keyboardplus.R;

import java.util.List;

public class AdapterSounds extends RecyclerView.Adapter<AdapterSounds.DealsViewHolder> {

    /**
     * Shared with the caller and cleared by setNewData, so it must be mutable.
     */
    private List<GetSounds> model;
    private FSListener listener;
    private final Context context;

    public AdapterSounds(List<GetSounds> model, FSListener clickListener, Context context) {
        this.model = model;
        this.listener = clickListener;
        this.context = context;
    }

    public void setNewData(List<GetSounds> data) {
        model.clear();
        model.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DealsViewHolder holder, final int pos) {
        final GetSounds item = model.get(pos);
        // Set on every bind so a recycled holder drops the checked state of the row it showed
        // before.
        holder.bifa.setChecked(item.getBifa());
        holder.name.setText(item.getSoundName());

        // Reattached per bind so the captured item and pos belong to the current row.
        holder.bifa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTapOnSound(item, pos);
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTapOnSound(item, pos);
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies layout params.
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_sounds, parent, false);

        return new DealsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }


    /**
     * Holds the two looked-up views so binding skips findViewById.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RadioButton bifa;

        DealsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            bifa = (RadioButton) itemView.findViewById(R.id.bifa);
        }
    }

}
