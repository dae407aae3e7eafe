/*
 * Tests the leaderboard and statistics screens against games played directly through the server,
 * including a server that cannot be reached and the older StatsView and LeaderboardView
 * activities. PlayTwoGames gives the logged-in player one ranked win as white and one unranked
 * loss as black. OpenTab syncs those games into MainActivity before selecting a bottom tab.
 * StatsPage reaches each page of the stats pager by tapping its tab, and the checks read record
 * counts, list rows and the drawn rating graph. HoldBackgroundTasks and RunHeldBackgroundTasks are
 * used as a pair to keep the app's background loads waiting while pages are switched.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeaderboardStatsTest extends ServerTestBase {

    private static void Ply(String user, String pass, String gameId, int ply, String move) throws Exception {
        // Every submitted ply is asserted to get <Success />, so a refused move fails the setup at
        // once rather than in some later assert.
        assertEquals("<Success />", Get("submitmove", "user=" + user + "&pass=" + pass + "&gameID=" + gameId + "&ply=" + ply + "&m=" + move));
    }

    // The logged-in player beats opponent in a ranked game as white (opponent resigns after 1. e4),
    // then loses an unranked one as black (1. e4 f6 2. d4 g5 3. Qh5#).
    private static void PlayTwoGames(String player, String opponent) throws Exception {
        LogInAs(player, "pw");
        // The logged-in player's server requests use the MD5 hash of the password, while the
        // opponent's account was created with the plain x.
        String pass = MD5.hash("pw");
        Get("createaccount", "user=" + opponent + "&pass=x");
        // The digits of the reply are the new game's ID.
        String won = Get("creategame", "player=" + player + "&opponent=" + opponent + "&playerIsWhite=true&isRanked=true").replaceAll("\\D", "");
        Ply(player, pass, won, 0, "p,1,4,3,4");
        // The opponent resigns at ply 1, after white's e4 (p,1,4,3,4), so the ranked game is a win
        // for the player.
        Ply(opponent, "x", won, 1, "p,0,0,0,0&resign=1");
        String lost = Get("creategame", "player=" + player + "&opponent=" + opponent + "&playerIsWhite=false&isRanked=false").replaceAll("\\D", "");
        Ply(opponent, "x", lost, 0, "p,1,4,3,4");
        Ply(player, pass, lost, 1, "p,6,5,5,5");
        Ply(opponent, "x", lost, 2, "p,1,3,3,3");
        Ply(player, pass, lost, 3, "p,6,6,4,6");
        // The last ply moves the queen from d1 to h5 (row 0 column 3 to row 4 column 7) and is
        // flagged checkmate=1, ending the game as the player's loss.
        Ply(opponent, "x", lost, 4, "q,0,3,4,7&checkmate=1");
    }

    // MainActivity, synced, with the given bottom navigation tab selected as a tap would.
    private static MainActivity OpenTab(int tab, int finishedGames) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RunStartedServices();
        // finishedGames is how many finished games the sync must bring, and waiting for that count
        // keeps the pages from showing a partial sync.
        WaitFor(() -> MainActivity.GetAllFinishedGames().size() == finishedGames);
        main.binding.navView.setSelectedItemId(tab);
        // Idling the main looper runs the fragment transaction that the tab change posts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // The stats page at position, chosen by tapping its tab.
    private static View StatsPage(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.stats_tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The stats fragment is the nav host's primary navigation fragment. Its view pager keeps
        // each page under the FragmentPagerAdapter tag android:switcher:<pager id>:<position>.
        Fragment stats = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager().getPrimaryNavigationFragment();
        return stats.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.stats_view_pager + ":" + position).getView();
    }

    // Holds the app's background tasks (AsyncTask.execute runs them one at a time) until released.
    private static CountDownLatch HoldBackgroundTasks() {
        CountDownLatch release = new CountDownLatch(1);
        // This blocking task occupies the executor, so any task queued after it waits until
        // release is counted down.
        AsyncTask.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return release;
    }

    // Lets the held tasks finish and their results reach the screen.
    private static void RunHeldBackgroundTasks(CountDownLatch release) throws Exception {
        release.countDown();
        CountDownLatch done = new CountDownLatch(1);
        // A marker task queued behind the held ones can only run once they are done, so waiting up
        // to 30 seconds for it shows that all the held tasks have finished.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // The held tasks' results are posted to the main thread, and idling the looper delivers
        // them to the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The first row of the page's move list, as shown.
    private static String FirstMove(View page, int list) {
        ListView moves = page.findViewById(list);
        // Builds the first row's view directly from the adapter, so it works whether or not the
        // list has laid out its children.
        return ScreenText(moves.getAdapter().getView(0, null, moves));
    }

    private static String Text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // Wins, draws and losses as the page shows them.
    private static String Record(View page, int wins, int draws, int losses) {
        return Text(page, wins) + "-" + Text(page, draws) + "-" + Text(page, losses);
    }

    // The position of the listed game in which the player is (not) white.
    private static int Row(ListView list, boolean playerIsWhite) {
        // Meant for a list of two games: returns 0 when the first game matches the wanted colour
        // and 1 otherwise.
        return ((Game) list.getItemAtPosition(0)).PlayerIsWhite == playerIsWhite ? 0 : 1;
    }

    // Other tests' players share the server (1216, 1200 or 1184 too); ties are listed by name.
    @Test
    public void LeaderboardListsPlayersByRatingAndMarksYourOwnRow() throws Exception {
        LogInAs("ann", "pw");
        Get("createaccount", "user=ben&pass=x");
        Get("createaccount", "user=zed&pass=x");
        // Ben opens a random game and plays e4, and zed's random request joins it before zed
        // resigns. Ben ends on 1216 and zed on 1184, while ann, with no games, stays at 1200.
        String id = Get("createrandomopponentgame", "user=ben").replaceAll("\\D", "");
        Ply("ben", "x", id, 0, "p,1,4,3,4");
        Get("createrandomopponentgame", "user=zed");
        Ply("zed", "x", id, 1, "p,0,0,0,0&resign=1");

        MainActivity main = OpenTab(R.id.navigation_leaderboard, 0);
        ListView list = main.findViewById(R.id.leaderboardListView);
        WaitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.leaderboardLoadingView).getVisibility());
        // previousRating starts at the largest int, so the first row always passes the order
        // check.
        int last = list.getAdapter().getCount() - 1, previousRating = Integer.MAX_VALUE;
        for (int i = 0; i <= last; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // cells[3] holds the wins, draws and losses joined by dashes.
            String[] cells = ScreenText(row).split("\n"); // rank, name, rating, W-D-L
            assertEquals(String.valueOf(i + 1), cells[0]);
            assertTrue(Integer.parseInt(cells[2]) <= previousRating);
            previousRating = Integer.parseInt(cells[2]);
            boolean own = cells[1].equals("ann");
            // Only the logged-in player's row shows the highlight.
            assertEquals(own ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.leaderboardrowHighlightedUsername).getVisibility());
            if (own) assertEquals("1200 0-0-0", cells[2] + " " + cells[3]);
            // Ben must come first among the 1216 players, and zed last among the 1184 players.
            if (i == 0) assertEquals("ben 1216 1-0-0", cells[1] + " " + cells[2] + " " + cells[3]);
            if (i == last) assertEquals("zed 1184 0-0-1", cells[1] + " " + cells[2] + " " + cells[3]);
        }
    }

    @Test
    public void LeaderboardSaysSoWhenTheServerCannotBeReached() throws Exception {
        LogInAs("gil", "pw");
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket when the try ends leaves
        // nothing listening there, so requests through that port fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            MainActivity main = OpenTab(R.id.navigation_leaderboard, 0);
            TextView loading = main.findViewById(R.id.leaderboardViewLoadingTextView);
            // The loading text must switch to the internet error message, with the spinner hidden.
            WaitFor(() -> loading.getText().toString().equals(main.getString(R.string.InternetErrorFailedToLoad)));
            assertEquals(View.INVISIBLE, main.findViewById(R.id.leaderboardViewProgress).getVisibility());
        } finally {
            // Points the proxy back at the test server for later tests.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
    }

    @Test
    public void StatsPagesCountTheFinishedGames() throws Exception {
        PlayTwoGames("dan", "eve");
        MainActivity main = OpenTab(R.id.navigation_stats, 2);

        View all = StatsPage(main, 0);
        assertEquals("dan", Text(all, R.id.statsAllUsername));
        // Dan has one win and one loss, and no draws.
        assertEquals("1-0-1", Record(all, R.id.statsAllWinsTextView, R.id.statsAllDrawsTextView, R.id.statsAllLossesTextView));
        ListView allList = all.findViewById(R.id.statsAllListView);
        assertEquals(2, allList.getAdapter().getCount());

        View rated = StatsPage(main, 1);
        assertEquals("1-0-0", Record(rated, R.id.statsRatedWinsTextView, R.id.statsRatedDrawsTextView, R.id.statsRatedLossesTextView));
        // The ranked win raises dan's rating to 1216, and only the ranked game is listed on the
        // rated page.
        assertEquals("1216", Text(rated, R.id.statsRatedRatingTextView));
        ListView ratedList = rated.findViewById(R.id.statsRatedListView);
        assertEquals(1, ratedList.getAdapter().getCount());
        String ratedRow = ScreenText(ratedList.getAdapter().getView(0, null, ratedList));
        assertTrue(ratedRow, ratedRow.endsWith("eve\n1216\nWin\n"));
        // The graph's rating axis spans the rated games' ratings by 50 either side; the newest rating is labelled.
        StatsViewGraphView graph = rated.findViewById(R.id.rated_stats_graph);
        Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) labels.append(drawn.getDrawnTextEvent(i).text).append(' ');
        // For the single rating 1216 the labels run from 1166 to 1266 in four steps of 25, and the
        // newest rating 1216 is drawn once more at the end.
        assertEquals("1166 1191 1216 1241 1266 1216 ", labels.toString());

        View computer = StatsPage(main, 2);
        // No computer games were played.
        assertEquals("0-0-0", Record(computer, R.id.statsComputerWinsTextView, R.id.statsComputerDrawsTextView, R.id.statsComputerLossesTextView));

        View white = StatsPage(main, 3);
        assertEquals("1-0-0", Record(white, R.id.statsWinsTextView, R.id.statsDrawsTextView, R.id.statsLossesTextView));
        ListView whiteMoves = white.findViewById(R.id.moveHistoryListView);
        WaitFor(() -> whiteMoves.getAdapter().getCount() == 1);
        String whiteMove = ScreenText(whiteMoves.getAdapter().getView(0, null, whiteMoves));
        // The row starts with the move and then its count in brackets, here one game.
        assertTrue(whiteMove, whiteMove.startsWith("1. e4\n(1)\n"));

        View black = StatsPage(main, 4);
        assertEquals("0-0-1", Record(black, R.id.statsWinsTextView, R.id.statsDrawsTextView, R.id.statsLossesTextView));
        ListView blackMoves = black.findViewById(R.id.moveHistoryAsBlackListView);
        WaitFor(() -> blackMoves.getAdapter().getCount() == 1);
        // Clicking the 1. e4 row fills the swap list with black's replies to that move, here 1...
        // f6.
        blackMoves.performItemClick(null, 0, 0);
        ListView blackReplies = black.findViewById(R.id.moveHistoryAsBlackListViewSwap);
        WaitFor(() -> blackReplies.getAdapter().getCount() == 1);
        String blackReply = ScreenText(blackReplies.getAdapter().getView(0, null, blackReplies));
        assertTrue(blackReply, blackReply.startsWith("1... f6\n(1)\n"));
    }

    // The As White and As Black pages are left and shown again while their first load still runs: each game counts once.
    @Test
    public void StatsMovePagesShownAgainWhileLoadingCountEachGameOnce() throws Exception {
        PlayTwoGames("max", "ned");
        MainActivity main = OpenTab(R.id.navigation_stats, 2);
        // The order black, all, white, black makes the black page start loading, be left and be
        // shown again while every load is still held.
        CountDownLatch release = HoldBackgroundTasks();
        StatsPage(main, 4);
        StatsPage(main, 0);
        View white = StatsPage(main, 3);
        View black = StatsPage(main, 4);
        RunHeldBackgroundTasks(release);
        String whiteMove = FirstMove(white, R.id.moveHistoryListView), blackMove = FirstMove(black, R.id.moveHistoryAsBlackListView);
        assertTrue(whiteMove, whiteMove.startsWith("1. e4\n(1)\n"));
        // A count of (1) on both pages shows that each game was counted once, however many times
        // its page was shown.
        assertTrue(blackMove, blackMove.startsWith("1. e4\n(1)\n"));
    }

    // The player leaves the stats tab before the As White and As Black pages have loaded.
    @Test
    public void StatsMovePagesLeftWhileLoadingDoNotCrash() throws Exception {
        PlayTwoGames("oli", "pat");
        MainActivity main = OpenTab(R.id.navigation_stats, 2);
        CountDownLatch release = HoldBackgroundTasks();
        StatsPage(main, 4);
        // Leaving the stats tab while its loads are held makes them finish after the pages are
        // gone. The test passes if nothing throws and the games tab stays selected.
        main.binding.navView.setSelectedItemId(R.id.navigation_games);
        shadowOf(Looper.getMainLooper()).idle();
        RunHeldBackgroundTasks(release);
        assertEquals(R.id.navigation_games, main.binding.navView.getSelectedItemId());
    }

    @Test
    public void HeadToHeadShowsTheRecordAndGamesAgainstTheOpponent() throws Exception {
        PlayTwoGames("fay", "gus");
        MainActivity main = OpenTab(R.id.navigation_stats, 2);
        ListView games = StatsPage(main, 0).findViewById(R.id.statsAllListView);
        // Picks the won game, the one where the player was white.
        int won = Row(games, true);
        games.performItemClick(games.getChildAt(won), won, 0);
        GameView gv = NextStartedActivity(main, GameView.class);
        // A finished game opens with its finished-game options, which lead to the head-to-head
        // screen.
        assertEquals(View.VISIBLE, gv.binding.finishedGameOptionsView.getVisibility());
        gv.binding.finishedGameOptionsHeadToHeadStatsButton.performClick();
        HeadToHeadView h2h = NextStartedActivity(gv, HeadToHeadView.class);
        View screen = h2h.getWindow().getDecorView();

        // The opponent's name is shown in upper case after vs.
        assertEquals("vs GUS", Text(screen, R.id.headToHeadOpponentNameTextView));
        TextView opponent = h2h.findViewById(R.id.headToHeadOpponentRankTextView);
        WaitFor(() -> opponent.getText().length() > 0);
        // The opponent's rating and record arrive in a later load, hence the wait: 1184 after
        // losing the ranked game.
        assertEquals("(rating: 1184   record: 0-0-1)", opponent.getText().toString());
        // Opened at the won game's last position, on the As White tab.
        assertEquals(0, h2h.tabLayout.getSelectedTabPosition());
        assertEquals("1-0-0", Record(screen, R.id.headToHeadWinsTextView, R.id.headToHeadDrawsTextView, R.id.headToHeadLossesTextView));
        // The won game ended by resignation, so the indicator reads Resigned.
        assertEquals("Resigned", Text(screen, R.id.checkIndicatorTextView));
        // Stepping back with the decrement button leaves one row, 1. e4, in the swap move list.
        h2h.findViewById(R.id.decrementButton).performClick();
        ListView moves = h2h.findViewById(R.id.headToHeadMoveHistoryListViewSwap);
        assertEquals(1, moves.getAdapter().getCount());
        String move = ScreenText(moves.getAdapter().getView(0, null, moves));
        assertTrue(move, move.startsWith("1. e4\n(1)\n"));

        h2h.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab counts both games, the win and the loss.
        assertEquals("1-0-1", Record(screen, R.id.headToHeadWinsTextView, R.id.headToHeadDrawsTextView, R.id.headToHeadLossesTextView));
        ListView list = h2h.findViewById(R.id.headtoheadListView);
        assertEquals(2, list.getAdapter().getCount());
        int lost = Row(list, false);
        // Each row ends with its result: Loss for the game played as black and Win for the other.
        assertTrue(ScreenText(list.getChildAt(lost)).endsWith("Loss\n") && ScreenText(list.getChildAt(1 - lost)).endsWith("Win\n"));
        list.performItemClick(list.getChildAt(lost), lost, lost);
        // Choosing the lost game jumps to its last position, which is marked as checkmate.
        assertEquals("3 of 3", Text(screen, R.id.moveCountTextView));
        assertEquals("Checkmate!", Text(screen, R.id.checkIndicatorTextView));
        h2h.findViewById(R.id.decrementButton).performClick();
        assertEquals("2 of 3", Text(screen, R.id.moveCountTextView));
        // One step back puts the white queen back on d1, which undoes Qh5#.
        assertEquals(PieceType.Queen, h2h.mainBoard.piecePositions[3][0].Type);
    }

    // An agreed draw, a refused challenge and a game in progress against one opponent: the refused one is no draw.
    @Test
    public void HeadToHeadLeavesRefusedChallengesOut() throws Exception {
        LogInAs("hal", "pw");
        String pass = MD5.hash("pw");
        Get("createaccount", "user=ida&pass=x");
        // Hal plays e4, ida offers a draw and hal accepts it. The second game is rejected by ida
        // before any move, and the third game is left with no moves.
        String drawn = Get("creategame", "player=hal&opponent=ida&playerIsWhite=true&isRanked=false").replaceAll("\\D", "");
        Ply("hal", pass, drawn, 0, "p,1,4,3,4");
        Ply("ida", "x", drawn, 1, "p,0,0,0,0&offerDraw=1");
        Ply("hal", pass, drawn, 2, "p,0,0,0,0&drawAccepted=1");
        String refused = Get("creategame", "player=hal&opponent=ida&playerIsWhite=true&isRanked=false").replaceAll("\\D", "");
        assertEquals("<Success />", Get("rejectgame", "user=ida&pass=x&gameID=" + refused));
        Get("creategame", "player=hal&opponent=ida&playerIsWhite=true&isRanked=false");

        MainActivity main = OpenTab(R.id.navigation_stats, 2);
        ListView games = StatsPage(main, 0).findViewById(R.id.statsAllListView);
        games.performItemClick(games.getChildAt(0), 0, 0);
        GameView gv = NextStartedActivity(main, GameView.class);
        gv.binding.finishedGameOptionsHeadToHeadStatsButton.performClick();
        HeadToHeadView h2h = NextStartedActivity(gv, HeadToHeadView.class);
        h2h.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = h2h.getWindow().getDecorView();
        // Only the agreed draw counts, so there are no wins or losses.
        assertEquals("0-1-0", Record(screen, R.id.headToHeadWinsTextView, R.id.headToHeadDrawsTextView, R.id.headToHeadLossesTextView));
        ListView list = h2h.findViewById(R.id.headtoheadListView);
        assertEquals(2, list.getAdapter().getCount());
        String results = Text(list.getChildAt(0), R.id.headtoheadrowResult) + Text(list.getChildAt(1), R.id.headtoheadrowResult);
        // The game still in progress shows ? as its result, and the two rows may come in either
        // order, so both orders are accepted.
        assertTrue(results, results.equals("Draw?") || results.equals("?Draw"));
    }

    // The older StatsView, started by its intent, lists the synced rated game (not the unrated one),
    // past a stored game file that cannot be read.
    @Test
    public void StatsViewListsTheFinishedRatedGame() throws Exception {
        PlayTwoGames("kim", "lou");
        Robolectric.buildActivity(MainActivity.class).setup();
        RunStartedServices();
        // Waiting for the fullsynccompleted setting makes sure the synced games are stored before
        // StatsView reads them.
        WaitFor(() -> Setting("fullsynccompleted").equals("1"));
        // A file that cannot be read, with the same game prefix as the stored games, sits among
        // them, and the list must still load around it.
        try (FileOutputStream broken = RuntimeEnvironment.getApplication().openFileOutput("gamebroken", 0)) {
            broken.write("broken\n".getBytes());
        }
        StatsView stats = Robolectric.buildActivity(StatsView.class, new Intent(RuntimeEnvironment.getApplication(), StatsView.class)).setup().get();
        ListView list = stats.findViewById(R.id.statsListView);
        WaitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        String row = ScreenText(list.getAdapter().getView(0, null, list));
        // The row ends with the opponent, the result and the rating after the game.
        assertTrue(row, row.endsWith("\nlou\nWin\n1216\n"));
    }

    // The older LeaderboardView, started by its intent, lists the server's leaderboard: rank, name, rating, W-D-L.
    @Test
    public void LeaderboardViewListsTheServersLeaderboard() throws Exception {
        Get("createaccount", "user=jon&pass=x");
        LeaderboardView view = Robolectric.buildActivity(LeaderboardView.class, new Intent(RuntimeEnvironment.getApplication(), LeaderboardView.class)).setup().get();
        ListView list = view.findViewById(R.id.leaderboardListView);
        WaitFor(() -> list.getAdapter().getCount() > 0);
        // The regex reads each user element in feed order, with groups for name, rating, wins,
        // losses and draws.
        Matcher user = Pattern.compile("<user n='(\\w+)' r='(\\d+)' w='(\\d+)' l='(\\d+)' d='(\\d+)'/>").matcher(Get("leaderboard", ""));
        StringBuilder expected = new StringBuilder(), shown = new StringBuilder();
        // The expected rows put draws before losses (group 5, then group 4), because the screen
        // shows wins, draws and losses in that order.
        for (int rank = 1; user.find(); rank++) expected.append(rank + "\n" + user.group(1) + "\n" + user.group(2) + "\n" + user.group(3) + "-" + user.group(5) + "-" + user.group(4) + "\n");
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.append(ScreenText(list.getAdapter().getView(i, null, list)));
        assertEquals(expected.toString(), shown.toString());
    }
}
