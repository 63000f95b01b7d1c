/*
 * Debug screen that shows the stored base address in an edit field. On save it checks the input,
 * adds a trailing slash when needed, writes the result to PermanentInfoSP.baseUrl and closes.
 */
package com.garmelor.basecore.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.garmelor.basecore.R;
import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.basecore.widget.nicetoast.Toasty;

import okhttp3.HttpUrl;

/**
 * Debug screen that changes the stored base address of the app's requests
 * (PermanentInfoSP.baseUrl); requests made after saving use the new address.
 */
public class ConfigActivity extends AppCompatActivity {

    private EditText etBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basecore_activity_config);
        etBaseUrl = (EditText) findViewById(R.id.config_et_base_url);
        // Shows the stored value, or Config.Http.BASE_URL when nothing has been saved yet.
        etBaseUrl.setText(PermanentInfoSP.baseUrl.getValue());
        findViewById(R.id.config_tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Only an http or https address is stored; Retrofit takes a base address only with a trailing
     * slash, so one is added when missing.
     */
    private void save() {
        // Trimmed so that pasted spaces or line breaks do not make a valid address fail to parse.
        String url = etBaseUrl.getText().toString().trim();
        // OkHttp's HttpUrl.parse returns null for input that is not a full http or https URL, so a
        // bare host with no scheme is rejected and nothing is stored.
        if (HttpUrl.parse(url) == null) {
            Toasty.warning(this, getString(R.string.basecore_config_invalid));
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        PermanentInfoSP.baseUrl.setValue(url);
        Toasty.success(this, getString(R.string.basecore_config_saved));
        // The screen closes only after a successful save; invalid input keeps it open for
        // correction.
        finish();
    }
}
