/*
 * Robolectric tests of push messaging: a logged-in player's token ends up registered on the test
 * server, and an incoming message posts a notification and starts a sync that turns the game into
 * the player's move.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galvovio.MyGcmListenerService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class PushTest extends ServerTestBase {

    @Test
    public void LoggedInPlayerRegistersThePushToken() throws Exception {
        LogInAs("dave", "pw");
        Robolectric.buildActivity(MainActivity.class).setup();
        RunStartedServices();

        // The test polls the completion setting before comparing the server's channel for dave
        // with the app's token.
        WaitFor(() -> Setting("isfcmtokenregistrationcomplete").equals("1"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.GetPushChannel("dave"));
    }

    @Test
    public void PushPostsTheNotificationAndSyncsTheNewMove() throws Exception {
        Get("createaccount", "user=erin&pass=x");
        LogInAs("frank", "pw");
        // erin plays white, so the new game first lands in frank's their-move list.
        Get("creategame", "player=erin&opponent=frank&playerIsWhite=true&isRanked=false");
        Robolectric.buildActivity(MainActivity.class).setup();
        RunStartedServices();
        WaitFor(() -> MainActivity.GetAllTheirMoveGames().size() == 1);
        Game game = MainActivity.GetAllTheirMoveGames().get(0);

        Get("submitmove", "user=erin&pass=x&gameID=" + game.ID + "&ply=0&m=p,1,4,3,4");
        MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        // The listener is called directly with a built message rather than through a real
        // delivery.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "1@erin moved e4")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("erin moved e4", shadowOf(notification).getContentText().toString());
        // Once erin's move is synced, the game holds one move and moves to frank's your-move list.
        WaitFor(() -> MainActivity.GetGameFromAllGames(game.ID).AllMoves.size() == 1);
        assertEquals(1, MainActivity.GetAllYourMoveGames().size());
    }
}
