/*
 * Shows a content page fetched from the server and then closes back. On view creation it displays
 * a blocking loading dialog and requests getPage("about-us"). On success it puts the page's Title
 * into the title view and renders its HTML Content into the description view. Both callbacks
 * dismiss the dialog, and the menu icon hands control to the activity's back handling.
 */
package com.dorranor.ui.Terms_and_condition;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.dorranor.AppConstant;
import com.dorranor.R;
import com.dorranor.Url;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Terms_and_condition extends Fragment {
    TextView title, description;
    ImageView menu;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        menu = view.findViewById(R.id.menu);
        // setContentView swaps the default dialog content for layout_loading_dialog, and the
        // transparent background lets that layout show without the dialog frame.
        progressDialog = ProgressDialog.show(getContext(), null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        // With the dialog not cancelable, only the response or failure callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        progressDialog.show();

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly.
        Url.getWebService().getPage("about-us").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();
                if (response.isSuccessful()){
                    String data;
                    try {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        // The server wraps results in an envelope. When IsSuccess is false, its
                        // Message is shown and the views keep their layout text.
                        if (!jsonObject.optBoolean("IsSuccess")) {
                            Toast.makeText(getContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // optString returns a nested object as its JSON text, so ResponseData is
                        // reparsed below whether it arrives as a string or an object.
                        data = jsonObject.optString("ResponseData");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        title.setText(jsonObject.optString("Title"));
                        // FROM_HTML_MODE_LEGACY separates block-level elements such as paragraphs
                        // with two newlines.
                        description.setText(HtmlCompat.fromHtml(jsonObject.optString("Content"),HtmlCompat.FROM_HTML_MODE_LEGACY));
                    }catch (Exception e){

                    }


                }else {
                    // Reached on a non-2xx HTTP status, when the body is not parsed at all.
                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                Log.d("", "Error in Ticket Category : " + t.getMessage());
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        return view;
    }
}
