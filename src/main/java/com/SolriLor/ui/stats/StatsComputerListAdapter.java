/*
 * Renders one row per game against the computer: the local day of the last move, the computer
 * skill level and the result text. getView recycles convertView when given one and otherwise
 * inflates stats_all_row, then looks up the statsComputerList views by ID.
 */
package com.SolriLor.ui.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SolriLor.Game;
import com.SolriLor.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

public class StatsComputerListAdapter extends ArrayAdapter<Game> {
	public StatsComputerListAdapter(Context context, int resource, ArrayList<Game> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A null convertView means no row is free for reuse. Inflating with attachToRoot set to
		// false leaves the attaching to the ListView.
		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.stats_all_row, parent, false);
		}

		Game g = getItem(position);

		TextView textView = (TextView) v.findViewById(R.id.statsComputerListDate);
		// Adding 1900 and 1 undoes the year and month offsets of Date's getters. The result is
		// read as GMT and shifted to the device zone, so 01:00 GMT appears as the previous day in
		// a GMT-5 zone.
		ZonedDateTime zonedUTC = ZonedDateTime.of(g.LastMoveDate.getYear()+1900, g.LastMoveDate.getMonth()+1, g.LastMoveDate.getDate(), g.LastMoveDate.getHours(), g.LastMoveDate.getMinutes(), g.LastMoveDate.getSeconds(), 0, ZoneId.of("GMT"));
		ZonedDateTime zonedLocal = zonedUTC.withZoneSameInstant(ZoneId.systemDefault());
		
		textView.setText(zonedLocal.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));

		textView = (TextView) v.findViewById(R.id.statsComputerListOpponent);
		// Only the numeric skill is shown, without the "Computer:" prefix that StatsAllListAdapter
		// uses.
		textView.setText(String.format(Locale.US, "%d", g.GetComputerSkill()));

		textView = (TextView) v.findViewById(R.id.statsComputerListResult);
		textView.setText(String.format(Locale.US, "%s", g.GetGameOverResultString()));

		return v;
	}
}
