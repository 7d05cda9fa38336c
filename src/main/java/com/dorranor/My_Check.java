/*
 * Shows each checkout item with its price, name, quantity, attribute and first image, and turns
 * the row's plus, minus and delete taps into callbacks. The quantity counter lives in the row's
 * TextView: each tap parses it, changes it by one, writes it back and passes the new value to a
 * listener, without touching the Check_out_detail itself. Three separately set listeners split the
 * work, one for increases, one for decreases and one for removal, and the last also receives the
 * session user id. While a listener is null, plus and minus still update the shown number, and
 * delete does nothing beyond reading the session.
 */
package com.dorranor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class My_Check extends RecyclerView.Adapter<My_Check.ViewHolder> {
    int pos;
    public Context context;
    /**
     * Caller's list, held by reference and read on every bind.
     */
    private List<Check_out_detail> arrayList;
    ArrayList<String> arry = new ArrayList<>();
    Map<String, String> myMap = new HashMap<>();
    /**
     * Gets increases from the plus button.
     */
    private OnRecyclerViewClickListener mOnClickListener = null;
    /**
     * Gets decreases from the minus button.
     */
    private OnRecyclerViewClickContinueListener mOnClickContinueListener = null;
    /**
     * Gets delete taps together with the parsed user id.
     */
    private OnRecyclerViewRemoveClick onRecyclerViewRemoveClick = null;
    public String CustomerId;
    public String Title;
    public String Lat;
    public String address;
    public String Lng;
    public String Type;


    public My_Check(Context context, ArrayList<Check_out_detail> arrayList) {
        this.context = context;
        this.arrayList = arrayList;


    }

    public void setOnItemClickListener(final OnRecyclerViewClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnItemClickContinueListener(final OnRecyclerViewClickContinueListener mOnClickContinueListener) {
        this.mOnClickContinueListener = mOnClickContinueListener;
    }

    public void setOnRemoveListener(final OnRecyclerViewRemoveClick onRecyclerViewRemoveClick) {
        this.onRecyclerViewRemoveClick = onRecyclerViewRemoveClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_out, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Check_out_detail check_out_detail = arrayList.get(position);
        // The sale price is shown exactly as given, after a "RS: " prefix.
        viewHolder.tv_rs.setText("RS: " + check_out_detail.getSale_price());
        viewHolder.tv_title.setText(check_out_detail.getName());
        // This text seeds the counter that the plus and minus handlers parse with
        // Integer.parseInt, so the quantity must be a plain integer string such as "2".
        viewHolder.val.setText(check_out_detail.getQuantity());
        viewHolder.spinner.setText(check_out_detail.getAttributeName());
        // Only the first image is loaded, and DiskCacheStrategy.NONE keeps Glide from caching it
        // on disk.
        Glide.with(context).load(check_out_detail.getImages().get(0))

                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))

                .into(viewHolder.image_icon);


        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus tap: only values of 2 or more change, so "3" becomes "2" and the listener
                // gets "2", while at "1" the tap is ignored and this button never takes the count
                // below 1.
                int val = Integer.parseInt(viewHolder.val.getText().toString());

                if (val >= 2) {
                    val = val - 1;
                    viewHolder.val.setText(String.valueOf(val));
                    try {
                        if (mOnClickContinueListener != null) {
                            // Sends item id, variant id and new quantity; exceptions from the
                            // listener are swallowed after the shown number has already changed.
                            mOnClickContinueListener.onItemClickLisner(view, check_out_detail.getId(), check_out_detail.getVarId(), String.valueOf(val));
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int val = Integer.parseInt(viewHolder.val.getText().toString());
                // Plus tap: any positive value goes up by one, so "2" becomes "3" and
                // mOnClickListener gets "3", while a shown "0" is left alone.
                if (val > 0) {
                    val = val + 1;
                    viewHolder.val.setText(String.valueOf(val));
                    try {
                        if (mOnClickListener != null) {
                            mOnClickListener.onItemClick(view, check_out_detail.getId(), check_out_detail.getVarId(), String.valueOf(val));
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
        viewHolder.ig_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The user id is read from the session on each tap. Parsing and reformatting
                    // it normalises the string, so "007" is passed on as "7". A missing or
                    // non-numeric id throws into the catch, which shows the error.
                    SessionManager sessionManager = new SessionManager(context);
                    HashMap<String, String> uid = sessionManager.getUserDetails();
                    int userId = Integer.parseInt(uid.get("id"));
                    if (onRecyclerViewRemoveClick != null) {
                        // The user id comes first, then item id and variant id; the row itself is
                        // not removed here and stays until the caller changes the list.
                        onRecyclerViewRemoveClick.onItemClickLisner(view, String.valueOf(userId), check_out_detail.getId(), check_out_detail.getVarId());
                    }
                } catch (Exception e) {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the caller's list as it is at the moment of the call.
        return arrayList.size();
    }

    /**
     * Caches the row's views once per inflated layout; spinner is a TextView that shows the
     * attribute name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rs;
        TextView tv_title;
        TextView val;
        TextView tv_Orignal_price;
        TextView spinner;
        CardView cardView;
        ImageView add;
        ImageView remove;
        ImageView image_icon;
        ImageView ig_delete;

        ViewHolder(View view) {
            super(view);
            tv_rs = view.findViewById(R.id.tv_rs);
            tv_title = view.findViewById(R.id.tv_title);
            tv_Orignal_price = view.findViewById(R.id.tv_Orignal_price);
            cardView = view.findViewById(R.id.card);
            image_icon = view.findViewById(R.id.image_icon);
            add = view.findViewById(R.id.add);
            remove = view.findViewById(R.id.remove);
            val = view.findViewById(R.id.tv_val);
            spinner = view.findViewById(R.id.spinner);
            ig_delete = view.findViewById(R.id.ig_delete);


        }


    }


    /**
     * Increase callback: item id, variant id and the new quantity as a string.
     */
    public interface OnRecyclerViewClickListener {

        void onItemClick(View v, String id, String var_id, String val);


    }

    /**
     * Decrease callback with the same arguments as the increase callback, in the same order.
     */
    public interface OnRecyclerViewClickContinueListener {

        void onItemClickLisner(View v, String id, String var_id, String val);


    }

    /**
     * Removal callback: user id from the session, then item id and variant id.
     */
    public interface OnRecyclerViewRemoveClick {

        void onItemClickLisner(View v, String CustomerId, String id, String var_id);


    }

}
