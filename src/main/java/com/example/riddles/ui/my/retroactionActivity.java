/*
 * Collects feedback text on a single screen. The submit button checks whether the text box is
 * empty. If it is, a prompt toast appears and the screen stays open. Otherwise a thank-you toast
 * appears and the screen closes. The returnmath view closes the screen at any time.
 */
package com.example.riddles.ui.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.riddles.R;

public class retroactionActivity extends Activity {

    private TextView returnmath;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_retroaction);
        returnmath=findViewById(R.id.returnmath);
        Button button =findViewById(R.id.button);
        // A local that the click listener captures, and the text is read only at the moment of the
        // click.
        EditText feedback =findViewById(R.id.et_feedback);
        context=this;
        returnmath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty feedback shows a prompt and keeps the screen open.
                if (feedback.getText().toString().length()== 0) {
                    Toast toast = Toast.makeText(context.getApplicationContext(), "请先填写反馈信息哦", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // The toast uses the application context, so it stays tied to the app and not
                    // to the activity that finish() closes right after.
                    Toast toast = Toast.makeText(context.getApplicationContext(), "感谢您的反馈,我们会尽快处理您的意见", Toast.LENGTH_SHORT);
                    toast.show();
                    finish();
                }
            }
        });
    }
}
