/*
 * Holds the fixed data for 36 Crazy Star levels and turns it into level objects once. Three
 * parallel tables share one zero-based index: a pair of drawable ids, a point count, and a list of
 * "a-b" strings joining numbered points. The constructor walks the tables in step and builds one
 * CrazyStarLevel per index. getLevel then hands out those prebuilt objects by the same index, so
 * all tables must keep the same length and the same order.
 */
package com.zalsavio.braingamesII;

import android.content.Context;

/**
 * Has no access modifier, so only code in this package can create it; each instance builds its own
 * full set of level objects in its constructor.
 */
class CrazyStarsLevels {
	
	/**
	 * Two drawable ids per level, and the only public table. Row i goes with counts[i] and
	 * allEdges[i]. The comments here count from 0 while those in allEdges count from 1, so "Level
	 * number : 0" and "Level 1" are the same row, the one with 5 points. Every row holds exactly
	 * two ids, and several rows repeat a pair: rows 1, 8, 20, 25 and 32 all use yellow then gray.
	 */
	public int bitmaps[][]= { 

			// Level number : 0
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_purple_pad, 
			},

			// Level number : 1
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 2
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_azure_pad, 
			},
			
			// Level number : 3
				
			{
				R.drawable.fishka_green_pad,
				R.drawable.fishka_blue_pad, 
			},
			
			// Level number : 4
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_violet_pad, 
			},

			// Level number : 5
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_orange_pad, 
			},
			
			// Level number : 6
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_blue_pad, 
			},

			// Level number : 7
			{
				R.drawable.fishka_violet_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 8
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 9
			{
				R.drawable.fishka_blue_pad,
				R.drawable.fishka_orange_pad, 
			},

			// Level number : 10
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 11
			{
				R.drawable.fishka_blue_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 12
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_azure_pad, 
			},

			// Level number : 13
			{
				R.drawable.fishka_purple_pad,
				R.drawable.fishka_azure_pad, 
			},

			// Level number : 14
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_orange_pad, 
			},

			// Level number : 15
			{
				R.drawable.fishka_blue_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 16
			{
				R.drawable.fishka_violet_pad,
				R.drawable.fishka_yellow_pad, 
			},

			// Level number : 17
			{
				R.drawable.fishka_purple_pad,
				R.drawable.fishka_yellow_pad, 
			},

			// Level number : 18
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_blue_pad, 
			},

			// Level number : 19
			{
				R.drawable.fishka_violet_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 20
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 21
			{
				R.drawable.fishka_blue_pad,
				R.drawable.fishka_orange_pad, 
			},

			// Level number : 22
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 23
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_azure_pad, 
			},

			// Level number : 24
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_purple_pad, 
			},

			// Level number : 25
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 26
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_azure_pad, 
			},

			// Level number : 27
			{
				R.drawable.fishka_green_pad,
				R.drawable.fishka_blue_pad, 
			},

			// Level number : 28
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_violet_pad, 
			},

			// Level number : 29
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_orange_pad, 
			},

			// Level number : 30
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_blue_pad, 
			},

			// Level number : 31
			{
				R.drawable.fishka_violet_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 32
			{
				R.drawable.fishka_yellow_pad,
				R.drawable.fishka_gray_pad, 
			},

			// Level number : 33
			{
				R.drawable.fishka_blue_pad,
				R.drawable.fishka_orange_pad, 
			},

			// Level number : 34
			{
				R.drawable.fishka_red_pad,
				R.drawable.fishka_green_pad, 
			},

			// Level number : 35
			{
				R.drawable.fishka_gray_pad,
				R.drawable.fishka_azure_pad, 
			},
			
	};

	
	/**
	 * Number of points per level, matched to bitmaps and allEdges by index. In each entry the
	 * count equals the largest number used in that level's edge strings: index 0 has 5 and its
	 * highest edge is "4-5", and index 34 has 25 and uses "1-25". A new level needs its count
	 * added at the same position, or the constructor pairs counts with the wrong edges; if this
	 * array is shorter than allEdges, the loop throws ArrayIndexOutOfBoundsException.
	 */
	private int[] counts = {5, 6, 8, 8, 6, 8, 10, 8, 10, 12, 10, 8, 9, 10, 9, 9, 9, 12, 10, 15, 12, 18, 11, 20, 15, 21, 15, 20, 16, 16, 18, 16, 13, 15, 25, 16};
	/**
	 * Edge lists, one per level, each string being two point numbers joined by a hyphen; the mixed
	 * declaration String[] allEdges[] has the same type as String[][]. Lists range from 8 strings
	 * in the second list up to 35 in later ones. The order of the strings, and of the two numbers
	 * inside one string, is not uniform: the seventeenth list has "9-8" and the twentieth "6-1".
	 * Parsing and drawing of these strings happen in CrazyStarLevel.
	 */
	private String[] allEdges[] = {
			
			// Level 1
			{
				"1-2",
				"1-3",
				"1-4",
				"1-5",
				"2-3",
				"2-4",
				"3-4",
				"3-5",
				"4-5",
			},

			
			// Level 2
			{   
				"1-3",
				"1-5",
				"1-6",
				"2-4",
				"2-5",
				"3-5",
				"4-5",
				"4-6",
			},

			// Level 3				
			{
				"1-2", "1-3", "1-4", "2-4", "2-5",
				"2-3", "3-5", "3-4", "4-7", "5-6",
				"5-8", "6-7", "4-5", "7-8", "5-7",
			},

			// Level 4
			{
				"1-3", "1-5", "1-7", "2-4", "2-6",
				"2-8", "3-5", "3-7", "4-8", "5-7",
				"6-8", "4-6",
			},

			// Level 5
			{
				"1-3", "1-4", "1-5", "1-6", "2-4",
				"2-6", "3-4", "3-5", "3-6", "4-6",
			},

			// Level 6
			{
				"1-3", "1-5", "2-4", "2-6", "2-7",
				"3-6", "3-7", "4-8", "5-7", "6-8",
				"1-8", "4-5", "4-6",
			},

			// Level 7
			{
				"1-3", "1-5", "1-10", "2-4", "2-8",
				"2-9", "3-6", "3-8", "3-9", "3-10",
				"4-5", "4-7", "4-9", "4-10", "5-7",
				"5-10", "6-8", "6-9", "7-10", "8-9",
				"9-10",
			},
			
			// Level 8
			
			{
				"1-2",
				"1-4",
				"1-7",
				"1-5",
				"1-3",
				"2-4",
				"2-5",
				"2-6",
				"2-7",
				"2-3",
				"3-5",
				"3-6",
				"3-7",
				"3-8",
				"4-7",
				"5-6",
				"5-8",
				"6-8",
			},

			// Level 9
			{
				"1-2",
				"1-5",
				"1-9",
				"2-8",
				"2-10",
				"3-6",
				"3-7",
				"4-5",
				"4-6",
				"4-9",
				"6-7",
				"6-9",
				"7-10",
				"8-10",
				"9-10",
			},

			// Level 10
			{
				"1-4",
				"1-6",
				"1-10",
				"1-12",
				"2-7",
				"2-9",
				"2-3",
				"2-12",
				"3-5",
				"3-8",
				"3-9",
				"3-12",
				"4-6",
				"4-10",
				"5-6",
				"5-10",
				"5-11",
				"6-10",
				"6-11",
				"7-12",
				"8-9",
				"9-12",
				"10-11",
			},
			
			// Level 11
			{
				"1-4",
				"1-7",
				"1-10",
				"2-5",
				"2-8",
				"2-9",
				"3-7",
				"3-6",
				"3-8",
				"3-9",
				"3-10",
				"4-7",
				"4-10",
				"5-8",
				"5-9",
				"6-7",
				"6-8",
				"6-10",
				"6-9",
				"7-10",
				"8-9",
			},

			// Level 12
			{
				"1-5",
				"1-7",
				"2-6",
				"2-8",
				"3-6",
				"3-7",
				"3-4",
				"4-5",
				"4-8",
				"5-7",
				"5-8",
				"6-7",
				"6-8",
				"7-8",
			},

			// Level 13
			{
				"1-5", "1-8", "1-9", "2-6", "2-9",
				"2-7", "3-6", "3-8", "3-9", "4-5",
				"4-7", "4-9", "5-9", "5-7", "5-8",
				"6-7", "6-8", "6-9", "7-9", "8-9",
			},
			
			// Level 14
			{
				"1-3", "1-5", "1-7", "1-9", "3-5",
				"3-7", "5-7", "5-9", "7-9", "2-4",
				"2-6", "2-8", "2-10", "4-6", "4-8",
				"6-8", "6-10", "8-10",
			},

			// Level 15
			{
				"1-2", "1-6", "1-7", "1-8", "2-4",
				"2-6", "2-7", "2-9", "3-5", "3-8",
				"3-9", "4-7", "4-9", "5-6", "5-8",
				"5-9", "6-8", "6-9",
			},

			// Level 16		 
			{
				"1-5", "1-7", "1-8", "2-3", "2-5",
				"2-9", "3-5", "3-6", "3-9", "4-5",
				"4-6", "4-7", "4-9", "5-6", "5-7",
				"5-8", "5-9", "6-8", "6-9", "7-8",
			},
			
			// Level 17
			{
				"1-6", "1-9", "1-8", "2-5", "2-7",
				"2-8", "2-9", "3-6", "3-9", "9-8",
				"4-6", "4-8", "5-7", "5-8", "5-9",
				"7-9",
			},
			
			// Level 18
			{
				"1-8", "1-9", "1-11", "2-5", "2-6",
				"2-9", "2-10", "3-6", "3-10", "3-12",
				"4-7", "4-8", "4-11", "4-12", "5-9",
				"5-10", "6-10", "6-12", "7-11", "7-12",
				"8-9", "8-11", "9-10", "9-11", "11-12",
			},
			
			// Level 19		
			{
				"1-3", "1-5", "1-7", "2-9", "2-4",
				"2-6", "2-8", "2-10", "3-5", "3-7",
				"3-9", "4-6", "4-7", "4-8", "4-9",
				"7-8", "5-7", "5-9", "6-8", "6-10",
				"7-9", "8-10",
			},

			// Level 20
			{
				"1-3", "1-5", "1-7", "2-9", "2-4",
				"2-6", "2-8", "2-10", "3-5", "3-7",
				"6-1", "6-11", "6-13", "4-6", "4-7",
				"4-8", "4-9", "4-10", "5-7", "5-9",
				"6-7", "6-10", "7-9", "8-10", "1-15",
				"1-11", "11-13", "11-14", "11-12",
				"11-15", "12-13", "12-14", "12-15",
				"13-15", "14-15",
			},
			
			// Level 21			
			{
				"1-7", "1-8", "1-9", "2-7", "2-8",
				"2-9", "3-7", "3-9", "3-4", "4-9",
				"4-10", "4-12", "5-10", "5-11",
				"5-12", "6-10", "6-11", "6-12",
			},
			
			// Level 22
			{
				"1-7", "1-8", "1-9", "2-7", "2-8",
				"2-9", "3-7", "3-9", "3-4", "4-9",
				"4-10", "4-12", "5-10", "5-11",
				"5-12", "6-10", "6-11", "6-12",
				"6-13", "6-14", "13-14", "13-16",
				"13-18", "15-14", "15-16", "17-14",
				"17-16", "17-18",
			},
			
			// Level 23			
			{
				"1-2", "1-3", "1-4", "1-5", "2-3",
				"2-4", "2-5", "3-4", "3-5", "3-6",
				"3-7", "4-7", "6-7", "6-9", "6-11",
				"8-7", "8-9", "8-11", "10-9", "10-11",
			},
			
			// Level 24
			{
				"1-2", "1-3", "1-4", "1-5", "2-4",
				"2-5", "2-10", "3-5", "4-5", "6-7",
				"6-8", "6-9", "6-10", "7-8", "7-9",
				"7-10", "8-10", "8-12", "11-13",
				"11-14", "12-13", "12-14", "12-15",
				"13-14", "13-15", "14-15", "15-18",
				"16-18", "16-19", "16-20", "17-19",
				"17-20", "18-19", "18-20", "19-20",
			},
			
			// Level 25
			{
				"1-3", "1-4", "1-9", "1-12", "2-12",
				"2-14", "3-6", "3-8", "3-8", "4-6",
				"4-13", "4-14", "5-13", "5-15",
				"6-10", "6-15", "7-9", "7-12",
				"8-10", "8-11", "9-11", "12-14",
				"13-14", "13-15",
			},
			
			// Level 26		
			{
				"1-2", "1-5", "2-4", "2-5", "2-14",
				"3-6", "3-12", "3-17", "3-20",
				"4-7", "4-12", "4-16", "5-7", "5-8",
				"6-13", "6-15", "6-18", "7-10", "7-13",
				"8-9", "8-10", "9-10", "9-19",
				"10-15", "11-15", "11-18", "11-19",
				"12-13", "12-16", "13-15", "14-16",
				"16-21", "17-18", "17-20", "20-21",
			},
			
			// Level 27
			{
				"1-2", "1-4", "1-13", "2-3", "2-5",
				"2-13", "2-14", "3-6", "3-14",
				"3-15", "4-5", "4-7", "5-7", "5-8",
				"5-6", "7-8", "7-10", "8-10", "8-11",
				"8-9", "6-8", "6-9", "9-12", "9-11",
				"10-11", "10-13", "10-14", "11-12",
				"11-15", "11-14", "12-15", "13-14", "14-15",
			},

			// Level 28
			{
				"1-3", "1-9", "1-17", "3-15", "3-19",
				"5-11", "5-14", "7-9", "7-11", "7-17",
				"11-13", "11-17", "13-19", "15-19",
				"17-19", "2-4", "2-10", "2-18",
				"4-16", "4-20", "6-12", "6-14",
				"8-10", "8-12", "8-18", "12-14",
				"12-18", "14-20", "16-20", "18-20",
			},
			
			// Level 29								
			{
				"1-5", "1-12", "2-6", "2-9", "3-7", 
				"3-10", "4-8", "4-11", "5-12", 
				"5-13","5-14", "6-9", "6-14", 
				"6-16", "7-10", "7-15", "7-16", 
				"8-11", "8-13", "8-15", "9-13", 
				"9-14","10-14", "10-16", "11-15", 
				"11-16", "12-13", "12-15",
			},

			// Level 30		
			{
				"1-11", "1-15", "3-9", "3-13", "3-15", "5-11", "7-11", 
				"7-15", "9-13", "9-15", "9-15", 
				"2-12", "2-16", "4-10", "4-14", 
				"4-16", "6-12", "5-6", "8-12", 
				"8-16","10-14","10-16", "1-12", 
			},
			
			// Level 31
			{
				"1-9", "1-13", "3-9", "3-17", "5-9", "5-11", 
				"5-17", "7-9", "7-11", "9-17", 
				"9-17","11-15","11-17","13-15", "2-10", 
				"2-14","2-16", "4-6", "4-10", 
				"4-18", "6-10", "6-12", "8-14", 
				"8-18", "10-12","10-14", "10-16", 
				"10-18","12-16","12-18","14-16", 
			},
			
			// Level 32
			{
				"1-3", "1-11", 
				"1-13", "1-15", "3-7", "3-11", "3-13",
				"5-9", "5-15", "7-13", "9-11", "9-15", "11-15",
				"2-4", "2-12", "2-14", "2-16", "4-8", "4-12",
				"4-14", "6-10","6-16", "8-14", "10-12", "10-16",
				"12-16",
			},
			
			// Level 33			
			 {
				"1-2", "1-3", "1-9", "1-12", "1-5",
				"1-7", "1-6", "2-3", "2-6", "2-9", "2-13",
				"2-11", "2-8", "2-8", "3-9", "4-5", "4-6",
				"4-11", "4-10", "5-7", "5-12", "5-10", "5-6",
				"6-7", "6-8", "6-11", "8-11", "9-10", "9-12",
				"9-13", "10-11", "10-12", "10-13", "11-13",
			},			
			
			// Level 34	
			 {
				"1-2", "1-3", "1-4", "1-6",
				"2-4", "2-5", "2-8", "2-9",
				"3-4", "3-6", "4-5", "4-5",
				"3-10", "4-10" , "6-10", "6-11",
				"7-11", "4-11", "4-12", "7-12", "8-12", "4-13", "8-13",
				"5-13" , "4-14", "2-14", "5-14", "2-15", "8-15", "9-15",
			},
			
			// Level 35
			{
				"1-7", "1-25","2-6", "2-20", "3-8", "3-12", 
				"4-14","4-24", "5-13", "5-14", "6-22", "7-15",
				"7-19","8-17", "8-18", "9-13", "9-14", "9-20",
				"10-17", "10-18", "11-22", "11-23", "12-16",
				"12-17", "13-22", "13-23", "15-21", "15-24",
				"18-25", "19-21", "19-25", "20-22", "21-23",
			},
			
			// Level 36 
			{
				"1-7","1-9","1-10", "1-12","1-3","2-4", "2-11", 
				"2-13", "2-15","3-7", "3-9","3-10","3-12","3-16",
				"3-8","3-13","4-11", "4-13","5-11","5-13","5-7",
				"6-15","6-8","6-14","6-12","7-10","7-11","7-13",
				"8-12","8-13",
			},
	};
	
	/**
	 * Sized from allEdges, so the edge table decides how many levels exist and how far the
	 * constructor loop runs. It must stay below allEdges, because instance initializers run in
	 * textual order and a simple-name reference to allEdges above its declaration would not
	 * compile.
	 */
	private CrazyStarLevel[] levels = new CrazyStarLevel[allEdges.length];
	
/**
 * Builds every level at once, when this object is created rather than when getLevel is first
 * called, so each later lookup is only an array read.
 */
public CrazyStarsLevels(Context context){
		
		// With all four arrays at 36 entries, i runs from 0 to 35, and each step reads the same
		// row of every table.
		for(int i = 0; i < levels.length; i++){
			// Argument order is count, edges, drawables. Example: i = 0 passes count 5, the nine
			// strings "1-2" through "4-5" and the yellow/purple pair.
			levels[i] = new CrazyStarLevel(counts[i], allEdges[i], bitmaps[i]);
		}
	}

	/**
	 * Takes a zero-based index, as the menu rows are numbered, and returns the object built for
	 * it, so repeated calls with one index give back the same instance.
	 */
	public CrazyStarLevel getLevel(int level){
	// Valid indexes are 0 to 35. Any other value throws ArrayIndexOutOfBoundsException, since
	// nothing checks the index before the array access.
	return levels[level];	
}
	
}
