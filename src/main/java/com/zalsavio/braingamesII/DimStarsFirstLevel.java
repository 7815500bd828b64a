/*
 * Declares a DimStars subclass for the first level, adding no members of its own.
 */
package com.zalsavio.braingamesII;

public class DimStarsFirstLevel extends DimStars {
}
