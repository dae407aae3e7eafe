/*
 * Builds a history of finished ranked games and shows it as a list and a rating graph. A
 * background thread scans the app's private files whose names start with "game" and keeps
 * qualifying games as StatsEntry rows. It adds entries from deleted games, drops duplicates by
 * game ID and sorts the result. Back on the UI thread, it fills the list and adds a StatsGraphView
 * sized by the screen width and density captured in onStart.
 */
package com.SolriLor;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StatsView extends Activity {

	Runnable loadGameHistoryRunnable;
	StatsListAdapter statsListAdapter;
	RelativeLayout graphPanel;
	/**
	 * Set in onStart and read when the graph is built in OnShowStatsEntries.
	 */
	int ScreenWidth;
	float PixelDensity;
	ArrayList<StatsEntry> entries;
	ProgressBar graphProgress;
	ProgressBar listProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.statsview);
        statsListAdapter = new StatsListAdapter(this, R.layout.statsrow, new ArrayList<StatsEntry>());

        ListView statsListView = (ListView)findViewById(R.id.statsListView);
        statsListView.setAdapter(statsListAdapter);

        graphPanel = (RelativeLayout)findViewById(R.id.statsGraphPanel);
        graphProgress = (ProgressBar)findViewById(R.id.statsViewGraphProgress);
        listProgress = (ProgressBar)findViewById(R.id.statsViewListProgress);

		loadGameHistoryRunnable = new Runnable(){
            public void run() {
            	LoadGameHistory();
            }
        };
        // Loading runs off the UI thread; ShowStatsResult brings the result back.
        Thread thread =  new Thread(null, loadGameHistoryRunnable, "LoadGameHistoryBackground");
        thread.start();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Width in pixels and display density, passed to StatsGraphView for its sizing.
		Display display = getWindowManager().getDefaultDisplay(); 
        ScreenWidth = display.getWidth();

  		DisplayMetrics metrics = new DisplayMetrics();
  		display.getMetrics(metrics);
	  	PixelDensity = metrics.density;
	}
	
	private void LoadGameHistory()
	{
		entries = new ArrayList<StatsEntry>();

		try
        {
			String[] filenames = getApplicationContext().fileList();
	
			for (int i = 0; i < filenames.length; i++)
	        {
	            String filename = filenames[i];
	            if (filename.startsWith("game"))
	            {
		            Game game;
		            try
		            {
		            	// A file that fails to load is logged and skipped, so one bad file does
		            	// not stop the scan.
		            	game = MainActivity.LoadGameFromStorage(this, filename);
		            }
		            catch (Throwable e)
		            {
		            	Log.e("SolriLor", e.toString());
		            	continue;
		            }
		            Move lastMove = game == null ? null : game.GetLastMove();
		            // Only finished, non-rejected, ranked games with a last move and a nonzero
		            // PlayerRank count.
		            if (game == null || lastMove == null || !game.GameOver || game.Rejected || !game.IsRanked || game.PlayerRank == 0)
		            {
		            	continue;
		            }
		            
		            // Stays empty when the last move is neither resign, accepted draw nor
		            // checkmate.
		            String gameResult = "";
		            if (lastMove.Resign)
		            {
		            	// The side that made the resign move lost.
		            	gameResult = lastMove.IsBlack == game.PlayerIsWhite ? "Win" : "Loss";
		            }
		            else if (lastMove.DrawAccepted)
		            {
		            	gameResult = "Draw";
		            }
		            else if (lastMove.Checkmate)
		            {
		            	// The player who moved last gave mate, so a black mover while the player
		            	// is white is a Loss.
		            	gameResult = lastMove.IsBlack == game.PlayerIsWhite ? "Loss" : "Win";
		            }
		            
		            StatsEntry entry = new StatsEntry(game.ID, game.LastMoveDate, game.GetOpponentName(), gameResult, game.PlayerRank);
		            entries.add(entry);
	            }
	        }
        }
        catch (Exception ex)
        {
	        // An exception here keeps the entries gathered so far, and the deleted-game entries
	        // are still added.
	        Log.e("SolriLor", ex.toString());
        }
		
		// Deleted-game entries are appended after those read from files.
		for (StatsEntry entry : MainActivity.GetDeletedGameEntries(this))
		{
			entries.add(entry);
		}
		
		if (entries.size() > 1)
		{
			// De-duplicate
			Comparator<StatsEntry> comp = new Comparator<StatsEntry>() {
			    public int compare(StatsEntry s1, 
			               StatsEntry s2) {
			        if (s1.GameID > s2.GameID) 
			            return 1;
			        else if (s1.GameID == s2.GameID)
			            return 0;
			        else 
			            return -1;
			    }
			};
			// Collections.sort is stable. For equal IDs, the entry added first stays first and
			// survives, so a file-based entry wins over a deleted-game entry.
			Collections.sort(entries, comp);
			
			StatsEntry lastEntry = entries.get(0);
			for (int i = 1; i < entries.size(); i++)
			{
				StatsEntry entry = entries.get(i);
				if (entry.GameID == lastEntry.GameID)
				{
					// Removing shifts the list left, and i-- re-checks the same index. For
					// example, IDs [3,5,5,5] end as [3,5].
					entries.remove(i);
					i--;
				}
				else
				{
					lastEntry = entry;
				}
			}
		}
		
		// This final order feeds both the list rows and the graph path.
		Collections.sort(entries, new StatsEntryComparator());
		runOnUiThread(ShowStatsResult);
	}
	
	private Runnable ShowStatsResult = new Runnable() {
		public void run() {
			OnShowStatsEntries();
		}
	};

	private void OnShowStatsEntries()
	{
		listProgress.setVisibility(ProgressBar.INVISIBLE);
		graphProgress.setVisibility(ProgressBar.INVISIBLE);

		// Rows are appended without clearing the adapter first.
		for (StatsEntry entry : entries)
		{
			statsListAdapter.add(entry);
		}
		  
		// The graph is added even when empty; it then draws nothing, and the prompt text is shown
		// instead.
		StatsGraphView graph = new StatsGraphView(this, entries, ScreenWidth, PixelDensity);
		graphPanel.addView(graph);
		if (entries == null || entries.size() == 0)
		{
			TextView textView = (TextView)findViewById(R.id.statsViewGraphPrompt);
			textView.setVisibility(TextView.VISIBLE);
		}
	}
}
