/*
 * Checkout screen that first fetches the shipping fee and free-shipping threshold, then loads the
 * cart items and shows subtotal, tax, delivery charge and total. get_shipping must succeed before
 * get_cart runs, because get_cart's arithmetic needs the static Shipping and FreeShipping texts,
 * and pay_now is enabled only on that path. Quantity changes and removals from the list adapter
 * call the cart web service and then reload the whole cart through get_cart. Results are left in
 * public static fields such as amount, f_s and date, and the pay button opens Select_address
 * unless the total reads 0.00.
 */
package com.dorranor;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorranor.ui.home.HomeViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Check_out extends AppCompatActivity {

    My_Check adapter;
    RecyclerView recyclerView;
    public static Check_out check_out;
    RecyclerView category;
    Cat_Child_data_list cat_child_data_list;
    /**
     * Rows shown by the list; they are cleared and refilled from the server on every successful
     * get_cart response.
     */
    ArrayList<Check_out_detail> cart_arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    Button pay_now;
    TextView mrp, tax, d_charge, total;
    /**
     * amount_s is String.valueOf of the subtotal and amount is the payable total; Shipping and
     * FreeShipping are the texts from get_shipping, and get_cart parses them as numbers.
     */
    public static String amount_s, amount, FreeShipping, Shipping;
    /**
     * Running sums rebuilt from zero on each cart response: mrp_s adds price times quantity, and
     * tax_s adds each item's gst, each term rounded to two decimals first.
     */
    double mrp_s = 0.00, tax_s = 0.00;
    /**
     * Delivery charge that went into the current total: "0.00" when shipping is free, otherwise
     * the Shipping text as received.
     */
    public static String f_s;
    LinearLayout btnDatePicker;
    TextView tv_date;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Chosen delivery date as unpadded day-month-year text, or the placeholder set in onCreate
     * until a date is picked.
     */
    public static String date;
    private HomeViewModel homeViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Static handle to the latest instance; every onCreate overwrites it, and onDestroy clears
        // it.
        check_out = this;
        // Reset on every onCreate, so a date picked on an earlier instance of this screen is
        // discarded.
        date = "Select Except delivery date";
        recyclerView = findViewById(R.id.recycleview);
        mrp = findViewById(R.id.mrp);
        tax = findViewById(R.id.tax);
        d_charge = findViewById(R.id.d_charge);
        total = findViewById(R.id.total);
        pay_now = findViewById(R.id.pay_now);
        btnDatePicker = findViewById(R.id.card_date);
        tv_date = findViewById(R.id.tv_date);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linear_layout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linear_layout);
        // Listeners are attached to this adapter below, but it is set on the RecyclerView only
        // once get_cart has filled the list.
        adapter = new My_Check(this, cart_arrayList);
        // The dialog is built, styled and dismissed here only so it is ready for later show()
        // calls; get_shipping() shows it again straight away.
        progressDialog = ProgressDialog.show(Check_out.this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        // Starts the chain: shipping values first, and the cart only after they arrive.
        get_shipping();
        // The Retrofit callback runs later on the main thread, so this disable always happens
        // before get_shipping() can enable the button.
        pay_now.setEnabled(false);
        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(total.getText().toString());
                // This matches DecimalFormat("0.00") output. An empty cart gives exactly "0.00",
                // because get_cart forces Shipping to "0" in that case.
                if (total.getText().toString().equals("0.00")) {
                    d_charge.setText("0.00");
                    Toast.makeText(Check_out.this, "You have empty card", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Check_out.this, Select_address.class);
                    startActivity(intent);
                }

            }
        });

        btnDatePicker.setOnClickListener(new

                                                 View.OnClickListener() {

                                                     @Override
                                                     public void onClick(View v) {
                                                         // Get Current Date
                                                         final Calendar c = Calendar.getInstance();
                                                         // Today's fields only seed the dialog; the minimum
                                                         // date set below rules today out, so tomorrow is the
                                                         // first day that can be chosen.
                                                         mYear = c.get(Calendar.YEAR);
                                                         mMonth = c.get(Calendar.MONTH);
                                                         mDay = c.get(Calendar.DAY_OF_MONTH);
                                                         DatePickerDialog    datePickerDialog = new DatePickerDialog(Check_out.this, new DatePickerDialog.OnDateSetListener() {
                                                             @Override
                                                             public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                                 // monthOfYear is zero-based, hence the + 1; nothing
                                                                 // is zero-padded, so day 5 with month index 2 is
                                                                 // written as "5-3-" followed by the year.
                                                                 tv_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                                                 date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                                             }
                                                         }, mYear, mMonth, mDay);
                                                         // Earliest selectable date is one day from now
                                                         datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                                                         datePickerDialog.show();


                                                     }
                                                 }

        );

        // Quantity change from a row: sends the row's product, variation and new quantity to
        // addCart, then reloads the whole cart so the totals are recomputed.
        adapter.setOnItemClickListener(new My_Check.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View view, String id, String var_id, String val) {
                progressDialog.show();
                Map<String, String> user = new SessionManager(Check_out.this).getUserDetails();
                // Requires a stored session id that parses as an integer; val must parse as an
                // integer too, or the request is never sent.
                int userid = Integer.parseInt(user.get("id"));
                RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id);
                RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), var_id);
                int qty = Integer.parseInt(val);
                Call<ResponseBody> call = Url.getWebService().addCart(userid, product, variation, qty);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On success the dialog is left showing, because get_cart's response
                        // dismisses it.
                        if (response.isSuccessful()) {
                            try {
                                // get_cart clears the list again when its own response arrives;
                                // clearing here drops stale rows before the reload starts.
                                cart_arrayList.clear();

                                get_cart();
                            } catch (Exception jsone) {
                                jsone.printStackTrace();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + e.getMessage());
                    }
                });


            }
        });
        // Second quantity listener from the adapter; it sends the same addCart request and reloads
        // in the same way as the one above.
        adapter.setOnItemClickContinueListener(new My_Check.OnRecyclerViewClickContinueListener() {
            @Override
            public void onItemClickLisner(View view, String id, String var_id, String val) {
                progressDialog.show();
                Map<String, String> user = new SessionManager(Check_out.this).getUserDetails();
                int userid = Integer.parseInt(user.get("id"));
                RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id);
                RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), var_id);
                int qty = Integer.parseInt(val);
                Call<ResponseBody> call = Url.getWebService().addCart(userid, product, variation, qty);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                cart_arrayList.clear();

                                get_cart();
                            } catch (Exception jsone) {
                                jsone.printStackTrace();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + e.getMessage());
                    }
                });


            }
        });

        // Removal from a row; unlike the quantity listeners, the user id comes from the adapter's
        // CustomerId argument, not from the session.
        adapter.setOnRemoveListener(new My_Check.OnRecyclerViewRemoveClick() {
            @Override
            public void onItemClickLisner(View view, String CustomerId, String id, String var_id) {

                int userid = Integer.parseInt(CustomerId);
                RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id);
                RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), var_id);
                progressDialog.show();
                Call<ResponseBody> call = Url.getWebService().removeCart(userid, product, variation);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissed first because get_cart shows the dialog again; an unsuccessful
                        // response only hides the dialog and shows no message.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                cart_arrayList.clear();
                                get_cart();
                            } catch (Exception jsone) {
                                jsone.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + e.getMessage());
                    }
                });


            }
        });

    }

    /**
     * Fetches the shipping fee and the free-shipping threshold into the static fields, then
     * enables pay_now and loads the cart. The dialog stays up across both requests when this
     * succeeds; on any error it is dismissed, pay_now stays disabled and a toast is shown.
     */
    private void get_shipping() {
        progressDialog.show();
        Call<ResponseBody> call = Url.getWebService().getShipping();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = AppConstant.getResponseObject(response);

                    if (object.optBoolean("IsSuccess")) {

                        // ResponseData holds JSON as a string, so it is parsed a second time.
                        String data = object.optString("ResponseData");
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // optString gives empty text for a missing key, and get_cart then
                            // cannot parse it as a number, so both keys must carry numeric text.
                            Shipping = jsonObject.optString("Shipping");
                            FreeShipping = jsonObject.optString("FreeShipping");
                            // This is the only place the pay button is enabled, so checkout is
                            // possible only after the shipping values have loaded.
                            pay_now.setEnabled(true);
                            get_cart();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(Check_out.this, "something went wrong. please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // No body, or one that isn't JSON, gives a null object here.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + e.getMessage());
            }
        });
    }


    /**
     * Reloads the cart for the session user and recomputes every amount shown. Shipping and
     * FreeShipping must already hold numeric text from get_shipping. The dialog is dismissed as
     * soon as any response or failure arrives.
     */
    private void get_cart() {

        Map<String, String> user = new SessionManager(this).getUserDetails();
        // Requires a stored session id that parses as an integer.
        int userid = Integer.parseInt(user.get("id"));
        progressDialog.show();
        Call<ResponseBody> call = Url.getWebService().getCartList(userid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Sums restart from zero so that repeated reloads after each edit never add onto
                // the previous totals.
                mrp_s = 0.00;
                tax_s = 0.00;
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject object = AppConstant.getResponseObject(response);
                    System.out.println(object);
                    if (object != null) {
                        // Cleared only when a body was parsed, so a failed reload leaves the old
                        // rows in place.
                        cart_arrayList.clear();
                        if (object.optBoolean("IsSuccess")) {

                            String data = object.optString("ResponseData");
                            List<Check_out_detail> items = new Gson().fromJson(data, new TypeToken<List<Check_out_detail>>() {
                            }.getType());
                            SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(Check_out.this);
                            // Passes the number of line items, as text, to SessionManagerMcount.
                            sessionManagerMcount.createLoginSession(String.valueOf(items.size()));
                            cart_arrayList.addAll(items);
                            recyclerView.setAdapter(adapter);
                            try {
                                System.out.println(items.size());
                                if (items.size() == 0) {
                                    // An empty cart sets the shared Shipping to "0", and it stays
                                    // "0" for later recalculations on this screen, because
                                    // get_shipping runs only from onCreate.
                                    Shipping = "0";
                                }
                            } catch (Exception e) {
                            }

                            // Example: sale price 12.50 with quantity 2 adds 25.00, and 7.333 with
                            // quantity 3 gives 21.999, which rounds to 22.00, so mrp_s ends at
                            // 47.00.
                            for (int i = 0; i < cart_arrayList.size(); i++) {
                                // A parse failure ends that item's turn silently; if only gst
                                // fails, its price has already been added to mrp_s.
                                try {
                                    Double price = Double.valueOf(cart_arrayList.get(i).getSale_price());
                                    Double qty = Double.valueOf(cart_arrayList.get(i).getQuantity());
                                    price = price * qty;
                                    // Rounding each item's line before adding, in Locale.US so the
                                    // decimal separator is a dot, keeps the sum in step with the
                                    // two-decimal values shown.
                                    mrp_s = mrp_s +  Double.valueOf(String.format(Locale.US, "%.2f",price));
                                    System.out.println(cart_arrayList.get(i).getGst());
                                    Double tgst = Double.valueOf(cart_arrayList.get(i).getGst());
                                    tax_s = tax_s + Double.valueOf(String.format(Locale.US, "%.2f",tgst));
                                } catch (Exception e) {

                                }
                            }

                            // Locale.US forces a dot separator, which the Double parsing of amount
                            // and the "0.00" check in the pay button both depend on.
                            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            mrp.setText(decimalFormat.format(mrp_s));
                            tax.setText(decimalFormat.format(tax_s));

                            // String.valueOf gives forms such as "47.0", not two-decimal text.
                            amount_s = String.valueOf(mrp_s);

                            // The threshold is inclusive. With FreeShipping "50" and Shipping "5",
                            // a subtotal of 47.00 goes to the else branch and totals 52.00, while
                            // exactly 50.00 ships free.
                            if (Double.valueOf(amount_s) >= Double.valueOf(FreeShipping)) {
                                d_charge.setText("0.00");
                                // In this branch amount keeps the String.valueOf form, for example
                                // "60.0" rather than "60.00".
                                amount = amount_s;

                                Double price = Double.valueOf(amount);
                                total.setText(decimalFormat.format(price));
                                f_s = "0.00";
                            } else {
                                System.out.println("aaa     " + Shipping + " " + FreeShipping);
                                // The fee is shown as received from the server, not run through
                                // decimalFormat.
                                d_charge.setText(Shipping);
                                Double price = Double.valueOf(Shipping);
                                System.out.println(amount_s);
                                price = price + Double.valueOf(amount_s);
                                total.setText(decimalFormat.format(price));
                                // In this branch amount is the formatted total text, for example
                                // "52.00".
                                amount = total.getText().toString();
                                f_s = Shipping;

                            }

                            try {
                                System.out.println(items.size());
                                // For an empty cart the total is "0.00" whichever branch ran,
                                // since Shipping was forced to "0" above; this also resets the
                                // delivery label.
                                if (items.size() == 0) {
                                    d_charge.setText("0.00");
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // The server's own Message text is shown when it reports failure, and
                            // the list stays empty.
                            Toast.makeText(Check_out.this, object.optString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(Check_out.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + e.getMessage());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as a back press; returning true reports that the
        // navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Lets go of the static handle, so a finished screen is not kept alive by it.
        if (check_out == this) {
            check_out = null;
        }
        super.onDestroy();
    }

}
