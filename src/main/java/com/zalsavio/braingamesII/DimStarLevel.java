/*
 * Holds one level's data: its star count, planet position strings and edge strings, stored as the
 * references given.
 */
package com.zalsavio.braingamesII;

class DimStarLevel {
	public String[] planetPositions;
	public int count;
	public String[] edges;
	public DimStarLevel(int count, String[] planetPositions, String[] edges){
		this.count = count;
		this.planetPositions = planetPositions;
		this.edges = edges;
	}
}
