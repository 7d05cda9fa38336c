/*
 * Lists the products of one category. onCreate titles the toolbar with the "name" extra and asks
 * GetProductsByCatId for the "id" extra. When the reply arrives, its ResponseData array becomes
 * Cat_Child_data_list items that My_Child_Cat shows. A missing or unreadable body and a network
 * failure both show the generic error string, while IsSuccess false shows the server's Message.
 */
package com.dorranor;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of one category (the "id" extra), shown with My_Child_Cat.
 */
public class Cat_Child extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Filled only by the single request made in onCreate, and the adapter is handed this same list
     * object.
     */
    ArrayList<Cat_Child_data_list> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_child);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Url.getWebService().GetProductsByCatId(getIntent().getStringExtra("id")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(Cat_Child.this, R.string.error, Toast.LENGTH_SHORT).show();
                } else if (jsonObject.optBoolean("IsSuccess")) {
                    // ResponseData is read back as text and parsed again by Gson; the TypeToken
                    // keeps the element type, so each item comes back as a Cat_Child_data_list and
                    // not as a generic map.
                    List<Cat_Child_data_list> list = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<Cat_Child_data_list>>() {
                    }.getType());
                    arrayList.addAll(list);
                    // The adapter is created only once the data is in, so the list stays empty
                    // until the reply arrives.
                    recyclerView.setAdapter(new My_Child_Cat(Cat_Child.this, arrayList));
                } else {
                    Toast.makeText(Cat_Child.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Cat_Child.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, acts as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
