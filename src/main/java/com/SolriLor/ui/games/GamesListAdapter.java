/*
 * Flattens three groups of games into one list of typed rows for a ListView. The rows are a
 * start-game row, then your-move, their-move and finished sections, each framed by a header and a
 * footer. UpdateGames sorts the groups and rebuilds the row list, and getView fills each row from
 * its game, reusing recycled views of the same type. GetLastMoveDisplayString supplies the bottom
 * text: a date for finished games, a countdown when an online game nears expiry, or how long ago
 * the last move was.
 */
package com.SolriLor.ui.games;

import android.content.Context;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SolriLor.Game;
import com.SolriLor.GameType;
import com.SolriLor.Move;
import com.SolriLor.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class GamesListAdapter extends BaseAdapter {

    /**
     * Each view type maps to exactly one layout, and the values run 0 to 8 to fit
     * getViewTypeCount's 9. This ensures a recycled view always has the widgets its row expects.
     */
    private static final int VIEW_TYPE_START_GAME = 0;
    private static final int VIEW_TYPE_YOUR_MOVE_HEADER = 1;
    private static final int VIEW_TYPE_YOUR_MOVE_PROMPT = 2;
    private static final int VIEW_TYPE_ITEM_YOUR_MOVE = 3;
    private static final int VIEW_TYPE_FOOTER = 4;
    private static final int VIEW_TYPE_THEIR_MOVE_HEADER = 5;
    private static final int VIEW_TYPE_ITEM_THEIR_MOVE = 6;
    private static final int VIEW_TYPE_FINISHED_HEADER = 7;
    private static final int VIEW_TYPE_ITEM_FINISHED = 8;

    /**
     * Days after the last move until an online game expires; only the countdown text reads them.
     */
    public int UNRANKED_DAYS_TO_EXPIRE = 30;
    public int RANKED_DAYS_TO_EXPIRE = 5;

    ArrayList<Game> yourMoveGames = new ArrayList<>();
    ArrayList<Game> theirMoveGames = new ArrayList<>();
    ArrayList<Game> finishedGames = new ArrayList<>();

    /**
     * The rows in display order, rebuilt from scratch by UpdateGames; getCount, getItem, isEnabled
     * and getView all index straight into it.
     */
    ArrayList<ArrayListItemType> allItemsList = new ArrayList<>();

    /**
     * Receives clicks from the start-game button.
     */
    public GamesFragment parentGamesFragment;

    /**
     * One row: the layout to inflate, its view type, and its game. The game is null for the start
     * row, headers, footers and the prompt, and that null marks a row as not clickable and skips
     * game binding.
     */
    private static class ArrayListItemType {
        Game game;
        int layoutID;
        int viewType;
        public ArrayListItemType(Game g, int l, int v) {
            game = g;
            layoutID = l;
            viewType = v;
        }
        public ArrayListItemType(int l, int v) {
            game = null;
            layoutID = l;
            viewType = v;
        }
    }

    public GamesListAdapter(GamesFragment parentGamesFragment) {
        super();
        this.parentGamesFragment = parentGamesFragment;
    }

    /**
     * Keeps the caller's lists rather than copies and sorts them in place, so the caller sees the
     * new order too.
     */
    public void UpdateGames(
            ArrayList<Game> yourMoveGames,
            ArrayList<Game> theirMoveGames,
            ArrayList<Game> finishedGames
    ) {
        this.yourMoveGames = yourMoveGames;
        this.theirMoveGames = theirMoveGames;
        this.finishedGames = finishedGames;

        // Your-move games come oldest last move first; the other two groups come newest first.
        yourMoveGames.sort(Comparator.comparing(o -> o.LastMoveDate));
        theirMoveGames.sort((o1, o2) -> o2.LastMoveDate.compareTo(o1.LastMoveDate));
        finishedGames.sort((o1, o2) -> o2.LastMoveDate.compareTo(o1.LastMoveDate));

        allItemsList.clear();

        allItemsList.add(new ArrayListItemType(R.layout.game_row_start_game, VIEW_TYPE_START_GAME));

        // With no games at all, only the start row remains and the count is 1. Example: 0
        // your-move, 2 their-move and 0 finished games give start, header, prompt, footer, header,
        // 2 games, footer, which is 8 rows.
        if(yourMoveGames.size() + theirMoveGames.size() + finishedGames.size() > 0) {

            allItemsList.add(new ArrayListItemType(R.layout.game_row_your_move_header, VIEW_TYPE_YOUR_MOVE_HEADER));
            // Once any game exists, the your-move section always shows, with a prompt row in place
            // of games when it is empty.
            if(yourMoveGames.size() == 0) {
                allItemsList.add(new ArrayListItemType(R.layout.game_row_your_move_prompt, VIEW_TYPE_YOUR_MOVE_PROMPT));
            }
            else {
                for (Game g : yourMoveGames) {
                    allItemsList.add(new ArrayListItemType(g, R.layout.game_row_your_move, VIEW_TYPE_ITEM_YOUR_MOVE));
                }
            }
            allItemsList.add(new ArrayListItemType(R.layout.game_row_footer, VIEW_TYPE_FOOTER));

            if(theirMoveGames.size() > 0) {
                allItemsList.add(new ArrayListItemType(R.layout.game_row_their_move_header, VIEW_TYPE_THEIR_MOVE_HEADER));
                for (Game g : theirMoveGames) {
                    allItemsList.add(new ArrayListItemType(g, R.layout.game_row_their_move, VIEW_TYPE_ITEM_THEIR_MOVE));
                }
                allItemsList.add(new ArrayListItemType(R.layout.game_row_footer, VIEW_TYPE_FOOTER));
            }

            if(finishedGames.size() > 0) {
                allItemsList.add(new ArrayListItemType(R.layout.game_row_finished_header, VIEW_TYPE_FINISHED_HEADER));
                for (Game g : finishedGames) {
                    allItemsList.add(new ArrayListItemType(g, R.layout.game_row_finished, VIEW_TYPE_ITEM_FINISHED));
                }
                allItemsList.add(new ArrayListItemType(R.layout.game_row_footer, VIEW_TYPE_FOOTER));
            }
        }

        // Makes the list view re-query the count and rebind its rows.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return allItemsList.get(position).game;
    }

    @Override
    public long getItemId(int position) {
        // Positions shift whenever the list is rebuilt, so an id is only meaningful until the next
        // UpdateGames.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        return allItemsList.get(position).viewType;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only game rows respond to item clicks; the start row uses its own button instead.
        return allItemsList.get(position).game != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // The list only offers a convertView of the same view type, and each type has one layout,
        // so a recycled view can be bound without inflating.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(allItemsList.get(position).layoutID, parent, false);
        }
        else {
            rowView = convertView;
        }

        ArrayListItemType item = allItemsList.get(position);

        if(item.game == null) {
            if(item.viewType == VIEW_TYPE_START_GAME) {
                Button startGameButton = rowView.findViewById(R.id.game_row_start_game_button);
                // The listener is set on every bind, since the button may come from a recycled
                // start row.
                startGameButton.setOnClickListener(v -> parentGamesFragment.OnStartNewGameClicked());
            }
            return rowView;
        }

        Game game = item.game;

        View chatIndicator = rowView.findViewById(R.id.game_row_chat_indicator);
        if(chatIndicator != null) {
            // Shows the indicator when a message lies past the last viewed index. With 3 messages,
            // index 1 shows it and index 2 hides it. With no messages the bound is -1, so any
            // index of -1 or more hides it.
            chatIndicator.setVisibility(game.LastMessageViewedIndex < game.Messages.size() - 1 ? View.VISIBLE : View.GONE);
        }

        // Every field below is set on each pass, including blanks and both visibilities, so
        // nothing carries over from the game a recycled row showed before.
        if(item.viewType == VIEW_TYPE_ITEM_YOUR_MOVE || item.viewType == VIEW_TYPE_ITEM_THEIR_MOVE) {
            TextView toptext = rowView.findViewById(R.id.toptext);
            TextView bottomText = rowView.findViewById(R.id.bottomtext);
            TextView bottomTextRed = rowView.findViewById(R.id.bottomtextred);
            TextView rankedText = rowView.findViewById(R.id.rankedtext);

            // Local games show Computer or whose turn it is; any other type is shown against a
            // named opponent.
            if(game.GameType == GameType.Local) {
                if(game.IsVsComputer()) {
                    toptext.setText("vs. Computer");
                }
                else if(game.IsWhiteMove()) {
                    toptext.setText(R.string.WhitesMoveEllipsis);
                }
                else {
                    toptext.setText(R.string.BlacksMoveEllipsis);
                }
            }
            else {
                if (game.PlayerIsWhite) {
                    if (game.AllMoves.size() == 0) {
                        toptext.setText(R.string.MakeYourFirstMoveEllipsis);
                    } else if (game.BlackPlayer == null || game.BlackPlayer.equals("null") || game.BlackPlayer.length() == 0) {
                        // The black player counts as missing when null, empty or the literal text
                        // null.
                        toptext.setText(R.string.FindingAnOpponentEllipsis);
                    } else {
                        toptext.setText("vs. " + game.BlackPlayer);
                    }
                } else {
                    toptext.setText("vs. " + game.WhitePlayer);
                }
            }

            String lastMoveDisplayString = GetLastMoveDisplayString(game);
            // Expiry warnings are the only display strings beginning with Game, so that prefix
            // routes them to the red view. The two views swap visibility so only one shows.
            if(lastMoveDisplayString.startsWith("Game")) {
                bottomText.setVisibility(View.INVISIBLE);
                bottomTextRed.setVisibility(View.VISIBLE);
                bottomTextRed.setText(lastMoveDisplayString);
            }
            else {
                bottomText.setVisibility(View.VISIBLE);
                bottomTextRed.setVisibility(View.INVISIBLE);
                bottomText.setText(lastMoveDisplayString);
            }

            // Unranked games against the computer show its strength, other unranked games show an
            // unrated label, and ranked games show nothing.
            if(!game.IsRanked) {
                if (game.IsVsComputer()) {
                    rankedText.setText(String.format(Locale.US, "Strength: %d", game.GetComputerSkill()));
                }
                else {
                    rankedText.setText(R.string.UnratedParenthesis);
                }
            }
            else {
                rankedText.setText("");
            }
        }
        else if(item.viewType == VIEW_TYPE_ITEM_FINISHED) {
            ImageView winIcon = rowView.findViewById(R.id.winicon);
            ImageView loseIcon = rowView.findViewById(R.id.loseicon);
            TextView topText = rowView.findViewById(R.id.toptext);
            TextView bottomText = rowView.findViewById(R.id.bottomtext);
            TextView rankedText = rowView.findViewById(R.id.rankedtext);
            RelativeLayout finishedGameRowLayout = rowView.findViewById(R.id.finishedgamerowlayout);
            // The outcome is read from the last move's flags in this order: checkmate, resign,
            // draw, stalemate, then the game's Rejected flag. Each branch sets both icons and the
            // row gravity: a win goes right, a loss left, a neutral result centred.
            Move lastMove = game.GetLastMove();

            // A checkmating move is made by the winner, so the mover's colour won.
            if(lastMove != null && lastMove.Checkmate) {
                if (game.GameType == GameType.Local) {
                    if (game.IsVsComputer()) {
                        // The two are equal when the mover's colour is not the player's; for
                        // example, a white player whose game ended on a black move lost.
                        if(game.PlayerIsWhite == lastMove.IsBlack) {
                            topText.setText("You lost to Computer");
                            winIcon.setVisibility(View.GONE);
                            loseIcon.setVisibility(View.VISIBLE);
                            finishedGameRowLayout.setGravity(Gravity.LEFT);
                        }
                        else {
                            topText.setText("You beat Computer");
                            winIcon.setVisibility(View.VISIBLE);
                            loseIcon.setVisibility(View.GONE);
                            finishedGameRowLayout.setGravity(Gravity.RIGHT);
                        }
                    } else {
                        if (lastMove.IsBlack) {
                            topText.setText(R.string.BlackWon);
                        }
                        else {
                            topText.setText(R.string.WhiteWon);
                        }

                        winIcon.setVisibility(View.GONE);
                        loseIcon.setVisibility(View.GONE);
                        finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                } else {
                    if((game.PlayerIsWhite && lastMove.IsBlack) || (!game.PlayerIsWhite && !lastMove.IsBlack)) {
                        topText.setText("You lost to " + game.GetOpponentName());
                        winIcon.setVisibility(View.GONE);
                        loseIcon.setVisibility(View.VISIBLE);
                        finishedGameRowLayout.setGravity(Gravity.LEFT);
                    }
                    else {
                        topText.setText("You beat " + game.GetOpponentName());
                        winIcon.setVisibility(View.VISIBLE);
                        loseIcon.setVisibility(View.GONE);
                        finishedGameRowLayout.setGravity(Gravity.RIGHT);
                    }
                }
            }
            else if(lastMove != null && lastMove.Resign) {
                // A resignation is the loser's own move, so this reverses the checkmate test: when
                // the opponent's colour moved last, the player won.
                if (game.GameType == GameType.Local) {
                    if (game.IsVsComputer()) {
                        // Against the computer, every resignation is shown as the player's loss.
                        topText.setText("You lost to Computer");
                        winIcon.setVisibility(View.GONE);
                        loseIcon.setVisibility(View.VISIBLE);
                        finishedGameRowLayout.setGravity(Gravity.LEFT);
                    } else if (lastMove.IsBlack) {
                        // In a hand-off game, Black resigning means White won and shows the win
                        // icon on the right. White resigning shows the loss icon on the left.
                        topText.setText(R.string.WhiteWon);
                        winIcon.setVisibility(View.VISIBLE);
                        loseIcon.setVisibility(View.GONE);
                        finishedGameRowLayout.setGravity(Gravity.RIGHT);
                    } else {
                        topText.setText(R.string.BlackWon);
                        winIcon.setVisibility(View.GONE);
                        loseIcon.setVisibility(View.VISIBLE);
                        finishedGameRowLayout.setGravity(Gravity.LEFT);
                    }
                } else {
                    if((game.PlayerIsWhite && lastMove.IsBlack) || (!game.PlayerIsWhite && !lastMove.IsBlack)) {
                        topText.setText("You beat " + game.GetOpponentName());
                        winIcon.setVisibility(View.VISIBLE);
                        loseIcon.setVisibility(View.GONE);
                        finishedGameRowLayout.setGravity(Gravity.RIGHT);
                    }
                    else {
                        topText.setText("You lost to " + game.GetOpponentName());
                        winIcon.setVisibility(View.GONE);
                        loseIcon.setVisibility(View.VISIBLE);
                        finishedGameRowLayout.setGravity(Gravity.LEFT);
                    }
                }
            }
            else if(lastMove != null && lastMove.DrawAccepted) {
                if(game.GameType == GameType.Local) {
                    topText.setText("Hand-off Game Draw");
                }
                else {
                    topText.setText("Draw game with " + game.GetOpponentName());
                }
                winIcon.setVisibility(View.GONE);
                loseIcon.setVisibility(View.GONE);
                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            else if(lastMove != null && lastMove.Stalemate) {
                if(game.GameType == GameType.Local) {
                    if(game.IsVsComputer()) {
                        topText.setText("Stalemate vs Computer");
                    }
                    else {
                        topText.setText("Hand-off Stalemate");
                    }
                }
                else {
                    topText.setText("Stalemate with " + game.GetOpponentName());
                }
                winIcon.setVisibility(View.GONE);
                loseIcon.setVisibility(View.GONE);
                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            else if(game.Rejected) {
                topText.setText(R.string.RejectedChallenge);
                winIcon.setVisibility(View.GONE);
                loseIcon.setVisibility(View.GONE);
                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            else {
                topText.setText("");
                winIcon.setVisibility(View.GONE);
                loseIcon.setVisibility(View.GONE);
                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Finished rows always put this string in the normal text view, with no expiry
            // routing.
            bottomText.setText(GetLastMoveDisplayString(game));
            if(!game.IsRanked) {
                if (game.IsVsComputer()) {
                    rankedText.setText(String.format(Locale.US, "Strength: %d", game.GetComputerSkill()));
                }
                else {
                    rankedText.setText(R.string.UnratedParenthesis);
                }
            }
            else {
                rankedText.setText("");
            }
        }

        return rowView;
    }

    /**
     * Builds the bottom-row text for a game. LastMoveDate's year counts from 1900 and its month
     * from 0. Its fields are read as GMT wall-clock time in both branches.
     */
    private String GetLastMoveDisplayString(Game game) {
        if (game.GameOver) {
            // Finished games show only the date, converted from GMT to the device's zone, so the
            // shown day can differ from the GMT day.
            return java.time.ZonedDateTime.of(
                    game.LastMoveDate.getYear() + 1900,
                    game.LastMoveDate.getMonth() + 1,
                    game.LastMoveDate.getDate(),
                    game.LastMoveDate.getHours(),
                    game.LastMoveDate.getMinutes(),
                    game.LastMoveDate.getSeconds(),
                    0,
                    ZoneId.of("GMT")
            )
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        } else {
            Time currentTime = new Time();
            currentTime.setToNow();
            // Both times are compared in GMT. Time.set takes a zero-based month, so getMonth()
            // goes in unchanged while the year gets 1900 added.
            currentTime.switchTimezone("GMT");

            Time moveTime = new Time();
            moveTime.switchTimezone("GMT");
            moveTime.set(game.LastMoveDate.getSeconds(), game.LastMoveDate.getMinutes(), game.LastMoveDate.getHours(), game.LastMoveDate.getDate(), game.LastMoveDate.getMonth(), game.LastMoveDate.getYear() + 1900);

            // online games warn about expiry once less than a day remains
            if (game.GameType == GameType.Online) {
                Time timeoutTime = new Time();
                timeoutTime.switchTimezone("GMT");
                timeoutTime.set(moveTime);

                // Adds the allowance in hours and lets normalize roll them into days and months;
                // for example, a ranked game gets 5 x 24 = 120 hours after its last move.
                timeoutTime.hour += (game.IsRanked ? RANKED_DAYS_TO_EXPIRE : UNRANKED_DAYS_TO_EXPIRE) * 24;
                timeoutTime.normalize(true);

                // Remaining time, truncated toward zero at each step. For example, 90 minutes left
                // gives diffHours 1 and "1 hours", and 59 minutes gives "59 minutes". One minute
                // left, or any time past expiry, is under 2 minutes and gives the about-to-expire
                // text.
                long diffMilli = timeoutTime.toMillis(false) - currentTime.toMillis(false);
                long diffSeconds = diffMilli / 1000;
                long diffMinutes = diffSeconds / 60;
                long diffHours = diffMinutes / 60;
                // Only the final 24 hours produce a warning; otherwise the elapsed-time text below
                // is used.
                if (diffHours < 24) {
                    if (diffMinutes < 2) {
                        return "Game is about to expire!";
                    } else if (diffHours < 1) {
                        return "Game will expire in " + diffMinutes + " minutes!";
                    } else {
                        return "Game will expire in " + diffHours + " hours!";
                    }
                }
            }
            // Elapsed time since the last move, reported in its largest whole unit: 26 hours gives
            // 1 day, and 90 seconds gives 1 minute.
            long diffMilli = currentTime.toMillis(false) - moveTime.toMillis(false);
            long diffSeconds = diffMilli / 1000;
            long diffMinutes = diffSeconds / 60;
            long diffHours = diffMinutes / 60;
            long diffDays = diffHours / 24;
            if(diffDays > 0) {
                if (diffDays == 1) {
                    return "Last moved " + diffDays + " day ago";
                } else {
                    return "Last moved " + diffDays + " days ago";
                }
            }
            else if(diffHours > 0) {
                if (diffHours == 1) {
                    return "Last moved " + diffHours + " hour ago";
                } else {
                    return "Last moved " + diffHours + " hours ago";
                }
            }
            else if(diffMinutes > 0) {
                if (diffMinutes == 1) {
                    return "Last moved " + diffMinutes + " minute ago";
                } else {
                    return "Last moved " + diffMinutes + " minutes ago";
                }
            }
            else if(diffSeconds > 15) {
                return "Last moved " + diffSeconds + " seconds ago";
            }
            // Reached for 15 seconds or less, including a negative gap when the move time is ahead
            // of the clock.
            return "just played...";
        }
    }
}
