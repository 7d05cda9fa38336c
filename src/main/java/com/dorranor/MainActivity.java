/*
 * Home screen. It loads the parent categories into a plain list, opens Cat_Child for a tapped one,
 * and offers a menu of cart, account and about. onCreate requests the location permissions up
 * front, then fills two parallel lists, ids and names, from getAllParentCategory. The names go
 * into an ArrayAdapter, and a tap's position looks up the same index in both lists. Account and
 * about are fragments placed over the list in R.id.container, while the cart is its own activity.
 */
package com.dorranor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dorranor.ui.Terms_and_condition.Terms_and_condition;
import com.dorranor.ui.account.MY_Account;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the parent categories, a tap opening that category's products, and a menu to the cart, My
 * account and About us. It asks for the location permission that Map_address follows.
 */
public class MainActivity extends AppCompatActivity {
    ListView category_list;
    /**
     * names and ids stay index-aligned, because each category adds to both lists in the same loop
     * pass, so row i is category i.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The answer comes back through onRequestPermissionsResult with
        // AppConstants.LOCATION_REQUEST as its code; this class does not override that method, so
        // nothing here waits on the user's choice.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.LOCATION_REQUEST);
        category_list = findViewById(R.id.category_list);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(MainActivity.this, Cat_Child.class);
                // The id and name extras are what Cat_Child reads for its request and its toolbar
                // title.
                intent.putExtra("id", ids.get(position));
                intent.putExtra("name", names.get(position));
                startActivity(intent);
            }
        });
        Url.getWebService().getAllParentCategory().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(MainActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                } else if (jsonObject.optBoolean("IsSuccess")) {
                    JSONArray categories = jsonObject.optJSONArray("ResponseData");
                    // Each entry adds to ids and names in one pass; with two entries the list
                    // shows two rows, and a tap on row 1 sends ids.get(1) and names.get(1).
                    for (int i = 0; i < categories.length(); i++) {
                        ids.add(categories.optJSONObject(i).optString("id"));
                        names.add(categories.optJSONObject(i).optString("name"));
                    }
                    // The adapter reads names directly, so the rows follow the order the server
                    // sent.
                    category_list.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, names));
                } else {
                    Toast.makeText(MainActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed, and any other id falls
        // through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_Cart:
                startActivity(new Intent(this, Check_out.class));
                return true;
            case R.id.action_account:
                show(new MY_Account());
                return true;
            case R.id.action_about:
                show(new Terms_and_condition());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a fragment over the list; its back control pops it off again.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
