/*
 * Signs the user in and sends them to MainActivity. onCreate first checks SessionManager for a
 * stored id, and if there is one it opens home and finishes without showing the form. Otherwise
 * the button sends phone and password to userLogin. On IsSuccess it stores ResponseData's "Id" as
 * the session that later launches test. A failure shows either the server's Message or the generic
 * error.
 */
package com.dorranor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * The launcher: signs the user in with phone and password and keeps the id in SessionManager. A
 * user already signed in goes straight on to MainActivity.
 */
public class Login extends AppCompatActivity {
    EditText ed_phone, ed_password;
    Button bt_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a missing id, which getUserDetails reports as null, keeps the user on this screen.
        if (new SessionManager(this).getUserDetails().get("id") != null) {
            openHome();
            // The return keeps the layout from being inflated for an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        ed_phone = findViewById(R.id.ed_phone);
        ed_password = findViewById(R.id.ed_password);
        bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field goes as its own text/plain part and is read when the button is
                // pressed, not when the screen opens.
                RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), ed_phone.getText().toString());
                RequestBody password = RequestBody.create(MediaType.parse("text/plain"), ed_password.getText().toString());
                Url.getWebService().userLogin(phone, password).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject == null) {
                            Toast.makeText(Login.this, R.string.error, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optBoolean("IsSuccess")) {
                            JSONObject user = jsonObject.optJSONObject("ResponseData");
                            new SessionManager(Login.this).createLoginSession(user.optString("Id"));
                            openHome();
                        } else {
                            Toast.makeText(Login.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(Login.this, R.string.error, Toast.LENGTH_SHORT).show();
                        Log.d("", "Error in Ticket Category : " + t.getMessage());
                    }
                });
            }
        });
    }

    /**
     * finish removes Login from the back stack, so pressing back on home leaves the app instead of
     * coming back here.
     */
    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
