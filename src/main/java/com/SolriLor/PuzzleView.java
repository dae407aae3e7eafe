/*
 * Runs one chess-puzzle screen. It loads a puzzle position and its solution from a packed text
 * line, replays the opponent's opening move, lets the player tap a piece and then a destination
 * square, and checks each player move against the stored solution, playing the opponent's replies
 * in between. The model state lives in mainBoard and game.AllMoves. Pieces, tiles and markers are
 * children of piecesLayout, placed by zero-length fill-after TranslateAnimations, so
 * PositionAllPieces must run after model changes to bring the views into line. Move generation and
 * check and mate detection are done here over Board grids. Results update a stored rating, and an
 * explore mode allows free play with engine best-move arrows.
 */
package com.SolriLor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.SolriLor.stockfish.GUIInterface;
import com.SolriLor.stockfish.gamelogic.ChessParseError;
import com.SolriLor.stockfish.gamelogic.StockfishChessController;
import com.SolriLor.ui.HintArrow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

public class PuzzleView extends AppCompatActivity implements GUIInterface {
    /**
     * Ad unit id given to the banner that onCreate creates, but only when the app has no
     * is_paid_app string resource.
     */
    String ADMOB_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private AdView adView;

    /**
     * Board edge in pixels. It equals the screen width because the board is square and fills the
     * width, and tileWidth is one eighth of it.
     */
    int boardWidth;

    /**
     * Display density factor, passed on to HintArrow so the arrow can size itself.
     */
    float pixelDensity;

    /**
     * Timings in milliseconds. pieceMoveAnimationDuration also serves as the delay before markers,
     * titles and check text appear, so they show once the moving piece has landed.
     */
    long pieceMoveAnimationDuration = 200L;
    /**
     * A replayed move is held on its start square for this long before it slides.
     */
    long animateLastMoveWaitDuration = 750L;
    /**
     * How long the tick marker stays between solution steps. Half of this value also delays the
     * opponent's reply.
     */
    long moveCorrectDisplayDuration = 1000L;
    long glowAppearDuration = 250L;
    long promptAppearDuration = 250L;

    float tileWidth;
    /**
     * Dark label colour that matches the chosen board theme. Grid notation labels alternate
     * between this colour and white.
     */
    int gridNotationDarkColor;
    boolean showGridNotation;

    /**
     * These fields are replaced together by LoadPuzzle, where mainBoard is built from game and
     * linked to currentPuzzle for its castling rights.
     */
    Puzzle currentPuzzle;
    Board mainBoard;
    Game game;
    HintArrow hintArrow;

    /**
     * While true, OnBoardTap ignores every tap. It is set during loading, while markers and
     * replies animate and after a wrong move. It is cleared when a replayed move finishes, or on
     * retry, explore or after a hint.
     */
    boolean IsBoardInteractionFrozen = true;

    RelativeLayout piecesLayout;

    /**
     * Two highlight squares. The first marks a selected piece or a move's start square, and the
     * second marks a move's end square.
     */
    private SelectedTile selectedTile1;
    private SelectedTile selectedTile2;
    /**
     * One marker per square, indexed [column][row]. A marker's IsActive flag and stored move tell
     * OnBoardTap which tapped square completes a move.
     */
    AvailableMoveTile[][] availableMoveTiles;

    /**
     * Current stage of tap handling. It is changed only through SetCurrentMoveStage, which also
     * updates the highlights.
     */
    MoveStage currentMoveStage;
    Piece selectedPiece;
    /**
     * The player's move, already applied to mainBoard but not yet appended to game.AllMoves. A
     * wrong move stays here until retry or hint reverts it, or explore commits it.
     */
    Move tentativeMove;
    View pawnPromotionPickerView;
    ImageView pawnPromotionKnightImageView;
    ImageView pawnPromotionBishopImageView;
    ImageView pawnPromotionQueenImageView;
    ImageView pawnPromotionRookImageView;
    ImageView moveCorrectImageView;
    ImageView moveIncorrectImageView;

    /**
     * Flips every square-to-pixel conversion. It is set while the FEN is read so that the player's
     * colour is at the bottom.
     */
    boolean isBlackOnBottom = false;

    /**
     * Links each piece object on the board to its view. Entries for captured pieces are removed in
     * PositionAllPieces and recreated when a revert puts the piece back.
     */
    LinkedHashMap<Piece, PieceView> piecesToViews = new LinkedHashMap<Piece, PieceView>();

    /**
     * Kept in step with the board's captured lists by ApplyMoveToBoard and RevertMove.
     */
    CapturedPiecesView capturedPiecesView;

    /**
     * Guard flag that lets ShowCheckIndicator and HideCheckIndicator animate only when the
     * visibility changes.
     */
    boolean checkIndicatorIsVisible = false;

    /**
     * These flags track which edge glows are showing, so each UpdateVisibilityOf… method animates
     * only on a change.
     */
    boolean correctGlowIsVisible;
    boolean incorrectGlowIsVisible;
    boolean unratedGlowIsVisible;
    /**
     * Records whether the solved or the incorrect title has slid in over the main title, so that
     * the right one can be slid back out later.
     */
    boolean isSolvedTitleVisible;
    boolean isIncorrectTitleVisible;

    /**
     * In explore mode, moves are no longer checked against the solution and the engine suggests
     * replies. The GameOverReached flag blocks taps after a checkmate in that mode.
     */
    boolean isExploringMoves;
    boolean isExploringMovesGameOverReached;

    StockfishChessController stockfishChessController;
    /**
     * Id of the engine search whose result is still wanted. Any board change sets it to -1, so a
     * late result for an older position fails the match in onBestMoveFound.
     */
    int currentEngineSearchId;


    /**
     * Stages of tap handling. Ready waits for a piece to be picked. PieceSelected shows the legal
     * squares for the chosen piece. MoveIndicated applies the chosen move, then validates it.
     */
    private enum MoveStage {
        Ready,
        PieceSelected,
        MoveIndicated
    }

    /**
     * Result type of DetectCheck. Checkmate is returned only when the caller asks for mate
     * detection.
     */
    private enum CheckType {
        None,
        Check,
        Checkmate
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzleview);

        // Intent
        Bundle extras = getIntent().getExtras();
        // A puzzle id in the intent opens that puzzle from the history for review. The unrated
        // flag stops SaveSolvedPuzzleResult from changing the rating and hides the graph.
        if (extras != null && extras.containsKey("com.SolriLor.Puzzle")) {
            currentPuzzle = MainActivity.GetPuzzleFromAllPuzzles(extras.getString("com.SolriLor.Puzzle"));
            currentPuzzle.isInUnratedReviewing = true;
        }

        // Toolbar
        Toolbar toolbar = findViewById(R.id.puzzleview_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Size
        DisplayMetrics metrics = new DisplayMetrics();
        // Each square is one eighth of the screen width, so a 1080 px wide screen gives 135 px
        // squares.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        boardWidth = metrics.widthPixels;
        tileWidth = boardWidth/8.0f;
        pixelDensity = metrics.density;

        piecesLayout = findViewById(R.id.piecesLayout);
        RelativeLayout.LayoutParams piecesParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // piecesLayout is made exactly board-sized. Its children sit at its top-left corner and
        // are shifted by multiples of tileWidth.
        piecesParams.width = boardWidth;
        piecesParams.height = boardWidth;
        piecesLayout.setLayoutParams(piecesParams);

        // PAWN PROMOTION

        pawnPromotionPickerView = findViewById(R.id.pawnPromotionPickerView);
        pawnPromotionQueenImageView = findViewById(R.id.pawnPromotionQueenImageView);
        pawnPromotionKnightImageView = findViewById(R.id.pawnPromotionKnightImageView);
        pawnPromotionBishopImageView = findViewById(R.id.pawnPromotionBishopImageView);
        pawnPromotionRookImageView = findViewById(R.id.pawnPromotionRookImageView);
        Button cancelButton = findViewById(R.id.pawnPromotionPickerCancelButton);
        // Cancelling the picker undoes the pawn move that MoveIndicated already applied, then
        // returns to piece selection.
        cancelButton.setOnClickListener(v -> {
            pawnPromotionPickerView.setVisibility(View.GONE);
            RevertMove(mainBoard, tentativeMove);
            tentativeMove = null;
            PositionAllPieces(true);
            SetCurrentMoveStage(MoveStage.Ready);
        });

        View queenButton = findViewById(R.id.pawnPromotionPickerQueenButton);
        // The promotion move was applied with no type chosen, which leaves a pawn on the last
        // rank. Each picker button therefore sets the type on the move, on the piece on the
        // destination square and on its view, then validates the move. The knight, bishop and rook
        // buttons below repeat this for their piece.
        queenButton.setOnClickListener(v -> {
            tentativeMove.PromotedType = PieceType.Queen;
            Piece p = mainBoard.piecePositions[tentativeMove.EndColumn][tentativeMove.EndRow];
            p.Type = PieceType.Queen;
            PieceView pieceView = piecesToViews.get(p);
            pieceView.SetPieceType(PieceType.Queen);
            pawnPromotionPickerView.setVisibility(View.GONE);
            ValidateTentativeMove();
        });

        View knightButton = findViewById(R.id.pawnPromotionPickerKnightButton);
        knightButton.setOnClickListener(v -> {
            tentativeMove.PromotedType = PieceType.Knight;
            Piece p = mainBoard.piecePositions[tentativeMove.EndColumn][tentativeMove.EndRow];
            p.Type = PieceType.Knight;
            PieceView pieceView = piecesToViews.get(p);
            pieceView.SetPieceType(PieceType.Knight);
            pawnPromotionPickerView.setVisibility(View.GONE);
            ValidateTentativeMove();
        });

        View bishopButton = findViewById(R.id.pawnPromotionPickerBishopButton);
        bishopButton.setOnClickListener(v -> {
            tentativeMove.PromotedType = PieceType.Bishop;
            Piece p = mainBoard.piecePositions[tentativeMove.EndColumn][tentativeMove.EndRow];
            p.Type = PieceType.Bishop;
            PieceView pieceView = piecesToViews.get(p);
            pieceView.SetPieceType(PieceType.Bishop);
            pawnPromotionPickerView.setVisibility(View.GONE);
            ValidateTentativeMove();
        });

        View rookButton = findViewById(R.id.pawnPromotionPickerRookButton);
        rookButton.setOnClickListener(v -> {
            tentativeMove.PromotedType = PieceType.Rook;
            Piece p = mainBoard.piecePositions[tentativeMove.EndColumn][tentativeMove.EndRow];
            p.Type = PieceType.Rook;
            PieceView pieceView = piecesToViews.get(p);
            pieceView.SetPieceType(PieceType.Rook);
            pawnPromotionPickerView.setVisibility(View.GONE);
            ValidateTentativeMove();
        });

        // SELECTED TILES

        selectedTile1 = new SelectedTile(this, tileWidth);
        // Both highlight squares start hidden on arbitrary squares, and ShowViewUsingAnimation
        // moves them when needed. All tiles are added before any piece view, so pieces draw over
        // them.
        AddTileViewToImageBoard(selectedTile1, 0, 0);
        selectedTile2 = new SelectedTile(this, tileWidth);
        AddTileViewToImageBoard(selectedTile2, 0, 1);

        // AVAILABLE MOVE TILES

        availableMoveTiles = new AvailableMoveTile[8][];
        // One hidden marker is built for each of the 64 squares up front and only toggled later,
        // so no views are created per tap.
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
        final AppCompatImageView image = findViewById(R.id.boardImageView);
        // Only the finger-down position is used. It is turned into fractional board coordinates so
        // that taps near a piece can still select it. Returning true consumes the whole gesture.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                OnBoardTap(GetFloatColumnForX(event.getX()), GetFloatRowForY(event.getY()));
            }
            return true;
        });

        // Settings
        SettingsDatabase db = new SettingsDatabase(this);
        // The settings read here are assumed to hold numeric text where parseInt is applied.
        // puzzleunsolved holds a packed puzzle line, or an empty string when no puzzle is pending.
        db.open();
        String boardColor = db.getSetting("boardcolor");
        String unsolvedPuzzle = db.getSetting("puzzleunsolved");
        showGridNotation = Integer.parseInt(db.getSetting("showgridnotation")) == 1;
        int currentRating = Integer.parseInt(db.getSetting("puzzlerating"));
        int highestRating = Integer.parseInt(db.getSetting("puzzlehighestrating"));
        db.close();

        // Board colour based on settings
        if (boardColor.compareTo("blue") == 0) {
            image.setImageResource(R.drawable.boardblue);
            // Each theme pairs its board image with a dark label colour used by the grid notation.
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
            // Any unrecognised stored colour falls back to the blue board.
            image.setImageResource(R.drawable.boardblue);
            gridNotationDarkColor = Color.rgb(0.1f, 0.1f, 0.3f);
        }

        // The board image is made square by giving it the screen width as its height.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = boardWidth;
        image.setLayoutParams(params);

        AdjustBoardToFit();

        // Puzzle Rating Graph
        PuzzleViewGraphView graphView = findViewById(R.id.puzzle_rating_graph);
        // The graph starts from the stored current and highest ratings. SaveSolvedPuzzleResult
        // later adds each new result to it.
        graphView.InitializeWithRatings(currentRating, highestRating);

        // Puzzle priority is, in order: one passed in the intent, then the stored unsolved puzzle
        // that LoadNextPuzzle picked without a result being saved, then a fresh pick.
        if (currentPuzzle == null) {
            if (unsolvedPuzzle.length() > 0) {
                this.currentPuzzle = new Puzzle();
                this.currentPuzzle.InitializeWithPuzzleData(unsolvedPuzzle);
                LoadPuzzle(this.currentPuzzle);
            } else {
                LoadNextPuzzle();
            }
        } else {
            LoadPuzzle(currentPuzzle);
        }

        String packageName = getPackageName();
        // getIdentifier returns 0 when no is_paid_app string exists, and only in that case is a
        // banner set up.
        int resId = getResources().getIdentifier("is_paid_app", "string", packageName);
        boolean isFree = resId == 0;
        if (isFree) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // Ads are requested only after the consent library reports that ad requests are
            // allowed.
            if (consentInformation.canRequestAds()) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(ADMOB_AD_UNIT_ID);

                LinearLayout layout = findViewById(R.id.puzzleViewAdPanel);
                layout.addView(adView);

                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Collections.singletonList("YOUR_TEST_DEVICE_ID"))
                                .build();
                MobileAds.setRequestConfiguration(configuration);

                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            }
        }
    }

    /**
     * Scales the board container down when the board area and the 200 dp rating graph cannot both
     * fit in the visible height. Example at density 2.625 on a 1080 × 2000 screen, with a 63 px
     * status bar and a 147 px action bar. boardSize is 1080 + 249.4 = 1329.4 and the visible
     * height is 2000 − 63 − 147 − 131.25 = 1658.75. The content needs 1329.4 + 525 = 1854.4, so
     * 195.6 px is missing, and the scale becomes (1329.4 − 195.6) / 1329.4 ≈ 0.853.
     */
    private void AdjustBoardToFit() {
        View boardContainer = findViewById(R.id.boardContainer);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float boardSize = metrics.widthPixels + 95 * metrics.density;
        // Height left once the status bar is taken off. The action bar and the button row are
        // removed next.
        float screenHeight = metrics.heightPixels - getStatusBarHeight();

        float finalVisibleScreenHeight;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            finalVisibleScreenHeight = screenHeight - TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        else {
            finalVisibleScreenHeight = screenHeight;
        }

        // Reserves the height of the button row below the board.
        finalVisibleScreenHeight -= 50 * metrics.density;    //button size

        if (boardSize + 200*metrics.density > finalVisibleScreenHeight) {
            float missingBoardHeight = (boardSize + 200*metrics.density) - finalVisibleScreenHeight;
            float percentBoardReduction = (boardSize - missingBoardHeight)/boardSize;

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Pivoting at the top centre keeps the scaled board against the top edge and centred
            // horizontally.
            boardContainer.setPivotY(0);
            boardContainer.setPivotX(metrics.widthPixels / 2.0f);
            boardContainer.animate()
                    .scaleX(percentBoardReduction)
                    .scaleY(percentBoardReduction)
                    .setDuration(0)
                    .start();

            View puzzle_rating_graph = findViewById(R.id.puzzle_rating_graph);
            ConstraintLayout.LayoutParams graphParams = (ConstraintLayout.LayoutParams)puzzle_rating_graph.getLayoutParams();
            // Scaling does not change a view's layout bounds. The graph is therefore released from
            // the board's bottom edge and given a fixed 200 dp height, so it is not laid out below
            // the unscaled board.
            graphParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            graphParams.height = (int)(200*metrics.density);
            puzzle_rating_graph.setLayoutParams(graphParams);
        }
    }

    /**
     * Reads the system status_bar_height dimension, or returns 0 when the platform has no such
     * resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen through finish, which plays the slide-out
        // transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The ad is paused before the superclass call. Only the running engine search is stopped here;
     * the controller itself is kept for later analysis.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();

        if (stockfishChessController != null) {
            stockfishChessController.FinishSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused, if one was created.
        if (adView != null) {
            adView.resume(); 
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The engine is shut down only when the activity is destroyed, because onPause merely ends
        // a search.
        if (stockfishChessController != null) {
            stockfishChessController.shutdownEngine();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the toolbar's up arrow, plays the slide transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Picks the first unseen puzzle at or above a randomised target rating from asset files
     * grouped by rating, stores it as the unsolved puzzle and loads it. Any exception ends the
     * search and leaves the current puzzle on screen.
     */
    private void LoadNextPuzzle() {
        try {
            // Filter from file based on rating
            SettingsDatabase db = new SettingsDatabase(this);
            db.open();
            int currentRating = Integer.parseInt(db.getSetting("puzzlerating"));
            db.close();

            int bestRating = -1;
            String bestPuzzle = "";

            // The target is the player's rating plus an offset from −100 to 99. For example, 1500
            // with a random draw of 0.685 gives 1500 + 137 − 100 = 1537.
            int maxSearchRating = currentRating + (int)Math.floor((Math.random() * 200.0)) - 100;
            while (bestRating < 0) {
                InputStream ins = null;
                // File names step by 10, so 1537 is floored to 1530. When that file cannot be
                // opened, the name steps up by 10 until a file opens or the rating passes 3000.
                int searchRating = (int)Math.floor(((double)maxSearchRating)/10.0)*10;
                while (ins == null) {
                    try {
                        ins = getAssets().open("lichess_processed_" + searchRating);
                        break;
                    } catch (Exception e) {
                        searchRating += 10;
                        if (searchRating > 3000) {
                            break;
                        }
                    }
                }

                // No file was found at or above this rating, so the search retries with a target
                // 100 lower.
                if (ins == null) {
                    maxSearchRating -= 100;
                    continue;
                }

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(ins, StandardCharsets.UTF_8));

                String puzzleData;
                // Each line holds a rating, id, FEN and solution separated by commas. The first
                // line whose rating reaches the target and whose id is not already in the puzzle
                // history is chosen.
                while ((puzzleData = reader.readLine()) != null) {
                    // Extract rating
                    String rating = puzzleData.substring(0, puzzleData.indexOf(','));
                    int iRating = Integer.parseInt(rating);
                    if (iRating >= maxSearchRating) {
                        String[] parts = puzzleData.split(",");
                        Puzzle existing = MainActivity.GetPuzzleFromAllPuzzles(parts[1]);
                        if (existing == null) {
                            db = new SettingsDatabase(this);
                            db.open();
                            // The line is stored before loading so that leaving and returning
                            // resumes this puzzle, until SaveSolvedPuzzleResult clears it.
                            db.putSetting("puzzleunsolved", puzzleData);
                            db.close();
                            bestRating = iRating;
                            bestPuzzle = puzzleData;
                            break;
                        }
                    }
                }

                reader.close();
                ins.close();

                if (bestRating >= 0) {
                    // The fields are taken positionally from the same line that was stored.
                    // Castling rights and the solution moves are filled in later by LoadPuzzle.
                    String[] parts = bestPuzzle.split(",");

                    Puzzle puzzleToLoad = new Puzzle();
                    puzzleToLoad.Rating = Integer.parseInt(parts[0]);
                    puzzleToLoad.PuzzleID = parts[1];
                    puzzleToLoad.FEN = parts[2];
                    puzzleToLoad.Solution = parts[3];

                    this.LoadPuzzle(puzzleToLoad);
                    break;
                }

                // Nothing suitable in this file, try again with a lower rating
                maxSearchRating -= 100;
                if (maxSearchRating < 0) {
                    return;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Resets all per-puzzle UI and rebuilds the board from the FEN. It then decodes the solution
     * into Move objects by playing each one on the board, and rewinds to just after the first
     * solution move, which is the opponent's. Finally it replays that move. It is used for new
     * puzzles, restarts and leaving explore mode.
     */
    private void LoadPuzzle(Puzzle puzzle) {
        this.IsBoardInteractionFrozen = true;
        this.tentativeMove = null;
        // Setting -1 discards any engine result still in flight.
        this.currentEngineSearchId = -1;

        capturedPiecesView.ClearCapturedPieces();

        HideAllAvailableMoveTiles();
        HideSelectedTiles();

        // Zero-length fill-after fades make the reused tick and cross markers invisible without
        // removing them from the layout.
        if (moveCorrectImageView != null) {
            final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(0);
            moveCorrectImageView.startAnimation(fadeOut);
        }
        if (moveIncorrectImageView != null) {
            final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(0);
            moveIncorrectImageView.startAnimation(fadeOut);
        }

        if (hintArrow != null) {
            piecesLayout.removeView(hintArrow);
            hintArrow = null;
        }

        View nextPuzzleLayout = findViewById(R.id.nextPuzzleButtonContainer);
        nextPuzzleLayout.setVisibility(View.GONE);

        View restartPuzzleLayout = findViewById(R.id.restartPuzzleButton);
        restartPuzzleLayout.setVisibility(View.GONE);

        View puzzleRatingLayout = findViewById(R.id.puzzleRatingLayout);
        puzzleRatingLayout.setVisibility(View.GONE);

        // A fresh Game and Board drop all moves and captures from any previous attempt.
        this.currentPuzzle = puzzle;
        this.game = new Game();
        this.mainBoard = new Board(this.game);
        this.mainBoard.puzzle = currentPuzzle;

        // Remove all pieces from board
        for (PieceView pv : piecesToViews.values()) {
            // Old piece views are removed and the map is cleared, so views are rebuilt from the
            // FEN below.
            piecesLayout.removeView(pv);
        }
        piecesToViews.clear();

        // Create the pieces on the board and apply moves to the board
        int col = 0;
        // Squares are read from column 0 of row 7 downwards. Each piece letter places a piece and
        // advances one column, and lowercase letters give black pieces. Any other character
        // advances the column by its value minus '0', so '3' skips three squares. A column of 8 or
        // more wraps to column 0 of the next row down.
        int row = 7;
        for (int i=0; i<currentPuzzle.FEN.length(); i++) {
            char c = currentPuzzle.FEN.charAt(i);
            switch (c) {
                case 'k': {
                    AddNewPieceToBoard(new Piece(PieceType.King, true, col, row));
                    col++;
                    break;
                }
                case 'K': {
                    AddNewPieceToBoard(new Piece(PieceType.King, false, col, row));
                    col++;
                    break;
                }
                case 'r': {
                    AddNewPieceToBoard(new Piece(PieceType.Rook, true, col, row));
                    col++;
                    break;
                }
                case 'R': {
                    AddNewPieceToBoard(new Piece(PieceType.Rook, false, col, row));
                    col++;
                    break;
                }
                case 'b': {
                    AddNewPieceToBoard(new Piece(PieceType.Bishop, true, col, row));
                    col++;
                    break;
                }
                case 'B': {
                    AddNewPieceToBoard(new Piece(PieceType.Bishop, false, col, row));
                    col++;
                    break;
                }
                case 'n': {
                    AddNewPieceToBoard(new Piece(PieceType.Knight, true, col, row));
                    col++;
                    break;
                }
                case 'N': {
                    AddNewPieceToBoard(new Piece(PieceType.Knight, false, col, row));
                    col++;
                    break;
                }
                case 'p': {
                    AddNewPieceToBoard(new Piece(PieceType.Pawn, true, col, row));
                    col++;
                    break;
                }
                case 'P': {
                    AddNewPieceToBoard(new Piece(PieceType.Pawn, false, col, row));
                    col++;
                    break;
                }
                case 'q': {
                    AddNewPieceToBoard(new Piece(PieceType.Queen, true, col, row));
                    col++;
                    break;
                }
                case 'Q': {
                    AddNewPieceToBoard(new Piece(PieceType.Queen, false, col, row));
                    col++;
                    break;
                }
                default: {
                    int skipColumns = c - '0';
                    col = col + skipColumns;
                    break;
                }
            }

            if (col >= 8) {
                col = 0;
                row--;
            }

            // Once row 0 has been passed, the next character is read as the side to move. The
            // first solution move belongs to that side, so the player is the other colour, and any
            // value other than 'w' makes the player white. The board is flipped when the player is
            // black.
            if (row < 0) {
                i++;
                c = currentPuzzle.FEN.charAt(i);
                game.PlayerIsWhite = c != 'w';
                isBlackOnBottom = !game.PlayerIsWhite;

                // Every remaining character is scanned for castling letters. Each one found sets
                // the matching right on the puzzle; rights are never cleared here.
                while (i < currentPuzzle.FEN.length()) {
                    c = currentPuzzle.FEN.charAt(i);
                    switch (c) {
                        case 'K':
                            currentPuzzle.WhiteCanCastleKingSide = true;
                            break;
                        case 'Q':
                            currentPuzzle.WhiteCanCastleQueenSide = true;
                            break;
                        case 'k':
                            currentPuzzle.BlackCanCastleKingSide = true;
                            break;
                        case 'q':
                            currentPuzzle.BlackCanCastleQueenSide = true;
                            break;
                    }
                    i++;
                }

                break;
            }
        }

        // CREATE GRID NOTATION
        if (showGridNotation) {
            // Labels are rebuilt on each load because their text and order depend on which colour
            // is at the bottom.
            RelativeLayoutCustom gridNotationLayout = findViewById(R.id.gridNotationLayout);
            gridNotationLayout.removeAllViews();
            ViewGroup.LayoutParams relLayoutParams = gridNotationLayout.getLayoutParams();
            relLayoutParams.height = boardWidth;
            gridNotationLayout.setLayoutParams(relLayoutParams);

            // Label sizes scale with the square. With 135 px squares each label box is 27 × 51 px,
            // and autosizing fits the text into it.
            float textSize = tileWidth * 0.15f;
            int textWidth = (int) (tileWidth * 0.20f);
            int textHeight = (int) (tileWidth * 0.38f);
            int whiteTextColor = Color.rgb(1f, 1f, 1f);

            float top = 0;
            for (int i = 0; i < 8; i++) {
                TextView tw = new TextView(this);
                tw.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
                // Rank labels run down the left edge one square apart, with colours alternating
                // between white and the theme's dark colour. With white at the bottom the top
                // label reads 8; with black at the bottom it reads 1.
                tw.setTextColor(i % 2 > 0 ? whiteTextColor : gridNotationDarkColor);
                tw.setTextSize(textSize);
                tw.setAutoSizeTextTypeUniformWithConfiguration(1, 100, 1, 1);
                tw.setText(Integer.toString(isBlackOnBottom ? i + 1 : 8 - i));
                tw.setTranslationX(3);
                tw.setTranslationY(top);
                gridNotationLayout.addView(tw);
                top += tileWidth;
            }

            float bottom = boardWidth - textHeight;
            // File labels start in the bottom-right corner of the first square, tileWidth −
            // textWidth from its left edge, and step one square right each time. The leftmost
            // label is 'a', or 'h' when black is at the bottom.
            float right = tileWidth - textWidth;
            for (int i = 0; i < 8; i++) {
                TextView tw = new TextView(this);
                tw.setLayoutParams(new ViewGroup.LayoutParams(textWidth, textHeight));
                tw.setTextColor(i % 2 > 0 ? gridNotationDarkColor : whiteTextColor);
                tw.setTextSize(textSize);
                tw.setAutoSizeTextTypeUniformWithConfiguration(1, 100, 1, 1);
                tw.setText(Character.toString((char) (isBlackOnBottom ? 'h' - i : 'a' + i)));
                tw.setTranslationX(right);
                tw.setTranslationY(bottom);
                gridNotationLayout.addView(tw);
                right += tileWidth;
            }
        }

        // Each solution move is four characters: start file, start rank, end file, end rank. For
        // example, 'e2e4' gives column 4 row 1 to column 4 row 3. Colours alternate, starting with
        // the side that is not the player. Each move is applied as soon as it is decoded, so piece
        // type, capture, castling and en passant are read from the position in which that move is
        // played.
        currentPuzzle.SolutionMoves = new ArrayList<>();
        boolean black = !game.PlayerIsWhite;
        for (int i=0; i<currentPuzzle.Solution.length(); i = i + 4) {
            Move move = new Move();
            move.IsBlack = !black;
            move.StartColumn = currentPuzzle.Solution.charAt(i) - 'a';
            move.StartRow = currentPuzzle.Solution.charAt(i + 1) - '1';
            move.EndColumn = currentPuzzle.Solution.charAt(i + 2) - 'a';
            move.EndRow = currentPuzzle.Solution.charAt(i + 3) - '1';

            move.MovedPieceType = mainBoard.piecePositions[move.StartColumn][move.StartRow].Type;
            Piece p = mainBoard.piecePositions[move.EndColumn][move.EndRow];
            if (p != null) {
                move.IsCapturing = true;
                move.CapturedPiece = p;
                move.CapturedPieceRow = p.Row;
                move.CapturedPieceColumn = p.Col;
            }

            // A king move of more than one column is castling, and the destination column tells
            // which side.
            if (move.MovedPieceType == PieceType.King) {
                if (Math.abs(move.StartColumn - move.EndColumn) > 1) {
                    if (move.EndColumn == 6) {
                        move.CastleKingside = true;
                    } else if (move.EndColumn == 2) {
                        move.CastleQueenside = true;
                    }
                }
            }

            // A pawn changing column onto an empty square can only be en passant. The captured
            // pawn stands beside the destination: on row 3 for a black mover, row 4 for a white
            // one.
            if (move.MovedPieceType == PieceType.Pawn) {
                if (!move.IsCapturing) {
                    if (move.StartColumn != move.EndColumn) {
                        move.EnPassant = true;
                        move.IsCapturing = true;
                        if (move.IsBlack) {
                            p = mainBoard.piecePositions[move.EndColumn][3];
                        } else {
                            p = mainBoard.piecePositions[move.EndColumn][4];
                        }

                        move.CapturedPieceRow = p.Row;
                        move.CapturedPieceColumn = p.Col;
                        move.CapturedPiece = p;
                    }
                }
            }

            if (move.MovedPieceType == PieceType.Pawn) {
                if (move.EndRow == 0 || move.EndRow == 7) {
                    move.IsPromoting = true;

                    i++; // take off promotion char
                    // A promotion carries a fifth character. Bumping i makes charAt(i + 3) read
                    // that character, and the loop's +4 then lands on the next move. For
                    // 'e7e8qd1d2', the first move leaves i at 1 and the next move starts at 5.
                    switch (currentPuzzle.Solution.charAt(i + 3)) {
                        case 'q':
                            move.PromotedType = PieceType.Queen;
                            break;
                        case 'r':
                            move.PromotedType = PieceType.Rook;
                            break;
                        case 'b':
                            move.PromotedType = PieceType.Bishop;
                            break;
                        case 'n':
                            move.PromotedType = PieceType.Knight;
                            break;
                    }
                }
            }

            // A move that ApplyMoveToBoard rejects, such as one by the wrong colour, closes the
            // screen.
            try {
                ApplyMoveToBoard(move, mainBoard, false);
            } catch (Exception ex) {
                finish();
                return;
            }

            game.AllMoves.add(move);
            // The check flag is recorded by asking whether the mover's pieces now attack a king.
            // FindAvailableMovesForPiece later reads this flag to refuse castling while in check.
            move.Check = DetectCheck(mainBoard, game.AllMoves, move, move.IsBlack, false) == CheckType.Check;
            currentPuzzle.SolutionMoves.add(move);
            black = !black;
        }

        // Rewinding all but the first move leaves the position the player must solve. The full
        // line remains in SolutionMoves for validation and hints.
        while (game.AllMoves.size() > 1) {
            Move lastMove = game.AllMoves.get(game.AllMoves.size() - 1);
            RevertMove(mainBoard, lastMove);
            game.AllMoves.remove(game.AllMoves.size() - 1);
        }

        // Puzzles under review do not affect the rating, so the graph is hidden for them.
        if (currentPuzzle.isInUnratedReviewing) {
            findViewById(R.id.puzzle_rating_graph).animate().alpha(0f).setDuration(0);
            findViewById(R.id.puzzle_rating_graph).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.puzzle_rating_graph).animate().alpha(1f).setDuration(500);
            findViewById(R.id.puzzle_rating_graph).setVisibility(View.VISIBLE);
        }

        // PromptPlayerToSolve sets the title and buttons. PositionAllPieces then snaps every view
        // to the rewound position, and AnimateLatestMove slides the opponent's first move over it,
        // unfreezing the board at the end.
        PromptPlayerToSolve();
        PositionAllPieces(false);
        AnimateLatestMove();
    }

    private void HideAllAvailableMoveTiles() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Only markers flagged active are touched. Clearing the flag is what stops
                // OnBoardTap from treating their squares as destinations.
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

    private void ShowLastMoveSelectedTiles() {
        // Highlights the start and end squares of the latest move, if there is one.
        Move lastMove = game.GetLastMove();
        if (lastMove != null) {
            ShowViewUsingAnimation(selectedTile1, lastMove.StartColumn, lastMove.StartRow);
            ShowViewUsingAnimation(selectedTile2, lastMove.EndColumn, lastMove.EndRow);
        }
    }

    private void HideViewUsingAnimation(View v) {
        // Starting a new zero-length animation replaces whatever fill-after animation was holding
        // the view, and GONE hides it. A later Show call places the view again.
        AlphaAnimation fadeOut = new AlphaAnimation(0, 0);
        fadeOut.setDuration(0);
        v.setVisibility(View.GONE);
        v.startAnimation(fadeOut);
    }

    private void ShowViewUsingAnimation(View v, int col, int row) {
        // Views sit at piecesLayout's origin, so a zero-length fill-after translation is what puts
        // them on a square.
        float fromX = GetXForColumn(col);
        float fromY = GetYForRow(row);
        TranslateAnimation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);

        animation.setDuration(0);
        animation.setFillAfter(true);

        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
    }

    /**
     * Brings the views into line with mainBoard. It removes the hint arrow and the views of
     * captured pieces, and creates views for pieces that have none, such as a piece a revert has
     * put back. Each view then slides from the square it was last shown on to its piece's square.
     * With animated false, every move is instant.
     */
    private void PositionAllPieces(boolean animated) {
        if (hintArrow != null) {
            piecesLayout.removeView(hintArrow);
            hintArrow = null;
        }

        // Remove all captured pieces
        for (Piece p : mainBoard.capturedWhitePieces) {
            // Captured pieces stay in the board's captured lists, so their views are looked up and
            // removed on every call. Views already removed are skipped by containsKey.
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

                    // Example with 135 px squares and white at the bottom: a piece going from
                    // column 4 row 1 to row 3 slides from (540, 810) to (540, 540).
                    float endFromX = GetXForColumn(p.Col);
                    float endFromY = GetYForRow(p.Row);

                    boolean pieceHidden = false;
                    float startFromX;
                    // A value of -1 means the view has not been placed yet. It then starts at its
                    // destination and appears without sliding.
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

                    // Recording the target here makes the next call start from this square.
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

    private void RemovePieceViewFromBoard(PieceView pieceView) {
        // Dropping the map entry lets PositionAllPieces build a fresh view if the piece returns to
        // the board.
        piecesToViews.remove(pieceView.piece);
        piecesLayout.removeView(pieceView);
    }

    private void AddNewPieceToBoard(Piece piece) {
        // Also writes the piece into mainBoard's grid at its Col and Row, which is how the FEN
        // parser in LoadPuzzle fills the board.
        PieceView pieceView = new PieceView(this, piece, tileWidth);
        this.piecesToViews.put(piece, pieceView);
        piecesLayout.addView(pieceView);
        mainBoard.piecePositions[piece.Col][piece.Row] = piece;

        float fromX = GetXForColumn(piece.Col);
        float fromY = GetYForRow(piece.Row);

        Animation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
        animation.setDuration(0);
        animation.setFillAfter(true);
        pieceView.startAnimation(animation);
    }

    private void AddTileViewToImageBoard(View ivTile, int col, int row) {
        // Tiles are added hidden and parked on their square, so a later change to VISIBLE shows
        // them in place.
        piecesLayout.addView(ivTile);

        float fromX = GetXForColumn(col);
        float fromY = GetYForRow(row);

        Animation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
        animation.setDuration(0);
        animation.setFillAfter(true);
        ivTile.setVisibility(View.GONE);
        ivTile.startAnimation(animation);
    }

    private float GetXForColumn(int col) {
        // Converts a square to the pixel position of its top-left corner. With 135 px squares and
        // white at the bottom, column 2 gives x = 270 and row 0 gives y = 945. With black at the
        // bottom, the same column gives x = 675 and row 0 gives y = 0.
        return isBlackOnBottom ? (7 - col) * tileWidth : col * tileWidth;
    }

    private float GetYForRow(int row) {
        return isBlackOnBottom ? row * tileWidth : (7 - row) * tileWidth;
    }

    private float GetFloatColumnForX(float x) {
        // Fractional inverse of the conversion above, so the tap position within a square is kept.
        // x = 300 gives 2.22 with white at the bottom, and 8 − 2.22 = 5.78 with black at the
        // bottom; these floor to columns 2 and 5.
        return isBlackOnBottom ? 8 - (x / tileWidth) : x / tileWidth;
    }

    private float GetFloatRowForY(float y) {
        // Same idea for rows. y = 300 gives 8 − 2.22 = 5.78 (row 5) with white at the bottom, and
        // 2.22 (row 2) with black at the bottom.
        return isBlackOnBottom ? y / tileWidth : 8 - (y / tileWidth);
    }

    private void ApplyMoveToBoard(Move move, Board b) throws Exception {
        // Applies a move for real, so captures are recorded and the captured-pieces view is
        // refreshed.
        ApplyMoveToBoard(move, b, false);
    }

    /**
     * Moves a piece in b's grid and updates its Row and Col. With testing set, as for trial
     * boards, the captured lists and captured view are left alone, but en passant still empties
     * the captured pawn's square. Draw and resign entries change nothing. It throws when the moved
     * piece's colour differs from the move's colour, or when a king is captured.
     */
    private void ApplyMoveToBoard(Move move, Board b, boolean testing) throws Exception {
        if (move.DrawDenied || move.DrawAccepted || move.OfferDraw || move.Resign) {
            // do nothing
        } else {
            // Any board change, including changes to trial boards, drops interest in the running
            // engine search.
            currentEngineSearchId = -1;

            Piece piece = b.piecePositions[move.StartColumn][move.StartRow];
            b.piecePositions[move.StartColumn][move.StartRow] = null;
            piece.Row = move.EndRow;
            piece.Col = move.EndColumn;

            // This check runs after the piece has been lifted. Callers on mainBoard close the
            // screen when it throws, while CreateTrialBoard ignores the exception.
            if (piece.IsBlack != move.IsBlack) {
                throw new Exception("Wrong color piece moved");
            }

            // The move only describes the king, so the rook is moved here. It goes from its corner
            // to the square the king passed: column 5 on the kingside, column 3 on the queenside.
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

            // A promotion with no type chosen yet, as for a move from FindAvailableMovesForPiece,
            // leaves a pawn until the picker sets the type.
            if (move.IsPromoting) {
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
                    // A normal capture is overwritten when the moving piece is placed below. En
                    // passant must clear the captured pawn's own square, because the mover lands
                    // elsewhere.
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
                capturedPiecesView.UpdatedCapturedPiecesForBoard(b);
            }
        }
    }

    /**
     * Undoes ApplyMoveToBoard. It moves the piece from the end square back to the start, restores
     * the captured piece (or null when nothing was taken) where it was taken, returns a castled
     * rook to its corner, turns a promoted piece back into a pawn and removes the captured piece
     * from the lists. It assumes the move is the latest one applied to b.
     */
    private void RevertMove(Board b, Move move) {
        currentEngineSearchId = -1;
        if (move.OfferDraw || move.DrawAccepted || move.DrawDenied || move.Resign) {
            return;
        }

        Piece piece = b.piecePositions[move.EndColumn][move.EndRow];

        // For en passant, the captured pawn goes back to its own square and the landing square is
        // emptied.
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
     * Builds the candidate moves for one piece on b. lastMove enables en passant and, together
     * with allMoves and the puzzle's rights, castling. With filterChecks set, castling is
     * considered, and each candidate is played on a trial board and kept only if the mover's king
     * is not attacked afterwards. DetectCheck calls this method with filterChecks false, which
     * stops the check test from recursing into itself.
     */
    private ArrayList<Move> FindAvailableMovesForPiece(Board b, Piece p, boolean filterChecks, Move lastMove, ArrayList<Move> allMoves) {
        ArrayList<Move> moves = new ArrayList<Move>();

        // Black pawns move towards row 0 and white pawns towards row 7. A move starting from the
        // row before the last is marked as promoting, with no type chosen.
        if (p.Type == PieceType.Pawn) {
            if (p.IsBlack) {
                if (p.Row > 0 && b.piecePositions[p.Col][p.Row - 1] == null) {
                    Move m = new Move(p.Type, true, p.Col, p.Row, p.Col, p.Row - 1);
                    if (p.Row == 1) {
                        m.IsPromoting = true;
                    }
                    moves.add(m);

                    // The two-square step is only tried inside the one-square branch, so both
                    // squares must be empty. It starts from row 6 for black and row 1 for white.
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

                // En passant for black: a black pawn on row 3 can take a white pawn that has just
                // moved from row 1 to row 3 in a neighbouring column, landing on row 2 behind it.
                // For example, a black pawn at column 3 row 3 with a white pawn just moved to
                // column 4 row 3 gets a move to column 4 row 2.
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

                // Mirror case for white: a pawn on row 4 takes a black pawn that has just moved
                // from row 6 to row 4 beside it, landing on row 5.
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
            // Rooks use the straight rays only; queens below combine straight and diagonal rays.
            AddHorizontalMoves(b, p, moves);
        } else if (p.Type == PieceType.Knight) {
            // All eight knight jumps are offered. TryToAddMove drops the ones that go off the
            // board or land on a same-coloured piece.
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
            // The eight neighbouring squares are offered. The call with no offset targets the
            // king's own square, which holds a same-coloured piece, so it adds nothing.
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row + 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col + 1, p.Row - 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col, p.Row - 1), moves);
            TryToAddMove(b, new Move(p.Type, p.IsBlack, p.Col, p.Row, p.Col - 1, p.Row - 1), moves);

            // Castling is considered only when the last move carries no check flag and moves are
            // being filtered. DetectCheck uses unfiltered moves, so castling never counts as an
            // attack there.
            if (lastMove != null && !lastMove.Check && filterChecks) {
                boolean kingMoved = false;
                // A right the puzzle's position lacks counts as a moved rook
                boolean leftRookMoved = !(p.IsBlack ? b.puzzle.BlackCanCastleQueenSide : b.puzzle.WhiteCanCastleQueenSide);
                boolean rightRookMoved = !(p.IsBlack ? b.puzzle.BlackCanCastleKingSide : b.puzzle.WhiteCanCastleKingSide);
                // Any earlier king move by this colour rules out castling on both sides. A rook
                // move from its home corner rules out that side only.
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

                // Kingside castling needs this colour's rook in column 7 and columns 5 and 6
                // empty. The king is first tried one step to column 5 on a trial board. If that
                // square is attacked the castle is skipped; otherwise the two-step move to column
                // 6 is added, and the final filter below tests the landing square.
                if (!kingMoved && !rightRookMoved) {
                    Piece rightRook = b.piecePositions[7][p.Row];
                    if (rightRook != null && rightRook.Type == PieceType.Rook && rightRook.IsBlack == p.IsBlack) {
                        if (b.piecePositions[5][p.Row] == null) {
                            if (b.piecePositions[6][p.Row] == null) {
                                Move castle = new Move(p.Type, p.IsBlack, p.Col, p.Row, 5, p.Row);
                                Board testBoard = CreateTrialBoard(b, castle);
                                ArrayList<Move> trialMoves = new ArrayList<>(allMoves);
                                trialMoves.add(castle);
                                CheckType check = DetectCheck(testBoard, trialMoves, castle, !castle.IsBlack, false);
                                if (check == CheckType.None) {
                                    castle = new Move(p.Type, p.IsBlack, 4, p.Row, 6, p.Row);
                                    castle.CastleKingside = true;
                                    TryToAddMove(b, castle, moves);
                                }
                            }
                        }
                    }
                }

                // Queenside castling needs the rook in column 0 and columns 1 to 3 empty. The
                // king's step to column 3 must be safe before the move to column 2 is added.
                if (!kingMoved && !leftRookMoved) {
                    Piece leftRook = b.piecePositions[0][p.Row];
                    if (leftRook != null && leftRook.Type == PieceType.Rook && leftRook.IsBlack == p.IsBlack) {
                        if (b.piecePositions[3][p.Row] == null) {
                            if (b.piecePositions[2][p.Row] == null) {
                                if (b.piecePositions[1][p.Row] == null) {
                                    Move castle = new Move(p.Type, p.IsBlack, p.Col, p.Row, 3, p.Row);
                                    Board testBoard = CreateTrialBoard(b, castle);
                                    ArrayList<Move> trialMoves = new ArrayList<>(allMoves);
                                    trialMoves.add(castle);
                                    CheckType check = DetectCheck(testBoard, trialMoves, castle, !castle.IsBlack, false);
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

        // Each candidate is played on a copy of b, and DetectCheck asks whether the other colour
        // can capture a king there. If so, the move is removed and i is stepped back so that the
        // next candidate, which shifts into this slot, is not skipped.
        if (filterChecks) {
            for (int i = 0; i < moves.size(); i++) {
                Move m = moves.get(i);
                Board testBoard = CreateTrialBoard(b, m);
                ArrayList<Move> trialMoves = new ArrayList<>(allMoves);
                trialMoves.add(m);
                CheckType check = DetectCheck(testBoard, trialMoves, m, !m.IsBlack, false);
                if (check != CheckType.None) {
                    moves.remove(i);
                    i--;
                }
            }
        }

        return moves;
    }

    /**
     * Walks the four straight rays. Each ray stops at the first occupied square, which is included
     * only when it holds an enemy piece.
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
     * Walks the four diagonal rays with the same stopping rule as the straight rays, driven by
     * TryToAddMove's return value.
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
     * Returns true only for an empty square on the board, which lets sliding loops continue. A
     * square with an enemy piece is added as a capture but still returns false to end the ray. A
     * friendly piece or an off-board square adds nothing.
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
     * Copies the board through Board's copy constructor and plays the move in testing mode. An
     * exception from ApplyMoveToBoard is ignored, and the copy is returned as it stands.
     */
    private Board CreateTrialBoard (Board realBoard, Move move) {
        Board b = new Board(realBoard);
        try {
            ApplyMoveToBoard(move, b, true);
        } catch (Exception e) {}
        return b;
    }

    /**
     * Reports whether any piece of the colour chosen by checkBlacksMoves has an unfiltered capture
     * landing on a king; the first such capture ends the scan. With detectCheckMate set, a check
     * becomes Checkmate when DetectNoMoves finds no legal move for the side that did not play
     * lastMove. For example, after a white move, passing false asks whether white now checks
     * black.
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
                            // En passant captures are skipped because their end square is empty;
                            // the captured pawn stands elsewhere.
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
     * Returns true when no piece of the side that did not play lastMove has a legal, filtered
     * move. It is called only after a check has been found, so true there means checkmate.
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

    private void ShowCheckIndicator(CheckType check) {
        // While the text is showing, repeat calls do nothing. The fade-in waits for the piece
        // slide to finish first.
        if (this.checkIndicatorIsVisible) {
            return;
        }
        this.checkIndicatorIsVisible = true;

        TextView checkIndicator = findViewById(R.id.checkindicatorTextView);
        String checkText = (check == CheckType.Check ? "Check!" : "Checkmate!");
        checkIndicator.setText(checkText);

        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setFillAfter(true);
        anim.setDuration(100);
        anim.setStartOffset(this.pieceMoveAnimationDuration);
        checkIndicator.startAnimation(anim);
        checkIndicator.setVisibility(View.VISIBLE);
    }

    private void HideCheckIndicator() {
        // Returns early when the indicator is already hidden, so the fade-out runs once per
        // showing.
        if (!this.checkIndicatorIsVisible) {
            return;
        }
        this.checkIndicatorIsVisible = false;
        TextView checkIndicator = findViewById(R.id.checkindicatorTextView);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(200);
        checkIndicator.startAnimation(fadeOutAnimation);
    }

    /**
     * Central switch for tap handling. Ready clears highlights, shows the last move's squares and
     * refreshes the check or mate text. PieceSelected highlights selectedPiece and activates a
     * marker for each legal destination. MoveIndicated applies tentativeMove to mainBoard,
     * animates it, and then either opens the promotion picker or validates the move. The picker is
     * hidden first, so any stage change closes it.
     */
    private void SetCurrentMoveStage(MoveStage stage) {
        this.pawnPromotionPickerView.setVisibility(View.GONE);
        currentMoveStage = stage;

        if (stage == MoveStage.Ready) {
            HideSelectedTiles();
            HideAllAvailableMoveTiles();
            this.ShowLastMoveSelectedTiles();

            // Needs a last move in game.AllMoves. LoadPuzzle keeps the opponent's first move and
            // step-back stops at one move, so one is present after loading. Mate is tested for the
            // side that has to reply.
            final Move lastMove = game.GetLastMove();
            CheckType check = DetectCheck(mainBoard, mainBoard.game.AllMoves, lastMove, lastMove.IsBlack, true);
            if (check == CheckType.None) {
                HideCheckIndicator();
            } else {
                ShowCheckIndicator(check);
            }
        } else if (stage == MoveStage.PieceSelected) {
            // Indicate the selected tile
            ShowViewUsingAnimation(selectedTile1, selectedPiece.Col, selectedPiece.Row);
            HideViewUsingAnimation(selectedTile2);

            // Find all possible moves
            HideAllAvailableMoveTiles();
            // The last move other than a draw or resign entry is passed in, so that en passant can
            // be offered.
            ArrayList<Move> moves = FindAvailableMovesForPiece(mainBoard, selectedPiece, true,
                    mainBoard.game.GetLastMoveNotIncludingDraws(), mainBoard.game.AllMoves);

            for (int i = 0; i < moves.size(); i++) {
                Move m = moves.get(i);

                // Each marker keeps its Move, so tapping that square later hands the exact move to
                // MoveIndicated.
                AvailableMoveTile atv = availableMoveTiles[m.EndColumn][m.EndRow];
                atv.IsActive = true;
                atv.move = m;
                ShowViewUsingAnimation(atv, m.EndColumn, m.EndRow);
            }

        } else if (stage == MoveStage.MoveIndicated) {
            // The engine result for the position before this move is no longer wanted.
            currentEngineSearchId = -1;

            HideAllAvailableMoveTiles();

            selectedTile1.setVisibility(View.VISIBLE);
            selectedTile2.setVisibility(View.VISIBLE);

            float fromX = GetXForColumn(tentativeMove.StartColumn);
            float fromY = GetYForRow(tentativeMove.StartRow);

            TranslateAnimation animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
            animation.setDuration(0);
            animation.setFillAfter(true);
            selectedTile1.startAnimation(animation);

            fromX = GetXForColumn(tentativeMove.EndColumn);
            fromY = GetYForRow(tentativeMove.EndRow);

            animation = new TranslateAnimation(fromX, fromX, fromY, fromY);
            animation.setDuration(0);
            animation.setFillAfter(true);
            selectedTile2.startAnimation(animation);

            // tentativeMove is applied but not appended to game.AllMoves. ValidateTentativeMove
            // uses that count to find the expected solution move.
            try {
                ApplyMoveToBoard(tentativeMove, mainBoard);
            } catch (Exception ex) {
                finish();
                return;
            }
            // The views slide to the applied move. A promotion then waits for the picker, whose
            // buttons call ValidateTentativeMove; other moves are validated straight away.
            PositionAllPieces(true);

            // Show the pawn promotion picker, if there is one
            if (tentativeMove.IsPromoting) {
                if (tentativeMove.IsBlack) {
                    pawnPromotionKnightImageView.setImageResource(R.drawable.blackknight);
                    pawnPromotionQueenImageView.setImageResource(R.drawable.blackqueen);
                    pawnPromotionBishopImageView.setImageResource(R.drawable.blackbishop);
                    pawnPromotionRookImageView.setImageResource(R.drawable.blackrook);
                } else {
                    pawnPromotionKnightImageView.setImageResource(R.drawable.whiteknight);
                    pawnPromotionQueenImageView.setImageResource(R.drawable.whitequeen);
                    pawnPromotionBishopImageView.setImageResource(R.drawable.whitebishop);
                    pawnPromotionRookImageView.setImageResource(R.drawable.whiterook);
                }

                Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_view_animation);
                pawnPromotionPickerView.startAnimation(animSlideUp);
                pawnPromotionPickerView.setVisibility(View.VISIBLE);
            } else {
                ValidateTentativeMove();
            }
        }
    }

    /**
     * The move being replayed by AnimateLatestMove, and a temporary view of the piece it captured,
     * shown under the others until the slide ends.
     */
    Move animatedLatestMove;
    PieceView animatedLatestMoveCapturedPieceView;

    /**
     * Replays the latest real move on the views after the 750 ms pause. A captured piece is drawn
     * on its square under the others, a castled rook slides in from its corner, a promoted piece
     * shows its new type, and the moving piece slides from its start square. When that slide ends,
     * AnimatedLastMoveComplete unfreezes the board. With nothing to replay, the board is unfrozen
     * at once.
     */
    private void AnimateLatestMove() {
        animatedLatestMove = null;
        // Draw offers, draw answers and resignations are skipped, so the latest move that actually
        // moved a piece is replayed.
        for (int i= game.AllMoves.size()-1; i >=0; i--) {   // take me to the last real move
            Move m = game.AllMoves.get(i);
            if (m.OfferDraw || m.DrawAccepted || m.DrawDenied || m.Resign) {
                continue;
            } else {
                animatedLatestMove = m;
                break;
            }
        }

        if (animatedLatestMove != null) {
            Piece piece = mainBoard.piecePositions[animatedLatestMove.EndColumn][animatedLatestMove.EndRow];
            // The model already holds the move, so the moving piece is read from the end square.
            if (piece != null) {
                if (animatedLatestMove.IsCapturing) {
                    Piece captured = animatedLatestMove.CapturedPiece;

                    animatedLatestMoveCapturedPieceView = new PieceView(this, captured, tileWidth);

                    float fromX = GetXForColumn(captured.Col);
                    float fromY = GetYForRow(captured.Row);
                    TranslateAnimation translateAnimation = new TranslateAnimation(fromX, fromX, fromY, fromY);

                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(0);

                    piecesLayout.addView(animatedLatestMoveCapturedPieceView, 0);    //add captured piece at index 0, so it goes under all the others
                    animatedLatestMoveCapturedPieceView.startAnimation(translateAnimation);
                }
                else if (animatedLatestMove.CastleKingside) {
                    int castlingRow = animatedLatestMove.IsBlack ? 7 : 0;

                    Piece rook = mainBoard.piecePositions[5][castlingRow];
                    final PieceView pv = piecesToViews.get(rook);

                    float fromX = GetXForColumn(7);
                    float fromY = GetYForRow(castlingRow);
                    float toX = GetXForColumn(5);

                    TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, fromY);
                    anim.setFillAfter(true);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(pieceMoveAnimationDuration);
                    // The rook waits the same 750 ms as the king, so both slide together.
                    anim.setStartOffset(animateLastMoveWaitDuration);

                    // The last-shown squares are set to the new squares, so a later
                    // PositionAllPieces does not slide these pieces again.
                    pv.LastVisibleColumn = rook.Col;
                    pv.LastVisibleRow = rook.Row;

                    pv.startAnimation(anim);
                }
                else if (animatedLatestMove.CastleQueenside) {
                    int castlingRow = animatedLatestMove.IsBlack ? 7 : 0;

                    Piece rook = mainBoard.piecePositions[3][castlingRow];
                    final PieceView pv = piecesToViews.get(rook);

                    float fromX = GetXForColumn(0);
                    float fromY = GetYForRow(castlingRow);
                    float toX = GetXForColumn(3);

                    TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, fromY);
                    anim.setFillAfter(true);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.setDuration(pieceMoveAnimationDuration);
                    anim.setStartOffset(animateLastMoveWaitDuration);

                    pv.LastVisibleColumn = rook.Col;
                    pv.LastVisibleRow = rook.Row;

                    pv.startAnimation(anim);
                }

                // The view's type is set for a promotion because the piece object has already
                // changed type in the model.
                final PieceView pv = piecesToViews.get(piece);
                if (animatedLatestMove.IsPromoting) {
                    pv.SetPieceType(animatedLatestMove.PromotedType);
                }

                float fromX = GetXForColumn(animatedLatestMove.StartColumn);
                float fromY = GetYForRow(animatedLatestMove.StartRow);
                float toX = GetXForColumn(animatedLatestMove.EndColumn);
                float toY = GetYForRow(animatedLatestMove.EndRow);

                TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
                translateAnimation.setDuration(pieceMoveAnimationDuration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                translateAnimation.setFillAfter(true);
                translateAnimation.setStartOffset(animateLastMoveWaitDuration);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AnimatedLastMoveComplete();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                pv.LastVisibleColumn = piece.Col;
                pv.LastVisibleRow = piece.Row;

                pv.startAnimation(translateAnimation);
                return;
            }
        }

        IsBoardInteractionFrozen = false;
        SetCurrentMoveStage(MoveStage.Ready);
    }

    /**
     * Hides the temporary captured-piece view, re-enables taps and returns to Ready, which also
     * highlights the move and shows any check.
     */
    private void AnimatedLastMoveComplete() {
        if (animatedLatestMoveCapturedPieceView != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(0, 0);
            fadeOut.setDuration(0);
            animatedLatestMoveCapturedPieceView.startAnimation(fadeOut);
            animatedLatestMoveCapturedPieceView.setVisibility(View.GONE);
        }
        IsBoardInteractionFrozen = false;
        SetCurrentMoveStage(MoveStage.Ready);
    }

    /**
     * Selects a piece of the side to move, meaning the colour that did not play the last move. It
     * tries the tapped square, then the neighbour in the same column towards the tapped half of
     * the square, then the neighbour in the same row. For a tap at column 2.3, row 3.8 it tries
     * (2, 3), then (2, 4) since 0.8 > 0.5, then (1, 3) since 0.3 ≤ 0.5. It returns true after
     * switching to PieceSelected.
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
        Move lastMove = game.GetLastMove();
        if (p != null && lastMove.IsBlack != p.IsBlack) {
            selectedPiece = p;
            SetCurrentMoveStage(MoveStage.PieceSelected);
            return true;
        }

        // Next, try to find a nearby piece on the same column
        boolean tappedTopHalfOfSquare = ((boardFloatRow - row) > 0.5f);
        // Near the board's edge the neighbour is clamped, so it can be the tapped square itself
        // and is simply tested again.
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
        if (p != null && lastMove.IsBlack != p.IsBlack) {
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
        if (p != null && lastMove.IsBlack != p.IsBlack) {
            selectedPiece = p;
            SetCurrentMoveStage(MoveStage.PieceSelected);
            return true;
        }

        return false;
    }

    /**
     * Taps are ignored while the board is frozen, and after mate in explore mode. In Ready, a tap
     * picks a piece. Otherwise, a tap on an active marker becomes tentativeMove. Any other tap
     * tries to pick another piece and, failing that, falls back to Ready, which clears the
     * selection.
     */
    private void OnBoardTap(float boardFloatCol, float boardFloatRow) {
        if (this.IsBoardInteractionFrozen) {
            // do nothing
        } else if (isExploringMoves && isExploringMovesGameOverReached) {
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

            // Marker lookup uses the clamped whole square, with no nearby-square tolerance.
            AvailableMoveTile tile = availableMoveTiles[col][row];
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

    /**
     * Resets the title to the side to move. If the solved or incorrect title has slid in, it
     * slides the main title back down from above and the other title down out of view. Puzzles
     * that already have a result show the explore and next buttons, their rating and the white
     * glow.
     */
    private void PromptPlayerToSolve() {
        TextView titleTextView = findViewById(R.id.titleTextView);
        String text = game.PlayerIsWhite ? "White to move" : "Black to move";
        titleTextView.setText(text);
        Drawable kingIcon = AppCompatResources.getDrawable(
                getApplicationContext(),
                game.PlayerIsWhite ? R.drawable.puzzle_title_king_white_icon : R.drawable.puzzle_title_king_black_icon);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(kingIcon, null, null, null);

        if (isSolvedTitleVisible){
            TypedValue tv = new TypedValue();
            // The slide distance is the action bar height, or 100 px when the theme defines none.
            int offsetUp = 100;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }

            TranslateAnimation anim1 = new TranslateAnimation(0, 0, -offsetUp, 0);
            anim1.setFillEnabled(true);
            anim1.setFillAfter(true);
            anim1.setDuration(promptAppearDuration);
            findViewById(R.id.titleTextView).startAnimation(anim1);

            TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, offsetUp);
            anim2.setFillEnabled(true);
            anim2.setFillBefore(true);
            anim2.setFillAfter(true);
            anim2.setDuration(promptAppearDuration);
            findViewById(R.id.solvedCorrectTitleTextView).startAnimation(anim2);
            
            isSolvedTitleVisible = false;
        } else if (isIncorrectTitleVisible){
            TypedValue tv = new TypedValue();
            int offsetUp = 100;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }
            
            TranslateAnimation anim1 = new TranslateAnimation(0, 0, -offsetUp, 0);
            anim1.setFillEnabled(true);
            anim1.setFillAfter(true);
            anim1.setDuration(promptAppearDuration);
            findViewById(R.id.titleTextView).startAnimation(anim1);

            TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, offsetUp);
            anim2.setFillEnabled(true);
            anim2.setFillBefore(true);
            anim2.setFillAfter(true);
            anim2.setDuration(promptAppearDuration);
            findViewById(R.id.solvedIncorrectTitleTextView).startAnimation(anim2);
            
            isIncorrectTitleVisible = false;
        }

        findViewById(R.id.hintButton).setVisibility(View.VISIBLE);
        findViewById(R.id.retryPuzzleButton).setVisibility(View.GONE);
        findViewById(R.id.exploreMovesButton).setVisibility(currentPuzzle.SolvedDate != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.nextPuzzleButtonContainer).setVisibility(currentPuzzle.SolvedDate != null ? View.VISIBLE : View.GONE);

        this.UpdateVisibilityOfUnratedGlow(currentPuzzle.SolvedDate != null);
        this.UpdateVisibilityOfCorrectGlow(false);
        this.UpdateVisibilityOfIncorrectGlow(false);

        if (currentPuzzle.SolvedDate != null) {
            TextView ratingText = findViewById(R.id.puzzleRatingText);
            ratingText.setText(String.format(Locale.US, "%d", currentPuzzle.Rating));
            findViewById(R.id.puzzleRatingLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once the tentative move is on the board. In explore mode the move is simply committed
     * and, unless it mates, handed to the engine. Otherwise it is compared with the solution move
     * at index game.AllMoves.size(); when only the opponent's first move is in the list, that is
     * index 1, the player's first move.
     */
    private void ValidateTentativeMove() {
        CheckType check = DetectCheck(mainBoard, game.AllMoves, tentativeMove, tentativeMove.IsBlack, true);
        tentativeMove.Check = check == CheckType.Check;
        if (check == CheckType.None) {
            HideCheckIndicator();
        } else {
            ShowCheckIndicator(check);
        }

        if (isExploringMoves) {
            game.AllMoves.add(tentativeMove);
            tentativeMove = null;

            if (check == CheckType.Checkmate) {
                isExploringMovesGameOverReached = true;
            } else {
                AnalyzeCurrentBoard();
            }

            findViewById(R.id.stepBackPlanMoveButton).setEnabled(true);
            return;
        }

        // Any checkmating move counts as correct. Otherwise start, end and promoted type must all
        // match, and for non-promoting moves null is compared with null.
        Move solution = currentPuzzle.SolutionMoves.get(game.AllMoves.size());
        if (check != CheckType.Checkmate && (solution.StartColumn != tentativeMove.StartColumn || solution.StartRow != tentativeMove.StartRow
                || solution.EndColumn != tentativeMove.EndColumn || solution.EndRow != tentativeMove.EndRow
                || solution.PromotedType != tentativeMove.PromotedType)) {
            IndicateWrongMove();
        } else {
            IndicateCorrectMove();
        }
    }

    /**
     * Commits the move and shows the tick marker at the destination square's top-right corner. If
     * solution moves remain, the opponent's reply is applied to the model at once and the title
     * changes after the piece slide. After 700 ms in total, the views are snapped and the reply is
     * replayed, with the board frozen until that ends. After the last solution move, the result is
     * saved and the solved title shown.
     */
    private void IndicateCorrectMove() {
        this.IsBoardInteractionFrozen = true;
        game.AllMoves.add(tentativeMove);

        if (moveCorrectImageView == null) {
            moveCorrectImageView = new ImageView(this);
            moveCorrectImageView.setImageResource(R.drawable.puzzle_correct);
            moveCorrectImageView.setEnabled(false);

            ViewGroup.LayoutParams checkParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkParams.width = (int) (tileWidth / 1.5f);
            checkParams.height = (int) (tileWidth / 1.5);
            moveCorrectImageView.setLayoutParams(checkParams);
            moveCorrectImageView.setVisibility(View.GONE);
            piecesLayout.addView(moveCorrectImageView);
        }

        piecesLayout.bringChildToFront(moveCorrectImageView);
        // The marker is two thirds of a square wide, centred on the square's top-right corner.
        // With 135 px squares it is 90 px and sits at x + 90, y − 45. On the right-most screen
        // column it is pulled one square left so it stays on the board.
        float toX = GetXForColumn(tentativeMove.EndColumn) + tileWidth - (tileWidth / 1.5f * 0.5f);
        float toY = GetYForRow(tentativeMove.EndRow) - (tileWidth / 1.5f * 0.5f);

        if ((tentativeMove.EndColumn == 7 && !isBlackOnBottom) || (tentativeMove.EndColumn == 0 && isBlackOnBottom)) {
            toX -= tileWidth;
        }

        tentativeMove = null;

        // The final move gets a scale-in. Intermediate moves get a quick fade-in that fades out
        // again after 1200 ms. The translation sits in the same set because starting any new
        // animation replaces the one that placed the marker.
        if (game.AllMoves.size() == currentPuzzle.SolutionMoves.size()) {
            AnimationSet set = new AnimationSet(false);
            set.setFillEnabled(true);
            set.setFillAfter(true);

            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillEnabled(true);
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(500);
            scaleAnim.setStartOffset(pieceMoveAnimationDuration);
            scaleAnim.setInterpolator(new OvershootInterpolator());
            set.addAnimation(scaleAnim);

            TranslateAnimation moveAnimation = new TranslateAnimation(toX, toX, toY, toY);
            moveAnimation.setDuration(0);
            moveAnimation.setFillEnabled(true);
            moveAnimation.setFillAfter(true);
            set.addAnimation(moveAnimation);

            moveCorrectImageView.startAnimation(set);
        } else {
            AnimationSet set = new AnimationSet(false);
            set.setFillEnabled(true);
            set.setFillAfter(true);

            TranslateAnimation moveAnimation = new TranslateAnimation(toX, toX, toY, toY);
            moveAnimation.setDuration(0);
            moveAnimation.setFillEnabled(true);
            moveAnimation.setFillAfter(true);
            set.addAnimation(moveAnimation);

            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setFillEnabled(true);
            fadeIn.setFillAfter(true);
            fadeIn.setStartOffset(pieceMoveAnimationDuration);
            fadeIn.setDuration(10);
            set.addAnimation(fadeIn);

            moveCorrectImageView.startAnimation(set);

            // Posted to the main looper, so the fade runs on the UI thread once the marker has
            // been shown long enough.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setFillEnabled(true);
                fadeOut.setFillAfter(true);
                fadeOut.setDuration(0);
                moveCorrectImageView.startAnimation(fadeOut);
            }, moveCorrectDisplayDuration + pieceMoveAnimationDuration);
        }

        moveCorrectImageView.setVisibility(View.VISIBLE);

        // The reply goes into the model now. The views only follow at the delayed
        // PositionAllPieces.
        if (game.AllMoves.size() < currentPuzzle.SolutionMoves.size()) {
            final Move nextMove = currentPuzzle.SolutionMoves.get(game.AllMoves.size());
            game.AllMoves.add(nextMove);

            try {
                ApplyMoveToBoard(nextMove, mainBoard, false);
            } catch (Exception ex) {
                finish();
                return;
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // The keep-going text appears once the player's piece has landed.
            handler.postDelayed(() -> {
                TextView titleTextView = findViewById(R.id.titleTextView);
                titleTextView.setText("Correct!\nKeep going...");
            }, pieceMoveAnimationDuration);

            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // The views are snapped to the position with the reply applied, then
                // AnimateLatestMove slides the reply from its start square.
                PositionAllPieces(false);
                AnimateLatestMove();
            }, pieceMoveAnimationDuration + (int) (moveCorrectDisplayDuration / 2.0));
        }
        else {
            SaveSolvedPuzzleResult(true);
            IndicatePuzzleSolvedCorrectly(pieceMoveAnimationDuration);
        }
    }

    /**
     * Freezes the board, shows the cross marker on the destination square the same way as the
     * tick, records a failed result and slides in the incorrect title. tentativeMove stays applied
     * and uncommitted, so retry or hint can revert it and explore can commit it.
     */
    private void IndicateWrongMove() {
        this.IsBoardInteractionFrozen = true;

        if (moveIncorrectImageView == null) {
            moveIncorrectImageView = new ImageView(this);
            moveIncorrectImageView.setImageResource(R.drawable.puzzle_incorrect);
            moveIncorrectImageView.setEnabled(false);

            ViewGroup.LayoutParams checkParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkParams.width = (int) (tileWidth / 1.5f);
            checkParams.height = (int) (tileWidth / 1.5);
            moveIncorrectImageView.setLayoutParams(checkParams);
            moveIncorrectImageView.setVisibility(View.GONE);
            piecesLayout.addView(moveIncorrectImageView);
        }

        piecesLayout.bringChildToFront(moveIncorrectImageView);
        float toX = GetXForColumn(tentativeMove.EndColumn) + tileWidth - (tileWidth / 1.5f * 0.5f);
        float toY = GetYForRow(tentativeMove.EndRow) - (tileWidth / 1.5f * 0.5f);

        if ((tentativeMove.EndColumn == 7 && !isBlackOnBottom) || (tentativeMove.EndColumn == 0 && isBlackOnBottom)) {
            toX -= tileWidth;
        }

        AnimationSet set = new AnimationSet(false);
        set.setFillEnabled(true);
        set.setFillAfter(true);

        TranslateAnimation moveAnimation = new TranslateAnimation(toX, toX, toY, toY);
        moveAnimation.setDuration(0);
        moveAnimation.setFillEnabled(true);
        moveAnimation.setFillAfter(true);
        set.addAnimation(moveAnimation);

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setFillEnabled(true);
        fadeIn.setFillBefore(true);
        fadeIn.setFillAfter(true);
        fadeIn.setStartOffset(pieceMoveAnimationDuration);
        fadeIn.setDuration(10);
        set.addAnimation(fadeIn);

        moveIncorrectImageView.startAnimation(set);
        moveIncorrectImageView.setVisibility(View.VISIBLE);

        SaveSolvedPuzzleResult(false);
        IndicatePuzzleSolvedIncorrectly(pieceMoveAnimationDuration);
    }

    /**
     * Records only the first result for a rated puzzle. Puzzles under review, or already holding a
     * SolvedDate, are left unchanged, so a correct finish after a hint or a wrong move does not
     * count. It clears the stored unsolved puzzle, stamps the time, updates the rating and adds
     * the puzzle to the history and the graph.
     */
    private void SaveSolvedPuzzleResult(boolean wasSolvedCorrectly) {
        if (currentPuzzle.isInUnratedReviewing) {
            return;
        }

        if (currentPuzzle.SolvedDate != null) {
            return;
        }

        SettingsDatabase db = new SettingsDatabase(this);
        db.open();
        db.putSetting("puzzleunsolved", "");

        int currentRating = Integer.parseInt(db.getSetting("puzzlerating"));

        currentPuzzle.WasSolvedCorrectly = wasSolvedCorrectly;

        // The current date and time fields are taken in GMT through Time and copied into a Date
        // field by field.
        Time t = new Time();
        t.setToNow();
        t.switchTimezone("GMT");
        Date someDate = new Date();
        someDate.setYear(t.year - 1900);
        someDate.setMonth(t.month);
        someDate.setDate(t.monthDay);
        someDate.setHours(t.hour);
        someDate.setMinutes(t.minute);
        currentPuzzle.SolvedDate = someDate;
        currentPuzzle.PlayerRating = currentRating;

        // Elo-style update with factor 30; the expected score is 1 / (10^((puzzle − player) / 400)
        // + 1). For a 1600 puzzle and a 1500 player, 10^0.25 ≈ 1.778, so the expected score is
        // about 0.36. Solving gives (1 − 0.36) × 30 = 19.2, stored as 19; failing gives −10.8,
        // which the int cast truncates to −10.
        double yC = 1.0 / (Math.pow(10.0, ((double)(currentPuzzle.Rating - currentRating)) / 400.0) + 1.0);
        double w = currentPuzzle.WasSolvedCorrectly ? 1.0 : 0.0;
        currentPuzzle.RatingChangeAfterSolving = (int)((w - yC) * 30.0);
        currentRating += currentPuzzle.RatingChangeAfterSolving;
        db.putSetting("puzzlerating", Integer.toString(currentRating));

        currentPuzzle.SaveToFile(this);

        // The highest rating can only rise on a correct solve.
        if (wasSolvedCorrectly) {
            int highestRating = Integer.parseInt(db.getSetting("puzzlehighestrating"));
            if (currentRating > highestRating) {
                db.putSetting("puzzlehighestrating", Integer.toString(currentRating));
                PuzzleViewGraphView graphView = findViewById(R.id.puzzle_rating_graph);
                graphView.IndicateNewHighestRating(currentRating);
            }
        }
        db.close();

        MainActivity.AddPuzzleToMasterList(currentPuzzle);

        PuzzleViewGraphView graphView = findViewById(R.id.puzzle_rating_graph);
        graphView.AddSolvedPuzzle(currentPuzzle);
    }

    /**
     * Called when the last solution move is played. WasSolvedCorrectly holds the first recorded
     * result, so a puzzle failed earlier or helped by a hint reads "Solved". Clean solves fade the
     * main title and scale in the solved title; other solves slide the main title down and the
     * solved title in from above. After startOffset, the rating and follow-up buttons appear and
     * the glow turns green, or white for a puzzle not solved cleanly.
     */
    private void IndicatePuzzleSolvedCorrectly(long startOffset) {
        TextView titleTextView = findViewById(R.id.solvedCorrectTitleTextView);
        titleTextView.setText(currentPuzzle.WasSolvedCorrectly ? "Correct!" : "Solved");
        Drawable solvedIcon = AppCompatResources.getDrawable(
                getApplicationContext(),
                currentPuzzle.WasSolvedCorrectly ? R.drawable.puzzle_title_correct_icon : R.drawable.puzzle_title_completed_icon);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(solvedIcon, null, null, null);

        if (currentPuzzle.WasSolvedCorrectly) {
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setFillBefore(true);
            anim.setDuration(10);
            anim.setStartOffset(startOffset);
            findViewById(R.id.titleTextView).startAnimation(anim);

            AnimationSet set = new AnimationSet(false);
            set.setFillEnabled(true);
            set.setFillAfter(true);
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillEnabled(true);
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(500);
            scaleAnim.setStartOffset(startOffset);
            scaleAnim.setInterpolator(new OvershootInterpolator());
            set.addAnimation(scaleAnim);

            AlphaAnimation anim2 = new AlphaAnimation(0, 1);
            anim2.setDuration(0);
            anim2.setFillEnabled(true);
            anim2.setFillAfter(true);
            set.addAnimation(anim2);

            titleTextView.startAnimation(set);
            titleTextView.setVisibility(View.VISIBLE);

        }
        else {
            TypedValue tv = new TypedValue();
            int offsetUp = 100;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }

            TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0, offsetUp);
            anim1.setFillEnabled(true);
            anim1.setFillAfter(true);
            anim1.setStartOffset(startOffset);
            anim1.setDuration(500);
            findViewById(R.id.titleTextView).startAnimation(anim1);

            TranslateAnimation anim2 = new TranslateAnimation(0, 0, -offsetUp, 0);
            anim2.setFillEnabled(true);
            anim2.setFillBefore(true);
            anim2.setFillAfter(true);
            anim2.setStartOffset(startOffset);
            anim2.setDuration(500);
            titleTextView.startAnimation(anim2);
            titleTextView.setVisibility(View.VISIBLE);
        }
        isSolvedTitleVisible = true;
        
        // The buttons swap only after the move's slide, matching the title animations' start
        // offset.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            TextView ratingText = findViewById(R.id.puzzleRatingText);
            ratingText.setText(String.format(Locale.US, "%d", currentPuzzle.Rating));

            findViewById(R.id.hintButton).setVisibility(View.GONE);
            findViewById(R.id.puzzleRatingLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.nextPuzzleButtonContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.exploreMovesButton).setVisibility(View.VISIBLE);
            findViewById(R.id.restartPuzzleButton).setVisibility(View.VISIBLE);

            UpdateVisibilityOfCorrectGlow(currentPuzzle.WasSolvedCorrectly);
            UpdateVisibilityOfIncorrectGlow(false);
            UpdateVisibilityOfUnratedGlow(!currentPuzzle.WasSolvedCorrectly);
        }, startOffset);
    }

    /**
     * Slides the main title up by the action-bar height while the incorrect title slides up into
     * its place from below. After startOffset it shows the rating, the retry, explore and next
     * buttons, and the red glow.
     */
    private void IndicatePuzzleSolvedIncorrectly(long startOffset) {
        TypedValue tv = new TypedValue();
        int offsetUp = 100;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        
        TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0, -offsetUp);
        anim1.setFillEnabled(true);
        anim1.setFillAfter(true);
        anim1.setStartOffset(startOffset);
        anim1.setDuration(250);
        findViewById(R.id.titleTextView).startAnimation(anim1);

        TranslateAnimation anim2 = new TranslateAnimation(0, 0, offsetUp, 0);
        anim2.setFillEnabled(true);
        anim2.setFillBefore(true);
        anim2.setFillAfter(true);
        anim2.setStartOffset(startOffset);
        anim2.setDuration(250);

        TextView titleTextView = findViewById(R.id.solvedIncorrectTitleTextView);
        titleTextView.startAnimation(anim2);
        titleTextView.setVisibility(View.VISIBLE);
        isIncorrectTitleVisible = true;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            TextView ratingText = findViewById(R.id.puzzleRatingText);
            ratingText.setText(String.format(Locale.US, "%d", currentPuzzle.Rating));

            findViewById(R.id.puzzleRatingLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.nextPuzzleButtonContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.exploreMovesButton).setVisibility(View.VISIBLE);
            findViewById(R.id.retryPuzzleButton).setVisibility(View.VISIBLE);

            UpdateVisibilityOfCorrectGlow(false);
            UpdateVisibilityOfIncorrectGlow(true);
            UpdateVisibilityOfUnratedGlow(false);
        }, startOffset);
    }

    /**
     * Both gradient views fade together, and the flag turns repeat calls with the same value into
     * no-ops. The incorrect and unrated glows below follow the same pattern with the red and white
     * views.
     */
    private void UpdateVisibilityOfCorrectGlow(boolean visible) {
        if (visible) {
            if (!this.correctGlowIsVisible) {
                this.correctGlowIsVisible = true;

                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);
                anim.setFillBefore(true);
                anim.setDuration(this.glowAppearDuration);
                View child = findViewById(R.id.puzzle_bottom_gradient_green_view);
                child.startAnimation(anim);
                child.setVisibility(View.VISIBLE);

                AlphaAnimation anim2 = new AlphaAnimation(0, 1);
                anim2.setFillEnabled(true);
                anim2.setFillAfter(true);
                anim2.setFillBefore(true);
                anim2.setDuration(this.glowAppearDuration);
                View child2 = findViewById(R.id.puzzle_top_gradient_green_view);
                child2.startAnimation(anim2);
                child2.setVisibility(View.VISIBLE);
            }
        } else if (this.correctGlowIsVisible) {
            // Fading out leaves the views VISIBLE, but the fill-after animation holds them at zero
            // alpha.
            this.correctGlowIsVisible = false;

            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setFillBefore(true);
            anim.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_bottom_gradient_green_view).startAnimation(anim);

            AlphaAnimation anim2 = new AlphaAnimation(1, 0);
            anim2.setFillEnabled(true);
            anim2.setFillAfter(true);
            anim2.setFillBefore(true);
            anim2.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_top_gradient_green_view).startAnimation(anim2);
        }
    }

    private void UpdateVisibilityOfIncorrectGlow(boolean visible) {
        if (visible) {
            if (!this.incorrectGlowIsVisible) {
                this.incorrectGlowIsVisible = true;

                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);
                anim.setFillBefore(true);
                anim.setDuration(this.glowAppearDuration);
                View child = findViewById(R.id.puzzle_bottom_gradient_red_view);
                child.startAnimation(anim);
                child.setVisibility(View.VISIBLE);

                AlphaAnimation anim2 = new AlphaAnimation(0, 1);
                anim2.setFillEnabled(true);
                anim2.setFillAfter(true);
                anim2.setFillBefore(true);
                anim2.setDuration(this.glowAppearDuration);
                View child2 = findViewById(R.id.puzzle_top_gradient_red_view);
                child2.startAnimation(anim2);
                child2.setVisibility(View.VISIBLE);
            }
        } else if (this.incorrectGlowIsVisible) {
            this.incorrectGlowIsVisible = false;

            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setFillBefore(true);
            anim.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_bottom_gradient_red_view).startAnimation(anim);

            AlphaAnimation anim2 = new AlphaAnimation(1, 0);
            anim2.setFillEnabled(true);
            anim2.setFillAfter(true);
            anim2.setFillBefore(true);
            anim2.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_top_gradient_red_view).startAnimation(anim2);
        }
    }

    private void UpdateVisibilityOfUnratedGlow(boolean visible) {
        if (visible) {
            if (!this.unratedGlowIsVisible) {
                this.unratedGlowIsVisible = true;

                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);
                anim.setFillBefore(true);
                anim.setDuration(this.glowAppearDuration);
                View child = findViewById(R.id.puzzle_bottom_gradient_white_view);
                child.startAnimation(anim);
                child.setVisibility(View.VISIBLE);

                AlphaAnimation anim2 = new AlphaAnimation(0, 1);
                anim2.setFillEnabled(true);
                anim2.setFillAfter(true);
                anim2.setFillBefore(true);
                anim2.setDuration(this.glowAppearDuration);
                View child2 = findViewById(R.id.puzzle_top_gradient_white_view);
                child2.startAnimation(anim2);
                child2.setVisibility(View.VISIBLE);
            }
        } else if (this.unratedGlowIsVisible) {
            this.unratedGlowIsVisible = false;

            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setFillBefore(true);
            anim.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_bottom_gradient_white_view).startAnimation(anim);

            AlphaAnimation anim2 = new AlphaAnimation(1, 0);
            anim2.setFillEnabled(true);
            anim2.setFillAfter(true);
            anim2.setFillBefore(true);
            anim2.setDuration(this.glowAppearDuration);
            findViewById(R.id.puzzle_top_gradient_white_view).startAnimation(anim2);
        }
    }

    /**
     * If a wrong move is still on the board, this fades the cross and reverts the move. Once the
     * pieces have slid back, it unfreezes the board, restores the prompt and shows the arrow.
     * Otherwise the arrow is shown straight away.
     */
    public void OnHintClicked(View v) {
        if (tentativeMove != null) {
            if (moveIncorrectImageView != null) {
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setFillEnabled(true);
                fadeOut.setFillAfter(true);
                fadeOut.setDuration(0);
                moveIncorrectImageView.startAnimation(fadeOut);
            }

            // Revert the incorrect move and try again.
            RevertMove(mainBoard, tentativeMove);
            tentativeMove = null;
            PositionAllPieces(true);
            SetCurrentMoveStage(MoveStage.Ready);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                this.IsBoardInteractionFrozen = false;
                this.PromptPlayerToSolve();
                this.ShowHintArrow();
            }, pieceMoveAnimationDuration);
        } else {
            // Add an arrow to the board
            this.ShowHintArrow();
        }
    }

    /**
     * Using a hint counts as a failed attempt, which does nothing if a result is already saved,
     * and switches to the white glow. The arrow shows SolutionMoves[game.AllMoves.size()], the
     * player's next expected move.
     */
    private void ShowHintArrow() {
        SaveSolvedPuzzleResult(false);
        this.UpdateVisibilityOfUnratedGlow(true);

        Move nextMove = currentPuzzle.SolutionMoves.get(game.AllMoves.size());
        ShowArrowForMove(nextMove);
    }

    /**
     * Keeps at most one arrow on the board. PositionAllPieces also removes it, so the arrow
     * disappears at the next repositioning.
     */
    private void ShowArrowForMove(Move nextMove) {
        if (hintArrow != null) {
            piecesLayout.removeView(hintArrow);
            hintArrow = null;
        }
        hintArrow = HintArrow.ForMove(this, nextMove, tileWidth, pixelDensity, isBlackOnBottom, GetXForColumn(nextMove.EndColumn), GetYForRow(nextMove.EndRow));
        piecesLayout.addView(hintArrow);
    }

    /**
     * Enters free play from the current position. A pending wrong move is committed to
     * game.AllMoves so that play continues from it. The titles swap to the exploring title, the
     * markers fade, the white glow shows, the explore buttons replace the puzzle buttons, and the
     * engine is asked for a best move.
     */
    public void OnExploreButtonClicked(View v) {
        if (tentativeMove != null) {
            game.AllMoves.add(tentativeMove);
            tentativeMove = null;
        }

        TypedValue tv = new TypedValue();
        int offsetUp = 100;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        TranslateAnimation anim1 = new TranslateAnimation(0, 0, -offsetUp, 0);
        anim1.setFillEnabled(true);
        anim1.setFillAfter(true);
        anim1.setDuration(promptAppearDuration);
        findViewById(R.id.exploringTitleTextView).startAnimation(anim1);
        findViewById(R.id.exploringTitleTextView).setVisibility(View.VISIBLE);

        TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, offsetUp);
        anim2.setFillEnabled(true);
        anim2.setFillBefore(true);
        anim2.setFillAfter(true);
        anim2.setDuration(promptAppearDuration);

        // Whichever title is currently showing is the one slid out of view.
        if (isSolvedTitleVisible) {
            findViewById(R.id.solvedCorrectTitleTextView).startAnimation(anim2);
            isSolvedTitleVisible = false;
        } else if (isIncorrectTitleVisible) {
            findViewById(R.id.solvedIncorrectTitleTextView).startAnimation(anim2);
            isIncorrectTitleVisible = false;
        } else {
            findViewById(R.id.titleTextView).startAnimation(anim2);
        }

        if (moveIncorrectImageView != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(0);
            moveIncorrectImageView.startAnimation(fadeOut);
        }

        if (moveCorrectImageView != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(0);
            moveCorrectImageView.startAnimation(fadeOut);
        }

        UpdateVisibilityOfUnratedGlow(true);
        UpdateVisibilityOfIncorrectGlow(false);
        UpdateVisibilityOfCorrectGlow(false);

        // Step-back is disabled while only the opponent's first move is left, because that move is
        // never undone.
        findViewById(R.id.stepBackPlanMoveButton).setEnabled(game.AllMoves.size() != 1);
        ShowPlanMovesButtons();

        isExploringMoves = true;
        isExploringMovesGameOverReached = false;
        SetCurrentMoveStage(MoveStage.Ready);
        IsBoardInteractionFrozen = false;
        AnalyzeCurrentBoard();
    }

    /**
     * Undoes the latest explored move, but never the first move. Ready then highlights the move
     * that is now last. A fresh analysis follows either way.
     */
    public void OnExploreStepBackButtonClick(View v) {
        if (game.AllMoves.size() > 1) {
            HideAllAvailableMoveTiles();
            HideSelectedTiles();

            Move lastMove = game.AllMoves.get(game.AllMoves.size() - 1);
            RevertMove(mainBoard, lastMove);
            PositionAllPieces(true);
            game.AllMoves.remove(game.AllMoves.size() - 1);
            isExploringMovesGameOverReached = false;
            SetCurrentMoveStage(MoveStage.Ready);
        }

        if (game.AllMoves.size() == 1) {
            findViewById(R.id.stepBackPlanMoveButton).setEnabled(false);
        }
        AnalyzeCurrentBoard();
    }

    /**
     * Leaves explore mode and reloads the puzzle from its start position, with whichever title was
     * showing slid back into view.
     */
    public void OnStopExploringButtonClicked(View v) {
        isExploringMoves = false;
        HidePlanMovesButtons();

        TypedValue tv = new TypedValue();
        int offsetUp = 100;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            offsetUp = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, -offsetUp);
        anim2.setFillEnabled(true);
        anim2.setFillAfter(true);
        anim2.setDuration(promptAppearDuration);
        findViewById(R.id.exploringTitleTextView).startAnimation(anim2);
        findViewById(R.id.exploringTitleTextView).setVisibility(View.VISIBLE);
        
        TranslateAnimation anim1 = new TranslateAnimation(0, 0, offsetUp, 0);
        anim1.setFillEnabled(true);
        anim1.setFillBefore(true);
        anim1.setFillAfter(true);
        anim1.setDuration(promptAppearDuration);

        if (isSolvedTitleVisible) {
            findViewById(R.id.solvedCorrectTitleTextView).startAnimation(anim1);
        } else if (isIncorrectTitleVisible) {
            findViewById(R.id.solvedIncorrectTitleTextView).startAnimation(anim1);
        } else {
            findViewById(R.id.titleTextView).startAnimation(anim1);
        }

        LoadPuzzle(this.currentPuzzle);
    }

    /**
     * The explore buttons rise 50 px and fade in while the puzzle buttons sink and fade out.
     * Fill-after keeps both end states, and the containers' clickable flags are swapped.
     */
    private void ShowPlanMovesButtons() {
        AnimationSet set = new AnimationSet(true);
        set.setDuration(300);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        set.addAnimation(new TranslateAnimation(0,0,50,0));
        set.addAnimation(new AlphaAnimation(0,1));

        View planMoves = findViewById(R.id.planMovesLayout);
        planMoves.startAnimation(set);
        planMoves.setVisibility(View.VISIBLE);
        planMoves.setClickable(true);

        AnimationSet set1 = new AnimationSet(true);
        set1.setDuration(300);
        set1.setFillEnabled(true);
        set1.setFillAfter(true);
        set1.addAnimation(new TranslateAnimation(0,0,0,50));
        set1.addAnimation(new AlphaAnimation(1,0));

        View buttonsContainer = findViewById(R.id.puzzle_buttons_container);
        buttonsContainer.startAnimation(set1);
        buttonsContainer.setClickable(false);
    }

    /**
     * This set has no fill-after, so the row would reappear when the animation ends; the listener
     * makes it INVISIBLE at that moment. The puzzle buttons return with the reverse of the show
     * animation.
     */
    private void HidePlanMovesButtons() {
        AnimationSet set1 = new AnimationSet(true);
        set1.setDuration(300);
        set1.addAnimation(new TranslateAnimation(0,0,0,50));
        set1.addAnimation(new AlphaAnimation(1,0));
        set1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.planMovesLayout).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        View planMovesLayout = findViewById(R.id.planMovesLayout);
        planMovesLayout.setClickable(false);
        planMovesLayout.startAnimation(set1);

        AnimationSet set2 = new AnimationSet(true);
        set2.setDuration(300);
        set2.setFillEnabled(true);
        set2.setFillAfter(true);
        set2.addAnimation(new TranslateAnimation(0,0,50,0));
        set2.addAnimation(new AlphaAnimation(0,1));

        View buttonsContainer = findViewById(R.id.puzzle_buttons_container);
        buttonsContainer.setClickable(true);
        buttonsContainer.startAnimation(set2);
    }

    public void OnRestartPuzzleButtonClicked(View v) {
        // Replays the current puzzle from its start. The recorded result is kept, since LoadPuzzle
        // does not touch SolvedDate.
        LoadPuzzle(this.currentPuzzle);
    }

    /**
     * Reverts any pending wrong move, repositions the pieces and lets the player try again from
     * the same position. The failed result that was recorded stays.
     */
    public void OnRetryPuzzleButtonClicked(View v) {
        if (moveIncorrectImageView != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setFillEnabled(true);
            fadeOut.setFillAfter(true);
            fadeOut.setDuration(0);
            moveIncorrectImageView.startAnimation(fadeOut);
        }

        if (tentativeMove != null) {
            // Revert the incorrect move and try again.
            RevertMove(mainBoard, tentativeMove);
            tentativeMove = null;
        }

        PositionAllPieces(true);
        SetCurrentMoveStage(MoveStage.Ready);
        IsBoardInteractionFrozen = false;
        PromptPlayerToSolve();
    }

    public void OnNextPuzzleButtonClicked(View v) {
        // The check text is hidden here because LoadPuzzle does not reset it.
        this.HideCheckIndicator();
        this.LoadNextPuzzle();
    }

    /**
     * The first call only creates the engine controller; the search starts when the controller
     * reports readiness through onEngineInitialized. Later calls stop any running search and start
     * a new one on the current position.
     */
    private void AnalyzeCurrentBoard() {
        if (stockfishChessController == null) {
            stockfishChessController = new StockfishChessController(0,this,false,0);
        } else {
            stockfishChessController.FinishSearch();
            SearchBestMove();
        }
    }

    @Override
    public void onEngineInitialized() {
        SearchBestMove();
    }

    /**
     * Sends the board's FEN to the engine and keeps the returned id as the search whose answer is
     * wanted. The search is then stopped after one second so that a best move is reported.
     */
    public void SearchBestMove() {
        try {
            currentEngineSearchId = stockfishChessController.setFENOrPGN(mainBoard.GetFEN(), true);

            // The no-argument Handler posts to the looper of the thread that calls this method.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stockfishChessController.FinishSearch();
                }
            }, 1000);
        } catch (ChessParseError cpe) {
            Log.e("SolriLor", cpe.toString());
        }
    }

    @Override
    public void onBestMoveFound(int searchID, String bestMove, String pvs, String scores) {
        if (searchID != currentEngineSearchId || !isExploringMoves) {
            return;
        }

        if (bestMove.equals("(none)")) {
        } else {
            Move moveRepresentation = new Move();
            moveRepresentation.StartColumn = bestMove.charAt(0) - 'a';
            moveRepresentation.StartRow = bestMove.charAt(1) - '1';
            moveRepresentation.EndColumn = bestMove.charAt(2) - 'a';
            moveRepresentation.EndRow = bestMove.charAt(3) - '1';

            Piece p = mainBoard.piecePositions[moveRepresentation.StartColumn][moveRepresentation.StartRow];
            if (p != null) {
                moveRepresentation.MovedPieceType = p.Type;
                moveRepresentation.IsBlack = p.IsBlack;

                this.ShowArrowForMove(moveRepresentation);
            }
        }
    }

    @Override
    public void runOnUIThread(Runnable action) {
        runOnUiThread(action);
    }
}
