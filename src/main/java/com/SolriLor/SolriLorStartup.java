package com.SolriLor;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SolriLorStartup extends TabActivity {

	private static String DeletedGameEntriesFile = "deletedGameEntries";
	private static String FriendsUsernamesFile = "friendsUsernames";

	public static ArrayList<String> FriendsUsernamesList;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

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

	public static final int MaxGameOverGamesStoredOnPhone = 50;

	private static Lock lock = new ReentrantLock();
	static Context mainContext; // The application context.

	static SolriLorStartup mainInstance; // The instance of the
											// SolriLorStartup
											// class.

	// IDs of the local handoff games currently stored on the phone.
	static ArrayList<Integer> localHandoffGameIDs = new ArrayList<Integer>();

	ArrayList<Game> allGames = new ArrayList<Game>();

	View loadingGames_YourMoves;
	View loadingGames_TheirMoves;
	View loadingGames_Finished;
	View firstGameHint_YourMoves;
	View firstGameHint_TheirMoves;
	View firstGameHint_Finished;

	View refreshingallgamesview_YourMoves;
	View refreshingallgamesview_TheirMoves;
	View refreshingallgamesview_Finished;

	View navigationBarYourMoves;
	View navigationBarTheirMoves;
	View navigationBarFinished;

	GamesListAdapter yourMovesListAdapter;
	GamesListAdapterTheirMoves theirMovesListAdapter;
	GamesListAdapterFinished finishedListAdapter;

	boolean InternetErrorDetected;

	ArrayList<String> gameOverDetectedMessages = new ArrayList<String>();
	String serverErrorMessage;
	boolean serverErrorMessageDetected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
 		FirebaseApp.initializeApp(this);

		mainInstance = this;
		mainContext = getApplicationContext();

		TabHost tabHost = getTabHost();

		// Tab for Your Moves
		TabHost.TabSpec yourMovesSpec = tabHost.newTabSpec("tab_YourMove");
		yourMovesSpec.setIndicator("Your Move",
				getResources().getDrawable(R.drawable.ic_tab_yourmove));
		yourMovesSpec.setContent(R.id.yourmove_tabcontent);
		tabHost.addTab(yourMovesSpec);

		// Tab for Their Moves
		TabHost.TabSpec theirMovesSpec = tabHost.newTabSpec("tab_TheirMove");
		theirMovesSpec.setIndicator("Their Move",getResources().getDrawable(R.drawable.ic_tab_theirmove));
		theirMovesSpec.setContent(R.id.theirmove_tabcontent);
		tabHost.addTab(theirMovesSpec);

		// Tab for Finished games
		TabHost.TabSpec finishedMovesSpec = tabHost.newTabSpec("tab_Finished");
		finishedMovesSpec
				.setIndicator("Finished", getResources().getDrawable(R.drawable.ic_tab_finished));
		finishedMovesSpec.setContent(R.id.finished_tabcontent);
		tabHost.addTab(finishedMovesSpec);

		// Set default tab
		tabHost.setCurrentTab(0);

		loadingGames_YourMoves = findViewById(R.id.loadingprogress_YourMoves);
		loadingGames_TheirMoves = findViewById(R.id.loadingprogress_TheirMoves);
		loadingGames_Finished = findViewById(R.id.loadingprogress_Finished);

		firstGameHint_YourMoves = findViewById(R.id.firstgamehint_YourMoves);
		firstGameHint_TheirMoves = findViewById(R.id.firstgamehint_TheirMoves);
		firstGameHint_Finished = findViewById(R.id.firstgamehint_Finished);

		// Turn off first game hints for now.
		firstGameHint_YourMoves.setVisibility(View.GONE);
		firstGameHint_TheirMoves.setVisibility(View.GONE);
		firstGameHint_Finished.setVisibility(View.GONE);

		refreshingallgamesview_YourMoves = findViewById(R.id.refreshingallgamesview_YourMoves);
		refreshingallgamesview_TheirMoves = findViewById(R.id.refreshingallgamesview_TheirMoves);
		refreshingallgamesview_Finished = findViewById(R.id.refreshingallgamesview_Finished);

		yourMovesListAdapter = new GamesListAdapter(this, R.layout.gamerow,
				new ArrayList<Game>());
		ListView lv = (ListView) findViewById(R.id.listview_YourMoves);
		lv.setAdapter(yourMovesListAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(SolriLorStartup.this, GameView.class);
				Game g = (Game) parent.getItemAtPosition(position);
				i.putExtra("com.SolriLor.Game", g.ID);

				// Start game view and wait for it to return
				startActivityForResult(i, GAME_CHANGE);
			}
		});

		theirMovesListAdapter = new GamesListAdapterTheirMoves(this,
				R.layout.gamerow, new ArrayList<Game>());
		lv = (ListView) findViewById(R.id.listview_TheirMoves);
		lv.setAdapter(theirMovesListAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(SolriLorStartup.this, GameView.class);
				Game g = (Game) parent.getItemAtPosition(position);
				i.putExtra("com.SolriLor.Game", g.ID);

				// Start game view and wait for it to return
				startActivityForResult(i, GAME_CHANGE);
			}
		});

		finishedListAdapter = new GamesListAdapterFinished(this,
				R.layout.gamerow, new ArrayList<Game>());
		lv = (ListView) findViewById(R.id.listview_Finished);
		lv.setAdapter(finishedListAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Game g = (Game) parent.getItemAtPosition(position);
				Intent i = new Intent(SolriLorStartup.this, GameView.class);
				i.putExtra("com.SolriLor.Game", g.ID);
				startActivityForResult(i, GAME_CHANGE);
			}
		});

		ImageButton showStatsButton = (ImageButton) findViewById(R.id.statisticsButton);
		showStatsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, StatsView.class);
				startActivityForResult(i, SHOW_STATS);
			}
		});

		ImageView showStatsMainButton = (ImageView) findViewById(R.id.statsRatingIcon);
		showStatsMainButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, StatsView.class);
				startActivityForResult(i, SHOW_STATS);
			}
		});

		navigationBarYourMoves = findViewById(R.id.navigationBar_YourMoves);
		navigationBarTheirMoves = findViewById(R.id.navigationBar_TheirMoves);
		navigationBarFinished = findViewById(R.id.navigationBar_Finished);

		menuSlideUpAnimation = new TranslateAnimation(0, 0, 0, -30);
		menuSlideUpAnimation.setDuration(600);
		menuSlideUpAnimation.setFillAfter(true);
		menuSlideUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		menuSlideDownAnimation = new TranslateAnimation(0, 0, -30, 0);
		menuSlideDownAnimation.setDuration(600);
		menuSlideDownAnimation.setFillAfter(true);
		menuSlideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		menuIsDown = true;

		// Handle the add game button
		ImageButton addGameButton = (ImageButton) this.findViewById(R.id.navigationBar_YourMoves) .findViewById(R.id.addGameButton);
		addGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,CreateNewGameView.class);

				// Launch the create game view and wait for the result before
				// updating
				// the game if needed

				int currentGameCount = GetUnansweredRandomGamesCount();

				i.putExtra("com.SolriLor.MaxRandomGamesDetected",currentGameCount);
				startActivityForResult(i, ADD_GAME);
			}
		});

		// Handle the add game button
		addGameButton = (ImageButton) this.findViewById(R.id.navigationBar_TheirMoves).findViewById(R.id.addGameButton);
		addGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,CreateNewGameView.class);

				// Launch the create game view and wait for the result before
				// updating
				// the game if needed
				int currentGameCount = GetUnansweredRandomGamesCount();
				i.putExtra("com.SolriLor.MaxRandomGamesDetected",currentGameCount);
				startActivityForResult(i, ADD_GAME);
			}
		});

		// Handle the add game button
		addGameButton = (ImageButton) this.findViewById(R.id.navigationBar_Finished).findViewById(R.id.addGameButton);
		addGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,CreateNewGameView.class);

				// Launch the create game view and wait for the result before
				// updating
				// the game if needed
				int currentGameCount = GetUnansweredRandomGamesCount();
				i.putExtra("com.SolriLor.MaxRandomGamesDetected",currentGameCount);
				startActivityForResult(i, ADD_GAME);
			}
		});
		
		ImageButton yourRatingButton = (ImageButton) findViewById(R.id.navigationBar_YourMoves).findViewById(R.id.yourRatingButton);
		yourRatingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, StatsView.class);
				startActivityForResult(i, SHOW_STATS);
			}
		});
		
		yourRatingButton = (ImageButton) findViewById(R.id.navigationBar_TheirMoves).findViewById(R.id.yourRatingButton);
		yourRatingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, StatsView.class);
				startActivityForResult(i, SHOW_STATS);
			}
		});
		
		yourRatingButton = (ImageButton) findViewById(R.id.navigationBar_Finished).findViewById(R.id.yourRatingButton);
		yourRatingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, StatsView.class);
				startActivityForResult(i, SHOW_STATS);
			}
		});
		
		ImageButton leaderboardButton = (ImageButton) findViewById(R.id.navigationBar_YourMoves).findViewById(R.id.leaderboardButton);
		leaderboardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, LeaderboardView.class);
				startActivityForResult(i, SHOW_LEADERBOARD);
			}
		});
		
		leaderboardButton = (ImageButton) findViewById(R.id.navigationBar_TheirMoves).findViewById(R.id.leaderboardButton);
		leaderboardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, LeaderboardView.class);
				startActivityForResult(i, SHOW_LEADERBOARD);
			}
		});
		
		leaderboardButton = (ImageButton) findViewById(R.id.navigationBar_Finished).findViewById(R.id.leaderboardButton);
		leaderboardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this, LeaderboardView.class);
				startActivityForResult(i, SHOW_LEADERBOARD);
			}
		});

		// Handle the settings button
		ImageButton settingsButton = (ImageButton) findViewById(R.id.navigationBar_YourMoves).findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,
						SettingsView.class);
				startActivityForResult(i, SHOW_SETTINGS);
			}
		});

		// Handle the settings button
		settingsButton = (ImageButton) findViewById(R.id.navigationBar_TheirMoves).findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,SettingsView.class);
				startActivityForResult(i, SHOW_SETTINGS);
			}
		});

		// Handle the settings button
		settingsButton = (ImageButton) findViewById(R.id.navigationBar_Finished).findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SolriLorStartup.this,SettingsView.class);
				startActivityForResult(i, SHOW_SETTINGS);
			}
		});

		LoadAllFriendsUsernames(this);

		IntentFilter syncGamesUpdateFilter = new IntentFilter();
		syncGamesUpdateFilter.addAction("SolriLorBase.custom.intent.SYNCGAMES_STARTED");
		syncGamesUpdateFilter.addAction("SolriLorBase.custom.intent.SYNCGAMES_STARTEDALL");
		syncGamesUpdateFilter.addAction("SolriLorBase.custom.intent.SYNCGAMES_ERROR");
		syncGamesUpdateFilter.addAction("SolriLorBase.custom.intent.SYNCGAMES_COMPLETED");
		registerReceiver(syncGamesReceiver, syncGamesUpdateFilter);

		// Read the login and push registration settings
		SettingsDatabase db = new SettingsDatabase(this);
		db.open();
		String currentUsername = db.getSetting("username");

		int pushEnabled = Integer.parseInt(db.getSetting("ispushenabled"));
		int isfcmtokenregistrationcomplete = Integer.parseInt(db.getSetting("isfcmtokenregistrationcomplete"));
		Integer.parseInt(db.getSetting("isupdatedtogcm"));

		db.close();

		// If the user is logged in, has enabled push notifications, but has
		// not yet completed the push token registration, initiate the
		// registration service now.
		if (currentUsername != null && currentUsername.length() > 0 && pushEnabled == 1 && isfcmtokenregistrationcomplete == 0) {
			if (checkPlayServices()) {
				Intent intent = new Intent(this, RegistrationIntentService.class);
				startService(intent);
			}
		}
	}

	// *********************************
	// * Checks that Google Play services is available.
	// *********************************
	private boolean checkPlayServices() {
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
		HideGamesLoadingIndicators();
		mainContext = getApplicationContext();
	}

	// This is called when the activity receives a new Intent while it is
	// still alive.
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		resumeFromWithinApp = false;

	}

	// This is called when we return to the application from another
	// internal activity.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Skip starting the SyncGames service on the next resume.
		resumeFromWithinApp = true;

	}

	private boolean resumeFromWithinApp = false;

	@Override
	protected void onResume() {
		// Load the games and display them.
		LoadAllGamesFromStorage(getApplicationContext());
		runOnUiThread(RefreshGamesListViewsRunnable);

		super.onResume();

		// When returning from one of our own activities the SyncGames
		// service is not started again.
		if (resumeFromWithinApp) {
			resumeFromWithinApp = false;
		} else // Otherwise sync the games with the server now.
		{
			startService(new Intent(this, SyncGames.class));
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(syncGamesReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver syncGamesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			serverErrorMessageDetected = false;

			if (action.equals("SolriLorBase.custom.intent.SYNCGAMES_STARTED")) {
				ShowGamesLoadingIndicators();
			} else if (action.equals("SolriLorBase.custom.intent.SYNCGAMES_STARTEDALL")) {
				refreshingallgamesview_YourMoves.setVisibility(View.VISIBLE);
				refreshingallgamesview_TheirMoves.setVisibility(View.VISIBLE);
				refreshingallgamesview_Finished.setVisibility(View.VISIBLE);
				firstGameHint_YourMoves.setVisibility(View.GONE);
				firstGameHint_TheirMoves.setVisibility(View.GONE);
				firstGameHint_Finished.setVisibility(View.GONE);
			} else if (action.equals("SolriLorBase.custom.intent.SYNCGAMES_ERROR")) {
				HideGamesLoadingIndicators();

				Bundle extras = intent.getExtras();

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
			} else if (action.equals("SolriLorBase.custom.intent.SYNCGAMES_COMPLETED")) {
				Bundle extras = intent.getExtras();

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
				LoadAllGamesFromStorage(mainContext);
				runOnUiThread(RefreshGamesListViewsRunnable);

				// We also need to turn off the notification refresh status icon for
				// each view.
				refreshingallgamesview_YourMoves.setVisibility(View.GONE);
				refreshingallgamesview_TheirMoves.setVisibility(View.GONE);
				refreshingallgamesview_Finished.setVisibility(View.GONE);
			}
		}
	};

	// Shows any pending server error or game over messages and refreshes the
	// game lists.
	private Runnable RefreshGamesListViewsRunnable = new Runnable() {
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
						
			if (allGames.size() == 0) {
				// If the user hasn't started any games, then we should show the
				// first game text hints.
				firstGameHint_YourMoves.setVisibility(View.VISIBLE);
				firstGameHint_TheirMoves.setVisibility(View.VISIBLE);
				firstGameHint_Finished.setVisibility(View.VISIBLE);
			} else {
				firstGameHint_YourMoves.setVisibility(View.GONE);
				firstGameHint_TheirMoves.setVisibility(View.GONE);
				firstGameHint_Finished.setVisibility(View.GONE);
			}

			HideGamesLoadingIndicators();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key slides the navigation bars up or down.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuIsDown) {
				navigationBarYourMoves.startAnimation(menuSlideUpAnimation);
				firstGameHint_YourMoves.startAnimation(menuSlideUpAnimation);
				navigationBarTheirMoves.startAnimation(menuSlideUpAnimation);
				firstGameHint_TheirMoves.startAnimation(menuSlideUpAnimation);
				navigationBarFinished.startAnimation(menuSlideUpAnimation);
				firstGameHint_Finished.startAnimation(menuSlideUpAnimation);
			} 
			else {
				navigationBarYourMoves.startAnimation(menuSlideDownAnimation);
				firstGameHint_YourMoves.startAnimation(menuSlideDownAnimation);
				navigationBarTheirMoves.startAnimation(menuSlideDownAnimation);
				firstGameHint_TheirMoves.startAnimation(menuSlideDownAnimation);
				navigationBarFinished.startAnimation(menuSlideDownAnimation);
				firstGameHint_Finished.startAnimation(menuSlideDownAnimation);
			}

			menuIsDown = !menuIsDown;
		}

		return super.onKeyDown(keyCode, event);
	}

	boolean menuIsDown;
	TranslateAnimation menuSlideUpAnimation;
	TranslateAnimation menuSlideDownAnimation;

	private int GetUnansweredRandomGamesCount() {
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

	private void UpdateMovesWaitingNotification(int movesWaiting) {
		// Note this uses the Support Library NotificationCompat.Builder.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the notification channel
			NotificationChannel notificationChannel = new NotificationChannel("solrilor_notification_channel",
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

		tickerText = msg = String.format("%d moves waiting...", movesWaiting);

		if (movesWaiting == 0) {
			notificationManager.cancel(NOTIFICATION_ID);
			return;
		} else if (movesWaiting == 1) {
			tickerText = msg = "1 move waiting";
		}

		Intent playIntent;
		PendingIntent contentIntent;

		// Tapping the notification opens the games list
		playIntent = new Intent(this, SolriLorStartup.class);
		contentIntent = PendingIntent.getActivity(this, 0, playIntent, 0);

		notificationBuilder = new NotificationCompat.Builder(this, "solrilor_notification_channel");
		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setTicker(getResources().getString(R.string.app_name) + ": " + tickerText);

		// Set the info for the views that show in the notification panel.
		notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
		notificationBuilder.setContentText(msg);
		notificationBuilder.setSmallIcon(R.drawable.whiterook);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setOngoing(true);
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.build();

		// Pass the Notification to the NotificationManager:
		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	private void RefreshGamesListViews() {
		int movesWaiting = 0;

		finishedListAdapter.clear();
		yourMovesListAdapter.clear();
		theirMovesListAdapter.clear();
		for (int i = 0; i < allGames.size(); i++) {
			Game currentGame = allGames.get(i);

			if (currentGame.GameOver) {
				finishedListAdapter.add(currentGame);
			} 
			else if (currentGame.GameType_2 != GameType.Local && !currentGame.IsPlayersMove()) {
				theirMovesListAdapter.add(currentGame);
			} 
			else {
				yourMovesListAdapter.add(currentGame);
				if (currentGame.GameType_2 == GameType.Online) {
					movesWaiting++;
				}
			}
		}

		yourMovesListAdapter.sort(new Comparator<Game>() {
			public int compare(Game first, Game second) {
				return first.LastMoveDate.compareTo(second.LastMoveDate);
			}
		});
		yourMovesListAdapter.notifyDataSetChanged();

		theirMovesListAdapter.sort(new Comparator<Game>() {
			public int compare(Game first, Game second) {
				return second.LastMoveDate.compareTo(first.LastMoveDate);
			}
		});
		theirMovesListAdapter.notifyDataSetChanged();

		finishedListAdapter.sort(new Comparator<Game>() {
			public int compare(Game first, Game second) {
				return second.LastMoveDate.compareTo(first.LastMoveDate);
			}
		});
		finishedListAdapter.notifyDataSetChanged();

		// Update the statistics in the ui whenever we refresh the list view.
		SettingsDatabase db = new SettingsDatabase(this);
		db.open();
		String username = db.getSetting("username");
		int wins = Integer.parseInt(db.getSetting("wins"));
		int draws = Integer.parseInt(db.getSetting("draws"));
		int losses = Integer.parseInt(db.getSetting("losses"));
		int rating = Integer.parseInt(db.getSetting("ranking"));
		int pushEnabled = Integer.parseInt(db.getSetting("ispushenabled"));
		db.close();

		((TextView) findViewById(R.id.statisticsUsername)).setText(username);
		((TextView) findViewById(R.id.statisticsWinsTextView)).setText(String.format("Wins: %s", wins));
		((TextView) findViewById(R.id.statisticsDrawsTextView)).setText(String.format("Draws: %s", draws));
		((TextView) findViewById(R.id.statisticsLossesTextView)).setText(String.format("Losses: %s", losses));
		((TextView) findViewById(R.id.statisticsRatingTextView)).setText(String.format("Rating: %s", rating));

		// Update the moves waiting notification:
		if (pushEnabled == 1) {
			UpdateMovesWaitingNotification(movesWaiting);
		}
	}

	private void ShowGamesLoadingIndicators() {
		// Show the loading indicators:
		loadingGames_YourMoves.setVisibility(View.VISIBLE);
		loadingGames_TheirMoves.setVisibility(View.VISIBLE);
		loadingGames_Finished.setVisibility(View.VISIBLE);
	}

	private void HideGamesLoadingIndicators() {
		// Hide the loading indicators:
		loadingGames_YourMoves.setVisibility(View.GONE);
		loadingGames_TheirMoves.setVisibility(View.GONE);
		loadingGames_Finished.setVisibility(View.GONE);
	}

	public static void DeleteAGame(Context context, Game g) {
		if (mainContext == null) {
			mainContext = context;
		}

		SolriLorStartup.lock.lock();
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
				localHandoffGameIDs.remove((Integer) g.ID);
			}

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

	public static void SaveGameToStorage(Context context, Game g) {
		if (mainContext == null) {
			mainContext = context;
		}

		SolriLorStartup.lock.lock();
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

	public static int GetCurrentMovesCount(Context context) {
		if (mainContext == null) {
			mainContext = context;
		}

		int toReturn = 0;
		SolriLorStartup.lock.lock();
		try {
			String[] filenames = mainContext.fileList();

			for (int i = 0; i < filenames.length; i++) {
				String currentFilename = filenames[i];
				if (currentFilename.startsWith("game")) {
					Game currentGame = LoadGameFromStorage(mainContext,currentFilename);

					if (currentGame != null) {
						if (!currentGame.GameOver && currentGame.GameType_2 == GameType.Online && currentGame.IsPlayersMove()) {
							toReturn++;
						}
					}
				}
			}
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}
		lock.unlock();
		return toReturn;
	}

	public void LoadAllGamesFromStorage(Context context) {
		if (mainContext == null) {
			mainContext = context;
		}

		localHandoffGameIDs.clear();
		allGames.clear();

		try {
			String[] filenames = mainContext.fileList();

			ArrayList<Game> gameOverGames = new ArrayList<Game>();

			for (int i = 0; i < filenames.length; i++) {
				String currentFilename = filenames[i];
				if (currentFilename.startsWith("game")) {
					Game currentGame = LoadGameFromStorage(this,currentFilename);
					if (currentGame != null) {
						if (currentGame.GameOver) {
							gameOverGames.add(currentGame);
						} 
						else {
							allGames.add(currentGame);
						}
					}
					if (currentGame.ID < 0) {
						localHandoffGameIDs.add(currentGame.ID);
					}
				}
			}

			// Add unknown usernames to the Friends Username list
			for (Game g : gameOverGames) {
				if (!g.IsRanked && !g.Rejected && g.GameType_2 == GameType.Online) {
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
					DeleteAGame(mainContext, g);

					gameOverGames.remove(gameOverGames.size() - 1);
				}
			}

			for (Game g : gameOverGames) {
				allGames.add(g);
			}
		} 
		catch (Exception e) {
			Log.e("SolriLor", e.toString());
		}
	}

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

		Time t = new Time();
		t.setToNow();
		t.switchTimezone("GMT");
		Date currentDate = new Date();
		currentDate.setYear(t.year - 1900);
		currentDate.setMonth(t.month);
		currentDate.setDate(t.monthDay);
		currentDate.setHours(t.hour);
		currentDate.setMinutes(t.minute);

		Game toReturn = new Game();
		toReturn.ID = i;
		toReturn.GameType_2 = GameType.Local;
		toReturn.WhitePlayer = "White";
		toReturn.BlackPlayer = "Black";
		toReturn.PlayerIsWhite = true;
		toReturn.IsRanked = false;
		toReturn.FirstMoveDate = currentDate;
		toReturn.LastMoveDate = currentDate;

		SaveGameToStorage(mainContext, toReturn);
		localHandoffGameIDs.add(i);

		return toReturn.ID;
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

			line = reader.readLine();

			line = reader.readLine();
			while (line.compareToIgnoreCase("ENDMOVES") != 0) {
				substrings = line.split(",");
				Move currentMove = Move.GenerateMoveFromValues(substrings);
				toReturn.AllMoves.add(currentMove);
				line = reader.readLine();
			}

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

	public static ArrayList<StatsEntry> GetDeletedGameEntries(Context context) {
		ArrayList<StatsEntry> toReturn = new ArrayList<StatsEntry>();
		try {
			FileInputStream fis = context.openFileInput(DeletedGameEntriesFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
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

	public static void TryToAddSingleFriendUsername(String friendsUsername, Context context) {
		if (FriendsUsernamesList.contains(friendsUsername)) {
			return;
		}

		FriendsUsernamesList.add(friendsUsername);

		try {
			FileOutputStream fos = mainInstance.openFileOutput(FriendsUsernamesFile, Context.MODE_PRIVATE);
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

		Collections.sort(FriendsUsernamesList);
	}
}
