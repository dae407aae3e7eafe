/*
 * A settings screen that loads stored values from SettingsDatabase into check boxes, a board color
 * choice and a search depth label. It then writes each change back at once through SaveSetting,
 * which opens and closes the database per call. It also opens other screens, re-registers for push
 * when push is turned on, and deletes the account. Deletion runs as a confirm dialog, then a
 * background thread that calls the server; success clears credentials and games and returns to the
 * login screen, and failure posts an error dialog back on the UI thread.
 */
package com.SolriLor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.SolriLor.databinding.SettingsSearchDepthDialogBinding;
import com.SolriLor.databinding.SettingsviewBinding;
import com.galvovio.RegistrationIntentService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public class SettingsView extends AppCompatActivity {

    SettingsviewBinding binding;
    /**
     * Set by GetUrl and read by DoDeleteAccount right after the call, both on the background
     * thread.
     */
    boolean InternetErrorDetected;
    /**
     * Written on the background thread before ShowError is posted to the UI thread to display it.
     */
    String attemptedDeleteAccountErrorMessage;
    /**
     * The placeholders are user, password, and the current time in milliseconds, which makes each
     * request URL distinct.
     */
    static String DeleteAccountRestFormat = "http://www.solrilor.example/chessbymail/methods/deleteaccount.php?user=%s&pass=%s&cache=%s";
    static String GetMoreGamesByPostUrl = "https://play.google.com/store/apps/developer?id=Chess+By+Post";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Hidden until an account deletion starts.
        binding.changingSettingProgressView.setVisibility(View.GONE);

        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        String boardColor = db.getSetting("boardcolor");
        // Boolean settings are stored as the strings "1" and "0".
        binding.settingsViewFlipPiecesForBlackCheckBox.setChecked(db.getSetting("flippiecesforblack").equals("1"));
        binding.settingsViewPushEnabledCheckBox.setChecked(db.getSetting("ispushenabled").equals("1"));
        binding.settingsViewVibrateCheckBox.setChecked(db.getSetting("vibrateonnotification").equals("1"));
        binding.settingsViewShowGridNotationCheckBox.setChecked(db.getSetting("showgridnotation").equals("1"));
        binding.settingsViewShowBestMoveExploringCheckBox.setChecked(db.getSetting("showbestmovewhenexploring").equals("1"));
        // ShowSearchDepthDialog later parses this label, so it must hold a plain number.
        binding.settingsViewGameAnalysisSearchDepthTextView.setText(db.getSetting("searchdepth"));
        db.close();

        ShowSelectedBoardColor(boardColor);
        binding.settingsWoodBoardLayout.setOnClickListener(v -> SetBoardColor("wood"));
        binding.settingsBlueBoardLayout.setOnClickListener(v -> SetBoardColor("blue"));
        binding.settingsRedBoardLayout.setOnClickListener(v -> SetBoardColor("red"));
        binding.settingsGrayBoardLayout.setOnClickListener(v -> SetBoardColor("gray"));
        binding.settingsGreenBoardLayout.setOnClickListener(v -> SetBoardColor("green"));

        // Listeners are attached only after the boxes are checked from storage, so loading the
        // saved state doesn't write it back.
        binding.settingsViewFlipPiecesForBlackCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SaveSetting("flippiecesforblack", isChecked ? "1" : "0"));
        // Push needs more than a stored flag, so it goes through SetPushEnabled.
        binding.settingsViewPushEnabledCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SetPushEnabled(isChecked));
        binding.settingsViewVibrateCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SaveSetting("vibrateonnotification", isChecked ? "1" : "0"));
        binding.settingsViewShowGridNotationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SaveSetting("showgridnotation", isChecked ? "1" : "0"));
        binding.settingsViewShowBestMoveExploringCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SaveSetting("showbestmovewhenexploring", isChecked ? "1" : "0"));

        binding.settingsViewGameAnalysisSearchDepth.setOnClickListener(v -> ShowSearchDepthDialog());

        binding.settingsChangePasswordButton.setOnClickListener(v -> startActivity(new Intent(SettingsView.this, ChangePasswordView.class)));
        binding.settingsContactButton.setOnClickListener(v -> startActivity(new Intent(SettingsView.this, ContactView.class)));
        binding.settingsChangeNotificationSettingsButton.setOnClickListener(v -> {
            // Opens the system notification settings page for this app.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });
        binding.settingsDeleteAccountButton.setOnClickListener(v -> ConfirmDeleteAccount());
        binding.settingsGetMoreGamesByPostButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GetMoreGamesByPostUrl))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call opens, writes and closes its own database connection.
     */
    private void SaveSetting(String setting, String val) {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting(setting, val);
        db.close();
    }

    public void SetBoardColor(String boardColor) {
        SaveSetting("boardcolor", boardColor);
        ShowSelectedBoardColor(boardColor);
    }

    /**
     * Highlights the one layout whose name matches; a name outside the five highlights none.
     */
    private void ShowSelectedBoardColor(String boardColor) {
        binding.settingsWoodBoardLayout.setSelected(boardColor.equals("wood"));
        binding.settingsBlueBoardLayout.setSelected(boardColor.equals("blue"));
        binding.settingsRedBoardLayout.setSelected(boardColor.equals("red"));
        binding.settingsGrayBoardLayout.setSelected(boardColor.equals("gray"));
        binding.settingsGreenBoardLayout.setSelected(boardColor.equals("green"));
    }

    public void SetPushEnabled(boolean isPushEnabled) {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting("ispushenabled", isPushEnabled ? "1" : "0");
        if (isPushEnabled) {
            // Marks token registration as not done before the service is started.
            db.putSetting("isfcmtokenregistrationcomplete", "0");
        }
        db.close();

        // Turning push on registers this device's token with the server again.
        if (isPushEnabled) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    public void ShowSearchDepthDialog() {
        SettingsSearchDepthDialogBinding dialogBinding = SettingsSearchDepthDialogBinding.inflate(getLayoutInflater());
        // GameAnalyzer also searches at one less than this depth, so the least is 2.
        dialogBinding.picker.setMinValue(2);
        dialogBinding.picker.setMaxValue(20);
        dialogBinding.picker.setValue(Integer.parseInt(binding.settingsViewGameAnalysisSearchDepthTextView.getText().toString()));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Game analysis search depth");
        builder.setView(dialogBinding.getRoot());
        // Only Ok stores the new depth; Cancel leaves both the stored and the shown value as they
        // were.
        builder.setPositiveButton("Ok", (dialog, id) -> {
            String searchDepth = String.valueOf(dialogBinding.picker.getValue());
            SaveSetting("searchdepth", searchDepth);
            binding.settingsViewGameAnalysisSearchDepthTextView.setText(searchDepth);
        });
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }

    public void ConfirmDeleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.SettingDeleteAccount);
        builder.setMessage("Are you sure you want to delete your account?  Your games in progress will end, and this can not be undone.");
        builder.setPositiveButton("Delete", (dialog, id) -> AsyncDeleteAccount());
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }

    /**
     * Shows the progress view, then runs DoDeleteAccount on a new thread, because Android forbids
     * network calls on the main thread.
     */
    public void AsyncDeleteAccount() {
        binding.changingSettingProgressView.setVisibility(View.VISIBLE);
        deleteAccountRunnable = this::DoDeleteAccount;
        Thread thread = new Thread(null, deleteAccountRunnable, "DeleteAccountBackground");
        thread.start();
    }

    /**
     * Runs off the UI thread. There are three outcomes: no response or a network error, the exact
     * body "<Success />", or any other body, which is treated as a refusal. Every UI change is
     * posted with runOnUiThread.
     */
    public void DoDeleteAccount() {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        String username = db.getSetting("username");
        String password = db.getSetting("password");
        db.close();

        String url = String.format(DeleteAccountRestFormat, username, password, (new Date()).getTime());
        String response = GetUrl(url);
        // An empty body is handled the same way as a failed connection.
        if (response.equals("") || InternetErrorDetected) {
            attemptedDeleteAccountErrorMessage = "Oops, the server seems to be down.  Please check your internet connection and try again.  If the problem persists, please contact us to let us know!";
            runOnUiThread(ShowDeleteAccountError);
            return;
        }

        if (response.equals("<Success />")) {
            db = new SettingsDatabase(this);
            db.open();
            // Blank credentials and a reset sync flag leave the device logged out.
            db.putSetting("username", "");
            db.putSetting("password", "");
            db.putSetting("fullsynccompleted", "0");
            db.close();
            // Iterates over a copy, so the loop doesn't rely on MainActivity.allGames staying
            // unchanged while games are deleted.
            for (Game g : new ArrayList<Game>(MainActivity.allGames)) {
                MainActivity.DeleteAGame(this, g);
            }
            runOnUiThread(this::GotoLoginScreen);
            return;
        }

        attemptedDeleteAccountErrorMessage = "Oops, we were unable to delete your account.  Please try again.  If the problem persists, please let us know!";
        runOnUiThread(ShowDeleteAccountError);
    }

    public void ShowError() {
        // Hides the progress view first, then shows the stored message.
        binding.changingSettingProgressView.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(attemptedDeleteAccountErrorMessage);
        builder.setNeutralButton("Ok", null);
        builder.show();
    }
    private final Runnable ShowDeleteAccountError = this::ShowError;

    public void GotoLoginScreen() {
        Intent intent = new Intent(SettingsView.this, LoginScreen.class);
        // Clearing the task removes every earlier screen, so back can't return to the deleted
        // account's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    Runnable deleteAccountRunnable;

    /**
     * Reads the whole response body in 50-byte chunks and decodes it with the platform default
     * charset. Any exception gives "" and sets InternetErrorDetected.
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

            // Cleared on success, so a failure from an earlier attempt doesn't linger.
            InternetErrorDetected = false;
            return byteStream.toString();
        } catch (Exception e) {
            InternetErrorDetected = true;
            return "";
        }
    }
}
