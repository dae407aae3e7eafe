/*
 * Grades the moves of a chess game, or lists an engine's lines for one position, by driving an
 * engine controller and reporting to a GameView. Either entry point sets up a board and a game
 * copy and, when needed, creates the controller, whose onEngineInitialized callback searches the
 * board's FEN. Each onBestMoveFound turns the returned variations into Move lists, sorts them,
 * computes accuracies and classifies the played move. In game mode it then plays the game move and
 * starts the next search until all moves are graded; exploring reports once. The board, game copy,
 * index and result list carry state between callbacks, and the private move generator and check
 * detector mark check and checkmate on engine moves.
 */
package com.SolriLor;

import android.util.Log;

import com.SolriLor.GameView.CheckType;
import com.SolriLor.stockfish.GUIInterface;
import com.SolriLor.stockfish.gamelogic.StockfishChessController;

import java.util.ArrayList;
import java.util.Comparator;

public class GameAnalyzer implements GUIInterface {

    /**
     * Receives the per-position results, the exploring result and the completion notice; it is
     * also the target of runOnUIThread.
     */
    GameView gameView;
    /**
     * Created by either entry point when missing, and set to null after a game analysis completes;
     * shutDownEngine checks for null before using it.
     */
    StockfishChessController stockfishChessController;
    /**
     * Moves being analysed. In game mode draw offers, answers and resignations are filtered out,
     * so every entry moves a piece; in exploring mode it holds the moves leading to the explored
     * position.
     */
    ArrayList<Move> allMoves;
    /**
     * In game mode, the index of the move whose preceding position is being searched; it doubles
     * as the index into gameAnalysisPositionInfos and as MoveNumber. In exploring mode it equals
     * the number of moves played.
     */
    int currentMoveIndex;
    /**
     * Position before allMoves[currentMoveIndex]. CreateVariationMoves plays engine lines on it
     * and reverts them, so it must be back in this state whenever a search is started.
     */
    Board board;
    /**
     * One entry per searched position, indexed by currentMoveIndex. If an entry already exists for
     * the current index, onBestMoveFound treats the callback as the separate search of the played
     * move.
     */
    ArrayList<GameAnalysisPositionInfo> gameAnalysisPositionInfos;
    /**
     * Private copy of the caller's game; its AllMoves list is rebuilt move by move as the board
     * advances, and is passed as move history to check detection.
     */
    Game game;
    BookMoves bookMoves;
    /**
     * Default depth; both entry points overwrite it with their depth argument. The separate search
     * of a played move uses one ply less.
     */
    int searchDepth = 12;
    /**
     * When true, onBestMoveFound reports through OnExploredPositionReceived and neither advances
     * nor reads allMoves at currentMoveIndex. Set by ExplorePosition.
     */
    boolean isExploring;

    /**
     * Starts a full-game analysis by copying the game, keeping only board moves, building a
     * start-position board and creating the engine controller. Nothing is searched here; the
     * controller's onEngineInitialized callback starts the first search, and results arrive
     * through onBestMoveFound. A game with no board moves completes at once, without an engine
     * being created.
     */
    public void AnalyzeGame(Game game, GameView gameView, int depth) {
        this.gameView = gameView;
        this.game = new Game(game);

        this.searchDepth = depth;

        allMoves = new ArrayList<Move>(this.game.AllMoves.size());
        for(int i=0; i<this.game.AllMoves.size(); i++) {
            Move move = this.game.AllMoves.get(i);
            // Draw offers, answers and resignations carry no squares, so they are dropped; indexes
            // into allMoves therefore count half-moves on the board, not entries of the original
            // list.
            if(move.OfferDraw || move.DrawDenied || move.DrawAccepted || move.Resign) {
                continue;
            }
            allMoves.add(move);
        }
        // The copy's move list is emptied so that it holds only moves already applied to the
        // board; onBestMoveFound appends each played move after grading it.
        this.game.AllMoves.clear();
        if(allMoves.size() == 0) {
            this.gameView.OnGameAnalysisCompleted();
            return;
        }
        gameAnalysisPositionInfos = new ArrayList<GameAnalysisPositionInfo>(this.game.AllMoves.size());
        currentMoveIndex = 0;
        bookMoves = new BookMoves();
        // The controller is given no request here; its onEngineInitialized callback is what
        // triggers AnalyzeNextMove.
        stockfishChessController = new StockfishChessController(0, this, false, 0);

        board =  new Board(this.game);

        // Pieces are placed square by square in the standard start position, indexed
        // [column][row]: rows 0 and 1 hold white (IsBlack false), rows 6 and 7 black, column 3 the
        // queen and column 4 the king. Example: piecePositions[4][7] is the black king on e8.
        board.piecePositions[0][1] = new Piece(PieceType.Pawn, false, 0, 1);
        board.piecePositions[1][1] = new Piece(PieceType.Pawn, false, 1, 1);
        board.piecePositions[2][1] = new Piece(PieceType.Pawn, false, 2, 1);
        board.piecePositions[3][1] = new Piece(PieceType.Pawn, false, 3, 1);
        board.piecePositions[4][1] = new Piece(PieceType.Pawn, false, 4, 1);
        board.piecePositions[5][1] = new Piece(PieceType.Pawn, false, 5, 1);
        board.piecePositions[6][1] = new Piece(PieceType.Pawn, false, 6, 1);
        board.piecePositions[7][1] = new Piece(PieceType.Pawn, false, 7, 1);

        board.piecePositions[0][0] = new Piece(PieceType.Rook, false, 0, 0);
        board.piecePositions[1][0] = new Piece(PieceType.Knight, false, 1, 0);
        board.piecePositions[2][0] = new Piece(PieceType.Bishop, false, 2, 0);
        board.piecePositions[4][0] = new Piece(PieceType.King, false, 4, 0);
        board.piecePositions[3][0] = new Piece(PieceType.Queen, false, 3, 0);
        board.piecePositions[5][0] = new Piece(PieceType.Bishop, false, 5, 0);
        board.piecePositions[6][0] = new Piece(PieceType.Knight, false, 6, 0);
        board.piecePositions[7][0] = new Piece(PieceType.Rook, false, 7, 0);

        board.piecePositions[0][6] = new Piece(PieceType.Pawn, true, 0, 6);
        board.piecePositions[1][6] = new Piece(PieceType.Pawn, true, 1, 6);
        board.piecePositions[2][6] = new Piece(PieceType.Pawn, true, 2, 6);
        board.piecePositions[3][6] = new Piece(PieceType.Pawn, true, 3, 6);
        board.piecePositions[4][6] = new Piece(PieceType.Pawn, true, 4, 6);
        board.piecePositions[5][6] = new Piece(PieceType.Pawn, true, 5, 6);
        board.piecePositions[6][6] = new Piece(PieceType.Pawn, true, 6, 6);
        board.piecePositions[7][6] = new Piece(PieceType.Pawn, true, 7, 6);

        board.piecePositions[0][7] = new Piece(PieceType.Rook, true, 0, 7);
        board.piecePositions[1][7] = new Piece(PieceType.Knight, true, 1, 7);
        board.piecePositions[2][7] = new Piece(PieceType.Bishop, true, 2, 7);
        board.piecePositions[4][7] = new Piece(PieceType.King, true, 4, 7);
        board.piecePositions[3][7] = new Piece(PieceType.Queen, true, 3, 7);
        board.piecePositions[5][7] = new Piece(PieceType.Bishop, true, 5, 7);
        board.piecePositions[6][7] = new Piece(PieceType.Knight, true, 6, 7);
        board.piecePositions[7][7] = new Piece(PieceType.Rook, true, 7, 7);

    }

    // Exploring: the engine's variations for the position after the given moves, none of them played.
    // Each call supersedes the search of the position before.
    public void ExplorePosition(Game game, ArrayList<Move> moves, GameView gameView, int depth) {
        this.isExploring = true;
        this.gameView = gameView;
        this.game = new Game(game);
        this.game.AllMoves.clear();
        this.searchDepth = depth;
        // Unlike AnalyzeGame, the given moves are taken as they are, with no filtering of draw or
        // resign entries.
        allMoves = new ArrayList<Move>(moves);
        // The result list starts empty, so the single callback for this position always takes the
        // first-analysis branch of onBestMoveFound.
        gameAnalysisPositionInfos = new ArrayList<GameAnalysisPositionInfo>();
        // Setting the index to the move count makes MoveNumber and HalfMovesCount of the reported
        // variations equal the number of half-moves already played; allMoves[currentMoveIndex] is
        // not read while exploring.
        currentMoveIndex = allMoves.size();
        if (bookMoves == null) {
            bookMoves = new BookMoves();
        }
        // Each move is applied to both the board and the copied game, so the board's position and
        // the move history used for check and castling detection agree.
        board = new Board(this.game);
        board.SetPiecesInStartPosition();
        for (Move move : allMoves) {
            board.ApplyMove(move);
            this.game.AllMoves.add(move);
        }
        // A first call creates the controller and waits for onEngineInitialized to start the
        // search; later calls reuse the controller and start the search directly.
        if (stockfishChessController == null) {
            stockfishChessController = new StockfishChessController(0, this, false, 0);
        } else {
            AnalyzeNextMove();
        }
    }

    @Override
    public void onEngineInitialized() {
        // The engine is ready: search the position currently on the board, which in game mode is
        // the position before the first move.
        AnalyzeNextMove();
    }

    /**
     * Asks for the engine's top variations of the current board position with no move restriction;
     * the answer arrives through onBestMoveFound.
     */
    private void AnalyzeNextMove() {
        // Clears any restriction left by AnalyzePlayerMove, which limits the search to a single
        // move.
        stockfishChessController.setSearchMove(null);
        stockfishChessController.setMultiPVMode(4); //ask for 4 main variations, enough for best, good, inaccurate, bad moves.
        stockfishChessController.setSearchDepth(searchDepth);

        // The FEN comes from the board, so the board must already show the position before
        // allMoves[currentMoveIndex].
        final String game_fen = board.GetFEN();
        try {

            stockfishChessController.setFENOrPGN(game_fen, true);

        } catch (Exception ex) {

            // A FEN the controller rejects is only logged and not rethrown.
            Log.e("SolriLor", "Game analysis failed.  FEN was not parsable.");

        }

    }

    /**
     * Second search for a position whose played move was not among the engine's variations: the
     * search is restricted to that move, so the single returned line and score belong to it.
     * onBestMoveFound then finds an entry for currentMoveIndex and adds this line to it as the
     * played variation.
     */
    private void AnalyzePlayerMove() {
        Move move = allMoves.get(currentMoveIndex);
        stockfishChessController.setSearchMove(move.GetMoveAsSimpleAlgebraic());
        stockfishChessController.setMultiPVMode(1); //only the played move is evaluated.
        // Example: with a depth of 12 the played move is searched to depth 11.
        stockfishChessController.setSearchDepth(searchDepth - 1);

        final String game_fen = board.GetFEN();
        try {

            stockfishChessController.setFENOrPGN(game_fen, true);

        } catch (Exception ex) {

            Log.e("SolriLor", "Game analysis failed.  FEN was not parsable.");
        }
    }

    /**
     * Handles each finished search. pvs holds variations separated by commas, each a sequence of
     * UCI moves joined by underscores, and scores holds one "kind:value" entry per variation,
     * where "cp" marks a centipawn score and any other kind is treated as a mate count. The first
     * callback for a position builds its entry and a follow-up from AnalyzePlayerMove appends the
     * played line; then the variations are sorted best first, trimmed to four, given accuracies
     * and the played move classified, before the position is reported and the game advances.
     */
    @Override
    public void onBestMoveFound(int searchId, String bestUciMove, String pvs, String scores) {
        // Split list of multiPV moves into individual moves.
        String[] pvSets = pvs.split(",");

        // Split list of multipV move scores into individual best move score.
        String[] arrayOfScores = scores.split(",");

        GameAnalysisPositionInfo gameAnalysisPositionInfo;
        GameAnalysisMoveVariation gameAnalysisMoveVariation;
        boolean foundPlayedVariation = false;

        // In exploring mode there is no played move, so allMoves is not read at an index equal to
        // its size.
        Move playerMove = isExploring ? null : allMoves.get(currentMoveIndex);
        // An entry already present for this index means this callback is the follow-up search of
        // the played move.
        if(currentMoveIndex >= gameAnalysisPositionInfos.size()) {
            //first analysis of this position.

                gameAnalysisPositionInfo = new GameAnalysisPositionInfo();
                gameAnalysisPositionInfo.MoveNumber = currentMoveIndex;
                String playedMove = isExploring ? "" : playerMove.GetMoveAsSimpleAlgebraic();
                // Variations are paired with scores by index, so pvs must contain at least as many
                // entries as scores.
                for(int i=0; i<arrayOfScores.length; i++) { //best move first.
                    gameAnalysisMoveVariation = new GameAnalysisMoveVariation();
                    gameAnalysisMoveVariation.HalfMovesCount = currentMoveIndex;
                    // CreateVariationMoves reads the board, so the line is decoded from the
                    // position currently being analysed.
                    CreateVariationMoves(pvSets[i], gameAnalysisMoveVariation);
                    Move bestOrInaccurateMove = gameAnalysisMoveVariation.Moves.get(0);
                    // Compared in simple algebraic form; while exploring playedMove is empty, so
                    // no variation is marked as played.
                    gameAnalysisMoveVariation.IsPlayed = bestOrInaccurateMove.GetMoveAsSimpleAlgebraic().equals(playedMove);
                    if (gameAnalysisMoveVariation.IsPlayed) {
                        foundPlayedVariation = true;
                    }
                    String currentScore = arrayOfScores[i];
                    String[] splitScore;
                    if (currentScore.startsWith("cp")) {
                        gameAnalysisMoveVariation.IsMateScore = false;
                        splitScore = currentScore.split(":");
                        // With black to move "cp:35" becomes Score -35, with white to move it
                        // stays 35; later comparisons therefore read a higher centipawn Score as
                        // better for white.
                        int score = Integer.parseInt(splitScore[1]);
                        if (board.game.IsWhiteMove()) {
                            //score+ = good for white
                            gameAnalysisMoveVariation.Score = score;
                        } else {
                            //score- = good for black
                            gameAnalysisMoveVariation.Score = -score;
                        }
                    } else {
                        // Mate values are stored unchanged, without the colour flip applied to
                        // centipawn scores; the comparator and classification read a positive mate
                        // Score as the side to move delivering mate and a negative one as it being
                        // mated.
                        gameAnalysisMoveVariation.IsMateScore = true;
                        splitScore = currentScore.split(":");
                        gameAnalysisMoveVariation.Score = Integer.parseInt(splitScore[1]);
                    }
                    gameAnalysisPositionInfo.MoveVariations.add(gameAnalysisMoveVariation);
                }

            // The entry is stored before the follow-up search is started, so that search's
            // callback finds it at currentMoveIndex.
            gameAnalysisPositionInfos.add(gameAnalysisPositionInfo);
            // Returning skips sorting and reporting; they run once the played move's own line has
            // been added, leaving up to five variations in the entry.
            if(!foundPlayedVariation && !isExploring) { //played move is not among the variations, so analyze it separately.
                AnalyzePlayerMove();
                return;
            }
        } else {
            // Played-move follow-up: exactly one line and score are read, and the variation is
            // marked as played without comparison because the search was limited to that move.
            gameAnalysisPositionInfo = gameAnalysisPositionInfos.get(currentMoveIndex);
            gameAnalysisMoveVariation = new GameAnalysisMoveVariation();
            gameAnalysisMoveVariation.HalfMovesCount = currentMoveIndex;
            CreateVariationMoves(pvSets[0], gameAnalysisMoveVariation);
            gameAnalysisMoveVariation.IsPlayed = true;
            // Same score conversion as the first branch: centipawns flipped for black to move,
            // mate counts kept as given.
            String currentScore = arrayOfScores[0];
            String[] splitScore;
            if (currentScore.startsWith("cp")) {
                gameAnalysisMoveVariation.IsMateScore = false;
                splitScore = currentScore.split(":");
                int score = Integer.parseInt(splitScore[1]);
                if (board.game.IsWhiteMove()) {
                    //score+ = good for white
                    gameAnalysisMoveVariation.Score = score;
                } else {
                    //score- = good for black
                    gameAnalysisMoveVariation.Score = -score;
                }
            } else {
                gameAnalysisMoveVariation.IsMateScore = true;
                splitScore = currentScore.split(":");
                gameAnalysisMoveVariation.Score = Integer.parseInt(splitScore[1]);
            }
            gameAnalysisPositionInfo.MoveVariations.add(gameAnalysisMoveVariation);
        }

        for(GameAnalysisMoveVariation x : gameAnalysisPositionInfo.MoveVariations) {
            // Each variation gets the opening name found from its first move with the game moves
            // and current index; this runs after the follow-up, so the appended played line is
            // named too.
            x.OpeningName = bookMoves.FindOpeningName(x.Moves.get(0), allMoves, currentMoveIndex);
        }
        // Sorts best first for the side to move. With both scores mate values, ties put the played
        // variation first, delivering mate ranks before being mated, and otherwise the smaller
        // value comes first, so mate in 2 precedes mate in 5 and -5 precedes -2. A positive mate
        // ranks above any centipawn score and a negative one below it. Centipawn scores sort high
        // first for white and low first for black, with ties favouring the played move.
        gameAnalysisPositionInfo.MoveVariations.sort(new Comparator<GameAnalysisMoveVariation>() {
            @Override
            public int compare(GameAnalysisMoveVariation gameAnalysisMoveVariation, GameAnalysisMoveVariation t1) {
                if(gameAnalysisMoveVariation.IsMateScore & t1.IsMateScore) {
                    if(gameAnalysisMoveVariation.Score == t1.Score) {
                        if(gameAnalysisMoveVariation.IsPlayed) return -1;
                        if(t1.IsPlayed) return 1;
                        return 0;
                    }
                    if((gameAnalysisMoveVariation.Score > 0) != (t1.Score > 0)) {
                        return (gameAnalysisMoveVariation.Score > 0) ? -1 : 1; //delivering mate before being mated.
                    }
                    if(gameAnalysisMoveVariation.Score < t1.Score) {
                        return -1;
                    }
                    return 1;
                } else if(gameAnalysisMoveVariation.IsMateScore) {
                    if(gameAnalysisMoveVariation.Score > 0) {
                        return -1;
                    }
                    return 1;
                } else if(t1.IsMateScore) {
                    if(t1.Score < 0) {
                        return -1;
                    }
                    return 1;
                } else {
                    if(gameAnalysisMoveVariation.Score == t1.Score) {
                        if(gameAnalysisMoveVariation.IsPlayed) return -1;
                        if(t1.IsPlayed) return 1;
                        return 0;
                    }
                    if(board.game.IsWhiteMove()) {
                        //white wants high score
                        if(gameAnalysisMoveVariation.Score > t1.Score) {
                            return -1;
                        }
                        return 1;
                    }
                    //black wants low score
                    if(gameAnalysisMoveVariation.Score < t1.Score) {
                        return -1;
                    }
                    return 1;
                }

            }
        });
        // Only the follow-up path yields five variations. One is dropped to return to four while
        // keeping the played line: if the played variation sorted last, the one before it goes,
        // otherwise the last one goes. Example: four engine lines plus a played move worse than
        // all of them, so the fourth engine line is removed and the played move stays last.
        if(gameAnalysisPositionInfo.MoveVariations.size() > 4) {
            if(gameAnalysisPositionInfo.MoveVariations.get(gameAnalysisPositionInfo.MoveVariations.size() - 1).IsPlayed) {
                gameAnalysisPositionInfo.MoveVariations.remove(gameAnalysisPositionInfo.MoveVariations.size() - 2);
            } else {
                gameAnalysisPositionInfo.MoveVariations.remove(gameAnalysisPositionInfo.MoveVariations.size() - 1);
            }
        }

        // After sorting, index 0 is the best variation; its Accuracy of 0 is the reference the
        // other lines are measured from.
        GameAnalysisMoveVariation bestMove = gameAnalysisPositionInfo.MoveVariations.get(0);
        bestMove.IsBest = true;
        bestMove.Accuracy = 0;

        // Accuracy is the score difference to the best line taken in the mover's favour. Example:
        // white to move with best cp 120, a line at 40 gets -80; black to move with best -120, a
        // line at -40 also gets -80.
        for(int i=1; i<gameAnalysisPositionInfo.MoveVariations.size(); i++) {
            GameAnalysisMoveVariation variation = gameAnalysisPositionInfo.MoveVariations.get(i);
            // When the best line mates but this one does not, the line is measured against the
            // best non-mate line instead of the mate value.
            if(bestMove.IsMateScore && !variation.IsMateScore) {
                //all other moves are bad.
                int bestNonMateScore = Integer.MIN_VALUE;
                // Starts from the extreme that is worst for the mover, so the first non-mate score
                // found replaces it.
                if(board.game.IsWhiteMove()) {
                    bestNonMateScore = Integer.MIN_VALUE;
                } else {
                    bestNonMateScore = Integer.MAX_VALUE;
                }
                // Scans from index 1 because index 0 is the mating best line; mate lines are
                // skipped.
                for(int j=1; j<gameAnalysisPositionInfo.MoveVariations.size(); j++) {
                    GameAnalysisMoveVariation otherVariation = gameAnalysisPositionInfo.MoveVariations.get(j);
                    if(otherVariation.IsMateScore) {
                        continue;
                    }
                    if(board.game.IsWhiteMove()) {
                        bestNonMateScore = Math.max(otherVariation.Score, bestNonMateScore);
                    } else {
                        bestNonMateScore = Math.min(otherVariation.Score, bestNonMateScore);
                    }
                }
                //accuracy is measured against the best non-mate score.
                if(board.game.IsWhiteMove()) {
                    // Example, white to move, best line mates, non-mate lines at 150 and 90:
                    // bestNonMateScore is 150, so after the penalty the 150 line gets 0 - 200 =
                    // -200 and the 90 line -60 - 200 = -260.
                    variation.Accuracy = variation.Score - bestNonMateScore;
                } else {
                    variation.Accuracy = bestNonMateScore - variation.Score;
                }
                variation.Accuracy -= 200; //penalty for missing the mate.
            } else {
                if(board.game.IsWhiteMove()) {
                    variation.Accuracy = variation.Score - bestMove.Score;
                } else {
                    variation.Accuracy = bestMove.Score - variation.Score;
                }
            }
        }
        // Only played variations are classified; while exploring none is marked as played, so no
        // classification is set.
        for(GameAnalysisMoveVariation x : gameAnalysisPositionInfo.MoveVariations) {
            if(!x.IsPlayed) {
                continue;
            }
            // Mate lines are graded by sign, not accuracy: the best one is BestMove, a delivered
            // mate that is not best is GoodMove, and being mated is GoodMove only when the best
            // line is also being mated, otherwise BlunderMove.
            if(x.IsMateScore) {
                if(x.IsBest) {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.BestMove;
                } else {
                    if(x.Score < 0) {
                        if(bestMove.IsMateScore && bestMove.Score < 0) {
                            x.Classification = GameAnalysisMoveVariation.MoveClassification.GoodMove;
                        } else {
                            x.Classification = GameAnalysisMoveVariation.MoveClassification.BlunderMove;
                        }
                    } else {
                        x.Classification = GameAnalysisMoveVariation.MoveClassification.GoodMove;
                    }
                }
            } else {
                // Centipawn thresholds on Accuracy: exactly 0 is BestMove, above -50 Excellent,
                // above -100 Good, above -300 Inaccurate, anything lower Blunder. Example: -80 is
                // Good, -260 (a missed mate, see above) is Inaccurate, -300 is Blunder.
                if(x.Accuracy == 0) {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.BestMove;
                } else if (x.Accuracy > -50) {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.ExcellentMove;
                } else if(x.Accuracy > -100) {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.GoodMove;
                } else if(x.Accuracy > -300) {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.InaccurateMove;
                } else {
                    x.Classification = GameAnalysisMoveVariation.MoveClassification.BlunderMove;
                }
            }
        }
        // Exploring ends here: the position is reported and nothing advances.
        if (isExploring) {
            gameView.OnExploredPositionReceived(gameAnalysisPositionInfo);
            return;
        }
        gameView.OnGameAnalysisPositionReceived(gameAnalysisPositionInfo);

        //move to next move.
        if(currentMoveIndex >= allMoves.size()) {
            // Reached only if currentMoveIndex is not below allMoves.size(); the engine is shut
            // down and the controller dropped before completion is reported.
            stockfishChessController.shutdownEngine();
            stockfishChessController = null;
            gameView.OnGameAnalysisCompleted();
            return;
        }
        // The played move is applied and appended to the game copy before the index moves on, so
        // the next FEN and the history used for castling and en passant describe the position
        // before the next move.
        board.ApplyMove(playerMove);
        game.AllMoves.add(playerMove);
        currentMoveIndex++;
        // Each of N board moves gives one searched position, the one before it; the position after
        // the last move is not searched. Example: a three-move game searches indexes 0, 1 and 2,
        // then completes.
        if(currentMoveIndex < allMoves.size()) {
            AnalyzeNextMove();
        } else {
            // The controller is nulled after shutdown, so shutDownEngine does not shut it down
            // again and the next ExplorePosition creates a fresh one.
            stockfishChessController.shutdownEngine();
            stockfishChessController = null;
            gameView.OnGameAnalysisCompleted();
        }
    }

    /**
     * Converts one underscore-joined UCI line into Move objects by playing it out on this.board:
     * each move's piece, capture, castling, en passant and promotion are read from the board as it
     * stands after the previous moves of the line, and each is then tested for check or mate. All
     * moves are reverted afterwards, so the board ends in the position it started in.
     */
    private void CreateVariationMoves(String pvSets,GameAnalysisMoveVariation gameAnalysisMoveVariation) {

        // Split moves in pvSets in individual strings
        String[] individual_moves = pvSets.split("_");
        for (String item_move : individual_moves)
        {
            // Empty pieces, as produced by a trailing or doubled underscore, are skipped.
            if(item_move.length() <  1) {
                continue;
            }
            Move stockfish_move = new Move();

            // UCI squares map to [column][row] by letter and digit: "e2e4" gives column 4, row 1
            // to column 4, row 3.
            stockfish_move.StartColumn = item_move.charAt(0) - 'a';
            stockfish_move.StartRow = item_move.charAt(1) - '1';
            stockfish_move.EndColumn = item_move.charAt(2) - 'a';
            stockfish_move.EndRow = item_move.charAt(3) - '1';

            // The start square must hold a piece, which it does when the line is legal from the
            // current board position.
            Piece piece = this.board.piecePositions[stockfish_move.StartColumn][stockfish_move.StartRow];
            stockfish_move.MovedPieceType = piece.Type;
            stockfish_move.IsBlack = piece.IsBlack;

            // For en passant the destination is empty, so this leaves IsCapturing false and the
            // case below recognises the move.
            Piece capturedPiece = this.board.piecePositions[stockfish_move.EndColumn][stockfish_move.EndRow];
            if(capturedPiece != null) {
                stockfish_move.IsCapturing = true;
                stockfish_move.CapturedPiece = capturedPiece;
                stockfish_move.CapturedPieceColumn = capturedPiece.Col;
                stockfish_move.CapturedPieceRow = capturedPiece.Row;
            }

            // A king moving more than one column is a castle; end column 6 is kingside, 2
            // queenside.
            if(stockfish_move.MovedPieceType == PieceType.King && Math.abs(stockfish_move.StartColumn - stockfish_move.EndColumn) > 1) {
                //castling
                stockfish_move.CastleKingside = stockfish_move.EndColumn == 6;
                stockfish_move.CastleQueenside = stockfish_move.EndColumn == 2;
            }
            // A pawn changing column onto an empty square can only be an en passant capture; the
            // taken pawn stands in the destination column on the row the mover started from.
            // Example: white pawn e5 (4,4) to d6 (3,5) takes the pawn at (3,4); for a black mover
            // the pawn is on row 3.
            if(stockfish_move.MovedPieceType == PieceType.Pawn && !stockfish_move.IsCapturing && stockfish_move.StartColumn != stockfish_move.EndColumn) {
                //En Passant
                stockfish_move.EnPassant = true;
                stockfish_move.IsCapturing = true;
                Piece enPassantPiece;
                if(stockfish_move.IsBlack) {
                    enPassantPiece = board.piecePositions[stockfish_move.EndColumn][3];
                } else {
                    enPassantPiece = board.piecePositions[stockfish_move.EndColumn][4];
                }
                stockfish_move.CapturedPiece = enPassantPiece;
                stockfish_move.CapturedPieceRow = enPassantPiece.Row;
                stockfish_move.CapturedPieceColumn = enPassantPiece.Col;
            }
            // Promotion is recognised by a pawn reaching row 0 or 7 and takes its piece from the
            // fifth UCI character; any other character leaves PromotedType unset.
            if(stockfish_move.MovedPieceType == PieceType.Pawn) {
                if (stockfish_move.EndRow == 0 || stockfish_move.EndRow == 7) {
                    stockfish_move.IsPromoting = true;
                    switch (item_move.charAt(4)) {
                        case 'q':
                            stockfish_move.PromotedType = PieceType.Queen;
                            break;
                        case 'n':
                            stockfish_move.PromotedType = PieceType.Knight;
                            break;
                        case 'b':
                            stockfish_move.PromotedType = PieceType.Bishop;
                            break;
                        case 'r':
                            stockfish_move.PromotedType = PieceType.Rook;
                            break;
                    }
                }
            }
            // The move is played before the next one is decoded, because the next move's piece
            // lookup depends on it.
            this.board.ApplyMove(stockfish_move);
            // After the move, the mover's pieces are searched for an attack on the opposing king,
            // with checkmate detection; the history passed is the game's, without the earlier
            // moves of this line.
            GameView.CheckType check = DetectCheck(this.board, this.game.AllMoves, stockfish_move, stockfish_move.IsBlack, true);
            if(check == GameView.CheckType.Check) {
                stockfish_move.Check = true;
            } else if(check == GameView.CheckType.Checkmate) {
                stockfish_move.Checkmate = true;
            }

            gameAnalysisMoveVariation.Moves.add(stockfish_move);
        }
        // Reverting from last to first undoes each move on the position it produced; in any other
        // order pieces would be put back on the wrong squares.
        for(int i=gameAnalysisMoveVariation.Moves.size() - 1; i >= 0; i--) {
            Move lastMove = gameAnalysisMoveVariation.Moves.get(i);
            RevertMove(this.board, lastMove);
        }
    }
    /**
     * Generates moves for one piece on the given board, indexed [column][row] with white moving up
     * and black down. Sliding pieces use the ray helpers, knights and the king single steps
     * through TryToAddMove, and pawns and castling are handled here. With checkMovesForChecks
     * false the result is pseudo-legal, which DetectCheck needs to find attacks; with true,
     * castling is considered and any move leaving the own king attacked is removed. lastPlayerMove
     * supplies the en passant chance and allBoardMoves the castling history.
     */
    private ArrayList<Move> FindAvailableMovesForPiece(Board board, Piece piece, boolean checkMovesForChecks, Move lastPlayerMove, ArrayList<Move> allBoardMoves) {
        ArrayList<Move> availableMoves = new ArrayList<Move>();

        if(piece.Type == PieceType.Pawn) {
            if(piece.IsBlack) {
                // For black pawns forward is row - 1; a move from row 1 reaches row 0 and is
                // marked promoting, and the double step is offered only from row 6 with both
                // squares ahead empty.
                if(piece.Row > 0) {
                    if (board.piecePositions[piece.Col][piece.Row - 1] == null) {
                        Move availableMove = new Move(piece.Type, true, piece.Col, piece.Row, piece.Col, piece.Row - 1);
                        if (piece.Row == 1) {
                            availableMove.IsPromoting = true;
                        }
                        availableMoves.add(availableMove);
                        if (piece.Row == 6) {
                            if (board.piecePositions[piece.Col][piece.Row - 2] == null) {
                                availableMoves.add(new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col, piece.Row - 2));
                            }
                        }
                    }
                    // Diagonal captures require an opposing piece on the target square.
                    if(piece.Row > 0 && piece.Col > 0) {
                        if (board.piecePositions[piece.Col - 1][piece.Row - 1] != null
                                && board.piecePositions[piece.Col - 1][piece.Row - 1].IsBlack == false) {
                            Move availableMove = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row - 1, true, board.piecePositions[piece.Col - 1][piece.Row - 1]);
                            if (piece.Row == 1) {
                                availableMove.IsPromoting = true;
                            }
                            availableMoves.add(availableMove);
                        }
                    }
                    if(piece.Row > 0 && piece.Col < 7) {
                        if (board.piecePositions[piece.Col + 1][piece.Row - 1] != null
                                && board.piecePositions[piece.Col + 1][piece.Row - 1].IsBlack == false) {
                            Move availableMove = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row - 1, true, board.piecePositions[piece.Col + 1][piece.Row - 1]);
                            if (piece.Row == 1) {
                                availableMove.IsPromoting = true;
                            }
                            availableMoves.add(availableMove);
                        }
                    }
                }
                // Black captures en passant from row 3 only right after a white pawn's double step
                // from row 1 to 3 on an adjacent column, landing on row 2 behind it. Example: a
                // black pawn on d4 (3,3) after white c2-c4 captures to c3 (2,2).
                if(piece.Row == 3
                        && lastPlayerMove != null && lastPlayerMove.MovedPieceType == PieceType.Pawn
                        && lastPlayerMove.StartRow == 1 && lastPlayerMove.EndRow == 3) {

                    //check for enpassant to right
                    if(lastPlayerMove.EndColumn == piece.Col + 1) {
                        Move enPassantMove = new Move(PieceType.Pawn, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, 2);
                        enPassantMove.EnPassant = true;
                        enPassantMove.IsCapturing = true;
                        enPassantMove.CapturedPiece = board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow];
                        enPassantMove.CapturedPieceColumn = lastPlayerMove.EndColumn;
                        enPassantMove.CapturedPieceRow = lastPlayerMove.EndRow;
                        availableMoves.add(enPassantMove);
                        //check for enpassant to left
                    } else if(lastPlayerMove.EndColumn == piece.Col - 1) {
                        Move enPassantMove = new Move(PieceType.Pawn, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, 2);
                        enPassantMove.EnPassant = true;
                        enPassantMove.IsCapturing = true;
                        enPassantMove.CapturedPiece = board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow];
                        enPassantMove.CapturedPieceColumn = lastPlayerMove.EndColumn;
                        enPassantMove.CapturedPieceRow = lastPlayerMove.EndRow;
                        availableMoves.add(enPassantMove);

                    }
                }
            } else {
                //check north if row is not 7
                if(piece.Row < 7) {
                    // White pawns mirror black: forward is row + 1, promotion from row 6, the
                    // double step from row 1.
                    if (board.piecePositions[piece.Col][piece.Row + 1] == null) {
                        Move availableMove = new Move(piece.Type, false, piece.Col, piece.Row, piece.Col, piece.Row + 1);
                        if (piece.Row == 6) {
                            availableMove.IsPromoting = true;
                        }
                        availableMoves.add(availableMove);
                        if (piece.Row == 1) {
                            if (board.piecePositions[piece.Col][piece.Row + 2] == null) {
                                availableMoves.add(new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col, piece.Row + 2));
                            }
                        }
                    }
                    if(piece.Row < 7 && piece.Col > 0) {
                        if (board.piecePositions[piece.Col - 1][piece.Row + 1] != null
                                && board.piecePositions[piece.Col - 1][piece.Row + 1].IsBlack == true) {
                            Move availableMove = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row + 1, true, board.piecePositions[piece.Col - 1][piece.Row + 1]);
                            if (piece.Row == 6) {
                                availableMove.IsPromoting = true;
                            }
                            availableMoves.add(availableMove);
                        }
                    }
                    if(piece.Row < 7 && piece.Col < 7) {
                        if (board.piecePositions[piece.Col + 1][piece.Row + 1] != null
                                && board.piecePositions[piece.Col + 1][piece.Row + 1].IsBlack == true) {
                            Move availableMove = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row + 1, true, board.piecePositions[piece.Col + 1][piece.Row + 1]);
                            if (piece.Row == 6) {
                                availableMove.IsPromoting = true;
                            }
                            availableMoves.add(availableMove);
                        }
                    }
                }
                // White captures en passant from row 4 after a black double step from row 6 to 4
                // on an adjacent column, landing on row 5.
                if(piece.Row == 4
                        && lastPlayerMove != null && lastPlayerMove.MovedPieceType == PieceType.Pawn
                        && lastPlayerMove.StartRow == 6 && lastPlayerMove.EndRow == 4) {

                    //check for enpassant to right
                    if(lastPlayerMove.EndColumn == piece.Col + 1) {
                        Move enPassantMove = new Move(PieceType.Pawn, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, 5);
                        enPassantMove.EnPassant = true;
                        enPassantMove.IsCapturing = true;
                        enPassantMove.CapturedPiece = board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow];
                        enPassantMove.CapturedPieceColumn = lastPlayerMove.EndColumn;
                        enPassantMove.CapturedPieceRow = lastPlayerMove.EndRow;
                        availableMoves.add(enPassantMove);
                        //check for enpassant to left
                    } else if(lastPlayerMove.EndColumn == piece.Col - 1) {
                        Move enPassantMove = new Move(PieceType.Pawn, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, 5);
                        enPassantMove.EnPassant = true;
                        enPassantMove.IsCapturing = true;
                        enPassantMove.CapturedPiece = board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow];
                        enPassantMove.CapturedPieceColumn = lastPlayerMove.EndColumn;
                        enPassantMove.CapturedPieceRow = lastPlayerMove.EndRow;
                        availableMoves.add(enPassantMove);

                    }
                }

            }
        } else if(piece.Type == PieceType.Rook) {
            // Rooks use the four straight rays; knights follow with eight jumps whose off-board
            // targets TryToAddMove discards.
            AddHorizontalMoves(board, piece, availableMoves);
        } else if(piece.Type == PieceType.Knight) {
            //up2 right1
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row + 2), availableMoves);
            //down2 right1
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row - 2), availableMoves);
            //left1 up2
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row + 2), availableMoves);
            //left1 down2
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row - 2), availableMoves);
            //up1 right2
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 2, piece.Row + 1), availableMoves);
            //down1 right2
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 2, piece.Row - 1), availableMoves);
            //left2 up1
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 2, piece.Row + 1), availableMoves);
            //left2 down1
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 2, piece.Row - 1), availableMoves);

        } else if(piece.Type == PieceType.Bishop) {
            AddDiagonalMoves(board, piece, availableMoves);
        } else if(piece.Type == PieceType.Queen) {
            AddDiagonalMoves(board, piece, availableMoves);
            AddHorizontalMoves(board, piece, availableMoves);
        } else if(piece.Type == PieceType.King) {
            // The king tries its eight neighbouring squares; the entry for its own square adds
            // nothing, because that square holds a piece of the same colour.
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row + 1), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col, piece.Row + 1), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row + 1), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col, piece.Row), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col + 1, piece.Row - 1), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col, piece.Row - 1), availableMoves);
            TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, piece.Col - 1, piece.Row - 1), availableMoves);

            //castling
            if(lastPlayerMove != null && !lastPlayerMove.Check && checkMovesForChecks) {
                // Castling is considered only with a previous move that did not give check and
                // while legality is being checked. The history scan marks the king as moved on any
                // own king move, and a rook as moved on any own rook move that started from its
                // corner on the home rank (row 0 for white, row 7 for black).
                boolean kingHasMoved = false;
                boolean queenSideRookHasMoved = false;
                boolean kingSideRookHasMoved = false;
                for(Move previousMove : allBoardMoves) {
                    if(previousMove.IsBlack != piece.IsBlack) {
                        //interested in only same side moves
                        continue;
                    }
                    if(previousMove.MovedPieceType == PieceType.King) {
                        kingHasMoved = true;
                        break;
                    } else if(previousMove.MovedPieceType == PieceType.Rook) {
                        if((!previousMove.IsBlack && previousMove.StartRow == 0) || (previousMove.IsBlack && previousMove.StartRow == 7)) {

                            if(previousMove.StartColumn == 0) {
                                queenSideRookHasMoved = true;
                            } else if(previousMove.StartColumn == 7){
                                kingSideRookHasMoved = true;
                            }
                        }

                    }
                }
                // Kingside: an own rook must still stand on column 7 of the king's row, with
                // columns 5 and 6 empty.
                if(!kingHasMoved && !kingSideRookHasMoved) {
                    //try to add kingside castle
                    if(board.piecePositions[7][piece.Row] != null && board.piecePositions[7][piece.Row].Type == PieceType.Rook
                        && board.piecePositions[7][piece.Row].IsBlack == piece.IsBlack
                        && board.piecePositions[5][piece.Row] == null
                        && board.piecePositions[6][piece.Row] == null) {

                        // The castle move starts at column 4, where an unmoved king stands.
                        Move castleMove = new Move(piece.Type, piece.IsBlack, 4, piece.Row, 6, piece.Row);

                        // The square the king passes over is tested by playing a one-step king
                        // move on a trial board and looking for any attack by the opponent; the
                        // destination square is tested by the general legality filter below.
                        Move moveToThrough = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, 5, piece.Row);
                        Board trialBoard = CreateTrialBoard(board, moveToThrough);
                        ArrayList<Move> trialMoveList = new ArrayList<Move>(allBoardMoves);
                        trialMoveList.add(moveToThrough);
                        CheckType check = DetectCheck(trialBoard, trialMoveList, moveToThrough, !moveToThrough.IsBlack, false);
                        if(check == CheckType.None) {
                            castleMove.CastleKingside = true;
                            TryToAddMove(board, castleMove, availableMoves);
                        }
                    }
                }
                // Queenside needs columns 1 to 3 empty; the passed-over square is column 3.
                if(!kingHasMoved && !queenSideRookHasMoved) {
                    //try to add queenside castle
                    if(board.piecePositions[0][piece.Row] != null && board.piecePositions[0][piece.Row].Type == PieceType.Rook
                            && board.piecePositions[0][piece.Row].IsBlack == piece.IsBlack
                            && board.piecePositions[3][piece.Row] == null
                            && board.piecePositions[2][piece.Row] == null
                            && board.piecePositions[1][piece.Row] == null) {
                        Move castleMove = new Move(piece.Type, piece.IsBlack, 4, piece.Row, 2, piece.Row);

                        Move moveToThrough = new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, 3, piece.Row);
                        Board trialBoard = CreateTrialBoard(board, moveToThrough);
                        ArrayList<Move> trialMoveList = new ArrayList<Move>(allBoardMoves);
                        trialMoveList.add(moveToThrough);
                        CheckType check = DetectCheck(trialBoard, trialMoveList, moveToThrough, !moveToThrough.IsBlack, false);
                        if(check == CheckType.None) {

                            castleMove.CastleQueenside = true;
                            TryToAddMove(board, castleMove, availableMoves);

                        }
                    }
                }
            }

        }
        // Legality filter: each candidate is played on a trial board and removed if an opposing
        // piece could then capture the king. The index steps back after a removal so the element
        // shifted into that slot is not skipped.
        if(checkMovesForChecks) {
            for (int i = 0; i < availableMoves.size(); i++) {
                Move checkMove = availableMoves.get(i);
                Board trialBoard = CreateTrialBoard(board, checkMove);
                ArrayList<Move> trialMoveList = new ArrayList<Move>(allBoardMoves);
                trialMoveList.add(checkMove);
                CheckType check = DetectCheck(trialBoard, trialMoveList, checkMove, !checkMove.IsBlack, false);
                if (check != CheckType.None) {
                    availableMoves.remove(i);
                    i--;
                }
            }
        }
        return  availableMoves;
    }

    /**
     * Adds the four straight rays (north and south change the row, east and west the column). Each
     * ray stops at the board edge, at an own piece, or right after a capture, because TryToAddMove
     * returns false in all three cases.
     */
    private static void AddHorizontalMoves(Board board, Piece piece, ArrayList<Move> availableMoves) {

        //NORTH:
        for(int i=piece.Row + 1, j=piece.Col; i<8; i++) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //South:
        for(int i=piece.Row -1, j=piece.Col; i>=0; i--) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //EAST:
        for(int i=piece.Row, j=piece.Col + 1; j<8; j++) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //West:
        for(int i=piece.Row, j=piece.Col - 1; j>=0; j--) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
    }

    /**
     * Same ray scheme along the four diagonals, each stopping at the edge, at an own piece or
     * after the first capture.
     */
    private static void AddDiagonalMoves(Board board, Piece piece, ArrayList<Move> availableMoves) {

        //NorthEast:
        for(int i=piece.Row + 1, j=piece.Col + 1; i<8 && j<8; i++,j++) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //SouthEast:
        for(int i=piece.Row - 1, j=piece.Col + 1; i>=0 && j<8; i--, j++) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //SouthWest:
        for(int i=piece.Row - 1, j=piece.Col - 1; i>=0 && j>=0; i--, j--) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
        //Northwest:
        for(int i=piece.Row + 1, j=piece.Col - 1; i<8 && j>=0; i++, j--) {
            if(!TryToAddMove(board, new Move(piece.Type, piece.IsBlack, piece.Col, piece.Row, j,i), availableMoves)) {
                break;
            }
        }
    }
    /**
     * Adds moveToAdd when its destination is on the board and not held by the mover's own piece,
     * and reports whether a slide may continue past it. It returns true only for an empty square;
     * a capture is added with the taken piece recorded but returns false, ending the ray. Example:
     * a rook on a1 with an enemy piece on a4 gets a2, a3 and a4 and stops there.
     */
    private static boolean TryToAddMove(Board board, Move moveToAdd, ArrayList<Move> availableMoves) {
        if(moveToAdd.EndRow < 0 || moveToAdd.EndRow >= 8 || moveToAdd.EndColumn < 0 || moveToAdd.EndColumn >= 8) {
            return false;
        }
        Piece pieceAtDest = board.piecePositions[moveToAdd.EndColumn][moveToAdd.EndRow];
        if(pieceAtDest == null) {
            availableMoves.add(moveToAdd);
            return true;
        } else if(pieceAtDest.IsBlack != moveToAdd.IsBlack) {
            moveToAdd.IsCapturing = true;
            moveToAdd.CapturedPieceColumn = moveToAdd.EndColumn;
            moveToAdd.CapturedPieceRow = moveToAdd.EndRow;
            moveToAdd.CapturedPiece = board.piecePositions[moveToAdd.EndColumn][moveToAdd.EndRow];
            availableMoves.add(moveToAdd);
        } else {
            return false;
        }
        return false;
    }

    /**
     * Copies the board and plays the move on the copy in simulated mode, so capture lists are not
     * touched. An exception from ApplyMoveToBoard is ignored and the copy is returned in whatever
     * state it reached.
     */
    private Board CreateTrialBoard(Board board, Move checkMove) {
        Board trialBoard = new Board(board);
        try {
            ApplyMoveToBoard(checkMove, trialBoard, true);
        } catch(Exception ex) {

        }
        return trialBoard;
    }

    /**
     * Reports whether any piece of colour checkingIsBlack can capture the opposing king on the
     * given board, using pseudo-legal moves so that pinned pieces still count as attackers. The
     * first such capture stops the scan; with detectCheckMate set, the result becomes Checkmate
     * when DetectNoMoves finds no legal reply for the side that did not make lastPlayerMove.
     */
    private CheckType DetectCheck(Board board, ArrayList<Move> allMoves, Move lastPlayerMove, boolean checkingIsBlack, boolean detectCheckMate) {
        //run through all moves and find if any threatens to be able to capture the king.
        CheckType returnValue = CheckType.None;
        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                if(board.piecePositions[i][j] == null || checkingIsBlack != board.piecePositions[i][j].IsBlack) {
                    continue;
                }
                ArrayList<Move> availableMoves = FindAvailableMovesForPiece(board, board.piecePositions[i][j], false, lastPlayerMove, allMoves);
                for(Move availableMove : availableMoves) {
                    // En passant moves are skipped because their destination square is empty, so
                    // there is no piece type to read there.
                    if(!availableMove.IsCapturing || availableMove.EnPassant) {
                        continue;
                    }
                    // Other captures land on an occupied square, so the square read here holds a
                    // piece.
                    if(board.piecePositions[availableMove.EndColumn][availableMove.EndRow].Type == PieceType.King) {
                        returnValue = CheckType.Check;
                        //no legal moves for the checked side means checkmate.
                        if(detectCheckMate) {
                            if (DetectNoMoves(board, allMoves, lastPlayerMove)) {
                                returnValue = CheckType.Checkmate;
                            }
                        }
                        break;
                    }
                }
                if(returnValue != CheckType.None) {
                    break;
                }
            }
            if(returnValue != CheckType.None) {
                break;
            }
        }
        return returnValue;
    }
    /**
     * Returns true when no piece of the side opposite lastPlayerMove's colour has a legal move;
     * lastPlayerMove must not be null. Legality comes from FindAvailableMovesForPiece with checks
     * enabled, which calls DetectCheck without mate detection, so the recursion ends there.
     */
    private boolean DetectNoMoves(Board board, ArrayList<Move> allMoves, Move lastPlayerMove) {
        //returns true if the side that did not make lastPlayerMove has no legal moves.
        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                if(board.piecePositions[i][j] == null || lastPlayerMove.IsBlack == board.piecePositions[i][j].IsBlack) {
                    continue;
                }
                ArrayList<Move> availableMoves = FindAvailableMovesForPiece(board, board.piecePositions[i][j], true, lastPlayerMove, allMoves);
                if(availableMoves.size() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Plays a move on board by moving the piece object, also moving the rook for castling and
     * changing the type for promotion. In simulated mode only the en passant victim is cleared;
     * otherwise captures are also recorded in the board's capture lists. Moves without squares
     * (draw offers, answers, resignation) leave the board unchanged.
     */
    private void ApplyMoveToBoard(Move lastPlayerMove, Board board, boolean simulatedMove) throws Exception {
        if(lastPlayerMove.DrawDenied || lastPlayerMove.DrawAccepted || lastPlayerMove.OfferDraw || lastPlayerMove.Resign) {
            return;
        }
        // The start square must hold a piece; it is cleared and the piece's coordinates updated
        // before the colour check, so a wrong-colour move throws with the board already changed.
        Piece pieceToMove = board.piecePositions[lastPlayerMove.StartColumn][lastPlayerMove.StartRow];
        board.piecePositions[lastPlayerMove.StartColumn][lastPlayerMove.StartRow] = null;
        pieceToMove.Row = lastPlayerMove.EndRow;
        pieceToMove.Col = lastPlayerMove.EndColumn;
        if(pieceToMove.IsBlack != lastPlayerMove.IsBlack) {
            throw new Exception("Wrong color piece moved");
        }
        // Castling also relocates the rook on the king's row: kingside from column 7 to 5,
        // queenside from column 0 to 3.
        if(lastPlayerMove.CastleKingside) {
            Piece rookPiece = board.piecePositions[7][pieceToMove.Row];
            board.piecePositions[7][pieceToMove.Row] = null;
            board.piecePositions[5][pieceToMove.Row] = rookPiece;
            rookPiece.Row = pieceToMove.Row;
            rookPiece.Col = 5;

        } else if(lastPlayerMove.CastleQueenside) {
            Piece rookPiece = board.piecePositions[0][pieceToMove.Row];
            board.piecePositions[0][pieceToMove.Row] = null;
            board.piecePositions[3][pieceToMove.Row] = rookPiece;
            rookPiece.Row = pieceToMove.Row;
            rookPiece.Col = 3;
        }
        // Promotion is applied only when a type was given; IsPromoting alone leaves the piece a
        // pawn.
        if(lastPlayerMove.IsPromoting && lastPlayerMove.PromotedType != null) {
            pieceToMove.Type = lastPlayerMove.PromotedType;
        }
        // Outside simulation, capturing a king throws, and any other capture is added to the list
        // of its own colour.
        if(!simulatedMove) {
            if(lastPlayerMove.IsCapturing) {
                if(lastPlayerMove.CapturedPiece.Type == PieceType.King) {
                    throw new Exception("Someone captured a king.");
                }
                if(lastPlayerMove.CapturedPiece.IsBlack) {
                    board.capturedBlackPieces.add(lastPlayerMove.CapturedPiece);
                } else {
                    board.capturedWhitePieces.add(lastPlayerMove.CapturedPiece);
                }
                if(lastPlayerMove.EnPassant) { //clear the other pawn to the side.
                    board.piecePositions[lastPlayerMove.CapturedPiece.Col][lastPlayerMove.CapturedPiece.Row] = null;
                }
            }
        } else {
            if(lastPlayerMove.EnPassant) { //clear the other pawn to the side.
                board.piecePositions[lastPlayerMove.CapturedPiece.Col][lastPlayerMove.CapturedPiece.Row] = null;
            }
        }
        // Writing the moved piece to the destination last replaces any piece captured there; for
        // en passant the victim's square was cleared above.
        board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow] = pieceToMove;
    }
    /**
     * Undoes a move built by CreateVariationMoves using only the move object: the piece at the
     * destination goes back to the start, the captured piece (or null) returns, the castling rook
     * goes home and a promoted piece becomes a pawn again. Moves without squares are ignored.
     */
    private void RevertMove(Board board, Move lastPlayerMove) {
        if(lastPlayerMove.OfferDraw || lastPlayerMove.DrawAccepted || lastPlayerMove.DrawDenied || lastPlayerMove.Resign) {
            return;
        }
        // The moved piece is fetched before the destination square is overwritten with the
        // captured piece.
        Piece pieceToMove = board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow];
        // For en passant the taken pawn goes back to its own square beside the destination, and
        // the destination is emptied.
        if(lastPlayerMove.EnPassant) { //restore the captured pawn to the side.
            board.piecePositions[lastPlayerMove.CapturedPiece.Col][lastPlayerMove.CapturedPiece.Row] = lastPlayerMove.CapturedPiece;
            board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow] = null;
        } else {
            // For an ordinary move CapturedPiece is null, which empties the destination; for a
            // capture it restores the taken piece.
            board.piecePositions[lastPlayerMove.EndColumn][lastPlayerMove.EndRow] = lastPlayerMove.CapturedPiece;
        }
        board.piecePositions[lastPlayerMove.StartColumn][lastPlayerMove.StartRow] = pieceToMove;
        pieceToMove.Row = lastPlayerMove.StartRow;
        pieceToMove.Col = lastPlayerMove.StartColumn;

        // Mirror of the castling step in ApplyMoveToBoard: the rook goes from column 5 back to 7,
        // or from 3 back to 0.
        if(lastPlayerMove.CastleKingside) {
            Piece rookPiece = board.piecePositions[5][pieceToMove.Row];
            board.piecePositions[5][pieceToMove.Row] = null;
            board.piecePositions[7][pieceToMove.Row] = rookPiece;
            rookPiece.Row = pieceToMove.Row;
            rookPiece.Col = 7;

        } else if(lastPlayerMove.CastleQueenside) {
            Piece rookPiece = board.piecePositions[3][pieceToMove.Row];
            board.piecePositions[3][pieceToMove.Row] = null;
            board.piecePositions[0][pieceToMove.Row] = rookPiece;
            rookPiece.Row = pieceToMove.Row;
            rookPiece.Col = 0;
        }
        // Any promoting move reverts the piece to a pawn, whatever it promoted to.
        if(lastPlayerMove.IsPromoting) {
            pieceToMove.Type = PieceType.Pawn;
        }
        // The captured piece is removed from the capture list of its colour.
        if(lastPlayerMove.CapturedPiece != null) {
            if(lastPlayerMove.CapturedPiece.IsBlack) {
                board.capturedBlackPieces.remove(lastPlayerMove.CapturedPiece);
            } else {
                board.capturedWhitePieces.remove(lastPlayerMove.CapturedPiece);
            }
        }
    }

    /**
     * Forwards to the view so engine callbacks can run on the UI thread.
     */
    @Override
    public void runOnUIThread(Runnable runnable) {
        gameView.runOnUIThread(runnable);
    }

    /**
     * Stops the engine if a controller exists; after a completed game analysis it is already null
     * and this does nothing.
     */
    public void shutDownEngine() {
        if(stockfishChessController != null) {
            stockfishChessController.shutdownEngine();
        }
    }
}
