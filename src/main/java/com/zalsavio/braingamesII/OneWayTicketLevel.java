/*
 * Pairs a level's planet position strings with its edge strings, in the field's "a/b" format.
 */
package com.zalsavio.braingamesII;

class OneWayTicketLevel {
	public OneWayTicketLevel(String[] planetPositions, String[] edges) {
		this.planetPositions = planetPositions;
		this.edges = edges;
	}

	public String[] planetPositions;

	public String[] edges;
}
