/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package com.ixlerel.dev637521.app856249;

/** Told which photo of the index was tapped. */
public interface IndexListener {

    void onIndexSelected(int position);
}
