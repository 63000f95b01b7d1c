/*
 * Stand-in for Megvii's LivenessActivity (com.megvii.livenesslib), the liveness camera screen of
 * a device SDK that is not rebuilt: with no detector it closes at once, with no result.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
