// Stand-in for the OpenFeint game service, which is not rebuilt here: each call is logged under
// the tag "OpenFeint" and answered with success.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
