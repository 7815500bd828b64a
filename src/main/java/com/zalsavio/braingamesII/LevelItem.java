/*
 * Holds a name and a text as public fields.
 */
package com.zalsavio.braingamesII;

class LevelItem {
		
		public String name;
		public String text;

		public LevelItem(String name, String text) {
			this.name = name;
			this.text = text;
		}
	}
