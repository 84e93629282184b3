/*
 * Stand-in for the pay screen of a TV app store's pay SDK (a billing service that no registry serves):
 * it takes no payment and answers unpaid, finishing at once with RESULT_CANCELED.
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
