/*
 * Shows the user's record against one opponent (or the computer) and lets them replay and explore
 * the games. The "all" tab lists the games with win/draw/loss totals, and tapping one replays it
 * on the board. The white and black tabs form a move explorer. ProcessHeadToHeadHistory builds,
 * for each colour, a table from a position string (Board.GetFENForMoveHistory) to the moves played
 * next and their outcomes. The board state (mainBoard, piecesToViews, decrementingMovesList,
 * currentDecrementingMoveIndex) is shared by both modes. It must be set up by LoadGame before the
 * step buttons, touches or list taps act on it.
 */
package com.SolriLor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.SolriLor.ui.HintArrow;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

public class HeadToHeadView extends Activity {
    ListView headToHeadListView;
    RelativeLayout piecesLayout;
    TabLayout tabLayout;
    /**
     * Side of one square in pixels, equal to boardWidth / 8; every grid-to-pixel conversion and
     * every piece, tile and arrow size uses it.
     */
    float tileWidth;
    Board mainBoard;
    private SelectedTile selectedTile1;
    private SelectedTile selectedTile2;
    /**
     * Set by LoadGame from the loaded game's PlayerIsWhite; it flips every coordinate conversion
     * and the grid labels, so it must be set before anything is positioned.
     */
    boolean isBlackOnBottom;

    TextView moveCountTextView;
    TextView checkIndicatorTextView;
    /**
     * True while the replay is stepped back from the end of decrementingMovesList; the step
     * handlers keep it in step with the increment button.
     */
    boolean IsDecrementingMoves = false;
    /**
     * Moves that change the board, with draw offers, draw replies and resignations left out;
     * currentDecrementingMoveIndex counts how many of them are applied to mainBoard, from 0 up to
     * the list size.
     */
    ArrayList<Move> decrementingMovesList = new ArrayList<Move>();
    int currentDecrementingMoveIndex;

    String username;
    String opponent;
    /**
     * Starts at 1 to match the tab selected before the listener is attached, so SelectTab ignores
     * that first selection.
     */
    int currentSelectedTab;
    View gridNotationLayout;
    boolean showGridNotation;
    int gridNotationDarkColor;
    int boardWidth;
    float pixelDensity;
    int boardContainerHeight;

    /**
     * Tallies filled by ProcessHeadToHeadHistory; the per-colour ones feed the white and black
     * tabs, the overall ones the "all" tab.
     */
    int winsAsWhite;
    int drawsAsWhite;
    int lossesAsWhite;
    int winsAsBlack;
    int drawsAsBlack;
    int lossesAsBlack;
    int wins;
    int draws;
    int losses;
    TextView winsTextView;
    TextView drawsTextView;
    TextView lossesTextView;
    HeadToHeadListAdapter headToHeadListAdapter;
    String opponentRank;
    String opponentWins;
    String opponentDraws;
    String opponentLosses;
    TextView opponentRankTextView;
    /**
     * Written by GetUrl on the background thread: true after a failed request, false after a
     * successful one.
     */
    boolean InternetErrorDetected;

    /**
     * Set by TryToLoadCurrentGame; when true, the explorer tab of the active game's colour starts
     * at that game's position after activeBoardMoveIndex moves instead of at the starting
     * position.
     */
    boolean loadActiveBoard;
    int activeBoardMoveIndex;
    Game activeGame;

    long pieceMoveAnimationDuration = 200;
    boolean boardViewIsExpanded = false;
    /**
     * Maps each piece drawn on the board to its view; PositionAllPieces removes entries for
     * captured pieces and re-adds pieces that reappear after a move is reverted.
     */
    LinkedHashMap<Piece, PieceView> piecesToViews = new LinkedHashMap<Piece, PieceView>();
    /**
     * True while the board is in explorer mode (white or black tab) and false while it replays a
     * game from the list; it decides what touches, step buttons and the check indicator do.
     */
    boolean boardIsMovesHistory;
    ArrayList<HeadToHeadEntry> headToHeadEntries;
    /**
     * Two list views that trade roles in LoadAndSwapMoveHistoryListView, so the old candidate list
     * can slide out while the new one slides in; the non-Swap fields always name the list
     * currently shown.
     */
    ListView moveHistoryListView;
    ListView moveHistoryListViewSwap;
    MoveHistoryListViewAdaptor moveHistoryListViewAdapter;
    MoveHistoryListViewAdaptor moveHistoryListViewAdapterSwap;

    /**
     * Keyed by position string, one table for games the user played as white and one for games as
     * black, so the explorer shows only moves from the chosen colour's games.
     */
    Hashtable<String, HeadToHeadFENHistory> movesHistoryAsWhite = new Hashtable<String, HeadToHeadFENHistory>();
    Hashtable<String, HeadToHeadFENHistory> movesHistoryAsBlack = new Hashtable<String, HeadToHeadFENHistory>();

    /**
     * Arrows drawn for the current explorer position; PositionAllPieces removes them all before
     * the pieces move.
     */
    ArrayList<HintArrow> moveArrows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headtoheadview);

        // "Game" is an index into MainActivity's game list; "DecrementMoveIndex" is how many
        // board-changing moves of that game to replay when choosing the opening tab.
        Bundle extras = getIntent().getExtras();
        username = extras.getString("com.SolriLor.Username");
        opponent = extras.getString("com.SolriLor.Opponent");
        int allGamesIndex = extras.getInt("com.SolriLor.Game");
        int currentDecrementIndex = extras.getInt("com.SolriLor.DecrementMoveIndex");
        activeGame = MainActivity.GetGameFromAllGames(allGamesIndex);

        tabLayout = (TabLayout)findViewById(R.id.head_to_head_tab_layout);
        // Selected before the listener exists, so selecting the "all" tab here triggers no
        // loading.
        currentSelectedTab = 1;
        tabLayout.selectTab(tabLayout.getTabAt(1));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab token)
            {
                int index = tabLayout.getSelectedTabPosition();
                SelectTab(index);
            }

            public void onTabReselected(TabLayout.Tab token){}
            public void onTabUnselected(TabLayout.Tab token){}
        });

        DisplayMetrics disp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(disp);

        // Board height defaults to the screen width, and shrinks when the list below would get
        // less than 200 dp. Example at density 2, 1080x1920: other UI 464 px, reserve 400 px, and
        // 1920-464-1080 = 376 < 400, so the height becomes 1920-400-464 = 1056.
        pixelDensity = disp.density;
        boardContainerHeight = disp.widthPixels;
        float otherHeightEstimate = 232 * pixelDensity; //height of list view title bar and tab bar (guess)
        float extraSpaceNeededForListView = 200 * pixelDensity;
        if ((disp.heightPixels - otherHeightEstimate - boardContainerHeight) < extraSpaceNeededForListView){
            boardContainerHeight = (int)(disp.heightPixels - extraSpaceNeededForListView - otherHeightEstimate);
        }
        findViewById(R.id.head_to_head_board_container).getLayoutParams().height = boardContainerHeight;

        // Continuing the example, 1056 - 48*2 = 960 px of board, so tileWidth is 120 px; the
        // pieces layer and the grid label layer are both sized to this square.
        boardWidth = (int)(boardContainerHeight - (48 * pixelDensity)); //margin
        tileWidth = boardWidth / 8f;
        piecesLayout = (RelativeLayout)findViewById(R.id.piecesLayout);
        ViewGroup.LayoutParams layoutParams = piecesLayout.getLayoutParams();
        layoutParams.height = boardWidth;
        layoutParams.width = boardWidth;
        piecesLayout.setLayoutParams(layoutParams);

        gridNotationLayout = findViewById(R.id.gridNotationLayout);
        layoutParams = gridNotationLayout.getLayoutParams();
        layoutParams.height = boardWidth;
        layoutParams.width = boardWidth;
        gridNotationLayout.setLayoutParams(layoutParams);

        // The "showgridnotation" setting must parse as an integer; only 1 turns the labels on.
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        String boardColor = db.getSetting("boardcolor");
        if (Integer.parseInt(db.getSetting("showgridnotation")) == 1){
            showGridNotation = true;
        }
        else{
            showGridNotation = false;
        }
        db.close();

        // Each board colour sets both the board image and the dark label colour; an unknown
        // setting falls back to blue.
        ImageView boardImageView = (ImageView)findViewById(R.id.boardImageView);
        if (boardColor.compareTo("blue") == 0){
            boardImageView.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }
        else if (boardColor.compareTo("red") == 0){
            boardImageView.setImageResource(R.drawable.boardred);
            gridNotationDarkColor = Color.rgb(0.5f, 0.1f, 0.1f);
        }
        else if (boardColor.compareTo("gray") == 0){
            boardImageView.setImageResource(R.drawable.boardgray);
            gridNotationDarkColor = Color.rgb(0.3f, 0.3f, 0.3f);
        }
        else if (boardColor.compareTo("wood") == 0){
            boardImageView.setImageResource(R.drawable.boardwood);
            gridNotationDarkColor = Color.rgb(0.3f, 0.2f, 0.1f);
        }
        else if (boardColor.compareTo("green") == 0){
            boardImageView.setImageResource(R.drawable.boardgreen);
            gridNotationDarkColor = Color.rgb(0.1f, 0.3f, 0.1f);
        }
        else{
            boardImageView.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }

        // Only the press is handled, and the listener returns true for every event. In explorer
        // mode a tap on a square picks the first candidate that starts there, in list order.
        // Because LoadMoveHistoriesForCurrentBoard sorts by totalCount, that is the most-played
        // move from that square.
        piecesLayout.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                int col = GetColumnForX(motionEvent.getX());
                int row = GetRowForY(motionEvent.getY());

                if (boardIsMovesHistory) {
                    for (HeadToHeadMoveHistory moveHistory : moveHistoryListViewAdapter.MoveHistories){
                        if (moveHistory.move.StartRow == row && moveHistory.move.StartColumn == col)
                        {
                            OnMoveHistorySelected(moveHistory);
                            break;
                        }
                    }
                }
            }
            return true;
        });


        moveCountTextView = (TextView)findViewById(R.id.moveCountTextView);
        checkIndicatorTextView = (TextView)findViewById(R.id.checkIndicatorTextView);

        // Starts empty; ProcessHeadToHeadHistory fills it with the games, newest first.
        headToHeadListAdapter = new HeadToHeadListAdapter(this, R.layout.headtoheadrow, new ArrayList<Game>());
        headToHeadListView = (ListView)findViewById(R.id.headtoheadListView);
        headToHeadListView.setAdapter(headToHeadListAdapter);
        // Tapping a game leaves explorer mode and shows that game fully replayed; LoadAllGamesTab
        // also reaches this listener through performItemClick.
        headToHeadListView.setOnItemClickListener((adapterView, view, position, id) -> {
            Game game = (Game)adapterView.getItemAtPosition(position);
            boardIsMovesHistory = false;
            LoadGame(game);
            ExpandBoardView();
        });

        moveHistoryListViewAdapter = new MoveHistoryListViewAdaptor(this, R.layout.move_history_row, new ArrayList<HeadToHeadMoveHistory>());
        moveHistoryListView = (ListView)findViewById(R.id.headToHeadMoveHistoryListView);
        moveHistoryListView.setAdapter(moveHistoryListViewAdapter);
        // Both lists share one handler: choosing a candidate plays it on the board and advances
        // the explorer.
        moveHistoryListView.setOnItemClickListener((adapterView, view, position, id) -> {
            HeadToHeadMoveHistory moveHistory = (HeadToHeadMoveHistory)adapterView.getItemAtPosition(position);
            OnMoveHistorySelected(moveHistory);
        });

        moveHistoryListViewAdapterSwap = new MoveHistoryListViewAdaptor(this, R.layout.move_history_row, new ArrayList<HeadToHeadMoveHistory>());
        moveHistoryListViewSwap = (ListView)findViewById(R.id.headToHeadMoveHistoryListViewSwap);
        moveHistoryListViewSwap.setAdapter(moveHistoryListViewAdapterSwap);
        moveHistoryListViewSwap.setOnItemClickListener((adapterView, view, position, id) -> {
            HeadToHeadMoveHistory moveHistory = (HeadToHeadMoveHistory)adapterView.getItemAtPosition(position);
            OnMoveHistorySelected(moveHistory);
        });

        TextView opponentNameTextView = (TextView)findViewById(R.id.headToHeadOpponentNameTextView);
        // The opponent name "_computer_" marks games against the computer; it also chooses which
        // games are loaded and skips the network fetch.
        if (opponent.equals("_computer_"))
            opponentNameTextView.setText("vs Computer");
        else
            opponentNameTextView.setText("vs " + opponent.toUpperCase());

        opponentRankTextView = (TextView)findViewById(R.id.headToHeadOpponentRankTextView);

        winsTextView = (TextView)findViewById(R.id.headToHeadWinsTextView);
        drawsTextView = (TextView)findViewById(R.id.headToHeadDrawsTextView);
        lossesTextView = (TextView)findViewById(R.id.headToHeadLossesTextView);

        // Must run before TryToLoadCurrentGame, which looks the active game's position up in the
        // tables built here.
        ProcessHeadToHeadHistory();
        TryToLoadCurrentGame(currentDecrementIndex);

        // The network request runs on its own thread; LoadHeadToHead posts the parsed stats back
        // to the UI thread.
        if (!opponent.equals("_computer_"))
            (new Thread(null, this::LoadHeadToHead, "LoadHeadToHeadBackground")).start();
    }

    /**
     * Replays the active game's first decrementIndex board-changing moves on a local board,
     * leaving the field mainBoard untouched. If that position appears in the history table for the
     * user's colour, it switches to that colour's tab. decrementIndex must not exceed the filtered
     * move count, because the replay loop reads indices up to decrementIndex-1.
     */
    private void TryToLoadCurrentGame(int decrementIndex) {
        //try to snap to the current game
        Game filteredGame = new Game();
        for(Move move : activeGame.AllMoves){
            if(!move.OfferDraw && !move.DrawAccepted && !move.DrawDenied && !move.Resign) {
                filteredGame.AllMoves.add(move);
            }
        }
        // Example: with 10 filtered moves and decrementIndex 4, the list is cut to 4 moves, and
        // moves 0 to 3 are applied below.
        while(filteredGame.AllMoves.size() > decrementIndex){
            filteredGame.AllMoves.remove(filteredGame.AllMoves.size() - 1);
        }

        Board mainBoard = new Board(filteredGame);
        mainBoard.SetPiecesInStartPosition();
        for(int i = 0; i < decrementIndex; ++i) {
            // ApplyMoveToBoard also writes capture details onto these Move objects, which are
            // shared with activeGame.
            ApplyMoveToBoard(filteredGame.AllMoves.get(i), mainBoard);
        }
        String fenHistory = mainBoard.GetFENForMoveHistory();
        Hashtable<String, HeadToHeadFENHistory> movesHistory = activeGame.PlayerIsWhite ? movesHistoryAsWhite : movesHistoryAsBlack;
        HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);
        if(fenHistoryEntry != null) {
            loadActiveBoard = true;
            activeBoardMoveIndex = decrementIndex;
            // This selection runs through the listener registered above, so SelectTab loads the
            // explorer and reads loadActiveBoard and activeBoardMoveIndex.
            tabLayout.selectTab(tabLayout.getTabAt(activeGame.PlayerIsWhite ? 0 : 2));
        }
        else {
            loadActiveBoard = false;
        }
    }


    public void OnCloseButtonPressed(View view) {
        onBackPressed();
    }

    /**
     * Rebuilds the rank and file labels from scratch each time, so a board flip in LoadGame gets
     * labels for the new orientation. Nothing is drawn when the setting is off.
     */
    private void ShowGridNotation(){
        if (showGridNotation){
            RelativeLayoutCustom layout = (RelativeLayoutCustom)findViewById(R.id.gridNotationLayout);
            layout.removeAllViews();

            // setTextSize takes scaled-pixel units; with tileWidth 120 this requests 18.
            float textSize = tileWidth * 0.15f;

            float top = 0;
            int lightTextColor = Color.rgb(1f, 1f, 1f);
            for (int row = 0; row < 8; ++row)
            {
                TextView rowText = new TextView(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                rowText.setLayoutParams(layoutParams);
                // Label colours alternate by row so each label contrasts with the square behind
                // it.
                rowText.setTextColor(row % 2 > 0 ? lightTextColor : gridNotationDarkColor);
                rowText.setTextSize(textSize);

                // Labels run top to bottom: 8 down to 1 with white at the bottom, 1 up to 8 with
                // black at the bottom.
                int rowIndex = isBlackOnBottom ? row + 1 : 8 - row;
                String rowStr = Integer.toString(rowIndex);
                rowText.setText(rowStr);

                rowText.setTranslationX(3); //translate X / Y is just the top left corner position
                rowText.setTranslationY(top);

                layout.addView(rowText);
                top += tileWidth;
            }

            // File letters sit along the bottom edge near the right of each square. With tileWidth
            // 120 and boardWidth 960, the first letter is at x = 96 and y = 914.4, and each next
            // one is 120 px further right.
            float rowOffset = 0.38f * tileWidth;
            float bottom = boardWidth - rowOffset;
            float left = tileWidth - (0.2f * tileWidth);
            for (int col = 0; col < 8; ++col)
            {
                TextView colText = new TextView(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                colText.setLayoutParams(layoutParams);
                colText.setTextColor(col % 2 > 0 ? gridNotationDarkColor : lightTextColor);
                colText.setTextSize(textSize);

                // Character arithmetic: with black at the bottom, column 0 gives 'h' and column 7
                // gives 'a'.
                int colIndex = isBlackOnBottom ? 'h' - col : 'a' + col;
                String colStr = Character.toString((char)colIndex);
                colText.setText(colStr);

                colText.setTranslationX(left);
                colText.setTranslationY(bottom);

                layout.addView(colText);
                left += tileWidth;
            }
        }
    }

    /**
     * Recomputes the totals, refills the game list and rebuilds both position tables from the
     * games against this opponent. The sort puts the newest LastMoveDate first, so the list starts
     * with the latest game and each explorer entry keeps the newest game that played it.
     */
    private void ProcessHeadToHeadHistory(){
        ArrayList<Game> games = opponent.equals("_computer_") ? MainActivity.GetAllGamesVsComputer() : MainActivity.GetAllGamesVs(opponent);
        games.sort((o1, o2) -> o2.LastMoveDate.compareTo(o1.LastMoveDate));

        wins = draws = losses = winsAsBlack = winsAsWhite = drawsAsBlack = drawsAsWhite = lossesAsBlack = lossesAsWhite = 0;
        for(Game game : games){
            // Only finished games count in the totals; result 0 is a draw, 1 a win, and any other
            // value a loss.
            if(game.GameOver){
                int result = game.GetGameOverResult();
                switch(result)
                {
                    case 0: //draw
                        draws++;
                        if(game.PlayerIsWhite){
                            drawsAsWhite++;
                        }
                        else{
                            drawsAsBlack++;
                        }
                        break;
                    case 1: //win
                        wins++;
                        if(game.PlayerIsWhite){
                            winsAsWhite++;
                        }
                        else{
                            winsAsBlack++;
                        }
                        break;
                    default: //losses and anything that is not a win / draw should be a loss
                        losses++;
                        if(game.PlayerIsWhite){
                            lossesAsWhite++;
                        }
                        else{
                            lossesAsBlack++;
                        }
                        break;
                }
            }
        }

        winsTextView.setText(String.format("%d", wins));
        drawsTextView.setText(String.format("%d", draws));
        lossesTextView.setText(String.format("%d", losses));
        headToHeadListAdapter.clear();
        headToHeadListAdapter.addAll(games);

        //process histories
        movesHistoryAsWhite.clear();
        movesHistoryAsBlack.clear();
        // Every game, finished or not, feeds the tables, and each of its moves is credited with
        // that game's GetGameOverResult value.
        for(Game game: games){
            Board mainBoard = new Board(game);
            mainBoard.SetPiecesInStartPosition();

            boolean playerIsWhite = game.PlayerIsWhite;
            int gameOutcome = game.GetGameOverResult();
            Hashtable<String, HeadToHeadFENHistory> movesHistory = playerIsWhite ? movesHistoryAsWhite : movesHistoryAsBlack;
            // Each move is keyed by the position before it is played, then applied, so a table
            // entry lists the moves played from that position. The same position reached in
            // different games shares one entry.
            for(int i = 0; i < game.AllMoves.size(); ++i) {
                Move move = game.AllMoves.get(i);
                if(!move.OfferDraw && !move.DrawDenied && !move.DrawAccepted && !move.Resign) {
                    String fenHistory = mainBoard.GetFENForMoveHistory();
                    HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);
                    if(fenHistoryEntry == null) {
                        fenHistoryEntry = new HeadToHeadFENHistory();
                        movesHistory.put(fenHistory, fenHistoryEntry);
                    }
                    fenHistoryEntry.AddMoveWithOutcome(move, gameOutcome, game.LastMoveDate, game);

                    ApplyMoveToBoard(move, mainBoard);
                }

                // After the last move of a game not ended by checkmate, the final position gets an
                // entry that may have no next moves but carries the ending, which
                // LoadMoveHistoriesForCurrentBoard shows. A resignation is never applied, so the
                // flag lands on the position before it. A stalemating move is applied, so that
                // flag lands on the position after it.
                if(i == game.AllMoves.size() - 1 && !move.Checkmate) {
                    //add a empty history entry to flag the game is resigned / draw / stalemate
                    if(move.Resign){
                        String fenHistory = mainBoard.GetFENForMoveHistory();
                        HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);
                        if(fenHistoryEntry == null) {
                            fenHistoryEntry = new HeadToHeadFENHistory();
                            movesHistory.put(fenHistory, fenHistoryEntry);
                        }
                        fenHistoryEntry.resigned = true;
                    }
                    else if(move.DrawAccepted) {
                        String fenHistory = mainBoard.GetFENForMoveHistory();
                        HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);
                        if(fenHistoryEntry == null) {
                            fenHistoryEntry = new HeadToHeadFENHistory();
                            movesHistory.put(fenHistory, fenHistoryEntry);
                        }
                        fenHistoryEntry.draw = true;
                    }
                    else if(move.Stalemate) {
                        String fenHistory = mainBoard.GetFENForMoveHistory();
                        HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);
                        if(fenHistoryEntry == null) {
                            fenHistoryEntry = new HeadToHeadFENHistory();
                            movesHistory.put(fenHistory, fenHistoryEntry);
                        }
                        fenHistoryEntry.stalemate = true;
                    }
                }
            }
        }
    }

    /**
     * Three %s slots: the username, the opponent, and a value that differs on every request.
     */
    static String GetHeadToHeadRestFormat = "http://www.chessserver.example/chessbymail/methods/headtohead.php?username=%s&opponent=%s&cache=%s";

    /**
     * Runs on the background thread. GetUrl returns "" on failure, so a failed or unexpected reply
     * fails the prefix check and leaves the stats line unchanged.
     */
    private void LoadHeadToHead(){
        long currentTime = (new java.util.Date()).getTime();
        final String url = String.format(GetHeadToHeadRestFormat, username, opponent, currentTime);
        final String response = GetUrl(url);
        if (response.startsWith("<HeadToHead")) {
            headToHeadEntries = new ArrayList<HeadToHeadEntry>();

            // Each value is found at the first occurrence of its attribute name and runs from just
            // past the opening quote to the next quote. Example: "opprank='1500'" gives startIndex
            // at the 1 and endIndex at the closing quote, so the value is "1500".
            int startIndex = response.indexOf("opprank=") + "opprank=".length() + 1; //+1 skips the opening ' character
            int endIndex = response.indexOf("'", startIndex);
            opponentRank = response.substring(startIndex, endIndex);

            startIndex = response.indexOf("wins=") + "wins=".length() + 1; //+1 skips the opening ' character
            endIndex = response.indexOf("'", startIndex);
            opponentWins = response.substring(startIndex, endIndex);

            startIndex = response.indexOf("draws=") + "draws=".length() + 1; //+1 skips the opening ' character
            endIndex = response.indexOf("'", startIndex);
            opponentDraws = response.substring(startIndex, endIndex);

            startIndex = response.indexOf("losses=") + "losses=".length() + 1; //+1 skips the opening ' character
            endIndex = response.indexOf("'", startIndex);
            opponentLosses = response.substring(startIndex, endIndex);

            // The TextView may only be changed on the UI thread; the four strings were written on
            // this thread before being handed over.
            runOnUiThread(ShowHeadToHeadStats);
        }
    }

    private final Runnable ShowHeadToHeadStats =this::OnShowHeadToHeadStats;

    private void OnShowHeadToHeadStats() {
        final String opponentRecordAndRank = "(rating: " + opponentRank + "   record: " + opponentWins + "-" + opponentDraws + "-" + opponentLosses + ")";
        opponentRankTextView.setText(opponentRecordAndRank);
    }

    /**
     * Reads the whole reply into memory in 50-byte chunks and decodes it with the platform default
     * charset. Any exception gives "" and sets InternetErrorDetected.
     */
    private String GetUrl(String urlStr) {
        try (InputStream inputBuffer = new URL(urlStr).openConnection().getInputStream();
             BufferedInputStream responseBuffer = new BufferedInputStream(inputBuffer)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int length = 50;
            byte[] bytes = new byte[length];
            for (;;) {
                int count = responseBuffer.read(bytes, 0, length);
                if (count == -1)  break;
                out.write(bytes, 0, count);
            }
            InternetErrorDetected = false;
            return out.toString();
        }
        catch(Exception e)
        {
            InternetErrorDetected = true;
        }

        return "";
    }

    /**
     * Reselecting the current index does nothing. Tab 0 is the white explorer, 1 the game list and
     * 2 the black explorer. The board is expanded on every switch.
     */
    private void SelectTab(int index) {
        if (index == currentSelectedTab)
            return;

        currentSelectedTab = index;

        switch (index) {
            case 0: //white
                LoadMovesHistoryView(true);
                break;
            case 1: //all
                LoadAllGamesTab();
                break;
            case 2: //black
                LoadMovesHistoryView(false);
                break;
        }

        ExpandBoardView();
    }

    /**
     * Restores the overall totals and simulates a tap on the newest game. The tap reaches the
     * list's click listener, which calls LoadGame and clears explorer mode.
     */
    private void LoadAllGamesTab() {
        boardIsMovesHistory = false;
        winsTextView.setText(String.format(Locale.US, "%d", wins));
        drawsTextView.setText(String.format(Locale.US, "%d", draws));
        lossesTextView.setText(String.format(Locale.US, "%d", losses));
        if (headToHeadListAdapter.getCount() > 0) {
            int pos = 0;
            // getView(0, null, null) builds a throwaway row view only to satisfy
            // performItemClick's argument.
            headToHeadListView.performItemClick(headToHeadListAdapter.getView(0, null, null), pos, headToHeadListAdapter.getItemId(pos));
            headToHeadListView.smoothScrollToPosition(pos);
        }

        findViewById(R.id.headToHeadAllGamesListViewContainer).setVisibility(View.VISIBLE);
        moveHistoryListView.setVisibility(View.GONE);

        ExpandBoardView();
    }

    /**
     * Starts the explorer for one colour at the starting position, or at the active game's
     * position when TryToLoadCurrentGame flagged it for this colour. LoadGame draws the board and
     * clears the arrows before LoadMoveHistoriesForCurrentBoard draws new ones.
     */
    private void LoadMovesHistoryView(boolean playerIsWhite) {
        boardIsMovesHistory = true;

        Game g = new Game();
        g.PlayerIsWhite = playerIsWhite;

        // Copies only board-changing moves and trims to activeBoardMoveIndex, matching the
        // position TryToLoadCurrentGame found in the table.
        if (loadActiveBoard && activeGame.PlayerIsWhite == playerIsWhite)
        {
            for(Move move : activeGame.AllMoves){
                if(!move.OfferDraw && !move.DrawAccepted && !move.DrawDenied && !move.Resign) {
                    g.AllMoves.add(move);
                }
            }
            while(g.AllMoves.size() > activeBoardMoveIndex){
                g.AllMoves.remove(g.AllMoves.size() - 1);
            }
        }
        LoadGame(g);

        winsTextView.setText(String.format(Locale.US, "%d", playerIsWhite ? winsAsWhite : winsAsBlack));
        drawsTextView.setText(String.format(Locale.US, "%d", playerIsWhite ? drawsAsWhite : drawsAsBlack));
        lossesTextView.setText(String.format(Locale.US, "%d", playerIsWhite ? lossesAsWhite : lossesAsBlack));
        LoadMoveHistoriesForCurrentBoard();

        findViewById(R.id.headToHeadAllGamesListViewContainer).setVisibility(View.GONE);
        moveHistoryListView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs its animation once; later calls return at once. It animates the list container's top
     * margin to just below the board over 400 ms, e.g. 1056 + 5*2 = 1066 px at density 2.
     */
    private void ExpandBoardView() {
        if (boardViewIsExpanded)
            return;
        boardViewIsExpanded = true;

        final ConstraintLayout headToHeadListContainer = (ConstraintLayout)findViewById(R.id.headToHeadListContainer);
        final int startTopMargin = ((ConstraintLayout.LayoutParams)headToHeadListContainer.getLayoutParams()).topMargin;
        final int endTopMargin = boardContainerHeight + (int)(5 * pixelDensity);

        ValueAnimator anim = ValueAnimator.ofInt(startTopMargin, endTopMargin);
        anim.addUpdateListener(animation -> {
            int i = (int)animation.getAnimatedValue();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)headToHeadListContainer.getLayoutParams();
            params.topMargin = i;
            headToHeadListContainer.setLayoutParams(params);
        });

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400);
        anim.start();
    }

    /**
     * Looks up mainBoard's current position in the table for mainBoard.game's colour and fills the
     * active adapter. An unknown position just clears the list, leaving the check indicator and
     * arrows as they are.
     */
    private void LoadMoveHistoriesForCurrentBoard() {
        Hashtable<String, HeadToHeadFENHistory> movesHistory = mainBoard.game.PlayerIsWhite ? movesHistoryAsWhite : movesHistoryAsBlack;
        String fenHistory = mainBoard.GetFENForMoveHistory();
        HeadToHeadFENHistory fenHistoryEntry = movesHistory.get(fenHistory);

        if (fenHistoryEntry == null){
            moveHistoryListViewAdapter.clear();
            return;
        }

        // Sorts the shared array in place by totalCount, descending; the touch handler relies on
        // this order when several candidates start on the same square.
        fenHistoryEntry.NextMovesArray.sort((o1, o2) -> Integer.compare(o2.totalCount, o1.totalCount));
        // The move number shown for the candidates is one more than the moves played so far; e.g.
        // 4 played moves gives 5.
        moveHistoryListViewAdapter.currentMoveNumber = mainBoard.game.AllMoves.size() + 1;
        moveHistoryListViewAdapter.playerIsWhite = mainBoard.game.PlayerIsWhite;

        moveHistoryListViewAdapter.SetMoveHistories(fenHistoryEntry.NextMovesArray);

        // No next moves means the line ended here, so the stored ending is shown instead of
        // arrows.
        if (fenHistoryEntry.NextMovesArray.size() == 0){
            if (fenHistoryEntry.resigned){
                checkIndicatorTextView.setText("Resigned");
            }
            else if (fenHistoryEntry.draw){
                checkIndicatorTextView.setText("Draw");
            }
            else if (fenHistoryEntry.stalemate){
                checkIndicatorTextView.setText("Stalemate");
            }
            else{
                checkIndicatorTextView.setText("");
            }
        }
        else {
            for (HeadToHeadMoveHistory moveHistory : fenHistoryEntry.NextMovesArray){
                ShowArrowForMove(moveHistory);
            }
        }
    }

    /**
     * Resets the board view to show the given game fully replayed. Orientation comes first,
     * because the labels and every later coordinate conversion depend on it. The board array is
     * filled through AddNewPieceToBoard, so mainBoard must be replaced before those calls.
     */
    private void LoadGame(final Game game) {
        isBlackOnBottom = game.PlayerIsWhite == false;

        ShowGridNotation();

        mainBoard = new Board(game);
        headToHeadListAdapter.SetSelectedGame(game);

        decrementingMovesList.clear();
        for(Move move : game.AllMoves){
            if(!move.DrawDenied && !move.DrawAccepted && !move.OfferDraw && !move.Resign) {
                decrementingMovesList.add(move);
            }
        }
        IsDecrementingMoves = false;

        // Starts at the end of the replay, so only the step-back buttons can be enabled.
        currentDecrementingMoveIndex = decrementingMovesList.size();

        findViewById(R.id.incrementButton).setEnabled(false);
        // Shows full moves: with 7 plies the text is "4 of 4" (floor(8/2), ceil(7/2)); with none
        // it is "0 of 0".
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((double)(currentDecrementingMoveIndex + 1) / 2), (int)Math.ceil((double)decrementingMovesList.size() / 2)));

        if (currentDecrementingMoveIndex == 0) {
            findViewById(R.id.decrementButton).setEnabled(false);
            findViewById(R.id.fastRewindButton).setEnabled(false);
        }
        else {
            findViewById(R.id.decrementButton).setEnabled(true);
            findViewById(R.id.fastRewindButton).setEnabled(true);
        }

        for (PieceView view : piecesToViews.values()) {
            piecesLayout.removeView(view);
        }
        piecesToViews.clear();

        // The two highlight tiles are created once, on the first load, and only hidden on later
        // loads, so they are never added to the layout twice.
        if (selectedTile1 == null) {
            selectedTile1 = new SelectedTile(this, tileWidth);
            AddTileViewToImageBoard(selectedTile1, 0, 0);
            selectedTile2 = new SelectedTile(this, tileWidth);
            AddTileViewToImageBoard(selectedTile2, 0, 1);
        }
        else {
            HideViewUsingAnimation(selectedTile1);
            HideViewUsingAnimation(selectedTile2);
        }

        // The 32 starting pieces: one colour flag for rows 0-1 and the other for rows 6-7, with
        // king in column 4 and queen in column 3.
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 0, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 1, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 2, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 3, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 4, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 5, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 6, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 7, 1));
        AddNewPieceToBoard(new Piece(PieceType.Rook, false, 0, 0));
        AddNewPieceToBoard(new Piece(PieceType.Knight, false, 1, 0));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, false, 2, 0));
        AddNewPieceToBoard(new Piece(PieceType.King, false, 4, 0));
        AddNewPieceToBoard(new Piece(PieceType.Queen, false, 3, 0));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, false, 5, 0));
        AddNewPieceToBoard(new Piece(PieceType.Knight, false, 6, 0));
        AddNewPieceToBoard(new Piece(PieceType.Rook, false, 7, 0));

        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 0, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 1, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 2, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 3, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 4, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 5, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 6, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 7, 6));
        AddNewPieceToBoard(new Piece(PieceType.Rook, true, 0, 7));
        AddNewPieceToBoard(new Piece(PieceType.Knight, true, 1, 7));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, true, 2, 7));
        AddNewPieceToBoard(new Piece(PieceType.King, true, 4, 7));
        AddNewPieceToBoard(new Piece(PieceType.Queen, true, 3, 7));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, true, 5, 7));
        AddNewPieceToBoard(new Piece(PieceType.Knight, true, 6, 7));
        AddNewPieceToBoard(new Piece(PieceType.Rook, true, 7, 7));

        // Records the captured piece on each capturing Move before applying it; RevertMove later
        // needs this reference to put the piece back. For en passant the pawn is taken from the
        // moving side's fifth rank: row 3 when the mover is black, row 4 otherwise.
        for (Move move : mainBoard.game.AllMoves) {
            if (move.IsCapturing) {
                if (move.EnPassant) {
                    if (move.IsBlack)
                        move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][3];
                    else
                        move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][4];
                }
                else {
                    move.CapturedPiece = mainBoard.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                }
            }

            ApplyMoveToBoard(move, mainBoard);
        }

        // Snaps the pieces without animation, then highlights the last replayed move's start and
        // end squares.
        PositionAllPieces(false);
        if (currentDecrementingMoveIndex > 0 && (currentDecrementingMoveIndex - 1) < decrementingMovesList.size()) {
            Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);
            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
        }
    }

    /**
     * Registers the view, places the piece in mainBoard's array at its own Col/Row, and draws it
     * there. A zero-length fill-after translation draws the view at the square while its layout
     * position stays at the origin. Example: tileWidth 120, column 2, row 0, white at the bottom
     * gives x 240, y 840.
     */
    private void AddNewPieceToBoard(Piece p) {
        PieceView pieceView = new PieceView(this, p, tileWidth);
        piecesToViews.put(p, pieceView);
        piecesLayout.addView(pieceView);
        mainBoard.piecePositions[p.Col][p.Row] = p;

        float x = GetXForColumn(p.Col);
        float y = GetYForRow(p.Row);

        Animation anim = new TranslateAnimation(x, x, y, y);
        anim.setDuration(0);
        anim.setFillAfter(true);
        pieceView.startAnimation(anim);
    }

    private void RemovePieceViewFromBoard(PieceView p) {
        piecesToViews.remove(p.piece);
        piecesLayout.removeView(p);
    }

    /**
     * Same placement trick as pieces, but the view stays hidden until ShowViewUsingAnimation shows
     * it.
     */
    private void AddTileViewToImageBoard(View v, int col, int row) {
        piecesLayout.addView(v);

        float x = GetXForColumn(col);
        float y = GetYForRow(row);

        Animation anim = new TranslateAnimation(x, x, y, y);
        anim.setDuration(0);
        anim.setFillAfter(true);
        v.setVisibility(View.GONE);
        v.startAnimation(anim);
    }

    /**
     * Column 0 is the left edge with white at the bottom and the right edge with black at the
     * bottom: column 2 at tileWidth 120 gives 240 or 600.
     */
    private float GetXForColumn(int column) {
        return (isBlackOnBottom ? 7 - column : column) * tileWidth;
    }

    /**
     * Row 0 is drawn at the bottom when white is at the bottom: row 0 gives 840 at tileWidth 120,
     * and 0 when flipped.
     */
    private float GetYForRow(int row) {
        return (isBlackOnBottom ? row : 7 - row) * tileWidth;
    }

    private int GetColumnForX(float x) {
        return isBlackOnBottom ? 7 - (int)Math.floor(x / tileWidth) : (int)Math.floor(x / tileWidth);
    }

    /**
     * Inverse of GetYForRow. With white at the bottom and tileWidth 120, y = 50 gives floor(8 -
     * 0.42) = 7 and y = 959 gives floor(0.008) = 0.
     */
    private int GetRowForY(float y) {
        return isBlackOnBottom ? (int)Math.floor(y / tileWidth) : (int)Math.floor(8 - (y / tileWidth));
    }

    private void ApplyMoveToBoard(Move move, Board board) {
        ApplyMoveToBoard(move, board, false);
    }

    /**
     * Moves a piece on the given board and updates its Row/Col. The start square must hold a
     * piece, and for a capture the recorded captured square must hold one too. Draw offers, draw
     * replies and resignations are skipped here as everywhere else.
     */
    private void ApplyMoveToBoard(Move move, Board board, boolean useKnownCapturedPiece) {
        if (move.DrawDenied || move.DrawAccepted || move.OfferDraw || move.Resign) {
            return;
        }

        Piece p = board.piecePositions[move.StartColumn][move.StartRow];
        board.piecePositions[move.StartColumn][move.StartRow] = null;
        p.Row = move.EndRow;
        p.Col = move.EndColumn;

        // Castling also moves the rook on the king's row: from column 7 to 5 kingside, or from 0
        // to 3 queenside.
        if (move.CastleKingside) {
            Piece rook = board.piecePositions[7][p.Row];
            board.piecePositions[7][p.Row] = null;
            board.piecePositions[5][p.Row] = rook;
            rook.Row = p.Row;
            rook.Col = 5;
        }
        else if (move.CastleQueenside) {
            Piece rook = board.piecePositions[0][p.Row];
            board.piecePositions[0][p.Row] = null;
            board.piecePositions[3][p.Row] = rook;
            rook.Row = p.Row;
            rook.Col = 3;
        }

        if (move.IsPromoting && move.PromotedType != null) {
            p.Type = move.PromotedType;
            // Only pieces drawn on screen have a view; boards built for the history tables change
            // only the piece type.
            if (piecesToViews.containsKey(p)) {
                PieceView view = piecesToViews.get(p);
                view.SetPieceType(move.PromotedType);
            }
        }

        // The captured piece is looked up before the mover is written to its end square; otherwise
        // the lookup of a normal capture would find the mover itself. A normal capture is removed
        // from the board when the mover overwrites it below. En passant needs its own clear
        // because the pawn is on a different square.
        if (!useKnownCapturedPiece) {
            //look up the captured piece on the board and record it on the move
            if (move.IsCapturing) {
                Piece captured = board.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                move.CapturedPiece = captured;
                move.CapturedPieceRow = captured.Row;
                move.CapturedPieceColumn = captured.Col;

                if (move.CapturedPiece.IsBlack) {
                    board.capturedBlackPieces.add(move.CapturedPiece);
                }
                else {
                    board.capturedWhitePieces.add(move.CapturedPiece);
                }

                if (move.EnPassant) {
                    board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                }
            }
        }
        else {
            if (move.EnPassant) {
                board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
            }
        }

        board.piecePositions[move.EndColumn][move.EndRow] = p;
    }

    /**
     * Undoes ApplyMoveToBoard with the CapturedPiece stored on the move. The captured piece kept
     * its Row/Col when taken, so en passant can restore it at its own square. Otherwise the end
     * square gets CapturedPiece, and is left empty when that is null.
     */
    private void RevertMove(Board board, Move move) {
        if (move.OfferDraw || move.DrawAccepted || move.DrawDenied || move.Resign) {
            return;
        }

        Piece p = board.piecePositions[move.EndColumn][move.EndRow];

        if (move.EnPassant) {
            board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = move.CapturedPiece;
            board.piecePositions[move.EndColumn][move.EndRow] = null;
        }
        else {
            board.piecePositions[move.EndColumn][move.EndRow] = move.CapturedPiece;
        }

        board.piecePositions[move.StartColumn][move.StartRow] = p;
        p.Row = move.StartRow;
        p.Col = move.StartColumn;

        if (move.CastleKingside) {
            Piece rook = board.piecePositions[5][p.Row];
            board.piecePositions[5][p.Row] = null;
            board.piecePositions[7][p.Row] = rook;
            rook.Row = p.Row;
            rook.Col = 7;
        }
        else if (move.CastleQueenside) {
            Piece rook = board.piecePositions[3][p.Row];
            board.piecePositions[3][p.Row] = null;
            board.piecePositions[0][p.Row] = rook;
            rook.Row = p.Row;
            rook.Col = 0;
        }

        // Promotion is undone by turning the piece back into a pawn, on the board and on its view
        // if drawn.
        if (move.IsPromoting) {
            p.Type = PieceType.Pawn;
            PieceView view = piecesToViews.get(p);
            if (view != null) {
                view.SetPieceType(PieceType.Pawn);
            }
        }

        // Removing the piece from the captured list lets PositionAllPieces draw it again.
        if (move.CapturedPiece != null) {
            if (move.CapturedPiece.IsBlack) {
                board.capturedBlackPieces.remove(move.CapturedPiece);
            }
            else {
                board.capturedWhitePieces.remove(move.CapturedPiece);
            }
        }
    }

    /**
     * Brings the drawn views in line with mainBoard. Views of captured pieces are dropped and
     * every arrow is removed. Pieces back on the board get a new view, and each piece slides from
     * its last drawn square to its current one. It ends by refreshing the check indicator.
     */
    private void PositionAllPieces(boolean animate) {
        for (Piece p : mainBoard.capturedWhitePieces) {
            if (piecesToViews.containsKey(p)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(p)));
            }
        }
        for (Piece p : mainBoard.capturedBlackPieces) {
            if (piecesToViews.containsKey(p)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(p)));
            }
        }

        for(HintArrow arrow : moveArrows) {
            piecesLayout.removeView(arrow);
        }
        moveArrows.clear();

        for (int xx = 0; xx < 8; xx++) {
            for (int yy = 0; yy < 8; yy++) {
                Piece p = mainBoard.piecePositions[xx][yy];
                if (p != null) {
                    if (!piecesToViews.containsKey(p)) {
                        // A piece restored by RevertMove had its view removed while captured, so a
                        // fresh view is created here.
                        AddNewPieceToBoard(p);
                    }

                    PieceView view = Objects.requireNonNull(piecesToViews.get(p));
                    float curX = GetXForColumn(p.Col);
                    float curY = GetYForRow(p.Row);

                    //last visible tracks the last position the piece was at before a move was set
                    final boolean pieceIsNewOnBoard = view.LastVisibleColumn == -1;
                    float prevX = pieceIsNewOnBoard ? curX : GetXForColumn(view.LastVisibleColumn);
                    float prevY = view.LastVisibleRow == -1 ? curY : GetYForRow(view.LastVisibleRow);

                    if (view.LastVisibleRow == p.Row && view.LastVisibleColumn == p.Col) {
                        //piece before animation and after animation are in the same position. no animation needed
                    }
                    else {
                        view.LastVisibleColumn = p.Col;
                        view.LastVisibleRow = p.Row;

                        TranslateAnimation anim = new TranslateAnimation(
                                prevX,
                                curX,
                                prevY,
                                curY);

                        anim.setFillAfter(true);
                        // With animate false the translation has zero length, so pieces jump into
                        // place.
                        if (animate) {
                            anim.setInterpolator(new AccelerateDecelerateInterpolator());
                            anim.setDuration(pieceMoveAnimationDuration);
                            if (pieceIsNewOnBoard) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            anim.setDuration(0);
                        }
                        view.startAnimation(anim);
                    }
                }
            }
        }

        // In explorer mode, when stepped back, or when the game has no moves, the indicator
        // follows the last replayed move: Check is tested before Checkmate. At the end of a real
        // game it shows the game's final state instead, including endings that are not in the
        // replay list.
        if(boardIsMovesHistory || currentDecrementingMoveIndex != decrementingMovesList.size() || mainBoard.game.GetLastMove() == null) {
            if (currentDecrementingMoveIndex == 0){
                checkIndicatorTextView.setText("");
            }
            else if (decrementingMovesList.get(currentDecrementingMoveIndex - 1).Check) {
                checkIndicatorTextView.setText("Check!");
            }
            else if (decrementingMovesList.get(currentDecrementingMoveIndex - 1).Checkmate) {
                checkIndicatorTextView.setText("Checkmate!");
            }
            else {
                checkIndicatorTextView.setText("");
            }
        }
        else {
            Move lastMove = mainBoard.game.GetLastMove();
            if (lastMove.Checkmate)
            {
                checkIndicatorTextView.setText("Checkmate!");
            }
            else if (lastMove.Resign)
            {
                checkIndicatorTextView.setText("Resigned");
            }
            else if (lastMove.DrawAccepted)
            {
                checkIndicatorTextView.setText("Draw");
            }
            else if (lastMove.Stalemate)
            {
                checkIndicatorTextView.setText("Stalemate");
            }
            else
            {
                checkIndicatorTextView.setText("");
            }
        }
    }

    /**
     * Moves the replay to num applied moves, one move at a time, so each revert can use the
     * capture data written when that move was applied. A negative num only disables the increment
     * button, and values past the end are clamped to the list size. Example: index 5 to 2 reverts
     * the moves at indices 4, 3 and 2.
     */
    private void SetBoardToMove(int num) {
        HideViewUsingAnimation(selectedTile1);
        HideViewUsingAnimation(selectedTile2);

        if (num < 0) {
            IsDecrementingMoves = false;
            findViewById(R.id.incrementButton).setEnabled(false);
            return;
        }
        else if (num >= decrementingMovesList.size()){
            num = decrementingMovesList.size();
        }

        if (currentDecrementingMoveIndex > num) {
            while (currentDecrementingMoveIndex > num) {
                --currentDecrementingMoveIndex;
                Move m = decrementingMovesList.get(currentDecrementingMoveIndex);
                RevertMove(mainBoard, m);
            }
        }
        else if (currentDecrementingMoveIndex < num) {
            while (currentDecrementingMoveIndex < num) {
                Move m = decrementingMovesList.get(currentDecrementingMoveIndex);
                ApplyMoveToBoard(m, mainBoard);
                ++currentDecrementingMoveIndex;
            }
        }

        PositionAllPieces(true);

        // Stepping forward is possible only while stepped back from the end.
        if (currentDecrementingMoveIndex == decrementingMovesList.size()) {
            IsDecrementingMoves = false;
            findViewById(R.id.incrementButton).setEnabled(false);
        }
        else {
            IsDecrementingMoves = true;
            findViewById(R.id.incrementButton).setEnabled(true);
        }
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((double)(currentDecrementingMoveIndex + 1) / 2), (int)Math.ceil((double)decrementingMovesList.size() / 2)));

        if (currentDecrementingMoveIndex == 0) {
            findViewById(R.id.decrementButton).setEnabled(false);
            findViewById(R.id.fastRewindButton).setEnabled(false);
        }
        else {
            findViewById(R.id.decrementButton).setEnabled(true);
            findViewById(R.id.fastRewindButton).setEnabled(true);
            if ((currentDecrementingMoveIndex - 1) < decrementingMovesList.size()) {
                Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);
                ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
                ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
            }
        }
    }

    /**
     * A zero-length alpha animation replaces the view's fill-after translation, and the view is
     * hidden; ShowViewUsingAnimation places it again when needed.
     */
    private void HideViewUsingAnimation(View view) {
        final float startAlpha = 0;
        final float endAlpha = 0;
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(0);
        view.setVisibility(View.GONE);
        view.startAnimation(anim);
    }

    private void ShowViewUsingAnimation(View view, int col, int row) {
        float x = GetXForColumn(col);
        float y = GetYForRow(row);

        TranslateAnimation anim = new TranslateAnimation(x, x, y, y);
        anim.setDuration(0);
        anim.setFillAfter(true);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }

    /**
     * Jumps to the starting position; exceptions from stepping are swallowed. In explorer mode the
     * game's move list is emptied too, so the position lookup matches the board, and the new list
     * slides in from the left.
     */
    public void OnFastRewindButtonClick(View view) {
        if (decrementingMovesList.size() == 0) {
            return;
        }
        else if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;
            findViewById(R.id.incrementButton).setEnabled(false);
        }

        if (currentDecrementingMoveIndex > 0) {
            try {
                SetBoardToMove(0);
            } catch (Exception e) { }
        }

        if (boardIsMovesHistory) {
            mainBoard.game.AllMoves.clear();
            LoadAndSwapMoveHistoryListView(false);
        }
    }

    /**
     * Steps back one move. In explorer mode the last move is also removed from mainBoard.game,
     * keeping the game and the board in step for the position lookup.
     */
    public void OnDecrementButtonClick(View view) {
        if (decrementingMovesList.size() == 0) {
            return;
        }
        else if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;
            findViewById(R.id.incrementButton).setEnabled(true);
        }

        if (currentDecrementingMoveIndex > 0) {
            int newDecrementIndex = currentDecrementingMoveIndex - 1;
            try {
                SetBoardToMove(newDecrementIndex);
            } catch (Exception e) { }
        }

        if (boardIsMovesHistory) {
            mainBoard.game.AllMoves.remove(mainBoard.game.AllMoves.size() - 1);
            LoadAndSwapMoveHistoryListView(false);
        }
    }

    /**
     * Steps forward one move. In explorer mode the reapplied move, now at
     * currentDecrementingMoveIndex - 1, is added back to mainBoard.game, and the new list slides
     * in from the right. Example: index 3 becomes 4 and decrementingMovesList[3] is added.
     */
    public void OnIncrementButtonClick(View view) {
        int newDecrementIndex = currentDecrementingMoveIndex + 1;

        if (newDecrementIndex <= decrementingMovesList.size()) {
            try {
                SetBoardToMove(newDecrementIndex);
            } catch (Exception e) { }

            if (boardIsMovesHistory) {
                Move move = decrementingMovesList.get(currentDecrementingMoveIndex - 1);
                mainBoard.game.AllMoves.add(move);
                LoadAndSwapMoveHistoryListView(true);
            }
        }
    }

    /**
     * Draws a fading arrow for one candidate move and records it in moveArrows. The arrow's origin
     * sits at the end square; pivots at the end square's centre let rotations and flips keep the
     * arrowhead on the destination.
     */
    private void ShowArrowForMove(HeadToHeadMoveHistory moveHistory){
        int arrowFill = ResourcesCompat.getColor(getResources(), R.color.MoveColorOrangeTransparent, null);
        int arrowStroke = ResourcesCompat.getColor(getResources(), R.color.MoveColorOutlineOrangeTransparent, null);

        // A knight arrow is a 2x3-tile L shape. Its box starts one tile left of the end square, so
        // the pivot at (1.5, 0.5) tiles is the end square's centre.
        if (moveHistory.move.MovedPieceType == PieceType.Knight){
            float width = tileWidth * 2;
            float height = tileWidth * 3;
            HintArrow arrow = new HintArrow(this, width, height, arrowFill, arrowStroke, pixelDensity * 2, true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int)width;
            params.height = (int)height;
            arrow.setLayoutParams(params);

            float x = GetXForColumn(moveHistory.move.EndColumn);
            float y = GetYForRow(moveHistory.move.EndRow);

            arrow.setTranslationX(x - tileWidth);
            arrow.setTranslationY(y);

            arrow.setPivotX(tileWidth * 1.5f);
            arrow.setPivotY(tileWidth * 0.5f);

            int rowDiff = moveHistory.move.EndRow - moveHistory.move.StartRow;
            int colDiff = moveHistory.move.EndColumn - moveHistory.move.StartColumn;

            // Negating the differences when black is at the bottom puts them in screen direction,
            // so each case below describes the jump as seen on screen.
            if (isBlackOnBottom){
                rowDiff = -rowDiff;
                colDiff = -colDiff;
            }

            if (rowDiff == 2 && colDiff == 1)
            {
                //this is default
            }
            else if (rowDiff == 2 && colDiff == -1)
            {
                arrow.setScaleX(-1);
            }
            else if (rowDiff == -2 && colDiff == 1)
            {
                arrow.setScaleY(-1);
            }
            else if (rowDiff == -2 && colDiff == -1)
            {
                arrow.setScaleY(-1);
                arrow.setScaleX(-1);
            }
            else if (rowDiff == 1 && colDiff == 2)
            {
                arrow.setScaleY(-1);
                arrow.setRotation(-90);
            }
            else if (rowDiff == 1 && colDiff == -2)
            {
                arrow.setRotation(-90);
            }
            else if (rowDiff == -1 && colDiff == 2)
            {
                arrow.setRotation(90);
            }
            else  //(rowDiff == -1 && colDiff == -2)
            {
                arrow.setScaleX(-1);
                arrow.setRotation(-90);
            }

            arrow.setAlpha(0);
            piecesLayout.addView(arrow);
            // The fade starts after pieceMoveAnimationDuration (200 ms), so arrows appear once the
            // pieces have slid into place.
            arrow.animate()
                    .alpha(1)
                    .setStartDelay(pieceMoveAnimationDuration)
                    .setDuration(100)
                    .start();
            moveArrows.add(arrow);
        }
        else {
            // A straight arrow is one tile wide and as long as the move plus a quarter tile; e.g.
            // a two-square move at tileWidth 120 is 270 px.
            float colDist = moveHistory.move.StartColumn - moveHistory.move.EndColumn;
            float rowDist = moveHistory.move.StartRow - moveHistory.move.EndRow;
            float distance = (float)Math.sqrt(Math.pow(colDist, 2.0) + Math.pow(rowDist, 2.0));

            float arrowWidth = tileWidth;
            float arrowHeight = (tileWidth * distance) + (tileWidth * 0.25f);

            HintArrow arrow = new HintArrow(this, arrowWidth, arrowHeight, arrowFill, arrowStroke, pixelDensity * 2, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int)arrowWidth;
            params.height = (int)arrowHeight;
            arrow.setLayoutParams(params);

            float x = GetXForColumn(moveHistory.move.EndColumn);
            float y = GetYForRow(moveHistory.move.EndRow);

            arrow.setTranslationX(x);
            arrow.setTranslationY(y);

            arrow.setPivotX(tileWidth * 0.5f);
            arrow.setPivotY(tileWidth * 0.5f);

            // atan2(column change, row change) from end to start. For a move from (4,1) to (4,3)
            // that is 180°, and adding 180 gives 360, so the box points down the screen toward the
            // start square. With black at the bottom it stays at 180° and points up.
            float rotation = (float)(Math.toDegrees(Math.atan2(moveHistory.move.StartColumn - moveHistory.move.EndColumn, moveHistory.move.StartRow - moveHistory.move.EndRow)));
            if (!isBlackOnBottom) {
                rotation += 180;
            }
            arrow.setRotation(rotation);

            arrow.setAlpha(0);
            piecesLayout.addView(arrow);
            arrow.animate()
                    .alpha(1)
                    .setStartDelay(pieceMoveAnimationDuration)
                    .setDuration(100)
                    .start();
            moveArrows.add(arrow);
        }
    }

    /**
     * Plays the chosen candidate and makes the explorer's line the new replay list, at its end.
     * Pieces move before the list swap because PositionAllPieces removes arrows and
     * LoadAndSwapMoveHistoryListView draws new ones. The Move object comes from the history table,
     * so ApplyMoveToBoard writes capture data onto the instance shared with its source game.
     */
    private void OnMoveHistorySelected(HeadToHeadMoveHistory moveHistory) {
        ApplyMoveToBoard(moveHistory.move, mainBoard);
        mainBoard.game.AllMoves.add(moveHistory.move);

        decrementingMovesList.clear();
        decrementingMovesList.addAll(mainBoard.game.AllMoves);
        IsDecrementingMoves = false;

        findViewById(R.id.incrementButton).setEnabled(false);

        currentDecrementingMoveIndex = decrementingMovesList.size();
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((double)(currentDecrementingMoveIndex + 1) / 2), (int)Math.ceil((double)decrementingMovesList.size() / 2)));


        findViewById(R.id.decrementButton).setEnabled(true);
        findViewById(R.id.fastRewindButton).setEnabled(true);

        PositionAllPieces(true);

        LoadAndSwapMoveHistoryListView(true);
    }

    /**
     * Swaps the two lists and adapters, then fills the new active adapter for mainBoard's
     * position; the outgoing list keeps its old rows while it slides away. Both slides take 300 ms
     * and use the container's measured width: forward steps bring the new list in from the right,
     * backward steps from the left.
     */
    private void LoadAndSwapMoveHistoryListView(boolean transitionAnimateRight)
    {
        //swap the move history list views
        ListView tempMoveHistoryList = moveHistoryListView;
        moveHistoryListView = moveHistoryListViewSwap;
        moveHistoryListViewSwap = tempMoveHistoryList;

        MoveHistoryListViewAdaptor tempAdapter = moveHistoryListViewAdapter;
        moveHistoryListViewAdapter = moveHistoryListViewAdapterSwap;
        moveHistoryListViewAdapterSwap = tempAdapter;

        LoadMoveHistoriesForCurrentBoard();

        int width = findViewById(R.id.headToHeadListContainer).getMeasuredWidth();

        moveHistoryListView.setTranslationX(transitionAnimateRight ? width : -width);
        moveHistoryListView.setVisibility(View.VISIBLE);
        moveHistoryListView.animate()
                .translationX(0)
                .setDuration(300)
                .start();

        moveHistoryListViewSwap.animate()
                .translationX(transitionAnimateRight ? -width : width)
                .setDuration(300)
                .start();

    }

    /**
     * Running totals for one candidate move from one position, across all games that played it
     * from there. game and date come from the first game that recorded it, which is the newest
     * because ProcessHeadToHeadHistory sorts games newest first.
     */
    public static class HeadToHeadMoveHistory
    {
        public Game game;
        public String moveDisplayString;
        public Move move;
        public Date date;
        public int totalCount;
        public int wins;
        public int draws;
        public int losses;
    }

    /**
     * Everything known about one position for one colour: the moves played from it, and whether
     * some game ended there by resignation, accepted draw or stalemate. The dictionary removes
     * duplicate moves. The array keeps first-seen order until LoadMoveHistoriesForCurrentBoard
     * sorts it by totalCount.
     */
    public static class HeadToHeadFENHistory
    {
        public Dictionary<String, HeadToHeadMoveHistory> NextMovesDictionary = new Hashtable<String, HeadToHeadMoveHistory>();
        public ArrayList<HeadToHeadMoveHistory> NextMovesArray = new ArrayList<>();
        public boolean resigned;
        public boolean draw; //draw accepted
        public boolean stalemate;

        /**
         * Adds one game's outcome to the entry for this move, creating the entry the first time
         * its PGN key is seen. Example: the same move in three games with outcomes 1, 1 and 0
         * gives wins 2, draws 1, totalCount 3.
         */
        public void AddMoveWithOutcome(Move move, int outcome, Date date, Game game)
        {
            // The key comes from GetMoveAsPGNString(true) and the shown text from the false form;
            // the two may differ.
            String key = move.GetMoveAsPGNString(true);
            HeadToHeadMoveHistory moveEntry = NextMovesDictionary.get(key);
            if (moveEntry == null)
            {
                moveEntry = new HeadToHeadMoveHistory();
                moveEntry.move = move;
                moveEntry.game = game;
                moveEntry.moveDisplayString = move.GetMoveAsPGNString(false);
                moveEntry.date = date;
                NextMovesDictionary.put(key, moveEntry);
                NextMovesArray.add(moveEntry);
            }

            switch (outcome)
            {
                case 0: //draw
                    moveEntry.draws++;
                    break;
                case 1: //win
                    moveEntry.wins++;
                    break;
                default://anything else is considered loss
                    moveEntry.losses++;
                    break;
            }

            moveEntry.totalCount++;
        }
    }
}
