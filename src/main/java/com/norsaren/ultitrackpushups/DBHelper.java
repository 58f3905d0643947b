/*
 * Reads and writes the workout program and journal in an SQLite database called UTPU, version 1,
 * which SQLiteAssetHelper opens from a prebuilt copy. The Program table holds planned rounds per
 * week, day and level, the test table holds test thresholds, and Journal holds logged workouts.
 * Each method opens its own database handle, runs one query, copies columns into a Set or Test
 * model by position, and closes its cursor; some also close the database. Week, day, level and
 * test number are pasted into the SQL text, so callers pass numeric strings such as "2".
 */
package com.norsaren.ultitrackpushups;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsaren.ultitrackpushups.models.Set;
import com.norsaren.ultitrackpushups.models.Test;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteAssetHelper{

    private static final String DATABASE_NAME = "UTPU";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		  super(context, DATABASE_NAME, null, DATABASE_VERSION);
		 }	
	
	    /**
	     * Reads the fixed row Week=1, Day=2, Level=3 using SELECT *, so indexes 2 to 10 depend on
	     * the column order of the Program table. It assumes that row exists, because the result of
	     * moveToFirst is not checked.
	     */
	    public Set getSet() {
		Set SetInfo = new Set();
		SQLiteDatabase SetDB = this.getReadableDatabase();
		String QUERY = "SELECT * FROM Program WHERE Week=1 AND Day=2 AND Level=3"; 
		Cursor c1 = SetDB.rawQuery(QUERY, null);
		c1.moveToFirst();
		SetInfo.setmWeek(c1.getInt(2));
		SetInfo.setmDay(c1.getInt(3));
		SetInfo.setmLevel(c1.getInt(4));
		SetInfo.setmRoundOne(c1.getInt(5));
		SetInfo.setmRoundTwo(c1.getInt(6));
		SetInfo.setmRoundThree(c1.getInt(7));
		SetInfo.setmRoundFour(c1.getInt(8));
		SetInfo.setmRoundFive(c1.getInt(9));
		SetInfo.setmInterval(c1.getInt(10));
		
		c1.close();
		return SetInfo;
	}	
	    
	    public Set getTotalRound(String week, String day, String level) {
		Set SetInfo = new Set();
		SQLiteDatabase SetDB = this.getReadableDatabase();

		// The cursor indexes below follow this SELECT list (Level, Week, Day, TotalRound,
		// Interval), not the table's column order. For example, index 3 is TotalRound.
		String QUERY = "SELECT Level,Week,Day,TotalRound,Interval FROM Program WHERE Week= " + week + " AND Day= " + day + " AND Level =" + level; 
		Cursor c = SetDB.rawQuery(QUERY, null);
		
		c.moveToFirst();
		
		SetInfo.setmLevel(c.getInt(0));
		SetInfo.setmWeek(c.getInt(1));
		SetInfo.setmDay(c.getInt(2));
		// The planned rounds are stored and returned as text, not as a number.
		SetInfo.setmTotalRound(c.getString(3));
		SetInfo.setmInterval(c.getInt(4));

		c.close();
		SetDB.close();
		return SetInfo;
	}	
	    
	public void onSaveToJournal(Set set)  {
		SQLiteDatabase db = this.getWritableDatabase();       
		// The values in the array bind to the ? placeholders in order, so the array must match the
		// column list Date, Level, Day, Week, Rounds.
		db.execSQL("INSERT INTO Journal (Date, Level, Day, Week, Rounds) VALUES(?,?,?,?,?)",
				new Object[] { set.getmDate(), set.getmLevel(), set.getmDay(), set.getmWeek(), set.getmTotalRound() });
		db.close();
	}
	
	//Return the rounds planned in the program for the given week, day and level
	public String getNextDay(String week, String day, String level) {
		String Rounds;
		SQLiteDatabase SetDB = this.getReadableDatabase();
		String QUERY = "SELECT TotalRound FROM Program WHERE Week= " + week + " AND Day= " + day + " AND Level =" + level; 
		Cursor c1 = SetDB.rawQuery(QUERY, null);
		c1.moveToFirst();
		
		Rounds = c1.getString(0);
		c1.close();
		SetDB.close();
		return Rounds;
		}
	
	public String getTestNumber(String week, String day, String level) {
		String TestNumber;
		SQLiteDatabase SetDB = this.getReadableDatabase();
		String QUERY = "SELECT TestNumber FROM Program WHERE Week= " + week + " AND Day= " + day + " AND Level =" + level; 
		Cursor c = SetDB.rawQuery(QUERY, null);
		// Returns "0" both when no Program row matches and when its TestNumber is NULL, so callers
		// read "0" as meaning no test is scheduled.
		if (c.moveToFirst()) {
			if (c.isNull(0)){
				TestNumber = "0";
			}
			else {
				TestNumber = c.getString(0);
			}
		} else {
			TestNumber = "0";
		}
		c.close();
		return TestNumber;
	}
		public Test getTestParameters(String Number) {
		Test p = new Test();
		SQLiteDatabase SetDB = this.getReadableDatabase();

		String QUERY = "SELECT * FROM test WHERE testNumber = " + Number; 
		Cursor c = SetDB.rawQuery(QUERY, null);
		// When no test row matches, the fresh Test is returned with its default field values.
		if (c.moveToFirst()) {
			p.setmLevel1(c.getInt(2));
			p.setmLevel2_1(c.getInt(3));
			p.setmLevel2_2(c.getInt(4));
			p.setmLevel3_1(c.getInt(5));
			p.setmLevel3_2(c.getInt(6));
			p.setmLevel3_3(c.getInt(7));
		}   
		c.close();
		return p;
	}
		
		//Return the rounds completed on the last logged Workout
		public String getLastDay() {
			String Rounds;
			SQLiteDatabase SetDB = this.getReadableDatabase();
			// Sorting by _id second means that when two entries share a Date, the one inserted
			// last is returned.
			String QUERY = "SELECT Rounds FROM Journal ORDER BY Date DESC, _id DESC LIMIT 1"; 
			Cursor c1 = SetDB.rawQuery(QUERY, null);
			
			if (c1.moveToFirst())
			{
				c1.moveToFirst();
				Rounds = c1.getString(0);
				}
			else {
				// An empty journal gives the literal "N/A", which is shown as it is.
				Rounds = "N/A";
			}
			c1.close();
			SetDB.close();
			return Rounds;
			}

		public void deleteEntry(int id) {
			SQLiteDatabase db = this.getWritableDatabase();
			// The id is the Journal _id that getJournal copies into each Set.
			db.execSQL("DELETE FROM Journal WHERE _id="+id);
			db.close();
			}

		
		public ArrayList<Set> getJournal(){
		ArrayList<Set> mSetArray = new ArrayList<Set>();
		SQLiteDatabase SetDB = this.getReadableDatabase();
		// Oldest first; an empty journal leaves the list empty and skips the loop.
		String QUERY = "SELECT Date, Level, Day,Week, Rounds, _id FROM Journal ORDER BY Date ASC"; 	
		Cursor c1 = SetDB.rawQuery(QUERY, null);
		
		   if (c1.moveToFirst()) 
		    {
		        do {
		        	Set set = new Set();	
		    		set.setmDate(c1.getString(0));
		            set.setmLevel(c1.getInt(1));
		            set.setmDay(c1.getInt(2));
		            set.setmWeek(c1.getInt(3));
		            set.setmTotalRound(c1.getString(4));
		            // The _id is kept on the Set so the entry can later be passed to deleteEntry.
		            set.setID(c1.getInt(5));
		    		mSetArray.add(set);
		        } while (c1.moveToNext());
			        	        }
		   
		   c1.close();
		   SetDB.close();
		  return mSetArray;
			}
		

    }
