/*
 * Runs the sign-in screen, which switches between creating an account and logging in, then checks
 * the entered username and password and sends them to a web service on a background thread.
 * CreateAccountOrLogin validates the input and disables the form, then stores the username and
 * MD5.hash value in fields that DoCreateAccount or DoLogin read. Those methods put the server's
 * reply into attemptedLoginErrorMessage and post ShowError back to the UI thread. On success they
 * save the credentials in SettingsDatabase and open MainActivity. GetUrl reports network failure
 * through the shared InternetErrorDetected flag.
 */
package com.SolriLor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class LoginScreen extends Activity {

    TextView errorFeedbackTextView;
    EditText usernameEditText;
    EditText passwordEditText;
    Button enterButton;
    TextView loginAccountTextView;
    EditText passwordAgainEditText;
    TextView createUsernameTitle;
    TextView directionsTextView;
    TextView passwordAgainPromptTextView;
    /**
     * False means create-account mode, which is the starting layout; true means log-in mode, with
     * the repeat-password field hidden.
     */
    boolean isLoginViewVisible = false;
    ProgressBar progressBar;
    TextView progressFeedback;
    /**
     * Set by GetUrl on each call and read right after it by the same background thread.
     */
    boolean InternetErrorDetected;
    String currentAttemptedUsername;
    /**
     * Holds the MD5.hash value, never the typed password; it is sent in the request and saved on
     * success.
     */
    String currentAttemptedMD5Password;
    /**
     * Written on the background thread just before ShowLoginOrAccountCreationError is posted,
     * which then displays it.
     */
    String attemptedLoginErrorMessage;
    /**
     * Each %s is filled in order with the username, the hashed password and a millisecond
     * timestamp.
     */
    static String CreateAccountRestFormat = "http://www.solrilor.example/chessbymail/methods/createaccount.php?user=%s&pass=%s&cache=%s";
    static String VerifyLoginRestFormat = "http://www.solrilor.example/chessbymail/methods/verify.php?user=%s&pass=%s&cache=%s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginscreen);
        createUsernameTitle = findViewById(R.id.createUsernameTitle);
        directionsTextView = findViewById(R.id.directions);
        errorFeedbackTextView = findViewById(R.id.errorfeedback);
        usernameEditText = findViewById(R.id.username);
        usernameEditText.setNextFocusDownId(R.id.password);
        passwordAgainPromptTextView = findViewById(R.id.passwordagainprompt);
        loginAccountTextView = findViewById(R.id.alreadyAccount);
        progressBar = findViewById(R.id.progressBar);
        progressFeedback = findViewById(R.id.progressFeedback);

        enterButton = findViewById(R.id.enterButton);
        enterButton.setOnClickListener(v -> {
          CreateAccountOrLogin();
        });

        passwordEditText = findViewById(R.id.password);
        passwordEditText.setNextFocusDownId(R.id.passwordagain);
        // In log-in mode the keyboard action on the password field submits; otherwise returning
        // false lets the system handle the action, moving focus to the repeat field.
        passwordEditText.setOnEditorActionListener((textView, actionId, event) -> {
          if (isLoginViewVisible) {
            CreateAccountOrLogin();
            return true;
          }
          return false;
        });

        passwordAgainEditText = findViewById(R.id.passwordagain);
        passwordAgainEditText.setNextFocusDownId(R.id.enterButton);
        passwordAgainEditText.setOnEditorActionListener((textView, actionId, event) -> {
          CreateAccountOrLogin();
          return true;
        });

        // Swaps titles, keyboard action and the visibility of the repeat-password views between
        // the two modes; the flag is flipped only after the views match the new mode.
        loginAccountTextView.setOnClickListener(view -> {
            if (isLoginViewVisible) {
                createUsernameTitle.setText("Create a Username");
                directionsTextView.setText("In order to play Chess By Post, you will need to create a username and password");
                loginAccountTextView.setText(R.string.already_have_account);
                passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordAgainEditText.setVisibility(View.VISIBLE);
                passwordAgainPromptTextView.setVisibility(View.VISIBLE);
            } else {
                createUsernameTitle.setText("Log In");
                directionsTextView.setText("Enter your existing username and password below to log in.");
                loginAccountTextView.setText(R.string.create_an_account);
                passwordEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
                passwordAgainEditText.setVisibility(View.GONE);
                passwordAgainPromptTextView.setVisibility(View.GONE);
            }
            isLoginViewVisible = !isLoginViewVisible;
        });

    }

    /**
     * Disables every control first so a second submit can't start while a request is running;
     * every early exit goes through ShowError, which enables them again.
     */
    public void CreateAccountOrLogin() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
        usernameEditText.setEnabled(false);
        passwordEditText.setEnabled(false);
        passwordAgainEditText.setEnabled(false);
        enterButton.setEnabled(false);
        loginAccountTextView.setEnabled(false);
        errorFeedbackTextView.setVisibility(View.INVISIBLE);

        // The username is lowercased and written back before checking, so "Bob7" becomes "bob7"
        // and passes, while "bob_7" fails at '_'.
        String enteredUsername = usernameEditText.getText().toString().toLowerCase();
        usernameEditText.setText(enteredUsername);
        if (enteredUsername == null || enteredUsername.length() == 0) {
          ShowError("Oops, you need to first enter a username.");
          return;
        }
        for (int i = 0; i < enteredUsername.length(); i++) {
          char c = enteredUsername.charAt(i);
          if (((c < 'a') || (c > 'z')) && ((c < '0') || (c > '9'))) {
            ShowError("Oops, your username can only contain letters and numbers.");
            return;
          }
        }

        String enteredPassword = passwordEditText.getText().toString();
        if (enteredPassword.length() == 0) {
          ShowError("Oops, your password can not be empty.");
          return;
        }

        // The log-in branch skips the repeat-password check because that field is hidden in this
        // mode.
        if (isLoginViewVisible) {
            progressFeedback.setText("Logging in...");
            progressBar.setVisibility(View.VISIBLE);
            progressFeedback.setVisibility(View.VISIBLE);
            AsyncLogin(enteredUsername, MD5.hash(enteredPassword));
        } else {
            progressFeedback.setText("Creating an account...");
            progressBar.setVisibility(View.VISIBLE);
            progressFeedback.setVisibility(View.VISIBLE);
            if (!passwordAgainEditText.getText().toString().equals(enteredPassword)) {
                ShowError("Oops, your desired password needs to be identically entered twice.");
                return;
            } else {
                AsyncCreateAccount(enteredUsername, MD5.hash(enteredPassword));
            }
        }
    }

    /**
     * Undoes the locking done by CreateAccountOrLogin and hides the progress views.
     */
    public void ResetAllFieldsToEnabled() {
        usernameEditText.setEnabled(true);
        passwordEditText.setEnabled(true);
        passwordAgainEditText.setEnabled(true);
        enterButton.setEnabled(true);
        loginAccountTextView.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        progressFeedback.setVisibility(View.INVISIBLE);
    }

    public void ShowError() {
      ShowError(attemptedLoginErrorMessage);
    }

    /**
     * If an account attempt found the name taken, the flag is cleared before the dialog is shown
     * so that only one dialog appears per reply.
     */
    public void ShowError(String errorMessage) {
      if (UsernameAlreadyRegistered) {
        UsernameAlreadyRegistered = false;
        ShowUserThatTheyCanLogInWithTheUsername();
      }
      errorFeedbackTextView.setText(errorMessage);
      errorFeedbackTextView.setVisibility(View.VISIBLE);
      ResetAllFieldsToEnabled();
    }
    /**
     * Posted through runOnUiThread by the background methods, so the views are only touched on the
     * UI thread.
     */
    private final Runnable ShowLoginOrAccountCreationError = this::ShowError;

    /**
     * Both values go through fields rather than parameters because the Runnable reads them on the
     * new thread.
     */
    public void AsyncCreateAccount(final String enteredUsername, final String enteredPassword) {
        currentAttemptedUsername = enteredUsername;
        currentAttemptedMD5Password = enteredPassword;
        createAccountRunnable = this::DoCreateAccount;
        Thread thread = new Thread(null, createAccountRunnable, "CreateAccountBackground");
        thread.start();
    }

    /**
     * Set by DoCreateAccount on a taken-name reply and consumed by the next ShowError call.
     */
    private boolean UsernameAlreadyRegistered = false;
    public void AsyncLogin(final String enteredUsername, final String enteredPassword) {
      currentAttemptedUsername = enteredUsername;
      currentAttemptedMD5Password = enteredPassword;
      loginRunnable = this::DoLogin;
      Thread thread = new Thread(null, loginRunnable, "LoginBackground");
      thread.start();
    }

    public void DoCreateAccount() {

        // The timestamp in the cache parameter makes every request URL different from the ones
        // before it.
        String url = String.format(CreateAccountRestFormat, currentAttemptedUsername, currentAttemptedMD5Password, (new Date()).getTime());
        String response = GetUrl(url);
        // An empty body counts as a failure even when no exception occurred.
        if (response.equals("") || InternetErrorDetected) {
            attemptedLoginErrorMessage = "Oops, the server seems to be down.  Please check your internet connection and try again.  If the problem persists, please contact us to let us know!";
            runOnUiThread(ShowLoginOrAccountCreationError);
            return;
        }

        // The server replies with exact marker strings, so any extra whitespace falls through to
        // the generic failure message.
        if (response.equals("<Success />")) {
            SettingsDatabase settingsDatabase = new SettingsDatabase(LoginScreen.this);
            settingsDatabase.open();
            settingsDatabase.putSetting("username", currentAttemptedUsername);
            settingsDatabase.putSetting("password", currentAttemptedMD5Password);
            settingsDatabase.close();
            GotoMainView();
            return;
        }

        // Besides the message, this sets the flag that makes ShowError offer to switch to log-in
        // with the same name.
        if (response.equals("<UsernameAlreadyTaken />")) {
          UsernameAlreadyRegistered = true;
          attemptedLoginErrorMessage = "Sorry, that username is already taken.  Try another.";
          runOnUiThread(ShowLoginOrAccountCreationError);
          return;
        }

        attemptedLoginErrorMessage = "Oops, we were unable to create an account for you.  Please try again.  If the problem persists, please let us know!";
        runOnUiThread(ShowLoginOrAccountCreationError);
    }

    /**
     * Works like DoCreateAccount but tells apart an unknown username from a wrong password.
     */
    public void DoLogin() {

        String url = String.format(VerifyLoginRestFormat, currentAttemptedUsername, currentAttemptedMD5Password, (new Date()).getTime());
        String response = GetUrl(url);
        if (response.equals("") || InternetErrorDetected) {
            attemptedLoginErrorMessage = "Oops, the server seems to be down.  Please check your internet connection and try again.  If the problem persists, please contact us to let us know!";
            runOnUiThread(ShowLoginOrAccountCreationError);
            return;
        }

        if (response.equals("<Success />")) {
            SettingsDatabase settingsDatabase = new SettingsDatabase(LoginScreen.this);
            settingsDatabase.open();
            settingsDatabase.putSetting("username", currentAttemptedUsername);
            settingsDatabase.putSetting("password", currentAttemptedMD5Password);
            settingsDatabase.close();
            GotoMainView();
            return;
        }

        if (response.equals("<UnknownUsername />")) {
            attemptedLoginErrorMessage = "Sorry, that username has not yet been registered.  If you need to create an account, tap the link at the bottom of this page.";
            runOnUiThread(ShowLoginOrAccountCreationError);
            return;
        } else if (response.equals("<PasswordError />")) {
            attemptedLoginErrorMessage = "Oops, your password did not match your username. Please try again.";
            runOnUiThread(ShowLoginOrAccountCreationError);
            return;
        }

        attemptedLoginErrorMessage = "Oops, we were unable to log you in.";
        runOnUiThread(ShowLoginOrAccountCreationError);
        return;
    }

    public void GotoMainView() {
        Intent intent = new Intent(LoginScreen.this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen so Back does not return to it after a successful sign-in.
        finish();
    }

    Runnable createAccountRunnable;
    Runnable loginRunnable;

    /**
     * Returns the whole response body, or "" with InternetErrorDetected set to true if any
     * exception is thrown; try-with-resources closes the stream either way.
     */
    private String GetUrl(String url) {
        try (InputStream source = new URL(url).openConnection().getInputStream()) {
            BufferedInputStream in = new BufferedInputStream(source);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // Reads in 50-byte chunks until read returns -1, copying only the c bytes actually
            // filled each time.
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
            // Bytes are decoded with the platform default charset.
            return byteStream.toString();
        } catch (Exception e) {
            InternetErrorDetected = true;
            return "";
        }
    }

    /**
     * Offers to move to log-in mode with the name still filled in; pressing Ok applies the same
     * view changes as the toggle link's log-in branch, and Cancel just closes the dialog.
     */
    private void ShowUserThatTheyCanLogInWithTheUsername() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Username " + currentAttemptedUsername + " already registered");
        builder.setMessage("That username is already registered. Are you " + currentAttemptedUsername + "?  Click OK to log in as " + currentAttemptedUsername + ":");

        builder.setNeutralButton("Ok", (dialog, id) -> {
            errorFeedbackTextView.setText("");
            errorFeedbackTextView.setVisibility(View.GONE);

            createUsernameTitle.setText("Log In");
            directionsTextView.setText("Enter your existing username and password below to log in.");
            loginAccountTextView.setText(R.string.create_an_account);
            passwordEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
            passwordAgainEditText.setVisibility(View.GONE);
            passwordAgainPromptTextView.setVisibility(View.GONE);
            // Set directly rather than flipped, because the dialog only appears in create-account
            // mode.
            isLoginViewVisible = true;
        });
        builder.setNegativeButton(R.string.Cancel, null);

        Vibrator vibrator;
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // A 250 ms buzz draws attention to the dialog.
        vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));

        builder.show();
    }

}
