package com.zalsavio.braingamesII;

/**
 * Holds one Crazy Stars level: its star count, its "a-b" edges and its two star drawables.
 */
class CrazyStarLevel {
	public int count;
	public String[] edges;
	public int[] bitmaps;

	public CrazyStarLevel(int count, String[] edges, int[] bitmaps) {
		this.count = count;
		this.edges = edges;
		this.bitmaps = bitmaps;
	}
}
