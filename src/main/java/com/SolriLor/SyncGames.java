/*
 * Runs the game sync as an Android service: a start command or an in-app SYNCGAMES_UPDATEREQUEST
 * broadcast calls PerformUpdate, which announces the start and runs LoadGames on a background
 * thread. LoadGames reads credentials and the last fetch date from SettingsDatabase, builds a
 * request for either all games or those since that date, and hands it to GetGamesFeedParser along
 * with this service. OnCompletedGettingGames merges fetched games into MainActivity's master list
 * and storage, records stats and the new fetch date, and broadcasts which games changed. The two
 * Indicate methods broadcast failures instead, and isSyncing keeps a second sync from starting
 * while one runs.
 */
package com.SolriLor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;

public class SyncGames extends Service {

    /**
     * Volatile because PerformUpdate sets it on the calling thread while the background thread
     * clears it.
     */
    volatile boolean isSyncing = false;

    public static String ERROR_MESSAGE = "Error_Message";
    public static String SYNC_GAMEOVER_MESSAGES = "Sync_Gameover_Messages";
    public static String SYNC_GAMESWITHCHANGEDCHATS = "Sync_changedchats";
    public static String SYNC_GAMESWITHCHANGEDMOVES = "Sync_changedmoves";

    /**
     * Broadcast actions sent by the service; the service itself listens only for
     * SYNCGAMES_UPDATEREQUEST.
     */
    public static final String SYNCGAMES_ERROR = "SolriLorBase.custom.intent.SYNCGAMES_ERROR";
    public static final String SYNCGAMES_STARTED = "SolriLorBase.custom.intent.SYNCGAMES_STARTED";
    public static final String SYNCGAMES_STARTEDALL = "SolriLorBase.custom.intent.SYNCGAMES_STARTEDALL";
    public static final String SYNCGAMES_COMPLETED = "SolriLorBase.custom.intent.SYNCGAMES_COMPLETED";
    public static final String SYNCGAMES_UPDATEREQUEST = "SolriLorBase.custom.intent.SYNCGAMES_UPDATEREQUEST";

    public static String ERROR_NETWORK = "Error_NETWORK";
    public static String ERROR_PARSING = "Error_Parsing";

    /**
     * Filled by String.format with user, password and a cache value; LoadGames appends either the
     * date parameters or the full-sync parameter.
     */
    static String GetUsersGamesRestFormat = "http://www.chess-server.example/chessbymail/methods/getusergames.php?user=%s&pass=%s&cache=%s";

    @Override
    public void onCreate() {
        super.onCreate();

        isSyncing = false;

        final BroadcastReceiver receiver = syncGamesReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(SYNCGAMES_UPDATEREQUEST);
        // Registered as not exported, so broadcasts from other apps cannot trigger a sync.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the service.
        unregisterReceiver(syncGamesReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver syncGamesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SYNCGAMES_UPDATEREQUEST))
                PerformUpdate();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as when the system restarts the service, returns without syncing.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);

        PerformUpdate();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns at once if a sync is already running, so requests made while one is in flight are
     * dropped rather than queued.
     */
    private void PerformUpdate() {
        if (isSyncing)
            return;

        isSyncing = true;

        Intent i = new Intent();
        i.setAction(SYNCGAMES_STARTED);
        sendBroadcast(i);

        loadGamesRunnable = () -> {
            try {
                LoadGames();
            } finally {
                // Cleared in finally so that an exception thrown in LoadGames, such as a failed
                // parseInt, does not leave the flag set and block every later sync.
                isSyncing = false;
            }
        };

        // Network work runs off the thread that delivered the start command or broadcast.
        Thread thread = new Thread(null, loadGamesRunnable,
                "LoadGamesBackground");
        thread.start();
    }

    String Username;
    String Password;
    boolean pullAllGamesFromServer;
    Runnable loadGamesRunnable;

    public void LoadGames() {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        Username = db.getSetting("username");
        Password = db.getSetting("password");
        String year = db.getSetting("lastgetyear");
        String month = db.getSetting("lastgetmonth");
        String day = db.getSetting("lastgetday");
        // Integer.parseInt throws NumberFormatException if the setting is missing or not numeric;
        // a value of 0 means no full fetch has finished yet.
        pullAllGamesFromServer = Integer.parseInt(db.getSetting("fullsynccompleted")) == 0;

        boolean isLegacyVersion = Integer.parseInt(db.getSetting("isupdatedtoversionfour")) == 0;
        db.close();

        // A stored 0 for the version flag forces a full fetch even when fullsynccompleted is 1;
        // OnCompletedGettingGames sets both flags to 1.
        if (isLegacyVersion)
            pullAllGamesFromServer = true;

        if (pullAllGamesFromServer) {
            Intent i = new Intent();
            i.setAction(SYNCGAMES_STARTEDALL);
            sendBroadcast(i);
        }

        // Using the current time in milliseconds as the cache value makes each request URL
        // distinct.
        String getGamesUrl = String.format(GetUsersGamesRestFormat, Username, Password, new Date().getTime());

        if (pullAllGamesFromServer)
            getGamesUrl += "&all=1";
        else {
            // This date is the one stored by the last completed sync, so only games since then are
            // requested.
            getGamesUrl += "&year=" + year;
            getGamesUrl += "&month=" + month;
            getGamesUrl += "&day=" + day;
        }

        GetGamesFeedParser myParser = new GetGamesFeedParser(getGamesUrl);
        myParser.getGames(this, Username);
    }


    /**
     * Compares each old game with its fetched copy before overwriting the fields, because the
     * change lists and game-over messages depend on the old counts and the old GameOver value.
     */
    public void OnCompletedGettingGames(int argRating, int argWins, int argDraws, int argLosses, ArrayList<Game> updatedGames) {
        StringBuilder gameOverMessages = new StringBuilder();
        StringBuilder gamesWithChangedMoves = new StringBuilder();
        StringBuilder gamesWithChangedChats = new StringBuilder();

        for (int i = 0; i < updatedGames.size(); i++) {

            Game updatedGame = updatedGames.get(i);
            Game existingGame = MainActivity.GetGameFromAllGames(updatedGame.ID);

            // Games not seen before are added and saved as they are, with no change or game-over
            // notices.
            if (existingGame == null) {
                // new game pulled in, add to collection
                MainActivity.AddGameToMasterList(updatedGame);
                MainActivity.SaveGameToStorage(getApplicationContext(), updatedGame);
            }
            else {

                // Changes are detected only by size, so the same number of moves or messages with
                // different contents is not flagged. Each ID is followed by "@", so two changed
                // games give "id1@id2@".
                if (existingGame.AllMoves.size() != updatedGame.AllMoves.size()) {
                    // if the moves have updated, set new bit
                    gamesWithChangedMoves.append(existingGame.ID);
                    gamesWithChangedMoves.append("@");
                }

                if (existingGame.Messages.size() != updatedGame.Messages.size()) {
                    // if messages have been updated, set new bit
                    gamesWithChangedChats.append(existingGame.ID);
                    gamesWithChangedChats.append("@");
                }

                existingGame.AllMoves = updatedGame.AllMoves;
                existingGame.Messages = updatedGame.Messages;
                existingGame.BlackPlayer = updatedGame.BlackPlayer;
                existingGame.WhitePlayer = updatedGame.WhitePlayer;
                existingGame.OpponentRank = updatedGame.OpponentRank;
                existingGame.PlayerRank = updatedGame.PlayerRank;
                existingGame.Rejected = updatedGame.Rejected;
                existingGame.IsRanked = updatedGame.IsRanked;
                existingGame.FirstMoveDate = updatedGame.FirstMoveDate;
                existingGame.LastMoveDate = updatedGame.LastMoveDate;
                existingGame.PlayerIsWhite = updatedGame.PlayerIsWhite;

                if (!existingGame.GameOver && updatedGame.GameOver) {
                    // AllMoves was already replaced above, so this is the last move from the
                    // server's list.
                    Move lastMove = existingGame.GetLastMove();
                    // The player made the last move when their colour differs from the move's
                    // IsBlack flag. Example: PlayerIsWhite true and IsBlack false mean the player,
                    // as White, moved last, so only a rejection is reported; otherwise the
                    // opponent's move ended the game.
                    if (lastMove == null || existingGame.PlayerIsWhite != lastMove.IsBlack) {
                        // no moves yet, or I made the last move
                        if (existingGame.Rejected) {
                            gameOverMessages.append("Your challenge to " + existingGame.GetOpponentName() + " was rejected.");
                            gameOverMessages.append("@");
                        }
                    }
                    else {
                        if (lastMove.Checkmate) {
                            gameOverMessages.append("You lost to " + existingGame.GetOpponentName());
                            gameOverMessages.append("@");
                        }
                        else if (lastMove.DrawAccepted) {
                            gameOverMessages.append(existingGame.GetOpponentName() + " has accepted your draw offer.");
                            gameOverMessages.append("@");
                        }
                        else if (lastMove.Resign) {
                            gameOverMessages.append(existingGame.GetOpponentName() + " has resigned.  You won!");
                            gameOverMessages.append("@");
                        }
                    }
                }
                // Set only after the check above, which reports an ending only when a game changes
                // from not over to over.
                existingGame.GameOver = updatedGame.GameOver;

                MainActivity.SaveGameToStorage(getApplicationContext(), existingGame);
            }
        }

        Date now = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so these adjustments give the
        // calendar year and a month from 1 to 12 for the next incremental request.
        int year = now.getYear() + 1900;
        int month = now.getMonth() + 1;
        int day = now.getDate();

        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting("wins", String.format("%s", argWins));
        db.putSetting("draws", String.format("%s", argDraws));
        db.putSetting("losses", String.format("%s", argLosses));
        db.putSetting("ranking", String.format("%s", argRating));
        // Setting both flags lets the next LoadGames request only games from the date stored
        // below.
        db.putSetting("fullsynccompleted", "1");
        db.putSetting("lastgetyear", String.format("%s", year));
        db.putSetting("lastgetmonth", String.format("%s", month));
        db.putSetting("lastgetday", String.format("%s", day));
        db.putSetting("isupdatedtoversionfour", "1");
        db.close();

        Intent i = new Intent();
        i.setAction(SYNCGAMES_COMPLETED);
        // Each extra is an "@"-separated list, empty when nothing changed.
        i.putExtra(SYNC_GAMEOVER_MESSAGES, gameOverMessages.toString());
        i.putExtra(SYNC_GAMESWITHCHANGEDMOVES, gamesWithChangedMoves.toString());
        i.putExtra(SYNC_GAMESWITHCHANGEDCHATS, gamesWithChangedChats.toString());
        sendBroadcast(i);
    }

    /**
     * Both error methods send the same action; receivers tell them apart by which boolean extra is
     * present.
     */
    public void IndicateInternetError() {
        Intent i = new Intent();
        i.setAction(SYNCGAMES_ERROR);
        i.putExtra(ERROR_NETWORK, true);
        sendBroadcast(i);
    }

    public void IndicateGameParsingError() {
        Intent i = new Intent();
        i.setAction(SYNCGAMES_ERROR);
        i.putExtra(ERROR_PARSING, true);
        sendBroadcast(i);
    }
}
