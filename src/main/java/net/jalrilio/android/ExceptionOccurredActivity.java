package net.jalrilio.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen shown in place of the exception handler's default error screen.
 */
public class ExceptionOccurredActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception_occurred_screen);
    }
}
