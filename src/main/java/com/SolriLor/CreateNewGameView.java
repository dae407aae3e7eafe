/*
 * Lets the player start a game in one of several ways: a random online opponent through a server
 * request, a username game screen, an emailed invite to a picked contact, or a handoff or computer
 * game that opens the board at once. The random flow runs in order: the button shows a
 * confirmation panel and disables the other buttons, confirming shows a progress view and starts a
 * background thread, and that thread posts exactly one result runnable back to the UI thread. The
 * fields Username, createdGameId, existingGameFound, InternetErrorDetected and
 * unansweredRandomGamesCount are written on the background thread and read by those runnables.
 * When a started game screen returns without RESULT_OK, this activity closes too.
 */
package com.SolriLor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Activity in which the user creates a new game.
 * Has a button for a new random game, which shows a confirmation view first.
 */
public class CreateNewGameView extends Activity
{
  /**
   * Starts from the intent extra and is incremented by the background thread for each game the
   * server creates; at 3 or more the confirm button is hidden.
   */
  int unansweredRandomGamesCount;
  View createRandomGameConfirmationView;
  View createRandomGameProgressView;
  View createRandomGameErrorView;
  Button createRandomGameConfirmButton;
  Button createRandomGameCancelButton;
  TextView instructions;
  View createRandomOpponentGameButton;
  View createUsernameGameButton;
  View contactsButton;
  View createHandoffGameButton;
  View createComputerGameButton;
  /**
   * Set by GetUrl on every call and read by AsyncCreateNewGame right after that call, so its value
   * only describes the latest request.
   */
  boolean InternetErrorDetected;
  /**
   * The first %s takes the stored username and the second takes the current time in milliseconds,
   * so each request URL differs from the previous one.
   */
  private static final String CreateRandomGameRestFormat = "http://www.chess-host.example/chessbymail/methods/createrandomopponentgame.php?user=%s&cache=%s";
  String Username;
  /**
   * Parsed from a CreatedGame reply on the background thread and read later by
   * OnCreateNewRandomGameSuccess on the UI thread.
   */
  int createdGameId;
  // Parses dates returned by the server
  static SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  /**
   * Built on the background thread from an ExistingGame reply and assigned before
   * ShowAsyncFoundExistingGameSuccess is posted, which reads it.
   */
  Game existingGameFound;
 
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.createnewgameview);    
    
    // Number of unanswered random games the player already has
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // getExtras returns null when the intent carries no extras, so callers must pass a bundle;
    // getInt gives 0 when this key is absent, which leaves the confirm button visible.
    unansweredRandomGamesCount = bundle.getInt("com.SolriLor.MaxRandomGamesDetected");
    
    createRandomGameConfirmationView = findViewById(R.id.createRandomGameConfirmationView);
    createRandomGameProgressView = findViewById(R.id.createRandomGameProgressView);
    createRandomGameErrorView = findViewById(R.id.createRandomGameErrorView);

    // Handle click events for the random game dialog buttons
    createRandomGameConfirmButton = findViewById(R.id.createRandomGameConfirmationButton);
    createRandomGameConfirmButton
        .setOnClickListener(view ->  CreateNewRandomGame());
    
    // The OK button on the error view closes the error and re-enables the create buttons, which
    // the confirmation panel had disabled.
    Button button = findViewById(R.id.createRandomGameErrorOKButton);
    button.setOnClickListener(view -> 
    {
        createRandomGameErrorView.setVisibility(View.INVISIBLE);
        HideCreateNewRandomGameView();
    });    

    createRandomGameCancelButton = findViewById(R.id.createRandomGameConfirmationCancelButton);
    createRandomGameCancelButton
        .setOnClickListener(view -> HideCreateNewRandomGameView());

    instructions = findViewById(R.id.createRandomGameInstructions);
    
    // The same limit check is repeated in ShowAsyncCreateNewGameSuccess, so the two must change
    // together; for example, a count of 3 hides the confirm button and relabels Cancel as OK.
    if (unansweredRandomGamesCount >= 3)
    {
      createRandomGameConfirmButton.setVisibility(View.GONE);
      instructions.setText(R.string.LimitThreeUnansweredGamesMessage);
      createRandomGameCancelButton.setText(R.string.OK);
    }
    else
    {
      createRandomGameConfirmButton.setVisibility(View.VISIBLE);
      instructions.setText(R.string.RatedGameTimeLimitExplained);
      createRandomGameCancelButton.setText(R.string.Cancel);
    }
        
    createRandomOpponentGameButton = findViewById(R.id.createRandomOpponentGameButton);
    createRandomOpponentGameButton.setOnClickListener(view -> ShowCreateNewRandomGameView());

    createUsernameGameButton = findViewById(R.id.createUsernameGameButton);
    createUsernameGameButton.setOnClickListener(view ->
    {
      Intent intent2 = new Intent(CreateNewGameView.this, CreateNewUsernameGameView.class);
      // When the username screen returns RESULT_OK, onActivityResult finishes this activity.
      startActivityForResult(intent2, MainActivity.CREATE_USERNAME_GAME);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    });

    contactsButton = findViewById(R.id.contactsButton);
    // The picked contact comes back in onActivityResult under CONTACT_PICKER_RESULT.
    contactsButton.setOnClickListener(view -> 
    {
       // Create the Intent
       Intent contactsPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                
       // Start the contact picker
       startActivityForResult(contactsPickerIntent, CONTACT_PICKER_RESULT);
    });          
        
    createHandoffGameButton  = findViewById(R.id.createHandoffGameButton);
    createHandoffGameButton.setOnClickListener(view ->
    {
       // Create the game
       int gameID = MainActivity.CreateHandoffGame(getApplicationContext());
                
       // Open the Game Screen so the player may use it
       Intent intent2 = new Intent(CreateNewGameView.this, GameView.class);
       // GameView reads the game id from this extra key; the GAME_CHANGE request code makes a
       // non-OK return close this screen.
       intent2.putExtra("com.SolriLor.Game", gameID);
       startActivityForResult(intent2, MainActivity.GAME_CHANGE);                
    });

    createComputerGameButton =  findViewById(R.id.createComputerGameButton);
    createComputerGameButton.setOnClickListener(view ->
      {
         // Create the game
         int gameID = MainActivity.CreateComputerGame(getApplicationContext());
                 
         // Open the Game Screen so the player may use it
         Intent intent2 = new Intent(CreateNewGameView.this, GameView.class);
         intent2.putExtra("com.SolriLor.Game", gameID);
         startActivityForResult(intent2, MainActivity.GAME_CHANGE);                
      });            
  }
 
  /**
   * Request code that onActivityResult uses to recognise the contact picker's result.
   */
  private static final int CONTACT_PICKER_RESULT = 1001;
  
  public void OnCloseButtonPressed(View view)
  {
    // onBackPressed does not go through onKeyDown, so unlike the back key this does not close an
    // open confirmation panel first.
    onBackPressed();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // back clicked
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // If create dialog visible, then back cancels
      if (createRandomGameConfirmationView.getVisibility() == View.VISIBLE)
      {
        // Returning true consumes the key, so the activity stays open and only the panel closes;
        // otherwise the default back handling runs.
        HideCreateNewRandomGameView();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
    
  // Called when a contact was picked or a started screen was closed
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      super.onActivityResult(requestCode, resultCode, data);
     
      // The switch only runs for RESULT_OK, so a GAME_CHANGE return with RESULT_OK does nothing,
      // while any other result code for GAME_CHANGE finishes the activity.
      if (resultCode == RESULT_OK)
      {
        switch (requestCode)
        {
          case CONTACT_PICKER_RESULT:
            
            // Get their email address
            String emailAddress = "";
            String contactid = "";
            Cursor c = null;
            try
            {
                Uri result = data.getData();
                // The last path segment of the picked contact URI is its contact id, which filters
                // the email rows in the query below.
                contactid = result.getLastPathSegment();
                  
                // Each email address is a separate row keyed by CONTACT_ID, so a contact with no
                // email gives an empty cursor and the address stays blank.
                c = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",  new String[] { contactid }, null);
                int emailIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
      
                // Use the contact's first email address
                if (c.moveToFirst())
                {
                    emailAddress = c.getString(emailIdx);
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
              // Everything after closing the cursor sits in finally, so even when the lookup
              // throws or finds nothing, the send screen still opens with an empty recipient.
              if (c != null)
              {
                c.close();
              }
              SettingsDatabase db = new SettingsDatabase(CreateNewGameView.this);
              db.open();
             
              // The player's stored username goes at the end of the invite text so the friend can
              // find them.
              String username = db.getSetting("username");
              db.close();
           
              Intent intent = new Intent(Intent.ACTION_SEND);  
              intent.putExtra(Intent.EXTRA_EMAIL, new String[] {  emailAddress }); 
              intent.putExtra(Intent.EXTRA_SUBJECT, "Let's play chess on our phones!");
             
              intent.setType("plain/text");
              intent.putExtra(Intent.EXTRA_TEXT, "Hi\r\n\r\nI have a new application on my phone called SolriLor that lets me play chess games with my friends.  Let's play a game!\r\n\r\nClick here for Android phones: http://www.chess-host.example/solrilor/androidredirect.php\r\n\r\nClick here for iPhones: http://www.chess-host.example/solrilor/iphoneredirect.php\r\n\r\nMy username is: " + username);  
              startActivity(intent);              
            }
           
            break;
            
          case MainActivity.CREATE_USERNAME_GAME:
            // A username game was made on the other screen, so this menu has nothing left to do.
            finish();            
            break;            
        }
      }
      else if (requestCode == MainActivity.GAME_CHANGE)
      {
        // Game closed by user.   close create dialog also
        finish();
      }
  }

  // Get URL content.  Returns text, blank on error
  private String GetUrl(String url)
  {
    // try-with-resources closes the connection stream on both success and failure; any exception,
    // including a malformed URL, returns an empty string with InternetErrorDetected set to true.
    try (InputStream raw = new URL(url).openConnection().getInputStream())
    {
      BufferedInputStream inputStream = new BufferedInputStream(raw);		    
      ByteArrayOutputStream content = new ByteArrayOutputStream();             
      int readCount;           
      byte[] data = new byte[50];              
      // Reads up to 50 bytes per call until read returns -1, appending each chunk; toString then
      // decodes the collected bytes with the platform default charset.
      while ((readCount = inputStream.read(data, 0, data.length)) != -1) 
      {           
        content.write(data, 0, readCount);      
      }                 
      InternetErrorDetected = false;
      return content.toString();
    }
    catch (Exception error)
    {
      InternetErrorDetected = true;
      return "";
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Brings up the dialog box that asks the player if they want to proceed
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void ShowCreateNewRandomGameView()
  {
    // Disabling every create button while the panel is shown stops a second flow from starting;
    // HideCreateNewRandomGameView re-enables the same five.
    createRandomOpponentGameButton.setEnabled(false);
    createUsernameGameButton.setEnabled(false);
    contactsButton.setEnabled(false);
    createHandoffGameButton.setEnabled(false);
    createComputerGameButton.setEnabled(false);
    
    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_view_animation);  
    // The slide-in animation starts and the panel is then made visible, so onKeyDown treats it as
    // open from this point on.
    createRandomGameConfirmationView.startAnimation(animation);
    createRandomGameConfirmationView.setVisibility(View.VISIBLE);    
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Hides the dialog box and re-enables the create buttons
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void HideCreateNewRandomGameView()
  {
    createRandomOpponentGameButton.setEnabled(true);
    createUsernameGameButton.setEnabled(true);
    contactsButton.setEnabled(true);
    createHandoffGameButton.setEnabled(true);
    createComputerGameButton.setEnabled(true);
    
    // INVISIBLE keeps the panel's layout space; onKeyDown checks this visibility to decide what
    // the back key does.
    createRandomGameConfirmationView.setVisibility(View.INVISIBLE);    
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Starts the thread that contacts the server to create the new game
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void CreateNewRandomGame()
  {
       // start the new create on a background thread.
     createRandomGameConfirmationView.setVisibility(View.INVISIBLE);   
 
     // The progress view stays up until one of the three result runnables hides it.
     createRandomGameProgressView.setVisibility(View.VISIBLE); 
    
     createNewGameRunnable = this::AsyncCreateNewGame;
     // The network request runs on this named thread because Android forbids network access on the
     // UI thread.
     new Thread (null, createNewGameRunnable, "CreatingGameBackground").start(); 
  }
 
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Called on a background thread, called by CreateNewRandomGame
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  Runnable createNewGameRunnable; 
  /**
   * Reads the username, calls the server, and parses the reply with plain string searches rather
   * than an XML parser; each path that finishes normally posts one runnable to the UI thread.
   */
  private void AsyncCreateNewGame()
  {
    // The settings database is opened, read and closed entirely on this background thread.
    SettingsDatabase db = new SettingsDatabase(CreateNewGameView.this);
    db.open();
    
    Username = db.getSetting("username");
    db.close();

    String webServiceUrl = String.format(CreateRandomGameRestFormat, Username, new Date().getTime());
    String resultXml = GetUrl(webServiceUrl);
    
    // An empty reply is treated the same as a network failure and shows the error view.
    if (resultXml.equals("") || InternetErrorDetected == true)
    {
      this.runOnUiThread(ShowAsyncCreateNewRandomGameError);
    }
    else
    {
      if (resultXml.startsWith("<CreatedGame"))
      {
        // Incremented before the success runnable is posted, so that runnable sees the new count
        // when it re-checks the limit.
        unansweredRandomGamesCount++;
        // For a reply such as <CreatedGame>1234</CreatedGame>, the first '>' after index 5 is at
        // 12, so start is 13; the next '<' after 14 is at 17, and substring(13,17) gives 1234.
        int start = resultXml.indexOf(">", 5) + 1;
        int end = resultXml.indexOf("<", start+1);         
        createdGameId = Integer.parseInt(resultXml.substring(start, end));
        this.runOnUiThread(ShowAsyncCreateNewGameSuccess);
      }
      else if (resultXml.startsWith("<ExistingGame") == true)
      {
        // Extract all move datas out of it and get ID of existing game
        Game found = new Game();
        
        int idIndex = resultXml.indexOf(" id='");
        // Adds 5, the length of " id='", so the index points at the first character of the value,
        // which runs up to the next single quote.
        idIndex += 5;
        String id = resultXml.substring(idIndex, resultXml.indexOf("'", idIndex));
        found.ID = Integer.parseInt(id);

        // Get rank
        int rankIndex = resultXml.indexOf(" opponentrank='");
        // Adds 15, the length of " opponentrank='", to skip to the value.
        rankIndex += 15;
        String rankString = resultXml.substring(rankIndex, resultXml.indexOf("'", rankIndex));
        found.OpponentRank = Integer.parseInt(rankString);
        
        // Get white player
        int index = resultXml.indexOf(" playerwhite='");
        // Adds 14, the length of " playerwhite='"; the same length applies to " playerblack='"
        // below.
        index += 14;
        found.WhitePlayer = resultXml.substring(index, resultXml.indexOf("'", index));
              
        // Get black player
        index = resultXml.indexOf(" playerblack='");
        index += 14;
        found.BlackPlayer = resultXml.substring(index, resultXml.indexOf("'", index));

        // Get start date
        index = resultXml.indexOf(" startdate='");
        // Adds 12, the length of " startdate='"; a value the formatter cannot parse leaves
        // FirstMoveDate unset because the exception is swallowed.
        index += 12;
        String firstMoveDateString = resultXml.substring(index, resultXml.indexOf("'", index));
        try
        {
          found.FirstMoveDate = FORMATTER.parse(firstMoveDateString);
        }
        catch (Exception error)
        {
        }
        
        // Get last move date
        index = resultXml.indexOf(" lastmovedate='");
        // Adds 15, the length of " lastmovedate='"; parse failures are swallowed in the same way
        // as for the start date.
        index += 15;
        String lastMoveDateString = resultXml.substring(index, resultXml.indexOf("'", index));
        try
        {
          found.LastMoveDate = FORMATTER.parse(lastMoveDateString);
        }
        catch (Exception error)
        {
        }

        Move move = new Move();
        int moveIndex = resultXml.indexOf("<Moves>");
        // Only the first m attribute after <Moves> is read, so AllMoves receives one move.
        moveIndex = resultXml.indexOf(" m='", moveIndex);
        moveIndex += 4;

        int moveEnd = resultXml.indexOf("'", moveIndex);
        String fileMove = resultXml.substring(moveIndex, moveEnd);
        // The value holds five comma-separated fields: a piece type string for
        // ConvertStringToPieceType, then start row, start column, end row and end column as
        // integers.
        String[] details = fileMove.split(",");

        move.MovedPieceType = Piece.ConvertStringToPieceType(details[0]);
        move.StartRow = Integer.parseInt(details[1]);
        move.StartColumn = Integer.parseInt(details[2]);
        move.EndRow = Integer.parseInt(details[3]);
        move.EndColumn = Integer.parseInt(details[4]); 
        found.AllMoves.add(move);
        
        // Get any messages.
        String messageTag = "<c n='";        
        // The search starts after the move value, so only c tags that follow it count as messages.
        int messageIndex = resultXml.indexOf(messageTag, moveEnd);
        while (messageIndex != -1)
        {
          Message foundMessage = new Message();
          foundMessage.IsSentByOpponent = true;

          // Skips the 6 characters of "<c n='", then finds the end of the opening tag; the n value
          // itself is ignored. For <c n='x'>hi</c> the text between '>' and "</c>" is hi.
          int messageStart = messageIndex + 6;
          int messageEnd = resultXml.indexOf(">", messageStart) + 1;
          int messageClose = resultXml.indexOf("</c>", messageEnd);

          foundMessage.Text = resultXml.substring(messageEnd, messageClose);
          found.Messages.add(foundMessage);

          // The next search starts at the close tag just found, so the loop moves forward and
          // stops when indexOf returns -1.
          messageIndex = resultXml.indexOf(messageTag, messageClose);
        }         
        
        // An existing game from this request is stored as already accepted, ranked and online.
        found.GameWasAccepted = true;
        found.IsRanked = true;
        found.GameType = GameType.Online;
        existingGameFound = found;
        this.runOnUiThread(ShowAsyncFoundExistingGameSuccess);
      }      
      else
      {
        this.runOnUiThread(ShowAsyncCreateNewRandomGameError);
      }
    }  
  }
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Shows the error view after a failed create
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private final Runnable ShowAsyncCreateNewRandomGameError = new Runnable()
  {
    @Override
    public void run()
    {
      // Hides progress and shows the error; the error view's OK button later re-enables the create
      // buttons.
      createRandomGameProgressView.setVisibility(View.INVISIBLE);
      createRandomGameErrorView.setVisibility(View.VISIBLE);
    }
  };
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Saves the existing game found by the server and opens it on the board
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void OnFoundExistingGameSuccess()
  {
    // Add this found game to storage.
    MainActivity.SaveGameToStorage(getApplicationContext(), existingGameFound);
    // The game is saved to storage and added to the master list before GameView opens it by id, so
    // the board can find it there.
    MainActivity.AddGameToMasterList(existingGameFound);
    
    // Hide the progress and dialog views
    createRandomGameProgressView.setVisibility(View.INVISIBLE);
    // Hides the confirmation panel and re-enables the buttons, so they work again when the player
    // returns from the board.
    HideCreateNewRandomGameView();

    Intent intent = new Intent(CreateNewGameView.this, GameView.class);
    intent.putExtra("com.SolriLor.Game", existingGameFound.ID);
    startActivityForResult(intent, MainActivity.GAME_CHANGE);                
  }
  
  /**
   * Posted by AsyncCreateNewGame through runOnUiThread, so this view work runs on the UI thread.
   */
  private final Runnable ShowAsyncFoundExistingGameSuccess = this::OnFoundExistingGameSuccess;
 
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Updates the dialog for the unanswered games limit, then opens the created game
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private final Runnable ShowAsyncCreateNewGameSuccess = new Runnable()
  {
    @Override
    public void run()
    {
      // If no more games, update button
      if (unansweredRandomGamesCount >= 3)
      {
        // Uses the count already incremented on the background thread; for example, 2 becomes 3,
        // so the next time the panel opens it shows only the limit message and an OK button.
        createRandomGameConfirmButton.setVisibility(View.GONE);
        instructions.setText(R.string.LimitThreeUnansweredGamesMessage);
        createRandomGameCancelButton.setText(R.string.OK);
      }
      else
      {
        createRandomGameConfirmButton.setVisibility(View.VISIBLE);
        instructions.setText(R.string.RatedGameTimeLimitExplained);
        createRandomGameCancelButton.setText(R.string.Cancel);
      }
      
      OnCreateNewRandomGameSuccess();
    }    
  };
  
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Saves the newly created game and opens it on the board
  //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void OnCreateNewRandomGameSuccess()
  {
    // Copies the current GMT year, month, day, hour and minute into a Date through its setters;
    // the year setter takes the full year minus 1900, both month fields are zero-based, and
    // seconds stay those of the new Date().
    Time now = new Time();
    now.setToNow();
    now.switchTimezone("GMT");
    Date currentDate = new Date();
    currentDate.setYear(now.year - 1900);
    currentDate.setMonth(now.month);
    currentDate.setDate(now.monthDay);
    currentDate.setHours(now.hour);
    currentDate.setMinutes(now.minute);

    // Create a new game.
    Game game = new Game();
    game.ID  = createdGameId;
    
    // The new game records the current user as white and PlayerIsWhite as true; BlackPlayer is
    // left unset here.
    game.WhitePlayer = Username;
    game.IsRanked = true;
    game.FirstMoveDate = currentDate;
    game.LastMoveDate = currentDate;
    game.PlayerIsWhite = true;
    game.GameType = GameType.Online;
    
    // Add this game to storage.
    MainActivity.SaveGameToStorage(getApplicationContext(), game);
    MainActivity.AddGameToMasterList(game);
    
    // Hide the progress and dialog views
    createRandomGameProgressView.setVisibility(View.INVISIBLE);
    HideCreateNewRandomGameView();

    Intent intent = new Intent(CreateNewGameView.this, GameView.class);
    intent.putExtra("com.SolriLor.Game", game.ID);
    // Uses GAME_CHANGE, so a non-OK return from the board also closes this screen.
    startActivityForResult(intent, MainActivity.GAME_CHANGE);                
  }
}
