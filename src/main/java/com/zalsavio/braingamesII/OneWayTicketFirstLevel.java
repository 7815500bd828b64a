/*
 * Declares the first-level screen as DimStars, adding or overriding nothing.
 */
package com.zalsavio.braingamesII;

public class OneWayTicketFirstLevel extends DimStars {

}
