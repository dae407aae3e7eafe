/*
 * Shows a contact screen with the app's version and a button that opens an email-sending chooser.
 * The recipient is filled in, along with a footer carrying the version and the stored username.
 * OnCloseButtonPressed acts like the back button.
 */
package com.SolriLor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ContactView extends Activity
{
    String Username;
    String Version;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactview);

        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        this.Username = db.getSetting("username");
        db.close();

        PackageInfo pInfo;
    	// This placeholder is shown if the package lookup throws.
    	Version = "unreadable";
    	try {
    	     pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    	     Version = pInfo.versionName;
    	} catch (Exception ex) { }
    	TextView versionTextView = findViewById(R.id.contactVersionTextView);
    	versionTextView.setText("(SolriLor version " + Version + ")");

        Button sendEmailButton = findViewById(R.id.contactSendEmail);
        sendEmailButton.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@boardgames.example"});
            // The body starts with a blank line, so the version and username footer sits below
            // what the user types.
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_TEXT, "\r\n(Version: android v" + Version + " username: " + Username + ")");
            startActivity(i);
        });

    }

	/**
	 * Takes a View so it fits a click-handler signature; it simply acts as a back press.
	 */
	public void OnCloseButtonPressed(View v)
	{
		onBackPressed();
	}
}
