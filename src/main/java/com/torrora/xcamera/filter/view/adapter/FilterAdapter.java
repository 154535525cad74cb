/*
 * Shows filter items as a RecyclerView list whose thumbnails are each item's image with that
 * item's filter applied, and tracks one selected position. bindItem hands each thumbnail to the
 * shared ThumbnailLoader, marks selected and locked rows, and sets a click handler. The handler
 * and setSelectedPosition move selectedPosition and rebind the old and new rows. setData swaps the
 * whole list and rebinds everything, and clicks are passed to an optional ItemClickListener.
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
import com.torrora.cam.R;
import filter.model.FilterItem;
import util.image.ViewTint;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {
    private ArrayList<FilterItem> items;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private ItemClickListener itemClickListener;
    int defaultIndex =0;


    public FilterAdapter(ArrayList<FilterItem> filterItems){
        this.items = filterItems;
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_filteritem,parent,false);
        return new FilterViewHolder(view);
    }

    /**
     * Positions at or past the end are ignored, and a negative one clears the selection and
     * rebinds only the previous row.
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

    public void bindItem(final FilterViewHolder holder, final int position){
        FilterItem filterItem =  items.get(position);
        // Only 2dp of padding, which leaves the filtered preview close to the frame.
        int padding = DisplayUtils.dpToPx(holder.itemView.getContext(),2);

        holder.imageView.setPadding(padding,padding,padding,padding);

        // The loader first clears the view. It then fills it from its cache, or from a background
        // render of the file at url with this item's filter key; until that render arrives the
        // view stays empty.
        ThumbnailLoader.getInstance().loadFilteredImage(filterItem.url,filterItem.getFilterKey(),holder.imageView);

        boolean isSelected = (selectedPosition==position);
        holder.imageView.setSelected(isSelected);
        holder.slideIcon.setVisibility(isSelected?View.VISIBLE:View.GONE);
        // Locked items show the badge unless UnlockStore reports everything unlocked; INVISIBLE
        // keeps the badge's space reserved.
        holder.lockIcon.setVisibility(filterItem.locked&&!UnlockStore.isAllUnlocked(holder.imageView.getContext())?View.VISIBLE:View.INVISIBLE);
        holder.titleView.setText(filterItem.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the selected row only reports a reselect. Otherwise both rows are
                // rebound and the listener gets the item and the position captured at bind time.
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

    /**
     * The new list replaces the old one outright, but selectedPosition is kept. The same index
     * therefore stays highlighted in the new list if that index exists there.
     */
    public void setData(ArrayList<FilterItem> list){
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView imageView;
        ImageView lockIcon;
        ImageView slideIcon;
        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageitemview);
            slideIcon = itemView.findViewById(R.id.imageslideitemview);
            lockIcon = itemView.findViewById(R.id.imagelockitemview);
            titleView = itemView.findViewById(R.id.textview);
            ViewTint.setTint(itemView.getContext(),slideIcon,R.color.bgcolor);
            ViewTint.setTint(itemView.getContext(),lockIcon,R.color.bgcolor);
        }
    }
}
