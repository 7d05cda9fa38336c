/*
 * Lets the user pick a point on a map, shows the reverse-geocoded street address of the map
 * centre, and saves it as a labelled address through a web service. onCreate reads optional
 * extras, loads named areas into an autocomplete box, and wires the buttons. onMapReady centres
 * the camera on the passed coordinates, the last known location or a fixed fallback, and its
 * camera-idle listener writes the centre's address into ed_address and the latitude/longitude
 * strings. Location updates refresh current_Latitude/current_Longitude for the my-location button.
 * Submit joins house number, address and landmark, then calls edit or add depending on the "edit"
 * extra.
 */
package com.dorranor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Serves as its own map callback and location listener, so getLocation and onMapReady both
 * register this instance; onDestroy must unregister it from the LocationManager.
 */
public class Map_address extends AppCompatActivity implements  View.OnClickListener, OnMapReadyCallback, LocationListener {
    ImageView menu,imageMarker,my_location;
    Button bt_submit,tv_edit;
    /**
     * Starting coordinates, used until a location fix or a picked area replaces them; onMapReady
     * falls back to the same pair when no location can be read.
     */
    Double current_Latitude=23.0225,current_Longitude=72.5714;
    private static final int PERMISSION_REQUEST_CODE = 200;
    GoogleMap mMap;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    EditText ed_address,ed_home_apartment,ed_landmark;
    /**
     * Coordinates kept as strings because they come from extras and go out as text parts; "0" for
     * both means no saved address was passed. The camera-idle listener overwrites them. title
     * defaults to "Home".
     */
    String latitude,longitude,address_final,title="Home";
    Geocoder geocoder;
    LocationManager locationManager;
    TextView tv_home,tv_work,tv_other;
    ArrayList<Map_area> arrayList=new ArrayList<>();
    /**
     * Address type sent on submit: 1 after tapping Home, 2 after Work, otherwise 0. Any value
     * other than 1 or 2 makes submit take the label from tv_other.
     */
    int type_s=0;
    String ids,value;
    LinearLayout linear;
    ProgressDialog progressDialog;
    ArrayAdapter<String> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address);
        // Builds the loading dialog and dismisses it at once, so later show() and dismiss() calls
        // reuse one configured instance without it appearing during startup.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        // Runs before the map is requested; without location permission it registers nothing and
        // the default coordinates stay in place.
        getLocation();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
        mapFragment.getMapAsync(this);
        menu = findViewById(R.id.menu);
        ed_address=findViewById(R.id.ed_address);
        ed_home_apartment=findViewById(R.id.ed_home_apartment);
        ed_landmark=findViewById(R.id.ed_landmark);
        bt_submit=findViewById(R.id.bt_submit);
        tv_edit=findViewById(R.id.tv_edit);
        tv_home=findViewById(R.id.tv_home);
        tv_work=findViewById(R.id.tv_work);
        tv_other=findViewById(R.id.tv_other);
        geocoder = new Geocoder(this);
        AutoCompleteTextView autocomplete = findViewById(R.id.autoCompleteTextView);
        linear=findViewById(R.id.linear);
        ed_address.setEnabled(false);
        imageMarker=findViewById(R.id.imageMarker);

        my_location=findViewById(R.id.my_location);
        Bundle extras = getIntent().getExtras();
        // With no extras all five fields become "0": onMapReady reads lat and lng "0" as "no saved
        // address" and uses the device location, and value "0" sends submit down the add path.
        if (extras == null) {

            ids = "0";
            address_final = "0";
            latitude = "0";
            longitude = "0";
            value = "0";

        } else {
            // Extras use the keys ids, add, lat, lng and edit; only an "edit" value of exactly
            // "edit" makes submit update the address with id ids.
            ids = extras.getString("ids");
            address_final = extras.getString("add");
            latitude =extras.getString("lat");
            longitude =extras.getString("lng");
            value =extras.getString("edit");
            ed_address.setText(address_final);
        }
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            // Loads the area list. On IsSuccess the ResponseData array fills arrayList and the
            // autocomplete adapter; otherwise the server's Message is shown. A network failure is
            // only logged, so the box then gives no suggestions.
            Url.getWebService().getMapArea().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseObject = AppConstant.getResponseObject(response);
                            if (responseObject.optBoolean("IsSuccess")) {
                                // The TypeToken subclass carries the generic List<Map_area> type
                                // to Gson, which a plain class literal cannot.
                                List<Map_area> list = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Map_area>>() {
                                }.getType());
                                // Names are added to stringList in arrayList order, so index i in
                                // the unfiltered adapter matches index i in arrayList.
                                arrayList.addAll(list);
                                ArrayList<String> stringList=new ArrayList<>();
                                try {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        stringList.add(arrayList.get(i).getName());
                                    }
                                }       catch (Exception e){
                                }
                                adapter = new ArrayAdapter<String>(Map_address.this, android.R.layout.simple_dropdown_item_1line,stringList);
                                // Threshold 1 shows suggestions after the first typed character.
                                autocomplete.setThreshold(1);
                                autocomplete.setAdapter(adapter);
                            } else {
                                Toast.makeText(getApplicationContext(), responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(Map_address.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("", "Error in Ticket Category : " + t.getMessage());
                }
            });
        }catch (Exception e){
            progressDialog.dismiss();
        }
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes the adapter's filtered list, so this first read matches
                    // arrayList only when nothing was filtered out; the loop below then looks up
                    // the clicked name and, on the first equal name, overrides these values. A
                    // non-numeric Lat or Lng throws and skips the whole handler.
                    current_Latitude=Double.valueOf(arrayList.get(position).getLat());
                    current_Longitude= Double.valueOf(arrayList.get(position).getLng());
                try {
                    String selected = adapter.getItem(position); // The item that was clicked
                    for (Map_area city : arrayList) {
                        if(city.getName().equals(selected)){
                            current_Latitude=Double.valueOf(city.getLat());
                            current_Longitude= Double.valueOf(city.getLng());
                            break;
                        }
                    }
                } catch (Exception e){
                }
                    String sMessage = parent.getItemAtPosition(position) +  "        " + parent.getAdapter().getItem(position);
                    System.out.println(sMessage);
                    System.out.println(arrayList.get(position).getLng()+"           " + parent.getAdapter().getItem(position));
                    // Zoom 15 is the street-level zoom used throughout. Once the camera settles,
                    // the idle listener from onMapReady geocodes the new centre again and updates
                    // latitude and longitude.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_Latitude, current_Longitude), 15));
                    // Asks for at most one result and shows only its first address line; an empty
                    // result leaves the address text unchanged.
                    List<Address> addresses = geocoder.getFromLocation(current_Latitude,
                            current_Longitude, 1);
                    if (addresses.size() > 0) {
                        mMap.clear();
                        ed_address.setText(addresses.get(0).getAddressLine(0));
                      }
                } catch (Exception e) {
                }
            }
        });
        // Recentres on the latest fix or picked area and restores the Home and Work chips, setting
        // tv_other's weight back to 7 after its own touch listener widened it to 17.
        my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_Latitude, current_Longitude), 15));
                tv_home.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);
                // The cast holds only while tv_other sits directly inside a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=7;
                tv_other.setLayoutParams(param);
             }
        });
        // ed_address starts disabled in onCreate; this lets the user type an address by hand,
        // which submit then uses as it stands.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_address.setEnabled(true);
                ed_address.requestFocus();
                tv_home.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=7;
                tv_other.setLayoutParams(param);
             }
        });
        // Returning false leaves the touch unconsumed, so the EditText still handles it for focus
        // and cursor placement.
        ed_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tv_home.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=7;
                tv_other.setLayoutParams(param);
                return false;
            }
        });
         // Marks Home as the chosen type: type_s 1 and title "Home", green highlight on this chip
         // and white on the other two.
         tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_s=1;
                title="Home";
                tv_home.setBackgroundResource(R.drawable.corner_all_green);
                tv_work.setBackgroundResource(R.drawable.corner_all_white);
                tv_other.setBackgroundResource(R.drawable.corner_all_white);
                tv_home.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=7;
                tv_other.setLayoutParams(param);
            }
        });
        tv_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type_s=2;
                title="Work";
                tv_home.setBackgroundResource(R.drawable.corner_all_white);
                tv_work.setBackgroundResource(R.drawable.corner_all_green);
                tv_other.setBackgroundResource(R.drawable.corner_all_white);
                tv_home.setVisibility(View.VISIBLE);
                tv_work.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=7;
                tv_other.setLayoutParams(param);
             }
        });
        // Touching the Other label hides Home and Work and widens it to weight 17. It does not
        // change type_s, so a type chosen earlier stays in force; returning false lets the view go
        // on handling the touch.
        tv_other.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tv_home.setVisibility(View.GONE);
                tv_work.setVisibility(View.GONE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        tv_other.getLayoutParams();
                param.weight=17;
                tv_other.setLayoutParams(param);
                return false;
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String house_number=ed_home_apartment.getText().toString();
                    String landmark=ed_landmark.getText().toString();
                    // Joins the parts with single spaces, e.g. "12", "Main Rd" and "Near park"
                    // give "12 Main Rd Near park"; with all three fields empty the result is two
                    // spaces, not an empty string.
                    address_final=house_number +" "+ed_address.getText().toString()+" "+landmark;
                } catch (Exception e){}
                  // For type 0 the label is tv_other's text, or "other" when that is blank.
                  if (type_s!=1&&type_s!=2) {
                    title=tv_other.getText().toString();
                    if (title.isEmpty()){
                        title="other";
                    }

                }
                // The user id comes from the session's "id" entry; when it is null nothing is sent
                // and no message is shown.
                SessionManager session = new SessionManager(getApplicationContext());
                String uid = session.getUserDetails().get("id");
                if (uid!=null) {
                    // Every field goes out as a text/plain part; type becomes "0", "1" or "2".
                    RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), uid);
                    RequestBody type = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(type_s));
                    RequestBody address_title = RequestBody.create(MediaType.parse("text/plain"), title);
                    RequestBody address = RequestBody.create(MediaType.parse("text/plain"), address_final);
                    RequestBody lat = RequestBody.create(MediaType.parse("text/plain"), latitude);
                    RequestBody lng = RequestBody.create(MediaType.parse("text/plain"), longitude);
                    // "edit" calls editUserAddress with the extra id; any other value calls
                    // addNewUserAddress without one.
                    if (value.equals("edit")) {

                    RequestBody id = RequestBody.create(MediaType.parse("text/plain"), ids);
                    // Only empty strings block the request; "0" counts as a value, so an unmoved
                    // map with no extras can still send coordinates "0".
                    if (!latitude.isEmpty()&&!longitude.isEmpty()&&!address_final.isEmpty()){
                    try {
                        // Shown before enqueueing and dismissed in both callbacks, so the screen
                        // stays blocked until the server answers or the call fails.
                        progressDialog.show();
                        Url.getWebService().editUserAddress(id,user_id,type,address_title, address, lat, lng).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                progressDialog.dismiss();
                                System.out.println(String.valueOf(response.body()));
                                if (response.isSuccessful()) {
                                    try {
                                        // The body is read once as a string. IsSuccess true closes
                                        // the screen through onBackPressed; false closes nothing
                                        // and shows nothing, and a parse error is only printed.
                                        JSONObject jsonObject = new JSONObject(response.body().string());
                                        if (jsonObject.optBoolean("IsSuccess")) {
                                            try {
                                                onBackPressed();
                                            }catch (Exception e){
                                            Toast.makeText(Map_address.this, R.string.error, Toast.LENGTH_SHORT).show();
                                        }
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                    Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    }catch (Exception e){
                        Toast.makeText(Map_address.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }}
                    else {
                        if (!latitude.isEmpty()&&!longitude.isEmpty()&&!address_final.isEmpty()){
                            try {
                                progressDialog.show();
                                // Same flow as the edit call minus the id part; an exception while
                                // enqueueing is swallowed here without a message.
                                Url.getWebService().addNewUserAddress(user_id, type, address_title, address, lat, lng).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        progressDialog.dismiss();
                                        System.out.println(String.valueOf(response.body()));
                                        if (response.isSuccessful()) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                if (jsonObject.optBoolean("IsSuccess")) {
                                                    try {
                                                        onBackPressed();
                                                    }catch (Exception e){
                                                        Toast.makeText(Map_address.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } catch (JSONException | IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                                    }
                                });
                            }catch (Exception e){}
                        }
                    }
               }
            }
        });
    }
    /**
     * Requests five permissions under code 200, the one code onRequestPermissionsResult handles.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onClick(View view) {
    }
    /**
     * Registers for network-provider fixes at least 5000 ms and 5 m apart; either fine or coarse
     * permission is enough, otherwise it returns and no updates arrive.
     */
    void getLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5,this);
     }
    /**
     * Other request codes and empty results are ignored. The first four results must all be
     * granted to start location updates; any refusal asks for the permissions again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean storageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean contactsAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted && storageAccepted && cameraAccepted && contactsAccepted) {
                        // mandatory permission granted
                        getLocation();
                    } else {
                        requestPermission();

                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the updates that getLocation started.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
    /**
     * Each fix only updates the stored coordinates; the camera does not follow, and the new values
     * are used the next time the my-location button or autocomplete moves it.
     */
    @Override
    public void onLocationChanged(Location location) {
        System.out.println("Latitude: "+ location.getLatitude() + "\n Longitude: " + location.getLongitude());
        current_Latitude=location.getLatitude();
        current_Longitude=location.getLongitude();
      }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }
    @Override
    public void onProviderEnabled(String s) { }
    @Override
    public void onProviderDisabled(String s) {
    }
    /**
     * Runs once the map fragment is ready; mMap stays null until then, so earlier taps on
     * my-location or an area suggestion cannot move the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraIdleListener(onCameraIdleListener);
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Without the location permission there is no last known location to read.
        boolean located = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both "0" means no saved address: the last known location is shown at zoom 15, or the
        // fallback pair at zoom 7 for a wider view.
        if (latitude.equals("0")&&longitude.equals("0")){
            try {
                // getBestProvider(criteria, false) may return a disabled provider. If it has no
                // last location, or the permission is missing, the null result throws and the
                // fallback below is used.
                Location location = located ? locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false)) : null;
                current_Latitude = location.getLatitude();
                current_Longitude = location.getLongitude();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_Latitude, current_Longitude), 15));
            } catch (Exception e) {
                current_Latitude = 23.0225;
                current_Longitude = 72.5714;
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_Latitude, current_Longitude), 7));
             }
        } else {
            try {
                // A saved address is shown where it was stored, e.g. "12.5" and "77.1" become
                // 12.5, 77.1. These values are not copied into current_Latitude/current_Longitude,
                // and a parse failure falls back to the default view.
                double lat = Double.parseDouble(latitude);
                double lng = Double.parseDouble(longitude);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
            } catch (Exception e) {
                current_Latitude = 23.0225;
                current_Longitude = 72.5714;
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(current_Latitude, current_Longitude), 7));
            }
        }
        // Logs only; the camera-idle listener below does the work after each move.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                System.out.println(1);
            }
        });
        // Replaces the idle listener set at the top of this method. Each time the camera stops,
        // its centre is geocoded and, on a result, the map is cleared and the address and
        // coordinates are stored, e.g. 23.0225 becomes "23.0225".
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                System.out.println(12);
                LatLng midLatLng = mMap.getCameraPosition().target;
                try {
                    List<Address> addresses = geocoder.getFromLocation(midLatLng.latitude, midLatLng.longitude, 1);
                    // With no result, or an IOException such as a network error, the previous
                    // address text and coordinates remain, so the saved values can lag behind the
                    // camera position.
                    if (addresses.size() > 0) {
                        mMap.clear();
                        ed_address.setText(addresses.get(0).getAddressLine(0));
                        latitude=String.valueOf(midLatLng.latitude);
                        longitude=String.valueOf(midLatLng.longitude);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
