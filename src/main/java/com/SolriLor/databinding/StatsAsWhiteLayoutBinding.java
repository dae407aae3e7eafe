/*
 * Gives typed, non-null access to the views of the stats_as_white_layout resource through one
 * final field per required child. The two inflate overloads build the tree from that resource, add
 * it to a parent only when asked, and always finish by calling bind on the layout's root. bind
 * walks a fixed list of ids, aborts with an exception naming the first id it cannot find, and on
 * success passes every view, plus the root cast to ConstraintLayout, to the private constructor.
 * Since the fields never change after construction, each binding stays tied to the tree it was
 * created for.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;
import com.SolriLor.RelativeLayoutCustom;

/** This binding object allows you to find a layout and viewgroup match here. The binding is built
 * with different methods to help developers inflate the XML file and present the content from there.
 */
public final class StatsAsWhiteLayoutBinding implements ViewBinding {
    /** This layout element represents the whole root view of the XML file. */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public field is the descendant that bind located under the matching id. Its declared
     * class must fit the view used in the layout; because findChildViewById is generic, a wrong
     * class fails as a ClassCastException at bind's assignment rather than as a missing id.
     */
    @NonNull
    public final AppCompatTextView attemptsTitle;
    @NonNull
    public final ConstraintLayout boardContainer;
    @NonNull
    public final AppCompatImageView boardImageView;
    @NonNull
    public final TextView checkIndicatorTextView;
    @NonNull
    public final ConstraintLayout column1;
    @NonNull
    public final ConstraintLayout column2;
    @NonNull
    public final ConstraintLayout column3;
    @NonNull
    public final ImageButton decrementButton;
    @NonNull
    public final LinearLayoutCompat decrementMovesLayout;
    @NonNull
    public final AppCompatTextView drawTitle;
    @NonNull
    public final ImageButton fastRewindButton;
    @NonNull
    public final RelativeLayoutCustom gridNotationLayout;
    @NonNull
    public final AppCompatImageButton incrementButton;
    @NonNull
    public final ProgressBar loadingProgressView;
    @NonNull
    public final AppCompatTextView lossesTitle;
    @NonNull
    public final LinearLayout moveCountLayout;
    @NonNull
    public final TextView moveCountTextView;
    /**
     * moveHistoryListView and moveHistoryListViewSwap are looked up under their own ids, and both
     * are mandatory for bind to succeed.
     */
    @NonNull
    public final ListView moveHistoryListView;
    @NonNull
    public final ListView moveHistoryListViewSwap;
    @NonNull
    public final RelativeLayoutCustom piecesLayout;
    @NonNull
    public final ConstraintLayout statisticsPanel;
    @NonNull
    public final AppCompatTextView statsDrawsTextView;
    @NonNull
    public final ConstraintLayout statsListContainer;
    @NonNull
    public final AppCompatTextView statsLossesTextView;
    @NonNull
    public final AppCompatTextView statsWinsTextView;

    /**
     * Reachable only from bind, which calls it after all twenty-five lookups have passed. Many
     * parameters share a type, so the order of arguments in bind has to line up with this list;
     * two same-typed arguments in the wrong order would compile and silently bind the wrong views.
     */
    private StatsAsWhiteLayoutBinding(
      @NonNull
      ConstraintLayout rootView,
      @NonNull
      AppCompatTextView attemptsTitle,
      @NonNull
      ConstraintLayout boardContainer,
      @NonNull
      AppCompatImageView boardImageView,
      @NonNull
      TextView checkIndicatorTextView,
      @NonNull
      ConstraintLayout column1,
      @NonNull
      ConstraintLayout column2,
      @NonNull
      ConstraintLayout column3,
      @NonNull
      ImageButton decrementButton,
      @NonNull
      LinearLayoutCompat decrementMovesLayout,
      @NonNull
      AppCompatTextView drawTitle,
      @NonNull
      ImageButton fastRewindButton,
      @NonNull
      RelativeLayoutCustom gridNotationLayout,
      @NonNull
      AppCompatImageButton incrementButton,
      @NonNull
      ProgressBar loadingProgressView,
      @NonNull
      AppCompatTextView lossesTitle,
      @NonNull
      LinearLayout moveCountLayout,
      @NonNull
      TextView moveCountTextView,
      @NonNull
      ListView moveHistoryListView,
      @NonNull
      ListView moveHistoryListViewSwap,
      @NonNull
      RelativeLayoutCustom piecesLayout,
      @NonNull
      ConstraintLayout statisticsPanel,
      @NonNull
      AppCompatTextView statsDrawsTextView,
      @NonNull
      ConstraintLayout statsListContainer,
      @NonNull
      AppCompatTextView statsLossesTextView,
      @NonNull
      AppCompatTextView statsWinsTextView) {
        // Nothing here touches the views themselves; the constructor only stores references, so
        // building a binding leaves the layout unchanged.
        this.rootView = rootView;
        this.attemptsTitle = attemptsTitle;
        this.boardContainer = boardContainer;
        this.boardImageView = boardImageView;
        this.checkIndicatorTextView = checkIndicatorTextView;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.decrementButton = decrementButton;
        this.decrementMovesLayout = decrementMovesLayout;
        this.drawTitle = drawTitle;
        this.fastRewindButton = fastRewindButton;
        this.gridNotationLayout = gridNotationLayout;
        this.incrementButton = incrementButton;
        this.loadingProgressView = loadingProgressView;
        this.lossesTitle = lossesTitle;
        this.moveCountLayout = moveCountLayout;
        this.moveCountTextView = moveCountTextView;
        this.moveHistoryListView = moveHistoryListView;
        this.moveHistoryListViewSwap = moveHistoryListViewSwap;
        this.piecesLayout = piecesLayout;
        this.statisticsPanel = statisticsPanel;
        this.statsDrawsTextView = statsDrawsTextView;
        this.statsListContainer = statsListContainer;
        this.statsLossesTextView = statsLossesTextView;
        this.statsWinsTextView = statsWinsTextView;
    }

    /** This interface implementation allows us to get the root view, which in this case is the
     * layout that's defined in stats_as_white_layout.XML.
     * @return The root layout view from the XML file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Hands back the ConstraintLayout given to bind, the top of the tree. If inflate ran
        // without attaching, this view is not in any hierarchy until the caller places it there.
        return rootView;
    }

    /** Below are static methods that allow developers to inflate the XML file.*/
    @NonNull
    public static StatsAsWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the inflater has no container from
        // which to derive layout params for the layout's root element.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null.
     */
    @NonNull
    public static StatsAsWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the return value as the layout's root, not parent;
        // parent only provides layout params. Attaching is done separately below so bind always
        // receives that root.
        View root = inflater.inflate(R.layout.stats_as_white_layout, parent, false);
        if (attachToParent) {
            // Executes only when attaching was requested; a null parent at this point throws a
            // NullPointerException and no binding is returned.
            parent.addView(root);
        }
        // Because attaching precedes bind, a failed lookup throws after the tree has already been
        // added to parent.
        return bind(root);
    }

    /** This method checks for the child view by id to ensure that the main XML file that's given
     * is the reference layout, which is the XML code. After the check, if no view was found for a
     * required id in the layout, a NullPointerException naming that id's resource is thrown.
     */
    @NonNull
    public static StatsAsWhiteLayoutBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after a break, it still carries the id whose
        // lookup returned null, used for the error text below.
        int id;
        // Labeled block acting as the failure exit: each missing view breaks out and skips the
        // return, and since the block ends in a return, the throw below runs only after such a
        // break.
        missingId:
        {
            // findChildViewById looks through the root's descendants and yields null if no view
            // has the id. The order of checks decides what gets reported: with both
            // moveCountLayout and moveCountTextView absent, the exception names moveCountLayout
            // because it comes first.
            id = R.id.attemptsTitle;
            AppCompatTextView attemptsTitle = ViewBindings.findChildViewById(rootView, id);
            if (attemptsTitle == null) {
                break missingId;
            }

            // Some resource ids use underscores while the fields do not: board_container maps to
            // boardContainer, and likewise column_1 to column_3 and loading_progress_view.
            id = R.id.board_container;
            ConstraintLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
            if (boardContainer == null) {
                break missingId;
            }

            id = R.id.boardImageView;
            AppCompatImageView boardImageView = ViewBindings.findChildViewById(rootView, id);
            if (boardImageView == null) {
                break missingId;
            }

            id = R.id.checkIndicatorTextView;
            TextView checkIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
            if (checkIndicatorTextView == null) {
                break missingId;
            }

            id = R.id.column_1;
            ConstraintLayout column1 = ViewBindings.findChildViewById(rootView, id);
            if (column1 == null) {
                break missingId;
            }

            id = R.id.column_2;
            ConstraintLayout column2 = ViewBindings.findChildViewById(rootView, id);
            if (column2 == null) {
                break missingId;
            }

            id = R.id.column_3;
            ConstraintLayout column3 = ViewBindings.findChildViewById(rootView, id);
            if (column3 == null) {
                break missingId;
            }

            id = R.id.decrementButton;
            ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
            if (decrementButton == null) {
                break missingId;
            }

            id = R.id.decrementMovesLayout;
            LinearLayoutCompat decrementMovesLayout = ViewBindings.findChildViewById(rootView, id);
            if (decrementMovesLayout == null) {
                break missingId;
            }

            id = R.id.drawTitle;
            AppCompatTextView drawTitle = ViewBindings.findChildViewById(rootView, id);
            if (drawTitle == null) {
                break missingId;
            }

            id = R.id.fastRewindButton;
            ImageButton fastRewindButton = ViewBindings.findChildViewById(rootView, id);
            if (fastRewindButton == null) {
                break missingId;
            }

            id = R.id.gridNotationLayout;
            RelativeLayoutCustom gridNotationLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridNotationLayout == null) {
                break missingId;
            }

            id = R.id.incrementButton;
            AppCompatImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
            if (incrementButton == null) {
                break missingId;
            }

            id = R.id.loading_progress_view;
            ProgressBar loadingProgressView = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressView == null) {
                break missingId;
            }

            id = R.id.lossesTitle;
            AppCompatTextView lossesTitle = ViewBindings.findChildViewById(rootView, id);
            if (lossesTitle == null) {
                break missingId;
            }

            id = R.id.moveCountLayout;
            LinearLayout moveCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (moveCountLayout == null) {
                break missingId;
            }

            id = R.id.moveCountTextView;
            TextView moveCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (moveCountTextView == null) {
                break missingId;
            }

            id = R.id.moveHistoryListView;
            ListView moveHistoryListView = ViewBindings.findChildViewById(rootView, id);
            if (moveHistoryListView == null) {
                break missingId;
            }

            id = R.id.moveHistoryListViewSwap;
            ListView moveHistoryListViewSwap = ViewBindings.findChildViewById(rootView, id);
            if (moveHistoryListViewSwap == null) {
                break missingId;
            }

            id = R.id.piecesLayout;
            RelativeLayoutCustom piecesLayout = ViewBindings.findChildViewById(rootView, id);
            if (piecesLayout == null) {
                break missingId;
            }

            id = R.id.statisticsPanel;
            ConstraintLayout statisticsPanel = ViewBindings.findChildViewById(rootView, id);
            if (statisticsPanel == null) {
                break missingId;
            }

            id = R.id.statsDrawsTextView;
            AppCompatTextView statsDrawsTextView = ViewBindings.findChildViewById(rootView, id);
            if (statsDrawsTextView == null) {
                break missingId;
            }

            id = R.id.statsListContainer;
            ConstraintLayout statsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (statsListContainer == null) {
                break missingId;
            }

            id = R.id.statsLossesTextView;
            AppCompatTextView statsLossesTextView = ViewBindings.findChildViewById(rootView, id);
            if (statsLossesTextView == null) {
                break missingId;
            }

            // Final check; once it passes, every required child exists in the tree.
            id = R.id.statsWinsTextView;
            AppCompatTextView statsWinsTextView = ViewBindings.findChildViewById(rootView, id);
            if (statsWinsTextView == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException if the root view is not a
            // ConstraintLayout, even though all children were found.
            return new StatsAsWhiteLayoutBinding((ConstraintLayout) rootView, attemptsTitle,
                    boardContainer, boardImageView, checkIndicatorTextView, column1, column2, column3,
                    decrementButton, decrementMovesLayout, drawTitle, fastRewindButton,gridNotationLayout,
                    incrementButton, loadingProgressView, lossesTitle, moveCountLayout, moveCountTextView,
                    moveHistoryListView, moveHistoryListViewSwap, piecesLayout, statisticsPanel,
                    statsDrawsTextView, statsListContainer, statsLossesTextView, statsWinsTextView);
        }
        // Resolves the failed id to its full resource name, shaped package:id/entry; a missing
        // statsWinsTextView would give a name ending in id/statsWinsTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message is "Missing required view with ID: " joined with that name,
        // identifying exactly which layout entry was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
