/*
 * Shows a ranked leaderboard. onCreateView reads the stored username, attaches an empty adapter
 * and starts a background thread that runs LoadLeaderboard. LoadLeaderboard fetches the text over
 * HTTP through GetUrl, parses each <user element into a LeaderboardEntry, and then posts either
 * ShowLeaderboardResult or IndicateInternetError to the UI thread. GetUrl reports a failure in two
 * ways: it returns an empty string and it sets InternetErrorDetected, which LoadLeaderboard reads
 * right after the call. Both UI runnables check binding first, because onDestroyView clears it and
 * a posted runnable can arrive after that.
 */
package com.SolriLor.ui.leaderboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.SolriLor.R;
import com.SolriLor.SettingsDatabase;
import com.SolriLor.databinding.FragmentLeaderboardBinding;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

public class LeaderboardFragment extends Fragment
{
	private FragmentLeaderboardBinding binding;
	/**
	 * The %s slot receives the current time in milliseconds, so each request URL is distinct.
	 */
	static String GetLeaderboardRestFormat = "http://www.chess-leaderboard.example/chessbymail/methods/leaderboard.php?cache=%s";
	LeaderboardListAdapter leaderboardListAdapter;
	/**
	 * Set by GetUrl on every call: true after any exception, false after a complete read.
	 */
	boolean InternetErrorDetected;
	/**
	 * Filled on the background thread and read by OnShowLeaderboardEntries once that work has been
	 * posted to the UI thread.
	 */
	ArrayList<LeaderboardEntry> leaderboardEntries;
	
	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = FragmentLeaderboardBinding.inflate(inflater, container, false);

		Activity activity = getActivity();
		// Without an activity there is no context, so the list stays empty and no load is started.
		if (activity == null)
			return binding.getRoot();

		Context context = activity.getApplicationContext();
		if (context == null)
			return binding.getRoot();

		SettingsDatabase db = new SettingsDatabase(context);
		db.open();
		String userName = db.getSetting("username");
		db.close();

		// The username is passed so the adapter can highlight the matching row.
		leaderboardListAdapter = new LeaderboardListAdapter(context, R.layout.leaderboardrow, new ArrayList<LeaderboardEntry>(), userName);
		binding.leaderboardListView.setAdapter(leaderboardListAdapter);
		loadLeaderboardRunnable = this::LoadLeaderboard;
		// The network request runs off the UI thread, and its results reach the views only through
		// runOnUiThread.
		new Thread(null, loadLeaderboardRunnable, "LoadLeaderboardBackground").start();
		
		return binding.getRoot();
	}
	
	Runnable loadLeaderboardRunnable;
	private void LoadLeaderboard()
	{
		long time = new Date().getTime();
		String getLeaderboardUrl = String.format(GetLeaderboardRestFormat, time);
		String result = GetUrl(getLeaderboardUrl);

		// The fragment may have been detached while the request was running, and in that case
		// nothing is posted.
		Activity activity = getActivity();
		if (activity == null)
			return;
		
		if (result.equals("") || InternetErrorDetected)
		{
			activity.runOnUiThread(IndicateInternetError);
			return;
		}
		
		// A response that does not begin with the <Leaderboard> tag is handled the same way as a
		// failed download.
		if (!result.startsWith("<Leaderboard>"))
		{
			activity.runOnUiThread(IndicateInternetError);
			return;
		}
		
		leaderboardEntries = new ArrayList<LeaderboardEntry>();
		int index = result.indexOf("<user");
		// Ranks follow the order of the <user elements in the response, starting at 1.
		int rank = 1;
		while (index != -1)
		{
			// Skip the tag name and the opening of the first attribute value.
			int usernameStart = index + 9;
			// A missing closing quote ends the whole parse with the error message and discards any
			// entries already built.
			int usernameEnd = result.indexOf("'", usernameStart);
			if (usernameEnd == -1)
			{
				activity.runOnUiThread(IndicateInternetError);
				return;
			}
			String usernameTxt = result.substring(usernameStart, usernameEnd);

			// Each following attribute value begins 5 characters after the previous closing quote.
			int ratingStart = usernameEnd + 5;
			int ratingEnd = result.indexOf("'", ratingStart);
			if (ratingEnd == -1)
			{
				activity.runOnUiThread(IndicateInternetError);
				return;
			}
			String ratingTxt = result.substring(ratingStart, ratingEnd);
			
			String yearTxt;
			int yearEnd;
			{
				int start = ratingEnd + 5;
				yearEnd = result.indexOf("'", start);
				if (yearEnd == -1)
				{
					activity.runOnUiThread(IndicateInternetError);
					return;
				}
				yearTxt = result.substring(start, yearEnd);
			}

			String dayTxt;
			int dayEnd;
			{
				int start = yearEnd + 5;
				dayEnd = result.indexOf("'", start);
				if (dayEnd == -1)
				{
					activity.runOnUiThread(IndicateInternetError);
					return;
				}
				dayTxt = result.substring(start, dayEnd);
			}

			String monthTxt;
			int monthEnd;
			{
				int start = dayEnd + 5;
				monthEnd = result.indexOf("'", start);
				if (monthEnd == -1)
				{
					activity.runOnUiThread(IndicateInternetError);
					return;
				}
				monthTxt = result.substring(start, monthEnd);
			}

			// The fields arrive as year, day, month, but Record joins them as year-month-day, so
			// day 2 and month 11 give a Record ending in "-11-2".
			LeaderboardEntry entry = new LeaderboardEntry(
					String.format("%s", rank),
					usernameTxt,
					ratingTxt,
					yearTxt + "-" + monthTxt + "-" + dayTxt);
			leaderboardEntries.add(entry);
			
			// Searching from monthEnd moves past the current element, and the loop ends when no
			// further <user is found.
			index = result.indexOf("<user", monthEnd);
			rank++;
		}
		activity.runOnUiThread(ShowLeaderboardResult);
	}

	private final Runnable IndicateInternetError = new Runnable()
	{
		@Override
		public void run()
		{
			// The view may have been destroyed before this runs on the UI thread.
			if (binding == null)
				return;
			binding.leaderboardViewProgress.setVisibility(View.INVISIBLE);
			binding.leaderboardViewLoadingTextView.setText(R.string.InternetErrorFailedToLoad);
		}
	};
	
	private final Runnable ShowLeaderboardResult = this::OnShowLeaderboardEntries;
	
	private void OnShowLeaderboardEntries()
	{
		if (binding == null)
			return;
		binding.leaderboardLoadingView.setVisibility(View.INVISIBLE);
		// Clearing first makes a repeated result replace the rows instead of appending to them.
		leaderboardListAdapter.clear();
		for (LeaderboardEntry entry : leaderboardEntries)
			leaderboardListAdapter.add(entry);
	}
	
	private String GetUrl(String address)
	{
		try (InputStream inputStream = new URL(address).openConnection().getInputStream();
			BufferedInputStream in = new BufferedInputStream(inputStream))
		{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Reads 50-byte chunks until the end of the stream; toString then decodes the bytes
			// with the platform default charset.
			byte[] buffer = new byte[50];
			int numRead;
			while ((numRead = in.read(buffer, 0, buffer.length)) != -1)
				outputStream.write(buffer, 0, numRead);
			InternetErrorDetected = false;
			return outputStream.toString();
		}
		catch (Exception e)
		{
			InternetErrorDetected = true;
			return "";
		}
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		binding = null;
	}
}
