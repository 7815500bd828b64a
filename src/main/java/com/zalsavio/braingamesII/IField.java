/*
 * Game field contract: GameActivity calls showLevel after the start animation and reads
 * getStepCount on a win.
 */
package com.zalsavio.braingamesII;

interface IField {
    void showLevel();
    int getStepCount();
}
