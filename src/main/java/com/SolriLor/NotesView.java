/*
 * An activity for editing private notes on one game. onCreate reads the game ID from the
 * "com.SolriLor.Game" extra, shows the opponent's name as the title and loads the saved notes into
 * the text box. onPause writes the whole text back, so edits persist whenever the screen leaves
 * the foreground, including on finish. GetFileName is the static mapping from a game ID to its
 * notes file.
 */
package com.SolriLor;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.SolriLor.databinding.NotesviewBinding;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class NotesView extends AppCompatActivity {
	NotesviewBinding binding;

	/**
	 * Read once from the intent; each load and save derives the file name from it.
	 */
	int gameID;

	// The player's private notes for one game, in an app-private file.
	// The name must not start with "game" (saved games) or "puz_" (puzzles).
	public static String GetFileName(int gameID)
	{
		// Negative IDs take a separate prefix so they can't collide with positive ones: 42 gives
		// "notes42", and -42 gives "notesa42".
		if (gameID >= 0)
			return "notes" + gameID;
		else
			return "notesa" + Math.abs(gameID);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = NotesviewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Bundle extras = getIntent().getExtras();
		gameID = extras.getInt("com.SolriLor.Game");
		Game game = MainActivity.GetGameFromAllGames(gameID);

		setSupportActionBar(binding.notesviewToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		// The game comes from MainActivity's list by the same ID.
		binding.notesViewTitle.setText(game.GetOpponentName());

		binding.notesViewEditText.setText(LoadNotes());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's up arrow simply closes the screen; onPause then saves.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, whether from back or the up arrow, so leaving always slides right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// There is no save button; this is the only place notes are written.
		SaveNotes();
	}

	private String LoadNotes()
	{
		// No file yet means no notes yet
		try (FileInputStream in = openFileInput(GetFileName(gameID)))
		{
			// All bytes are gathered before decoding, so a UTF-8 character split across two
			// 1024-byte reads still decodes correctly.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int current;
			while ((current = in.read(buffer)) != -1)
				byteArrayOutputStream.write(buffer, 0, current);

			return byteArrayOutputStream.toString("UTF-8");
		}
		catch (Exception e)
		{
			// A missing file and a read error both give empty notes.
			return "";
		}
	}

	private void SaveNotes()
	{
		// MODE_PRIVATE replaces the file's previous contents with the current text.
		try (FileOutputStream out = openFileOutput(GetFileName(gameID), MODE_PRIVATE))
		{
			out.write(binding.notesViewEditText.getText().toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
		}
	}
}
