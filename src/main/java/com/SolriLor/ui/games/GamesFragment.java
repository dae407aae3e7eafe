/*
 * Shows the player's games as one list grouped by whose turn it is, reloading the three groups
 * from MainActivity each time the fragment starts. RefreshListView hands its lists to the adapter,
 * which sorts them in place and builds its rows from them. Tapping a game row opens that game's
 * screen. The adapter's start-game button calls back into OnStartNewGameClicked.
 */
package com.SolriLor.ui.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.SolriLor.CreateNewGameView;
import com.SolriLor.Game;
import com.SolriLor.GameView;
import com.SolriLor.MainActivity;
import com.SolriLor.R;
import com.SolriLor.databinding.FragmentGamesBinding;

import java.util.ArrayList;

public class GamesFragment extends Fragment {

    private FragmentGamesBinding binding;
    GamesListAdapter gamesListAdapter;

    ArrayList<Game> yourMoveGames = new ArrayList<>();
    ArrayList<Game> theirMoveGames = new ArrayList<>();
    ArrayList<Game> finishedGames = new ArrayList<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentGamesBinding.inflate(inflater, container, false);
        gamesListAdapter = new GamesListAdapter(this);

        binding.gamesListView.setAdapter(gamesListAdapter);
        // Only game rows are enabled in the adapter, so the clicked item is always a game; its ID
        // travels in the intent extra.
        binding.gamesListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity().getApplicationContext(), GameView.class);
            intent.putExtra("com.SolriLor.Game", ((Game)parent.getItemAtPosition(position)).ID);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the adapter already exists; the list reloads every
        // time the fragment starts.
        RefreshListView();
    }

    /**
     * Clears and refills the same list objects that the adapter keeps and sorts, so both see one
     * order. It then updates the activity's games icon, which requires the host to be a
     * MainActivity.
     */
    public void RefreshListView() {
        yourMoveGames.clear();
        theirMoveGames.clear();
        finishedGames.clear();

        yourMoveGames.addAll(MainActivity.GetAllYourMoveGames());
        theirMoveGames.addAll(MainActivity.GetAllTheirMoveGames());
        finishedGames.addAll(MainActivity.GetAllFinishedGames());

        gamesListAdapter.UpdateGames(yourMoveGames, theirMoveGames, finishedGames);

        ((MainActivity)getActivity()).UpdateGamesIcon();
    }

    public void OnStartNewGameClicked() {
        Intent intent = new Intent(getActivity().getApplicationContext(), CreateNewGameView.class);
        intent.putExtra("com.SolriLor.MaxRandomGamesDetected", MainActivity.GetUnansweredRandomGamesCount());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held after the view's lifetime.
        binding = null;
    }
}
