/*
 * Draws the same address_ui rows as My_Booking_Address_adapter, with the same type mapping, edit
 * intent and tap routing, but as a separate class with its own nested listener interfaces. A
 * caller must therefore implement this class's OnRecyclerViewClickListener or
 * OnRecyclerViewClickContinueListener: the interfaces of the other adapter have the same methods
 * but are different types, so they are not accepted here. The list given to the constructor is
 * kept by reference and read on every bind and count.
 */
package com.dorranor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class My_Booking_Address_select_adapter extends RecyclerView.Adapter<My_Booking_Address_select_adapter.ViewHolder> {

    public Context context;
    /**
     * Refers to the caller's list itself, so changes the caller makes show up after the
     * RecyclerView rebinds.
     */
    private List<Booking_Address> arrayList;
    /**
     * Receives delete taps; null until setOnItemClickListener is called, and a tap while it is
     * null is ignored.
     */
    private OnRecyclerViewClickListener mOnClickListener = null;
    /**
     * Receives card taps; null until setOnItemClickContinueListener is called.
     */
    private OnRecyclerViewClickContinueListener mOnClickContinueListener = null;

    public String CustomerId;
    public String Title;
    public String Lat;
    public String address;
    public String Lng;
    public String Type;


    public My_Booking_Address_select_adapter(Context context, ArrayList<Booking_Address> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    public void setOnItemClickListener(final OnRecyclerViewClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnItemClickContinueListener(final OnRecyclerViewClickContinueListener mOnClickContinueListener) {
        this.mOnClickContinueListener = mOnClickContinueListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_ui, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Booking_Address booking_address = arrayList.get(position);
        viewHolder.tv_address.setText(booking_address.getAddress());
        // "1" maps to Home, "2" to Work, and "3" or "0" to "Address: " plus the title with a
        // location icon; other codes leave the holder's previous label and icon unchanged.
        if (booking_address.getType().equals("1")) {
            viewHolder.address_type.setText("Home");
            viewHolder.imageView.setImageDrawable(viewHolder.itemView.getResources().getDrawable(R.drawable.ic_home_black));
        } else if (booking_address.getType().equals("2")) {
            viewHolder.address_type.setText("Work");
            viewHolder.imageView.setImageDrawable(viewHolder.itemView.getResources().getDrawable(R.drawable.ic_work_black));
        } else if (booking_address.getType().equals("3") || booking_address.getType().equals("0")) {
            viewHolder.address_type.setText("Address: " + booking_address.getTitle());
            viewHolder.imageView.setImageDrawable(viewHolder.itemView.getResources().getDrawable(R.drawable.ic_location_black));
        }

        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen gets the id as "ids", the address as "add", the coordinates as
                // "lat"/"lng" and the "edit" marker, and starts from the row view's context.
                Intent intent = new Intent(view.getContext(), Map_address.class);
                intent.putExtra("ids", booking_address.getId());
                intent.putExtra("add", booking_address.getAddress());
                intent.putExtra("lat", booking_address.getLat());
                intent.putExtra("lng", booking_address.getLng());
                intent.putExtra("edit", "edit");
                view.getContext().startActivity(intent);
            }
        });

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mOnClickListener != null) {
                        // Passes the customer id first and the address id second; exceptions
                        // thrown by the listener are swallowed so the tap fails quietly.
                        mOnClickListener.onItemClick(view, booking_address.getCustomerId(), booking_address.getId());
                    }
                } catch (Exception e) {

                }


            }
        });
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mOnClickContinueListener != null) {
                        // Hands the tapped address's lat, lng, address text, title and id to the
                        // caller, in that order.
                        mOnClickContinueListener.onItemClickLisner(view, booking_address.getLat(),
                                booking_address.getLng(), booking_address.getAddress(),
                                booking_address.getTitle(),
                                booking_address.getId());
                    }
                } catch (Exception e) {

                }


            }
        });


    }


    @Override
    public int getItemCount() {
        // The row count is read from the shared list each time, so it is whatever the list holds
        // at the moment.
        return arrayList.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so rebinding a recycled row skips the
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address;
        TextView tv_edit;
        TextView tv_delete;
        TextView address_type;
        CardView cardView;
        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            tv_address = view.findViewById(R.id.tv_address);
            address_type = view.findViewById(R.id.address_type);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_delete = view.findViewById(R.id.tv_delete);
            cardView = view.findViewById(R.id.card);
            imageView = view.findViewById(R.id.image_icon);

        }

    }

    /**
     * Delete callback with the row's customer id and address id as strings.
     */
    public interface OnRecyclerViewClickListener {

        void onItemClick(View v, String CustomerId, String Id);


    }

    /**
     * Card-tap callback with the row's location fields and id as strings.
     */
    public interface OnRecyclerViewClickContinueListener {

        void onItemClickLisner(View v, String Lat, String Lng, String address, String title, String id);


    }


}
