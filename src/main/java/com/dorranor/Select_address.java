/*
 * Last checkout step: lists the user's saved addresses and turns a chosen one into an order.
 * onResume reloads the list through getalladdress, so an address added in Map_address shows up on
 * return. The adapter's delete callback removes an address and reloads. Its continue callback
 * calls createOrder with the address and Check_out's static amount, f_s and date. A successful
 * order resets the stored cart count and closes both Check_out and this screen, with one
 * ProgressDialog shown around each request.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout's address step: lists the user's addresses like My_Booking_Address, and a tap on one
 * places the order with Check_out's amount, delivery charge and date.
 */
public class Select_address extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Owned by this activity and shared with the adapter built in onCreate; getalladdress refills
     * it in place, so the adapter sees new rows without being rebuilt.
     */
    private ArrayList<Booking_Address> arrayList = new ArrayList<>();
    My_Booking_Address_select_adapter adapter;
    ImageView menu;
    private ProgressDialog progressDialog;
    Button bt_add_address;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_address);
        recyclerView = findViewById(R.id.id_Recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dialog is built once with the loading layout and a transparent window, then
        // dismissed at once; later requests reuse it through show and dismiss.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        // The id is read once and used by both the list load and the order.
        id = new SessionManager(getApplicationContext()).getUserDetails().get("id");
        bt_add_address = findViewById(R.id.bt_add_address);
        bt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Select_address.this, Map_address.class));
            }
        });
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adapter = new My_Booking_Address_select_adapter(this, arrayList);
        // This listener handles deletion: the adapter passes the address Id and its CustomerId as
        // strings, which deleteUserAddress takes as ints.
        adapter.setOnItemClickListener(new My_Booking_Address_select_adapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View view, String CustomerId, String Id) {
                progressDialog.show();
                Url.getWebService().deleteUserAddress(Integer.parseInt(Id), Integer.parseInt(CustomerId)).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        // The list is reloaded only on a confirmed success; any other reply just
                        // closes the dialog with no message.
                        if (jsonObject != null && jsonObject.optBoolean("IsSuccess")) {
                            getalladdress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                    }
                });
            }
        });
        adapter.setOnItemClickContinueListener(new My_Booking_Address_select_adapter.OnRecyclerViewClickContinueListener() {
            @Override
            public void onItemClickLisner(View view, String Lat, String Lng, String address, String title, String ids) {
                // Only the coordinates and the address text go into the order; title and ids are
                // not used.
                createOrder(Lat, Lng, address);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is both the first load and the refresh
        // after Map_address; with no session id, no request is made.
        if (id != null) {
            getalladdress();
        }
    }

    private void getalladdress() {
        progressDialog.show();
        Url.getWebService().getAllUserAddressByUserId(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                } else if (jsonObject.optBoolean("IsSuccess")) {
                    List<Booking_Address> list = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<Booking_Address>>() {
                    }.getType());
                    // Clearing before adding keeps a reload from doubling the rows, so three
                    // addresses stay three rows on each return.
                    arrayList.clear();
                    arrayList.addAll(list);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    /**
     * Sends the order as JSON text in the "order" part: the user, the chosen address with its
     * coordinates, and the amount, delivery charge and date that Check_out worked out.
     */
    private void createOrder(String lat, String lng, String address) {
        // The values are copied from Check_out's static fields when the address is tapped, so they
        // hold whatever Check_out last set.
        JSONObject order = new JSONObject();
        try {
            order.put("UserId", id);
            order.put("Address", address);
            order.put("Lat", lat);
            order.put("Lng", lng);
            order.put("Amount", Check_out.amount);
            order.put("ShippingCharge", Check_out.f_s);
            order.put("DeliveryDate", Check_out.date);
        } catch (Exception e) {
            // JSONObject.put throws only for a null key or a non-finite number; if that happens,
            // the order is still sent with the values put before it.
            e.printStackTrace();
        }
        progressDialog.show();
        // The whole order travels as one text/plain part holding the JSON string, not as separate
        // fields.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), order.toString());
        Url.getWebService().createOrder(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.optBoolean("IsSuccess")) {
                    // Sets the stored cart count to "0", since the cart lines became this order.
                    new SessionManagerMcount(getApplicationContext()).createLoginSession("0");
                    // Closing Check_out as well means back from here does not return to the cart
                    // just ordered; the null check skips that when no instance is held.
                    if (Check_out.check_out != null) {
                        Check_out.check_out.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
