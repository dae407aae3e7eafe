/*
 * Lets a player pick an opponent by username, confirms the user exists on the game server, then
 * creates an unranked online game with the player as White and opens it. A search or a tap on a
 * friend fills currentOpponentUsername and shows a button labelled with that name. Pressing that
 * button starts the creation request. Each network call runs on its own background thread through
 * GetUrl and writes its outcome into shared fields. The prebuilt Runnable fields then hand display
 * work back to the UI thread. Controls are disabled while a request runs, and the handler that
 * finishes it enables them again.
 */
package com.SolriLor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class CreateNewUsernameGameView extends Activity {
/**
 * Both formats end with a cache argument that the callers fill with the current time in
 * milliseconds, so no two requests use the same URL.
 */
static String SearchForUserRestFormat = "http://www.chessbymail.example/chessbymail/methods/searchforuser.php?user=%s&cache=%s"; 
static String CreateGameRestFormat = "http://www.chessbymail.example/chessbymail/methods/creategame.php?player=%s&opponent=%s&playerIsWhite=%s&isRanked=%s&cache=%s";
	EditText enteredUsernameEditText;
	Button usernameSearchButton;
	Button foundUsernameButton;
	TextView createNewUsernameGameErrorTextView;
	TextView findUsernameSuccessTextView;
	TextView findUsernameErrorTextView;
	Runnable findUsernameRunnable;
	Runnable createNewUsernameGameRunnable;
	View createNewUsernameGameProgressBar;
	View findUsernameProgressBar;
	/**
	 * Written on the UI thread by a search or a friend tap, then read by the background threads
	 * and by game creation, so it must be set before either thread starts.
	 */
	String currentOpponentUsername = "";
	String playerUsername;
	/**
	 * Filled by validation or by a background thread just before a runnable that shows it is
	 * posted; that runnable reads it on the UI thread.
	 */
	String usernameError = "";
	String createGameError = "";
	int createdGameID;
	TextView creatingGameProgressTextView;
	/**
	 * Set by every GetUrl call: true when the request threw, false once a full reply was read.
	 */
	boolean InternetErrorDetected;
	
	FriendListAdapter friendsListAdapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createnewusernamegameview);
                
        enteredUsernameEditText = findViewById(R.id.enteredUsernameEditText);
        enteredUsernameEditText.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					SearchForUser();
					return true;
				}
				return false;
			}
		});
        
        usernameSearchButton = findViewById(R.id.usernameSearchButton);
        usernameSearchButton.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
            	SearchForUser();
        	}
        });
        
        findUsernameProgressBar = findViewById(R.id.findUsernameProgressBar);
        findUsernameSuccessTextView = findViewById(R.id.findUsernameSuccessTextView);
        findUsernameErrorTextView = findViewById(R.id.findUsernameErrorTextView);
        
        foundUsernameButton = findViewById(R.id.foundUsernameButton);
        foundUsernameButton.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		CreateNewUsernameGame();
        	}
        });
        createNewUsernameGameProgressBar = findViewById(R.id.createNewUsernameGameProgressBar);
        creatingGameProgressTextView = findViewById(R.id.creatingGameProgressTextView);
        createNewUsernameGameErrorTextView = findViewById(R.id.createNewUsernameGameErrorTextView);
        
        // The friends list appears only when the shared list has entries; otherwise the list view
        // is set to GONE so it takes no space.
        if (MainActivity.FriendsUsernamesList.size() > 0)
        {
	    	ListView friendsListView  = findViewById(R.id.friendsUsernamesListView);
	    	friendsListAdapter = new FriendListAdapter(this, R.layout.friendrow, MainActivity.FriendsUsernamesList);
        	friendsListView.setAdapter(friendsListAdapter);
        	friendsListView.setOnItemClickListener(new OnItemClickListener() {
        		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {        			
                    // Picking a friend skips the server lookup and goes straight to the found
                    // state, so this name is taken from the friends list without validation.
                    currentOpponentUsername = (String) parent.getItemAtPosition(position);
                    ShowUsernameFound();
        		}
			});
        	
        	TextView tv = findViewById(R.id.findusernamesearchinstructions);
        	tv.setText(R.string.OrTypeInTheUsernameOfAFriend);
        }
        else
        {
        	View friendsListView = findViewById(R.id.friendsUsernamesListView);
        	friendsListView.setVisibility(View.GONE);
        }
        
   	    // The player's own username is read once here; SearchForUser compares against it, and the
   	    // creation URL and the stored Game use it as the White player.
   	    SettingsDatabase settings = new SettingsDatabase(this);
   	    settings.open();
   	    playerUsername = settings.getSetting("username");
   	    settings.close();
    }    
    
    public void OnCloseButtonPressed(View v)
    {
    	onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    @Override
    public void finish() {
        // The slide transition runs on every finish, including those from the back button and from
        // onActivityResult.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Any return from the GameView started with GAME_CHANGE closes this screen and reports
    	// RESULT_OK to the caller, whatever result code came back.
    	if (requestCode == MainActivity.GAME_CHANGE)
    	{
    		setResult(RESULT_OK);
    		finish();
    	}
    }

    
    private void SearchForUser() {
   	 	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
   	 	imm.hideSoftInputFromWindow(enteredUsernameEditText.getWindowToken(), 0);
   	 	
    	//Disable the elements until the search finishes.
		enteredUsernameEditText.setEnabled(false);
		usernameSearchButton.setEnabled(false);
		
		//Show the progress bar
		findUsernameProgressBar.setVisibility(View.VISIBLE);
		findUsernameSuccessTextView.setVisibility(View.GONE);
		findUsernameErrorTextView.setVisibility(View.GONE);
		foundUsernameButton.setVisibility(View.GONE);
		
		//Make sure the create progress bar and error text is hidden
		createNewUsernameGameProgressBar.setVisibility(View.GONE);
		creatingGameProgressTextView.setVisibility(View.GONE);
		createNewUsernameGameErrorTextView.setVisibility(View.GONE);
		
		//Verify the entered username
		String proposedUsername = enteredUsernameEditText.getText().toString().toLowerCase();
		enteredUsernameEditText.setText(proposedUsername);
		
		//Ensure that at least something is entered.
		if (proposedUsername.length() == 0)
		{
			usernameError = "Oops, you need to first enter a username.";
			ShowUsernameError();
			return;
		}
		
		//Ensure that the allowed characters are used
		for (int i = 0; i < proposedUsername.length(); i++)
		{
			char currentChar = proposedUsername.charAt(i);
			// Only ASCII a to z and 0 to 9 pass; spaces, punctuation and accented letters all stop
			// the search.
			if (!((currentChar >= 'a' && currentChar <= 'z') || (currentChar >= '0' && currentChar <= '9')))
			{
				usernameError = "Oops, a username can only contain letters and numbers.";
				ShowUsernameError();
				return;
			}
		}
		
		//Ensure that the username isn't their own.
		if (playerUsername.compareTo(proposedUsername) == 0)
		{
			usernameError = "The username you have entered matches your own.  To play yourself, simply create a Hand-Off game instead.";
			ShowUsernameError();
			return;
		}
		
		// Stored before the thread starts because AsyncFindUsername builds its URL from this
		// field.
		currentOpponentUsername = proposedUsername;
		findUsernameRunnable = new Runnable() {
	        public void run() { AsyncFindUsername(); }
	    };
	    Thread t = new Thread(null, findUsernameRunnable, "CreatingGameBackground");
	    t.start();
    }
    
    private void AsyncFindUsername() {
    	 //Ask the server whether the entered user exists.
        String restUrl = String.format(SearchForUserRestFormat, currentOpponentUsername, (new java.util.Date()).getTime());
    	// The reply is matched on its leading tag only. "<UserExists" means found and
    	// "<UserNotFound" means missing. Anything else, including an empty reply, counts as a
    	// server failure.
    	String result = GetUrl(restUrl);
    	    	
    	// The flag is checked as well because GetUrl also returns an empty string when the request
    	// threw.
    	if (result.equals("") || InternetErrorDetected)
    	{
    	   //An error occured.  Simply fallback and allow the user to try again.
    	   usernameError = "Oops, The server seems to be down.  Please check your internet connection and try again later.  If the problem persists, please contact us to let us know!";
    	   runOnUiThread(ShowAsyncFindUsernameError);
    	   return;
   	    }
    	
    	if (result.startsWith("<UserExists"))
    	{
    		//The user was found.
    		runOnUiThread(ShowAsyncFindUsernameSuccess);
    		return;
    	}
    	
    	if (result.startsWith("<UserNotFound"))
    	{
    		//Simply fallback and allow the user to try again.
    		usernameError = "The username you have entered could not be found.  Please check with your friend to be sure that you have the correct username entered.";
    		runOnUiThread(ShowAsyncFindUsernameError);
    		return;
    	}

    	//Any other reply: fall back and allow the user to try again.
    	usernameError = "Oops, The server seems to be down.  Please check your internet connection and try again later.  If the problem persists, please contact us to let us know!";
    	runOnUiThread(ShowAsyncFindUsernameError);
    }
    
    /**
     * These runnables are built once and posted with runOnUiThread, since the background threads
     * must not touch views; the error ones show the message field set just before posting.
     */
    private final Runnable ShowAsyncFindUsernameSuccess = new Runnable() { public void run() { ShowUsernameFound(); } };
    private final Runnable ShowAsyncFindUsernameError = new Runnable() { public void run() { ShowUsernameError(); } };
    /**
     * Enabling all three inputs again here lets the player retry creation, or search for someone
     * else, after a failure.
     */
    private final Runnable ShowAsyncCreateNewUsernameGameError = new Runnable() {
		public void run() {
	    	//Enable the elements to try again.
	   	    enteredUsernameEditText.setEnabled(true);
	   	    usernameSearchButton.setEnabled(true);
	   	    foundUsernameButton.setEnabled(true);
	   	    
	   	    //Hide the progress bar and show the error
	   	    createNewUsernameGameProgressBar.setVisibility(View.GONE);
	   	    creatingGameProgressTextView.setVisibility(View.GONE);
	   	    createNewUsernameGameErrorTextView.setText(createGameError);
	   	    createNewUsernameGameErrorTextView.setVisibility(View.VISIBLE);
		}
	};
	private final Runnable ShowAsyncCreateNewUsernameGameSuccess = new Runnable() { public void run() { OnCreateNewUsernameGameSuccess(); } };

    
    private void ShowUsernameError()
    {
    	//Show the progress bars as a failure
		findUsernameProgressBar.setVisibility(View.GONE);		
		findUsernameSuccessTextView.setVisibility(View.GONE);
		findUsernameErrorTextView.setText(usernameError);
		findUsernameErrorTextView.setVisibility(View.VISIBLE);
		
		//Enable the elements to try again.
	    enteredUsernameEditText.setEnabled(true);
		usernameSearchButton.setEnabled(true);
    }
    
    private void ShowUsernameFound()
    {
    	//Show the progress bars as a good
		findUsernameProgressBar.setVisibility(View.GONE);
		findUsernameSuccessTextView.setVisibility(View.VISIBLE);
		findUsernameErrorTextView.setVisibility(View.GONE);
		
		//Enable the elements to try again.
	    enteredUsernameEditText.setEnabled(true);
		usernameSearchButton.setEnabled(true);
		
		//Change the username button to reflect the opponent
		foundUsernameButton.setText(currentOpponentUsername);
		foundUsernameButton.setVisibility(View.VISIBLE);
    }
    
    private void CreateNewUsernameGame()
    {
    	//First, we need to disable the username search controls.
		enteredUsernameEditText.setEnabled(false);
		usernameSearchButton.setEnabled(false);
		// The found button is disabled too, so a second press cannot start a second creation
		// thread while the first is running.
		foundUsernameButton.setEnabled(false);
		
		//Now, we need to show the progress meter and start creating the game.
		createNewUsernameGameProgressBar.setVisibility(View.VISIBLE);
		creatingGameProgressTextView.setVisibility(View.VISIBLE);
		createNewUsernameGameErrorTextView.setVisibility(View.GONE);
		
		createNewUsernameGameRunnable = new Runnable() {
	        public void run() { AsyncCreateNewUsernameGame(); }
	    };
	    Thread t = new Thread(null, createNewUsernameGameRunnable, "CreatingGameBackground");
	    t.start();

    }
    
    private void AsyncCreateNewUsernameGame() {   	    	
    	//Create the new game on the remote server.
        String restUrl = String.format(CreateGameRestFormat, playerUsername, currentOpponentUsername, true, false, (new java.util.Date()).getTime());
    	String result = GetUrl(restUrl);
    	    	
    	if (result.equals("") || InternetErrorDetected)
    	{
    	    //An error occured.  Simply fallback and allow the user to try again.
    	    createGameError = "Oops, The server seems to be down.  Please check your internet connection and try again later.  If the problem persists, please contact us to let us know!";
    	    runOnUiThread(ShowAsyncCreateNewUsernameGameError);
    	    return;
    	}
    	
    	//We have a result, so now lets parse out the results for the game.
    	if (result.startsWith("<Success"))
    	{
    		// The game ID is the text between the first '>' at or after index 5 and the next '<'.
    		// For "<Success>42</Success>", '>' is at 8, and the '<' search starts at 10 and finds
    		// 11, so substring(9, 11) gives "42".
    		int gameIDOffset = result.indexOf(">", 5);	    		
    		int gameIDEndOffset = result.indexOf("<", gameIDOffset + 2);	    		
    	    String gameIDString = result.substring(gameIDOffset + 1, gameIDEndOffset);	   
    	    // Set before the success runnable is posted, because OnCreateNewUsernameGameSuccess
    	    // reads it on the UI thread.
    	    createdGameID = Integer.parseInt(gameIDString);
    	    
    	    //Created game.  Lets store it.
    	    runOnUiThread(ShowAsyncCreateNewUsernameGameSuccess);
    	}
    	else
    	{
    		createGameError = "Oops, The server seems to be down.  Please check your internet connection and try again later.  If the problem persists, please contact us to let us know!";
    		runOnUiThread(ShowAsyncCreateNewUsernameGameError);
			return;
    	}
    }    
	
    private void OnCreateNewUsernameGameSuccess() {
    	//Lets set the creation date of the game!
        Time t=new Time();
        t.setToNow();
        t.switchTimezone("GMT");
        java.util.Date creationDate = new java.util.Date();
        // Date stores years as offsets from 1900, hence the subtraction; months are zero-based in
        // both classes, so the month copies unchanged.
        creationDate.setYear(t.year - 1900);
        creationDate.setMonth(t.month);
        creationDate.setDate(t.monthDay);
        creationDate.setHours(t.hour);
        creationDate.setMinutes(t.minute);
    	
	    //Created game.  Lets store it.
	    Game g = new Game();
	    g.ID = createdGameID;
	    g.BlackPlayer = currentOpponentUsername;
	    g.WhitePlayer = playerUsername;
	    g.IsRanked = false;
	    g.FirstMoveDate = creationDate;
	    g.LastMoveDate = creationDate;
	    g.PlayerIsWhite = true;
	    g.GameType = GameType.Online;
    	    
	    // The game is saved and added to the master list before GameView is started, since the
	    // intent carries only its ID.
	    MainActivity.SaveGameToStorage(getApplicationContext(), g);
	    MainActivity.AddGameToMasterList(g);
	    
		Intent intent = new Intent(CreateNewUsernameGameView.this, GameView.class);
		intent.putExtra("com.SolriLor.Game", g.ID);
		// Started for result with GAME_CHANGE so that onActivityResult closes this screen when the
		// game view returns.
		startActivityForResult(intent, MainActivity.GAME_CHANGE);
    }
    
    private String GetUrl(String url) {
    	// Try-with-resources closes the connection stream on both the success and the failure
    	// path.
    	try (InputStream is = new URL(url).openConnection().getInputStream()) {
            BufferedInputStream bis = new BufferedInputStream(is);

            // Read bytes to the Buffer until there is nothing more to read(-1).
            ByteArrayOutputStream baf = new ByteArrayOutputStream();
            // Reads in 50-byte chunks until read returns -1; toString() then decodes the collected
            // bytes with the platform default charset.
            byte[] buffer = new byte[50];
            int read = 0;
            while ((read = bis.read(buffer, 0, buffer.length)) != -1) {
               baf.write(buffer, 0, read);
            }

            InternetErrorDetected = false;
            return baf.toString();
        }
        catch (Exception e) {
        	// Any exception, from a malformed URL to a dropped connection, yields an empty string,
        	// so callers tell failure from an empty reply only through this flag.
        	InternetErrorDetected = true;
        	return "";
        }
    }
}
