/*
 * Fills a list of HeadToHeadMoveHistory rows, each showing one candidate move, how many games
 * reached it, and a bar split into white wins, black wins and draws. SetMoveHistories swaps the
 * adapter's contents, and getView draws each row from its item plus the shared currentMoveNumber
 * and playerIsWhite fields, which must be set before the list redraws. Each item's wins and losses
 * count from the player's side, and playerIsWhite decides which goes to white and which to black.
 */
package com.SolriLor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

public class MoveHistoryListViewAdaptor extends ArrayAdapter<HeadToHeadView.HeadToHeadMoveHistory>
{
    public ArrayList<HeadToHeadView.HeadToHeadMoveHistory> MoveHistories;
    /**
     * A half-move count shared by every row: odd values format as white moves, even values as
     * black.
     */
    public int currentMoveNumber;
    /**
     * Decides which bar segment gets the player's wins and which gets the losses.
     */
    public boolean playerIsWhite;

    /**
     * The resource id goes to ArrayAdapter, but getView always inflates move_history_row itself.
     */
    public MoveHistoryListViewAdaptor (Context context,
                                       int resource,
                                       ArrayList<HeadToHeadView.HeadToHeadMoveHistory> moveHistories)
    {
        super (context, resource, moveHistories);
    }

    /**
     * Clears before adding so rows from an earlier list do not remain; ArrayAdapter's clear and
     * addAll also notify the list by default.
     */
    public void SetMoveHistories (ArrayList<HeadToHeadView.HeadToHeadMoveHistory> moveHistories)
    {
        this.clear();
        this.MoveHistories = moveHistories;
        this.addAll (moveHistories);
    }

    @Override
    public View getView (int position,
                         View convertView,
                         ViewGroup parent)
    {

        // A recycled row is reused as it is, so every label and bar width below is set on each
        // call to overwrite values left from its last item.
        if (convertView == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate (R.layout.move_history_row,
                                                  parent,
                                                  false);
        }

        HeadToHeadView.HeadToHeadMoveHistory item = this.getItem (position);

        // Start with the move format then fill in the data.
        int fullMoveNumber = (int) Math.ceil (this.currentMoveNumber / 2f);

        // If this is a black move in standard algebraic notation then we need
        // to use the full number followed by three dots as per the standard.
        TextView textView = convertView.findViewById (R.id.moveHistoryMoveTextView);
        // currentMoveNumber 3 gives ceil(3 / 2) = 2 and, being odd, "2. e4"; 4 also gives 2 but
        // prints "2... e5" for black. The number does not depend on position, so every row shows
        // the same one.
        if ((this.currentMoveNumber % 2) != 0)
        {
            textView.setText (String.format (Locale.US,
                                             "%d. %s",
                                             fullMoveNumber,
                                             item.moveDisplayString));
        }
        else
        {
            textView.setText (String.format (Locale.US,
                                             "%d... %s",
                                             fullMoveNumber,
                                             item.moveDisplayString));
        }

        // Show the count of game states in parenthesis next to the move.
        textView = convertView.findViewById (R.id.moveHistoryMoveCountTextView);
        textView.setText (String.format (Locale.US, "(%d)", item.totalCount));

        // Calculate the percentage of game states that were won by white, won
        // by black, or drawn.
        float whiteWinPercentage = this.playerIsWhite ? (float) item.wins / item.totalCount : (float) item.losses / item.totalCount;
        float blackWinPercentage = this.playerIsWhite ? (float) item.losses / item.totalCount : (float) item.wins / item.totalCount;
        // Fractions of totalCount: with 10 games, 6 wins and 3 losses for a white player, white
        // gets 0.6, black 0.3 and draws 1 - 0.6 - 0.3 = 0.1. When wins and losses cover every
        // game, draws are set to exactly 0 rather than a float rounding residue.
        float drawPercentage = ((item.totalCount - item.wins - item.losses) == 0) ? 0f : 1.0f - whiteWinPercentage - blackWinPercentage;

        // Adjust the layout to reflect the percentages above.
        View view = convertView.findViewById (R.id.moveHistoryMovesBarWinsWhite);
        // matchConstraintPercentWidth takes a 0 to 1 fraction of the parent's width;
        // setLayoutParams makes the change take effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.matchConstraintPercentWidth = whiteWinPercentage;
        view.setLayoutParams (layoutParams);
        view = convertView.findViewById (R.id.moveHistoryMovesBarWinsBlack);
        layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.matchConstraintPercentWidth = blackWinPercentage;
        view.setLayoutParams (layoutParams);
        view = convertView.findViewById (R.id.moveHistoryMovesBarDraws);
        layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.matchConstraintPercentWidth = drawPercentage;
        view.setLayoutParams (layoutParams);

        // Set the number of white wins, black wins, and draws.
        int numberOfWins = this.playerIsWhite ? item.wins : item.losses;
        // The bar segments are TextViews, so each segment also shows its own count, and a zero
        // count shows as empty text.
        textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsWhite);
        textView.setText (numberOfWins > 0 ? String.format (Locale.US,
                                                            "%d",
                                                            numberOfWins) : "");
        numberOfWins = this.playerIsWhite ? item.losses : item.wins;
        textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsBlack);
        textView.setText (numberOfWins > 0 ? String.format (Locale.US,
                                                            "%d",
                                                            numberOfWins) : "");
        textView = convertView.findViewById (R.id.moveHistoryMovesBarDraws);
        // The draw label uses item.draws, while the draw segment's width comes from totalCount
        // minus wins and losses.
        textView.setText (item.draws > 0 ? String.format (Locale.US, "%d", item.draws) : "");

        // If there is only one entry in this move history then display the date
        // that the game was played as well as the opponent's name.
        if ((item.wins + item.draws + item.losses) == 1)
        {
            // A row that one game alone reached shows that game's date and opponent instead of a
            // count. Date's getYear counts from 1900 and getMonth is 0-based, hence the offsets;
            // the fields are treated as GMT and shown in the device's zone.
            ZonedDateTime displaySentUtcTime = ZonedDateTime.of(item.date.getYear() + 1900,
                                                                item.date.getMonth() + 1,
                                                                item.date.getDate(),
                                                                item.date.getHours(),
                                                                item.date.getMinutes(),
                                                                item.date.getSeconds(),
                                                                0,
                                                                ZoneId.of ("GMT"));
            ZonedDateTime displaySentLocalTime = displaySentUtcTime.withZoneSameInstant (ZoneId.systemDefault());
            String formattedDateTime = displaySentLocalTime.format (DateTimeFormatter.ofPattern ("yyyy/MM/dd"));

            // The label replaced is the one in the segment for that game's result, picked by
            // colour, so a player's win lands on white when playerIsWhite.
            if (item.wins == 1)
            {
                if (this.playerIsWhite)
                {
                    textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsWhite);
                }
                else
                {
                    textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsBlack);
                }

                textView.setText (String.format (Locale.US,
                                                 "%s vs %s",
                                                 formattedDateTime,
                                                 item.game.GetOpponentName()));
            }
            else if (item.losses == 1)
            {
                if (this.playerIsWhite)
                {
                    textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsBlack);
                }
                else
                {
                    textView = convertView.findViewById (R.id.moveHistoryMovesBarWinsWhite);
                }

                textView.setText (String.format (Locale.US,
                                                 "%s vs %s",
                                                 formattedDateTime,
                                                 item.game.GetOpponentName()));
            }
            else
            {
                // With wins and losses both zero and the sum at 1, the single game was a draw.
                textView = convertView.findViewById (R.id.moveHistoryMovesBarDraws);
                textView.setText (String.format (Locale.US,
                                                 "%s vs %s",
                                                 formattedDateTime,
                                                 item.game.GetOpponentName()));
            }
        }

        return convertView;
    }
}
