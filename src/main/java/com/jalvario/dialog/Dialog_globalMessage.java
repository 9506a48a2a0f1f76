/*
 * Shows a full-screen, non-cancelable message dialog with a title, a message and up to four
 * clickable views. The constructors only store the text and flags, and onCreate builds the views
 * from them, so setButtonText, setEditText and setBatalText must be called after show(). Each
 * click stores the user's choice as a string under the shared key "action" through Class_utils,
 * then dismisses the dialog, so callers read that value afterwards: ok gives "-1", batal and link
 * give "0", and the edit view gives "1". In link mode the ok button is relabeled and the URL is
 * shown as a clickable view that opens it.
 */
package com.jalvario.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvario.base.Class_utils;
import com.jalvario.richabsensi.R;

public class Dialog_globalMessage extends Dialog implements
        View.OnClickListener {

    /**
     * The constant key.
     */
    public static String key = "dialog_global_message";

    /**
     * The Message.
     */
    TextView message, ok, batal,title;
    TextView edit;

    private boolean isLink = false;
    private String url = "";

    private Activity c;
    private String pesan, judul;
    /**
     * Defaults to true, so the three-argument constructor keeps the batal button visible.
     */
    private boolean isBatalEnable = true;

    /**
     * Instantiates a new Dialog global message.
     *
     * @param a      the Activity
     * @param pesan  the Pesan
     * @param judul  the Judul
     */
    public Dialog_globalMessage(Activity a, String pesan, String judul) {
        super(a);

        this.c = a;
        this.pesan = pesan;
        this.judul = judul;
    }
    public Dialog_globalMessage(Activity a, String pesan, String judul, boolean isBatal) {
        super(a);

        this.c = a;
        this.pesan = pesan;
        this.judul = judul;
        this.isBatalEnable = isBatal;
    }

    public Dialog_globalMessage(Activity a, String pesan, String judul, boolean isBatal,boolean isLink,String url) {
        super(a);

        this.c = a;
        this.pesan = pesan;
        this.judul = judul;
        this.isBatalEnable = isBatal;
        this.isLink = isLink;
        this.url = url;
    }

    public void setButtonText(String textOk, String textBatal){
        ok.setText(textOk);
        batal.setText(textBatal);
    }
    public void setEditText(String textedit){
        edit.setText(textedit);
        edit.setVisibility(View.VISIBLE);
    }
    /**
     * Sets the text and visibility of the edit view, not the batal button; visible takes
     * View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setBatalText(String textedit, int visible){
        edit.setText(textedit);
        edit.setVisibility(visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_global_message);
        // With back-press and outside-touch cancelling both off, the dialog closes only through
        // one of the click cases below, so "action" is always written before it disappears.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        title.setText(judul);
        message.setText(pesan);
        ok = findViewById(R.id.ok);
        batal = findViewById(R.id.batal);
        edit = findViewById(R.id.btn_edit);
        ok.setOnClickListener(this);
        batal.setOnClickListener(this);
        edit.setOnClickListener(this);
        if(!isBatalEnable)
            findViewById(R.id.batal).setVisibility(View.GONE);
        // The link view is shown only here, so it is clickable only when isLink was passed as
        // true.
        if(isLink){
            ((TextView) findViewById(R.id.ok)).setText("Install");
            TextView linknya = findViewById(R.id.link);
            linknya.setVisibility(View.VISIBLE);
            linknya.setOnClickListener(this);
            linknya.setText(url);
        }
        // Copying the current attributes first keeps the other window settings, and only width and
        // height are widened to fill the screen; the transparent background set above lets the
        // layout draw its own panel.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                Class_utils.Companion.setSharedVariable(c, "action", "-1");
                dismiss();
                break;
            case R.id.batal:
                Class_utils.Companion.setSharedVariable(c, "action", "0");
                dismiss();
                break;
            case R.id.link:
                // If no installed app can handle the parsed URL, startActivity throws
                // ActivityNotFoundException, and the dialog stays open.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                c.startActivity(i);
                Class_utils.Companion.setSharedVariable(c, "action", "0");
                dismiss();
                break;
            case R.id.btn_edit:
                Class_utils.Companion.setSharedVariable(c, "action", "1");
                dismiss();
                break;
            default:
                break;
        }
    }
}
