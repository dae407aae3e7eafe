/*
 * Serves as the app's main screen and also as a static store of games, puzzles and friend
 * usernames that other code reads and changes. onCreate reads the settings and sends a user with
 * no stored username to the login screen; otherwise it sets up navigation, loads friends, games
 * and puzzles from private files into static lists, and registers a receiver for the SyncGames
 * broadcasts. Each onResume starts a sync, and the broadcasts it sends drive the loading
 * indicators, the error and game over dialogs, the list refresh and the moves waiting
 * notification. Game files are written, deleted and scanned under a shared ReentrantLock, while
 * the in-memory lists use synchronized static methods.
 */
package com.SolriLor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.SolriLor.databinding.ActivityMainBinding;
import com.SolriLor.ui.games.GamesFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.galvovio.RegistrationIntentService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

public class MainActivity extends AppCompatActivity {

	/**
	 * Holds one deleted game entry per line, with fields separated by "@", as
	 * GetDeletedGameEntries parses it.
	 */
	private static String DeletedGameEntriesFile = "deletedGameEntries";
	/**
	 * Holds one friend username per line; TryToAddSingleFriendUsername rewrites the whole file
	 * each time it adds a name.
	 */
	private static String FriendsUsernamesFile = "friendsUsernames";

	/**
	 * Kept sorted and free of duplicates by both methods that fill it; it must be created by
	 * LoadAllFriendsUsernames before TryToAddSingleFriendUsername is called.
	 */
	public static ArrayList<String> FriendsUsernamesList;

	/**
	 * Request code passed to the error dialog that checkPlayServices shows.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Request and result codes shared with other screens; every value here is distinct, so a
	 * handler can tell them apart.
	 */
	public static final int ADD_GAME = 3;
	public static final int CHAT_VIEW = 2;
	public static final int GAME_CHANGE = 1;
	public static final int NOTES_VIEW = 13;
	public static final int CREATE_USERNAME_GAME = 4;
	public static final int SHOW_SETTINGS = 5;
	public static final int SHOW_CONTACTVIEW = 6;
	public static final int SHOW_LEADERBOARD = 7;
	public static final int SHOW_STATS = 8;
	public static final int SHOW_HEADTOHEAD = 10;
	public static final int SHOW_CHANGEPASSWORDVIEW = 12;
	public static final int RESULT_REFRESHNEEDED = 14;

	public static final long AUTOEXPIRE_RANKED = 5;
	public static final long AUTOEXPIRE_UNRANKED = 30;

	/**
	 * Cap on finished games kept on disk, e.g. 53 finished games leave 50 after
	 * LoadAllGamesFromStorage deletes 3.
	 */
	public static final int MaxGameOverGamesStoredOnPhone = 50;

	/**
	 * Guards file writes, deletes and the moves count scan; this is a different monitor from the
	 * class lock that the synchronized methods take, so holding one does not exclude the other.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Set in onCreate and onStart; the static helpers only adopt the context they are passed while
	 * this is still null.
	 */
	static Context mainContext; // The application context.

	// IDs of the local handoff games currently stored on the phone.
	static ArrayList<Integer> localHandoffGameIDs = new ArrayList<Integer>();

	/**
	 * In-memory master list; LoadAllGamesFromStorage puts unfinished games ahead of finished ones,
	 * and later additions go at the end.
	 */
	static ArrayList<Game> allGames = new ArrayList<Game>();
	/**
	 * Filled from the "puz_" files by LoadAllPuzzlesFromStorage.
	 */
	public static ArrayList<Puzzle> allPuzzles = new ArrayList<Puzzle>();

	/**
	 * Stays null when onCreate redirects to the login screen, which is why onStart and onDestroy
	 * check it.
	 */
	ActivityMainBinding binding;

	boolean InternetErrorDetected;

	/**
	 * Game over texts from the last completed sync, shown one dialog at a time and removed as each
	 * is shown.
	 */
	ArrayList<String> gameOverDetectedMessages = new ArrayList<String>();
	String serverErrorMessage;
	/**
	 * Reset at the start of every broadcast, so only an error carried by the current broadcast
	 * triggers the error dialog.
	 */
	boolean serverErrorMessageDetected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Set first so the static loaders below write to and read from the application's files.
		mainContext = getApplicationContext();

		// Read the login and push registration settings
		SettingsDatabase db = new SettingsDatabase(this);
		db.open();
		String currentUsername = db.getSetting("username");

		// Settings are stored as strings; these flags hold 1 or 0, as the test further down
		// compares them.
		int pushEnabled = Integer.parseInt(db.getSetting("ispushenabled"));
		int isfcmtokenregistrationcomplete = Integer.parseInt(db.getSetting("isfcmtokenregistrationcomplete"));
		Integer.parseInt(db.getSetting("isupdatedtogcm"));

		db.close();

		// Without a stored login the player starts on the login screen.
		if (currentUsername.length() == 0) {
			startActivity(new Intent(this, LoginScreen.class));
			finish();
			// Returning here skips the binding and the receiver registration, so onDestroy must
			// not unregister in this case.
			return;
		}

		binding = ActivityMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setSupportActionBar(binding.navToolbar);
		// These four destinations are treated as top level, so the action bar shows no Up arrow on
		// them.
		AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
				R.id.navigation_games, R.id.navigation_puzzles,
				R.id.navigation_leaderboard, R.id.navigation_stats).build();
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
		NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
		NavigationUI.setupWithNavController(binding.navView, navController);
		// A null tint keeps the icons' own colours, including the numbered icons set by
		// UpdateGamesIcon.
		binding.navView.setItemIconTintList(null);
 		FirebaseApp.initializeApp(this);

		// Friends must be loaded before the games, because LoadAllGamesFromStorage adds opponents
		// through TryToAddSingleFriendUsername, which needs FriendsUsernamesList to exist.
		LoadAllFriendsUsernames(this);
		LoadAllGamesFromStorage(mainContext);
		LoadAllPuzzlesFromStorage(mainContext);
		// From API 33 posting notifications needs a runtime permission, which the moves waiting
		// notification relies on.
		if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
		}

		IntentFilter syncGamesUpdateFilter = new IntentFilter();
		syncGamesUpdateFilter.addAction(SyncGames.SYNCGAMES_STARTED);
		syncGamesUpdateFilter.addAction(SyncGames.SYNCGAMES_STARTEDALL);
		syncGamesUpdateFilter.addAction(SyncGames.SYNCGAMES_ERROR);
		syncGamesUpdateFilter.addAction(SyncGames.SYNCGAMES_COMPLETED);
		// Not exported, so only broadcasts from inside the app reach the receiver; it is
		// registered only on the logged in path, matching the check in onDestroy.
		ContextCompat.registerReceiver(this, syncGamesReceiver, syncGamesUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// If the user is logged in, has enabled push notifications, but has
		// not yet completed the push token registration, initiate the
		// registration service now.
		if (currentUsername != null && currentUsername.length() > 0 && pushEnabled == 1 && isfcmtokenregistrationcomplete == 0) {
			// Registration starts only when Play services is usable; otherwise checkPlayServices
			// has already shown a dialog or finished the activity.
			if (checkPlayServices()) {
				Intent intent = new Intent(this, RegistrationIntentService.class);
				startService(intent);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only one item is added, so onOptionsItemSelected does not need to check which item was
		// chosen.
		menu.add(R.string.Settings).setIcon(R.drawable.ic_settings_icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SettingsView.class));
		return true;
	}

	// *********************************
	// * Checks that Google Play services is available.
	// *********************************
	private boolean checkPlayServices() {
		// Returns true only on SUCCESS; an error the user can resolve shows the platform dialog,
		// and any other error finishes the activity.
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} 
			else {
				Log.i("SolriLor", "This device is not supported for play services.");
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Hide the loading indicators
		if (binding != null) {
			// Skipped when onCreate sent the user to the login screen and no layout was inflated.
			HideGamesLoadingIndicators();
		}
		mainContext = getApplicationContext();
	}

	@Override
	protected void onResume() {
		// Every return to the screen triggers a server sync, whose progress comes back through
		// syncGamesReceiver.
		super.onResume();

		// Sync the games with the server now.
		startService(new Intent(this, SyncGames.class));
	}

	@Override
	protected void onDestroy() {
		if (binding != null) {
			// The receiver was registered only when binding was set, so the same check avoids
			// unregistering a receiver that was never registered.
			unregisterReceiver(syncGamesReceiver);
		}
		super.onDestroy();
	}

	/**
	 * STARTED shows the small progress view and STARTEDALL the full refresh overlay. ERROR hides
	 * both and chooses between a server message dialog, a network toast and a generic toast.
	 * COMPLETED queues any game over messages and refreshes the lists.
	 */
	private BroadcastReceiver syncGamesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			serverErrorMessageDetected = false;

			if (action.equals(SyncGames.SYNCGAMES_STARTED)) {
				ShowGamesLoadingIndicators();
			} else if (action.equals(SyncGames.SYNCGAMES_STARTEDALL)) {
				binding.refreshingallgamesview.getRoot().setVisibility(View.VISIBLE);
			} else if (action.equals(SyncGames.SYNCGAMES_ERROR)) {
				HideGamesLoadingIndicators();

				Bundle extras = intent.getExtras();

				// A server message takes priority over the network flag; it is shown through the
				// runnable, which then skips the list refresh.
				if (extras.containsKey(SyncGames.ERROR_MESSAGE)) {
					serverErrorMessage = extras.getString(SyncGames.ERROR_MESSAGE);
					serverErrorMessageDetected = true;
					runOnUiThread(RefreshGamesListViewsRunnable);
				} 
				else if (extras.containsKey(SyncGames.ERROR_NETWORK)) {
					Toast.makeText(getApplicationContext(),"Oops.  We were unable to connect to the server. Please check your network connection and try restarting the app.", Toast.LENGTH_LONG).show();
				} 
				else {
					Toast.makeText(getApplicationContext(),"Unable to refresh your games.  Please restart.", Toast.LENGTH_LONG).show();
				}
			} else if (action.equals(SyncGames.SYNCGAMES_COMPLETED)) {
				Bundle extras = intent.getExtras();

				// The queue is replaced only when the key is present; for example "a@b" gives two
				// messages, and an empty string gives none because "".split("@") would otherwise
				// yield one empty entry.
				if (extras.containsKey(SyncGames.SYNC_GAMEOVER_MESSAGES)) {
					String gameOverMessages = extras.getString(SyncGames.SYNC_GAMEOVER_MESSAGES);
					gameOverDetectedMessages.clear();
					if (gameOverMessages.length() > 0) {
						String[] separatedMessages = gameOverMessages.split("@");
						for (int i = 0; i < separatedMessages.length; i++) {
							gameOverDetectedMessages.add(separatedMessages[i]);
						}
					}
				}

				// We've done syncing so we should display all the games in the UI.
				runOnUiThread(RefreshGamesListViewsRunnable);

				// The full refresh overlay is hidden only after the lists have been refreshed.
				binding.refreshingallgamesview.getRoot().setVisibility(View.GONE);
			}
		}
	};

	// Shows any pending server error or game over messages and refreshes the
	// game lists.
	private Runnable RefreshGamesListViewsRunnable = new Runnable() {
		// On a server error it shows the dialog and returns without refreshing the lists;
		// otherwise it shows at most the first game over message, and the dialog's Ok button shows
		// the rest.
		public void run() {

			if (serverErrorMessageDetected) {
				DisplayServerErrorMessageBox();
				HideGamesLoadingIndicators();
				return;
			}

			if (gameOverDetectedMessages.size() > 0) {
				// If there's any game over messages we should display them to the
				// user in message boxes.
				String message = gameOverDetectedMessages.remove(0);
				DisplayGameOverMessageBox(message);
			}
			RefreshGamesListViews();

			HideGamesLoadingIndicators();
		}
	};

	/**
	 * Counts unfinished ranked games whose black player is missing, where missing means null, the
	 * literal text "null", or an empty string.
	 */
	public static synchronized int GetUnansweredRandomGamesCount() {
		int currentGameCount = 0;
		for (Game g : allGames) {

			if (!g.GameOver && g.IsRanked) {
				if (g.BlackPlayer == null || g.BlackPlayer.equals("null") || g.BlackPlayer.length() == 0) {
					currentGameCount++;
				}
			}
		}
		return currentGameCount;
	}

	/**
	 * The Ok button only closes the dialog; the phone vibrates for 250 ms as the dialog appears.
	 */
	private void DisplayServerErrorMessageBox() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Notice from Chess By Post");

		// Setting Dialog Message
		alertDialog.setMessage(serverErrorMessage);

		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {	
					}
				});

		// Vibrate the phone.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 250 milliseconds
		v.vibrate(250);

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Each Ok press removes and shows the next queued message, so three queued messages appear as
	 * three dialogs one after another.
	 */
	private void DisplayGameOverMessageBox(String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Game over!");

		// Setting Dialog Message
		alertDialog.setMessage(message);

		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// When the user clicks ok:
						// Check if there's anymore messages to display
						// and if so do it now.
						if (gameOverDetectedMessages.size() > 0) {
							String nextMessage = gameOverDetectedMessages.remove(0);
							DisplayGameOverMessageBox(nextMessage);
						}
					}
				});

		// Vibrate the phone.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 250 milliseconds
		v.vibrate(250);

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * On API 26 and above the channel is created on every call; creating a channel that already
	 * exists with the same values has no effect.
	 */
	private void UpdateMovesWaitingNotification(int movesWaiting) {
		// Note this uses the Support Library NotificationCompat.Builder.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the notification channel
			NotificationChannel notificationChannel = new NotificationChannel(RegistrationIntentService.NOTIFICATION_CHANNEL_ID,
							"Chess Notifications",
							NotificationManager.IMPORTANCE_DEFAULT);

			// Configure the notification channel.
			notificationChannel.setDescription("Chess By Post Notifications Channel");

			notificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder notificationBuilder;
		String tickerText = "";
		String msg = "";
		int NOTIFICATION_ID = 1;

		// The default text is plural, e.g. 3 gives "3 moves waiting..."; 0 removes the
		// notification, and 1 switches to the singular text.
		tickerText = msg = String.format("%d moves waiting...", movesWaiting);

		if (movesWaiting == 0) {
			// Uses the same fixed ID as notify below, so this removes the ongoing notification.
			notificationManager.cancel(NOTIFICATION_ID);
			return;
		} else if (movesWaiting == 1) {
			tickerText = msg = "1 move waiting";
		}

		Intent playIntent;
		PendingIntent contentIntent;

		// Tapping the notification opens the games list
		playIntent = new Intent(this, MainActivity.class);
		// Recent Android versions require the mutability flag to be stated for a PendingIntent.
		contentIntent = PendingIntent.getActivity(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);

		notificationBuilder = new NotificationCompat.Builder(this, RegistrationIntentService.NOTIFICATION_CHANNEL_ID);
		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setTicker(getResources().getString(R.string.app_name) + ": " + tickerText);

		// Set the info for the views that show in the notification panel.
		notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
		notificationBuilder.setContentText(msg);
		notificationBuilder.setSmallIcon(R.drawable.whiterook);
		notificationBuilder.setContentIntent(contentIntent);
		// Ongoing keeps the user from swiping it away, and only-alert-once stops repeated updates
		// from sounding again.
		notificationBuilder.setOngoing(true);
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.build();

		// Pass the Notification to the NotificationManager:
		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	/**
	 * Counts only Online games, because GetAllYourMoveGames also returns every unfinished Local
	 * game. The list is refreshed only if the games tab is the fragment on screen, and the
	 * notification is updated only while push is enabled.
	 */
	private void RefreshGamesListViews() {
		int movesWaiting = 0;

		for (Game currentGame : GetAllYourMoveGames()) {
			if (currentGame.GameType == GameType.Online) {
				movesWaiting++;
			}
		}

		// The other tabs show the games afresh when they are opened.
		Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
		// In a NavHostFragment the primary navigation fragment is the destination currently shown.
		Fragment shownFragment = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
		if (shownFragment instanceof GamesFragment) {
			((GamesFragment) shownFragment).RefreshListView();
		}

		// Update the statistics in the ui whenever we refresh the list view.
		SettingsDatabase db = new SettingsDatabase(this);
		db.open();
		// Read fresh on each refresh, so a change to the push setting takes effect at the next
		// sync.
		int pushEnabled = Integer.parseInt(db.getSetting("ispushenabled"));
		db.close();

		// Update the moves waiting notification:
		if (pushEnabled == 1) {
			UpdateMovesWaitingNotification(movesWaiting);
		}
	}

	private void ShowGamesLoadingIndicators() {
		// Show the loading indicators:
		binding.loadingProgressView.setVisibility(View.VISIBLE);
	}

	private void HideGamesLoadingIndicators() {
		// Hide the loading indicators:
		binding.loadingProgressView.setVisibility(View.GONE);
		// Both indicators are hidden, since either may have been shown by a STARTED or STARTEDALL
		// broadcast.
		binding.refreshingallgamesview.getRoot().setVisibility(View.GONE);
	}

	/**
	 * Uses the same file naming as SaveGameToStorage, e.g. ID 12 is "game12" and ID -3 is
	 * "gamea3". It then drops the ID from the handoff IDs and the master list and deletes the
	 * notes file; errors are only logged.
	 */
	public static void DeleteAGame(Context context, Game g) {
		if (mainContext == null) {
			mainContext = context;
		}

		MainActivity.lock.lock();
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("game");
			if (g.ID < 0) {
				sb.append("a");
				sb.append(Math.abs(g.ID));
			} 
			else {
				sb.append(g.ID);
			}

			String filename = sb.toString();
			mainContext.deleteFile(filename);

			if (g.ID < 0 && localHandoffGameIDs.contains(g.ID)) {
				// The cast selects remove(Object), so the value is removed rather than the element
				// at that index.
				localHandoffGameIDs.remove((Integer) g.ID);
			}

			RemoveGameFromMasterList(g.ID);

			// Notes are kept in a separate file per game and are deleted together with the game.
			String notesFilename = NotesView.GetFileName(g.ID);

			// Delete the game notes if the game is deleted
			if (mainContext.getFileStreamPath(notesFilename).exists()) {
				mainContext.deleteFile(notesFilename);
			}
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}
		lock.unlock();
	}

	/**
	 * Replaces the whole file with the game's toString text, because MODE_PRIVATE truncates an
	 * existing file; errors are logged and not thrown.
	 */
	public static void SaveGameToStorage(Context context, Game g) {
		if (mainContext == null) {
			mainContext = context;
		}

		MainActivity.lock.lock();
		try {

			StringBuilder sb = new StringBuilder();
			sb.append("game");
			if (g.ID < 0) {
				sb.append("a");
				sb.append(Math.abs(g.ID));
			} 
			else {
				sb.append(g.ID);
			}

			String filename = sb.toString();
			FileOutputStream fos = mainContext.openFileOutput(filename, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			byte[] bytes = g.toString().getBytes();
			bos.write(bytes);
			bos.close();
			fos.close();
		} 
		catch (FileNotFoundException e) {
			Log.e("SolriLor", e.toString());
		}
		 catch (IOException e) {
			Log.e("SolriLor", e.toString());
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}
		lock.unlock();
	}

	/**
	 * Scans the files on disk rather than the master list, counting unfinished online games where
	 * it is the player's move; it can run without the activity because it takes a context.
	 */
	public static int GetCurrentMovesCount(Context context) {
		if (mainContext == null) {
			mainContext = context;
		}

		int toReturn = 0;
		MainActivity.lock.lock();
		try {
			String[] filenames = mainContext.fileList();

			for (int i = 0; i < filenames.length; i++) {
				String currentFilename = filenames[i];
				if (currentFilename.startsWith("game")) {
					// A corrupt file makes LoadGameFromStorage throw an Error, which the outer
					// catch handles, ending the scan with the count reached so far.
					Game currentGame = LoadGameFromStorage(mainContext,currentFilename);

					if (currentGame != null) {
						if (!currentGame.GameOver && currentGame.GameType == GameType.Online && currentGame.IsPlayersMove()) {
							toReturn++;
						}
					}
				}
			}
		} 
		catch (Throwable e) {
			Log.e("SolriLor", e.toString());
		}
		lock.unlock();
		return toReturn;
	}

	/**
	 * Rebuilds both lists from the "game" files, where a file that fails to load is logged and
	 * skipped. Opponents from finished unranked, unrejected online games are added as friends. If
	 * there are more than 50 finished games, those at the end of the GameOverComparer order are
	 * deleted from disk.
	 */
	public static synchronized void LoadAllGamesFromStorage(Context context) {
		if (mainContext == null) {
			mainContext = context;
		}

		// Cleared first so that reloading does not duplicate entries.
		localHandoffGameIDs.clear();
		allGames.clear();

		try {
			String[] filenames = mainContext.fileList();

			ArrayList<Game> gameOverGames = new ArrayList<Game>();

			for (int i = 0; i < filenames.length; i++) {
				String currentFilename = filenames[i];
				if (currentFilename.startsWith("game")) {
					Game currentGame;
					try {
						currentGame = LoadGameFromStorage(mainContext, currentFilename);
					} catch (Throwable e) {
						Log.e("SolriLor", e.toString());
						continue;
					}
					if (currentGame != null) {
						if (currentGame.GameOver) {
							gameOverGames.add(currentGame);
						} 
						else {
							allGames.add(currentGame);
						}
					}
					// Negative IDs belong to local handoff games and are recorded so
					// CreateHandoffGame does not reuse them.
					if (currentGame.ID < 0) {
						localHandoffGameIDs.add(currentGame.ID);
					}
				}
			}

			// Add unknown usernames to the Friends Username list
			for (Game g : gameOverGames) {
				if (!g.IsRanked && !g.Rejected && g.GameType == GameType.Online) {
					String opponent = g.GetOpponentName();
					TryToAddSingleFriendUsername(opponent, mainContext);
				}
			}

			if (gameOverGames.size() > MaxGameOverGamesStoredOnPhone) {
				// Delete the oldest game over games if we have more than the
				// max stored games on the phone:
				Collections.sort(gameOverGames, new GameOverComparer());

				while (gameOverGames.size() > MaxGameOverGamesStoredOnPhone) {
					Game g = gameOverGames.get(gameOverGames.size() - 1);
					// Finished games are not in allGames yet, so this mainly deletes the game file
					// and its notes.
					DeleteAGame(mainContext, g);

					gameOverGames.remove(gameOverGames.size() - 1);
				}
			}

			// Finished games are appended after all unfinished ones.
			for (Game g : gameOverGames) {
				allGames.add(g);
			}
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}
	}

	/**
	 * Takes the first free negative ID counting down from -1, e.g. with -1, -2 and -4 in use it
	 * picks -3.
	 */
	public static int CreateHandoffGame(Context context) {
		if (mainContext == null) {
			mainContext = context;
		}

		int i = -1;
		while (localHandoffGameIDs.contains(i)) // While this is the same ID as a
												// currently existing handoff
												// game, create a different one
		{
			i--;
		}

		// The GMT wall clock fields are copied to the minute into a Date whose setters use the
		// default time zone; seconds keep the value from new Date().
		Time t = new Time();
		t.setToNow();
		t.switchTimezone("GMT");
		Date currentDate = new Date();
		// Date years count from 1900, while Time.year is the full year; both number months from 0.
		currentDate.setYear(t.year - 1900);
		currentDate.setMonth(t.month);
		currentDate.setDate(t.monthDay);
		currentDate.setHours(t.hour);
		currentDate.setMinutes(t.minute);

		Game toReturn = new Game();
		toReturn.ID = i;
		toReturn.GameType = GameType.Local;
		toReturn.WhitePlayer = "White";
		toReturn.BlackPlayer = "Black";
		toReturn.PlayerIsWhite = true;
		toReturn.IsRanked = false;
		toReturn.FirstMoveDate = currentDate;
		toReturn.LastMoveDate = currentDate;

		// The game is saved and registered before its ID is returned, so callers can look it up
		// right away.
		SaveGameToStorage(mainContext, toReturn);
		localHandoffGameIDs.add(i);
		AddGameToMasterList(toReturn);

		return toReturn.ID;
	}

	/**
	 * Builds on a fresh handoff game, then names black "ELO_" plus the computer skill setting and
	 * white as the username, or the localized "You" when the username is empty, and saves again.
	 */
	public static int CreateComputerGame(Context context) {
		int id = CreateHandoffGame(context);
		Game computerGame = GetGameFromAllGames(id);

		SettingsDatabase db = new SettingsDatabase(mainContext);
		db.open();
		String username = db.getSetting("username");
		computerGame.BlackPlayer = "ELO_" + db.getSetting("computerskill");
		db.close();
		computerGame.WhitePlayer = username.length() > 0 ? username : mainContext.getString(R.string.You);

		SaveGameToStorage(mainContext, computerGame);
		return id;
	}

	public static synchronized void AddGameToMasterList(Game g) {
		// Removing any game with the same ID first keeps one entry per ID and moves the new one to
		// the end.
		RemoveGameFromMasterList(g.ID);
		allGames.add(g);
	}

	static synchronized void RemoveGameFromMasterList(int id) {
		allGames.removeIf(g -> g.ID == id);
	}

	/**
	 * Returns the same object that is in the list, so changes to it are seen by all callers;
	 * returns null if the ID is absent.
	 */
	public static synchronized Game GetGameFromAllGames(int id) {
		for (Game g : allGames) {
			if (g.ID == id) {
				return g;
			}
		}
		return null;
	}

	/**
	 * Builds a new list under the class lock, so callers can iterate it while allGames changes;
	 * the Game objects themselves are shared.
	 */
	private static synchronized ArrayList<Game> GamesWhere(Predicate<Game> condition) {
		ArrayList<Game> games = new ArrayList<Game>();
		for (Game g : allGames) {
			if (condition.test(g)) {
				games.add(g);
			}
		}
		return games;
	}

	public static ArrayList<Game> GetAllYourMoveGames() {
		// Unfinished Local games always count as your move, because both sides play on the same
		// phone.
		return GamesWhere(g -> !g.GameOver && (g.GameType == GameType.Local || g.IsPlayersMove()));
	}

	public static ArrayList<Game> GetAllTheirMoveGames() {
		// The exact complement of GetAllYourMoveGames among unfinished games.
		return GamesWhere(g -> !g.GameOver && g.GameType != GameType.Local && !g.IsPlayersMove());
	}

	public static ArrayList<Game> GetAllFinishedGames() {
		return GamesWhere(g -> g.GameOver);
	}

	// Finished, not rejected games that meet the condition, newest first.
	private static ArrayList<Game> GetFinishedGamesForStats(Predicate<Game> condition) {
		ArrayList<Game> games = GamesWhere(g -> g.GameOver && !g.Rejected && condition.test(g));
		Collections.sort(games, new GameOverComparer());
		return games;
	}

	// Games against people online or against the computer (hand-off games have no opponent).
	private static boolean IsOnlineOrVsComputer(Game g) {
		return g.GameType == GameType.Online || g.IsVsComputer();
	}

	public static ArrayList<Game> GetAllFinishedGamesForStats() {
		return GetFinishedGamesForStats(MainActivity::IsOnlineOrVsComputer);
	}

	public static ArrayList<Game> GetAllRatedGamesForStats() {
		// Games with a PlayerRank of 0 are left out of the rated statistics.
		return GetFinishedGamesForStats(g -> g.GameType == GameType.Online && g.IsRanked && g.PlayerRank != 0);
	}

	public static ArrayList<Game> GetFinishedComputerGamesForStats() {
		return GetFinishedGamesForStats(Game::IsVsComputer);
	}

	public static ArrayList<Game> GetFinishedGamesAsWhite() {
		return GetFinishedGamesForStats(g -> IsOnlineOrVsComputer(g) && g.PlayerIsWhite);
	}

	public static ArrayList<Game> GetFinishedGamesAsBlack() {
		return GetFinishedGamesForStats(g -> IsOnlineOrVsComputer(g) && !g.PlayerIsWhite);
	}

	public static ArrayList<Game> GetAllGamesVs(String opponent) {
		// Only online, unrejected games are matched, with an exact, case-sensitive comparison of
		// the opponent name.
		return GamesWhere(g -> g.GameType == GameType.Online && !g.Rejected && opponent.equals(g.GetOpponentName()));
	}

	public static ArrayList<Game> GetAllGamesVsComputer() {
		return GamesWhere(Game::IsVsComputer);
	}

	public void UpdateGamesIcon() {
		// The index is the number of your-move games, including Local ones, e.g. 4 shows
		// ic_games_4 and 12 shows ic_games_plus.
		int[] icons = { R.drawable.ic_games_0, R.drawable.ic_games_1, R.drawable.ic_games_2, R.drawable.ic_games_3, R.drawable.ic_games_4,
				R.drawable.ic_games_5, R.drawable.ic_games_6, R.drawable.ic_games_7, R.drawable.ic_games_8, R.drawable.ic_games_9 };
		int movesWaiting = GetAllYourMoveGames().size();
		binding.navView.getMenu().findItem(R.id.navigation_games).setIcon(movesWaiting <= 9 ? icons[movesWaiting] : R.drawable.ic_games_plus);
	}

	/**
	 * Parses only the first line of each "puz_" file, where a file that fails is logged and
	 * skipped; unlike the game loaders, it uses the given context directly.
	 */
	public static synchronized void LoadAllPuzzlesFromStorage(Context context) {
		allPuzzles.clear();
		for (String filename : context.fileList()) {
			if (filename.startsWith("puz_")) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));
					allPuzzles.add(new Puzzle(reader.readLine()));
					reader.close();
				} catch (Exception e) {
					Log.e("SolriLor", e.toString());
				}
			}
		}
	}

	/**
	 * Looks up by exact PuzzleID and returns null if nothing matches.
	 */
	public static synchronized Puzzle GetPuzzleFromAllPuzzles(String puzzleID) {
		for (Puzzle p : allPuzzles) {
			if (p.PuzzleID.equals(puzzleID)) {
				return p;
			}
		}
		return null;
	}

	public static synchronized void AddPuzzleToMasterList(Puzzle puzzle) {
		// Replaces any puzzle with the same ID, so the list keeps one entry per puzzle.
		allPuzzles.removeIf(p -> p.PuzzleID.equals(puzzle.PuzzleID));
		allPuzzles.add(puzzle);
	}

	public static Game LoadGameFromStorage(Context context, String filename) {
		if (mainContext == null) {
			mainContext = context;
		}
		Game toReturn = null;

		try {
			FileInputStream fis = mainContext.openFileInput(filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String line = "";

			line = reader.readLine();
			String[] substrings = line.split(",");
			toReturn = Game.GenerateGameFromValues(substrings);

			if (toReturn == null) {
				throw new Error("Failed to generate the game from values.");
			}

			// The line between the game values and the first move is read and discarded.
			line = reader.readLine();

			line = reader.readLine();
			while (line.compareToIgnoreCase("ENDMOVES") != 0) {
				substrings = line.split(",");
				Move currentMove = Move.GenerateMoveFromValues(substrings);
				toReturn.AllMoves.add(currentMove);
				line = reader.readLine();
			}

			// Consumes the line after ENDMOVES; the next read is the first message line.
			line = reader.readLine();
			line = reader.readLine();
			while (line.compareToIgnoreCase("ENDMESSAGES") != 0) {
				substrings = line.split("&");
				Message currentMessage = Message.GenerateMessageFromValues(substrings);
				toReturn.Messages.add(currentMessage);
				line = reader.readLine();
			}

			reader.close();
			fis.close();
		} 
		catch (FileNotFoundException e) {
			Log.e("SolriLor", e.toString());
			throw new Error("Failed to open" + filename + ". FileNotFound: " + e.toString());
		} 
		catch (IOException e) {
			Log.e("SolriLor", e.toString());
			throw new Error("Failed to read the game file. IOException: " + e.toString());
		}

		return toReturn;
	}

	/**
	 * Each line is id@lastMoveMillis@white@black@result. Reading stops at the first empty line or
	 * end of file, and any failure returns the entries read so far, which is an empty list when
	 * the file does not exist.
	 */
	public static ArrayList<StatsEntry> GetDeletedGameEntries(Context context) {
		ArrayList<StatsEntry> toReturn = new ArrayList<StatsEntry>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(DeletedGameEntriesFile)))) {
			String line = reader.readLine();

			while (line != null && line.length() != 0) {
				String[] substrings = line.split("@");
				int id = Integer.parseInt(substrings[0]);
				Date lastMoveDate = new Date();
				lastMoveDate.setTime(Long.parseLong(substrings[1]));
				String white = substrings[2];
				String black = substrings[3];
				int result = Integer.parseInt(substrings[4]);

				StatsEntry newEntry = new StatsEntry(id, lastMoveDate, white,black, result);
				toReturn.add(newEntry);

				line = reader.readLine();
			}
		} 
		catch (Exception e) {
		}
		return toReturn;
	}

	/**
	 * Empty and duplicate lines are skipped and the result is sorted; a missing file leaves the
	 * list empty.
	 */
	private static void LoadAllFriendsUsernames(Context context) {
		FriendsUsernamesList = new ArrayList<String>();

		try {
			FileInputStream fis = context.openFileInput(FriendsUsernamesFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String friendsUsername = reader.readLine();

			while (friendsUsername != null) {
				if (!FriendsUsernamesList.contains(friendsUsername) && friendsUsername.length() > 0) {
					FriendsUsernamesList.add(friendsUsername);
				}
				friendsUsername = reader.readLine();

			}
		} 
		catch (Exception e) {
		}
		Collections.sort(FriendsUsernamesList);
	}

	/**
	 * Adds the name, rewrites the whole file through mainContext rather than the passed context,
	 * and then sorts.
	 */
	public static void TryToAddSingleFriendUsername(String friendsUsername, Context context) {
		if (FriendsUsernamesList.contains(friendsUsername)) {
			return;
		}

		FriendsUsernamesList.add(friendsUsername);

		try {
			// The file is truncated and written in full from the list, so it always matches the
			// list's contents.
			FileOutputStream fos = mainContext.openFileOutput(FriendsUsernamesFile, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			for (String s : FriendsUsernamesList) {
				byte[] bytes = (s.toString() + "\n").getBytes();
				bos.write(bytes);
			}

			bos.close();
			fos.close();
		} 
		catch (FileNotFoundException e) {
			Log.e("SolriLor", e.toString());
		} 
		catch (IOException e) {
			Log.e("SolriLor", e.toString());
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}

		// Sorting happens after the write, so the new name sits last in the file;
		// LoadAllFriendsUsernames sorts again on the next load.
		Collections.sort(FriendsUsernamesList);
	}
}
