/*
 * Shows filter items as a RecyclerView list of tinted icon thumbnails with titles, and tracks one
 * selected position. bindItem loads each thumbnail through Glide, marks the selected row and any
 * locked rows, and installs a click handler. That handler and setSelectedPosition both update
 * selectedPosition and ask RecyclerView to rebind the old and new rows, which redraws their
 * highlight. Clicks go to an optional ItemClickListener, either as a new selection or as a repeat
 * tap on the selected row.
 */
package com.torrora.xcamera.filter.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.display.DisplayUtils;
import app.jalrevo.purchase.UnlockStore;
import com.bumptech.glide.Glide;
import com.torrora.cam.R;
import com.torrora.xcamera.filter.util.AppUtils;
import filter.model.FilterItem;
import util.image.ViewTint;

import java.util.ArrayList;

public class AdjustAdapter extends RecyclerView.Adapter {

    private ArrayList<FilterItem> items;
    /**
     * NO_POSITION (-1) means nothing is selected; each bound row compares its position against
     * this value to decide its highlight.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private ItemClickListener itemClickListener;
    int defaultIndex =0;


    public AdjustAdapter(ArrayList<FilterItem> filterItems){
        this.items = filterItems;
    }

    public AdjustViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_adjustitem,parent,false);
        return new AdjustViewHolder(view);
    }

    /**
     * Positions at or past the end are ignored, and a negative position clears the selection so
     * only the previous row is rebound. Setting the position that is already selected rebinds that
     * row twice.
     */
    public void setSelectedPosition(int position){
        if(position>=items.size()){
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if(selectedPosition>=0){
            notifyItemChanged(selectedPosition);
        }
        notifyItemChanged(oldPosition);
    }

    public void bindItem(AdjustViewHolder holder, final int position){
        FilterItem filterItem =  items.get(position);
        // 10dp padding on each side keeps the icon inset inside its frame.
        int padding = DisplayUtils.dpToPx(holder.itemView.getContext(),10);

        holder.imageView.setPadding(padding,padding,padding,padding);


        // load the thumbnail from its file path, else from its drawable resource
        (filterItem.url!=null && !filterItem.url.equals("")
                ? Glide.with(holder.itemView.getContext()).asBitmap().load(filterItem.url)
                : Glide.with(holder.itemView.getContext()).asBitmap().load(filterItem.iconRes))
                .apply(AppUtils.getRequestOptions()).into(holder.imageView);


        boolean isSelected = (selectedPosition==position);
        // The image's selected state and the slide icon mark the chosen row; GONE removes the
        // slide icon from the layout on every other row.
        holder.imageView.setSelected(isSelected);
        holder.slideIcon.setVisibility(isSelected?View.VISIBLE:View.GONE);
        // The lock badge shows only for locked items, and only while UnlockStore does not report
        // everything unlocked; INVISIBLE keeps the badge's space reserved.
        holder.lockIcon.setVisibility(filterItem.locked&&!UnlockStore.isAllUnlocked(holder.imageView.getContext())?View.VISIBLE:View.INVISIBLE);
        holder.titleView.setText(filterItem.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected only reports a reselect and leaves the
                // selection alone. Otherwise the old and new rows are rebound before the listener
                // hears of the new item, using the position captured when this row was bound.
                if(selectedPosition == position){
                    if (itemClickListener!=null){
                        itemClickListener.onItemReselected();
                    }
                    return;
                }
                int oldPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(selectedPosition);
                if (itemClickListener!=null){
                    itemClickListener.onItemSelected(items.get(position),selectedPosition);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AdjustViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView imageView;
        ImageView lockIcon;
        ImageView slideIcon;
        public AdjustViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageitemview);
            slideIcon = itemView.findViewById(R.id.imageslideitemview);
            lockIcon = itemView.findViewById(R.id.imagelockitemview);
            titleView = itemView.findViewById(R.id.textview);
            ViewTint.setTint(itemView.getContext(),imageView,R.color.white);
            ViewTint.setTint(itemView.getContext(),slideIcon,R.color.bgcolor);
            ViewTint.setTint(itemView.getContext(),lockIcon,R.color.bgcolor);
        }
    }
}
