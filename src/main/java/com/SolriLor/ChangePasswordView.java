/*
 * Lets a signed-in user choose a new password. The UI thread checks that the two entries match and
 * are not empty, then starts a worker thread. The worker sends the stored username, the stored
 * password and the hashed new password to the server, and maps the reply to either closing the
 * screen or showing an error. The fields and button stay disabled for the whole attempt until
 * ShowError re-enables them on the UI thread. The hashed password, the error text and
 * InternetErrorDetected are fields because they carry values between the UI thread and the worker.
 */
package com.SolriLor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.SolriLor.databinding.ChangepasswordviewBinding;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class ChangePasswordView extends AppCompatActivity {

    ChangepasswordviewBinding binding;
    /**
     * Set by GetUrl on the worker thread; true when the last request threw.
     */
    boolean InternetErrorDetected;
    /**
     * Set on the UI thread before the worker starts, so DoChangePassword can send it and, on
     * success, store it as the new saved password.
     */
    String currentAttemptedMD5Password;
    String attemptedChangePasswordErrorMessage;
    /**
     * Format arguments in order: username, currently stored password, hashed new password, and a
     * millisecond timestamp that makes every request text different.
     */
    static String ChangePasswordRestFormat = "http://www.solrilor.example/chessbymail/methods/changepassword.php?user=%s&pass=%s&newpass=%s&cache=%s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangepasswordviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.password.setNextFocusDownId(R.id.passwordagain);
        binding.passwordagain.setNextFocusDownId(R.id.changePasswordButton);
        // Returning true consumes the keyboard's action key, so it submits the change instead of
        // moving focus.
        binding.passwordagain.setOnEditorActionListener((textView, actionId, event) -> {
            ChangePassword();
            return true;
        });
        binding.changePasswordButton.setOnClickListener(v -> ChangePassword());
    }

    /**
     * Disables the inputs first so a second tap cannot start another attempt while one is running.
     * Every early return below goes through ShowError, which enables them again.
     */
    public void ChangePassword() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.password.getWindowToken(), 0);
        binding.password.setEnabled(false);
        binding.passwordagain.setEnabled(false);
        binding.changePasswordButton.setEnabled(false);
        binding.errorfeedback.setVisibility(View.INVISIBLE);

        String enteredPassword = binding.password.getText().toString();
        // An empty password is rejected here, before any hashing or network work.
        if (enteredPassword.length() == 0) {
            ShowError("Oops, your password can not be empty.");
            return;
        }
        if (!binding.passwordagain.getText().toString().equals(enteredPassword)) {
            ShowError("Oops, your desired password needs to be identically entered twice.");
            return;
        }

        binding.progressFeedback.setText("Changing your password...");
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressFeedback.setVisibility(View.VISIBLE);
        currentAttemptedMD5Password = MD5.hash(enteredPassword);
        // The network call runs on its own named thread so the UI thread never waits on it.
        changePasswordRunnable = this::DoChangePassword;
        Thread thread = new Thread(null, changePasswordRunnable, "ChangePasswordBackground");
        thread.start();
    }

    public void ResetAllFieldsToEnabled() {
        binding.password.setEnabled(true);
        binding.passwordagain.setEnabled(true);
        binding.changePasswordButton.setEnabled(true);
        binding.progressBar.setVisibility(View.INVISIBLE);
        binding.progressFeedback.setVisibility(View.INVISIBLE);
    }

    /**
     * No-argument form for runOnUiThread. It shows whatever message the worker stored in
     * attemptedChangePasswordErrorMessage.
     */
    public void ShowError() {
        ShowError(attemptedChangePasswordErrorMessage);
    }

    public void ShowError(String errorMessage) {
        binding.errorfeedback.setText(errorMessage);
        binding.errorfeedback.setVisibility(View.VISIBLE);
        ResetAllFieldsToEnabled();
    }
    /**
     * Posted from the worker thread. It reads the message field when it runs, so the worker sets
     * that field before posting.
     */
    private final Runnable ShowChangePasswordError = this::ShowError;

    /**
     * Runs on the worker thread. It reads the stored credentials, sends one request and compares
     * the reply text exactly: "<Success />" stores the new hash and closes the screen,
     * "<PasswordError />" asks the user to log in again, and any other reply shows a general
     * failure message.
     */
    public void DoChangePassword() {
        SettingsDatabase settingsDatabase = new SettingsDatabase(ChangePasswordView.this);
        settingsDatabase.open();
        String username = settingsDatabase.getSetting("username");
        String password = settingsDatabase.getSetting("password");
        settingsDatabase.close();

        String url = String.format(ChangePasswordRestFormat, username, password, currentAttemptedMD5Password, (new Date()).getTime());
        String response = GetUrl(url);
        // An empty body and a request that threw are both treated as an unreachable server.
        if (response.equals("") || InternetErrorDetected) {
            attemptedChangePasswordErrorMessage = "Oops, the server seems to be down.  Please check your internet connection and try again.  If the problem persists, please contact us to let us know!";
            runOnUiThread(ShowChangePasswordError);
            return;
        }

        if (response.equals("<Success />")) {
            settingsDatabase = new SettingsDatabase(ChangePasswordView.this);
            settingsDatabase.open();
            // The saved password must become the new hash, because later requests send the saved
            // value as the current password.
            settingsDatabase.putSetting("password", currentAttemptedMD5Password);
            settingsDatabase.close();
            runOnUiThread(this::finish);
            return;
        }

        if (response.equals("<PasswordError />")) {
            attemptedChangePasswordErrorMessage = "Oops, your current password was not accepted.  Please log in again and try once more.";
            runOnUiThread(ShowChangePasswordError);
            return;
        }

        attemptedChangePasswordErrorMessage = "Oops, we were unable to change your password.  Please try again.  If the problem persists, please let us know!";
        runOnUiThread(ShowChangePasswordError);
    }

    Runnable changePasswordRunnable;

    /**
     * Reads the whole response in 50-byte chunks and decodes it with the platform default charset.
     * Any exception, including a failed connection, returns an empty string and sets
     * InternetErrorDetected.
     */
    private String GetUrl(String url) {
        try (InputStream source = new URL(url).openConnection().getInputStream()) {
            BufferedInputStream in = new BufferedInputStream(source);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int bufferSize = 50;
            byte[] buffer = new byte[bufferSize];
            while (true) {
                int c = in.read(buffer, 0, bufferSize);
                if (c == -1) {
                    break;
                }
                byteStream.write(buffer, 0, c);
            }

            InternetErrorDetected = false;
            return byteStream.toString();
        } catch (Exception e) {
            InternetErrorDetected = true;
            return "";
        }
    }
}
