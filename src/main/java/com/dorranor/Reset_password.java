/*
 * Changes the signed-in user's password. Pressing submit reads the session id, parses it to an int
 * and sends it to changeUserPassword with the old and new passwords as text/plain parts. The
 * server's Message is shown for any readable reply. The screen closes only when IsSuccess is true,
 * so a rejected old password leaves the form open for another try.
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
 * Changes the signed-in user's password, given the old one.
 */
public class Reset_password extends AppCompatActivity {
    EditText ed_old_password, ed_password;
    Button bt_submit;
    ImageView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ed_old_password = findViewById(R.id.ed_old_password);
        ed_password = findViewById(R.id.ed_password);
        bt_submit = findViewById(R.id.bt_submit);
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is read on each tap rather than once in onCreate; Integer.parseInt
                // throws NumberFormatException if the stored id is not a number.
                int id = Integer.parseInt(new SessionManager(Reset_password.this).getUserDetails().get("id"));
                RequestBody old_password = RequestBody.create(MediaType.parse("text/plain"), ed_old_password.getText().toString());
                RequestBody password = RequestBody.create(MediaType.parse("text/plain"), ed_password.getText().toString());
                Url.getWebService().changeUserPassword(id, old_password, password).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject == null) {
                            Toast.makeText(Reset_password.this, R.string.error, Toast.LENGTH_SHORT).show();
                            // Returning here keeps the Message and IsSuccess reads below from
                            // running on a null object.
                            return;
                        }
                        // The Message is shown before the success check, so the user sees the
                        // server's text in both outcomes.
                        Toast.makeText(Reset_password.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.optBoolean("IsSuccess")) {
                            // finish returns to the screen that opened this one, and it runs only
                            // on success.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(Reset_password.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                    }
                });
            }
        });
    }
}
