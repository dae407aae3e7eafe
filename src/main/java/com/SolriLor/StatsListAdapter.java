/*
 * Shows StatsEntry items as rows of the statsrow layout. getView reuses a recycled row when the
 * list offers one, otherwise inflates a new one. It then fills the row's date, opponent, result
 * and rating views from the entry at that position.
 */
package com.SolriLor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StatsListAdapter extends ArrayAdapter<StatsEntry>
{
	public StatsListAdapter(Context context, int textViewResourceId, ArrayList<StatsEntry> entries) {
		super(context, textViewResourceId, entries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// No recycled row, so one is inflated. attachToRoot is false because the list attaches the
		// returned view itself.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.statsrow, parent, false);
		}
		// Every field is rewritten because a recycled row still shows its previous entry. The date
		// is printed as zero-padded year/month/day.
		StatsEntry o = getItem(position);
		((TextView) v.findViewById(R.id.statsrowDate)).setText(new SimpleDateFormat("yyyy/MM/dd").format(o.Date));
		((TextView) v.findViewById(R.id.statsrowOpponent)).setText(o.Opponent);
		((TextView) v.findViewById(R.id.statsrowResult)).setText(o.Result);
		((TextView) v.findViewById(R.id.statsrowRating)).setText(o.RatingString);
		return v;
	}
}
