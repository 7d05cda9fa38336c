/*
 * Shows and edits the signed-in user's profile. onCreate reads the session id and asks
 * getUserByUserId for the user. It copies FirstName, LastName, Email and Phone from ResponseData
 * into the four fields. The submit button later sends the edited first name, last name and phone
 * to updateProfile under the same id; the email field is filled but never sent. Both calls show
 * the generic error when there is no readable body or the network fails.
 */
package com.dorranor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the signed-in user's name, email and phone, and saves a changed name or phone.
 */
public class Profile extends AppCompatActivity {
    EditText ed_first_name, ed_last_name, ed_email, ed_phone;
    Button bt_submit;
    ImageView menu;
    /**
     * Read once in onCreate and shared by the load and the update, so both act on the same user.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ed_first_name = findViewById(R.id.ed_first_name);
        ed_last_name = findViewById(R.id.ed_last_name);
        ed_email = findViewById(R.id.ed_email);
        ed_phone = findViewById(R.id.ed_phone);
        bt_submit = findViewById(R.id.bt_submit);
        menu = findViewById(R.id.menu);
        // The menu image acts as back and closes the screen; nothing is sent on the way out.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        id = new SessionManager(this).getUserDetails().get("id");
        Url.getWebService().getUserByUserId(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(Profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                } else if (jsonObject.optBoolean("IsSuccess")) {
                    JSONObject user = jsonObject.optJSONObject("ResponseData");
                    // The fields are filled only when the reply arrives, so anything typed before
                    // then is overwritten.
                    ed_first_name.setText(user.optString("FirstName"));
                    ed_last_name.setText(user.optString("LastName"));
                    ed_email.setText(user.optString("Email"));
                    ed_phone.setText(user.optString("Phone"));
                } else {
                    Toast.makeText(Profile.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read at tap time, so they carry whatever the user has edited
                // since the load.
                RequestBody first_name = RequestBody.create(MediaType.parse("text/plain"), ed_first_name.getText().toString());
                RequestBody last_name = RequestBody.create(MediaType.parse("text/plain"), ed_last_name.getText().toString());
                RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), ed_phone.getText().toString());
                // updateProfile takes the id as an int, so the stored text id is parsed here, and
                // an id that is not a number throws NumberFormatException.
                Url.getWebService().updateProfile(Integer.parseInt(id), first_name, last_name, phone).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject == null) {
                            Toast.makeText(Profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        } else {
                            // The server's Message is shown whether IsSuccess is true or false,
                            // and the screen stays open either way.
                            Toast.makeText(Profile.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(Profile.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                    }
                });
            }
        });
    }
}
