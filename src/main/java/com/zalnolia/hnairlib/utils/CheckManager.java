/*
 * Runs a list of callbacks one at a time, each started by an explicit call to next. index is -1
 * before the first next; restart rewinds it, and reset also empties the list.
 */
package com.zalnolia.hnairlib.utils;

import java.util.ArrayList;
import java.util.List;

public class CheckManager {

    public List<Callable> callbacks = new ArrayList<>();
    public int index = -1;

    public void addCallback(Callable callable) {
        callbacks.add(callable);
    }

    public void next() {
        index ++;
        callbacks.size();
        runCallback(index);
    }

    public void reset() {
        index = -1;
        callbacks.clear();
    }

    /**
     * Positions past the end run nothing, so calling next after the last callback only raises
     * index.
     */
    public final void runCallback(int position) {
        if (position < callbacks.size()) {
            callbacks.size();
            callbacks.get(position).call();
        } else {
            callbacks.size();
        }
    }

    public void restart() {
        index = -1;
        next();
    }

    public interface Callable {
        void call();
    }
}
