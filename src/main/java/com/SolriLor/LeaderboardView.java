/*
 * Fetches a ranked leaderboard over HTTP on a background thread and shows it in a list.
 * LoadLeaderboard builds a cache-busting URL, reads the body through GetUrl, then cuts out each
 * entry's values by fixed character offsets between single quotes. GetUrl and LoadLeaderboard
 * share the InternetErrorDetected flag. The parsed list is handed to the UI thread, which hides
 * the loading views and fills the adapter; any failure instead posts an error message.
 */
package com.SolriLor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class LeaderboardView extends Activity {

	/**
	 * The %s slot receives the current time in milliseconds, so each request URL differs.
	 */
	static String GetLeaderboardRestFormat = "http://www.solrilor.example/chessbymail/methods/leaderboard.php?cache=%s";
	Runnable loadLeaderboardRunnable;
	LeaderboardListAdapter leaderboardListAdapter;
	ListView leaderboardListView;
	ArrayList<LeaderboardEntry> leaderboardEntries;
	/**
	 * Written by GetUrl and read right after by LoadLeaderboard, both on the loading thread.
	 */
	boolean InternetErrorDetected;
	TextView loadingTextView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.fragment_leaderboard);
        progressBar = (ProgressBar)findViewById(R.id.leaderboardViewProgress);
        loadingTextView = (TextView)findViewById(R.id.leaderboardViewLoadingTextView);

        // The stored username goes to the adapter along with the rows.
        SettingsDatabase settingsDb = new SettingsDatabase(this);		    	  
		settingsDb.open();
		String myUsername = settingsDb.getSetting("username");
		settingsDb.close();

        leaderboardListAdapter = new LeaderboardListAdapter(this, R.layout.leaderboardrow, new ArrayList<LeaderboardEntry>(), myUsername);
		leaderboardListView = (ListView)findViewById(R.id.leaderboardListView);
		leaderboardListView.setAdapter(leaderboardListAdapter);

		loadLeaderboardRunnable = new Runnable(){
            public void run() {
            	LoadLeaderboard();
            }
        };
        // Loading runs off the UI thread; results reach the views only through runOnUiThread.
        Thread thread =  new Thread(null, loadLeaderboardRunnable, "LoadLeaderboardBackground");
        thread.start();
	}

	/**
	 * Hides the spinner but leaves the loading text visible so it can show the error; the list
	 * stays empty.
	 */
	private Runnable IndicateInternetError = new Runnable() {
		public void run() {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			loadingTextView.setText("Internet error.  Failed to load.");
		}
	};

	private Runnable ShowLeaderboardResult = new Runnable() {
		public void run() {
			OnShowLeaderboardEntries();
		}
	};

    private void LoadLeaderboard(){
		// A new millisecond value per call makes the URL unique, so caches in between cannot
		// return an older response.
		long time = new Date().getTime();
		String url = String.format(GetLeaderboardRestFormat, time);
		String result = GetUrl(url);
		// A failed fetch returns an empty string and sets the flag, so either sends control to the
		// error branch.
		if (result != "" && !InternetErrorDetected)
		{
			// The result is a <Leaderboard> element holding one <user> tag per entry,
			// each with five single-quoted values: username, rating and three date parts.

			if (result.startsWith("<Leaderboard>"))
			{
				// A fresh list on each load; OnShowLeaderboardEntries reads this field later on
				// the UI thread.
				leaderboardEntries = new ArrayList<LeaderboardEntry>();
				int index = result.indexOf("<user");
				int rank = 1;
				while (index != -1)
				{
					// Each value ends at the next single quote, found with indexOf.
					int valueOffset = 9;		// Skip to the first value
					int closingQuote = result.indexOf("'", index + valueOffset);
					String username = result.substring(index + valueOffset, closingQuote);
					
					valueOffset = 5;		// Rating
					// Each later value starts 5 characters past the previous closing quote: a
					// quote at index 40 means the rating is read from 45 up to the next quote.
					index = closingQuote + valueOffset;
					closingQuote = result.indexOf("'", index);
					String rating = result.substring(index, closingQuote);
					
					valueOffset = 5;		// Date
					index = closingQuote + valueOffset;
					closingQuote = result.indexOf("'", index);
					String year = result.substring(index, closingQuote);
					
					valueOffset = 5;
					index = closingQuote + valueOffset;
					closingQuote = result.indexOf("'", index);
					String day = result.substring(index, closingQuote);
				
					valueOffset = 5;
					index = closingQuote + valueOffset;
					closingQuote = result.indexOf("'", index);
					String month = result.substring(index, closingQuote);
		
					// Rank is the entry's position in the response, starting at 1. The date is
					// rebuilt as year-month-day, although day is read before month.
					LeaderboardEntry entry = new LeaderboardEntry(String.format("%s", rank), username, rating, year + "-" + month + "-" + day);
					leaderboardEntries.add(entry);
					
					// The search resumes after the last quote, and the loop ends when no further
					// "<user" follows.
					index = result.indexOf("<user", closingQuote);
					rank++;
				}
				
				runOnUiThread(ShowLeaderboardResult);
			}
			else
			{
				// Something went wrong.
				runOnUiThread(IndicateInternetError);
			}
		}
		else
		{
			// Internet error
			runOnUiThread(IndicateInternetError);
		}
    }
    
    private void OnShowLeaderboardEntries()
    {
	   	progressBar.setVisibility(ProgressBar.INVISIBLE);
	   	loadingTextView.setVisibility(TextView.INVISIBLE);
	   	
	   	// Clearing first keeps a repeated call from adding the rows twice.
	   	leaderboardListAdapter.clear();
	   	for (LeaderboardEntry entry : leaderboardEntries)
	   	{
	   		leaderboardListAdapter.add(entry);
	   	}
    }
    
    private String GetUrl(String url)
    {
	    try (InputStream is = new URL(url).openConnection().getInputStream();
		    BufferedInputStream bis = new BufferedInputStream(is)) {
		    // The buffer starts at 50 bytes and grows while the stream is read one byte at a time.
		    // The bytes are decoded with the platform's default charset.
		    ByteArrayBuffer baf = new ByteArrayBuffer(50);
		    int current = 0;
		    while((current = bis.read()) != -1)
		    	baf.append((byte)current);
		    
		    InternetErrorDetected = false;
		    return new String(baf.toByteArray());
		} catch (Exception ex) {
			// Any failure, from a malformed URL to an I/O error, yields an empty result and sets
			// the flag.
			InternetErrorDetected = true;
			return "";
		}
    }
	
}
