/*
 * Win callback that GameActivity implements to stop the clock and show results.
 */
package com.zalsavio.braingamesII;

interface IGame {
    void win();
}
