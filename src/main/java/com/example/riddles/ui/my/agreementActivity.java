/*
 * Shows the user agreement screen from its layout. Tapping the returnmath view calls finish(),
 * which closes the screen and returns to the activity that opened it.
 */
package com.example.riddles.ui.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.riddles.R;

public class agreementActivity extends Activity {
    private TextView returnmath;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        returnmath=findViewById(R.id.returnmath);
        context=this;

        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
