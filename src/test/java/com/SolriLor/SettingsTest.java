/*
 * Tests the settings screen end to end. Each test logs an account into the app, builds
 * MainActivity and opens SettingsView through the toolbar's action item. It then checks that
 * choices made there reach the stored settings, the server and other screens: board look and
 * analysis depth, password change, vibration on push notifications, the system notification
 * settings and contact mail, and account deletion. Server state is set up and inspected directly
 * with Get, and background work is awaited with WaitFor. Every test uses account names of its own
 * because the server keeps accounts across the whole class.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.galvovio.MyGcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class SettingsTest extends ServerTestBase {

    /**
     * Depth-first search that returns the first ActionMenuItemView found. OpenSettings relies on
     * that being the settings item and checks its icon to be sure.
     */
    private static ActionMenuItemView FindActionItem(View view) {
        if (view instanceof ActionMenuItemView) return (ActionMenuItemView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuItemView found = FindActionItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Taps the settings item in MainActivity's toolbar.
    private static SettingsView OpenSettings(MainActivity main) throws Exception {
        // The action item may exist only after the toolbar's menu has been built, so the looper is
        // pumped until one turns up.
        WaitFor(() -> FindActionItem(main.binding.navToolbar) != null);
        ActionMenuItemView item = FindActionItem(main.binding.navToolbar);
        // The item was found by type only, so its icon resource confirms that it is the settings
        // item before it is clicked.
        assertEquals(R.drawable.ic_settings_icon, shadowOf(item.getItemData().getIcon()).getCreatedFromResId());
        item.performClick();
        return NextStartedActivity(main, SettingsView.class);
    }

    private static ChangePasswordView EnterNewPassword(SettingsView settings, String password, String passwordAgain) {
        // Opens ChangePasswordView, fills both fields and submits. It returns without waiting, so
        // callers can check either the immediate local error or, with WaitFor, the result of the
        // server call.
        settings.binding.settingsChangePasswordButton.performClick();
        ChangePasswordView view = NextStartedActivity(settings, ChangePasswordView.class);
        view.binding.password.setText(password);
        view.binding.passwordagain.setText(passwordAgain);
        view.binding.changePasswordButton.performClick();
        return view;
    }

    @Test
    public void BoardColourAndSearchDepthShowInTheGameScreen() throws Exception {
        // The opponent account is created with an unhashed password, which is fine because only
        // server calls below use it.
        Get("createaccount", "user=opp1&pass=x");
        LogInAs("gina", "pw");
        String created = Get("creategame", "player=gina&opponent=opp1&playerIsWhite=true&isRanked=false");
        // creategame answers <Success>id</Success>, and stripping every non-digit leaves just the
        // id: "<Success>7</Success>" gives 7.
        int id = Integer.parseInt(created.replaceAll("\\D", ""));
        // The logged-in player moves as white at ply 0, using the hashed password the app stores.
        // The opponent's ply 1 carries resign, so the server ends the game after one real move.
        Get("submitmove", "user=gina&pass=" + MD5.hash("pw") + "&gameID=" + id + "&ply=0&m=p,1,4,3,4");
        Get("submitmove", "user=opp1&pass=x&gameID=" + id + "&ply=1&m=p,0,0,0,0&resign=1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's started services only run when handed over here, and they must run before
        // the games list can be waited on.
        RunStartedServices();

        SettingsView settings = OpenSettings(main);
        settings.binding.settingsRedBoardLayout.performClick();
        settings.binding.settingsViewShowGridNotationCheckBox.performClick();
        // The search-depth row opens a dialog with a NumberPicker whose id is picker.
        settings.binding.settingsViewGameAnalysisSearchDepth.performClick();
        // The latest dialog is the one just shown by the depth click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker)).setValue(2);
        // The positive button commits the picker's value. Idling the looper lets the screen's text
        // update before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", settings.binding.settingsViewGameAnalysisSearchDepthTextView.getText().toString());
        // Finishing and opening a new SettingsView proves the choices were stored, not just shown,
        // because the new activity reads them afresh.
        settings.finish();
        settings = OpenSettings(main);
        // Red selected and wood not selected shows that picking one board clears the other.
        assertTrue(settings.binding.settingsRedBoardLayout.isSelected() && !settings.binding.settingsWoodBoardLayout.isSelected());
        assertTrue(settings.binding.settingsViewShowGridNotationCheckBox.isChecked());
        assertEquals("2", settings.binding.settingsViewGameAnalysisSearchDepthTextView.getText().toString());

        ListView list = main.findViewById(R.id.gamesListView);
        // Waits until the game fetched from the server is in MainActivity's game data and the list
        // shows more than one row.
        WaitFor(() -> MainActivity.GetGameFromAllGames(id) != null && list.getAdapter().getCount() > 1);
        // Rows are checked by type because the list also holds items that are not Game. A null
        // view with position i and id i still runs the list's item click listener.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Game && ((Game) item).ID == id) list.performItemClick(null, i, i);
        }
        GameView game = NextStartedActivity(main, GameView.class);
        // Both settings reach the game screen: the board image comes from the red drawable, and
        // grid notation shows rank labels counting down from 8.
        assertEquals(R.drawable.boardred, shadowOf(game.binding.boardImageView.getDrawable()).getCreatedFromResId());
        assertTrue(ScreenText(game.binding.gridNotationLayout).startsWith("8\n7\n"));

        assertEquals(View.VISIBLE, game.binding.analyzeGameButton.getVisibility());
        game.binding.analyzeGameButton.performClick();
        // The depth picked in settings, 2, is what the analyzer uses.
        assertEquals(2, game.gameAnalyzer.searchDepth);
        // The analysis result arrives later, so the test waits for one position info rather than
        // checking at once.
        WaitFor(() -> game.gameAnalysisPositionInfos.size() == 1);
    }

    @Test
    public void ChangedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        LogInAs("hank", "old");
        SettingsView settings = OpenSettings(Robolectric.buildActivity(MainActivity.class).setup().get());

        ChangePasswordView view = EnterNewPassword(settings, "new", "new");
        // The activity finishes itself once the change has gone through, so this waits for that
        // before reading the results.
        WaitFor(view::isFinishing);
        // The app stores the new password as its MD5 hash, and the server now accepts only the new
        // one.
        assertEquals(MD5.hash("new"), Setting("password"));
        assertEquals("<Success />", Get("verify", "user=hank&pass=" + MD5.hash("new")));
        assertEquals("<PasswordError />", Get("verify", "user=hank&pass=" + MD5.hash("old")));
    }

    @Test
    public void MismatchedEmptyOrRejectedPasswordsAreRefused() throws Exception {
        LogInAs("ivan", "old");
        SettingsView settings = OpenSettings(Robolectric.buildActivity(MainActivity.class).setup().get());

        // A mismatch is caught locally: the error shows at once, with no wait, and the button
        // stays enabled for another try.
        ChangePasswordView view = EnterNewPassword(settings, "new", "nwe");
        assertEquals(View.VISIBLE, view.binding.errorfeedback.getVisibility());
        assertEquals("Oops, your desired password needs to be identically entered twice.", view.binding.errorfeedback.getText().toString());
        assertTrue(view.binding.changePasswordButton.isEnabled());

        view.binding.password.setText("");
        view.binding.passwordagain.setText("");
        view.binding.changePasswordButton.performClick();
        assertEquals("Oops, your password can not be empty.", view.binding.errorfeedback.getText().toString());
        // Neither refused attempt reached the server, since the old password still verifies.
        assertEquals("<Success />", Get("verify", "user=ivan&pass=" + MD5.hash("old")));

        // changed on another device: the server refuses the stored password
        Get("changepassword", "user=ivan&pass=" + MD5.hash("old") + "&newpass=" + MD5.hash("other"));
        // The stored hash is now out of date, so this valid new password goes to the server with
        // credentials it refuses.
        view.binding.password.setText("new");
        view.binding.passwordagain.setText("new");
        view.binding.changePasswordButton.performClick();
        WaitFor(() -> view.binding.errorfeedback.getVisibility() == View.VISIBLE);
        assertEquals("Oops, your current password was not accepted.  Please log in again and try once more.", view.binding.errorfeedback.getText().toString());
        // A refused change leaves the stored password as it was.
        assertEquals(MD5.hash("old"), Setting("password"));
    }

    @Test
    public void VibrateOffLeavesPushNotificationsSilent() throws Exception {
        LogInAs("lena", "pw");
        SettingsView settings = OpenSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Vibration is on for a fresh login, so this click turns it off.
        assertTrue(settings.binding.settingsViewVibrateCheckBox.isChecked());
        settings.binding.settingsViewVibrateCheckBox.performClick();

        // Delivers a push message straight to the listener service. The assertions below expect
        // the text after '@' as the notification's content and the notification posted with id 1.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(Map.of("message", "1@opp moved e4")));
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("opp moved e4", shadowOf(notification).getContentText().toString());
        // Robolectric's vibrator reports 0 ms when no vibration was requested, so the notification
        // was posted without vibrating.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void ContactAndNotificationSettingsOpenFromSettings() throws Exception {
        LogInAs("kate", "pw");
        SettingsView settings = OpenSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Robolectric records the system settings intent rather than opening anything. The package
        // extra names this app so the settings page opens on its entry.
        settings.binding.settingsChangeNotificationSettingsButton.performClick();
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals("com.SolriLor", system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        settings.binding.settingsContactButton.performClick();
        ContactView contact = NextStartedActivity(settings, ContactView.class);
        // The decor view covers the whole window, so the version text is found wherever
        // ContactView places it.
        assertTrue(ScreenText(contact.getWindow().getDecorView()).contains("(SolriLor version 1.0)"));
        contact.findViewById(R.id.contactSendEmail).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        // The mail is a send intent whose body carries the app version and the logged-in user
        // name.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@boardgames.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("v1.0 username: kate"));
    }

    @Test
    public void DeletedAccountCanNoLongerLogInAndLeavesNoGamesBehind() throws Exception {
        Get("createaccount", "user=jim&pass=x");
        LogInAs("jane", "pw");
        // The logged-in player is white with no ply played, so the game starts on that player's
        // turn and should appear among your-move games.
        Get("creategame", "player=jane&opponent=jim&playerIsWhite=true&isRanked=false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RunStartedServices();
        // Deletion is only meaningful once the app actually holds a game from the server.
        WaitFor(() -> MainActivity.GetAllYourMoveGames().size() == 1);
        SettingsView settings = OpenSettings(main);

        settings.binding.settingsDeleteAccountButton.performClick();
        // The delete button asks for confirmation first, and its positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The settings screen finishes after deletion, and the stored user name is then empty.
        WaitFor(settings::isFinishing);
        assertEquals("", Setting("username"));
        // After deletion the app sends the user to the login screen.
        LoginScreen login = NextStartedActivity(settings, LoginScreen.class);

        // Tries to log in again with the deleted account's name and password.
        login.findViewById(R.id.alreadyAccount).performClick();
        ((EditText) login.findViewById(R.id.username)).setText("jane");
        ((EditText) login.findViewById(R.id.password)).setText("pw");
        login.findViewById(R.id.enterButton).performClick();
        TextView error = login.findViewById(R.id.errorfeedback);
        WaitFor(() -> error.getVisibility() == View.VISIBLE);
        // The server no longer knows the name, so the login fails with the not-registered message
        // and no login is stored.
        assertTrue(error.getText().toString().startsWith("Sorry, that username has not yet been registered."));
        assertEquals("", Setting("username"));

        // A new account on the same phone starts with no games.
        LogInAs("joan", "pw");
        // GetAllYourMoveGames is static, so this checks that a new login on the same app does not
        // inherit the deleted account's games.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.GetAllYourMoveGames().isEmpty());
    }
}
