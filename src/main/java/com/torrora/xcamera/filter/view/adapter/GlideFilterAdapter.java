/*
 * Shows filter items as a RecyclerView list of Glide-loaded thumbnails with titles, and keeps one
 * selected position. bindItem picks the image source, marks selected and locked rows, and installs
 * a click handler. That handler and setSelectedPosition both change selectedPosition and rebind
 * the old and new rows so their highlight updates. Unlike FilterAdapter, thumbnails here come from
 * the item's file or drawable as they are, with no filter rendered onto them.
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

public class GlideFilterAdapter extends RecyclerView.Adapter {
    private ArrayList<FilterItem> items;
    /**
     * NO_POSITION (-1) means no selection; each bind compares its row against this field.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private ItemClickListener itemClickListener;
    int defaultIndex =0;


    public GlideFilterAdapter(ArrayList<FilterItem> filterItems){
        this.items = filterItems;
    }

    public GlideFilterViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_filteritem,parent,false);
        return new GlideFilterViewHolder(view);
    }

    /**
     * Positions at or past the end are ignored and a negative one clears the selection. For any
     * position that is not ignored, the previously selected row is rebound so it drops its
     * highlight.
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


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(final GlideFilterViewHolder holder, final int position){
        FilterItem filterItem =  items.get(position);
        // 2dp padding on each side, a thinner inset than the 10dp used for adjust icons.
        int padding = DisplayUtils.dpToPx(holder.itemView.getContext(),2);

        holder.imageView.setPadding(padding,padding,padding,padding);


        // load the thumbnail from its file path, else from its drawable resource
        (filterItem.url!=null && !filterItem.url.equals("")
                ? Glide.with(holder.itemView.getContext()).asBitmap().load(filterItem.url)
                : Glide.with(holder.itemView.getContext()).asBitmap().load(filterItem.iconRes))
                .apply(AppUtils.getRequestOptions()).into(holder.imageView);



        // Selection is shown through the image's selected state and the slide icon, which is GONE
        // on every other row.
        boolean isSelected = (selectedPosition==position);
        holder.imageView.setSelected(isSelected);
        holder.slideIcon.setVisibility(isSelected?View.VISIBLE:View.GONE);
        // The badge appears only for locked items while UnlockStore says not everything is
        // unlocked; INVISIBLE keeps its space reserved.
        holder.lockIcon.setVisibility(filterItem.locked&&!UnlockStore.isAllUnlocked(holder.imageView.getContext())?View.VISIBLE:View.INVISIBLE);
        holder.titleView.setText(filterItem.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the selected row reports onItemReselected and stops. A tap on
                // another row first rebinds the old and new rows, then tells the listener, passing
                // the item and the position captured at bind time.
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


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GlideFilterViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public class GlideFilterViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView imageView;
        ImageView lockIcon;
        ImageView slideIcon;
        public GlideFilterViewHolder(View itemView) {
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
