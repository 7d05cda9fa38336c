/*
 * Shows one product per card in a RecyclerView: name, average rating, first image, a spinner of
 * variation attribute names, and prices that follow the selected variation. Cart quantity is
 * changed per row through three buttons. Add-to-cart sends quantity 1, plus and minus send the new
 * total, and minus at 1 removes the item instead. Add and update requests that succeed also fetch
 * the cart list again and save its entry count in SessionManagerMcount. Quantities the server has
 * confirmed are kept in myMap by SKU. The spinner reads them to choose between the add-to-cart
 * block and the stepper, and a card tap passes them to Detail with the product id.
 */
package com.dorranor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over the caller's product list, kept by reference. Each bound row wires its own spinner
 * and button listeners around that row's data.
 */
class My_Child_Cat extends RecyclerView.Adapter<My_Child_Cat.ViewHolder> {

    /**
     * Holds one entry per card; getItemCount and every bind read from it by position.
     */
    private List<Cat_Child_data_list> arrayList;
    public Context context;
    public String Type, CustomerId, Title, Lat, Lng, address;
    private OnRecyclerViewClickListener mOnClickListener = null;
    private OnRecyclerViewClickContinueListener mOnClickContinueListener = null;
    /**
     * One field for the whole adapter, not one per row. It holds the spinner index last selected
     * in any row; each click reads its own row's selection instead.
     */
    int pos;
    /**
     * Maps a variation SKU to the quantity text saved after a successful server response. It
     * outlives the binds, so a row scrolled back into view shows its quantity again.
     */
    Map<String, String> myMap = new HashMap<>();

    /**
     * Keeps both arguments as given. The context is also used to build the session readers, toasts
     * and the Detail intent.
     */
    public My_Child_Cat(Context context, ArrayList<Cat_Child_data_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Stores the listener; a later call replaces the one stored before.
     */
    public void setOnItemClickListener(final OnRecyclerViewClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Stores the continue listener; a later call replaces the one stored before.
     */
    public void setOnItemClickContinueListener(final OnRecyclerViewClickContinueListener onClickContinueListener) {
        this.mOnClickContinueListener = onClickContinueListener;
    }

    @Override
    public My_Child_Cat.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_child_ui, parent, false);
        return new My_Child_Cat.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final My_Child_Cat.ViewHolder viewHolder, int i) {
        // The product for this position; the listeners created below capture it, so their
        // callbacks act on this product even after the holder is reused.
        Cat_Child_data_list data_list = arrayList.get(i);
        // Filled in the same order as getVariation(), so spinner index i always names variation i.
        ArrayList<String> attributeNames = new ArrayList<>();

        // The user id is read from the session on every bind. If the stored id is missing or not
        // numeric, parseInt throws and the bind fails.
        SessionManager sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getUserDetails();
        int id = Integer.parseInt(user.get("id"));

        viewHolder.tv_title.setText(data_list.getName());

        try {
            // Debug output only; any exception here is swallowed and binding goes on.
            System.out.println("pppp   " + data_list.getVariation().size());
        } catch (Exception ignored) {
        }
        // One spinner label per variation. A product with an empty variation list gets an empty
        // spinner and no price text from the listener.
        for (int q = 0; q < data_list.getVariation().size(); q++) {
            attributeNames.add(data_list.getVariation().get(q).getAttributeName());
        }
        for (int p = 0; p < attributeNames.size(); p++) {
            // Debug output of each label.
            System.out.println("yyy   " + attributeNames.get(p));
        }

        // Every bind starts in the add-to-cart state; the spinner's selection then shows the
        // stepper for a variation with a saved quantity.
        viewHolder.relativeLayout.setVisibility(View.VISIBLE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        // Not inside a try, so an average rating that is null or not a number throws here.
        viewHolder.storeRatingsDetails.setRating(Float.parseFloat(data_list.getAvgRating()));

        // A fresh adapter per bind, with each label placed in R.id.timing of time_spinner_ui.
        // Setting it also returns the spinner's selection to the first entry.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.time_spinner_ui, R.id.timing, attributeNames);

        viewHolder.spinner.setAdapter(dataAdapter);

        // Replaces any listener from an earlier bind of this holder, so selections read this row's
        // product and this row's views.
        viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Sale price of the chosen variation, prefixed with "RS: ".
                    viewHolder.tv_rs.setText("RS: " + data_list.getVariation().get(i).getSale_price());
                    // Kept for the price check below, which reads the variation through pos rather
                    // than i.
                    pos = i;

                    // Restores the quantity saved earlier for this SKU. A SKU with nothing saved
                    // shows 0 and the add-to-cart button, any other the stepper.
                    if (myMap.containsKey(data_list.getVariation().get(i).getSKU())) {
                        viewHolder.val.setText(myMap.get(data_list.getVariation().get(i).getSKU()));
                    } else {
                        viewHolder.val.setText("0");
                    }
                    // Any text other than "0" counts as in the cart; for example a saved "2" hides
                    // the add-to-cart block and shows the stepper.
                    boolean inCart = !viewHolder.val.getText().toString().equals("0");
                    viewHolder.relativeLayout.setVisibility(inCart ? View.GONE : View.VISIBLE);
                    viewHolder.linearLayout.setVisibility(inCart ? View.VISIBLE : View.GONE);

                    // show the struck-through regular price only when the variation is on sale
                    if (!data_list.getVariation().get(pos).getSale_price().equals(data_list.getVariation().get(pos).getRegular_price())) {
                        // The check above compares strings, so sale "80" with regular "100" shows
                        // a struck-through "RS: 100". Regular "100" against sale "100.0" also
                        // counts as a sale.
                        viewHolder.tv_Orignal_price.setText("RS: " + data_list.getVariation().get(pos).getRegular_price());
                        // The bitwise OR keeps the view's other paint flags. The else branch hides
                        // the view rather than clearing the strike flag.
                        viewHolder.tv_Orignal_price.setPaintFlags(viewHolder.tv_Orignal_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.tv_Orignal_price.setVisibility(View.VISIBLE);
                    } else {
                        // Same sale and regular price, so only the sale price line is shown.
                        viewHolder.tv_Orignal_price.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try {
            // Loads the first image with the disk cache turned off. A null or empty image list
            // throws before the load starts; the exception is swallowed and the view keeps what it
            // showed before.
            Glide.with(context)
                    .load(data_list.getImages().get(0))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(viewHolder.image_icon);

        } catch (Exception ignored) {
        }

        // Minus button: lowers the quantity by one, or removes the variation from the cart when
        // the quantity is 1.
        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row's variation at the time of the click; the answer is filed under it.
                final int pos = viewHolder.spinner.getSelectedItemPosition();
                try {
                    // The shown text is the quantity source. It may already hold a value the
                    // server has not confirmed yet.
                    int val = Integer.parseInt(viewHolder.val.getText().toString());
                    // For example 3 becomes 2 and is sent as the new total. A quantity of 1 takes
                    // the removal branch, and 0 sends nothing.
                    if (val >= 2) {
                        val--;
                        // The text changes before the server answers. myMap only changes on
                        // success, so reselecting the variation shows the last confirmed value.
                        viewHolder.val.setText(String.valueOf(val));
                        // A final copy so the callback can save the exact value this click sent.
                        final String quantity = String.valueOf(val);

                        // Product and variation ids go as text/plain multipart parts, with the
                        // variation taken from the index captured at click time.
                        RequestBody product_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getId());
                        RequestBody var_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getVariation().get(pos).getVarId());

                        // Sends the user id and the new total for this variation.
                        Call<ResponseBody> call = Url.getWebService().addCart(id, product_id, var_id, val);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // The count is filed under the variation and quantity
                                        // of the click, whatever the row shows by now.
                                        if (myMap.containsKey(data_list.getVariation().get(pos).getSKU())) {
                                            // Both branches leave the SKU mapped to this click's
                                            // quantity.
                                            myMap.replace(data_list.getVariation().get(pos).getSKU(), quantity);
                                        } else {
                                            myMap.put(data_list.getVariation().get(pos).getSKU(), quantity);
                                        }


                                        // The body must be a JSON object. If it is not, the
                                        // JSONException skips the cart reload, but myMap was
                                        // already updated above.
                                        JSONObject jsonObject = new JSONObject(response.body().string());

                                        // reload the cart to store the current item count
                                        try {
                                            // Fetches the whole cart again for the same user, so
                                            // the stored count comes from the server and is not
                                            // adjusted locally.
                                            Url.getWebService().getCartList(id).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    if (response.isSuccessful()) {
                                                        // A null result means the body could not be turned
                                                        // into a response object, and the generic error
                                                        // toast is shown.
                                                        JSONObject respObj = AppConstant.getResponseObject(response);
                                                        if (respObj != null) {
                                                            // optBoolean gives false when IsSuccess is missing,
                                                            // so a body without it shows the server's Message,
                                                            // or an empty toast when there is none.
                                                            if (respObj.optBoolean("IsSuccess")) {
                                                                Type type = new TypeToken<List<Check_out_detail_temp>>() {
                                                                }.getType();
                                                                // ResponseData is parsed as a JSON array of cart
                                                                // entries.
                                                                List<Check_out_detail_temp> check_out_detail_temp = new Gson().fromJson(respObj.optString("ResponseData"), type);


                                                                SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(context);
                                                                // Stores the number of entries as a string. Three
                                                                // entries give "3", whatever quantity each entry
                                                                // carries.
                                                                sessionManagerMcount.createLoginSession(String.valueOf(check_out_detail_temp.size()));
                                                            } else {
                                                                Toast.makeText(context, respObj.optString("Message"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    // A failed reload is only logged; the row and myMap
                                                    // keep the values already set.
                                                    Log.d("", "Error in Ticket Category : " + t.getMessage());
                                                }
                                            });
                                        } catch (Exception ignored) {
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-2xx answer leaves myMap unchanged while the row keeps
                                    // the lowered number.
                                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network or conversion failure: toast and log, with no change to
                                // myMap.
                                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    } else if (val == 1) {
                        // At quantity 1 a removal request is sent in place of a decrement, and the
                        // shown "1" stays until the server confirms.
                        RequestBody product_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getId());
                        RequestBody var_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getVariation().get(pos).getVarId());
                        // Removal takes no quantity; the server drops this variation from the
                        // user's cart.
                        Call<ResponseBody> call = Url.getWebService().removeCart(id, product_id, var_id);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // Returns the row to the add-to-cart state and drops the
                                        // SKU's saved quantity.
                                        viewHolder.linearLayout.setVisibility(View.GONE);
                                        viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                                        viewHolder.val.setText("0");
                                        // With the SKU gone, a later selection of this variation
                                        // shows "0" and the add-to-cart block.
                                        myMap.remove(data_list.getVariation().get(pos).getSKU());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Removal refused: the row stays in the stepper state showing
                                    // 1.
                                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network failure on removal: toast and log, and the row keeps
                                // showing 1.
                                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Plus button: raises an existing quantity by one. At 0 it does nothing, since the first
        // item goes through add_cart.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the request and the saved answer refer to the variation
                // chosen when the button was pressed.
                final int pos = viewHolder.spinner.getSelectedItemPosition();
                try {
                    int val = Integer.parseInt(viewHolder.val.getText().toString());
                    // For example 2 becomes 3 and 3 is sent as the new total.
                    if (val > 0) {
                        val++;
                        viewHolder.val.setText(String.valueOf(val));
                        // A final copy of the value sent, saved into myMap only when the request
                        // succeeds.
                        final String quantity = String.valueOf(val);

                        RequestBody product_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getId());
                        RequestBody var_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getVariation().get(pos).getVarId());

                        // Same call as the minus path, carrying the raised total.
                        Call<ResponseBody> call = Url.getWebService().addCart(id, product_id, var_id, val);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        if (myMap.containsKey(data_list.getVariation().get(pos).getSKU())) {
                                            // Both branches leave the SKU mapped to this click's
                                            // quantity.
                                            myMap.replace(data_list.getVariation().get(pos).getSKU(), quantity);
                                        } else {
                                            myMap.put(data_list.getVariation().get(pos).getSKU(), quantity);
                                        }


                                        // A body that is not a JSON object throws, which skips the
                                        // cart reload after myMap has already been updated.
                                        JSONObject jsonObject = new JSONObject(response.body().string());

                                        // reload the cart to store the current item count
                                        try {
                                            // Fetches the whole cart again to refresh the stored
                                            // item count.
                                            Url.getWebService().getCartList(id).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    if (response.isSuccessful()) {
                                                        JSONObject respObj = AppConstant.getResponseObject(response);
                                                        if (respObj != null) {
                                                            if (respObj.optBoolean("IsSuccess")) {
                                                                Type type = new TypeToken<List<Check_out_detail_temp>>() {
                                                                }.getType();
                                                                // ResponseData is parsed as a JSON array of cart
                                                                // entries, and its length is the count saved next.
                                                                List<Check_out_detail_temp> check_out_detail_temp = new Gson().fromJson(respObj.optString("ResponseData"), type);


                                                                SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(context);
                                                                // Stores the entry count as a string, the same as on
                                                                // the other paths.
                                                                sessionManagerMcount.createLoginSession(String.valueOf(check_out_detail_temp.size()));
                                                            } else {
                                                                Toast.makeText(context, respObj.optString("Message"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    // A failed reload is only logged, with no toast.
                                                    Log.d("", "Error in Ticket Category : " + t.getMessage());
                                                }
                                            });
                                        } catch (Exception ignored) {
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-2xx answer leaves myMap unchanged while the row keeps
                                    // the raised number.
                                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network failure: toast and log, and the row keeps the raised
                                // number.
                                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Add-to-cart button: puts the selected variation in the cart with quantity 1, whatever
        // the text showed before.
        viewHolder.add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The variation selected at click time; the request and the saved answer both use
                // it.
                final int pos = viewHolder.spinner.getSelectedItemPosition();
                try {
                    // Shows 1 before the request; on success "1" is saved into myMap.
                    viewHolder.val.setText("1");
                    final String quantity = "1";

                    RequestBody product_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getId());
                    RequestBody var_id = RequestBody.create(MediaType.parse("text/plain"), data_list.getVariation().get(pos).getVarId());

                    // The quantity sent is the literal 1, matching the text set above.
                    Call<ResponseBody> call = Url.getWebService().addCart(id, product_id, var_id, 1);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // The switch to the stepper waits for success. After an error
                                    // the add-to-cart block stays visible while the text reads 1.
                                    viewHolder.relativeLayout.setVisibility(View.GONE);
                                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                                    if (myMap.containsKey(data_list.getVariation().get(pos).getSKU())) {
                                        // Both branches leave the SKU mapped to "1".
                                        myMap.replace(data_list.getVariation().get(pos).getSKU(), quantity);
                                    } else {
                                        myMap.put(data_list.getVariation().get(pos).getSKU(), quantity);
                                    }


                                    // If the body is not a JSON object, the cart reload is
                                    // skipped, but the stepper is already showing and myMap is
                                    // already updated.
                                    JSONObject jsonObject = new JSONObject(response.body().string());

                                    // reload the cart to store the current item count
                                    try {
                                        // Fetches the whole cart again to refresh the stored item
                                        // count.
                                        Url.getWebService().getCartList(id).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    JSONObject respObj = AppConstant.getResponseObject(response);
                                                    if (respObj != null) {
                                                        if (respObj.optBoolean("IsSuccess")) {
                                                            Type type = new TypeToken<List<Check_out_detail_temp>>() {
                                                            }.getType();
                                                            List<Check_out_detail_temp> check_out_detail_temp = new Gson().fromJson(respObj.optString("ResponseData"), type);


                                                            SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(context);
                                                            // Stores the number of cart entries as a string.
                                                            sessionManagerMcount.createLoginSession(String.valueOf(check_out_detail_temp.size()));
                                                        } else {
                                                            Toast.makeText(context, respObj.optString("Message"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                // A failed reload is only logged.
                                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                                            }
                                        });
                                    } catch (Exception ignored) {
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-2xx answer toasts and leaves the add-to-cart block
                                // visible.
                                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Network failure: toast and log, with no change to the row layout or
                            // myMap.
                            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                            Log.d("", "Error in Ticket Category : " + t.getMessage());
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });

        // Tapping the card opens Detail for this product.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Detail.class);
                intent.putExtra("id", data_list.getId());
                // The quantity shown for the currently selected variation, confirmed or not.
                intent.putExtra("val", viewHolder.val.getText().toString());
                // HashMap's text form, for example {A=2, B=1}, with entries in no fixed order. It
                // holds every SKU saved through this adapter, not just this product's.
                intent.putExtra("map", String.valueOf(myMap));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per list entry.
        return arrayList.size();
    }

    /**
     * Looks up the row's views once so each bind can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;
        TextView tv_title, tv_rs, tv_Orignal_price, val;
        ImageView image_icon, add, remove, add_cart;
        CardView cardView;
        Spinner spinner;
        RatingBar storeRatingsDetails;

        ViewHolder(View v) {
            super(v);

            tv_rs = v.findViewById(R.id.tv_rs);
            tv_title = v.findViewById(R.id.tv_title);
            tv_Orignal_price = v.findViewById(R.id.tv_Orignal_price);
            cardView = v.findViewById(R.id.card);
            image_icon = v.findViewById(R.id.image_icon);
            add = v.findViewById(R.id.add);
            remove = v.findViewById(R.id.remove);
            // Quantity text of the selected variation; the button listeners parse it to decide
            // what to send.
            val = v.findViewById(R.id.tv_val);
            spinner = v.findViewById(R.id.spinner);
            add_cart = v.findViewById(R.id.add_cart);
            // The stepper block, shown while the selected variation has a quantity other than "0".
            linearLayout = v.findViewById(R.id.linear_add);
            // The add-to-cart block, shown while the quantity is "0".
            relativeLayout = v.findViewById(R.id.relative_add);
            storeRatingsDetails = v.findViewById(R.id.storeRatingsDetails);
        }
    }

    /**
     * Callback type stored by setOnItemClickListener.
     */
    public interface OnRecyclerViewClickListener {
        void onItemClick(View v, String Pos, String Act);
    }

    /**
     * Callback type stored by setOnItemClickContinueListener.
     */
    public interface OnRecyclerViewClickContinueListener {
        void onItemClickLisner(View v, String Act);
    }
}
