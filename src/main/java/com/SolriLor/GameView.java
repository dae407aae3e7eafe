/*
 * Runs the board screen for one game. It rebuilds the position from the stored moves, lets the
 * player select and move pieces, and commits each move either at once or after the server accepts
 * it. Moves are generated and tested for check here, on Board objects, and piece images follow the
 * board through piecesToViews and PositionAllPieces. The working copy game is built from the
 * shared masterGame; committed moves go to both. Planning or exploring swaps game.AllMoves for a
 * temporary line and restores it afterwards. Network requests and engine searches run off the UI
 * thread and report back through runOnUiThread.
 */
package com.SolriLor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.SolriLor.databinding.GameviewBinding;
import com.SolriLor.stockfish.GUIInterface;
import com.SolriLor.stockfish.gamelogic.ChessParseError;
import com.SolriLor.stockfish.gamelogic.StockfishChessController;
import com.SolriLor.ui.HintArrow;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class GameView extends AppCompatActivity implements GUIInterface {
    /**
     * Each format takes the credentials and a game id or player names, and its last argument is
     * always the current time in milliseconds. The submit format also takes the ply count and the
     * encoded move.
     */
    static String SubmitMoveRestFormat = "http://www.chessserver.example/chessbymail/methods/submitmove.php?user=%s&pass=%s&gameID=%d&ply=%d&m=%s&cache=%s";
    static String RejectGameRestFormat = "http://www.chessserver.example/chessbymail/methods/rejectgame.php?user=%s&pass=%s&gameID=%d&cache=%s";
    static String DeleteGameRestFormat = "http://www.chessserver.example/chessbymail/methods/deletegame.php?user=%s&pass=%s&gameID=%d&cache=%s";
    static String CreateGameRestFormat = "http://www.chessserver.example/chessbymail/methods/creategame.php?player=%s&opponent=%s&playerIsWhite=%s&isRanked=%s&cache=%s";

    GameviewBinding binding;

    /**
     * Side of the square board in pixels, taken from the screen width because the board spans it.
     */
    int boardWidth;

    float pixelDensity;

    /**
     * Length of a piece slide in milliseconds.
     */
    long pieceMoveAnimationDuration = 200L;

    /**
     * One eighth of boardWidth. Every conversion between squares and pixels multiplies or divides
     * by it.
     */
    float tileWidth;
    int gridNotationDarkColor;
    boolean showGridNotation;
    /**
     * When set, the board is drawn from black's side: for black's turn in hand-off games, or when
     * the player is black in other games.
     */
    boolean flipPiecesForBlack;
    boolean showBestMoveWhenExploring;
    /**
     * Depth passed to the game analyzer and the explorer. The computer opponent's search uses a
     * fixed depth of 10 instead (see SearchBestMove).
     */
    int searchDepth;

    String username;
    String password;

    // The shared instance of the master list: only committed moves reach it.
    Game masterGame;
    // The working copy that the board shows.
    Game game;
    /**
     * The board that the pieces on screen show. It can be ahead of game.AllMoves by a tentative
     * move or a variation, or behind it while stepping through history.
     */
    Board mainBoard;

    /**
     * Starts true so taps are ignored until LoadGame has built the board; CanPlayerMove reads it.
     */
    boolean IsBoardInteractionFrozen = true;

    RelativeLayout piecesLayout;

    /**
     * selectedTile1 marks the selected piece or a move's start square, and selectedTile2 marks the
     * move's end square.
     */
    private SelectedTile selectedTile1;
    private SelectedTile selectedTile2;
    /**
     * Indexed [column][row]. While a piece is selected, an active tile's move field holds the
     * legal move that ends on that square.
     */
    AvailableMoveTile[][] availableMoveTiles;

    MoveStage currentMoveStage;
    Piece selectedPiece;
    /**
     * A move already applied to mainBoard but not yet committed. While it is set, taps, history
     * steps and the main buttons are held back.
     */
    Move tentativeMove;

    /**
     * Chooses the mapping used by GetXForColumn and the other coordinate helpers, and the order of
     * the grid labels.
     */
    boolean isBlackOnBottom = false;

    /**
     * Keyed by the Piece objects on mainBoard, so a piece keeps one view as it moves. An entry
     * goes only when its piece is captured or the game is reloaded.
     */
    LinkedHashMap<Piece, PieceView> piecesToViews = new LinkedHashMap<Piece, PieceView>();

    CapturedPiecesView capturedPiecesView;

    boolean IsDecrementingMoves = false;
    /**
     * Moves that change the board, in play order, without resign and draw plies.
     * currentDecrementingMoveIndex counts how many of them are applied to mainBoard, from 0 up to
     * the list size.
     */
    ArrayList<Move> decrementingMovesList = new ArrayList<Move>();
    int currentDecrementingMoveIndex;

    StockfishChessController stockfishChessController;
    /**
     * isEngineInitialized is reset for each new engine. isComputerThinking also hides the plan
     * button and refuses history steps.
     */
    boolean isEngineInitialized;
    int engineSkill;
    boolean isComputerThinking;
    /**
     * Id of the latest engine search. Results with any other id are stale and dropped; -1 means no
     * search is pending.
     */
    int currentEngineSearchId = -1;

    EngineStrengthInfoView engineStrengthInfoView;

    GameAnalyzer gameAnalyzer;
    GameAnalysisView gameAnalysisView;
    /**
     * Analysis results in the order they arrive; entry i belongs to history position i.
     */
    ArrayList<GameAnalysisPositionInfo> gameAnalysisPositionInfos = new ArrayList<GameAnalysisPositionInfo>();
    /**
     * Variation moves applied on top of the current history position. RevertMoveVariation takes
     * them back newest first.
     */
    ArrayList<Move> moveVariationMoves = new ArrayList<Move>();

    // Plan (a game in progress) and explore (a finished game): moves of both sides from the position shown
    boolean isExploringMoves;
    /**
     * The game's real move list, set aside while game.AllMoves holds the planned or explored line.
     */
    ArrayList<Move> movesBeforeExploring;
    /**
     * Only the moves the player added while exploring, so Step Back and Stop undo exactly those.
     */
    ArrayList<Move> exploredMoves = new ArrayList<Move>();
    GameAnalyzer explorer;
    HintArrow hintArrow;

    /**
     * Non-null while a submission is in flight. Sync reloads wait until it is cleared.
     */
    Move submittingMove;
    String submitErrorMessage;
    /**
     * Written on the worker thread from the server's reply and read by OnRematchGameCreated on the
     * UI thread.
     */
    int createdGameID;
    /**
     * Written by GetUrl on a worker thread and read right after by SetSubmitErrorMessage on the
     * same thread.
     */
    boolean InternetErrorDetected;

    /**
     * Ready means nothing is selected. PieceSelected shows a piece and its target tiles.
     * MoveIndicated means the tentative move is on the board, waiting for a promotion choice, a
     * submission or a local commit.
     */
    private enum MoveStage {
        Ready,
        PieceSelected,
        MoveIndicated
    }

    /**
     * Result of DetectCheck. Checkmate is only reported when the caller asks for it.
     */
    public enum CheckType {
        None,
        Check,
        Checkmate
    }

    /**
     * Shows the sync spinner on STARTED and hides it on ERROR or COMPLETED. On completion the game
     * is reloaded only when this game changed and neither a submission nor the analysis panel is
     * open, because LoadGame would drop either one.
     */
    private final BroadcastReceiver syncGamesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case SyncGames.SYNCGAMES_STARTED:
                    binding.gameviewSyncProgress.setVisibility(View.VISIBLE);
                    break;
                case SyncGames.SYNCGAMES_ERROR:
                    binding.gameviewSyncProgress.setVisibility(View.INVISIBLE);
                    break;
                case SyncGames.SYNCGAMES_COMPLETED:
                    binding.gameviewSyncProgress.setVisibility(View.INVISIBLE);

                    // The extra holds the changed game ids joined by '@', the form
                    // IsThisGameInList splits.
                    String gameIDsWithChangedMoves = intent.getStringExtra(SyncGames.SYNC_GAMESWITHCHANGEDMOVES);
                    if (IsThisGameInList(gameIDsWithChangedMoves) && submittingMove == null && gameAnalysisView == null) {
                        LoadGame();
                    } else {
                        UpdateUnreadChatIndicator();
                    }
                    break;
            }
        }
    };

    /**
     * Setup order matters. The tiles and the captured-pieces view must exist before LoadGame hides
     * and clears them, and the settings must be read before the board color, grid notation and
     * orientation use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GameviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Intent
        Bundle extras = getIntent().getExtras();
        // The extra is only a game id; the game itself comes from the main screen's list.
        masterGame = MainActivity.GetGameFromAllGames(extras.getInt("com.SolriLor.Game"));

        // Toolbar
        setSupportActionBar(binding.gameviewToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Size
        DisplayMetrics metrics = new DisplayMetrics();
        // Only the width is used, because the board is square and spans the screen.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        boardWidth = metrics.widthPixels;
        tileWidth = boardWidth/8.0f;
        pixelDensity = metrics.density;

        piecesLayout = binding.piecesLayout;
        RelativeLayout.LayoutParams piecesParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The pieces layout is made square at the screen width. Every piece and tile view inside
        // it is placed by translation, not by layout rules.
        piecesParams.width = boardWidth;
        piecesParams.height = boardWidth;
        piecesLayout.setLayoutParams(piecesParams);

        ViewGroup.LayoutParams gridParams = binding.gridNotationLayout.getLayoutParams();
        gridParams.height = boardWidth;
        binding.gridNotationLayout.setLayoutParams(gridParams);

        // PAWN PROMOTION

        binding.pawnPromotionPickerCancelButton.setOnClickListener(v -> OnPawnPromotionCancelled());
        binding.pawnPromotionPickerQueenButton.setOnClickListener(v -> OnPawnPromotionPieceSelected(PieceType.Queen));
        binding.pawnPromotionPickerKnightButton.setOnClickListener(v -> OnPawnPromotionPieceSelected(PieceType.Knight));
        binding.pawnPromotionPickerBishopButton.setOnClickListener(v -> OnPawnPromotionPieceSelected(PieceType.Bishop));
        binding.pawnPromotionPickerRookButton.setOnClickListener(v -> OnPawnPromotionPieceSelected(PieceType.Rook));

        // SELECTED TILES

        selectedTile1 = new SelectedTile(this, tileWidth);
        // The two selection tiles and the 64 move tiles are created once and reused. Each starts
        // hidden and is moved to a square by ShowViewUsingAnimation when it is needed.
        AddTileViewToImageBoard(selectedTile1, 0, 0);
        selectedTile2 = new SelectedTile(this, tileWidth);
        AddTileViewToImageBoard(selectedTile2, 0, 1);

        // AVAILABLE MOVE TILES

        availableMoveTiles = new AvailableMoveTile[8][];
        for (int i = 0; i < 8; i++) {
            availableMoveTiles[i] = new AvailableMoveTile[8];
            for (int j = 0; j < 8; j++) {
                AvailableMoveTile tile = new AvailableMoveTile(this, tileWidth);
                AddTileViewToImageBoard(tile, i, j);
                availableMoveTiles[i][j] = tile;
            }
        }

        // CAPTURED PIECES

        capturedPiecesView = new CapturedPiecesView(this);

        // Touch Listener
        final AppCompatImageView image = binding.boardImageView;
        // Only ACTION_DOWN is acted on. Returning true for every event consumes the whole gesture.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pixel coordinates become fractional board coordinates; the helpers below give
                // worked numbers.
                OnBoardTap(GetFloatColumnForX(event.getX()), GetFloatRowForY(event.getY()));
            }
            return true;
        });

        // Settings
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        username = db.getSetting("username");
        password = db.getSetting("password");
        String boardColor = db.getSetting("boardcolor");
        // Integer.parseInt throws on a non-numeric value, so these two settings must hold numbers
        // when this screen opens.
        showGridNotation = Integer.parseInt(db.getSetting("showgridnotation")) == 1;
        flipPiecesForBlack = db.getSetting("flippiecesforblack").equals("1");
        showBestMoveWhenExploring = db.getSetting("showbestmovewhenexploring").equals("1");
        searchDepth = Integer.parseInt(db.getSetting("searchdepth"));
        db.close();

        // Board colour based on settings
        if (boardColor.compareTo("blue") == 0) {
            image.setImageResource(R.drawable.boardblue);
            // Each board color also sets the dark label color that ShowGridNotation uses.
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        } else if (boardColor.compareTo("red") == 0) {
            image.setImageResource(R.drawable.boardred);
            gridNotationDarkColor = Color.rgb(0.5f, 0.1f, 0.1f);
        } else if (boardColor.compareTo("gray") == 0) {
            image.setImageResource(R.drawable.boardgray);
            gridNotationDarkColor = Color.rgb(0.3f, 0.3f, 0.3f);
        } else if (boardColor.compareTo("wood") == 0) {
            image.setImageResource(R.drawable.boardwood);
            gridNotationDarkColor = Color.rgb(0.3f, 0.2f, 0.1f);
        } else if (boardColor.compareTo("green") == 0) {
            image.setImageResource(R.drawable.boardgreen);
            gridNotationDarkColor = Color.rgb(0.1f, 0.3f, 0.1f);
        } else {
            // Any unknown color name falls back to the blue board.
            image.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }

        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = boardWidth;
        image.setLayoutParams(params);

        // Buttons
        binding.chatButton.setOnClickListener(v -> OnChatButtonClicked());
        binding.gameunreadchatindicator.setOnClickListener(v -> OnChatButtonClicked());
        binding.notesButton.setOnClickListener(v -> OnNotesButtonClicked());
        binding.exportGameButton.setOnClickListener(v -> OnExportGameButtonClicked());
        binding.computerInfoButton.setOnClickListener(v -> OnComputerInfoButtonClicked());

        binding.fastRewindButton.setOnClickListener(v -> OnMoveHistoryStep(0));
        // The step buttons pass a target count of applied history moves; SetBoardToMove clamps it
        // to between 0 and the list size.
        binding.decrementButton.setOnClickListener(v -> OnMoveHistoryStep(currentDecrementingMoveIndex - 1));
        binding.incrementButton.setOnClickListener(v -> OnMoveHistoryStep(currentDecrementingMoveIndex + 1));
        binding.fastForwardButton.setOnClickListener(v -> OnMoveHistoryStep(decrementingMovesList.size()));

        binding.submitMoveButton.setOnClickListener(v -> SubmitMove(tentativeMove));
        binding.cancelMoveButton.setOnClickListener(v -> OnCancelMoveButtonClicked());
        // Dismissing the error refreshes titles and buttons. If a tentative move is still on the
        // board, UpdateGameState shows its Submit layout again.
        binding.submittingErrorAcceptButton.setOnClickListener(v -> {
            binding.submittingErrorView.setVisibility(View.GONE);
            UpdateGameState();
        });

        binding.endGameButton.setOnClickListener(v -> OnEndGameButtonClicked());
        binding.endGameConfirmationResignButton.setOnClickListener(v -> OnResignButtonClicked());
        binding.endGameConfirmationOfferDrawButton.setOnClickListener(v -> OnOfferDrawButtonClicked());
        binding.endGameConfirmationRejectUnstartedGameButton.setOnClickListener(v -> OnRejectGameButtonClicked());
        binding.endGameConfirmationCancelButton.setOnClickListener(v -> binding.endGameConfirmationView.setVisibility(View.GONE));

        binding.drawOfferResponseAcceptButton.setOnClickListener(v -> OnDrawOfferResponse(true));
        binding.drawOfferResponseRejectButton.setOnClickListener(v -> OnDrawOfferResponse(false));

        binding.gameOfferResponseAcceptButton.setOnClickListener(v -> OnAcceptGameButtonClicked());
        binding.gameOfferResponseRejectButton.setOnClickListener(v -> OnRejectGameButtonClicked());

        binding.deleteGameButton.setOnClickListener(v -> binding.deleteGameConfirmationView.setVisibility(View.VISIBLE));
        binding.deleteGameConfirmationDeleteButton.setOnClickListener(v -> OnDeleteGameConfirmed());
        binding.deleteGameConfirmationCancelButton.setOnClickListener(v -> binding.deleteGameConfirmationView.setVisibility(View.GONE));

        binding.rematchGameButton.setOnClickListener(v -> binding.rematchConfirmationView.setVisibility(View.VISIBLE));
        binding.rematchConfirmationRematchButton.setOnClickListener(v -> StartRematch());
        binding.rematchConfirmationCancelButton.setOnClickListener(v -> binding.rematchConfirmationView.setVisibility(View.GONE));

        binding.analyzeGameButton.setOnClickListener(v -> OnAnalyzeGameButtonClicked());
        binding.closeGameAnalysisButton.setOnClickListener(v -> OnCloseGameAnalysisButtonClicked());

        binding.planMovesButton.setOnClickListener(v -> OnPlanOrExploreMovesButtonClicked());
        binding.exploreMovesButton.setOnClickListener(v -> OnPlanOrExploreMovesButtonClicked());
        binding.stepBackPlanMoveButton.setOnClickListener(v -> OnStepBackPlanMoveButtonClicked());
        binding.stopPlanMoveButton.setOnClickListener(v -> OnStopPlanMoveButtonClicked());

        binding.finishedGameOptionsCloseButton.setOnClickListener(v -> binding.finishedGameOptionsView.setVisibility(View.GONE));
        binding.finishedGameOptionsRematchButton.setOnClickListener(v -> StartRematch());
        binding.finishedGameOptionsAnalyzeButton.setOnClickListener(v -> OnAnalyzeGameButtonClicked());
        binding.finishedGameOptionsHeadToHeadStatsButton.setOnClickListener(v -> OnHeadToHeadButtonClicked());

        binding.corruptGameButton.setOnClickListener(v -> OnCorruptGameButtonClicked());

        IntentFilter filter = new IntentFilter();
        filter.addAction(SyncGames.SYNCGAMES_STARTED);
        filter.addAction(SyncGames.SYNCGAMES_ERROR);
        filter.addAction(SyncGames.SYNCGAMES_COMPLETED);
        // RECEIVER_NOT_EXPORTED accepts only broadcasts sent from within the app. onDestroy
        // unregisters the receiver.
        ContextCompat.registerReceiver(this, syncGamesReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        LoadGame();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the engine strength panel if it is open, before leaving the screen.
        if (engineStrengthInfoView != null) {
            RemoveEngineStrengthInfoView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Shuts down every engine this screen started, so no search outlives it.
        unregisterReceiver(syncGamesReceiver);
        if (stockfishChessController != null) {
            stockfishChessController.shutdownEngine();
        }
        if (gameAnalyzer != null) {
            gameAnalyzer.shutDownEngine();
        }
        if (explorer != null) {
            explorer.shutDownEngine();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out transition however the screen is left, including through the
        // toolbar's up button.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from chat reloads the game when chat asked for a refresh; otherwise only the
        // unread indicator is updated.
        if (requestCode == MainActivity.CHAT_VIEW) {
            if (resultCode == MainActivity.RESULT_REFRESHNEEDED) {
                LoadGame();
            } else {
                UpdateUnreadChatIndicator();
            }
        }
    }

    // Builds the board from the master game: the start position, then every stored move.
    private void LoadGame() {
        // Exploring ends first so no planned line or explorer survives the rebuild.
        EndExploringMoves();
        this.IsBoardInteractionFrozen = true;
        this.tentativeMove = null;
        this.selectedPiece = null;
        this.moveVariationMoves.clear();

        // A new working copy and board each time, so any tentative move, variation or history step
        // from before is dropped.
        game = new Game(masterGame);
        mainBoard = new Board(game);
        isBlackOnBottom = IsBlackOnBottomForCurrentTurn();

        capturedPiecesView.ClearCapturedPieces();

        HideAllAvailableMoveTiles();
        HideSelectedTiles();

        binding.submitMoveLayout.setVisibility(View.GONE);
        binding.gameOverView.setVisibility(View.GONE);
        binding.finishedGameOptionsView.setVisibility(View.GONE);
        binding.endGameConfirmationView.setVisibility(View.GONE);
        binding.deleteGameConfirmationView.setVisibility(View.GONE);
        binding.rematchConfirmationView.setVisibility(View.GONE);
        binding.corruptGameView.setVisibility(View.GONE);
        binding.decrementMovesLayout.setVisibility(View.VISIBLE);

        // Remove all pieces from board
        for (PieceView pv : piecesToViews.values()) {
            piecesLayout.removeView(pv);
        }
        // The map is emptied along with the views, so PositionAllPieces creates a view for every
        // piece of the new board.
        piecesToViews.clear();

        mainBoard.SetPiecesInStartPosition();

        decrementingMovesList.clear();
        try {
            for (Move move : game.AllMoves) {
                // Stored moves carry stand-in captured pieces: use the real piece on the board
                if (move.IsCapturing) {
                    // For en passant, the taken pawn stands beside the end square: on row 3 when
                    // black captures and on row 4 when white captures.
                    if (move.EnPassant) {
                        if (move.IsBlack) {
                            move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][3];
                        } else {
                            move.CapturedPiece = mainBoard.piecePositions[move.EndColumn][4];
                        }
                    } else {
                        // Other captures look up the piece at the stored capture square, before
                        // the move is applied.
                        move.CapturedPiece = mainBoard.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                    }
                }

                // Moves are replayed in order. Any exception, such as a wrong-colored piece at a
                // start square or a captured king, marks the game corrupt.
                ApplyMoveToBoard(move, mainBoard);

                // Resign and draw plies leave the board unchanged, so they are not history steps.
                if (!move.DrawDenied && !move.DrawAccepted && !move.OfferDraw && !move.Resign) {
                    decrementingMovesList.add(move);
                }
            }
        } catch (Exception ex) {
            Log.e("SolriLor", "Corrupt game: " + ex);
            PositionAllPieces(false);
            binding.gameButtonsContainer.setVisibility(View.GONE);
            binding.decrementMovesLayout.setVisibility(View.INVISIBLE);
            binding.corruptGameView.setVisibility(View.VISIBLE);
            return;
        }

        // The history index starts at the end, with every move applied.
        currentDecrementingMoveIndex = decrementingMovesList.size();
        IsDecrementingMoves = false;
        UpdateMoveCount();

        ShowGridNotation();
        PositionAllPieces(false);
        UpdateGameState();
        SetCurrentMoveStage(MoveStage.Ready);

        // On the computer's turn the board stays frozen, and OnMoveCommitted unfreezes it after
        // the reply move.
        if (game.GameOver) {
            ShowGameOverViews();
        } else if (game.IsVsComputer() && !game.IsPlayersMove()) {
            StartComputerMove();
            return;
        }

        IsBoardInteractionFrozen = false;
    }

    /**
     * A local game without a computer side, where two people share the device.
     */
    private boolean IsHandOffGame() {
        return game.GameType == GameType.Local && !game.IsVsComputer();
    }

    /**
     * Hand-off games follow the side to move; every other game follows the player's color.
     */
    private boolean IsBlackOnBottomForCurrentTurn() {
        if (!flipPiecesForBlack) {
            return false;
        }
        if (IsHandOffGame()) {
            return !game.IsWhiteMove();
        }
        return !game.PlayerIsWhite;
    }

    // A random game that no opponent has joined yet
    private boolean IsWaitingForOpponent() {
        // An online game whose black player is null, empty or the text "null".
        return game.GameType == GameType.Online
                && (game.BlackPlayer == null || game.BlackPlayer.equals("") || game.BlackPlayer.equals("null"));
    }

    // Games the server still lets this player remove
    private boolean IsUnmatchedOrUnstarted() {
        // True while the game waits for an opponent or before any ply has been made. A finished
        // game never counts.
        return game.GameType == GameType.Online && !game.GameOver
                && (IsWaitingForOpponent() || game.AllMoves.size() == 0);
    }

    // A friend's challenge that this player (black) has neither accepted nor answered with a move
    private boolean IsChallengePending() {
        // Only unranked games count, and only while fewer than two plies exist, so the offer ends
        // once black has moved.
        return game.GameType == GameType.Online && !game.GameOver && !game.GameWasAccepted
                && !game.PlayerIsWhite && !game.IsRanked && game.AllMoves.size() < 2;
    }

    /**
     * The last ply is an opponent's draw offer exactly when its IsBlack equals PlayerIsWhite. For
     * example, a white player sees an offer made by black.
     */
    private boolean IsDrawOfferPending() {
        Move lastMove = game.GetLastMove();
        return game.GameType == GameType.Online && !game.GameOver
                && lastMove != null && lastMove.OfferDraw && lastMove.IsBlack == game.PlayerIsWhite;
    }

    /**
     * In hand-off games every turn belongs to whoever holds the device.
     */
    private boolean IsPlayersTurn() {
        if (IsHandOffGame()) {
            return true;
        }
        return game.IsPlayersMove();
    }

    /**
     * While exploring, either side may move as long as no tentative move is pending. Otherwise a
     * frozen board, a finished game, history stepping, the analysis panel or a pending move blocks
     * input, and online games also wait for a pending challenge or draw offer to be answered.
     */
    private boolean CanPlayerMove() {
        if (isExploringMoves) {
            return !IsBoardInteractionFrozen && tentativeMove == null;
        }
        if (IsBoardInteractionFrozen || game.GameOver || IsDecrementingMoves || gameAnalysisView != null || tentativeMove != null) {
            return false;
        }
        if (game.GameType == GameType.Local) {
            return IsPlayersTurn();
        }
        return game.IsPlayersMove() && !IsChallengePending() && !IsDrawOfferPending();
    }

    // Titles, buttons and the dialogs that the state of the game asks for
    private void UpdateGameState() {
        // Only sets texts and visibility, so it can run after any state change; callers invoke it
        // after each change to the game or the screen mode.
        binding.titleTextView.setText(GetTitleText());
        binding.opponentTextView.setText(GetOpponentText());

        boolean isOnline = game.GameType == GameType.Online;
        boolean isAnalyzing = gameAnalysisView != null;
        boolean canAnalyze = game.GameOver && decrementingMovesList.size() > 0;
        boolean canRematch = game.GameOver && !game.Rejected;

        binding.computerInfoButton.setVisibility(game.IsVsComputer() ? View.VISIBLE : View.GONE);
        binding.closeGameAnalysisButton.setVisibility(isAnalyzing && !isExploringMoves ? View.VISIBLE : View.GONE);
        // The main buttons are hidden while a move waits for Submit. While exploring they are
        // INVISIBLE instead, so the layout keeps their space.
        binding.gameButtonsContainer.setVisibility(tentativeMove != null ? View.GONE : isExploringMoves ? View.INVISIBLE : View.VISIBLE);
        binding.planMovesLayout.setVisibility(isExploringMoves ? View.VISIBLE : View.GONE);
        binding.submitMoveLayout.setVisibility(!isAnalyzing && tentativeMove != null ? View.VISIBLE : View.GONE);

        // With the analysis panel open, Explore is the one button left
        binding.chatButton.setVisibility(isOnline && !isAnalyzing ? View.VISIBLE : View.GONE);
        binding.notesButton.setVisibility(isAnalyzing ? View.GONE : View.VISIBLE);
        binding.endGameButton.setVisibility(!game.GameOver && !IsWaitingForOpponent() ? View.VISIBLE : View.GONE);
        // Delete appears for finished games, local games, and online games the server still lets
        // this player remove.
        binding.deleteGameButton.setVisibility(!isAnalyzing && (game.GameOver || !isOnline || IsUnmatchedOrUnstarted()) ? View.VISIBLE : View.GONE);
        binding.rematchGameButton.setVisibility(canRematch && !isAnalyzing ? View.VISIBLE : View.GONE);
        binding.exportGameButton.setVisibility(isAnalyzing ? View.GONE : View.VISIBLE);
        binding.analyzeGameButton.setVisibility(canAnalyze && !isAnalyzing ? View.VISIBLE : View.GONE);
        binding.planMovesButton.setVisibility(!game.GameOver && !isComputerThinking ? View.VISIBLE : View.GONE);
        binding.exploreMovesButton.setVisibility(game.GameOver ? View.VISIBLE : View.GONE);

        binding.finishedGameOptionsRematchButton.setVisibility(canRematch ? View.VISIBLE : View.GONE);
        binding.finishedGameOptionsAnalyzeButton.setVisibility(canAnalyze ? View.VISIBLE : View.GONE);
        binding.finishedGameOptionsHeadToHeadStatsButton.setVisibility(IsHandOffGame() || IsWaitingForOpponent() ? View.GONE : View.VISIBLE);

        // The challenge banner and the draw banner appear only while the game is waiting for this
        // player's answer.
        if (IsChallengePending()) {
            binding.gameOfferResponseTextView2.setText(String.format(Locale.US, "%s has challenged you to a game.", game.GetOpponentName()));
            binding.gameOfferResponseView.setVisibility(View.VISIBLE);
        } else {
            binding.gameOfferResponseView.setVisibility(View.GONE);
        }
        binding.drawOfferResponseView.setVisibility(IsDrawOfferPending() ? View.VISIBLE : View.GONE);

        UpdateUnreadChatIndicator();
    }

    /**
     * Checks run in priority order: planning or exploring, game over, computer thinking, hand-off
     * turn, waiting for a challenger, draw offer, then whose move it is.
     */
    private String GetTitleText() {
        if (isExploringMoves) {
            return getString(game.GameOver ? R.string.ExploringMovesEllipsis : R.string.PlanningMovesEllipsis);
        }
        if (game.GameOver) {
            return GetGameOverText();
        }
        if (isComputerThinking) {
            return getString(R.string.ComputerIsThinkingEllipsis);
        }
        if (IsHandOffGame()) {
            return getString(game.IsWhiteMove() ? R.string.WhitesMoveEllipsis : R.string.BlacksMoveEllipsis);
        }
        // A game with moves but no opponent is waiting for a challenger. With no moves yet, it
        // falls through to the checks below.
        if (IsWaitingForOpponent() && game.AllMoves.size() > 0) {
            return getString(R.string.WaitingForAChallenger);
        }
        Move lastMove = game.GetLastMove();
        // A draw offer by either side is titled here; IsDrawOfferPending decides who must answer
        // it.
        if (lastMove != null && lastMove.OfferDraw) {
            return getString(R.string.DrawOffered);
        }
        if (!game.IsPlayersMove()) {
            return getString(R.string.TheirMoveEllipsis);
        }
        return getString(game.AllMoves.size() == 0 ? R.string.MakeYourFirstMoveEllipsis : R.string.YourMoveEllipsis);
    }

    private String GetOpponentText() {
        if (game.IsVsComputer()) {
            // The computer side shows its skill number in parentheses after the computer's label.
            return String.format(Locale.US, "%s (%d)", getString(R.string.Computer), game.GetComputerSkill());
        }
        if (game.GameType == GameType.Local) {
            return getString(R.string.HandOff);
        }
        if (IsWaitingForOpponent()) {
            return getString(R.string.FindingAnOpponentEllipsis);
        }
        if (game.IsRanked) {
            return String.format(Locale.US, "%s (%d)", game.GetOpponentName(), game.OpponentRank);
        }
        return game.GetOpponentName() + " " + getString(R.string.UnratedParenthesis);
    }

    /**
     * A rejection outranks the last move. Otherwise the last ply decides between draw, stalemate,
     * win and loss.
     */
    private String GetGameOverText() {
        if (game.Rejected) {
            return getString(R.string.RejectedGame);
        }
        Move lastMove = game.GetLastMove();
        if (lastMove == null) {
            return "";
        }
        if (lastMove.DrawAccepted) {
            return getString(R.string.DrawGame);
        }
        if (lastMove.Stalemate) {
            return getString(R.string.Stalemate);
        }
        if (IsHandOffGame()) {
            if (lastMove.Resign) {
                return getString(lastMove.IsBlack ? R.string.BlackResigned : R.string.WhiteResigned);
            }
            return getString(lastMove.IsBlack ? R.string.BlackWon : R.string.WhiteWon);
        }
        // A positive GetGameOverResult means this player won. Anything else is worded as a loss,
        // depending on whether the last ply was a resignation.
        if (game.GetGameOverResult() > 0) {
            return getString(R.string.YouWon);
        }
        return getString(lastMove.Resign ? R.string.YouResigned : R.string.YouLost);
    }

    private void ShowGameOverViews() {
        String result = GetGameOverText();
        binding.gameOverTextView.setText(result);
        binding.finishedGameOptionsTextView1.setText(result);

        // The rating line appears only for ranked online games with a rank above zero.
        if (game.GameType == GameType.Online && game.IsRanked && game.PlayerRank > 0) {
            String rating = String.format(Locale.US, "%s: %d", getString(R.string.Rating), game.PlayerRank);
            binding.gameOverNewRank.setText(rating);
            binding.gameOverNewRank.setVisibility(View.VISIBLE);
            binding.finishedGameOptionsNewRatingView.setText(rating);
            binding.finishedGameOptionsNewRatingView.setVisibility(View.VISIBLE);
        } else {
            binding.gameOverNewRank.setVisibility(View.GONE);
            binding.finishedGameOptionsNewRatingView.setVisibility(View.GONE);
        }

        binding.gameOverView.setVisibility(View.VISIBLE);
        binding.finishedGameOptionsView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads masterGame, where chat messages and the last viewed index are kept. With no messages,
     * the last index is -1.
     */
    private void UpdateUnreadChatIndicator() {
        int lastMessageIndex = masterGame.Messages.size() - 1;
        if (masterGame.GameType == GameType.Online && lastMessageIndex > masterGame.LastMessageViewedIndex) {
            binding.gameunreadchatmessage.setText(masterGame.Messages.get(lastMessageIndex).Text);
            binding.gameunreadchatindicator.setVisibility(View.VISIBLE);
        } else {
            binding.gameunreadchatindicator.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on '@' and compares each part to this game's id as an integer. A part that is not a
     * number throws NumberFormatException.
     */
    private boolean IsThisGameInList(String gameIDs) {
        if (gameIDs == null || gameIDs.length() == 0) {
            return false;
        }
        for (String gameID : gameIDs.split("@")) {
            if (Integer.parseInt(gameID) == masterGame.ID) {
                return true;
            }
        }
        return false;
    }

    private void UpdateMoveCount() {
        // Counts full moves, not plies. With 5 history plies and the index at 3, the text is "2 of
        // 3", because floor(4/2) = 2 and ceil(5/2) = 3.
        binding.moveCountTextView.setText(String.format(Locale.US, "%d of %d", (int)Math.floor((double)(currentDecrementingMoveIndex + 1) / 2), (int)Math.ceil((double)decrementingMovesList.size() / 2)));

        // The back buttons need at least one applied move, and the forward buttons need at least
        // one unapplied move.
        binding.fastRewindButton.setEnabled(currentDecrementingMoveIndex > 0);
        binding.decrementButton.setEnabled(currentDecrementingMoveIndex > 0);
        binding.incrementButton.setEnabled(currentDecrementingMoveIndex < decrementingMovesList.size());
        binding.fastForwardButton.setEnabled(currentDecrementingMoveIndex < decrementingMovesList.size());
    }

    /**
     * Rebuilds the rank digits down the left edge and the file letters along the bottom. It must
     * run again whenever the board flips.
     */
    private void ShowGridNotation() {
        RelativeLayoutCustom gridNotationLayout = binding.gridNotationLayout;
        gridNotationLayout.removeAllViews();
        if (!showGridNotation) {
            return;
        }

        // Label sizes are fractions of a tile: a 135 px tile gives labels of 27 x 51 px.
        float textSize = tileWidth * 0.15f;
        int textWidth = (int) (tileWidth * 0.20f);
        int textHeight = (int) (tileWidth * 0.38f);
        int whiteTextColor = Color.rgb(1f, 1f, 1f);

        float top = 0;
        for (int i = 0; i < 8; i++) {
            TextView tw = new TextView(this);
            tw.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
            // Rank labels alternate color row by row, starting with the dark color at the top.
            tw.setTextColor(i % 2 > 0 ? whiteTextColor : gridNotationDarkColor);
            tw.setTextSize(textSize);
            tw.setAutoSizeTextTypeUniformWithConfiguration(1, 100, 1, 1);
            // The top label is 8 with white at the bottom, and 1 when the board is flipped.
            tw.setText(Integer.toString(isBlackOnBottom ? i + 1 : 8 - i));
            tw.setTranslationX(3);
            tw.setTranslationY(top);
            gridNotationLayout.addView(tw);
            top += tileWidth;
        }

        // File letters sit at the bottom edge, right-aligned in each tile. right starts at
        // tileWidth minus the label width and moves one tile per letter.
        float bottom = boardWidth - textHeight;
        float right = tileWidth - textWidth;
        for (int i = 0; i < 8; i++) {
            TextView tw = new TextView(this);
            tw.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
            tw.setTextColor(i % 2 > 0 ? gridNotationDarkColor : whiteTextColor);
            tw.setTextSize(textSize);
            tw.setAutoSizeTextTypeUniformWithConfiguration(1, 100, 1, 1);
            // Letters run a to h from left to right, or h to a when the board is flipped.
            tw.setText(Character.toString((char) (isBlackOnBottom ? 'h' - i : 'a' + i)));
            tw.setTranslationX(right);
            tw.setTranslationY(bottom);
            gridNotationLayout.addView(tw);
            right += tileWidth;
        }
    }

    /**
     * Only active tiles are touched. Clearing IsActive also stops later taps on those squares from
     * counting as moves.
     */
    private void HideAllAvailableMoveTiles() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (availableMoveTiles[i][j].IsActive) {
                    availableMoveTiles[i][j].IsActive = false;
                    HideViewUsingAnimation(availableMoveTiles[i][j]);
                }
            }
        }
    }

    private void HideSelectedTiles() {
        HideViewUsingAnimation(selectedTile1);
        HideViewUsingAnimation(selectedTile2);
    }

    /**
     * Marks the start and end squares of the last move shown; at the start position nothing is
     * marked.
     */
    private void ShowLastMoveSelectedTiles() {
        Move lastMove = GetLastMoveShown();
        if (lastMove != null) {
            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
        }
    }

    /**
     * Sets the view to GONE and replaces any current or filled animation with a zero-length one.
     */
    private void HideViewUsingAnimation(View v) {
        AlphaAnimation fadeOut = new AlphaAnimation(0, 0);
        fadeOut.setDuration(0);
        v.setVisibility(View.GONE);
        v.startAnimation(fadeOut);
    }

    /**
     * Views are placed by a zero-length TranslateAnimation with fill-after, which keeps them drawn
     * at the square's offset. Pieces and tiles are positioned the same way.
     */
    private void ShowViewUsingAnimation(View v, int col, int row) {
        float fromX = GetXForColumn(col);
        float fromY = GetYForRow(row);
        TranslateAnimation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);

        animation.setDuration(0);
        animation.setFillAfter(true);

        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
    }

    /**
     * Brings the piece views in line with mainBoard. Views of captured pieces are removed, missing
     * views are created, and each remaining view slides from the square it was last drawn on to
     * its current square, or jumps there when animated is false.
     */
    private void PositionAllPieces(boolean animated) {
        // Remove all captured pieces
        for (Piece p : mainBoard.capturedWhitePieces) {
            // Only pieces in the captured lists lose their views. A capture undone by RevertMove
            // therefore gets a new view in the loop below.
            if (piecesToViews.containsKey(p)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(p)));
            }
        }
        for (Piece p : mainBoard.capturedBlackPieces) {
            if (piecesToViews.containsKey(p)) {
                RemovePieceViewFromBoard(Objects.requireNonNull(piecesToViews.get(p)));
            }
        }

        // Animate all other pieces
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Piece p = mainBoard.piecePositions[i][j];
                if (p != null) {
                    if (!piecesToViews.containsKey(p)) {
                        AddNewPieceToBoard(p);
                    }

                    PieceView pv = Objects.requireNonNull(piecesToViews.get(p));

                    float endFromX = GetXForColumn(p.Col);
                    float endFromY = GetYForRow(p.Row);

                    boolean pieceHidden = false;
                    float startFromX;
                    // -1 is treated as never drawn: the view starts at its destination, so no
                    // slide is shown.
                    if (pv.LastVisibleColumn == -1) {
                        startFromX = endFromX;
                        pieceHidden = true;
                    } else {
                        startFromX = GetXForColumn(pv.LastVisibleColumn);
                    }
                    float startFromY;
                    if (pv.LastVisibleRow == -1) {
                        startFromY = endFromY;
                    } else {
                        startFromY = GetYForRow(pv.LastVisibleRow);
                    }

                    pv.LastVisibleColumn = p.Col;
                    pv.LastVisibleRow = p.Row;

                    TranslateAnimation animation = new TranslateAnimation(startFromX, endFromX, startFromY, endFromY);
                    animation.setFillAfter(true);

                    if (animated) {
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.setDuration(pieceMoveAnimationDuration);
                        if (pieceHidden) {
                            pv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        animation.setDuration(0);
                    }

                    pv.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Removes both the map entry and the view, so the piece gets a new view if it returns to the
     * board.
     */
    private void RemovePieceViewFromBoard(PieceView pieceView) {
        piecesToViews.remove(pieceView.piece);
        piecesLayout.removeView(pieceView);
    }

    private void AddNewPieceToBoard(Piece piece) {
        PieceView pieceView = new PieceView(this, piece, tileWidth);
        this.piecesToViews.put(piece, pieceView);
        piecesLayout.addView(pieceView);
        // Writes the piece at its own square; when called from PositionAllPieces, it already
        // stands there.
        mainBoard.piecePositions[piece.Col][piece.Row] = piece;

        float fromX = GetXForColumn(piece.Col);
        float fromY = GetYForRow(piece.Row);

        Animation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
        animation.setDuration(0);
        animation.setFillAfter(true);
        pieceView.startAnimation(animation);
    }

    private void AddTileViewToImageBoard(View ivTile, int col, int row) {
        piecesLayout.addView(ivTile);

        float fromX = GetXForColumn(col);
        float fromY = GetYForRow(row);

        Animation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
        animation.setDuration(0);
        animation.setFillAfter(true);
        ivTile.setVisibility(View.GONE);
        ivTile.startAnimation(animation);
    }

    /**
     * Column to pixel x. With white at the bottom, column 0 is at the left; flipped, column 7 is.
     * With 135 px tiles, column 2 gives x = 270, or 675 when flipped.
     */
    private float GetXForColumn(int col) {
        return isBlackOnBottom ? (7 - col) * tileWidth : col * tileWidth;
    }

    /**
     * Row to pixel y. With white at the bottom, rows grow upward, so row 0 is at y = 7 tiles;
     * flipped, row 0 is at the top.
     */
    private float GetYForRow(int row) {
        return isBlackOnBottom ? row * tileWidth : (7 - row) * tileWidth;
    }

    /**
     * Inverse of GetXForColumn, without rounding; callers floor the result. With 135 px tiles, x =
     * 300 gives 2.22, or 8 - 2.22 = 5.78 when flipped, which floors to column 5.
     */
    private float GetFloatColumnForX(float x) {
        return isBlackOnBottom ? 8 - (x / tileWidth) : x / tileWidth;
    }

    /**
     * Inverse of GetYForRow. With 135 px tiles and white at the bottom, y = 100 gives 8 - 0.74 =
     * 7.26, which floors to row 7.
     */
    private float GetFloatRowForY(float y) {
        return isBlackOnBottom ? y / tileWidth : 8 - (y / tileWidth);
    }

    private void ApplyMoveToBoard(Move move, Board b) throws Exception {
        ApplyMoveToBoard(move, b, false);
    }

    /**
     * Applies one move to board b in place; resign and draw plies change nothing. A piece of the
     * wrong color throws in both modes. With testing set, captures are not recorded, a captured
     * king does not throw and the captured-pieces panel is left alone, which is what trial boards
     * rely on.
     */
    private void ApplyMoveToBoard(Move move, Board b, boolean testing) throws Exception {
        if (move.DrawDenied || move.DrawAccepted || move.OfferDraw || move.Resign) {
            // do nothing
        } else {
            Piece piece = b.piecePositions[move.StartColumn][move.StartRow];
            b.piecePositions[move.StartColumn][move.StartRow] = null;
            // The piece's own Row and Col move with it, because other code reads a piece's square
            // from the piece itself.
            piece.Row = move.EndRow;
            piece.Col = move.EndColumn;

            if (piece.IsBlack != move.IsBlack) {
                throw new Exception("Wrong color piece moved");
            }

            // Castling also moves the rook on the king's row: from column 7 to 5 on the kingside,
            // and from column 0 to 3 on the queenside.
            if (move.CastleKingside) {
                Piece rook = b.piecePositions[7][piece.Row];
                b.piecePositions[7][piece.Row] = null;
                b.piecePositions[5][piece.Row] = rook;
                rook.Row = piece.Row;
                rook.Col = 5;
            } else if (move.CastleQueenside) {
                Piece rook = b.piecePositions[0][piece.Row];
                b.piecePositions[0][piece.Row] = null;
                b.piecePositions[3][piece.Row] = rook;
                rook.Row = piece.Row;
                rook.Col = 3;
            }

            if (move.IsPromoting) {
                // A promotion without a chosen type leaves the piece a pawn until
                // OnPawnPromotionPieceSelected sets the type.
                if (move.PromotedType != null) {
                    piece.Type = move.PromotedType;

                    // Update the display
                    if (this.piecesToViews.containsKey(piece)) {
                        final PieceView pv = this.piecesToViews.get(piece);
                        pv.SetPieceType(move.PromotedType);
                    }
                }
            }

            if (!testing) {
                if (move.IsCapturing) {
                    if (move.CapturedPiece.Type == PieceType.King) {
                        throw new Exception("Someone captured a king.");
                    }

                    if (move.CapturedPiece.IsBlack) {
                        b.capturedBlackPieces.add(move.CapturedPiece);
                    } else {
                        b.capturedWhitePieces.add(move.CapturedPiece);
                    }
                    // In en passant the taken pawn is not on the end square, so its own square is
                    // cleared. A normal capture is simply overwritten when the mover is placed.
                    if (move.EnPassant) {
                        b.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                    }
                }
            } else {
                if (move.EnPassant) {
                    b.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
                }
            }
            b.piecePositions[move.EndColumn][move.EndRow] = piece;

            if (!testing) {
                // Recounts the panel after every real move; trial moves skip this.
                capturedPiecesView.UpdatedCapturedPiecesForBoard(b);
            }
        }
    }

    /**
     * Undoes a move already applied to b. The moved piece goes back, the captured piece returns to
     * its square, a castling rook returns to its corner, and a promoted piece becomes a pawn
     * again. Moves must be reverted newest first, because this reads the moving piece from the end
     * square.
     */
    private void RevertMove(Board b, Move move) {
        if (move.OfferDraw || move.DrawAccepted || move.DrawDenied || move.Resign) {
            return;
        }

        Piece piece = b.piecePositions[move.EndColumn][move.EndRow];

        // En passant restores the pawn beside the end square and empties the end square. Other
        // moves put the captured piece, or null, back on the end square.
        if (move.EnPassant) {
            b.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = move.CapturedPiece;
            b.piecePositions[move.EndColumn][move.EndRow] = null;
        } else {
            b.piecePositions[move.EndColumn][move.EndRow] = move.CapturedPiece;
        }

        b.piecePositions[move.StartColumn][move.StartRow] = piece;

        piece.Row = move.StartRow;
        piece.Col = move.StartColumn;

        if (move.CastleKingside) {
            Piece rook = b.piecePositions[5][piece.Row];
            b.piecePositions[5][piece.Row] = null;
            b.piecePositions[7][piece.Row] = rook;
            rook.Row = piece.Row;
            rook.Col = 7;
        } else if (move.CastleQueenside) {
            Piece rook = b.piecePositions[3][piece.Row];
            b.piecePositions[3][piece.Row] = null;
            b.piecePositions[0][piece.Row] = rook;
            rook.Row = piece.Row;
            rook.Col = 0;
        }

        if (move.IsPromoting) {
            piece.Type = PieceType.Pawn;

            PieceView pv = piecesToViews.get(piece);
            if (pv != null) {
                pv.SetPieceType(PieceType.Pawn);
            }
        }

        // Taking the piece off the captured list keeps the panel and PositionAllPieces from
        // treating it as captured.
        if (move.CapturedPiece != null) {
            if (move.CapturedPiece.IsBlack) {
                b.capturedBlackPieces.remove(move.CapturedPiece);
            } else {
                b.capturedWhitePieces.remove(move.CapturedPiece);
            }
        }

        capturedPiecesView.UpdatedCapturedPiecesForBoard(b);
    }

    /**
     * Lists the moves of piece p on board b. Pawn, knight and king steps are listed square by
     * square, sliding pieces use the ray helpers, and castling is tried for the king. With
     * filterChecks, each move is tried on a trial board and dropped if the mover can then be
     * captured on the king. Without it the list ignores check, which is what DetectCheck needs
     * when it looks for attacks. lastMove enables en passant, and allMoves shows whether the king
     * or the rooks have moved.
     */
    private ArrayList<Move> FindAvailableMovesForPiece(Board b, Piece p, boolean filterChecks, Move lastMove, ArrayList<Move> allMoves) {
        ArrayList<Move> moves = new ArrayList<Move>();

        if (p.Type == PieceType.Pawn) {
            if (p.IsBlack) {
                // Black pawns move toward row 0; a move from row 1 to row 0 promotes.
                if (p.Row > 0 && b.piecePositions[p.Col][p.Row - 1] == null) {
                    Move m = new Move(p.Type, true, p.Col, p.Row, p.Col, p.Row - 1);
                    if (p.Row == 1) {
                        m.IsPromoting = true;
                    }
                    moves.add(m);

                    // The two-square advance from row 6 is offered only when the one-square step
                    // is also free, because it is nested inside that check.
                    if (p.Row == 6) {
                        if (b.piecePositions[p.Col][p.Row - 2] == null) {
                            m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row - 2);
                            moves.add(m);
                        }
                    }
                }

                if (p.Row > 0 && p.Col > 0) {
                    if (b.piecePositions[p.Col - 1][p.Row - 1] != null) {
                        if (!b.piecePositions[p.Col - 1][p.Row - 1].IsBlack) {
                            Move m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row - 1, true, b.piecePositions[p.Col - 1][p.Row - 1]);
                            if (p.Row == 1) {
                                m.IsPromoting = true;
                            }
                            moves.add(m);
                        }
                    }
                }

                if (p.Row > 0 && p.Col < 7) {
                    if (b.piecePositions[p.Col + 1][p.Row - 1] != null) {
                        if (!b.piecePositions[p.Col + 1][p.Row - 1].IsBlack) {
                            Move m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row - 1, true, b.piecePositions[p.Col + 1][p.Row - 1]);
                            if (p.Row == 1) {
                                m.IsPromoting = true;
                            }
                            moves.add(m);
                        }
                    }
                }

                // En passant for black: a pawn on row 3 may take a white pawn that has just moved
                // from row 1 to row 3 on an adjacent column, landing on row 2.
                if (p.Row == 3 && lastMove != null) {
                    if (lastMove.MovedPieceType == PieceType.Pawn) {
                        if (lastMove.StartRow == 1 && lastMove.EndRow == 3) {      //lastMove is White Pawn moving two rows
                            if (lastMove.EndColumn == p.Col + 1) {
                                Move m = new Move(PieceType.Pawn, p.IsBlack, p.Col, p.Row, p.Col + 1, 2);
                                m.EnPassant = true;
                                m.IsCapturing = true;
                                m.CapturedPiece = b.piecePositions[lastMove.EndColumn][lastMove.EndRow];
                                m.CapturedPieceColumn = lastMove.EndColumn;
                                m.CapturedPieceRow = lastMove.EndRow;
                                moves.add(m);
                            } else if (lastMove.EndColumn == p.Col - 1) {
                                Move m = new Move(PieceType.Pawn, p.IsBlack, p.Col, p.Row, p.Col - 1, 2);
                                m.EnPassant = true;
                                m.IsCapturing = true;
                                m.CapturedPiece = b.piecePositions[lastMove.EndColumn][lastMove.EndRow];
                                m.CapturedPieceColumn = lastMove.EndColumn;
                                m.CapturedPieceRow = lastMove.EndRow;
                                moves.add(m);
                            }
                        }
                    }
                }
            } else {
                // White pawns move toward row 7; a move from row 6 promotes.
                if (p.Row < 7 && b.piecePositions[p.Col][p.Row + 1] == null) {
                    Move m = new Move(p.Type, false, p.Col, p.Row, p.Col, p.Row + 1);
                    if (p.Row == 6) {
                        m.IsPromoting = true;
                    }
                    moves.add(m);

                    if (p.Row == 1) {
                        if (b.piecePositions[p.Col][p.Row + 2] == null) {
                            m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row + 2);
                            moves.add(m);
                        }
                    }
                }

                if (p.Row < 7 && p.Col > 0) {
                    if (b.piecePositions[p.Col - 1][p.Row + 1] != null) {
                        if (b.piecePositions[p.Col - 1][p.Row + 1].IsBlack) {
                            Move m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row + 1, true, b.piecePositions[p.Col - 1][p.Row + 1]);
                            if (p.Row == 6) {
                                m.IsPromoting = true;
                            }
                            moves.add(m);
                        }
                    }
                }

                if (p.Row < 7 && p.Col < 7) {
                    if (b.piecePositions[p.Col + 1][p.Row + 1] != null) {
                        if (b.piecePositions[p.Col + 1][p.Row + 1].IsBlack) {
                            Move m = new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row + 1, true, b.piecePositions[p.Col + 1][p.Row + 1]);
                            if (p.Row == 6) {
                                m.IsPromoting = true;
                            }
                            moves.add(m);
                        }
                    }
                }

                // En passant for white mirrors black: a pawn on row 4 takes a black pawn that has
                // just moved from row 6 to row 4, landing on row 5.
                if (p.Row == 4 && lastMove != null) {
                    if (lastMove.MovedPieceType == PieceType.Pawn) {
                        if (lastMove.StartRow == 6 && lastMove.EndRow == 4) {      //lastMove is Black Pawn moving two rows
                            if (lastMove.EndColumn == p.Col + 1) {
                                Move m = new Move(PieceType.Pawn, p.IsBlack, p.Col, p.Row, p.Col + 1, 5);
                                m.EnPassant = true;
                                m.IsCapturing = true;
                                m.CapturedPiece = b.piecePositions[lastMove.EndColumn][lastMove.EndRow];
                                m.CapturedPieceColumn = lastMove.EndColumn;
                                m.CapturedPieceRow = lastMove.EndRow;
                                moves.add(m);
                            } else if (lastMove.EndColumn == p.Col - 1) {
                                Move m = new Move(PieceType.Pawn, p.IsBlack, p.Col, p.Row, p.Col - 1, 5);
                                m.EnPassant = true;
                                m.IsCapturing = true;
                                m.CapturedPiece = b.piecePositions[lastMove.EndColumn][lastMove.EndRow];
                                m.CapturedPieceColumn = lastMove.EndColumn;
                                m.CapturedPieceRow = lastMove.EndRow;
                                moves.add(m);
                            }
                        }
                    }
                }
            }
        } else if (p.Type == PieceType.Rook) {
            // Rooks use only the straight rays; the queen below uses both ray sets.
            AddHorizontalMoves(b, p, moves);
        } else if (p.Type == PieceType.Knight) {
            // All eight knight jumps are tried. TryToAddMove drops those that leave the board or
            // land on the knight's own side.
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row + 2), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row - 2), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row + 2), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row - 2), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 2, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 2, p.Row - 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 2, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 2, p.Row - 1), moves);
        } else if (p.Type == PieceType.Bishop) {
            AddDiagonalMoves(b, p, moves);
        } else if (p.Type == PieceType.Queen) {
            AddDiagonalMoves(b, p, moves);
            AddHorizontalMoves(b, p, moves);
        } else if (p.Type == PieceType.King) {
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row - 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row - 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row - 1), moves);

            // Castling is considered only when the last move gave no check and legal moves are
            // wanted. The attack scan in DetectCheck passes false, so it never recurses into
            // castling.
            if (lastMove != null && !lastMove.Check && filterChecks) {
                boolean kingMoved = false;
                boolean leftRookMoved = false;
                boolean rightRookMoved = false;
                // Any earlier king move by this side rules out both castles, while a rook leaving
                // a home corner rules out only that side. For white, a rook leaving (0,0) blocks
                // the queenside and a rook leaving (7,0) blocks the kingside.
                for (Move m : allMoves) {
                    if (m.IsBlack == p.IsBlack) {
                        if (m.MovedPieceType == PieceType.King) {
                            kingMoved = true;
                            break;
                        } else if (m.MovedPieceType == PieceType.Rook) {
                            if (!m.IsBlack && m.StartRow == 0) {
                                if (m.StartColumn == 0) {
                                    leftRookMoved = true;
                                } else if (m.StartColumn == 7) {
                                    rightRookMoved = true;
                                }
                            } else if (m.IsBlack && m.StartRow == 7) {
                                if (m.StartColumn == 0) {
                                    leftRookMoved = true;
                                } else if (m.StartColumn == 7) {
                                    rightRookMoved = true;
                                }
                            }
                        }
                    }
                }

                if (!kingMoved && !rightRookMoved) {
                    Piece rightRook = b.piecePositions[7][p.Row];
                    if (rightRook != null && rightRook.Type == PieceType.Rook && rightRook.IsBlack == p.IsBlack) {
                        if (b.piecePositions[5][p.Row] == null) {
                            if (b.piecePositions[6][p.Row] == null) {
                                // The king is first tried on column 5, the square it crosses. If
                                // that square is attacked, no castle is added. The end square is
                                // tested later by the general filter.
                                Move castle = new Move(p.Type, p.IsBlack, p.Col, p.Row, 5, p.Row);
                                Board testBoard = CreateTrialBoard(b, castle);
                                ArrayList<Move> allMoves2 = new ArrayList<>(allMoves);
                                allMoves2.add(castle);
                                CheckType check = DetectCheck(testBoard, allMoves2, castle, !castle.IsBlack, false);
                                if (check == CheckType.None) {
                                    // The castle itself always starts from column 4, the king's
                                    // home column, and ends on column 6.
                                    castle = new Move(p.Type, p.IsBlack, 4, p.Row, 6, p.Row);
                                    castle.CastleKingside = true;
                                    TryToAddMove(b, castle, moves);
                                }
                            }
                        }
                    }
                }

                if (!kingMoved && !leftRookMoved) {
                    Piece leftRook = b.piecePositions[0][p.Row];
                    if (leftRook != null && leftRook.Type == PieceType.Rook && leftRook.IsBlack == p.IsBlack) {
                        if (b.piecePositions[3][p.Row] == null) {
                            if (b.piecePositions[2][p.Row] == null) {
                                if (b.piecePositions[1][p.Row] == null) {
                                    // Queenside needs columns 1 to 3 empty, and column 3, the
                                    // square the king crosses, must not be attacked.
                                    Move castle = new Move(p.Type, p.IsBlack, p.Col, p.Row, 3, p.Row);
                                    Board testBoard = CreateTrialBoard(b, castle);
                                    ArrayList<Move> allMoves2 = new ArrayList<>(allMoves);
                                    allMoves2.add(castle);
                                    CheckType check = DetectCheck(testBoard, allMoves2, castle, !castle.IsBlack, false);
                                    if (check == CheckType.None) {
                                        castle = new Move(p.Type, p.IsBlack, 4, p.Row, 2, p.Row);
                                        castle.CastleQueenside = true;
                                        TryToAddMove(b, castle, moves);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Removes each move that leaves the mover open to capture on the king. i steps back after
        // a removal so the next move is not skipped.
        if (filterChecks) {
            for (int i = 0; i < moves.size(); i++) {
                Move m = moves.get(i);
                Board testBoard = CreateTrialBoard(b, m);
                ArrayList<Move> allMoves2 = new ArrayList<>(allMoves);
                allMoves2.add(m);
                // DetectCheck is asked whether the side that did not move can now capture a king
                // on the trial board.
                CheckType check = DetectCheck(testBoard, allMoves2, m, !m.IsBlack, false);
                if (check != CheckType.None) {
                    moves.remove(i);
                    i--;
                }
            }
        }

        return moves;
    }

    /**
     * Walks the four straight rays and stops at the edge or the first occupied square. If that
     * square holds an enemy piece, TryToAddMove adds the capture before the ray stops.
     */
    private static void AddHorizontalMoves(Board b, Piece p, ArrayList<Move> moves) {
        // Up
        int toRow = p.Row + 1;
        int toCol = p.Col;
        while (toRow < 8) {
            if (!TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                break;
            }
            toRow++;
        }

        //Down
        toRow = p.Row - 1;
        while (toRow >= 0) {
            if (!TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                break;
            }
            toRow--;
        }

        // Right
        toRow = p.Row;
        toCol = p.Col + 1;
        while (toCol < 8) {
            if (!TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                break;
            }
            toCol++;
        }

        // Left
        toCol = p.Col - 1;
        while (toCol >= 0) {
            if (!TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                break;
            }
            toCol--;
        }
    }

    /**
     * The same walk along the four diagonals.
     */
    private static void AddDiagonalMoves(Board b, Piece p, ArrayList<Move> moves) {
        // Up (Right)
        int toRow = p.Row + 1;
        int toCol = p.Col + 1;
        while (toRow < 8 && toCol < 8) {
            if (TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                toRow++;
                toCol++;
            } else {
                break;
            }
        }

        //Down (Right)
        toRow = p.Row - 1;
        toCol = p.Col + 1;
        while (toRow >= 0 && toCol < 8) {
            if (TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                toRow--;
                toCol++;
            } else {
                break;
            }
        }

        // Down (Left)
        toRow = p.Row - 1;
        toCol = p.Col - 1;
        while (toRow >= 0 && toCol >= 0) {
            if (TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                toRow--;
                toCol--;
            } else {
                break;
            }
        }

        // Up (Left)
        toRow = p.Row + 1;
        toCol = p.Col - 1;
        while (toRow < 8 && toCol >= 0) {
            if (TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, toCol, toRow), moves)) {
                toRow++;
                toCol--;
            } else {
                break;
            }
        }
    }

    /**
     * Returns true only for an empty square, which tells the ray loops to keep going. An enemy
     * piece is added as a capture and ends the ray. A piece of the mover's own side, or a square
     * off the board, adds nothing.
     */
    private static boolean TryToAddMove(Board b, Move m, ArrayList<Move> moves) {
        if (m.EndRow < 0 || m.EndRow >= 8 || m.EndColumn < 0 || m.EndColumn >= 8) {
            return false;
        }

        if (b.piecePositions[m.EndColumn][m.EndRow] == null) {
            moves.add(m);
            return true;
        } else {
            if (b.piecePositions[m.EndColumn][m.EndRow].IsBlack != m.IsBlack) {
                m.IsCapturing = true;
                m.CapturedPieceColumn = m.EndColumn;
                m.CapturedPieceRow = m.EndRow;
                m.CapturedPiece = b.piecePositions[m.EndColumn][m.EndRow];
                moves.add(m);
            }
            return false;
        }
    }

    /**
     * Applies the move in testing mode to a board built from realBoard. Exceptions are dropped,
     * and the board is returned as far as the move got.
     */
    private Board CreateTrialBoard (Board realBoard, Move move) {
        Board b = new Board(realBoard);
        try {
            ApplyMoveToBoard(move, b, true);
        } catch (Exception e) {}
        return b;
    }

    /**
     * Scans every piece of the side given by checkBlacksMoves and returns Check as soon as one of
     * its unfiltered moves captures a king. En passant captures are skipped because their end
     * square is empty. With detectCheckMate, a check that leaves no reply becomes Checkmate.
     */
    private CheckType DetectCheck(Board b, ArrayList<Move> allMoves, Move lastMove, boolean checkBlacksMoves, boolean detectCheckMate) {
        CheckType check = CheckType.None;

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (b.piecePositions[i][j] != null) {
                    if (checkBlacksMoves == b.piecePositions[i][j].IsBlack) {
                        Piece p = b.piecePositions[i][j];
                        ArrayList<Move> moves = FindAvailableMovesForPiece(b, p, false, lastMove, allMoves);
                        for (Move m : moves) {
                            if (m.IsCapturing && !m.EnPassant) {
                                if (b.piecePositions[m.EndColumn][m.EndRow].Type == PieceType.King) {
                                    check = CheckType.Check;
                                    if (detectCheckMate) {
                                        if (DetectNoMoves(b, allMoves, lastMove)) {
                                            check = CheckType.Checkmate;
                                        }
                                    }
                                    return check;
                                }
                            }
                        }
                    }
                }
            }
        }

        return check;
    }

    /**
     * True when no piece of the side that did not make lastMove has a legal move. With a check
     * this is checkmate; without one it is stalemate.
     */
    private boolean DetectNoMoves(Board b, ArrayList<Move> allMoves, Move lastMove) {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (b.piecePositions[i][j] != null) {
                    if (lastMove.IsBlack != b.piecePositions[i][j].IsBlack) {
                        if (FindAvailableMovesForPiece(b, b.piecePositions[i][j], true, lastMove, allMoves).size() > 0) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    // Sets Check, Checkmate or Stalemate on a move that has been applied to the main board.
    private void DetectCheckForMove(Move move) {
        ArrayList<Move> allMoves = new ArrayList<>(game.AllMoves);
        allMoves.add(move);

        // The mover's own pieces are scanned for a capture of the other king after the move.
        CheckType check = DetectCheck(mainBoard, allMoves, move, move.IsBlack, false);
        move.Check = check == CheckType.Check;

        // Having no legal reply turns a check into checkmate, or a quiet position into stalemate.
        if (DetectNoMoves(mainBoard, allMoves, move)) {
            if (move.Check) {
                move.Check = false;
                move.Checkmate = true;
            } else {
                move.Stalemate = true;
            }
        }
    }

    private void ShowCheckIndicatorForMove(Move move) {
        if (move != null && move.Checkmate) {
            ShowCheckIndicator(CheckType.Checkmate);
        } else if (move != null && move.Check) {
            ShowCheckIndicator(CheckType.Check);
        } else {
            HideCheckIndicator();
        }
    }

    private void ShowCheckIndicator(CheckType check) {
        TextView checkIndicator = binding.checkindicatorTextView;
        checkIndicator.setText(check == CheckType.Check ? R.string.CheckExclamation : R.string.CheckmateExclamation);
        checkIndicator.setVisibility(View.VISIBLE);
    }

    private void HideCheckIndicator() {
        binding.checkindicatorTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the selection flow to a new stage and updates the tiles to match; the promotion picker
     * is always hidden first.
     */
    private void SetCurrentMoveStage(MoveStage stage) {
        binding.pawnPromotionPickerView.setVisibility(View.GONE);
        currentMoveStage = stage;

        if (stage == MoveStage.Ready) {
            HideSelectedTiles();
            HideAllAvailableMoveTiles();
            this.ShowLastMoveSelectedTiles();

            // Ready shows the squares of the last move shown and that move's check state.
            ShowCheckIndicatorForMove(GetLastMoveShown());
        } else if (stage == MoveStage.PieceSelected) {
            // Indicate the selected tile
            ShowViewUsingAnimation(selectedTile1, selectedPiece.Col, selectedPiece.Row);
            HideViewUsingAnimation(selectedTile2);

            // Find all possible moves
            HideAllAvailableMoveTiles();
            // The last non-draw move is passed, so en passant still works after a draw offer or
            // answer.
            ArrayList<Move> moves = FindAvailableMovesForPiece(mainBoard, selectedPiece, true,
                    game.GetLastMoveNotIncludingDraws(), game.AllMoves);

            for (int i = 0; i < moves.size(); i++) {
                Move m = moves.get(i);

                // Each target square's tile keeps its move; OnBoardTap picks that move when the
                // tile is tapped.
                AvailableMoveTile atv = availableMoveTiles[m.EndColumn][m.EndRow];
                atv.IsActive = true;
                atv.move = m;
                ShowViewUsingAnimation(atv, m.EndColumn, m.EndRow);
            }

        } else if (stage == MoveStage.MoveIndicated) {
            HideAllAvailableMoveTiles();
            // Input stays frozen until the move is committed or cancelled, or its promotion is
            // chosen or cancelled.
            IsBoardInteractionFrozen = true;

            ShowViewUsingAnimation(selectedTile1, tentativeMove.StartColumn, tentativeMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, tentativeMove.EndColumn, tentativeMove.EndRow);

            try {
                // The move goes onto mainBoard at once, so the piece moves on screen before any
                // commit.
                ApplyMoveToBoard(tentativeMove, mainBoard);
            } catch (Exception ex) {
                // If the move cannot be applied, the screen closes.
                finish();
                return;
            }
            PositionAllPieces(true);

            // Show the pawn promotion picker, if there is one
            if (tentativeMove.IsPromoting) {
                if (tentativeMove.IsBlack) {
                    binding.pawnPromotionKnightImageView.setImageResource(R.drawable.blackknight);
                    binding.pawnPromotionQueenImageView.setImageResource(R.drawable.blackqueen);
                    binding.pawnPromotionBishopImageView.setImageResource(R.drawable.blackbishop);
                    binding.pawnPromotionRookImageView.setImageResource(R.drawable.blackrook);
                } else {
                    binding.pawnPromotionKnightImageView.setImageResource(R.drawable.whiteknight);
                    binding.pawnPromotionQueenImageView.setImageResource(R.drawable.whitequeen);
                    binding.pawnPromotionBishopImageView.setImageResource(R.drawable.whitebishop);
                    binding.pawnPromotionRookImageView.setImageResource(R.drawable.whiterook);
                }

                Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_view_animation);
                binding.pawnPromotionPickerView.startAnimation(animSlideUp);
                binding.pawnPromotionPickerView.setVisibility(View.VISIBLE);
            } else {
                ValidateTentativeMove();
            }
        }
    }

    /**
     * Sets the chosen type on the move and on the pawn already standing on the end square, then
     * continues as for any other move.
     */
    private void OnPawnPromotionPieceSelected(PieceType type) {
        tentativeMove.PromotedType = type;
        Piece p = mainBoard.piecePositions[tentativeMove.EndColumn][tentativeMove.EndRow];
        p.Type = type;
        PieceView pieceView = piecesToViews.get(p);
        pieceView.SetPieceType(type);
        binding.pawnPromotionPickerView.setVisibility(View.GONE);
        ValidateTentativeMove();
    }

    /**
     * Cancelling the picker undoes the whole pawn move, not just the promotion.
     */
    private void OnPawnPromotionCancelled() {
        binding.pawnPromotionPickerView.setVisibility(View.GONE);
        RevertMove(mainBoard, tentativeMove);
        tentativeMove = null;
        PositionAllPieces(true);
        IsBoardInteractionFrozen = false;
        SetCurrentMoveStage(MoveStage.Ready);
    }

    /**
     * Selects a piece of the side to move at the tapped square. Failing that, it tries the
     * neighbor in the half of the square that was tapped, first vertically and then horizontally.
     * Returns false when no such piece is found.
     */
    private boolean FindTheClosestActivePiece(float boardFloatCol, float boardFloatRow) {
        // First detect player taps on pieces that should be moved
        int col = (int) Math.floor(boardFloatCol);
        int row = (int) Math.floor(boardFloatRow);
        if (col < 0) {
            col = 0;
        } else if (col > 7) {
            col = 7;
        }

        if (row < 0) {
            row = 0;
        } else if (row > 7) {
            row = 7;
        }

        Piece p = mainBoard.piecePositions[col][row];
        // IsWhiteMove() differs from IsBlack exactly for a piece of the side to move.
        if (p != null && game.IsWhiteMove() != p.IsBlack) {
            selectedPiece = p;
            SetCurrentMoveStage(MoveStage.PieceSelected);
            return true;
        }

        // Next, try to find a nearby piece on the same column
        boolean tappedTopHalfOfSquare = ((boardFloatRow - row) > 0.5f);
        // The fraction within the square picks the neighbor: 3.7 is in the upper half of row 3, so
        // row 4 is tried, while 3.2 tries row 2.
        int nearbyRow;
        if (tappedTopHalfOfSquare) {
            nearbyRow = row + 1;
        } else {
            nearbyRow = row - 1;
        }
        if (nearbyRow < 0) {
            nearbyRow = 0;
        } else if (nearbyRow > 7) {
            nearbyRow = 7;
        }
        p = mainBoard.piecePositions[col][nearbyRow];
        if (p != null && game.IsWhiteMove() != p.IsBlack) {
            selectedPiece = p;
            SetCurrentMoveStage(MoveStage.PieceSelected);
            return true;
        }

        // As a last resort, try to find a nearby piece on the same row
        boolean tappedRightHalfOfSquare = ((boardFloatCol - col) > 0.5f);
        int nearbyCol;
        if (tappedRightHalfOfSquare) {
            nearbyCol = col + 1;
        } else {
            nearbyCol = col - 1;
        }
        if (nearbyCol < 0) {
            nearbyCol = 0;
        } else if (nearbyCol > 7) {
            nearbyCol = 7;
        }
        p = mainBoard.piecePositions[nearbyCol][row];
        if (p != null && game.IsWhiteMove() != p.IsBlack) {
            selectedPiece = p;
            SetCurrentMoveStage(MoveStage.PieceSelected);
            return true;
        }

        return false;
    }

    /**
     * In Ready, a tap selects a piece. Otherwise a tap on an active tile picks that tile's move,
     * and any other tap tries to select another piece or clears the selection.
     */
    private void OnBoardTap(float boardFloatCol, float boardFloatRow) {
        if (!CanPlayerMove()) {
            // do nothing
        } else if (currentMoveStage == MoveStage.Ready) {
            FindTheClosestActivePiece(boardFloatCol, boardFloatRow);
        } else {
            int col = (int) Math.floor(boardFloatCol);
            int row = (int) Math.floor(boardFloatRow);

            if (col < 0) {
                col = 0;
            } else if (col > 7) {
                col = 7;
            }

            if (row < 0) {
                row = 0;
            } else if (row > 7) {
                row = 7;
            }

            AvailableMoveTile tile = availableMoveTiles[col][row];
            // All 64 tiles are filled in onCreate, so IsActive alone decides.
            if (tile != null && tile.IsActive) {
                tentativeMove = tile.move;
                SetCurrentMoveStage(MoveStage.MoveIndicated);
            } else {
                if (!FindTheClosestActivePiece(boardFloatCol, boardFloatRow)) {
                    SetCurrentMoveStage(MoveStage.Ready);
                }
            }
        }
    }

    // The tentative move is on the board: local games take it at once, online games wait for Submit.
    private void ValidateTentativeMove() {
        // The check flags are set on the move first, so they are stored or submitted along with
        // it.
        DetectCheckForMove(tentativeMove);
        ShowCheckIndicatorForMove(tentativeMove);

        if (isExploringMoves) {
            // Explored moves join only the temporary move list and exploredMoves; nothing is
            // committed or saved.
            game.AllMoves.add(tentativeMove);
            exploredMoves.add(tentativeMove);
            tentativeMove = null;
            IsBoardInteractionFrozen = false;
            binding.stepBackPlanMoveButton.setEnabled(true);
            SetCurrentMoveStage(MoveStage.Ready);
            LookAtExploredPosition();
            return;
        }

        if (game.GameType == GameType.Local) {
            // tentativeMove is cleared before the commit, so later state checks see no pending
            // move.
            Move move = tentativeMove;
            tentativeMove = null;
            CommitMove(move);
            OnMoveCommitted(move);
        } else {
            binding.gameButtonsContainer.setVisibility(View.GONE);
            binding.submitMoveLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the move that is shown but not submitted; it is still applied to mainBoard at this
     * point.
     */
    private void OnCancelMoveButtonClicked() {
        RevertMove(mainBoard, tentativeMove);
        tentativeMove = null;
        PositionAllPieces(true);
        binding.submitMoveLayout.setVisibility(View.GONE);
        binding.gameButtonsContainer.setVisibility(View.VISIBLE);
        IsBoardInteractionFrozen = false;
        SetCurrentMoveStage(MoveStage.Ready);
    }

    // Adds a move to the working copy and the master game and saves the game.
    private void CommitMove(Move move) {
        // The working copy gets the move object itself. The master list gets a new Move built from
        // it, with a new Piece for any capture, instead of the objects the board uses.
        game.AllMoves.add(move);

        Move committedMove = new Move(move);
        if (committedMove.CapturedPiece != null) {
            committedMove.CapturedPiece = new Piece(committedMove.CapturedPiece);
        }
        masterGame.AllMoves.add(committedMove);
        masterGame.LastMoveDate = GetCurrentGMTDate();
        game.LastMoveDate = masterGame.LastMoveDate;

        // Checkmate, stalemate, resignation or an accepted draw ends the game on both copies.
        if (move.Checkmate || move.Stalemate || move.Resign || move.DrawAccepted) {
            masterGame.GameOver = true;
            game.GameOver = true;
        }

        // The game is saved after every commit, so closing the screen keeps the move.
        MainActivity.SaveGameToStorage(getApplicationContext(), masterGame);
    }

    /**
     * Runs after every commit. It extends the history, turns the board for a hand-off turn,
     * refreshes the screen, and then either shows the result or starts the computer's reply.
     */
    private void OnMoveCommitted(Move move) {
        if (!move.DrawDenied && !move.DrawAccepted && !move.OfferDraw && !move.Resign) {
            decrementingMovesList.add(move);
        }
        // The history index jumps to the end, so the board shows the new last move.
        currentDecrementingMoveIndex = decrementingMovesList.size();
        IsDecrementingMoves = false;
        UpdateMoveCount();

        // Hand-off games turn the board for the side to move
        if (!game.GameOver && IsBlackOnBottomForCurrentTurn() != isBlackOnBottom) {
            isBlackOnBottom = !isBlackOnBottom;
            ShowGridNotation();
            PositionAllPieces(false);
        }

        UpdateGameState();
        SetCurrentMoveStage(MoveStage.Ready);

        if (game.GameOver) {
            ShowGameOverViews();
        } else if (game.IsVsComputer() && !game.IsPlayersMove()) {
            StartComputerMove();
            return;
        }

        IsBoardInteractionFrozen = false;
    }

    /**
     * Uses the zero-based month and a year offset by 1900, as that Date constructor expects. The
     * fields hold the current GMT clock reading.
     */
    private static Date GetCurrentGMTDate() {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return new Date(now.get(Calendar.YEAR) - 1900, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
    }

    // Resign, draw offers and answers are plies by the side to move that leave the board alone.
    private Move CreateSpecialMove() {
        // IsBlack is the side to move, for example true on black's turn. ApplyMoveToBoard and
        // RevertMove return before reading the type or squares of such a move.
        return new Move(PieceType.Pawn, !game.IsWhiteMove(), 0, 0, 0, 0);
    }

    private void OnEndGameButtonClicked() {
        // Resign and offer draw are available only on this player's own turn while the computer is
        // not thinking; otherwise a notice is shown in their place.
        boolean isOwnTurn = IsPlayersTurn() && !isComputerThinking;
        binding.endGameConfirmationTextView2.setVisibility(isOwnTurn ? View.GONE : View.VISIBLE);
        binding.endGameConfirmationResignButton.setVisibility(isOwnTurn ? View.VISIBLE : View.GONE);
        binding.endGameConfirmationOfferDrawButton.setVisibility(isOwnTurn && game.GameType == GameType.Online && !IsDrawOfferPending() ? View.VISIBLE : View.GONE);
        binding.endGameConfirmationRejectUnstartedGameButton.setVisibility(IsChallengePending() ? View.VISIBLE : View.GONE);
        binding.endGameConfirmationView.setVisibility(View.VISIBLE);
    }

    private void OnResignButtonClicked() {
        binding.endGameConfirmationView.setVisibility(View.GONE);
        Move move = CreateSpecialMove();
        move.Resign = true;
        // Local games resign at once; online resignations go through the server first.
        if (game.GameType == GameType.Local) {
            CommitMove(move);
            OnMoveCommitted(move);
        } else {
            SubmitMove(move);
        }
    }

    private void OnOfferDrawButtonClicked() {
        binding.endGameConfirmationView.setVisibility(View.GONE);
        Move move = CreateSpecialMove();
        move.OfferDraw = true;
        SubmitMove(move);
    }

    private void OnDrawOfferResponse(boolean accepted) {
        binding.drawOfferResponseView.setVisibility(View.GONE);
        Move move = CreateSpecialMove();
        if (accepted) {
            move.DrawAccepted = true;
        } else {
            move.DrawDenied = true;
        }
        SubmitMove(move);
    }

    /**
     * Keeps the move for the worker thread and shows progress. The move is committed only after
     * the server replies with success.
     */
    private void SubmitMove(Move move) {
        submittingMove = move;
        binding.submittingProgressView.setVisibility(View.VISIBLE);
        new Thread(null, this::AsyncSubmitMove, "SubmitMoveBackground").start();
    }

    private void AsyncSubmitMove() {
        long currentTime = (new Date()).getTime();
        // The ply number sent is the current ply count, which is the index the new move will take.
        String url = String.format(Locale.US, SubmitMoveRestFormat, username, password, game.ID,
                game.AllMoves.size(), GetMoveAsRestParameters(submittingMove), currentTime);
        String result = GetUrl(url);

        // Only an exact "<Success />" commits; any other reply, including an empty one, shows an
        // error.
        if (result.equals("<Success />")) {
            runOnUiThread(this::OnSubmitMoveSuccess);
        } else {
            SetSubmitErrorMessage(result, "Oops, there was an error submitting this move.");
            runOnUiThread(this::ShowSubmitError);
        }
    }

    // One ply written as the games feed's <e> element: T,startRow,startCol,endRow,endCol then the optional parts
    private static String GetMoveAsRestParameters(Move m) {
        StringBuilder sb = new StringBuilder();
        // Each square is written row first, then column. A white pawn from e2 to e4 gives the
        // pawn's type code followed by 1,4,3,4.
        sb.append(Piece.ConvertPieceTypeToString(m.MovedPieceType)).append(",")
                .append(m.StartRow).append(",").append(m.StartColumn).append(",")
                .append(m.EndRow).append(",").append(m.EndColumn);
        // Each optional part starts with '&', so in the request it becomes a separate query
        // parameter after the move parameter.
        if (m.IsCapturing) {
            sb.append("&capture=").append(Piece.ConvertPieceTypeToString(m.CapturedPiece.Type)).append(",")
                    .append(m.CapturedPieceRow).append(",").append(m.CapturedPieceColumn);
        }
        if (m.IsPromoting) {
            sb.append("&promoted=").append(Piece.ConvertPieceTypeToString(m.PromotedType));
        }
        if (m.EnPassant) {
            sb.append("&enPassant=1");
        }
        if (m.CastleKingside) {
            sb.append("&castleKingside=1");
        }
        if (m.CastleQueenside) {
            sb.append("&castleQueenside=1");
        }
        if (m.Check) {
            sb.append("&check=1");
        }
        if (m.Checkmate) {
            sb.append("&checkmate=1");
        }
        if (m.Stalemate) {
            sb.append("&stalemate=1");
        }
        if (m.OfferDraw) {
            sb.append("&offerDraw=1");
        }
        if (m.DrawDenied) {
            sb.append("&drawDenied=1");
        }
        if (m.DrawAccepted) {
            sb.append("&drawAccepted=1");
        }
        if (m.Resign) {
            sb.append("&resign=1");
        }
        return sb.toString();
    }

    /**
     * Runs on the UI thread once the server has accepted the move; only now is the move committed.
     */
    private void OnSubmitMoveSuccess() {
        binding.submittingProgressView.setVisibility(View.GONE);

        Move move = submittingMove;
        submittingMove = null;
        // Special moves such as resignations are submitted without being the tentative move, so a
        // tentative move stays in place then.
        if (move == tentativeMove) {
            tentativeMove = null;
        }

        CommitMove(move);
        OnMoveCommitted(move);
    }

    private void SetSubmitErrorMessage(String result, String serverErrorMessage) {
        // An empty reply or a request that threw gives the connection message; any other reply
        // gives the message for the action.
        if (result.equals("") || InternetErrorDetected) {
            submitErrorMessage = getString(R.string.UnableToConnectToServerRestartMessage);
        } else {
            submitErrorMessage = serverErrorMessage;
        }
    }

    /**
     * Clearing the pending submission lets sync reloads and history stepping work again.
     */
    private void ShowSubmitError() {
        submittingMove = null;
        binding.submittingProgressView.setVisibility(View.GONE);
        binding.submittingErrorFeedbackTextView.setText(submitErrorMessage);
        binding.submittingErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Accepting needs no server call: the flag is set on both copies and saved locally.
     */
    private void OnAcceptGameButtonClicked() {
        masterGame.GameWasAccepted = true;
        game.GameWasAccepted = true;
        MainActivity.SaveGameToStorage(getApplicationContext(), masterGame);
        UpdateGameState();
    }

    /**
     * Reached both from the challenge banner and from the end-game dialog's reject button.
     */
    private void OnRejectGameButtonClicked() {
        binding.gameOfferResponseView.setVisibility(View.GONE);
        binding.endGameConfirmationView.setVisibility(View.GONE);
        binding.submittingProgressView.setVisibility(View.VISIBLE);
        new Thread(null, this::AsyncRejectGame, "RejectGameBackground").start();
    }

    private void AsyncRejectGame() {
        long currentTime = (new Date()).getTime();
        String url = String.format(Locale.US, RejectGameRestFormat, username, password, game.ID, currentTime);
        String result = GetUrl(url);

        if (result.equals("<Success />")) {
            runOnUiThread(this::OnRejectGameSuccess);
        } else {
            SetSubmitErrorMessage(result, "Oops, there was an error rejecting this game.");
            runOnUiThread(this::ShowSubmitError);
        }
    }

    /**
     * Marks the master game as rejected and finished, saves it, and rebuilds the working copy from
     * it.
     */
    private void OnRejectGameSuccess() {
        binding.submittingProgressView.setVisibility(View.GONE);
        masterGame.Rejected = true;
        masterGame.GameOver = true;
        masterGame.LastMoveDate = GetCurrentGMTDate();
        MainActivity.SaveGameToStorage(getApplicationContext(), masterGame);
        LoadGame();
    }

    /**
     * Unmatched or unstarted online games are deleted on the server first; every other game goes
     * straight to DeleteGameAndFinish.
     */
    private void OnDeleteGameConfirmed() {
        binding.deleteGameConfirmationView.setVisibility(View.GONE);
        if (IsUnmatchedOrUnstarted()) {
            binding.submittingProgressView.setVisibility(View.VISIBLE);
            new Thread(null, this::AsyncDeleteGame, "DeleteGameBackground").start();
        } else {
            DeleteGameAndFinish();
        }
    }

    private void AsyncDeleteGame() {
        long currentTime = (new Date()).getTime();
        String url = String.format(Locale.US, DeleteGameRestFormat, username, password, game.ID, currentTime);
        String result = GetUrl(url);

        if (result.equals("<Success />")) {
            runOnUiThread(this::DeleteGameAndFinish);
        } else {
            SetSubmitErrorMessage(result, "Oops, there was an error deleting this game.");
            runOnUiThread(this::ShowSubmitError);
        }
    }

    private void DeleteGameAndFinish() {
        binding.submittingProgressView.setVisibility(View.GONE);
        MainActivity.DeleteAGame(getApplicationContext(), masterGame);
        finish();
    }

    /**
     * Computer and hand-off rematches are created at once and opened; online rematches ask the
     * server first.
     */
    private void StartRematch() {
        binding.rematchConfirmationView.setVisibility(View.GONE);
        binding.finishedGameOptionsView.setVisibility(View.GONE);

        if (game.IsVsComputer()) {
            OpenGame(MainActivity.CreateComputerGame(getApplicationContext()));
        } else if (game.GameType == GameType.Local) {
            OpenGame(MainActivity.CreateHandoffGame(getApplicationContext()));
        } else {
            binding.submittingProgressView.setVisibility(View.VISIBLE);
            new Thread(null, this::AsyncCreateRematchGame, "CreatingGameBackground").start();
        }
    }

    private void AsyncCreateRematchGame() {
        // The rematch is unranked, with this player as white against the old game's opponent.
        String restUrl = String.format(CreateGameRestFormat, username, game.GetOpponentName(), true, false, (new Date()).getTime());
        String result = GetUrl(restUrl);

        // The new id is read between the first '>' at or after index 5 and the next '<'. For
        // example, "<Success>123</Success>" gives 123: '>' is at index 8, the search for '<' from
        // index 10 finds 12, and the substring from 9 to 12 is "123".
        if (result.startsWith("<Success")) {
            int gameIDOffset = result.indexOf(">", 5);
            int gameIDEndOffset = result.indexOf("<", gameIDOffset + 2);
            String gameIDString = result.substring(gameIDOffset + 1, gameIDEndOffset);
            createdGameID = Integer.parseInt(gameIDString);
            runOnUiThread(this::OnRematchGameCreated);
        } else {
            SetSubmitErrorMessage(result, "Oops, there was an error creating the rematch.");
            runOnUiThread(this::ShowSubmitError);
        }
    }

    /**
     * Builds the new game record from values already known here, then saves it, adds it to the
     * shared list and opens it.
     */
    private void OnRematchGameCreated() {
        binding.submittingProgressView.setVisibility(View.GONE);

        Date creationDate = GetCurrentGMTDate();
        Game g = new Game();
        g.ID = createdGameID;
        g.BlackPlayer = game.GetOpponentName();
        g.WhitePlayer = username;
        g.IsRanked = false;
        g.FirstMoveDate = creationDate;
        g.LastMoveDate = creationDate;
        g.PlayerIsWhite = true;
        g.GameType = GameType.Online;

        MainActivity.SaveGameToStorage(getApplicationContext(), g);
        MainActivity.AddGameToMasterList(g);

        OpenGame(g.ID);
    }

    /**
     * Opens the game in a new screen and closes this one.
     */
    private void OpenGame(int gameID) {
        Intent intent = new Intent(this, GameView.class);
        intent.putExtra("com.SolriLor.Game", gameID);
        startActivity(intent);
        finish();
    }

    private void OnChatButtonClicked() {
        Intent intent = new Intent(this, ChatView.class);
        intent.putExtra("com.SolriLor.Game", masterGame.ID);
        startActivityForResult(intent, MainActivity.CHAT_VIEW);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void OnNotesButtonClicked() {
        Intent intent = new Intent(this, NotesView.class);
        intent.putExtra("com.SolriLor.Game", masterGame.ID);
        startActivityForResult(intent, MainActivity.NOTES_VIEW);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void OnHeadToHeadButtonClicked() {
        Intent intent = new Intent(this, HeadToHeadView.class);
        intent.putExtra("com.SolriLor.Username", username);
        intent.putExtra("com.SolriLor.Opponent", game.IsVsComputer() ? "_computer_" : game.GetOpponentName());
        intent.putExtra("com.SolriLor.Game", masterGame.ID);
        // The head-to-head screen also receives the current history position.
        intent.putExtra("com.SolriLor.DecrementMoveIndex", currentDecrementingMoveIndex);
        startActivityForResult(intent, MainActivity.SHOW_HEADTOHEAD);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void OnExportGameButtonClicked() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, masterGame.GetGameAsPGN());
        startActivity(Intent.createChooser(sendIntent, null));
    }

    // A full sync downloads the game again; the main screen starts it when it resumes.
    private void OnCorruptGameButtonClicked() {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting("fullsynccompleted", "0");
        db.close();
        finish();
    }

    // MOVE HISTORY

    private void OnMoveHistoryStep(int num) {
        // Stepping is refused while a move is pending, being submitted or being computed, and
        // while exploring.
        if (tentativeMove != null || submittingMove != null || isComputerThinking || isExploringMoves) {
            return;
        }

        if (gameAnalysisView != null) {
            // Any variation shown from the analysis panel is deselected before the board moves.
            gameAnalysisView.DeactivateCurrentMoveVariation();
        }

        SetBoardToMove(num);

        // The analysis panel follows the board; a position that has no result yet is shown with
        // null info.
        if (gameAnalysisView != null && gameAnalysisPositionInfos.size() > 0) {
            if (currentDecrementingMoveIndex < gameAnalysisPositionInfos.size()) {
                gameAnalysisView.DisplayForPosition(gameAnalysisPositionInfos.get(currentDecrementingMoveIndex), currentDecrementingMoveIndex);
            } else {
                gameAnalysisView.DisplayForPosition(null, currentDecrementingMoveIndex);
            }
        }
    }

    /**
     * Walks mainBoard from the current history index to num, reverting moves backward or applying
     * them forward one at a time. For example, going from 10 to 7 reverts moves 9, 8 and 7
     * (zero-based).
     */
    private void SetBoardToMove(int num) {
        // Variation moves sit on top of the history position, so they must come off first.
        RevertMoveVariation();

        if (num < 0) {
            num = 0;
        } else if (num > decrementingMovesList.size()) {
            num = decrementingMovesList.size();
        }

        try {
            while (currentDecrementingMoveIndex > num) {
                --currentDecrementingMoveIndex;
                RevertMove(mainBoard, decrementingMovesList.get(currentDecrementingMoveIndex));
            }
            while (currentDecrementingMoveIndex < num) {
                ApplyMoveToBoard(decrementingMovesList.get(currentDecrementingMoveIndex), mainBoard);
                ++currentDecrementingMoveIndex;
            }
        } catch (Exception ex) {
            Log.e("SolriLor", ex.toString());
        }

        PositionAllPieces(true);

        // Viewing any position but the last blocks moves through CanPlayerMove.
        IsDecrementingMoves = currentDecrementingMoveIndex != decrementingMovesList.size();
        UpdateMoveCount();
        SetCurrentMoveStage(MoveStage.Ready);
    }

    // COMPUTER OPPONENT

    private void StartComputerMove() {
        // Freezes the board, then reuses the engine, replaces it, or waits for it to initialize.
        // The search itself starts in SearchBestMove, either from here or later from
        // onEngineInitialized.
        isComputerThinking = true;
        IsBoardInteractionFrozen = true;
        binding.computerThinkingProgressBar.setVisibility(View.VISIBLE);
        UpdateGameState();

        // A change of skill needs a new engine, so the old one is shut down.
        if (stockfishChessController != null && engineSkill != game.GetComputerSkill()) {
            stockfishChessController.shutdownEngine();
            stockfishChessController = null;
        }

        if (stockfishChessController == null) {
            isEngineInitialized = false;
            engineSkill = game.GetComputerSkill();
            // A new engine searches only after onEngineInitialized reports that it is ready.
            stockfishChessController = new StockfishChessController(engineSkill, this, false, 0);
        } else if (isEngineInitialized) {
            SearchBestMove();
        }
    }

    @Override
    public void onEngineInitialized() {
        isEngineInitialized = true;
        if (isComputerThinking) {
            SearchBestMove();
        }
    }

    /**
     * Sends the current position as FEN and keeps the returned search id, so onBestMoveFound can
     * match the result to this search.
     */
    public void SearchBestMove() {
        try {
            stockfishChessController.setSearchDepth(10);
            currentEngineSearchId = stockfishChessController.setFENOrPGN(mainBoard.GetFEN(), true);
        } catch (ChessParseError cpe) {
            Log.e("SolriLor", cpe.toString());
        }
    }

    @Override
    public void onBestMoveFound(int searchID, String bestMove, String pvs, String scores) {
        // Results from an older search, or arriving after thinking has stopped, are dropped.
        if (searchID != currentEngineSearchId || !isComputerThinking) {
            return;
        }

        currentEngineSearchId = -1;
        isComputerThinking = false;
        binding.computerThinkingProgressBar.setVisibility(View.GONE);

        // A best move of "(none)" means the engine has no move to play; only the titles are
        // refreshed.
        if (bestMove.equals("(none)")) {
            UpdateGameState();
            return;
        }

        // The engine's move is read against the board before it is applied, then flagged for check
        // and committed like a player's move.
        Move move = CreateMoveFromUCI(bestMove);
        try {
            ApplyMoveToBoard(move, mainBoard);
        } catch (Exception ex) {
            Log.e("SolriLor", ex.toString());
            UpdateGameState();
            return;
        }
        PositionAllPieces(true);

        DetectCheckForMove(move);
        CommitMove(move);
        OnMoveCommitted(move);
    }

    // A UCI move such as e7e8q, read against the main board (as GameAnalyzer.CreateVariationMoves)
    private Move CreateMoveFromUCI(String uciMove) {
        Move move = new Move();
        // Files a to h and ranks 1 to 8 map to columns and rows 0 to 7, so e7e8q gives start (4,6)
        // and end (4,7).
        move.StartColumn = uciMove.charAt(0) - 'a';
        move.StartRow = uciMove.charAt(1) - '1';
        move.EndColumn = uciMove.charAt(2) - 'a';
        move.EndRow = uciMove.charAt(3) - '1';

        Piece piece = mainBoard.piecePositions[move.StartColumn][move.StartRow];
        move.MovedPieceType = piece.Type;
        move.IsBlack = piece.IsBlack;

        Piece capturedPiece = mainBoard.piecePositions[move.EndColumn][move.EndRow];
        if (capturedPiece != null) {
            move.IsCapturing = true;
            move.CapturedPiece = capturedPiece;
            move.CapturedPieceColumn = capturedPiece.Col;
            move.CapturedPieceRow = capturedPiece.Row;
        }

        // A king moving more than one column is castling; the end column tells which side.
        if (move.MovedPieceType == PieceType.King && Math.abs(move.StartColumn - move.EndColumn) > 1) {
            move.CastleKingside = move.EndColumn == 6;
            move.CastleQueenside = move.EndColumn == 2;
        }

        // A pawn that changes column onto an empty square is making an en passant capture. The
        // taken pawn is on row 3 when black captures and on row 4 when white captures.
        if (move.MovedPieceType == PieceType.Pawn && !move.IsCapturing && move.StartColumn != move.EndColumn) {
            move.EnPassant = true;
            move.IsCapturing = true;
            Piece enPassantPiece = mainBoard.piecePositions[move.EndColumn][move.IsBlack ? 3 : 4];
            move.CapturedPiece = enPassantPiece;
            move.CapturedPieceColumn = enPassantPiece.Col;
            move.CapturedPieceRow = enPassantPiece.Row;
        }

        if (move.MovedPieceType == PieceType.Pawn && (move.EndRow == 0 || move.EndRow == 7)) {
            move.IsPromoting = true;
            // The fifth character picks the promotion type; a missing or unknown character means a
            // queen.
            switch (uciMove.length() > 4 ? uciMove.charAt(4) : 'q') {
                case 'n':
                    move.PromotedType = PieceType.Knight;
                    break;
                case 'b':
                    move.PromotedType = PieceType.Bishop;
                    break;
                case 'r':
                    move.PromotedType = PieceType.Rook;
                    break;
                default:
                    move.PromotedType = PieceType.Queen;
                    break;
            }
        }

        return move;
    }

    /**
     * The panel fills the whole root layout and sits above the analysis panel, with elevation 40
     * against 20, both scaled by the screen density.
     */
    private void OnComputerInfoButtonClicked() {
        engineStrengthInfoView = new EngineStrengthInfoView(this, this, game.GetComputerSkill());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        engineStrengthInfoView.setElevation(40 * pixelDensity);
        binding.gameViewRootView.addView(engineStrengthInfoView, params);
        engineStrengthInfoView.AnimateAppear();
    }

    private void RemoveEngineStrengthInfoView() {
        binding.gameViewRootView.removeView(engineStrengthInfoView);
        engineStrengthInfoView = null;
    }

    /**
     * Called from the strength panel. The skill is stored as the default setting and written into
     * the computer side's name. The running engine is replaced at the next computer move, when
     * StartComputerMove sees that the skill has changed.
     */
    public void OnEngineStrengthChanged(int strength) {
        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting("computerskill", Integer.toString(strength));
        db.close();

        // The computer side's name carries its strength (Game.GetComputerSkill)
        String computerName = "ELO_" + strength;
        if (masterGame.PlayerIsWhite) {
            masterGame.BlackPlayer = computerName;
            game.BlackPlayer = computerName;
        } else {
            masterGame.WhitePlayer = computerName;
            game.WhitePlayer = computerName;
        }
        MainActivity.SaveGameToStorage(getApplicationContext(), masterGame);

        RemoveEngineStrengthInfoView();
        UpdateGameState();
    }

    // GAME ANALYSIS

    private void OnAnalyzeGameButtonClicked() {
        binding.finishedGameOptionsView.setVisibility(View.GONE);

        // Old results are cleared so that result indexes line up with the new run.
        gameAnalysisPositionInfos.clear();

        // The view exists before the analyzer starts: it may finish at once
        gameAnalysisView = new GameAnalysisView(this, this, decrementingMovesList.size(), game);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The panel fills the space below the game buttons.
        params.topToBottom = R.id.gameButtonsContainer;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        gameAnalysisView.setElevation(20 * pixelDensity);
        binding.gameViewRootView.addView(gameAnalysisView, params);
        UpdateGameState();

        gameAnalyzer = new GameAnalyzer();
        // The analyzer is given the master game, not the working copy.
        gameAnalyzer.AnalyzeGame(masterGame, this, searchDepth);
    }

    /**
     * Closing stops the engine, removes any variation and the panel, and returns the board to the
     * last position.
     */
    private void OnCloseGameAnalysisButtonClicked() {
        gameAnalyzer.shutDownEngine();
        gameAnalyzer = null;

        RevertMoveVariation();
        binding.gameViewRootView.removeView(gameAnalysisView);
        gameAnalysisView = null;
        gameAnalysisPositionInfos.clear();

        SetBoardToMove(decrementingMovesList.size());
        UpdateGameState();
    }

    /**
     * Results that arrive after the panel has closed are ignored.
     */
    public void OnGameAnalysisPositionReceived(GameAnalysisPositionInfo gameAnalysisPositionInfo) {
        if (gameAnalysisView == null) {
            return;
        }
        gameAnalysisPositionInfos.add(gameAnalysisPositionInfo);
        gameAnalysisView.OnGameAnalysisPositionReceived(gameAnalysisPositionInfo);
    }

    public void OnGameAnalysisCompleted() {
        if (gameAnalysisView == null) {
            return;
        }
        gameAnalysisView.OnFinishedAnalyzing();
    }

    /**
     * The index is clamped to the positions analyzed so far: a tap at 12 with 8 results shows
     * position 7.
     */
    public void OnGameAnalysisGraphViewMoveSelected(int index) {
        if (gameAnalysisView == null || gameAnalysisPositionInfos.size() == 0 || isExploringMoves) {
            return;
        }
        index = Math.max(0, Math.min(index, gameAnalysisPositionInfos.size() - 1));

        gameAnalysisView.DeactivateCurrentMoveVariation();
        SetBoardToMove(index);
        gameAnalysisView.DisplayForPosition(gameAnalysisPositionInfos.get(index), index);
    }

    // Plays an engine variation on the board from the position it was found for.
    public void OnMoveVariationSelected(GameAnalysisMoveVariation variation) {
        // The board first moves to the variation's starting history position, which also removes
        // any earlier variation.
        SetBoardToMove(variation.HalfMovesCount);

        try {
            for (Move variationMove : variation.Moves) {
                Move move = new Move(variationMove);
                if (move.IsCapturing) {
                    // Each copied capture points at the piece now on mainBoard at the capture
                    // square, so RevertMove restores that same object.
                    move.CapturedPiece = mainBoard.piecePositions[move.CapturedPieceColumn][move.CapturedPieceRow];
                }
                ApplyMoveToBoard(move, mainBoard);
                moveVariationMoves.add(move);
            }
        } catch (Exception ex) {
            // An error stops the variation part way; the moves applied so far stay in
            // moveVariationMoves and are reverted later.
            Log.e("SolriLor", ex.toString());
        }

        PositionAllPieces(true);

        if (moveVariationMoves.size() > 0) {
            Move lastMove = moveVariationMoves.get(moveVariationMoves.size() - 1);
            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
            ShowCheckIndicatorForMove(lastMove);
        }
    }

    /**
     * Called when the panel drops the variation; the board returns to the history position.
     */
    public void DeselectCurrentMoveVariation() {
        RevertMoveVariation();
        PositionAllPieces(true);
        SetCurrentMoveStage(MoveStage.Ready);
    }

    private void RevertMoveVariation() {
        for (int i = moveVariationMoves.size() - 1; i >= 0; i--) {
            RevertMove(mainBoard, moveVariationMoves.get(i));
        }
        moveVariationMoves.clear();
    }

    // PLAN AND EXPLORE MOVES

    // The moves that lead to the position shown become the game's moves until planning or exploring stops
    private void OnPlanOrExploreMovesButtonClicked() {
        // The real list is set aside and replaced, not changed, so Stop can put it back exactly as
        // it was.
        movesBeforeExploring = game.AllMoves;
        // The new list holds the history up to the shown position plus any shown variation,
        // matching what mainBoard shows.
        game.AllMoves = new ArrayList<Move>(decrementingMovesList.subList(0, currentDecrementingMoveIndex));
        game.AllMoves.addAll(moveVariationMoves);
        isExploringMoves = true;
        IsBoardInteractionFrozen = false;

        binding.stopPlanMoveButton.setText(game.GameOver ? R.string.StopExploringButtonText : R.string.StopPlanningButtonText);
        // Step Back stays disabled until the first explored move exists.
        binding.stepBackPlanMoveButton.setEnabled(false);
        if (gameAnalysisView != null) {
            gameAnalysisView.OnExploringMoves();
        }
        UpdateGameState();
        SetCurrentMoveStage(MoveStage.Ready);
        LookAtExploredPosition();
    }

    /**
     * Takes back one explored move from both lists and from the board. The button is only enabled
     * while exploredMoves has moves.
     */
    private void OnStepBackPlanMoveButtonClicked() {
        Move lastMove = exploredMoves.remove(exploredMoves.size() - 1);
        game.AllMoves.remove(game.AllMoves.size() - 1);
        RevertMove(mainBoard, lastMove);
        PositionAllPieces(true);
        binding.stepBackPlanMoveButton.setEnabled(exploredMoves.size() > 0);
        SetCurrentMoveStage(MoveStage.Ready);
        LookAtExploredPosition();
    }

    // Takes the planned or explored moves back: the board shows the game's position again
    private void OnStopPlanMoveButtonClicked() {
        // Explored moves are reverted newest first, before the real list returns.
        for (int i = exploredMoves.size() - 1; i >= 0; i--) {
            RevertMove(mainBoard, exploredMoves.get(i));
        }
        game.AllMoves = movesBeforeExploring;
        EndExploringMoves();
        PositionAllPieces(true);
        UpdateGameState();
        SetCurrentMoveStage(MoveStage.Ready);
    }

    /**
     * Also called from LoadGame, where exploring may not be active; each step then has nothing to
     * undo.
     */
    private void EndExploringMoves() {
        if (isExploringMoves && gameAnalysisView != null) {
            gameAnalysisView.OnFinishedExploringMoves();
        }
        isExploringMoves = false;
        exploredMoves.clear();
        StopExplorer();
        ShowArrowForMove(null);
    }

    private void StopExplorer() {
        if (explorer != null) {
            explorer.shutDownEngine();
            explorer = null;
        }
    }

    // A finished game's explored positions go to the engine; planning a game in progress runs none
    private void LookAtExploredPosition() {
        // The previous arrow belongs to the previous position, so it is removed first.
        ShowArrowForMove(null);
        if (!game.GameOver) {
            return;
        }
        Move lastMove = game.GetLastMove();
        // A position with no legal moves has nothing to search, so the explorer is stopped.
        if (lastMove != null && (lastMove.Checkmate || lastMove.Stalemate)) {
            StopExplorer();
            if (gameAnalysisView != null) {
                gameAnalysisView.OnPlanningGameOverReached();
            }
            return;
        }
        if (gameAnalysisView != null) {
            gameAnalysisView.OnStartingSearchForMoveVariations();
        }
        if (explorer == null) {
            explorer = new GameAnalyzer();
        }
        // The explorer is reused across positions and given the current temporary move list.
        explorer.ExplorePosition(game, game.AllMoves, this, searchDepth);
    }

    public void OnExploredPositionReceived(GameAnalysisPositionInfo gameAnalysisPositionInfo) {
        if (showBestMoveWhenExploring) {
            // The first move of the first variation is drawn as the best-move arrow.
            ShowArrowForMove(gameAnalysisPositionInfo.MoveVariations.get(0).Moves.get(0));
        }
        if (gameAnalysisView != null) {
            gameAnalysisView.DisplayForExploring(gameAnalysisPositionInfo);
        }
    }

    // The best-move arrow; null takes it away
    private void ShowArrowForMove(Move move) {
        // At most one arrow exists at a time; the old one is always removed before a new one is
        // added.
        if (hintArrow != null) {
            piecesLayout.removeView(hintArrow);
            hintArrow = null;
        }
        if (move != null) {
            // The arrow is placed from the end square's pixel position under the current
            // orientation.
            hintArrow = HintArrow.ForMove(this, move, tileWidth, pixelDensity, isBlackOnBottom, GetXForColumn(move.EndColumn), GetYForRow(move.EndRow));
            piecesLayout.addView(hintArrow);
        }
    }

    // The last move on the board: of the planned or explored line, or of the game's history
    private Move GetLastMoveShown() {
        if (isExploringMoves) {
            return game.GetLastMove();
        }
        // Outside exploring, this is the last applied history move, or null at the start position.
        return currentDecrementingMoveIndex > 0 ? decrementingMovesList.get(currentDecrementingMoveIndex - 1) : null;
    }

    @Override
    public void runOnUIThread(Runnable action) {
        runOnUiThread(action);
    }

    /**
     * Reads the whole response in 50-byte chunks and decodes it with the platform default charset.
     * Any exception returns an empty string and sets InternetErrorDetected.
     */
    private String GetUrl(String urlStr) {
        try (InputStream inputBuffer = new URL(urlStr).openConnection().getInputStream()) {
            BufferedInputStream responseBuffer = new BufferedInputStream(inputBuffer);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int length = 50;
            byte[] bytes = new byte[length];
            for (;;) {
                int count = responseBuffer.read(bytes, 0, length);
                if (count == -1) break;
                out.write(bytes, 0, count);
            }
            InternetErrorDetected = false;
            return out.toString();
        } catch (Exception e) {
            InternetErrorDetected = true;
        }

        return "";
    }
}
