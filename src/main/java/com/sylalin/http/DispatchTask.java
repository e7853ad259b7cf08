/*
 * Adapts a task's execute method to Runnable, so run simply calls execute.
 */
package com.sylalin.http;

/**
 * 一段要派发执行的任务。它也是 Runnable，所以可以直接交给 {@link GCD}。
 */
@FunctionalInterface
public interface DispatchTask extends Runnable {
    void execute();

    @Override
    default void run() {
        execute();
    }
}
