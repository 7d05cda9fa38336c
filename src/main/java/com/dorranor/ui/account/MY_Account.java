/*
 * Account screen that shows the app version, opens the profile, address and password-reset
 * activities, and maps the user's saved addresses. The map flow runs in this order: the child map
 * fragment becomes ready and the camera is set to a default point. The user id is then read from
 * SessionManager and getAllUserAddressByUserIdForMap is called. The response's ResponseData array
 * is walked, with a titled marker added for each address. The camera is moved at every address, so
 * it ends on the last one.
 */
package com.dorranor.ui.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorranor.AppConstant;
import com.dorranor.My_Booking_Address;
import com.dorranor.Profile;
import com.dorranor.R;
import com.dorranor.Reset_password;
import com.dorranor.SessionManager;
import com.dorranor.Url;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MY_Account extends Fragment {

    LinearLayout profile, reset_password, address;
    TextView version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);

        profile = view.findViewById(R.id.tv_profile);
        address = view.findViewById(R.id.tv_address);
        reset_password = view.findViewById(R.id.tv_reset_password);

        version = view.findViewById(R.id.version);

        try {
            // Flag 0 requests only basic package data, which is enough for versionName. On
            // NameNotFoundException the version view keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Profile.class);
                startActivity(intent);
            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), My_Booking_Address.class);
                startActivity(intent);
            }
        });

        reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Reset_password.class);
                startActivity(intent);
            }
        });


        try {
            // The map fragment is declared in this fragment's layout, so it is found through the
            // child fragment manager. If it is absent, mapFragment is null and the catch below
            // skips the whole map setup.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_view_fragment);

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        // Clearing removes any markers left from an earlier run before new ones
                        // are added.
                        googleMap.clear();
                        // Default view at zoom 15. It stays in place if the user has no addresses
                        // or the request fails.
                        LatLng latLng = new LatLng(22.2587, 71.1924);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                        // The session must hold a numeric id. parseInt throws on null or
                        // non-numeric text, and the outer try does not cover this line because
                        // onMapReady runs after onCreateView returns.
                        String id = new SessionManager(getContext()).getUserDetails().get("id");
                        System.out.println("id  " + id);
                        Url.getWebService().getAllUserAddressByUserIdForMap(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = AppConstant.getResponseObject(response);
                                        System.out.println(jsonObject.toString());
                                        // When IsSuccess is false, the server's Message is shown
                                        // and the map keeps its default view.
                                        if (!jsonObject.optBoolean("IsSuccess")) {
                                            Toast.makeText(getContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                        return;

                                    }
                                    try {

                                        // getJSONArray throws if ResponseData is missing or not an
                                        // array. The empty catch then leaves the map without
                                        // markers.
                                        JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                            String address = jsonObject1.optString("Title");
                                            // Coordinates arrive as strings, and optString yields
                                            // "" for a missing key, which makes Double.valueOf
                                            // throw. With three addresses and the second lacking
                                            // Lat, only the first marker is added.
                                            Double lat = Double.valueOf(jsonObject1.optString("Lat"));
                                            Double lng = Double.valueOf(jsonObject1.optString("Lng"));

                                            // The camera is repositioned on every pass, so after
                                            // the loop it shows the last address at zoom 15.
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
                                            LatLng latLng1 = new LatLng(lat, lng);

                                            googleMap.addMarker(new MarkerOptions().position(latLng1).title(address));

                                        }

                                    } catch (Exception e) {

                                    }
                                } else {
                                    // Reached on a non-2xx HTTP status. The map keeps its default
                                    // view.
                                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    }
                });

        }catch (Exception e){

        }
        return view;
    }


}
