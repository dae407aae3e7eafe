package com.SolriLor;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

// The host's part for the README's start command (run by name: -Dtest=AppStart): starts the launcher
// activity against the game server stand-in, prints its screen, creates an account on the login
// screen as a player would, and prints the screen that follows.
public class AppStart extends ServerTestBase {

    @Test
    public void Start() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginScreen login = NextStartedActivity(launcher, LoginScreen.class);
        System.out.println("=== " + login.getClass().getSimpleName() + " ===\n" + ScreenText(login.getWindow().getDecorView()));

        ((EditText) login.findViewById(R.id.username)).setText("player");
        ((EditText) login.findViewById(R.id.password)).setText("password");
        ((EditText) login.findViewById(R.id.passwordagain)).setText("password");
        login.findViewById(R.id.enterButton).performClick();
        // The next activity is read only after login is finishing.
        WaitFor(login::isFinishing);

        MainActivity main = NextStartedActivity(login, MainActivity.class);
        // Services started so far are run here by hand, so loading can complete.
        RunStartedServices();
        // The screen is printed only once the loading view is hidden.
        WaitFor(() -> main.binding.loadingProgressView.getVisibility() != android.view.View.VISIBLE);
        System.out.println("=== " + main.getClass().getSimpleName() + " ===\n" + ScreenText(main.getWindow().getDecorView()));
    }
}
