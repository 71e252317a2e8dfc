package com.zalnolia.hnairlib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs steps one after another where each step decides when (or whether) the chain goes on: start()
 * runs the first step, and a step calls next() to run the following one. A step that never calls
 * next() ends the chain there.
 */
public class TaskChain {

    /** One step of the chain. */
    public interface Task {
        void call();
    }

    private final List<Task> tasks = new ArrayList<>();
    private int index = -1;

    public void add(Task task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /** Removes every step and resets the position. */
    public void clear() {
        tasks.clear();
        index = -1;
    }

    /** Runs the first step (from the beginning again if the chain ran before). */
    public void start() {
        index = -1;
        next();
    }

    /** Runs the step after the current one; does nothing after the last step. */
    public void next() {
        if (index + 1 >= tasks.size()) {
            index = tasks.size();
            return;
        }
        index++;
        tasks.get(index).call();
    }
}
