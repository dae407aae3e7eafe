/*
 * When Firebase issues a new token, reads the stored username and password from SettingsDatabase,
 * resets the registration flag to "0", and then sends the token to the server on a background
 * thread with an HTTP GET built from SubmitRegistrationRestFormat. A reply that starts with
 * "<Success" sets the flag to "1" and broadcasts REGISTRATION_COMPLETE. Any other reply, including
 * the empty string GetUrl returns after an exception, broadcasts REGISTRATION_FAILED. The instance
 * fields carry the credentials and token from the calling thread to the worker thread.
 */
package com.galvovio;

import android.content.Intent;
import android.util.Log;

import com.SolriLor.SettingsDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "FCM_Event";
    public static final String REGISTRATION_COMPLETE = "REGISTRATION_COMPLETE";
    public static final String REGISTRATION_FAILED = "REGISTRATION_FAILED";

    /**
     * Written before the worker thread starts and only read inside it; Thread.start makes these
     * writes visible to the new thread.
     */
    private String registrationId;
    private String Username;
    private String Password;

    Runnable asyncSubmitRegistrationRunnable;

    /**
     * The four %s slots are filled in order with username, password, token and the current time in
     * milliseconds, so each request URL differs by its cache value.
     */
    static String SubmitRegistrationRestFormat = "http://www.chessserver.example/chessbymail/methods/registerandroidpushchannel.php?user=%s&pass=%s&channel=%s&cache=%s";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        this.Username = db.getSetting("username");
        this.Password = db.getSetting("password");
        // The flag is cleared before any request, so it stays "0" when the username is missing or
        // the submit fails.
        db.putSetting("isfcmtokenregistrationcomplete","0");
        db.close();

        registrationId = token;

        // A null or empty username returns here with no request sent and no broadcast.
        if(this.Username == null || this.Username.length() == 0) {
            Log.d(TAG, "Token was generated but username was null.");
            return;
        }

        this.asyncSubmitRegistrationRunnable = new Runnable() {
            @Override
            public void run() {
                MyInstanceIDListenerService.this.AsyncSubmitRegistration();
            }
        };
        // The request runs on a separate named thread, so this method returns before the server
        // answers.
        Thread thread =  new Thread(null, asyncSubmitRegistrationRunnable, "SubmitRegistrationBackground");
        thread.start();
    }

    private void AsyncSubmitRegistration() {
        long currentTime = new Date().getTime();

        String submitRegistrationUrl = String.format(SubmitRegistrationRestFormat, this.Username, this.Password , this.registrationId, currentTime);

        String response = GetUrl(submitRegistrationUrl);

        // Only text that begins exactly with "<Success" counts as success; an empty reply falls
        // through to the failure branch.
        if(response.startsWith("<Success")) {
            SettingsDatabase db;
            db = new SettingsDatabase(this);
            db.open();
            db.putSetting("isfcmtokenregistrationcomplete","1");
            db.close();

            Log.d(TAG, "FCM token was successfully registered with server.");

            Intent i = new Intent();
            i.setAction(REGISTRATION_COMPLETE);
            sendBroadcast(i);
        }
        else
        {
            Log.d(TAG, "Push registration failed to query the server with the new ID");

            Intent i = new Intent();
            i.setAction(REGISTRATION_FAILED);
            sendBroadcast(i);
        }
    }

    private String GetUrl(String UrlQuery) {
        int MAX_BUFFER_SIZE = 50;
        byte data[] = new byte[MAX_BUFFER_SIZE];
        int DataLen = 0;

        String p = "";

        // Any exception while opening or reading leaves p as "", and try-with-resources closes the
        // input stream on both paths.
        try (InputStream content = new URL(UrlQuery).openConnection().getInputStream()) {
            BufferedInputStream bufferinstream = new BufferedInputStream(content);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // Read data from socket until connection is closed
            while ((DataLen = bufferinstream.read(data, 0, MAX_BUFFER_SIZE)) != -1) // If we hit the last buffer this could return anything up to the maximum buffer size, or in fact 0 and we would still keep going until reading -1.
                out.write(data, 0, DataLen);

            // The collected bytes are decoded with the platform default charset.
            p = out.toString();
        }
        catch(Exception e) {
            // an empty response is treated as a failure by the caller
        }

        return p;
    }
}
