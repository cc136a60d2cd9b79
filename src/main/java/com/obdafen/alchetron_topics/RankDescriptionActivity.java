/*
 * Shows a rank's name and description, taken from the launching Intent's extras, as HTML-styled
 * text in a single TextView inflated from alert_dialog_textview.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

public class RankDescriptionActivity extends Activity {
    TextView descriptionView;
    private Bundle savedBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedBundle = savedInstanceState;
        setContentView(R.layout.alert_dialog_textview);
        this.descriptionView = (TextView) findViewById(R.id.display);
        // The extras are placed into the markup exactly as they arrive, so any tags inside them
        // are rendered. A missing extra is null, and string concatenation shows it as the word
        // null.
        this.descriptionView.setText(Html.fromHtml("<br><font color=grey>Rank</font><br><br><font color=#565656>" + getIntent().getStringExtra("rankname") + "</font><br><br><font color=grey>Description</font><br><br><font color=#565656>" + getIntent().getStringExtra("rankdescription") + "</font><br>"));
        this.descriptionView.setGravity(Gravity.LEFT);
    }
}
