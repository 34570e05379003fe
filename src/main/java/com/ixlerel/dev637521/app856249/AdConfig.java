/*
 * Holds no state of its own; only the nested enum is used, and it has a single value.
 */
package com.ixlerel.dev637521.app856249;

/**
 * Where an ad goes on a screen, as AdManager takes it.
 */
public final class AdConfig {

    public enum Placement {
        CONTENT
    }

    private AdConfig() {
    }
}
