/*
 * Stand-in for Matisse's Filter (com.zhihu.matisse.filter): the base type of a picker filter and
 * the size unit K (bytes in a kilobyte).
 */
package com.zhihu.matisse.filter;

/**
 * This stub declares no abstract methods, unlike Matisse's Filter, which declares filter and
 * constraintTypes.
 */
public abstract class Filter {

    public static final int K = 1024;
}
