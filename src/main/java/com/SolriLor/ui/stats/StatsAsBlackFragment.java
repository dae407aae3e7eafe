/*
 * Shows statistics for games finished as Black: it counts wins, draws and losses, then replays
 * every finished game on a background thread to build a table that maps each position's FEN to the
 * moves played from it and their outcomes. On the main thread the finished table replaces the
 * field, and a fresh board at the start position is shown with the recorded next moves listed and
 * drawn as arrows. Picking a move applies it to mainBoard, appends it to the game, and slides in
 * the other of two list views. The rewind, back and forward buttons walk decrementingMovesList by
 * reverting or reapplying moves. All of this depends on onCreateView having set up the views, and
 * on LoadGame having created mainBoard.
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
import android.view.ViewPropertyAnimator;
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
 * A fragment that lets the user browse an opening tree built from games finished as Black. The
 * board is always drawn with Black at the bottom, because LoadMovesHistoryView is called with
 * playerIsWhite false.
 */
public class StatsAsBlackFragment extends Fragment {

    /**
     * Board currently on screen; it is replaced by each LoadGame call and mutated in place by move
     * stepping and move selection.
     */
    Board mainBoard;

    TextView checkIndicatorTextView;

    TextView moveCountTextView;

    ImageButton decrementButton;

    ImageButton incrementButton;

    ImageButton fastRewindButton;

    /**
     * Two list views that take turns: after each swap, moveHistoryListView is the one sliding in
     * and moveHistoryListViewSwap is the one sliding out.
     */
    ListView moveHistoryListViewSwap;
    ListView moveHistoryListView;

    /**
     * Each adapter belongs to the list view with the matching name, and the pairs are swapped
     * together.
     */
    MoveHistoryListViewAdaptor moveHistoryListViewAdapterSwap;
    MoveHistoryListViewAdaptor moveHistoryListViewAdapter;

    RelativeLayout piecesLayout;

    View gridNotationLayout;

    ProgressBar loadingProgressBar;

    TextView winsTextView;
    TextView lossesTextView;
    TextView drawsTextView;

    int boardWidth;

    /**
     * Height of the board container in pixels; it starts at the screen width and is reduced when
     * the history list would get less than 200 dp.
     */
    int boardContainerHeight;

    /**
     * Side of one square in pixels: boardWidth / 8. All the column, row and pixel conversions
     * below scale by it.
     */
    float tileWidth;

    float pixelDensity;

    /**
     * When true, row 0 is drawn at the top and column 0 at the right, so Black's pieces sit at the
     * bottom of the screen.
     */
    boolean isBlackOnBottom;

    boolean showGridNotation;

    /**
     * Darker label colour chosen to match the board drawable; labels alternate between it and
     * white.
     */
    int gridNotationDarkColor;

    /**
     * Milliseconds for animated piece slides; arrows wait this long before fading in, so they
     * appear after pieces stop.
     */
    long pieceMoveAnimationDuration = 200;

    /**
     * Highlight squares for the start and end of the last applied move; both are created once, on
     * the first LoadGame call.
     */
    private SelectedTile selectedTile1;
    private SelectedTile selectedTile2;

    /**
     * Maps each on-board Piece to its view. Captured pieces are removed from it, and a reverted
     * capture gets a new view in PositionAllPieces.
     */
    LinkedHashMap<Piece, PieceView> piecesToViews = new LinkedHashMap<>();

    /**
     * Number of moves from decrementingMovesList currently applied to mainBoard, from 0 to its
     * size.
     */
    int currentDecrementingMoveIndex;
    /**
     * True while the board shows a position earlier than the end of decrementingMovesList, so the
     * forward button is enabled.
     */
    boolean IsDecrementingMoves = false;
    /**
     * Board moves of the current line, in order; draw and resign entries are excluded so indices
     * map one-to-one to board changes.
     */
    ArrayList<Move> decrementingMovesList = new ArrayList<>();

    /**
     * Position table keyed by the FEN from GetFENForMoveHistory; it is replaced as a whole when a
     * refresh finishes.
     */
    Hashtable<String, HeadToHeadView.HeadToHeadFENHistory> movesHistory = new Hashtable<>();

    /**
     * Arrow views currently on the board; PositionAllPieces removes and clears them before each
     * redraw.
     */
    ArrayList<HintArrow> moveArrows = new ArrayList<>();

    /**
     * Inflates the layout, sizes the board to fit the screen, applies the board colour and grid
     * setting from SettingsDatabase, and wires the touch, button and list handlers. No position is
     * loaded here; that waits for onStart.
     */
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.stats_as_black_layout, container, false);

        winsTextView = root.findViewById(R.id.statsWinsTextView);
        drawsTextView = root.findViewById(R.id.statsDrawsTextView);
        lossesTextView = root.findViewById(R.id.statsLossesTextView);

        loadingProgressBar = root.findViewById(R.id.loading_progress_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        pixelDensity = displayMetrics.density;

        // Start with a square container as wide as the screen.
        boardContainerHeight = displayMetrics.widthPixels;

        float headerHeight = 232 * pixelDensity;
        float minSpaceForHistoryView = 200 * pixelDensity;

        // Example at density 2 on a 1080 x 1920 screen: the header is 464 px and the minimum list
        // height is 400 px. 1920 - 464 - 1080 = 376 is below 400, so the container becomes 1920 -
        // 400 - 464 = 1056 px.
        if (displayMetrics.heightPixels - headerHeight - boardContainerHeight < minSpaceForHistoryView)
            boardContainerHeight = (int) (displayMetrics.heightPixels - minSpaceForHistoryView - headerHeight);

        View boardContainer = root.findViewById(R.id.board_container);

        ViewGroup.LayoutParams boardContainerLayoutParams = boardContainer.getLayoutParams();
        boardContainerLayoutParams.height = boardContainerHeight;

        // Subtracting 48 dp leaves a margin inside the container. Continuing the example: 1056 -
        // 96 = 960 px board, so each tile is 120 px.
        boardWidth = (int) (boardContainerHeight - 48 * pixelDensity);
        tileWidth = boardWidth / 8f;

        piecesLayout = root.findViewById(R.id.piecesLayout);
        ViewGroup.LayoutParams boardLayoutParams = piecesLayout.getLayoutParams();
        boardLayoutParams.height = boardWidth;
        boardLayoutParams.width = boardWidth;
        piecesLayout.setLayoutParams(boardLayoutParams);

        gridNotationLayout = root.findViewById(R.id.gridNotationLayout);
        ViewGroup.LayoutParams gridNotationLayoutLayoutParams = gridNotationLayout.getLayoutParams();
        gridNotationLayoutLayoutParams.height = boardWidth;
        gridNotationLayoutLayoutParams.width = boardWidth;
        gridNotationLayout.setLayoutParams(gridNotationLayoutLayoutParams);

        // Both settings are read once per view creation; Integer.parseInt throws if
        // showgridnotation is not numeric.
        SettingsDatabase settingsDb = new SettingsDatabase(getContext());
        settingsDb.open();
        String boardColor = settingsDb.getSetting("boardcolor");
        showGridNotation = Integer.parseInt(settingsDb.getSetting("showgridnotation")) == 1;
        settingsDb.close();

        ImageView boardImageView = root.findViewById(R.id.boardImageView);

        // Any colour name not matched here falls back to the blue board and its dark label colour.
        if (boardColor.compareTo("blue") == 0) {
            boardImageView.setImageResource(R.drawable.boardblue);

            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        } else if (boardColor.compareTo("red") == 0) {
            boardImageView.setImageResource(R.drawable.boardred);

            gridNotationDarkColor = Color.rgb(0.5f, 0.1f, 0.1f);
        } else if (boardColor.compareTo("gray") == 0) {
            boardImageView.setImageResource(R.drawable.boardgray);

            gridNotationDarkColor = Color.rgb(0.3f, 0.3f, 0.3f);
        } else if (boardColor.compareTo("wood") == 0) {
            boardImageView.setImageResource(R.drawable.boardwood);

            gridNotationDarkColor = Color.rgb(0.3f, 0.2f, 0.1f);
        } else if (boardColor.compareTo("green") == 0) {
            boardImageView.setImageResource(R.drawable.boardgreen);

            gridNotationDarkColor = Color.rgb(0.1f, 0.3f, 0.1f);
        } else {
            boardImageView.setImageResource(R.drawable.boardblue);

            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }

        // On a press, the touch point is converted to a board square, and the first listed
        // candidate move that starts on that square is played. The listener returns true even when
        // no move matched.
        piecesLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int touchedColumn = GetColumnForX(event.getX());
                int touchedRow = GetRowForY(event.getY());

                // The list is sorted by popularity, so when several moves start from the touched
                // square, the most played one wins.
                for (HeadToHeadView.HeadToHeadMoveHistory moveHistory : moveHistoryListViewAdapter.MoveHistories) {
                    if (moveHistory.move.StartRow == touchedRow
                            && moveHistory.move.StartColumn == touchedColumn) {
                        OnMoveHistorySelected(moveHistory);
                        break;
                    }
                }
        }

        return true;
        });

        fastRewindButton = root.findViewById(R.id.fastRewindButton);
        fastRewindButton.setOnClickListener(this::OnFastRewindButtonClick);

        decrementButton = root.findViewById(R.id.decrementButton);
        decrementButton.setOnClickListener(this::OnDecrementButtonClick);

        incrementButton = root.findViewById(R.id.incrementButton);
        incrementButton.setOnClickListener(this::OnIncrementButtonClick);

        moveCountTextView = root.findViewById(R.id.moveCountTextView);

        checkIndicatorTextView = root.findViewById(R.id.checkIndicatorTextView);

        // Both adapters start empty and are filled by LoadMoveHistoriesForCurrentBoard.
        moveHistoryListViewAdapter = new MoveHistoryListViewAdaptor(getContext(), R.layout.move_history_row, new ArrayList<>());
        moveHistoryListView = root.findViewById(R.id.moveHistoryAsBlackListView);
        moveHistoryListView.setAdapter(moveHistoryListViewAdapter);
        moveHistoryListView.setOnItemClickListener((parent, view, position, id) -> {
            OnMoveHistorySelected((HeadToHeadView.HeadToHeadMoveHistory) parent.getItemAtPosition(position));
        });

        // The swap list also forwards taps to OnMoveHistorySelected, so whichever list is visible
        // after a swap responds.
        moveHistoryListViewAdapterSwap = new MoveHistoryListViewAdaptor(getContext(), R.layout.move_history_row, new ArrayList<>());
        moveHistoryListViewSwap = root.findViewById(R.id.moveHistoryAsBlackListViewSwap);
        moveHistoryListViewSwap.setAdapter(moveHistoryListViewAdapterSwap);
        moveHistoryListViewSwap.setOnItemClickListener((parent, view, position, id) -> {
            OnMoveHistorySelected((HeadToHeadView.HeadToHeadMoveHistory) parent.getItemAtPosition(position));
        });

        return root;
    }

    /**
     * Rebuilds the statistics and the position table each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        RefreshMoveHistory();
    }

    /**
     * Counts results on the calling thread, then replays the games on a background task. The views
     * are only touched again through a post to the main looper.
     */
    public void RefreshMoveHistory() {
        ArrayList<Game> finishedGames = MainActivity.GetFinishedGamesAsBlack();

        int wins = 0;
        int draws = 0;
        int losses = 0;

        // GetGameOverResult values other than 1, 0 and -1 are counted in none of the three totals.
        for (Game game : finishedGames) {
            int gameResult = game.GetGameOverResult();

            switch (gameResult) {
                case 1:
                    wins++;
                    break;
                case 0:
                    draws++;
                    break;
                case -1:
                    losses++;
                    break;
            }
        }

        winsTextView.setText(String.format(Locale.US, "%d", wins));
        drawsTextView.setText(String.format(Locale.US, "%d", draws));
        lossesTextView.setText(String.format(Locale.US, "%d", losses));


        // Each refresh fills its own table; the page takes it when the refresh is done.
        Hashtable<String, HeadToHeadView.HeadToHeadFENHistory> movesHistory = new Hashtable<>();

        // The spinner stays up until the posted callback hides it; if the view is gone by then, it
        // is never hidden.
        loadingProgressBar.setVisibility(View.VISIBLE);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Each game is replayed on its own Board, so ApplyMoveToBoard leaves mainBoard and
                // the piece views alone.
                for (Game game : finishedGames) {
                    // Moves are applied from the start position, one after another, so each FEN
                    // read below describes the position in which that move was played.
                    Board gameBoard = new Board(game);
                    gameBoard.SetPiecesInStartPosition();

                    int winLossResult = game.GetGameOverResult();

                    for (int moveIndex = 0; moveIndex < game.AllMoves.size(); moveIndex++) {
                        Move move = game.AllMoves.get(moveIndex);

                        String fenHash;

                        HeadToHeadView.HeadToHeadFENHistory fenHistory;

                        // Draw offers, draw answers and resignations do not move pieces, so they
                        // are neither recorded as next moves nor applied.
                        if (!move.OfferDraw && !move.DrawDenied && !move.DrawAccepted && !move.Resign) {
                            fenHash = gameBoard.GetFENForMoveHistory();

                            fenHistory = movesHistory.get(fenHash);

                            if (fenHistory == null) {
                                fenHistory = new HeadToHeadView.HeadToHeadFENHistory();

                                movesHistory.put(fenHash, fenHistory);
                            }

                            // The FEN is read before the move is applied, so the entry records the
                            // move as a continuation of the earlier position, together with the
                            // game's result and date.
                            fenHistory.AddMoveWithOutcome(move, winLossResult, game.LastMoveDate, game);

                            ApplyMoveToBoard(move, gameBoard);
                        }

                        // Only the final move can mark a position as terminal, and checkmate is
                        // left unmarked. A Resign move is never applied, so it tags the position
                        // in which the player resigned; a stalemating move was applied, so it tags
                        // the stalemated position.
                        if (moveIndex == game.AllMoves.size() - 1 && !move.Checkmate) {
                            if (move.Resign) {
                                fenHash = gameBoard.GetFENForMoveHistory();

                                fenHistory = movesHistory.get(fenHash);

                                if (fenHistory == null) {
                                    fenHistory = new HeadToHeadView.HeadToHeadFENHistory();

                                    movesHistory.put(fenHash, fenHistory);
                                }

                                fenHistory.resigned = true;
                            } else if (move.DrawAccepted) {
                                fenHash = gameBoard.GetFENForMoveHistory();

                                fenHistory = movesHistory.get(fenHash);

                                if (fenHistory == null) {
                                    fenHistory = new HeadToHeadView.HeadToHeadFENHistory();

                                    movesHistory.put(fenHash, fenHistory);
                                }

                                fenHistory.draw = true;
                            } else if (move.Stalemate) {
                                fenHash = gameBoard.GetFENForMoveHistory();

                                fenHistory = movesHistory.get(fenHash);

                                if (fenHistory == null) {
                                    fenHistory = new HeadToHeadView.HeadToHeadFENHistory();

                                    movesHistory.put(fenHash, fenHistory);
                                }

                                fenHistory.stalemate = true;
                            }
                        }
                    }
                }

                // The handler posts to the main looper because the views and the movesHistory
                // field are only touched on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    // The view can be destroyed while the replay runs; in that case the result is
                    // dropped.
                    if (getView() == null) {
                        return;
                    }
                    // Assigning the whole table at once means lookups never see a half-filled
                    // table.
                    StatsAsBlackFragment.this.movesHistory = movesHistory;

                    loadingProgressBar.setVisibility(View.GONE);

                    LoadMovesHistoryView(false);
                });
            }
        });
    }

    /**
     * Rebuilds the rank and file labels inside gridNotationLayout, clearing the earlier ones
     * first, so repeated LoadGame calls do not stack labels.
     */
    private void ShowGridNotation() {
        if (showGridNotation) {
            RelativeLayoutCustom gridNotationLayout = getView().findViewById(R.id.gridNotationLayout);
            gridNotationLayout.removeAllViews();

            float textSize = tileWidth * 0.15f;

            int lightColor = Color.rgb(1f, 1f, 1f);

            TextView viewGrid;

            float yTrans = 0;
            float xTrans;

            // Ranks run down the left edge, one label per tile row, and are shifted 3 px in from
            // the edge.
            for (int i = 0; i < 8; i++) {
                viewGrid = new TextView(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewGrid.setLayoutParams(params);
                viewGrid.setTextColor(((i % 2) > 0 ? lightColor : gridNotationDarkColor));
                viewGrid.setTextSize(textSize);
                // With Black at the bottom, the top label is 1 and the bottom is 8; otherwise it
                // is 8 down to 1.
                viewGrid.setText(Integer.toString((isBlackOnBottom ? i + 1 : 8 - i)));

                xTrans = 3;

                viewGrid.setTranslationX(xTrans);
                viewGrid.setTranslationY(yTrans);

                gridNotationLayout.addView(viewGrid);

                yTrans += tileWidth;
            }

            // Files sit along the bottom row, 0.38 tiles above the board's lower edge, each offset
            // 0.8 tiles into its column (near that tile's right side).
            yTrans = boardWidth - 0.38f * tileWidth;
            xTrans = tileWidth - 0.2f * tileWidth;

            for (int i = 0; i < 8; i++) {
                viewGrid = new TextView(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewGrid.setLayoutParams(params);
                viewGrid.setTextColor(((i % 2) > 0 ? gridNotationDarkColor : lightColor));
                viewGrid.setTextSize(textSize);
                // With Black at the bottom, the files read h to a from left to right, mirroring
                // the columns from GetXForColumn.
                viewGrid.setText(Character.toString((char) (isBlackOnBottom ? 'h' - i : 'a' + i)));

                viewGrid.setTranslationX(xTrans);
                viewGrid.setTranslationY(yTrans);

                gridNotationLayout.addView(viewGrid);

                xTrans += tileWidth;
            }
        }
    }

    /**
     * Shows the start position by loading an empty game, then fills the list and arrows for that
     * position.
     */
    private void LoadMovesHistoryView(boolean playerIsWhite) {
        Game game = new Game();
        game.PlayerIsWhite = playerIsWhite;

        LoadGame(game);

        LoadMoveHistoriesForCurrentBoard();
    }

    /**
     * Looks up the current board's FEN in movesHistory and shows its continuations or its terminal
     * marker. The arrows this adds are removed by the next PositionAllPieces call.
     */
    private void LoadMoveHistoriesForCurrentBoard() {
        String fenHash = mainBoard.GetFENForMoveHistory();

        HeadToHeadView.HeadToHeadFENHistory fenHistory = movesHistory.get(fenHash);

        // An unknown position empties the list and leaves the check indicator as it was.
        if (fenHistory == null) {
            moveHistoryListViewAdapter.clear();

            return;
        }

        // The sort is in place and in descending order of totalCount, so the most played move is
        // listed first and is the one found by the board touch handler.
        fenHistory.NextMovesArray.sort((m1, m2) -> Integer.compare(m2.totalCount, m1.totalCount));

        // The next move's number is one more than the moves already in the game, e.g. 4 moves
        // played means the list is labelled for move 5.
        moveHistoryListViewAdapter.currentMoveNumber = mainBoard.game.AllMoves.size() + 1;
        moveHistoryListViewAdapter.playerIsWhite = mainBoard.game.PlayerIsWhite;
        moveHistoryListViewAdapter.SetMoveHistories(fenHistory.NextMovesArray);

        // With no continuations, a terminal marker is shown. Resigned is checked before draw, and
        // draw before stalemate, so a position with several flags shows the first.
        if (fenHistory.NextMovesArray.size() == 0) {
            if (fenHistory.resigned) {
                checkIndicatorTextView.setText("Resigned");
            } else if (fenHistory.draw) {
                checkIndicatorTextView.setText("Draw");
            } else if (fenHistory.stalemate) {
                checkIndicatorTextView.setText("Stalemate");
            } else {
                checkIndicatorTextView.setText("");
            }
        } else {
            // Every continuation gets an arrow, not just the most played.
            for (HeadToHeadView.HeadToHeadMoveHistory headToHeadMoveHistory : fenHistory.NextMovesArray) {
                ShowArrowForMove(headToHeadMoveHistory);
            }
        }
    }


    /**
     * Resets mainBoard to the given game: it sets the orientation, rebuilds the labels and piece
     * views at the start position, replays the game's moves, and then highlights the last move.
     */
    private void LoadGame(Game game) {
        // Orientation must be set before any coordinate conversion below, because GetXForColumn
        // and GetYForRow read it.
        isBlackOnBottom = !game.PlayerIsWhite;

        ShowGridNotation();

        mainBoard = new Board(game);

        // Only board-changing moves go into the stepping list, so that counts and indices match
        // ApplyMoveToBoard calls.
        decrementingMovesList.clear();

        for (Move move : game.AllMoves) {
            if (!move.DrawDenied
                    && !move.DrawAccepted
                    && !move.OfferDraw
                    && !move.Resign)
                decrementingMovesList.add(move);
        }

        IsDecrementingMoves = false;
        // The board starts at the end of the line, so there is nothing to step forward to.
        currentDecrementingMoveIndex = decrementingMovesList.size();

        incrementButton.setEnabled(false);

        // Counter in full moves: index i shows floor((i + 1) / 2) of ceil(n / 2). With 5 plies all
        // applied: floor(6/2) = 3 of ceil(2.5) = 3. One ply back, index 4 gives floor(5/2) = 2 of
        // 3.
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int)Math.ceil(decrementingMovesList.size() / 2.0)));

        if (currentDecrementingMoveIndex == 0) {
            decrementButton.setEnabled(false);
            fastRewindButton.setEnabled(false);
        } else {
            decrementButton.setEnabled(true);
            fastRewindButton.setEnabled(true);
        }

        // Old piece views are removed before new Piece objects are created, because the map is
        // keyed by Piece instances.
        for (PieceView view : piecesToViews.values()) {
            piecesLayout.removeView(view);
        }

        piecesToViews.clear();

        // The highlight tiles are added once and kept across loads; later loads only hide them.
        if (selectedTile1 == null) {
            selectedTile1 = new SelectedTile(getContext(), tileWidth);
            AddTileViewToImageBoard(selectedTile1, 0, 0);

            selectedTile2 = new SelectedTile(getContext(), tileWidth);
            AddTileViewToImageBoard(selectedTile2, 0, 1);
        } else {
            HideViewUsingAnimation(selectedTile1);
            HideViewUsingAnimation(selectedTile2);
        }

        // Setup board with start position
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

        // Black pieces fill rows 6 and 7, mirroring White on rows 0 and 1.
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

        // Execute moves
        for (Move move : mainBoard.game.AllMoves) {
            // The captured piece is looked up before the move is applied. An en passant victim
            // sits beside the end square: on row 3 for a Black capture, and on row 4 for a White
            // one.
            if (move.IsCapturing) {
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

        // The views were placed at their start squares, so this call jumps them to the replayed
        // position without animating.
        PositionAllPieces(false);

        // Highlights the last move only when at least one board move exists.
        if (currentDecrementingMoveIndex > 0 && currentDecrementingMoveIndex - 1 < decrementingMovesList.size()) {
            Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
        }
    }

    /**
     * Creates a view for the piece, records it in piecesToViews and on mainBoard at its own column
     * and row, then places it on its square.
     */
    private void AddNewPieceToBoard(Piece piece) {
        PieceView view = new PieceView(getContext(), piece, tileWidth);

        piecesToViews.put(piece, view);

        piecesLayout.addView(view);

        // The piece's own Col and Row fields decide its square, so they must be set before the
        // call.
        mainBoard.piecePositions[piece.Col][piece.Row] = piece;

        float newX = GetXForColumn(piece.Col);
        float newY = GetYForRow(piece.Row);

        // A zero-length TranslateAnimation with fillAfter keeps the view drawn at the square's
        // offset; the view's layout position stays at the board origin.
        TranslateAnimation translationAnim = new TranslateAnimation(newX, newX, newY, newY);
        translationAnim.setDuration(0);
        translationAnim.setFillAfter(true);

        view.startAnimation(translationAnim);
    }

    /**
     * Drops the piece from the map and the layout; the Piece itself stays referenced by the
     * board's captured lists.
     */
    private void RemovePieceViewFromBoard(PieceView view) {
        piecesToViews.remove(view.piece);

        piecesLayout.removeView(view);
    }

    /**
     * Adds a view hidden and pre-positioned; ShowViewUsingAnimation makes it visible and moves it
     * to a real square.
     */
    private void AddTileViewToImageBoard(View view, int column, int row) {
        view.setVisibility(View.GONE);
        piecesLayout.addView(view);

        float newX = GetXForColumn(column);
        float newY = GetYForRow(row);

        TranslateAnimation translationAnim = new TranslateAnimation(newX, newX, newY, newY);
        translationAnim.setDuration(0);
        translationAnim.setFillAfter(true);

        view.startAnimation(translationAnim);
    }

    /**
     * Converts a board column to a left offset in pixels. With Black at the bottom and 120 px
     * tiles, column 0 is at 840 and column 7 at 0.
     */
    private float GetXForColumn(int column) {
        if (isBlackOnBottom) {
            return (7 - column) * tileWidth;
        } else {
            return column * tileWidth;
        }
    }

    /**
     * Converts a board row to a top offset in pixels. With Black at the bottom, row 0 is at the
     * top; otherwise row 7 is at 0.
     */
    private float GetYForRow(int row) {
        if (isBlackOnBottom) {
            return row * tileWidth;
        } else {
            return (7 - row) * tileWidth;
        }
    }

    /**
     * Inverse of GetXForColumn. With Black at the bottom and 120 px tiles, x = 500 gives 7 -
     * floor(4.17) = 3.
     */
    private int GetColumnForX(float x) {
        if (isBlackOnBottom) {
            return 7 - (int)Math.floor(x / tileWidth);
        } else {
            return (int)Math.floor(x / tileWidth);
        }
    }

    /**
     * Inverse of GetYForRow. With White at the bottom, y = 50 gives floor(8 - 0.42) = 7, which is
     * the row GetYForRow draws at 0.
     */
    private int GetRowForY(float y) {
        if (isBlackOnBottom) {
            return (int)Math.floor(y / tileWidth);
        } else {
            return (int)Math.floor(8 - y / tileWidth);
        }
    }

    /**
     * Convenience overload that finds the captured piece from the board.
     */
    private void ApplyMoveToBoard(Move move, Board board) {
        ApplyMoveToBoard(move, board, false);
    }

    /**
     * Moves a piece on board in place: it handles castling rooks, promotion and captures, and
     * records the captured piece on the Move. RevertMove depends on that capture record.
     */
    private void ApplyMoveToBoard(Move move, Board board, boolean capturedAlreadyKnown) {
        if (move.DrawDenied || move.DrawAccepted || move.OfferDraw || move.Resign)
            return;

        // The start square is read and cleared before anything else, so a capture lookup later in
        // the method never finds the moving piece.
        Piece movingPiece = board.piecePositions[move.StartColumn][move.StartRow];

        board.piecePositions[move.StartColumn][move.StartRow] = null;

        movingPiece.Row = move.EndRow;
        movingPiece.Col = move.EndColumn;

        // The rook moves on the king's row: from column 7 to 5 on the kingside, or from column 0
        // to 3 on the queenside.
        if (move.CastleKingside) {
            Piece rook = board.piecePositions[7][movingPiece.Row];

            board.piecePositions[7][movingPiece.Row] = null;
            board.piecePositions[5][movingPiece.Row] = rook;

            rook.Row = movingPiece.Row;
            rook.Col = 5;
        } else if (move.CastleQueenside) {
            Piece rook = board.piecePositions[0][movingPiece.Row];

            board.piecePositions[0][movingPiece.Row] = null;
            board.piecePositions[3][movingPiece.Row] = rook;

            rook.Row = movingPiece.Row;
            rook.Col = 3;
        }

        // On mainBoard only, the view is redrawn as the new type; replay boards have no views.
        if (move.IsPromoting && move.PromotedType != null) {
            movingPiece.Type = move.PromotedType;

            // A replay board is a separate object, so this check keeps background replays from
            // changing views in piecesToViews.
            if (board == mainBoard && piecesToViews.containsKey(movingPiece)) {
                piecesToViews.get(movingPiece).SetPieceType(move.PromotedType);
            }
        }

        // For a normal capture, the victim still stands on the end square at this point, because
        // that square is written last. Its own Col and Row are then copied back onto the Move.
        if (!capturedAlreadyKnown) {
            if (move.IsCapturing) {
                move.CapturedPiece = board.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                move.CapturedPieceColumn = move.CapturedPiece.Col;
                move.CapturedPieceRow = move.CapturedPiece.Row;

                if (move.CapturedPiece.IsBlack) {
                    board.capturedBlackPieces.add(move.CapturedPiece);
                } else {
                    board.capturedWhitePieces.add(move.CapturedPiece);
                }

                // An en passant victim is not on the end square, so its square must be cleared
                // explicitly; otherwise it would stay on the board.
                if (move.EnPassant) {
                    board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                }
            }
        } else {
            if (move.EnPassant) {
                board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
            }
        }

        // Writing the end square last overwrites any normally captured piece, which completes the
        // capture.
        board.piecePositions[move.EndColumn][move.EndRow] = movingPiece;
    }

    /**
     * Undoes a move that ApplyMoveToBoard applied, using move.CapturedPiece for the restore. Moves
     * must be reverted newest first so that each end square holds the piece that moved there.
     */
    private void RevertMove(Board board, Move move) {
        if (move.OfferDraw || move.DrawAccepted || move.DrawDenied || move.Resign)
            return;

        // The moving piece is taken from the end square before that square is overwritten below.
        Piece movingPiece = board.piecePositions[move.EndColumn][move.EndRow];

        // En passant restores the victim on its own square and empties the end square; otherwise
        // the end square gets the captured piece back, or null.
        if (move.EnPassant) {
            board.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = move.CapturedPiece;
            board.piecePositions[move.EndColumn][move.EndRow] = null;
        } else {
            board.piecePositions[move.EndColumn][move.EndRow] = move.CapturedPiece;
        }

        board.piecePositions[move.StartColumn][move.StartRow] = movingPiece;

        movingPiece.Row = move.StartRow;
        movingPiece.Col = move.StartColumn;

        // Mirrors castling in ApplyMoveToBoard, moving the rook back to its corner.
        if (move.CastleKingside) {
            Piece rook = board.piecePositions[5][movingPiece.Row];

            board.piecePositions[5][movingPiece.Row] = null;
            board.piecePositions[7][movingPiece.Row] = rook;

            rook.Row = movingPiece.Row;
            rook.Col = 7;
        } else if (move.CastleQueenside) {
            Piece rook = board.piecePositions[3][movingPiece.Row];

            board.piecePositions[3][movingPiece.Row] = null;
            board.piecePositions[0][movingPiece.Row] = rook;

            rook.Row = movingPiece.Row;
            rook.Col = 0;
        }

        // Any promotion reverts to a pawn, whatever type was chosen, and updates the view when
        // there is one.
        if (move.IsPromoting) {
            movingPiece.Type = PieceType.Pawn;

            PieceView pieceView = piecesToViews.get(movingPiece);

            if (pieceView != null) {
                pieceView.SetPieceType(PieceType.Pawn);
            }
        }

        // Removal from the captured list lets PositionAllPieces give the restored piece a view
        // again.
        if (move.CapturedPiece != null) {
            if (move.CapturedPiece.IsBlack) {
                board.capturedBlackPieces.remove(move.CapturedPiece);
            } else {
                board.capturedWhitePieces.remove(move.CapturedPiece);
            }
        }
    }

    /**
     * Syncs the piece views with mainBoard: captured views are dropped, missing views are created,
     * and moved views slide from their last shown square. The hint arrows and the check indicator
     * are reset along the way.
     */
    private void PositionAllPieces(boolean IsAnimated) {
        // Captured pieces may still have views after a capture; this is where those views leave
        // the board.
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


        // Arrows describe the previous position, so they are removed before pieces move; callers
        // add new arrows afterwards.
        for (HintArrow hintArrow : moveArrows) {
            piecesLayout.removeView(hintArrow);
        }

        moveArrows.clear();

        // Scanning every square catches pieces that came back through RevertMove, which have no
        // view yet.
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 8; row++) {
                Piece piece = mainBoard.piecePositions[col][row];

                if (piece != null) {
                    // A piece restored by RevertMove was removed from the map when it was
                    // captured, so it gets a new view here.
                    if (!piecesToViews.containsKey(piece)) {
                        AddNewPieceToBoard(piece);
                    }

                    PieceView pieceView = Objects.requireNonNull(piecesToViews.get(piece));

                    float newX = GetXForColumn(piece.Col);
                    float newY = GetYForRow(piece.Row);

                    float oldX;
                    float oldY;

                    boolean firstTimeShowingView = false;

                    // A LastVisibleColumn of -1 marks a view never positioned by this method, so
                    // it starts at its destination instead of sliding.
                    if (pieceView.LastVisibleColumn == -1) {
                        oldX = newX;
                        firstTimeShowingView = true;
                    } else
                        oldX = GetXForColumn(pieceView.LastVisibleColumn);

                    if (pieceView.LastVisibleRow == -1)
                        oldY = newY;
                    else
                        oldY = GetYForRow(pieceView.LastVisibleRow);

                    // Only views whose square changed get a new animation, so unmoved pieces are
                    // not restarted.
                    if (pieceView.LastVisibleRow != piece.Row || pieceView.LastVisibleColumn != piece.Col) {
                        pieceView.LastVisibleColumn = piece.Col;
                        pieceView.LastVisibleRow = piece.Row;

                        TranslateAnimation translationAnim = new TranslateAnimation(oldX, newX, oldY, newY);
                        translationAnim.setFillAfter(true);

                        if (IsAnimated) {
                            translationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                            translationAnim.setDuration(pieceMoveAnimationDuration);

                            if (firstTimeShowingView)
                                pieceView.setVisibility(View.VISIBLE);
                        } else {
                            translationAnim.setDuration(0);
                        }

                        pieceView.startAnimation(translationAnim);
                    }
                }
            }
        }

        // The indicator reflects the last applied move; Check is tested before Checkmate, so a
        // move flagged as both shows Check.
        if (currentDecrementingMoveIndex == 0) {
            checkIndicatorTextView.setText("");
        } else {
            Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

            if (lastMove.Check) {
                checkIndicatorTextView.setText("Check!");
            } else if (lastMove.Checkmate) {
                checkIndicatorTextView.setText("Checkmate!");
            } else {
                checkIndicatorTextView.setText("");
            }
        }
    }

    /**
     * Moves mainBoard to the given index of decrementingMovesList by reverting or applying one
     * move at a time. It then animates the pieces, updates the buttons and counter, and
     * re-highlights the last move.
     */
    private void SetBoardToMove(int targetMoveIndex) {
        HideViewUsingAnimation(selectedTile1);
        HideViewUsingAnimation(selectedTile2);

        // A negative target changes only the flags; the board stays where it is.
        if (targetMoveIndex < 0) {
            IsDecrementingMoves = false;

            incrementButton.setEnabled(false);

            return;
        } else if (targetMoveIndex >= decrementingMovesList.size()) {
            targetMoveIndex = decrementingMovesList.size();
        }

        // Going back, the index is decremented first, so the reverted move is the one at the new
        // index (the last applied one).
        if (currentDecrementingMoveIndex > targetMoveIndex) {
            while (currentDecrementingMoveIndex > targetMoveIndex) {
                currentDecrementingMoveIndex--;

                RevertMove(mainBoard, decrementingMovesList.get(currentDecrementingMoveIndex));
            }
        } else if (currentDecrementingMoveIndex < targetMoveIndex) {
            // Going forward, each move is applied before the index advances; ApplyMoveToBoard
            // recomputes its captured piece from the board.
            while (currentDecrementingMoveIndex < targetMoveIndex) {
                Move move = decrementingMovesList.get(currentDecrementingMoveIndex);

                ApplyMoveToBoard(move, mainBoard);

                currentDecrementingMoveIndex++;
            }
        }

        PositionAllPieces(true);

        // The forward button is enabled only while moves remain beyond the current index.
        if (currentDecrementingMoveIndex == decrementingMovesList.size()) {
            IsDecrementingMoves = false;

            incrementButton.setEnabled(false);
        } else {
            IsDecrementingMoves = true;

            incrementButton.setEnabled(true);
        }

        // Same full-move counter formula as in LoadGame.
        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int) Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int) Math.ceil(decrementingMovesList.size() / 2.0)));

        if (currentDecrementingMoveIndex == 0) {
            decrementButton.setEnabled(false);
            fastRewindButton.setEnabled(false);
        } else {
            decrementButton.setEnabled(true);
            fastRewindButton.setEnabled(true);

            // Index 0 has no last move, so the highlight tiles stay hidden after the hide above.
            if (currentDecrementingMoveIndex - 1 < decrementingMovesList.size()) {
                Move lastMove = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

                ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
                ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
            }
        }
    }

    /**
     * Hides a view with a zero-length, zero-alpha animation, which also replaces any fillAfter
     * translation still holding it.
     */
    private void HideViewUsingAnimation(View view) {
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 0f);
        alphaAnim.setDuration(0);

        view.setVisibility(View.GONE);

        view.startAnimation(alphaAnim);
    }

    /**
     * Places a view on a square with a zero-length translation kept by fillAfter, then shows it.
     */
    private void ShowViewUsingAnimation(View view, int column, int row) {
        float xCurrent = GetXForColumn(column);
        float yCurrent = GetYForRow(row);

        TranslateAnimation translationAnim = new TranslateAnimation(xCurrent, xCurrent, yCurrent, yCurrent);
        translationAnim.setDuration(0);
        translationAnim.setFillAfter(true);

        view.setVisibility(View.VISIBLE);

        view.startAnimation(translationAnim);
    }

    /**
     * Jumps back to the start position, empties the game's move list so list lookups and move
     * numbers match the start, and slides the new list in from the left. decrementingMovesList is
     * kept, so forward steps can replay the line.
     */
    public void OnFastRewindButtonClick(View view) {
        if (decrementingMovesList.size() == 0)
            return;

        if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;

            incrementButton.setEnabled(false);
        }

        // Any exception from SetBoardToMove is swallowed, so the move list below is still cleared.
        if (currentDecrementingMoveIndex > 0) {
            try {
                SetBoardToMove(0);
            } catch (Exception ignored) {
            }
        }

        // AllMoves is kept equal to the moves shown on the board, because its size sets the move
        // number in the list.
        mainBoard.game.AllMoves.clear();

        LoadAndSwapMoveHistoryListView(false);
    }

    /**
     * Steps back one move, drops the last entry from the game's move list to keep it equal to the
     * shown position, and slides the list in from the left.
     */
    public void OnDecrementButtonClick(View view) {
        if (decrementingMovesList.size() == 0)
            return;

        if (!IsDecrementingMoves) {
            IsDecrementingMoves = true;

            incrementButton.setEnabled(true);
        }

        if (currentDecrementingMoveIndex > 0) {
            int targetMoveIndex = currentDecrementingMoveIndex - 1;

            try {
                SetBoardToMove(targetMoveIndex);
            } catch (Exception ignored) {

            }
        }

        // The removed entry stays in decrementingMovesList, so the forward button can add it back.
        mainBoard.game.AllMoves.remove(mainBoard.game.AllMoves.size() - 1);

        LoadAndSwapMoveHistoryListView(false);
    }

    /**
     * Steps forward one move along decrementingMovesList and appends that move to the game,
     * mirroring the back button.
     */
    public void OnIncrementButtonClick(View view) {
        if (currentDecrementingMoveIndex + 1 <= decrementingMovesList.size()) {
            try {
                SetBoardToMove(currentDecrementingMoveIndex + 1);
            } catch (Exception ignored) {

            }

            // After the step, the move just applied is at index - 1; e.g. going from 2 to 3
            // appends decrementingMovesList[2].
            Move move = decrementingMovesList.get(currentDecrementingMoveIndex - 1);

            mainBoard.game.AllMoves.add(move);

            LoadAndSwapMoveHistoryListView(true);
        }
    }

    /**
     * Adds a fading-in arrow for one candidate move. Knight moves use a fixed 2 x 3 tile arrow
     * that is flipped or rotated; other moves use a straight arrow sized and turned to the move.
     */
    private void ShowArrowForMove(HeadToHeadView.HeadToHeadMoveHistory moveHistory) {
        int arrowColor = ResourcesCompat.getColor(getResources(), R.color.MoveColorOrangeTransparent, null);
        int arrowOutlineColor = ResourcesCompat.getColor(getResources(), R.color.MoveColorOutlineOrangeTransparent, null);

        // The knight arrow is two tiles wide and three high, covering the rectangle a knight jump
        // spans.
        if (moveHistory.move.MovedPieceType == PieceType.Knight) {
            float width = tileWidth * 2;
            float height = tileWidth * 3;

            HintArrow hintArrow = new HintArrow(getContext(), width, height, arrowColor, arrowOutlineColor, 2 * pixelDensity, true);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;

            hintArrow.setLayoutParams(layoutParams);

            float newX = GetXForColumn(moveHistory.move.EndColumn);
            float newY = GetYForRow(moveHistory.move.EndRow);

            // Shifting left one tile puts the end square in the arrow's middle column and top row.
            hintArrow.setTranslationX(newX - tileWidth);
            hintArrow.setTranslationY(newY);

            // Pivot (1.5, 0.5) tiles is the centre of the end tile inside the arrow, so flips and
            // rotations turn around it.
            hintArrow.setPivotX(1.5f * tileWidth);
            hintArrow.setPivotY(0.5f * tileWidth);

            int deltaY = moveHistory.move.EndRow - moveHistory.move.StartRow;
            int deltaX = moveHistory.move.EndColumn - moveHistory.move.StartColumn;

            // Deltas are flipped for the Black-at-bottom view, so the branches below work in
            // screen direction rather than board direction.
            if (isBlackOnBottom) {
                deltaY = -deltaY;
                deltaX = -deltaX;
            }

            // The dy 2, dx 1 jump is left with no flip or rotation; every other jump is mirrored
            // and/or turned from it. The final else uses the same transform as the dy -1, dx -2
            // case.
            if (deltaY == 2 && deltaX == 1) {

            } else if (deltaY == 2 && deltaX == -1) {
                hintArrow.setScaleX(-1f);
            } else if (deltaY == -2 && deltaX == 1) {
                hintArrow.setScaleY(-1f);
            } else if (deltaY == -2 && deltaX == -1) {
                hintArrow.setScaleY(-1f);
                hintArrow.setScaleX(-1f);
            } else if (deltaY == 1 && deltaX == 2) {
                hintArrow.setScaleY(-1f);
                hintArrow.setRotation(-90);
            } else if (deltaY == 1 && deltaX == -2) {
                hintArrow.setRotation(-90);
            } else if (deltaY == -1 && deltaX == 2) {
                hintArrow.setRotation(90);
            } else if (deltaY == -1 && deltaX == -2) {
                hintArrow.setScaleX(-1f);
                hintArrow.setRotation(-90);
            } else {
                hintArrow.setScaleX(-1f);
                hintArrow.setRotation(-90);
            }

            // Arrows start invisible and fade in over 100 ms after pieceMoveAnimationDuration, so
            // they appear once the pieces stop sliding.
            hintArrow.setAlpha(0f);

            piecesLayout.addView(hintArrow);

            ViewPropertyAnimator animator = hintArrow.animate();

            animator.alpha(1f)
                    .setStartDelay(pieceMoveAnimationDuration)
                    .setDuration(100)
                    .start();

            moveArrows.add(hintArrow);
        } else {
            // Distance in tiles between the squares, e.g. 2 for a two-square pawn push, or about
            // 2.83 for a bishop moving two diagonally.
            float distance = (float) Math.sqrt(Math.pow(moveHistory.move.StartColumn - moveHistory.move.EndColumn, 2) + Math.pow(moveHistory.move.StartRow - moveHistory.move.EndRow, 2));

            float width = tileWidth;
            // One tile wide, and as long as the move plus a quarter tile; a two-square push gives
            // 2.25 tiles.
            float height = distance * tileWidth + tileWidth / 4;

            HintArrow hintArrow = new HintArrow(getContext(), width, height, arrowColor, arrowOutlineColor, 2 * pixelDensity, false);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;

            hintArrow.setLayoutParams(layoutParams);

            float newX = GetXForColumn(moveHistory.move.EndColumn);
            float newY = GetYForRow(moveHistory.move.EndRow);

            hintArrow.setTranslationX(newX);
            hintArrow.setTranslationY(newY);
            // Pivot at the centre of the end tile, which is the arrow's top-left tile since it is
            // anchored at the end square.
            hintArrow.setPivotX(tileWidth / 2);
            hintArrow.setPivotY(tileWidth / 2);

            // atan2 of the column and row differences from end to start gives the direction back
            // towards the start square in board axes.
            double angle = Math.atan2(moveHistory.move.StartColumn - moveHistory.move.EndColumn, moveHistory.move.StartRow - moveHistory.move.EndRow);

            angle = Math.toDegrees(angle);

            // With White at the bottom the rows run upward on screen, so the angle is turned by
            // 180 degrees.
            if (!isBlackOnBottom)
                angle += 180;

            hintArrow.setRotation((float) angle);

            hintArrow.setAlpha(0f);

            piecesLayout.addView(hintArrow);

            ViewPropertyAnimator animator = hintArrow.animate();

            animator.alpha(1f)
                    .setStartDelay(pieceMoveAnimationDuration)
                    .setDuration(100)
                    .start();

            moveArrows.add(hintArrow);
        }
    }

    /**
     * Plays a move picked from the list or the board. This starts a new line: any forward moves
     * left in decrementingMovesList are replaced by the game's moves.
     */
    private void OnMoveHistorySelected(HeadToHeadView.HeadToHeadMoveHistory moveHistory) {
        // The Move object comes from the position table, so ApplyMoveToBoard writes its
        // captured-piece fields on that shared entry.
        ApplyMoveToBoard(moveHistory.move, mainBoard);

        mainBoard.game.AllMoves.add(moveHistory.move);

        // Rebuilding from AllMoves discards forward moves from an earlier back step, so the
        // forward button has nothing left to replay.
        decrementingMovesList.clear();
        decrementingMovesList.addAll(mainBoard.game.AllMoves);

        IsDecrementingMoves = false;

        incrementButton.setEnabled(false);

        currentDecrementingMoveIndex = decrementingMovesList.size();

        moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((currentDecrementingMoveIndex + 1) / 2.0), (int)Math.ceil(decrementingMovesList.size() / 2.0)));

        decrementButton.setEnabled(true);
        fastRewindButton.setEnabled(true);

        PositionAllPieces(true);
        LoadAndSwapMoveHistoryListView(true);
    }

    /**
     * Swaps the two list views and their adapters, fills the incoming one for the current board,
     * and slides it in while the outgoing one slides out. Adding a move comes in from the right;
     * going back comes in from the left.
     */
    private void LoadAndSwapMoveHistoryListView(boolean addedMove) {
        // After the swap, moveHistoryListView and its adapter are the incoming pair;
        // LoadMoveHistoriesForCurrentBoard fills that adapter.
        ListView tmpListView = moveHistoryListView;
        moveHistoryListView = moveHistoryListViewSwap;
        moveHistoryListViewSwap = tmpListView;

        MoveHistoryListViewAdaptor tmpAdapter = moveHistoryListViewAdapter;
        moveHistoryListViewAdapter = moveHistoryListViewAdapterSwap;
        moveHistoryListViewAdapterSwap = tmpAdapter;

        // The list is filled before the slide starts, so it never animates with stale rows.
        LoadMoveHistoriesForCurrentBoard();


        // The container's measured width is the slide distance; it is zero if layout has not
        // happened yet.
        View view = getView().findViewById(R.id.statsListContainer);
        int width = view.getMeasuredWidth();

        // The incoming list starts one width off-screen, on the right for an added move or on the
        // left otherwise, and slides to 0 over 300 ms.
        moveHistoryListView.setTranslationX((addedMove ? width : -width));
        moveHistoryListView.setVisibility(View.VISIBLE);

        ViewPropertyAnimator animator = moveHistoryListView.animate();

        animator.translationX(0)
                .setDuration(300)
                .start();

        // The outgoing list moves the opposite way by the same width, so the two lists travel side
        // by side.
        animator = moveHistoryListViewSwap.animate();

        animator.translationX((addedMove ? -width : width))
                .setDuration(300)
                .start();
    }
}
