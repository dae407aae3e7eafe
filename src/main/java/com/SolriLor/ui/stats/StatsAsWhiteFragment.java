/*
 * Shows the player's record in finished games played as white, and lets the user explore the moves
 * played from each position as a tree. RefreshMoveHistory counts wins, draws and losses on the UI
 * thread. A background thread then replays every game on a scratch Board and files each move under
 * the position string reached just before it, and the finished table is handed back to the UI
 * thread. From the start position, the recorded next moves are listed by how often they were
 * played and drawn as arrows. Tapping a move's start square or its list row plays it on mainBoard.
 * Rewind, back and forward walk decrementingMovesList, and each step slides in the other of two
 * list views.
 */
package com.SolriLor.ui.stats;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.SolriLor.Board;
import com.SolriLor.Game;
import com.SolriLor.HeadToHeadView;
import com.SolriLor.HeadToHeadView.HeadToHeadFENHistory;
import com.SolriLor.HeadToHeadView.HeadToHeadMoveHistory;
import com.SolriLor.MainActivity;
import com.SolriLor.Move;
import com.SolriLor.MoveHistoryListViewAdaptor;
import com.SolriLor.Piece;
import com.SolriLor.PieceType;
import com.SolriLor.PieceView;
import com.SolriLor.R;
import com.SolriLor.RelativeLayoutCustom;
import com.SolriLor.SelectedTile;
import com.SolriLor.SettingsDatabase;
import com.SolriLor.ui.HintArrow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Board state lives in mainBoard.piecePositions and in each Piece's Row and Col. What is drawn
 * lives in piecesToViews and in each PieceView's last visible square. Every move applied or
 * reverted changes the first two, and PositionAllPieces then brings the views into line.
 */
public class StatsAsWhiteFragment extends Fragment {


    TextView winsTextView, drawsTextView, lossesTextView;
    boolean showGridNotation;
    /**
     * Two list views and their adapters are swapped on every step. After a swap, the unsuffixed
     * pair is the one being filled and slid into view, and the Swap pair is the one sliding out.
     */
    ListView moveHistoryListView, moveHistoryListViewSwap;
    MoveHistoryListViewAdaptor moveHistoryListViewAdapter, moveHistoryListViewAdapterSwap;
    ImageButton fastRewindButton, decrementButton, incrementButton;
    ProgressBar loadingProgressBar;
    TextView moveCountTextView, checkIndicatorTextView;
    RelativeLayout piecesLayout;
    View gridNotationLayout;
    /**
     * These highlight the start and end squares of the last applied move. They are created hidden
     * on the first LoadGame, and later calls only hide and reposition them.
     */
    private SelectedTile selectedTile1;
    private SelectedTile selectedTile2;
    /**
     * Sizes are in pixels. boardWidth is boardContainerHeight minus 48dp, and tileWidth is one
     * eighth of boardWidth.
     */
    int boardWidth, boardContainerHeight;
    float pixelDensity, tileWidth;
    /**
     * When true, the board is drawn from black's side, and every coordinate conversion below
     * mirrors both axes.
     */
    boolean isBlackOnBottom;
    int gridNotationDarkColor;
    /**
     * This is in milliseconds. It is the length of a piece slide and also the start delay of the
     * arrow fade-in, so arrows appear once the pieces have settled.
     */
    long pieceMoveAnimationDuration = 200;
    LinkedHashMap<Piece, PieceView> piecesToViews = new LinkedHashMap<>();
    /**
     * currentDecrementingMoveIndex counts how many entries of decrementingMovesList are applied to
     * mainBoard, from 0 up to the list's size. IsDecrementingMoves is set when that count is below
     * the size, meaning an earlier position is being viewed.
     */
    boolean IsDecrementingMoves = false;
    int currentDecrementingMoveIndex;
    Board mainBoard;
    /**
     * These are the moves the back and forward buttons walk through. LoadGame builds it from the
     * loaded game without draw offers, refusals, acceptances or resignations, and choosing a next
     * move replaces it with all of game.AllMoves.
     */
    ArrayList<Move> decrementingMovesList = new ArrayList<>();
    /**
     * This maps a position string to the moves played from that position and how games there
     * ended. It is replaced as a whole on the UI thread when a background refresh finishes.
     */
    Hashtable<String, HeadToHeadFENHistory> movesHistory = new Hashtable<>();
    /**
     * These are the arrow views currently on the board. PositionAllPieces removes them all before
     * pieces move, and LoadMoveHistoriesForCurrentBoard adds fresh ones.
     */
    ArrayList<HintArrow> moveArrows = new ArrayList<>();


    /**
     * Builds and sizes the view and reads the board colour and grid setting. It also wires board
     * taps, the three step buttons and both list views; the actual data is loaded later, in
     * onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.stats_as_white_layout, container, false);

        winsTextView = root.findViewById(R.id.statsWinsTextView);
        drawsTextView = root.findViewById(R.id.statsDrawsTextView);
        lossesTextView = root.findViewById(R.id.statsLossesTextView);

        // One time set up
        loadingProgressBar = root.findViewById(R.id.loading_progress_view);

        // Determine the device's screen density(pixel)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // This reads metrics from the hosting activity's window, so the fragment must be attached
        // here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        pixelDensity = displayMetrics.density;
        // The board container starts as a square as wide as the screen and may be shortened below.
        boardContainerHeight = displayMetrics.widthPixels;

        /**
         *  Set the boardContainerHeight, leaving 232dp for the rest of the layout
         */
        float extraSpaceNeededDp = 232;
        float minHeightForExtraSpaceNeeded_px = 200 * pixelDensity;
        float extraSpaceNeeded_px = extraSpaceNeededDp * pixelDensity;
        // If the board plus 232dp of other layout would leave less than 200dp, the container is
        // shrunk to make room. For example, at density 2 on a 1080 by 1920 screen, 1920 - 464 -
        // 1080 = 376 is below 400, so the height becomes 1920 - 400 - 464 = 1056.
        if (displayMetrics.heightPixels - extraSpaceNeeded_px - boardContainerHeight < minHeightForExtraSpaceNeeded_px) {
            boardContainerHeight = (int) (displayMetrics.heightPixels - minHeightForExtraSpaceNeeded_px - extraSpaceNeeded_px);
        }

        View gameBoardContainer = root.findViewById(R.id.board_container);
        ViewGroup.LayoutParams params = gameBoardContainer.getLayoutParams();
        params.height = boardContainerHeight;
        // Continuing the example, 1056 - 48 * 2 gives a boardWidth of 960 and a tileWidth of 120.
        boardWidth = (int) (boardContainerHeight - 48 * pixelDensity);
        tileWidth = boardWidth / 8f;

        /**
         *  ----- Add pieces layout -----
         */
        piecesLayout = root.findViewById(R.id.piecesLayout);
        // The pieces layer is made exactly boardWidth square so that the tile arithmetic in
        // GetXForColumn and GetYForRow lands on the drawn squares.
        ViewGroup.LayoutParams parentParams = piecesLayout.getLayoutParams();
        parentParams.height = boardWidth;
        parentParams.width = boardWidth;
        piecesLayout.setLayoutParams(parentParams);

        /**
         *  ----- Add grid notation layout -----
         */
        gridNotationLayout = root.findViewById(R.id.gridNotationLayout);
        // The label layer gets the same square size so that rank and file labels line up with the
        // tiles.
        parentParams = gridNotationLayout.getLayoutParams();
        parentParams.height = boardWidth;
        parentParams.width = boardWidth;
        gridNotationLayout.setLayoutParams(parentParams);


        /**
         *  ----- Get app preferences -----
         */
        SettingsDatabase settingsDatabase = new SettingsDatabase(getContext());
        // Integer.parseInt throws NumberFormatException if the stored grid setting is not an
        // integer. Only the value 1 turns the labels on.
        settingsDatabase.open();
        String boardColor = settingsDatabase.getSetting("boardcolor");
        int showGridNotationStored = Integer.parseInt(settingsDatabase.getSetting("showgridnotation"));
        showGridNotation = showGridNotationStored == 1;
        settingsDatabase.close();


        /**
         *  ----- Setup imageboard -----
         */
        ImageView imageBoard = root.findViewById(R.id.boardImageView);

        // Strings are matched with compareTo == 0, and any unrecognised colour falls back to blue.
        // gridNotationDarkColor is the colour used for labels that sit on the board's dark
        // squares, with components given as floats from 0 to 1.
        if (boardColor.compareTo("blue") == 0) {
            imageBoard.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        } else if (boardColor.compareTo("red") == 0) {
            imageBoard.setImageResource(R.drawable.boardred);
            gridNotationDarkColor = Color.rgb(0.5f, 0.1f, 0.1f);
        } else if (boardColor.compareTo("gray") == 0) {
            imageBoard.setImageResource(R.drawable.boardgray);
            gridNotationDarkColor = Color.rgb(0.3f, 0.3f, 0.3f);
        } else if (boardColor.compareTo("wood") == 0) {
            imageBoard.setImageResource(R.drawable.boardwood);
            gridNotationDarkColor = Color.rgb(0.3f, 0.2f, 0.1f);
        } else if (boardColor.compareTo("green") == 0) {
            imageBoard.setImageResource(R.drawable.boardgreen);
            gridNotationDarkColor = Color.rgb(0.1f, 0.3f, 0.1f);
        } else {
            imageBoard.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }

        // Set up drawing board click listener
        piecesLayout.setOnTouchListener((view, event) -> {
            // Only the finger-down event acts. The touch point is converted to a board square, and
            // the first listed next move starting on that square is played. The list is sorted
            // most played first, so the most common move from that piece wins. For example, with
            // tileWidth 120 and white at the bottom, a touch at x 250, y 130 gives column 2 and
            // row floor(8 - 1.08) = 6.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int clickedColumn = GetColumnForX(event.getX());
                int clickedRow = GetRowForY(event.getY());

                for (HeadToHeadMoveHistory moveHistory : moveHistoryListViewAdapter.MoveHistories) {
                    if (moveHistory.move.StartRow == clickedRow && moveHistory.move.StartColumn == clickedColumn) {
                        OnMoveHistorySelected(moveHistory);
                        break;
                    }
                }
            }
            // Returning true consumes every touch event, not only the ones that played a move.
            return true;
        });


        /**
         *  ----- Setup standard board buttons -----
         */
        fastRewindButton = root.findViewById(R.id.fastRewindButton);
        fastRewindButton.setOnClickListener(this::OnFastRewindButtonClick);
        decrementButton = root.findViewById(R.id.decrementButton);
        decrementButton.setOnClickListener(this::OnDecrementButtonClick);
        incrementButton = root.findViewById(R.id.incrementButton);
        incrementButton.setOnClickListener(this::OnIncrementButtonClick);

        moveCountTextView = root.findViewById(R.id.moveCountTextView);
        checkIndicatorTextView = root.findViewById(R.id.checkIndicatorTextView);

        // Set up move history list view
        moveHistoryListViewAdapter = new MoveHistoryListViewAdaptor(getContext(), R.layout.move_history_row, new ArrayList<>());
        moveHistoryListView = root.findViewById(R.id.moveHistoryListView);
        moveHistoryListView.setAdapter(moveHistoryListViewAdapter);
        moveHistoryListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The rows hold HeadToHeadMoveHistory objects, as passed to SetMoveHistories, so this
            // cast matches what the adapter stores.
            HeadToHeadView.HeadToHeadMoveHistory moveHistory = (HeadToHeadView.HeadToHeadMoveHistory) adapterView.getItemAtPosition(i);
            OnMoveHistorySelected(moveHistory);
        });
        moveHistoryListViewAdapterSwap = new MoveHistoryListViewAdaptor(getContext(), R.layout.move_history_row, new ArrayList<>());
        moveHistoryListViewSwap = root.findViewById(R.id.moveHistoryListViewSwap);
        moveHistoryListViewSwap.setAdapter(moveHistoryListViewAdapterSwap);
        // The swap list needs the same handler because, after any number of swaps, either list may
        // be the one on screen.
        moveHistoryListViewSwap.setOnItemClickListener((adapterView, view, i, l) -> {
            HeadToHeadView.HeadToHeadMoveHistory moveHistory = (HeadToHeadView.HeadToHeadMoveHistory) adapterView.getItemAtPosition(i);
            OnMoveHistorySelected(moveHistory);
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start means results and move trees pick up games finished while the
        // page was away.
        RefreshMoveHistory();
    }

    /**
     * ************* MOVE HISTORY TAB ********************
     */
    public void RefreshMoveHistory() {

        ArrayList<Game> games = MainActivity.GetFinishedGamesAsWhite();

        int wins = 0;
        int draws = 0;
        int losses = 0;

        // Get players wins, losses and draws
        for (Game game : games) {
            // A result of 0 counts as a draw, 1 as a win and -1 as a loss. Any other value is left
            // out of all three totals.
            switch (game.GetGameOverResult()) {
                case 0:
                    draws++;
                    break;

                case 1:
                    wins++;
                    break;

                case -1:
                    losses++;
                    break;
            }
        }

        // Locale.US keeps the digits ASCII whatever the device locale is.
        winsTextView.setText(String.format(Locale.US, "%d", wins));
        drawsTextView.setText(String.format(Locale.US, "%d", draws));
        lossesTextView.setText(String.format(Locale.US, "%d", losses));


        // Each refresh fills its own table; the page takes it when the refresh is done.
        Hashtable<String, HeadToHeadFENHistory> movesHistory = new Hashtable<>();

        // Show loading indicator
        loadingProgressBar.setVisibility(View.VISIBLE);

        // Start background thread for move history
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Each game is replayed from the starting position on its own fresh Board, so the
                // games cannot disturb each other or mainBoard.
                for (Game game : games) {

                    Board evaluationBoard = new Board(game);
                    evaluationBoard.SetPiecesInStartPosition();

                    int winner = game.GetGameOverResult();

                    for (int m = 0; m < game.AllMoves.size(); m++) {

                        Move move = game.AllMoves.get(m);

                        // Only real piece moves are recorded and applied. Draw offers, refusals,
                        // acceptances and resignations would otherwise be filed under positions
                        // and would push the board out of step with the position strings.
                        if (!move.OfferDraw && !move.DrawDenied && !move.DrawAccepted && !move.Resign) {

                            // The key is the position before the move, so the entry reads as: from
                            // this position, this move was played in a game with this result and
                            // last move date.
                            String fen = evaluationBoard.GetFENForMoveHistory();
                            HeadToHeadFENHistory history = movesHistory.get(fen);

                            if (history == null) {
                                history = new HeadToHeadFENHistory();
                                movesHistory.put(fen, history);
                            }

                            history.AddMoveWithOutcome(move, winner, game.LastMoveDate, game);
                            // Passing false makes ApplyMoveToBoard find the captured piece on this
                            // scratch board. Because board is not mainBoard, no piece views are
                            // touched from this background thread.
                            ApplyMoveToBoard(move, evaluationBoard, false);
                        }

                        // After a game's last move, unless that move gave checkmate, the final
                        // position is tagged with how the game ended. Resignations and accepted
                        // draws are never applied, so the tagged position is the one after the
                        // last real piece move. Resign is checked first, then draw, then
                        // stalemate, and only the first match is set.
                        if (m == game.AllMoves.size() - 1 && !move.Checkmate) {

                            if (move.Resign) {

                                String fen = evaluationBoard.GetFENForMoveHistory();
                                HeadToHeadFENHistory history = movesHistory.get(fen);

                                if (history == null) {
                                    history = new HeadToHeadFENHistory();
                                    movesHistory.put(fen, history);
                                }

                                history.resigned = true;

                            } else if (move.DrawAccepted) {

                                String fen = evaluationBoard.GetFENForMoveHistory();
                                HeadToHeadFENHistory history = movesHistory.get(fen);

                                if (history == null) {
                                    history = new HeadToHeadFENHistory();
                                    movesHistory.put(fen, history);
                                }

                                history.draw = true;

                            } else if (move.Stalemate) {

                                String fen = evaluationBoard.GetFENForMoveHistory();
                                HeadToHeadFENHistory history = movesHistory.get(fen);

                                if (history == null) {
                                    history = new HeadToHeadFENHistory();
                                    movesHistory.put(fen, history);
                                }

                                history.stalemate = true;
                            }
                        }
                    }
                }

                // Callback code to run on the UI thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The page was left while loading; onStart loads it again when it is shown
                    if (getView() == null) {
                        return;
                    }
                    // The new table is installed on the main thread, the only thread that reads
                    // the field.
                    StatsAsWhiteFragment.this.movesHistory = movesHistory;

                    // Hide loading indicator
                    loadingProgressBar.setVisibility(View.GONE);

                    // Load the move history with white on bottom
                    LoadMovesHistoryView(true);
                });
            }
        });
    }

    /**
     * Draws rank numbers down the left edge and file letters along the bottom edge, and does
     * nothing when the setting is off. Old labels are removed first, so repeated calls from
     * LoadGame never stack them.
     */
    private void ShowGridNotation() {

        if (!showGridNotation) {
            return;
        }

        // getView() must be non-null here. The refresh callback returns early when the view is
        // gone, before it reaches this call.
        RelativeLayoutCustom gridNotationLayout = getView().findViewById(R.id.gridNotationLayout);
        gridNotationLayout.removeAllViews();


        // setTextSize reads this value in scaled pixels, so labels grow with the tile size; for
        // example, 120px tiles give 18.
        float textSize = tileWidth * 0.15f;

        int lightColor = Color.rgb(1f, 1f, 1f);

        // Add number in every row (left)
        float topOffset = 0;

        for (int i = 0; i < 8; i++) {

            TextView textView = new TextView(getContext());

            // Set parameters
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            // Colours alternate with the row index so that neighbouring labels sit on alternating
            // squares. With white at the bottom, the top label (i = 0) uses the dark colour.
            textView.setTextColor(i % 2 > 0 ? lightColor : gridNotationDarkColor);
            textView.setTextSize(textSize);
            // With white at the bottom, the labels read 8 down to 1 from the top; with black at
            // the bottom, they read 1 up to 8.
            textView.setText(Integer.toString(isBlackOnBottom ? i + 1 : 8 - i));

            // Set position
            textView.setTranslationX(3);
            textView.setTranslationY(topOffset);

            // Add to layout
            gridNotationLayout.addView(textView);

            topOffset += tileWidth;
        }

        // Add letter in every column (bottom)
        topOffset = boardWidth - 0.38f * tileWidth;
        float leftOffset = tileWidth - (0.2f * tileWidth);
        for (int i = 0; i < 8; i++) {

            TextView textView = new TextView(getContext());

            // Set parameters
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(i % 2 > 0 ? gridNotationDarkColor : lightColor);
            textView.setTextSize(textSize);
            // With white at the bottom the letters run a to h from the left; with black at the
            // bottom they run h to a.
            textView.setText(Character.toString((char) (isBlackOnBottom ? 'h' - i : i + 'a')));

            // Set position
            textView.setTranslationX(leftOffset);
            textView.setTranslationY(topOffset);

            // Add to layout
            gridNotationLayout.addView(textView);

            leftOffset += tileWidth;
        }
    }

    /**
     * Resets the board to an empty game with the given side at the bottom, then lists and draws
     * the recorded moves for the starting position.
     */
    private void LoadMovesHistoryView(boolean playerIsWhite) {

        Game emptyGame = new Game();
        emptyGame.PlayerIsWhite = playerIsWhite;

        LoadGame(emptyGame);
        LoadMoveHistoriesForCurrentBoard();
    }

    /**
     * Fills the current list for the position now on mainBoard. When the table has no entry for
     * that position, the list is cleared and nothing else changes.
     */
    private void LoadMoveHistoriesForCurrentBoard() {
        String fen = mainBoard.GetFENForMoveHistory();

        HeadToHeadFENHistory history = movesHistory.get(fen);
        if (history == null) {
            moveHistoryListViewAdapter.clear();

            return;
        } else {
            // Sorting happens in place on the stored list, so most played moves come first and the
            // order persists for later visits to this position.
            history.NextMovesArray.sort((o1, o2) -> Integer.compare(o2.totalCount, o1.totalCount));
            // This is the number of the move about to be played; for example, after 3 moves it is
            // 4.
            moveHistoryListViewAdapter.currentMoveNumber = mainBoard.game.AllMoves.size() + 1;
            moveHistoryListViewAdapter.playerIsWhite = mainBoard.game.PlayerIsWhite;
            moveHistoryListViewAdapter.SetMoveHistories(history.NextMovesArray);
        }

        // A position with no recorded next moves is where a game ended. The label chosen here
        // overwrites the check text set earlier by PositionAllPieces.
        if (history.NextMovesArray.size() == 0) {

            if (history.resigned) {
                checkIndicatorTextView.setText("Resigned");
            } else if (history.draw) {
                checkIndicatorTextView.setText("Draw");
            } else if (history.stalemate) {
                checkIndicatorTextView.setText("Stalemate");
            } else {
                checkIndicatorTextView.setText("");
            }

        } else {
            // Every listed move gets an arrow. They fade in after the piece slide delay.
            for (HeadToHeadMoveHistory moveHistory : history.NextMovesArray) {
                ShowArrowForMove(moveHistory);
            }

        }

    }

    /**
     * Rebuilds everything shown for the given game: orientation, labels, a new mainBoard, the step
     * list, button states, fresh piece views and the tile highlights. It then replays the game's
     * moves onto mainBoard and places the pieces without animation.
     */
    private void LoadGame(Game game) {
        // Set up board to hold game information.
        isBlackOnBottom = !game.PlayerIsWhite;

        // The labels depend on isBlackOnBottom, so they are drawn only after it is set.
        ShowGridNotation();

        // mainBoard must exist before AddNewPieceToBoard runs below, since that method writes into
        // mainBoard.piecePositions.
        mainBoard = new Board(game);

        // Set up the decrementing moves list
        decrementingMovesList.clear();
        // Only real piece moves can be stepped through. Draw offers, refusals, acceptances and
        // resignations are skipped.
        for (Move move : game.AllMoves) {
            if (!move.DrawDenied && !move.DrawAccepted && !move.OfferDraw & !move.Resign) {
                decrementingMovesList.add(move);
            }
        }

        IsDecrementingMoves = false;
        // The index starts at the end, so the full game is shown. The counter then reads moves
        // made out of total full moves; for example, 5 plies show 3 of 3, and an empty game shows
        // 0 of 0.
        currentDecrementingMoveIndex = decrementingMovesList.size();
        incrementButton.setEnabled(false);
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int) Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int) Math.ceil(decrementingMovesList.size() / 2.0)));
        if (currentDecrementingMoveIndex == 0) {
            decrementButton.setEnabled(false);
            fastRewindButton.setEnabled(false);
        } else {
            decrementButton.setEnabled(true);
            fastRewindButton.setEnabled(true);
        }

        /**
         * -------- Reset pieces and tiles --------
         */
        // Remove the piece views from the board
        for (PieceView pieceView : piecesToViews.values()) {
            piecesLayout.removeView(pieceView);
        }
        piecesToViews.clear();

        // Reset selected tiles
        if (selectedTile1 == null) {
            selectedTile1 = new SelectedTile(getContext(), tileWidth);
            AddTileViewToImageBoard(selectedTile1, 0, 0);
            selectedTile2 = new SelectedTile(getContext(), tileWidth);
            AddTileViewToImageBoard(selectedTile2, 0, 1);
        } else {
            HideViewUsingAnimation(selectedTile1);
            HideViewUsingAnimation(selectedTile2);
        }

        /**
         ***********
         * Create white pawns
         ***********
         */
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 0, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 1, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 2, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 3, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 4, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 5, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 6, 1));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, false, 7, 1));

        /**
         ***********
         * Create white major pieces
         ***********
         */
        AddNewPieceToBoard(new Piece(PieceType.Rook, false, 0, 0));
        AddNewPieceToBoard(new Piece(PieceType.Knight, false, 1, 0));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, false, 2, 0));
        AddNewPieceToBoard(new Piece(PieceType.King, false, 4, 0));
        AddNewPieceToBoard(new Piece(PieceType.Queen, false, 3, 0));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, false, 5, 0));
        AddNewPieceToBoard(new Piece(PieceType.Knight, false, 6, 0));
        AddNewPieceToBoard(new Piece(PieceType.Rook, false, 7, 0));

        /**
         ***********
         * Create black pawns
         ***********
         */
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 0, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 1, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 2, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 3, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 4, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 5, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 6, 6));
        AddNewPieceToBoard(new Piece(PieceType.Pawn, true, 7, 6));

        /**
         ***********
         * Create black major pieces
         ***********
         */
        AddNewPieceToBoard(new Piece(PieceType.Rook, true, 0, 7));
        AddNewPieceToBoard(new Piece(PieceType.Knight, true, 1, 7));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, true, 2, 7));
        AddNewPieceToBoard(new Piece(PieceType.King, true, 4, 7));
        AddNewPieceToBoard(new Piece(PieceType.Queen, true, 3, 7));
        AddNewPieceToBoard(new Piece(PieceType.Bishop, true, 5, 7));
        AddNewPieceToBoard(new Piece(PieceType.Knight, true, 6, 7));
        AddNewPieceToBoard(new Piece(PieceType.Rook, true, 7, 7));

        // The loaded game's moves are replayed onto mainBoard. For each capture the captured piece
        // is looked up first. For en passant, the captured pawn shares the end column and sits on
        // row 3 for a black mover or row 4 for a white one.
        for (Move move : mainBoard.game.AllMoves) {

            if (move.IsCapturing) {
                // Set the captured piece
                if (move.EnPassant) {
                    if (move.IsBlack) {
                        move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][3];
                    } else {
                        move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][4];
                    }
                } else {
                    move.CapturedPiece = mainBoard.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                }
            }

            ApplyMoveToBoard(move, mainBoard);
        }

        // Position all the pieces on the board
        PositionAllPieces(false);

        // Highlight the tiles of the last move
        if (currentDecrementingMoveIndex > 0 && currentDecrementingMoveIndex - 1 < decrementingMovesList.size()) {
            Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
        }
    }

    /**
     * Creates a view for the piece and registers it in the map and the board array. The view is
     * then placed on its square with a zero-length TranslateAnimation and fillAfter, because
     * positions are held by animation transforms rather than by layout parameters.
     */
    private void AddNewPieceToBoard(Piece piece) {
        PieceView pieceView = new PieceView(getContext(), piece, tileWidth);
        piecesToViews.put(piece, pieceView);
        piecesLayout.addView(pieceView);
        mainBoard.piecePositions[piece.Col][piece.Row] = piece;

        // Translate to the origin
        float xOffset = GetXForColumn(piece.Col);
        float yOffset = GetYForRow(piece.Row);

        TranslateAnimation animation = new TranslateAnimation(xOffset, xOffset, yOffset, yOffset);
        animation.setDuration(0);
        animation.setFillAfter(true);
        pieceView.startAnimation(animation);
    }

    /**
     * Only the view and its map entry are removed. The board array is left as it is.
     */
    private void RemovePieceViewFromBoard(PieceView pieceView) {
        piecesToViews.remove(pieceView.piece);
        piecesLayout.removeView(pieceView);
    }

    /**
     * The view is placed on the given square but starts hidden. ShowViewUsingAnimation later moves
     * it and makes it visible.
     */
    private void AddTileViewToImageBoard(View view, int column, int row) {
        piecesLayout.addView(view);

        // Translate to the origin
        float xOffset = GetXForColumn(column);
        float yOffset = GetYForRow(row);

        TranslateAnimation animation = new TranslateAnimation(xOffset, xOffset, yOffset, yOffset);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);
    }

    /**
     * With tileWidth 120 and white at the bottom, column 2 maps to x 240; with black at the
     * bottom, it maps to x 600.
     */
    private float GetXForColumn(int column) {
        return isBlackOnBottom ? (7 - column) * tileWidth : (column) * tileWidth;
    }

    /**
     * Row 0 is at the bottom when white is at the bottom (y 840 with 120px tiles) and at the top
     * when black is at the bottom (y 0).
     */
    private float GetYForRow(int row) {
        return isBlackOnBottom ? row * tileWidth : (7 - row) * tileWidth;
    }

    /**
     * This is the inverse of GetXForColumn. Values are not clamped, so a touch outside the board
     * gives a column outside 0 to 7.
     */
    private int GetColumnForX(float X) {
        return isBlackOnBottom ? 7 - (int) Math.floor(X / tileWidth) : (int) Math.floor(X / tileWidth);
    }

    private int GetRowForY(float Y) {
        // With white at the bottom, the screen's y axis is flipped; for example, y 130 with 120px
        // tiles gives floor(6.92) = 6.
        return isBlackOnBottom ? (int) Math.floor(Y / tileWidth) : (int) Math.floor(8 - (Y / tileWidth));
    }

    private void ApplyMoveToBoard(Move move, Board board) {
        ApplyMoveToBoard(move, board, false);
    }

    /**
     * Applies a real piece move to the board's array and to the pieces' own fields, covering
     * castling, promotion and capture. With capturedAlreadyKnown false, the captured piece is read
     * from the board at the move's captured square. With it true, move.CapturedPiece must already
     * be set.
     */
    private void ApplyMoveToBoard(Move move, Board board, boolean capturedAlreadyKnown) {

        if (!move.DrawDenied && !move.DrawAccepted && !move.OfferDraw & !move.Resign) {

            // A piece must stand on the start square; otherwise, assigning its Row below throws
            // NullPointerException.
            Piece movingPiece = board.piecePositions[move.StartColumn][move.StartRow];

            // Remove this from the current pieceHolder
            board.piecePositions[move.StartColumn][move.StartRow] = null;

            // Update piece
            movingPiece.Row = move.EndRow;
            movingPiece.Col = move.EndColumn;

            // In kingside castling the rook goes from column 7 to column 5 on the king's row. In
            // queenside castling it goes from column 0 to column 3.
            if (move.CastleKingside) {
                // Get the rook and move it to the right position
                Piece rook = board.piecePositions[7][movingPiece.Row];
                board.piecePositions[7][movingPiece.Row] = null;
                board.piecePositions[5][movingPiece.Row] = rook;

                // Update rooks position
                rook.Row = movingPiece.Row;
                rook.Col = 5;

            } else if (move.CastleQueenside) {
                // Get the rook and move it to the right position
                Piece rook = board.piecePositions[0][movingPiece.Row];
                board.piecePositions[0][movingPiece.Row] = null;
                board.piecePositions[3][movingPiece.Row] = rook;

                // Update rooks position
                rook.Row = movingPiece.Row;
                rook.Col = 3;
            }

            // If the move is a promotion, then we need to change the PieceType so the pictures match
            if (move.IsPromoting && move.PromotedType != null) {
                movingPiece.Type = move.PromotedType;

                // Update the PieceView picture
                if (board == mainBoard && piecesToViews.containsKey(movingPiece)) {
                    PieceView pieceViewToPromote = piecesToViews.get(movingPiece);
                    pieceViewToPromote.SetPieceType(move.PromotedType);
                }
            }

            if (!capturedAlreadyKnown) {

                // Update capture status if the enemy PieceView needs to be removed
                if (move.IsCapturing) {
                    // The start square has already been cleared but the end square not yet
                    // written, so a normal capture still finds the enemy piece here. The piece's
                    // real square is then copied back onto the Move, which is shared and so
                    // mutated.
                    move.CapturedPiece = board.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                    move.CapturedPieceRow = move.CapturedPiece.Row;
                    move.CapturedPieceColumn = move.CapturedPiece.Col;

                    // Add the piece to the captured list
                    if (move.CapturedPiece.IsBlack) {
                        board.capturedBlackPieces.add(move.CapturedPiece);
                    } else {
                        board.capturedWhitePieces.add(move.CapturedPiece);
                    }

                    // Remove for en passant now
                    if (move.EnPassant) {
                        board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                    }
                }
            } else {
                // The captured PieceView is set, remove the PieceView if it was an en passant case
                if (move.EnPassant) {
                    board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                }
            }

            // Set the PieceView to its new location
            board.piecePositions[move.EndColumn][move.EndRow] = movingPiece;
        }
    }

    /**
     * Undoes a real piece move in reverse. The mover goes back, the captured piece is restored
     * from move.CapturedPiece, the castling rook returns, promotion is undone and the captured
     * lists are cleaned. CapturedPiece must have been filled by an earlier apply, and null
     * restores an empty square.
     */
    private void RevertMove(Board boardToRevert, Move move) {

        if (!move.OfferDraw && !move.DrawAccepted && !move.DrawDenied && !move.Resign) {
            Piece movingPiece = boardToRevert.piecePositions[move.EndColumn][move.EndRow];

            // Retake the captured PieceView
            if (move.EnPassant) {
                boardToRevert.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = move.CapturedPiece;
                boardToRevert.piecePositions[move.EndColumn][move.EndRow] = null;
            } else {
                // For anything but en passant, the end square gets the captured piece back, or
                // null when nothing was taken.
                boardToRevert.piecePositions[move.EndColumn][move.EndRow] = move.CapturedPiece;
            }

            // Move main PieceView to old position
            boardToRevert.piecePositions[move.StartColumn][move.StartRow] = movingPiece;

            movingPiece.Row = move.StartRow;
            movingPiece.Col = move.StartColumn;

            if (move.CastleKingside) {
                Piece rook = boardToRevert.piecePositions[5][movingPiece.Row];
                boardToRevert.piecePositions[5][movingPiece.Row] = null;
                boardToRevert.piecePositions[7][movingPiece.Row] = rook;

                // Update rooks position
                rook.Row = movingPiece.Row;
                rook.Col = 7;

            } else if (move.CastleQueenside) {
                Piece rook = boardToRevert.piecePositions[3][movingPiece.Row];
                boardToRevert.piecePositions[3][movingPiece.Row] = null;
                boardToRevert.piecePositions[0][movingPiece.Row] = rook;

                // Update rooks position
                rook.Row = movingPiece.Row;
                rook.Col = 0;
            }

            // If the move promoted than we need to revert promotion
            if (move.IsPromoting) {
                movingPiece.Type = PieceType.Pawn;

                // Update the PieceView picture
                PieceView pieceViewToPromote = piecesToViews.get(movingPiece);
                if (pieceViewToPromote != null) {
                    pieceViewToPromote.SetPieceType(PieceType.Pawn);
                }
            }

            // Update the captured pieces
            if (move.CapturedPiece != null) {
                if (move.CapturedPiece.IsBlack) {
                    boardToRevert.capturedBlackPieces.remove(move.CapturedPiece);
                } else {
                    boardToRevert.capturedWhitePieces.remove(move.CapturedPiece);
                }
            }
        }
    }

    /**
     * Brings the drawn views into line with mainBoard. It removes views of captured pieces and all
     * arrows, creates views for pieces on the board that have none, and slides each piece whose
     * last drawn square differs from its current one. Finally it sets the check label from the
     * last applied move.
     */
    private void PositionAllPieces(boolean animate) {

        // Move all the captured piece views off the tiles
        for (Piece capturedPiece : mainBoard.capturedWhitePieces) {
            if (piecesToViews.containsKey(capturedPiece)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(capturedPiece)));
            }
        }

        for (Piece capturedPiece : mainBoard.capturedBlackPieces) {
            if (piecesToViews.containsKey(capturedPiece)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(capturedPiece)));
            }
        }

        for (HintArrow arrow : moveArrows) {
            piecesLayout.removeView(arrow);
        }
        moveArrows.clear();

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {

                Piece piece = mainBoard.piecePositions[i][j];
                if (piece != null) {
                    // If the pieceview hasn't been added yet, then add it
                    if (!piecesToViews.containsKey(piece)) {
                        AddNewPieceToBoard(piece);
                    }

                    // Animate the piecesLayout from the previous position to the new position
                    PieceView pieceView = Objects.requireNonNull(piecesToViews.get(piece));

                    // Get delta X and Y
                    float xOffset = GetXForColumn(piece.Col);
                    float yOffset = GetYForRow(piece.Row);

                    // Set point at where the PieceView last was (or get new position if they were just added)
                    boolean justAppeared = false;
                    // A last visible square of -1 means the view has never been placed, so the
                    // slide starts and ends on the target square.
                    float previousXOffset, previousYOffset;
                    if (pieceView.LastVisibleColumn == -1) {
                        justAppeared = true;
                        previousXOffset = xOffset;
                    } else {
                        previousXOffset = GetXForColumn(pieceView.LastVisibleColumn);
                    }

                    if (pieceView.LastVisibleRow == -1) {
                        previousYOffset = yOffset;
                    } else {
                        previousYOffset = GetYForRow(pieceView.LastVisibleRow);
                    }

                    // Animate the PieceView from old point to new point
                    if (pieceView.LastVisibleRow != piece.Row || pieceView.LastVisibleColumn != piece.Col) {

                        // Set new visible points
                        pieceView.LastVisibleColumn = piece.Col;
                        pieceView.LastVisibleRow = piece.Row;

                        TranslateAnimation transAnimation = new TranslateAnimation(previousXOffset, xOffset, previousYOffset, yOffset);

                        transAnimation.setFillAfter(true);
                        if (animate) {
                            transAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                            transAnimation.setDuration(pieceMoveAnimationDuration);
                            if (justAppeared) {
                                // Make the newly added PieceView visible
                                pieceView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            transAnimation.setDuration(0);
                        }
                        pieceView.startAnimation(transAnimation);
                    }
                }
            }
        }

        // Check is tested before Checkmate, so a move flagged as both shows "Check!".
        if (currentDecrementingMoveIndex == 0) {
            checkIndicatorTextView.setText("");
        } else {
            Move latestMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);
            if (latestMove.Check) {
                checkIndicatorTextView.setText("Check!");
            } else if (latestMove.Checkmate) {
                checkIndicatorTextView.setText("Checkmate!");
            } else {
                checkIndicatorTextView.setText("");
            }
        }
    }

    /**
     * Moves the viewed position to the given number of applied moves by reverting or applying one
     * move at a time, then slides the pieces and updates buttons, the counter and the highlights.
     * Targets above the list size are clamped to it. A negative target only hides the highlights
     * and disables forward. For example, going from 5 to 2 reverts list entries 4, 3 and 2.
     */
    private void SetBoardToMove(int move) {
        HideViewUsingAnimation(selectedTile1);
        HideViewUsingAnimation(selectedTile2);

        if (move < 0) {
            IsDecrementingMoves = false;
            incrementButton.setEnabled(false);
            return;
        } else if (move >= decrementingMovesList.size()) {
            move = decrementingMovesList.size();
        }

        if (currentDecrementingMoveIndex > move) {
            // Needs to remove moves
            while (currentDecrementingMoveIndex > move) {
                currentDecrementingMoveIndex--;
                RevertMove(mainBoard, decrementingMovesList.get(currentDecrementingMoveIndex));
            }
        } else if (currentDecrementingMoveIndex < move) {
            // Add moves
            while (currentDecrementingMoveIndex < move) {
                ApplyMoveToBoard(decrementingMovesList.get(currentDecrementingMoveIndex), mainBoard);
                currentDecrementingMoveIndex++;
            }
        }

        PositionAllPieces(true);

        if (currentDecrementingMoveIndex == decrementingMovesList.size()) {
            IsDecrementingMoves = false;
            incrementButton.setEnabled(false);
        } else {
            IsDecrementingMoves = true;
            incrementButton.setEnabled(true);
        }

        // Entries 1 and 2 both read as move 1; for example, index 3 of 5 shows 2 of 3.
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int) Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int) Math.ceil(decrementingMovesList.size() / 2.0)));

        if (currentDecrementingMoveIndex == 0) {
            decrementButton.setEnabled(false);
            fastRewindButton.setEnabled(false);
        } else {
            decrementButton.setEnabled(true);
            fastRewindButton.setEnabled(true);

            if (currentDecrementingMoveIndex - 1 < decrementingMovesList.size()) {
                Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

                ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
                ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
            }
        }
    }

    /**
     * The view is hidden, and a zero-length, fully transparent animation replaces its previous
     * fillAfter transform.
     */
    private void HideViewUsingAnimation(View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(0, 0);
        fadeOut.setDuration(0);
        view.setVisibility(View.GONE);
        view.startAnimation(fadeOut);
    }

    /**
     * The highlight is moved onto the square with a zero-length fillAfter translate and made
     * visible.
     */
    private void ShowViewUsingAnimation(View view, int column, int row) {
        float xOffset = GetXForColumn(column);
        float yOffset = GetYForRow(row);

        TranslateAnimation animation = new TranslateAnimation(xOffset, xOffset, yOffset, yOffset);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Rewinds mainBoard to the starting position and clears the game's moves, so the list shows
     * the moves from the start. The new list slides in from the left.
     */
    public void OnFastRewindButtonClick(View v) {

        if (decrementingMovesList.size() == 0) {
            return;
        }

        if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;
            incrementButton.setEnabled(false);
        }

        // Rewind to the start
        if (currentDecrementingMoveIndex > 0) {
            try {
                SetBoardToMove(0);
            } catch (Exception e) {
                // Ignored
            }
        }

        // Clear the moves of the mainBoard's game
        mainBoard.game.AllMoves.clear();
        LoadAndSwapMoveHistoryListView(false);
    }

    /**
     * Steps back one move and drops the last entry of game.AllMoves. These handlers keep
     * game.AllMoves equal to the first currentDecrementingMoveIndex entries of
     * decrementingMovesList, so the removal mirrors the step. The list for the earlier position
     * slides in from the left.
     */
    public void OnDecrementButtonClick(View v) {

        if (decrementingMovesList.size() == 0) {
            return;
        }

        if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;
            incrementButton.setEnabled(true);
        }

        // Remove the last moved piece
        if (currentDecrementingMoveIndex > 0) {
            try {
                SetBoardToMove(currentDecrementingMoveIndex - 1);
            } catch (Exception e) {
                // Ignored
            }
        }

        // Remove the last move from the mainBoard's game.AllMoves
        mainBoard.game.AllMoves.remove(mainBoard.game.AllMoves.size() - 1);
        LoadAndSwapMoveHistoryListView(false);
    }

    public void OnIncrementButtonClick(View view) {

        // At the end of the list there is no further move to apply.
        if (currentDecrementingMoveIndex + 1 > decrementingMovesList.size()) {
            return;
        }

        // Step forward one move
        try {
            SetBoardToMove(currentDecrementingMoveIndex + 1);
        } catch (Exception e) {
            // Ignored
        }

        // Add this move to the mainBoard's game.AllMoves
        Move move = decrementingMovesList.get(currentDecrementingMoveIndex - 1);
        mainBoard.game.AllMoves.add(move);
        LoadAndSwapMoveHistoryListView(true);
    }

    /**
     * Draws one hint arrow for a listed move and records it in moveArrows. Knight moves get an
     * L-shaped arrow two tiles wide and three tall, flipped or rotated to match the jump. Other
     * moves get a straight arrow one tile wide, rotated along the move. Both fade in once the
     * piece slide delay has passed.
     */
    private void ShowArrowForMove(HeadToHeadMoveHistory moveHistory) {

        int moveColor = ResourcesCompat.getColor(getResources(), R.color.MoveColorOrangeTransparent, null);
        int moveOutlineColor = ResourcesCompat.getColor(getResources(), R.color.MoveColorOutlineOrangeTransparent, null);

        // If its a knight move, then show an L
        if (moveHistory.move.MovedPieceType == PieceType.Knight) {

            float width = tileWidth * 2;
            float height = tileWidth * 3;
            float strokeWidth = pixelDensity * 2;

            HintArrow knightArrow = new HintArrow(getContext(), width, height, moveColor, moveOutlineColor, strokeWidth, true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.width = (int) width;
            params.height = (int) height;
            knightArrow.setLayoutParams(params);

            // Set the position of the arrow
            float arrowHeadEndPosX = GetXForColumn(moveHistory.move.EndColumn);
            float arrowHeadEndPosY = GetYForRow(moveHistory.move.EndRow);

            // Set the position
            float xPos = arrowHeadEndPosX - tileWidth;
            float yPos = arrowHeadEndPosY;

            knightArrow.setTranslationX(xPos);
            knightArrow.setTranslationY(yPos);

            // The pivot sits at the centre of the end square, so flips and rotations keep the
            // arrow head on that square.
            knightArrow.setPivotX(tileWidth * 1.5f);
            knightArrow.setPivotY(tileWidth * 0.5f);

            int rowDifference = moveHistory.move.EndRow - moveHistory.move.StartRow;
            int colDifference = moveHistory.move.EndColumn - moveHistory.move.StartColumn;
            // Both screen axes are mirrored when black is at the bottom, so negating both
            // differences gives the jump as it appears on screen.
            if (isBlackOnBottom) {
                rowDifference = -rowDifference;
                colDifference = -colDifference;
            }

            // The unchanged shape matches a jump two rows up and one column right as seen on
            // screen. Each branch below maps one of the other seven jumps onto it.
            if (rowDifference == 2 && colDifference == 1) {
                // Keep the arrows the way they are
            } else if (rowDifference == 2 && colDifference == -1) {
                // Flip horizontal
                knightArrow.setScaleX(-1);
            } else if (rowDifference == -2 && colDifference == 1) {
                // Flip vertical
                knightArrow.setScaleY(-1);
            } else if (rowDifference == -2 && colDifference == -1) {
                // Flip horizontal and vertical
                knightArrow.setScaleY(-1);
                knightArrow.setScaleX(-1);
            } else if (rowDifference == 1 && colDifference == 2) {
                // Flip vertical and rotate
                knightArrow.setScaleY(-1);
                knightArrow.setRotation(-90);
            } else if (rowDifference == 1 && colDifference == -2) {
                // Rotate counterclockwise
                knightArrow.setRotation(-90);
            } else if (rowDifference == -1 && colDifference == 2) {
                // Rotate clockwise
                knightArrow.setRotation(90);
            } else {
                // The only remaining jump is one row down and two columns left.
                knightArrow.setScaleX(-1);
                knightArrow.setRotation(-90);
            }

            knightArrow.setAlpha(0);
            piecesLayout.addView(knightArrow);
            knightArrow.animate().alpha(1).setStartDelay(pieceMoveAnimationDuration).setDuration(100).start();
            moveArrows.add(knightArrow);

        } else {
            // Get height of arrow based on move spaces
            float delta = (float) Math.sqrt(Math.pow(moveHistory.move.StartColumn - moveHistory.move.EndColumn, 2) + Math.pow(moveHistory.move.StartRow - moveHistory.move.EndRow, 2));
            float height = (delta * tileWidth) + (0.25f * tileWidth);
            float width = tileWidth;
            float strokeWidth = pixelDensity * 2;

            HintArrow line = new HintArrow(getContext(), width, height, moveColor, moveOutlineColor, strokeWidth, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.width = (int) tileWidth;
            params.height = (int) height;
            line.setLayoutParams(params);

            // Set the position of the arrow
            float arrowHeadEndPosX = GetXForColumn(moveHistory.move.EndColumn);
            float arrowHeadEndPosY = GetYForRow(moveHistory.move.EndRow);

            // Set the position
            line.setTranslationX(arrowHeadEndPosX);
            line.setTranslationY(arrowHeadEndPosY);

            line.setPivotX(tileWidth * 0.5f);
            line.setPivotY(tileWidth * 0.5f);

            // Rotate the arrow to point along the move
            float angle = (float) Math.toDegrees(Math.atan2(moveHistory.move.StartColumn - moveHistory.move.EndColumn, moveHistory.move.StartRow - moveHistory.move.EndRow));
            if (!isBlackOnBottom) {
                angle = angle + 180;
            }
            line.setRotation(angle);

            line.setAlpha(0);
            piecesLayout.addView(line);
            line.animate().alpha(1).setStartDelay(pieceMoveAnimationDuration).setDuration(100).start();
            moveArrows.add(line);
        }
    }

    /**
     * Plays a chosen next move on mainBoard and appends it to the game. The step list is then
     * reset to the whole game, so forward is unavailable and back is enabled. The pieces slide,
     * and the list for the new position slides in from the right.
     */
    private void OnMoveHistorySelected(HeadToHeadMoveHistory selectedMoveHistory) {

        // The Move here is the object held in the history table. Applying it with false writes the
        // captured piece and its square onto that shared object.
        ApplyMoveToBoard(selectedMoveHistory.move, mainBoard, false);

        // add move to gameboard
        mainBoard.game.AllMoves.add(selectedMoveHistory.move);

        // Reset the decrementing moves list
        decrementingMovesList.clear();
        // After a new move the step list is the game itself, so stepping back and forward walks
        // exactly the moves chosen so far.
        decrementingMovesList.addAll(mainBoard.game.AllMoves);

        IsDecrementingMoves = false;
        incrementButton.setEnabled(false);
        currentDecrementingMoveIndex = decrementingMovesList.size();
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int) Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int) Math.ceil(decrementingMovesList.size() / 2.0)));
        decrementButton.setEnabled(true);
        fastRewindButton.setEnabled(true);

        PositionAllPieces(true);

        LoadAndSwapMoveHistoryListView(true);
    }

    /**
     * Swaps which list view and adapter are current and fills the new current pair for mainBoard's
     * position. It then slides that list in from the right when moving forward, or from the left
     * when moving back, while the other slides out the opposite way over 300 ms.
     */
    private void LoadAndSwapMoveHistoryListView(boolean isMovingRight) {

        ListView tempListView = moveHistoryListView;
        moveHistoryListView = moveHistoryListViewSwap;
        moveHistoryListViewSwap = tempListView;

        // Swap listview adapters
        MoveHistoryListViewAdaptor tempAdapter = moveHistoryListViewAdapter;
        moveHistoryListViewAdapter = moveHistoryListViewAdapterSwap;
        moveHistoryListViewAdapterSwap = tempAdapter;

        // Fill the current list with moves that can be made
        LoadMoveHistoriesForCurrentBoard();

        // Animate moves
        View listContainer = getView().findViewById(R.id.statsListContainer);
        // The measured width is the slide distance. Before the container is measured, it is 0 and
        // the lists switch without moving.
        int listWidth = listContainer.getMeasuredWidth();

        moveHistoryListView.setTranslationX(isMovingRight ? listWidth : -listWidth);
        moveHistoryListView.setVisibility(View.VISIBLE);
        moveHistoryListView.animate().translationX(0).setDuration(300).start();

        moveHistoryListViewSwap.animate().translationX(isMovingRight ? -listWidth : listWidth).setDuration(300).start();
    }


}
