/*
 * Shows one product fetched by the id passed in the intent. The user picks a variation from a
 * spinner and changes how many of it are in the server-side cart, and a toolbar badge tracks the
 * cart. get_product_details fills five index-aligned lists from the response, and the spinner
 * position picks the variation id, prices and SKU from them. The add_cart, add and remove controls
 * send addCart or removeCart for the current variation. After a successful addCart the cart list
 * is fetched again, its size is stored as "mcount" through SessionManagerMcount, and setupBadge
 * shows it.
 */
package com.dorranor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Detail extends AppCompatActivity {
    TextView tv_name, tv_rs, tv_Orignal_price, bt_continue, tv_val;
    /**
     * Product id sent to GetProductDetails; it is "0" when the activity was started without
     * extras.
     */
    String id;
    ExpandableTextView tv_description, tv_description2;
    ProgressDialog progressDialog;
    /**
     * id_product is the id from the details response and stays null until that response is parsed,
     * which keeps all three cart buttons inert. val is the starting quantity from the intent,
     * shown in tv_val.
     */
    String id_product, val;
    Spinner sp_spinner;
    /**
     * Maps a variation's SKU to the last quantity the server accepted for it while this screen is
     * open. Selecting that variation again restores tv_val from it.
     */
    HashMap<String, String> myMap = new HashMap<String, String>();
    /**
     * These five lists get one entry per element of the "variation" array, in the same order, so
     * one spinner position indexes all of them.
     */
    ArrayList<String> attributeName = new ArrayList<>();
    ArrayList<String> regular_price = new ArrayList<>();
    ArrayList<String> sale_price = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> varId = new ArrayList<>();
    ArrayList<String> sku = new ArrayList<>();
    ViewPager mViewPager;
    TabLayout tabLayout;
    ImageView add, remove, add_cart;
    LinearLayout linearLayout;
    /**
     * Last cart count read from the "mcount" session value; it stays 0 when that value is missing
     * or not a number.
     */
    int mCartItemCount;
    /**
     * Badge view inside the cart menu item's action view; null until onCreateOptionsMenu runs.
     */
    TextView textCartItemCount;
    RelativeLayout relativeLayout;
    /**
     * varId_s and pos track the spinner's current selection; varId_s stays null until the first
     * selection, so the buttons do nothing before then.
     */
    String varId_s;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        tv_name = findViewById(R.id.tv_name);
        tv_rs = findViewById(R.id.tv_rs);
        tv_description = findViewById(R.id.tv_description);
        tv_description2 = findViewById(R.id.tv_description2);
        tv_Orignal_price = findViewById(R.id.tv_Orignal_price);
        bt_continue = findViewById(R.id.bt_continue);
        sp_spinner = findViewById(R.id.sp_spinner);
        add = findViewById(R.id.add);
        remove = findViewById(R.id.remove);
        tv_val = findViewById(R.id.tv_val);
        mViewPager = findViewById(R.id.viewPage);
        tabLayout = findViewById(R.id.tab_layout);
        add_cart = findViewById(R.id.add_cart);
        linearLayout = findViewById(R.id.linear_add);
        relativeLayout = findViewById(R.id.relative_add);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Parses the stored cart count; any failure, such as a missing key, is swallowed and
        // mCartItemCount keeps 0.
        try {
            SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(this);
            HashMap<String, String> user = sessionManagerMcount.getUserDetails();
            mCartItemCount = Integer.parseInt(user.get("mcount"));
        }catch (Exception e){

        }
        // The loading dialog is built and styled once, then hidden at once; get_product_details
        // shows it again and dismisses it in both callbacks.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        // Without extras the id and quantity both fall back to "0" and the two layouts keep the
        // visibility they have in the layout file.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = "0";
            val = "0";
        } else {
            id = extras.getString("id");
            val = extras.getString("val");
            System.out.println("v       " + val);
            // A quantity of "0" shows relative_add and hides linear_add; any other value does the
            // reverse. add_cart's and remove's callbacks swap the same pair later.
            if (val.equals("0")) {
                relativeLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
        tv_val.setText(val);
        // The details request is asynchronous, so the listeners below are in place before its
        // response is handled on the main thread.
        get_product_details();
        sp_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes sale_price, varId and sku alike because get_product_details
                // appends to all of them for every variation element.
                tv_rs.setText("RS: " + sale_price.get(position));
                varId_s = varId.get(position);
                pos = position;
                try {
                    // A SKU not yet in myMap leaves tv_val showing whatever it showed for the
                    // previous variation.
                    if (myMap.containsKey(sku.get(pos))) {
                        tv_val.setText(myMap.get(sku.get(pos)));
                        System.out.println(myMap);
                    }
                } catch (Exception e) {

                }
                // Prices are compared as strings. For example, sale "450" and regular "500" show
                // "RS: 450" plus a struck-through "RS: 500", while equal strings hide the original
                // price.
                if (!sale_price.get(position).equals(regular_price.get(position))) {
                    tv_Orignal_price.setText("RS: " + regular_price.get(position));
                    tv_Orignal_price.setPaintFlags(tv_Orignal_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_Orignal_price.setVisibility(View.VISIBLE);
                } else {
                    tv_Orignal_price.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be sent before the product and a variation have loaded.
                if (id_product == null || varId_s == null) {
                    return;
                }
                // The variation as it is now; the answer is filed under it even if the spinner
                // changes meanwhile.
                final int pos = Detail.this.pos;
                // Reads the quantity back from the text view, so tv_val is the single source of
                // the current count.
                int val = Integer.parseInt(tv_val.getText().toString());
                // At 2 or more the count drops by one, and addCart is sent with the new absolute
                // quantity. For example, 3 becomes 2 and addCart receives 2. tv_val changes before
                // the server answers and is not restored in onFailure.
                if (val >= 2) {
                    val = val - 1;
                    tv_val.setText(String.valueOf(val));
                    int updated_val = val;
                    // The user id comes from the login session and is parsed on every click.
                    int userId = Integer.parseInt(new SessionManager(Detail.this).getUserDetails().get("id"));
                    // Product and variation ids are sent as plain-text request bodies, while the
                    // user id and quantity go as ints.
                    RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id_product);
                    RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), varId_s);
                    // addCart carries the new total rather than a difference, so the same call
                    // serves raising, lowering and first adding a quantity.
                    Url.getWebService().addCart(userId, product, variation, updated_val).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // myMap is updated only after a successful response, so a
                                    // failed request leaves the remembered quantity for this SKU
                                    // unchanged.
                                    if (myMap.containsKey(sku.get(pos))) {
                                        myMap.replace(sku.get(pos), String.valueOf(updated_val));
                                    } else {
                                        myMap.put(sku.get(pos), String.valueOf(updated_val));
                                    }
                                    // The body must parse as JSON. If it doesn't, the
                                    // JSONException skips the cart-list refresh below, although
                                    // myMap has already been updated.
                                    JSONObject json = new JSONObject(response.body().string());
                                    System.out.println(json.toString());
                                    try {
                                        String id = new SessionManager(Detail.this).getUserDetails().get("id");
                                        System.out.println(id);
                                        // The cart is fetched again so the badge shows the
                                        // server's count instead of one computed locally.
                                        Url.getWebService().getCartList(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    JSONObject responseObject = AppConstant.getResponseObject(response);
                                                    if (responseObject != null) {
                                                        if (responseObject.optBoolean("IsSuccess")) {
                                                            List<Check_out_detail_temp> list = new Gson().fromJson(responseObject.optString("ResponseData"),
                                                                    new TypeToken<List<Check_out_detail_temp>>() {
                                                                    }.getType());
                                                            SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(getApplicationContext());
                                                            // The badge value is the number of entries in
                                                            // ResponseData, one per cart line, not the sum of
                                                            // quantities. setupBadge then re-reads it from the
                                                            // session.
                                                            sessionManagerMcount.createLoginSession(String.valueOf(list.size()));
                                                            setupBadge();

                                                        } else {
                                                            // The server reported failure, and its own "Message"
                                                            // text is shown.
                                                            Toast.makeText(Detail.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                // Network failures of this refresh are only logged,
                                                // so the badge keeps its previous value.
                                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed addCart shows a generic error; the count already written
                            // into tv_val stays as it is.
                            Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                            Log.d("", "Error in Ticket Category : " + t.getMessage());
                        }
                    });
                } else {
                    // At exactly 1 the line is removed with removeCart instead of being set to 0.
                    // On success the layouts switch back to the "not in cart" pair while tv_val
                    // still reads "1". At 0 or below nothing is sent.
                    if (val == 1) {
                        int userId = Integer.parseInt(new SessionManager(Detail.this).getUserDetails().get("id"));
                        RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id_product);
                        RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), varId_s);
                        Url.getWebService().removeCart(userId, product, variation).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // myMap is not touched here, so it keeps the SKU's last
                                        // accepted quantity after the removal.
                                        linearLayout.setVisibility(View.GONE);
                                        relativeLayout.setVisibility(View.VISIBLE);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    }
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard as in remove: nothing is sent until the details and a spinner
                // selection exist.
                if (id_product == null || varId_s == null) {
                    return;
                }
                // As in remove, the position is fixed at click time so the answer is filed under
                // the variation that was sent.
                final int pos = Detail.this.pos;
                int val = Integer.parseInt(tv_val.getText().toString());
                // Only an existing positive count is raised. For example, 2 becomes 3 and addCart
                // receives 3. At 0 this does nothing, and add_cart starts the count instead.
                if (val > 0) {
                    val = val + 1;
                    tv_val.setText(String.valueOf(val));
                    int updated_val = val;
                    int userId = Integer.parseInt(new SessionManager(Detail.this).getUserDetails().get("id"));
                    RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id_product);
                    RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), varId_s);
                    Url.getWebService().addCart(userId, product, variation, updated_val).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    // Same bookkeeping as in remove: the accepted quantity is
                                    // stored under the SKU for this position.
                                    if (myMap.containsKey(sku.get(pos))) {
                                        myMap.replace(sku.get(pos), String.valueOf(updated_val));
                                    } else {
                                        myMap.put(sku.get(pos), String.valueOf(updated_val));
                                    }
                                    JSONObject json = new JSONObject(response.body().string());
                                    System.out.println(json.toString());
                                    try {
                                        String id = new SessionManager(Detail.this).getUserDetails().get("id");
                                        System.out.println(id);
                                        // Refreshes the cart size for the badge, as after a
                                        // decrement.
                                        Url.getWebService().getCartList(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    JSONObject responseObject = AppConstant.getResponseObject(response);
                                                    if (responseObject != null) {
                                                        if (responseObject.optBoolean("IsSuccess")) {
                                                            List<Check_out_detail_temp> list = new Gson().fromJson(responseObject.optString("ResponseData"),
                                                                    new TypeToken<List<Check_out_detail_temp>>() {
                                                                    }.getType());
                                                            SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(getApplicationContext());
                                                            sessionManagerMcount.createLoginSession(String.valueOf(list.size()));
                                                            setupBadge();

                                                        } else {
                                                            Toast.makeText(Detail.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                // Refresh failures are only logged here as well.
                                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A failed request leaves tv_val showing the raised count.
                            Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                            Log.d("", "Error in Ticket Category : " + t.getMessage());
                        }
                    });
                }
            }
        });
        add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_product == null || varId_s == null) {
                    return;
                }
                final int pos = Detail.this.pos;
                // Always starts the line at quantity 1, whatever tv_val held before, and sends
                // addCart with 1.
                tv_val.setText("1");
                int updated_val = 1;
                int userId = Integer.parseInt(new SessionManager(Detail.this).getUserDetails().get("id"));
                RequestBody product = RequestBody.create(MediaType.parse("text/plain"), id_product);
                RequestBody variation = RequestBody.create(MediaType.parse("text/plain"), varId_s);
                Url.getWebService().addCart(userId, product, variation, updated_val).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The layouts switch to the "in cart" pair only after the server
                                // accepts the addition.
                                relativeLayout.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                // Records quantity 1 for the SKU so reselecting this variation
                                // restores "1".
                                if (myMap.containsKey(sku.get(pos))) {
                                    myMap.replace(sku.get(pos), String.valueOf(updated_val));
                                } else {
                                    myMap.put(sku.get(pos), String.valueOf(updated_val));
                                }
                                JSONObject json = new JSONObject(response.body().string());
                                System.out.println(json.toString());
                                try {
                                    String id = new SessionManager(Detail.this).getUserDetails().get("id");
                                    System.out.println(id);
                                    // Same cart-size refresh as after add and remove.
                                    Url.getWebService().getCartList(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                JSONObject responseObject = AppConstant.getResponseObject(response);
                                                if (responseObject != null) {
                                                    if (responseObject.optBoolean("IsSuccess")) {
                                                        List<Check_out_detail_temp> list = new Gson().fromJson(responseObject.optString("ResponseData"),
                                                                new TypeToken<List<Check_out_detail_temp>>() {
                                                                }.getType());
                                                        SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(getApplicationContext());
                                                        sessionManagerMcount.createLoginSession(String.valueOf(list.size()));
                                                        setupBadge();

                                                    } else {
                                                        Toast.makeText(Detail.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Log.d("", "Error in Ticket Category : " + t.getMessage());
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the layouts stay as they were, but tv_val has already been
                        // set to "1".
                        Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                    }
                });
            }
        });
        // Opens the checkout screen without passing anything; it is the same target as the cart
        // menu item.
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Detail.this, Check_out.class);
                startActivity(intent);
            }
        });
        // Fetches the cart once when the screen opens so the stored "mcount" is current. A missing
        // or non-numeric user id throws inside the try and skips the request silently.
        try {
            String id = new SessionManager(Detail.this).getUserDetails().get("id");
            System.out.println(id);
            Url.getWebService().getCartList(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                List<Check_out_detail_temp> list = new Gson().fromJson(responseObject.optString("ResponseData"),
                                        new TypeToken<List<Check_out_detail_temp>>() {
                                        }.getType());
                                SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(getApplicationContext());
                                sessionManagerMcount.createLoginSession(String.valueOf(list.size()));
                                // If the menu is not inflated yet, setupBadge does nothing here
                                // and the badge waits for a later call.
                                setupBadge();

                            } else {
                                Toast.makeText(Detail.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed initial refresh is only logged, with no toast.
                    Log.d("", "Error in Ticket Category : " + t.getMessage());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // Re-reads the stored count on each return to this screen, for example after checkout
        // changed the cart.
        setupBadge();
        super.onResume();
    }

    private void get_product_details() {
        // Shows the blocking dialog set up in onCreate; both callbacks dismiss it before anything
        // else.
        progressDialog.show();
        Url.getWebService().GetProductDetails(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        System.out.println(responseObject.toString());
                        if (responseObject.optBoolean("IsSuccess")) {
                            try {
                                // ResponseData is parsed three separate times, each in its own
                                // try. A missing "images" or "variation" key, or an unreadable
                                // name block, therefore does not stop the other parts from
                                // loading.
                                String data = responseObject.optString("ResponseData");
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optString gives "" when "id" is absent, so id_product stays
                                    // null only if this whole block throws.
                                    id_product = jsonObject.optString("id");
                                    tv_name.setText(jsonObject.optString("name"));
                                    tv_description.setText(jsonObject.optString("description"));
                                    tv_description2.setText(jsonObject.optString("description1"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        // Images are appended to the list field; this method runs
                                        // once per activity, from onCreate.
                                        JSONArray jArray = jsonObject1.getJSONArray("images");
                                        for (int i = 0; i < jArray.length(); i++) {
                                            images.add(jArray.getString(i));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The pager adapter is set even when no images were read, in
                                    // which case the list is empty and the tab dots show nothing.
                                    Detail_ImageAdapter adapter = new Detail_ImageAdapter(Detail.this, images);
                                    mViewPager.setAdapter(adapter);
                                    tabLayout.setupWithViewPager(mViewPager, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    JSONObject jsonObject2 = new JSONObject(data);
                                    // Each element gets five separate appends. optString never
                                    // throws, and getJSONObject fails the same way for all five,
                                    // so the lists stay the same length and aligned by index.
                                    JSONArray jArray1 = jsonObject2.getJSONArray("variation");
                                    for (int i = 0; i < jArray1.length(); i++) {
                                        try {
                                            varId.add(jArray1.getJSONObject(i).optString("varId"));
                                        } catch (Exception e) {

                                        }
                                        try {
                                            attributeName.add(jArray1.getJSONObject(i).optString("attributeName"));
                                        } catch (Exception e) {

                                        }
                                        try {
                                            regular_price.add(jArray1.getJSONObject(i).optString("regular_price"));

                                        } catch (Exception e) {

                                        }
                                        try {
                                            sale_price.add(jArray1.getJSONObject(i).optString("sale_price"));
                                        } catch (Exception e) {

                                        }
                                        try {
                                            // The SKU becomes the key of myMap; variations that
                                            // share a SKU, or all lack one (""), share one
                                            // remembered quantity.
                                            sku.add(jArray1.getJSONObject(i).optString("SKU"));
                                        } catch (Exception e) {

                                        }
                                    }
                                    // Setting a non-empty adapter makes the spinner select
                                    // position 0 and call onItemSelected, which sets varId_s and
                                    // the prices. An empty "variation" array leaves varId_s null.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Detail.this, R.layout.time_spinner_ui, R.id.timing, attributeName);
                                    sp_spinner.setAdapter(adapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The server answered but reported failure; its "Message" is shown and
                            // the screen stays empty.
                            Toast.makeText(Detail.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(Detail.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sub_menu, menu);
        // The cart item uses a custom action view, whose badge view is kept for setupBadge. This
        // method does not fill the badge itself.
        final MenuItem menuItem = menu.findItem(R.id.action_Cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        // A custom action view takes the taps itself, so they are forwarded here to
        // onOptionsItemSelected to open the cart.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    /**
     * Re-reads "mcount": a count of 0 hides the badge, any other shows it capped at 99, e.g. 150
     * shows "99". Before the menu is inflated textCartItemCount is null and this does nothing.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            try {
                SessionManagerMcount sessionManagerMcount = new SessionManagerMcount(this);
                HashMap<String, String> user = sessionManagerMcount.getUserDetails();
                mCartItemCount = Integer.parseInt(user.get("mcount"));
            } catch (Exception e) {

            }
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the cart item is handled here: it opens checkout and reports the event as consumed.
        // Every other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_Cart: {
                Intent i = new Intent(Detail.this, Check_out.class);
                startActivity(i);
            }
            handled = true;
            break;
        }
        // For example, the cart item returns true without calling super, while an unknown id
        // returns whatever the superclass decides.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it also delivers result code 3 to
        // the caller.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MESSAGE", "abc");
        // The caller receives result code 3 with a "MESSAGE" extra when this screen is left by
        // back or up navigation. It is set before super.onBackPressed() finishes the activity.
        setResult(3, returnIntent);
        super.onBackPressed();
    }

}
