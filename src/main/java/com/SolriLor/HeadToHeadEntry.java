/*
 * Holds one head-to-head record: a result label and the game's date.
 */
package com.SolriLor;

import java.util.Date;

public class HeadToHeadEntry 
{
	public String Result;
	public Date GameDate;
}
