/*
 * Binds each saved address to a row of the address_ui layout and passes row taps back to the
 * hosting screen. The adapter keeps the list the caller passes in, without copying it, so the
 * caller changes that list and resets the adapter to update the rows. Edit taps start Map_address
 * directly, while delete and card taps go to two optional listeners, which receive the row's ids
 * or location fields as strings.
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

class My_Booking_Address_adapter extends RecyclerView.Adapter<My_Booking_Address_adapter.ViewHolder> {

    public Context context;
    /**
     * Same object as the caller's list; getItemCount and onBindViewHolder read it on every call.
     */
    private List<Booking_Address> arrayList;
    /**
     * Both listeners start null, and a tap whose listener is still null does nothing.
     */
    private OnRecyclerViewClickListener mOnClickListener = null;
    private OnRecyclerViewClickContinueListener mOnClickContinueListener = null;

    public String CustomerId;
    public String Title;
    public String Lat;
    public String address;
    public String Lng;
    public String Type;


    public My_Booking_Address_adapter(Context context, ArrayList<Booking_Address> arrayList) {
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
        // Type codes choose the label and icon: "1" is Home, "2" is Work, and "3" or "0" shows
        // "Address: " plus the row's title. Any other code matches no branch, so a recycled holder
        // keeps the label and icon of the row it showed before.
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
                // The extras carry the id as "ids", the address text as "add", "lat" and "lng",
                // plus the "edit" marker; the activity starts from the row view's context.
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
                        // Customer id comes first, then address id; My_Booking_Address parses both
                        // to int for the delete call. Any exception from the listener is
                        // swallowed.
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
                        // Lat, lng, address, title and id are passed as strings in the same order
                        // as the parameters of onItemClickLisner.
                        mOnClickContinueListener.onItemClickLisner(view, booking_address.getLat(), booking_address.getLng(), booking_address.getAddress(), booking_address.getTitle(),
                                booking_address.getId());
                    }
                } catch (Exception e) {

                }


            }
        });


    }


    @Override
    public int getItemCount() {
        // The count follows the shared list, so rows change once the list changes and the
        // RecyclerView rebinds.
        return arrayList.size();
    }

    /**
     * Each child view is looked up once per inflated row, so binding does not search the layout
     * again.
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
     * Delete callback; My_Booking_Address implements it to delete the address on the server and
     * reload the list.
     */
    public interface OnRecyclerViewClickListener {

        void onItemClick(View v, String CustomerId, String Id);


    }

    /**
     * Card-tap callback carrying the address's location fields; while it is unset, card taps are
     * ignored.
     */
    public interface OnRecyclerViewClickContinueListener {

        void onItemClickLisner(View v, String Lat, String Lng, String address, String title, String id);


    }


}
