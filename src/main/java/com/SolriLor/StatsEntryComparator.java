/*
 * Ranks stats entries by Date alone, reversing natural order by comparing the second argument's
 * date against the first's.
 */
package com.SolriLor;

import java.util.Comparator;

// Newest first.
public class StatsEntryComparator implements Comparator<StatsEntry>
{
	@Override
	public int compare(StatsEntry entry, StatsEntry otherEntry) {
		return otherEntry.Date.compareTo(entry.Date);
	}
}
