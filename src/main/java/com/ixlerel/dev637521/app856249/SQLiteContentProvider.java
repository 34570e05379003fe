/*
 * Abstract ContentProvider base that keeps one Boolean flag per thread, null until set.
 */
package com.ixlerel.dev637521.app856249;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
