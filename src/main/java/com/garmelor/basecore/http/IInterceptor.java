/*
 * Pair of start and completion hooks, with no arguments or results.
 */
package com.garmelor.basecore.http;

public interface IInterceptor {

    void runOnStart();

    void runOnComplete();

}
