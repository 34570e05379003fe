/*
 * A constant holder that nothing can instantiate, since its only constructor is private.
 */
package com.ixlerel.dev637521.app856249;

final class AdConstants {

    /** The priority of an interstitial provider that never shows an ad. */
    static final int PRIORITY = 0;

    private AdConstants() {
    }
}
