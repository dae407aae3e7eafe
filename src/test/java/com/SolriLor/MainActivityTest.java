/*
 * Robolectric tests of the app's entry path and its games list, run against the test server from
 * ServerTestBase. StartApp expects a freshly built MainActivity to finish at once and hand over to
 * LoginScreen. Enter fills and submits that screen's form, and the tests then poll until the
 * server's answer has been handled. The last two tests log in through the base class and build
 * MainActivity or SyncGames directly, checking how synced games are sorted and how sync requests
 * are counted.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ServerTestBase {

    /**
     * Returns the LoginScreen that the finishing MainActivity started, so tests can fill in its
     * form.
     */
    private LoginScreen StartApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        return NextStartedActivity(main, LoginScreen.class);
    }

    private static void Enter(LoginScreen login, String user, String password, String passwordAgain) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.passwordagain)).setText(passwordAgain);
        // The fields are filled before the click because the click submits whatever they hold at
        // that moment.
        login.findViewById(R.id.enterButton).performClick();
    }

    @Test
    public void NewUserCreatesAnAccountAndLandsOnTheGamesTab() throws Exception {
        LoginScreen login = StartApp();
        Enter(login, "Alice", "secret", "secret");
        // Account creation goes through the server, so the test polls until the login screen
        // closes.
        WaitFor(login::isFinishing);
        // Typed as "Alice" but stored as "alice", and the password is kept as its MD5 hash rather
        // than as typed.
        assertEquals("alice", Setting("username"));
        assertEquals(MD5.hash("secret"), Setting("password"));

        MainActivity main = NextStartedActivity(login, MainActivity.class);
        assertEquals(R.id.navigation_games, main.binding.navView.getSelectedItemId());
        assertTrue(ScreenText(main.binding.getRoot()).contains(main.getString(R.string.StartANewGame)));
    }

    @Test
    public void ReturningUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        // bob's account exists on the server before the app starts, with the same MD5 form of the
        // password the app stores, so this test covers logging in rather than signing up.
        Get("createaccount", "user=bob&pass=" + MD5.hash("right"));
        LoginScreen login = StartApp();
        login.findViewById(R.id.alreadyAccount).performClick();

        Enter(login, "bob", "wrong", "");
        TextView error = login.findViewById(R.id.errorfeedback);
        WaitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Oops, your password did not match your username. Please try again.", error.getText().toString());
        // A refused login stores no username; only the correct attempt below sets it.
        assertEquals("", Setting("username"));

        Enter(login, "bob", "right", "");
        WaitFor(login::isFinishing);
        assertEquals("bob", Setting("username"));
    }

    @Test
    public void SyncBringsGamesIntoTheirSections() throws Exception {
        Get("createaccount", "user=opp&pass=x");
        LogInAs("carol", "pw");
        String pass = MD5.hash("pw");
        // carol is white in one game (her move) and black in the other (white's, so their move)
        Get("creategame", "player=carol&opponent=opp&playerIsWhite=true&isRanked=false");
        Get("creategame", "player=carol&opponent=opp&playerIsWhite=false&isRanked=false");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RunStartedServices();
        ListView list = main.findViewById(R.id.gamesListView);
        // The static lists and the adapter are awaited separately before the adapter is read.
        WaitFor(() -> MainActivity.GetAllYourMoveGames().size() == 1 && MainActivity.GetAllTheirMoveGames().size() == 1);
        WaitFor(() -> list.getAdapter().getCount() > 1);

        int yourMove = -1, theirMove = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Game g = (Game) list.getAdapter().getItem(i);
            // getItem is null-checked because some entries are not games; each game records its
            // own row's view type.
            if (g != null && g.PlayerIsWhite) yourMove = list.getAdapter().getItemViewType(i);
            if (g != null && !g.PlayerIsWhite) theirMove = list.getAdapter().getItemViewType(i);
        }
        assertEquals(3, yourMove);
        assertEquals(6, theirMove);
        assertEquals(pass, Setting("password"));
    }

    /**
     * Counts every broadcast with this action that Robolectric recorded for the application since
     * the test began, so the totals below are cumulative.
     */
    private static long Sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void UpdateRequestsDuringASyncStartNoSecondOne() throws Exception {
        LogInAs("dora", "pw");
        Application app = RuntimeEnvironment.getApplication();
        SyncGames sync = Robolectric.buildService(SyncGames.class).create().get();
        app.sendBroadcast(new Intent(SyncGames.SYNCGAMES_UPDATEREQUEST));
        app.sendBroadcast(new Intent(SyncGames.SYNCGAMES_UPDATEREQUEST));
        // Waiting for a completion and for isSyncing to drop shows that the sync has run; the
        // check that follows shows the second request started none of its own.
        WaitFor(() -> Sent(SyncGames.SYNCGAMES_COMPLETED) >= 1 && !sync.isSyncing);
        assertEquals(1, Sent(SyncGames.SYNCGAMES_STARTED));

        // once that sync is done, the next request syncs again
        app.sendBroadcast(new Intent(SyncGames.SYNCGAMES_UPDATEREQUEST));
        WaitFor(() -> Sent(SyncGames.SYNCGAMES_COMPLETED) == 2);
        // The started count rises from 1 to 2, since the counter never resets.
        assertEquals(2, Sent(SyncGames.SYNCGAMES_STARTED));
    }
}
