/*
 * Covers each way of starting a game from the create-game screen. These are a username search, a
 * friends list built from finished games, a random opponent, an email invite to a phone contact, a
 * hand-off game and a game against the computer. Tests set up accounts and games directly through
 * the test server's endpoints with Get, drive the app's screens, then read the result back from
 * the app's static game lists and from the server feed. OpenedGame turns the GameView intent an
 * activity started into the Game it refers to, so most tests end by checking that game's players
 * and flags.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class CreateNewGameTest extends ServerTestBase {

    // The games list's start-game row, clicked.
    private static CreateNewGameView OpenCreateNewGame() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.gamesListView);
        WaitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.game_row_start_game_button).performClick();
        return NextStartedActivity(main, CreateNewGameView.class);
    }

    // The game the activity opened in GameView.
    private static Game OpenedGame(Activity from) throws Exception {
        // Game creation can finish on a background thread, so this waits until some activity has
        // been started before reading it.
        WaitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GameView.class.getName(), intent.getComponent().getClassName());
        // The intent carries only the game's ID, read as 0 when the extra is missing, and the Game
        // object is looked up in MainActivity's list of all games.
        return MainActivity.GetGameFromAllGames(intent.getIntExtra("com.SolriLor.Game", 0));
    }

    private static CreateNewUsernameGameView OpenUsernameGame() throws Exception {
        CreateNewGameView create = OpenCreateNewGame();
        create.findViewById(R.id.createUsernameGameButton).performClick();
        return NextStartedActivity(create, CreateNewUsernameGameView.class);
    }

    /**
     * Types the name, starts the search and waits for the progress bar to go away, then returns
     * all the text on the screen so callers can look for the feedback message.
     */
    private static String Search(CreateNewUsernameGameView view, String name) throws Exception {
        ((EditText) view.findViewById(R.id.enteredUsernameEditText)).setText(name);
        view.findViewById(R.id.usernameSearchButton).performClick();
        View progress = view.findViewById(R.id.findUsernameProgressBar);
        WaitFor(() -> progress.getVisibility() == View.GONE);
        return ScreenText(view.getWindow().getDecorView());
    }

    @Test
    public void UsernameGameIsCreatedForBothPlayers() throws Exception {
        Get("createaccount", "user=gina&pass=x");
        LogInAs("hank", "pw");
        CreateNewUsernameGameView view = OpenUsernameGame();
        // The search is typed with a capital G, but the found button shows the account name gina
        // as stored.
        Search(view, "Gina");
        TextView found = view.findViewById(R.id.foundUsernameButton);
        assertEquals("gina", found.getText().toString());
        found.performClick();

        Game game = OpenedGame(view);
        // The player who searched becomes white, and a game made by username is unranked.
        assertEquals("hank gina false", game.WhitePlayer + " " + game.BlackPlayer + " " + game.IsRanked);
        assertTrue(Get("getusergames", "user=gina&pass=x").contains("<Game id='" + game.ID + "' playerwhite='hank' playerblack='gina'"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After MainActivity restarts, the new game is listed first among the games where it is
        // the player's move.
        assertEquals(game.ID, MainActivity.GetAllYourMoveGames().get(0).ID);
        assertTrue(ScreenText(main.binding.getRoot()).contains(main.getString(R.string.MakeYourFirstMoveEllipsis)));
    }

    @Test
    public void OpponentOfAFinishedFriendlyGameIsOfferedAsAFriend() throws Exception {
        Get("createaccount", "user=ivy&pass=x");
        LogInAs("jack", "pw");
        // creategame replies with text that holds the new ID, and removing every non-digit leaves
        // just the ID.
        String id = Get("creategame", "player=ivy&opponent=jack&playerIsWhite=true&isRanked=false").replaceAll("\\D", "");
        // Ivy resigns at ply 0, so the game ends before any move is made and jack's synced list
        // gets one finished game.
        Get("submitmove", "user=ivy&pass=x&gameID=" + id + "&ply=0&m=p,0,0,0,0&resign=1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the services MainActivity started, so that the finished game reaches the app's
        // lists.
        RunStartedServices();
        WaitFor(() -> MainActivity.GetAllFinishedGames().size() == 1);

        MainActivity.FriendsUsernamesList = null; // the app starts again in a new process
        CreateNewUsernameGameView view = OpenUsernameGame();
        ListView friends = view.findViewById(R.id.friendsUsernamesListView);
        assertEquals(View.VISIBLE, friends.getVisibility());
        WaitFor(() -> friends.getChildCount() > 0);
        // The rebuilt friends list offers the finished game's opponent, and clicking the entry
        // puts that name on the found-username button.
        assertEquals("ivy", ((TextView) friends.getChildAt(0).findViewById(R.id.usernametext)).getText().toString());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        assertEquals("ivy", ((TextView) view.findViewById(R.id.foundUsernameButton)).getText().toString());
    }

    @Test
    public void EmptyAndUnknownUsernamesAreRefused() throws Exception {
        LogInAs("kate", "pw");
        CreateNewUsernameGameView view = OpenUsernameGame();
        // Each Search call waits for its reply before the next one starts, so the two feedback
        // messages are checked one after the other on the same screen.
        assertTrue(Search(view, "").contains("Oops, you need to first enter a username."));
        assertTrue(Search(view, "nobody").contains("The username you have entered could not be found."));
        assertEquals(View.GONE, view.findViewById(R.id.foundUsernameButton).getVisibility());

        // any other reply, here from another server on the way, lets the player search again
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", x -> { x.sendResponseHeaders(200, 9); x.getResponseBody().write("<Error />".getBytes()); x.close(); });
        other.start();
        // The app's requests go through http.proxyPort, so pointing it at the other server makes
        // the search get that reply. The finally block points it back at the test server so later
        // tests still reach it.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            assertTrue(Search(view, "luke").contains("Oops, The server seems to be down."));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            other.stop(0);
        }
        // After the failed search, the search button is enabled again.
        assertTrue(view.findViewById(R.id.usernameSearchButton).isEnabled());
    }

    @Test
    public void RandomOpponentGamePairsTwoPlayers() throws Exception {
        Get("createaccount", "user=liam&pass=x");
        // Liam opens a random game that waits for an opponent, plays e4 in it and sends a message,
        // so whoever joins should receive both the move and the message.
        String id = Get("createrandomopponentgame", "user=liam").replaceAll("\\D", "");
        Get("submitmove", "user=liam&pass=x&gameID=" + id + "&ply=0&m=p,1,4,3,4");
        Get("submitmessage", "user=liam&pass=x&gameID=" + id + "&message=hello");
        LogInAs("mona", "pw");
        CreateNewGameView create = OpenCreateNewGame();
        create.findViewById(R.id.createRandomOpponentGameButton).performClick();
        create.findViewById(R.id.createRandomGameConfirmationButton).performClick();

        Game game = OpenedGame(create);
        // Mona is paired into liam's waiting game rather than given a new one. It has the same ID,
        // liam as white, mona as black, ranked, one move played, and it is now mona's turn.
        assertEquals(id, String.valueOf(game.ID));
        assertEquals("liam mona true 1", game.WhitePlayer + " " + game.BlackPlayer + " " + game.IsRanked + " " + game.AllMoves.size());
        assertEquals("hello", game.Messages.get(0).Text);
        assertTrue(game.IsPlayersMove());
        assertTrue(Get("getusergames", "user=liam&pass=x").contains("playerwhite='liam' playerblack='mona'"));
    }

    @Test
    public void AtMostThreeUnansweredRandomGames() throws Exception {
        LogInAs("nina", "pw");
        Get("createrandomopponentgame", "user=nina");
        Get("createrandomopponentgame", "user=nina");
        Robolectric.buildActivity(MainActivity.class).setup();
        RunStartedServices();
        // The two random games made through the server must be synced before the create screen
        // opens, so that the app knows of two unanswered ones.
        WaitFor(() -> MainActivity.GetUnansweredRandomGamesCount() == 2);

        CreateNewGameView create = OpenCreateNewGame();
        View confirm = create.findViewById(R.id.createRandomGameConfirmationButton);
        TextView instructions = create.findViewById(R.id.createRandomGameInstructions);
        create.findViewById(R.id.createRandomOpponentGameButton).performClick();
        // While fewer than three random games are unanswered, tapping the random-game button shows
        // the rated time-limit text.
        assertEquals(create.getString(R.string.RatedGameTimeLimitExplained), instructions.getText().toString());
        confirm.performClick();

        Game game = OpenedGame(create);
        assertEquals("nina true", game.WhitePlayer + " " + game.IsRanked);
        // Splitting the feed on playerblack='' gives one more piece than there are games without a
        // black player, so subtracting one counts them: two from the server plus the one just made
        // gives three.
        assertEquals(3, Get("getusergames", "user=nina&pass=" + MD5.hash("pw")).split("playerblack=''").length - 1);
        assertEquals(View.GONE, confirm.getVisibility());
        // With three unanswered games, the confirm button is hidden and the limit message replaces
        // the instructions, and a freshly opened create screen also hides the button.
        assertEquals(create.getString(R.string.LimitThreeUnansweredGamesMessage), instructions.getText().toString());
        create = OpenCreateNewGame();
        assertEquals(View.GONE, create.findViewById(R.id.createRandomGameConfirmationButton).getVisibility());
    }

    /**
     * Registered under the contacts authority, this provider answers every query with a one-column
     * cursor of email addresses. The cursor holds an address only when the first selection
     * argument is 7, the contact ID the test returns from the picker, and the other operations do
     * nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.DATA });
            if (args[0].equals("7")) c.addRow(new Object[] { "omar@mail.example" });
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void InvitingAContactEmailsThemTheUsername() throws Exception {
        // Registering the provider under ContactsContract.AUTHORITY makes the app's contact
        // lookups reach the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        LogInAs("paul", "pw");
        CreateNewGameView create = OpenCreateNewGame();
        create.findViewById(R.id.contactsButton).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // Answering the pick with a contact URI ending in 7 makes the app look up that contact's
        // email and start a send intent addressed to it.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent mail = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("omar@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The email text must end with the logged-in player's username.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("My username is: paul"));
    }

    @Test
    public void HandoffAndComputerGamesOpenInGameView() throws Exception {
        LogInAs("rita", "pw");
        CreateNewGameView create = OpenCreateNewGame();
        create.findViewById(R.id.createHandoffGameButton).performClick();
        Game handoff = OpenedGame(create);
        // A hand-off game names its two sides White and Black and is a Local game.
        assertEquals("White Black Local", handoff.WhitePlayer + " " + handoff.BlackPlayer + " " + handoff.GameType);

        create.findViewById(R.id.createComputerGameButton).performClick();
        Game computer = OpenedGame(create);
        // A computer game puts the player as white against ELO_1350.
        assertEquals("rita ELO_1350 Local", computer.WhitePlayer + " " + computer.BlackPlayer + " " + computer.GameType);
        // Both local games get negative IDs that differ from each other.
        assertTrue(computer.ID < 0 && handoff.ID < 0 && computer.ID != handoff.ID);
        Robolectric.buildActivity(MainActivity.class).setup();
        // After MainActivity restarts, both local games appear among the games where it is the
        // player's move.
        assertEquals(2, MainActivity.GetAllYourMoveGames().size());
    }
}
