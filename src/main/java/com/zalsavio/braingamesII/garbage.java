/*
 * Declares an empty public class named garbage with no members.
 */
package com.zalsavio.braingamesII;

public class garbage {
}
