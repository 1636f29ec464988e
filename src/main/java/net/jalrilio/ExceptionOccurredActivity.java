/*
 * Shows the exception_occurred_screen layout when created; it holds no state and no logic of its
 * own.
 */
package net.jalrilio;

import android.app.Activity;
import android.os.Bundle;

import net.jalrilio.android.R;

public class ExceptionOccurredActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.exception_occurred_screen);
    }
}
