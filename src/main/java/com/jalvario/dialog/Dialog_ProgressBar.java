/*
 * Shows an untitled, non-cancelable dialog with a horizontal progress bar, a percentage label and
 * a message line. The views are looked up only in onCreate, which runs when the dialog is first
 * shown, so setMessage and setProgress must be called after show(); before that the fields are
 * null.
 */
package com.jalvario.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvario.richabsensi.R;

public class Dialog_ProgressBar extends Dialog implements
        View.OnClickListener {


    /**
     * The percentage and message labels.
     */
    TextView percentage, message;
    /**
     * The Progress.
     */
    ProgressBar progress;

    /**
     * Instantiates a new progress dialog.
     *
     * @param a  the Activity
     */
    public Dialog_ProgressBar(Activity a) {
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_horizontal);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        percentage = findViewById(R.id.progress);
        message = findViewById(R.id.textView1);

        progress = findViewById(R.id.marker_progress);
    }

    public void setMessage(String pesan) {
        message.setText(pesan);
    }

    /**
     * For value 45 the bar moves to 45 and the label reads "45%"; the label shows the value as
     * passed.
     */
    public void setProgress(int value) {
        progress.setProgress(value);
        percentage.setText(value+"%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
