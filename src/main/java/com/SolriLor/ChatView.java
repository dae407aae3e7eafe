/*
 * Shows one game's chat as a scrolling list of message views and lets the player send new
 * messages. On creation it finds the game whose ID came in the launching intent, fills the list,
 * marks every message as viewed and saves the game. It then listens for sync broadcasts, which can
 * flag the caller for a refresh or reload the chat. Sending locks the input and cleans the text.
 * The message is then either stored directly for a local game or submitted on a background thread.
 * Both paths finish on the UI thread, where SendMessageCompleted unlocks the input and clears the
 * busy flag.
 */
package com.SolriLor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ChatView extends AppCompatActivity {
	TextView errorMessageTextView;
	Button chatSendButton;
	EditText messageEditText;
	LinearLayout chatMessagesLayout;
	ProgressBar syncGameProgress;
	ScrollView chatScrollView;
	View sendingProgressView;
	View errorView;

	/**
	 * Stops a second send while one is in progress; it is set in SendMessage and reset only in
	 * SendMessageCompleted.
	 */
	boolean isSendingMessage = false;
	/**
	 * Together with currentMessage, this carries the message being sent from SendMessage or the
	 * background thread to the UI-thread success runnable.
	 */
	MessageView currentNewMessageView;
	Message currentMessage;

	Game game;

	View firstChatHint;

	/**
	 * Shows the sync spinner while a sync runs and hides it on error or completion. On completion
	 * each extra holds game IDs joined by "@", so "3@17" splits into 3 and 17, and if either
	 * equals this game's ID the matching action runs.
	 */
	private final BroadcastReceiver syncGamesReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			switch (intent.getAction())
			{
				case SyncGames.SYNCGAMES_STARTED:
					syncGameProgress.setVisibility(View.VISIBLE);
					break;
				case SyncGames.SYNCGAMES_ERROR:
					syncGameProgress.setVisibility(View.INVISIBLE);
					break;
				case SyncGames.SYNCGAMES_COMPLETED:
					syncGameProgress.setVisibility(View.INVISIBLE);

					Bundle movesBundle = intent.getExtras();
					// Moves and chats are checked separately; changed moves only set a result for
					// the caller and do not redraw this screen.
					if (movesBundle.containsKey(SyncGames.SYNC_GAMESWITHCHANGEDMOVES))
					{
						String gameIDsWithChangedMoves = movesBundle.getString(SyncGames.SYNC_GAMESWITHCHANGEDMOVES);
						// An empty string is skipped because split would yield one empty token,
						// and parseInt throws on it.
						if (gameIDsWithChangedMoves.length() > 0)
						{
							String[] gameIDs = gameIDsWithChangedMoves.split("@");
							for (String gameID : gameIDs)
							{
								if (Integer.parseInt(gameID) == game.ID)
									SetResultSoThatGameViewRefreshes();
							}
						}
					}

					Bundle chatsBundle = intent.getExtras();
					if (chatsBundle.containsKey(SyncGames.SYNC_GAMESWITHCHANGEDCHATS))
					{
						String gameIDsWithChangedChats = chatsBundle.getString(SyncGames.SYNC_GAMESWITHCHANGEDCHATS);
						if (gameIDsWithChangedChats.length() > 0)
						{
							String[] gameIDs = gameIDsWithChangedChats.split("@");
							for (String gameID : gameIDs)
							{
								if (Integer.parseInt(gameID) == game.ID)
									RefreshDueToOpponentChat();
							}
						}
					}
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chatview);

		Bundle extras = getIntent().getExtras();
		// The game is used below without a null check, so the launching intent must carry the ID
		// of a known game.
		game = MainActivity.GetGameFromAllGames(extras.getInt("com.SolriLor.Game"));

		messageEditText = findViewById(R.id.enteredMessageEditText);
		// The keyboard's Send action goes through the same path as the send button.
		messageEditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				SendMessage();
				return true;
			}
			return false;
		});

		Toolbar toolbar = findViewById(R.id.chatview_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		((TextView) findViewById(R.id.titleTextView)).setText(game.GetOpponentName());

		chatSendButton = findViewById(R.id.chatSendButton);
		chatSendButton.setOnClickListener(v -> SendMessage());

		chatMessagesLayout = findViewById(R.id.chatMessagesLayout);
		firstChatHint = findViewById(R.id.firstchathint);

		chatScrollView = findViewById(R.id.chatScrollView);
		// Any layout change, such as the keyboard resizing the window, scrolls back to the newest
		// message.
		chatScrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> chatScrollView.fullScroll(View.FOCUS_DOWN));

		sendingProgressView = findViewById(R.id.sendingProgressView);
		syncGameProgress = findViewById(R.id.gameviewSyncProgress);

		errorMessageTextView = findViewById(R.id.errorFeedbackTextView);
		errorView = findViewById(R.id.errorMessage);

		Button errorAcceptButton = findViewById(R.id.errorAcceptButton);
		// Dismissing the error also ends the send and re-enables input, while the cleaned text
		// stays in the box so it can be sent again.
		errorAcceptButton.setOnClickListener(v -> {
			errorView.setVisibility(View.GONE);
			SendMessageCompleted();
		});

		SetMessages();

		// Opening the chat counts as reading every message; with no messages the index becomes -1.
		game.LastMessageViewedIndex = game.Messages.size() - 1;
		MainActivity.SaveGameToStorage(getApplicationContext(), game);

		IntentFilter filter = new IntentFilter();
		filter.addAction(SyncGames.SYNCGAMES_STARTED);
		filter.addAction(SyncGames.SYNCGAMES_ERROR);
		filter.addAction(SyncGames.SYNCGAMES_COMPLETED);
		// Not exported, so only broadcasts sent from within the app reach it; onDestroy
		// unregisters it.
		ContextCompat.registerReceiver(this, syncGamesReceiver, filter,
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the Up button, uses the slide-out animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(syncGamesReceiver);
		super.onDestroy();
	}

    private void SetResultSoThatGameViewRefreshes()
    {
    	// Result code the calling game view checks to reload the game
    	setResult(MainActivity.RESULT_REFRESHNEEDED);
    }

    /**
     * Rebuilds the list from game.Messages and, since the user is looking at the chat, marks them
     * all viewed and saves.
     */
    private void RefreshDueToOpponentChat()
    {
    	SetMessages();
    	game.LastMessageViewedIndex = game.Messages.size() - 1;
		MainActivity.SaveGameToStorage(getApplicationContext(), game);
    }

    private void SetMessages()
    {
        // Cleared first so repeated calls do not duplicate message views.
        chatMessagesLayout.removeAllViewsInLayout();

    	if (game == null)
    		return;

    	if (game.Messages.size() == 0)
			firstChatHint.setVisibility(View.VISIBLE);
    	else
    	{
			firstChatHint.setVisibility(View.GONE);
    		for (Message message : game.Messages)
    		{
    			MessageView messageView = new MessageView(this, message);
    			chatMessagesLayout.addView(messageView);
    		}
    		// Posting defers the scroll until the new views have been laid out.
    		chatScrollView.post(() -> chatScrollView.fullScroll(View.FOCUS_DOWN));
    	}
    }

    private void SendMessage()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden even when a send is already in progress.
		imm.hideSoftInputFromWindow(messageEditText.getWindowToken(),0);

    	if (isSendingMessage)
    		return;
    	isSendingMessage = true;
    	sendingProgressView.setVisibility(View.VISIBLE);
    	firstChatHint.setVisibility(View.GONE);
    	chatSendButton.setEnabled(false);
    	messageEditText.setEnabled(false);

    	currentMessage = new Message();
    	// Strip markup-sensitive characters and flatten line breaks
    	String messageText = messageEditText.getText().toString();
        messageText = messageText.replaceAll("<", "");
        messageText = messageText.replaceAll(">", "");
        messageText = messageText.replaceAll("'", "");
        messageText = messageText.replaceAll("&", "");
        messageText = messageText.replaceAll("\"", "");
        messageText = messageText.replaceAll("#", "");
        messageText = messageText.replaceAll("\r", " ");
        messageText = messageText.replaceAll("\n", " ");

        // Writes the cleaned text back, so the box shows what will be sent and keeps it if sending
        // fails.
        messageEditText.setText(messageText);
        currentMessage.Text = messageText;
    	currentMessage.IsSentByOpponent = false;

		// Text that is empty after cleaning, such as input of only "<>", ends the send without
		// storing anything.
		if (messageText.length() <= 0)
			SendMessageCompleted();
		else
		{
			// A local game never contacts the server; called on the UI thread, runOnUiThread runs
			// the success step at once.
			if (game.GameType == GameType.Local)
			{
				game.Messages.add(currentMessage);
				game.LastMessageViewedIndex = game.Messages.size() - 1;
				currentNewMessageView = new MessageView(this, currentMessage);
				MainActivity.SaveGameToStorage(getApplicationContext(), game);
				this.runOnUiThread(SendMessageCompletedSuccessRunnable);
			}
			else
			{
				// The network call runs off the UI thread; AsyncSendMessage handles the reply.
				sendingMessageRunnable = this::AsyncSendMessage;
				new Thread(null, sendingMessageRunnable, "SendMessageBackground").start();
			}
		}
    }

	Runnable sendingMessageRunnable;
	static String SubmitMessageRestFormat = "http://www.chessserver.example/chessbymail/methods/submitmessage.php?user=%s&pass=%s&gameID=%s&message=%s";
	private void AsyncSendMessage()
	{
		SettingsDatabase dbAdapter = new SettingsDatabase(this);
        dbAdapter.open();
        String username = dbAdapter.getSetting("username");
        String password = dbAdapter.getSetting("password");
        dbAdapter.close();

        // The message text is URI-encoded so spaces and symbols survive in the query string.
        String formattedEndpoint = String.format(
    			SubmitMessageRestFormat,
    			username,
    			password,
    			game.ID,
    			Uri.encode(currentMessage.Text));

    	String xmlResponse = GetUrl(formattedEndpoint);

    	// An empty body or a caught exception counts as a connection failure; only the exact body
    	// "<Success />" counts as accepted, and any other reply is reported as a submission error.
    	if (xmlResponse.equals("") || InternetErrorDetected)
    	{
    		sendErrorMessage = "Oops, the server seems to be down.  Please check your internet connection and try again.  If the problem persists, please contact us to let us know!";
    		runOnUiThread(ShowSendError);
    	}
    	else if (xmlResponse.equals("<Success />"))
    	{
    		// The message is added to the game and saved only after the server accepts it.
    		game.Messages.add(currentMessage);
    		game.LastMessageViewedIndex = game.Messages.size() - 1;
    		currentNewMessageView = new MessageView(this, currentMessage);
            MainActivity.SaveGameToStorage(getApplicationContext(), game);
			runOnUiThread(SendMessageCompletedSuccessRunnable);
    	}
    	else
    	{
    		sendErrorMessage = "Oops, there was an error submitting this message.";
    		runOnUiThread(ShowSendError);
    	}
	}

	/**
	 * Shared by the local and remote paths: adds the prepared view, clears the input, then unlocks
	 * sending.
	 */
	private final Runnable SendMessageCompletedSuccessRunnable = new Runnable()
	{
        @Override
        public void run()
        {
            chatMessagesLayout.addView(currentNewMessageView);
            messageEditText.setText("");
            SendMessageCompleted();
        }
    };

	String sendErrorMessage;
	/**
	 * Shows the text chosen by AsyncSendMessage; sending stays locked until the error is
	 * dismissed.
	 */
	private final Runnable ShowSendError = new Runnable()
	{
		@Override
		public void run()
		{
			errorMessageTextView.setText(sendErrorMessage);
			errorView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Reached after an empty message, after success, or when an error is dismissed.
	 */
	private void SendMessageCompleted()
	{
		isSendingMessage = false;
		sendingProgressView.setVisibility(View.GONE);
		chatSendButton.setEnabled(true);
		messageEditText.setEnabled(true);

		chatScrollView.post(() -> chatScrollView.fullScroll(View.FOCUS_DOWN));
	}

	/**
	 * Reads the whole response in 50-byte chunks; on any exception it returns "" and sets
	 * InternetErrorDetected, which the caller checks along with the empty result.
	 */
	private String GetUrl(String url)
	{
		try (InputStream is = new URL(url).openConnection().getInputStream())
		{
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[50];
			int current = 0;
			while ((current = bis.read(buffer, 0, buffer.length)) != -1)
				byteArrayOutputStream.write(buffer, 0, current);

			InternetErrorDetected = false;
			// toString decodes the bytes with the platform default charset.
			return byteArrayOutputStream.toString();
		}
		catch (Exception e)
		{
			InternetErrorDetected = true;
			return "";
		}
    }
	/**
	 * Overwritten by each GetUrl call.
	 */
	boolean InternetErrorDetected;
}
