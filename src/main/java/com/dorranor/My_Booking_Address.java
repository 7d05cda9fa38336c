/*
 * Shows the signed-in user's saved addresses and lets the user add, edit or delete them. onCreate
 * reads the user id from SessionManager, builds the adapter over the shared arrayList and wires
 * the buttons; getalladdress then fetches the addresses through Retrofit and refills that list. A
 * delete starts with the adapter's delete tap and reaches onItemClick here, which calls
 * deleteUserAddress and calls getalladdress again when the server reports IsSuccess. onResume
 * repeats the fetch each time the screen comes back, for example after returning from Map_address,
 * and every request shows and dismisses the same progressDialog.
 */
package com.dorranor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_Booking_Address extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * This one list is shared with the adapter; getalladdress clears and refills it in place, so
     * the adapter never needs a new list object.
     */
    private ArrayList<Booking_Address> arrayList = new ArrayList<>();
    My_Booking_Address_adapter adapter;
    ImageView menu;
    private ProgressDialog progressDialog;
    Button bt_add_address;
    /**
     * Holds the session user id as a string, set in onCreate and read again in onResume; it stays
     * null when the session map has no "id" entry, and being static it is shared by every
     * instance.
     */
    public static String id;
    public static String string_type, order_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_address);
        bt_add_address = findViewById(R.id.bt_add_address);
        recyclerView = findViewById(R.id.id_Recycleview);
        // show() creates the dialog so its window can be given a transparent background and the
        // loading layout, and it is dismissed at once; the requests below reuse this same styled
        // instance.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        // With cancel turned off, Back cannot close the dialog while a request runs; only the
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        SessionManager sessionManager = new SessionManager (getApplicationContext());
        HashMap<String, String> uid = sessionManager.getUserDetails();
        id = uid.get ("id");
        // Without an id no fetch is started here, because parseInt would throw on null; a stored
        // "123" becomes 123.
        if (id!=null){
            getalladdress(Integer.parseInt(id));
            System.out.println(id+"     id");
        }


        bt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Map_address without extras, while the adapter's edit button opens the same
                // screen with the address extras and an "edit" marker.
                Intent intent = new Intent(My_Booking_Address.this, Map_address.class);
                startActivity(intent);

            }
        });
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adapter = new My_Booking_Address_adapter(My_Booking_Address.this, arrayList);
        // Only the delete listener is registered, so card taps, which go to the continue listener,
        // do nothing on this screen.
        adapter.setOnItemClickListener(new My_Booking_Address_adapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View view, String CustomerId, String Id) {
                progressDialog.show();
                try {
                    // Id and CustomerId arrive as strings from the row; a non-numeric value makes
                    // parseInt throw before the call is queued, and the outer catch shows the
                    // error toast.
                    Url.getWebService()
                            .deleteUserAddress(Integer.parseInt(Id), Integer.parseInt(CustomerId))
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    System.out.println(String.valueOf(response.body()));
                                    progressDialog.dismiss();
                                    if (response.isSuccessful()) {


                                        try {
                                            // string() reads the whole body stream, which can be
                                            // consumed only once.
                                            JSONObject jsonObject = new JSONObject(response.body().string());
                                            // optBoolean treats a missing IsSuccess key as false,
                                            // so the list is reloaded only on an explicit success.
                                            if (jsonObject.optBoolean("IsSuccess")) {
                                                // Reloads with the CustomerId taken from the deleted
                                                // row, not with the static id.
                                                getalladdress(Integer.parseInt(CustomerId));
                                            }
                                        } catch (JSONException | IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    Log.d("", "Error in Ticket Category : " + t.getMessage());

                                }
                            });

                } catch (Exception e) {
                    Toast.makeText(My_Booking_Address.this, R.string.error, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        try {
            // If id is null or not numeric, parseInt throws and the empty catch skips the reload
            // without any message.
            getalladdress(Integer.parseInt(id));
        } catch (Exception e) {

        }

        super.onResume();

    }

    /**
     * Fetches all addresses for customerId and refills arrayList. The adapter holds this same
     * list, so it is set again whenever the list changes.
     */
    private void getalladdress(int customerId) {
        arrayList.clear();
        // Resetting the adapter after the clear makes the RecyclerView rebind from the now-empty
        // list, so old rows disappear while the request runs.
        recyclerView.setAdapter(adapter);
        progressDialog.show();
        try {
            Url.getWebService()
                    .getAllUserAddressByUserId(String.valueOf(customerId))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Dismisses only when showing, so a dialog that another callback has
                            // already hidden is left alone.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (response.isSuccessful()) {
                                // The list is cleared again because overlapping fetches, such as
                                // the reload after a delete and the one from onResume, would
                                // otherwise both append, and the rows would be duplicated; with
                                // this clear the last response to arrive wins.
                                arrayList.clear();

                                // A null result from AppConstant.getResponseObject is handled by
                                // the generic error toast below.
                                JSONObject jsonObject = AppConstant.getResponseObject(response);
                                if (jsonObject != null) {

                                    if (jsonObject.optBoolean("IsSuccess")) {
                                        Gson gson = new Gson();
                                        String data = jsonObject.optString("ResponseData");
                                        // The TypeToken subclass keeps the generic element type
                                        // that List.class would lose, so Gson turns each element
                                        // of the ResponseData array into a Booking_Address.
                                        Type listType = new TypeToken<List<Booking_Address>>() {
                                        }.getType();
                                        List<Booking_Address> addressList = gson.fromJson(data, listType);
                                        arrayList.addAll(addressList);
                                        recyclerView.setHasFixedSize(true);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                        recyclerView.setLayoutManager(layoutManager);
                                        // Setting the adapter again makes the RecyclerView discard
                                        // its views and bind every row from the refilled list.
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        // A server-side failure shows the server's own Message
                                        // text.
                                        Toast.makeText(getApplicationContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                            Log.d("", "Error in Ticket Category : " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Only exceptions raised while building or queuing the call land here; failures after
            // queuing arrive in onFailure.
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }

    }
}
