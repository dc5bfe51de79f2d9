/*
 * Abstracts where tasks run; b in this package implements it.
 */
package androidx.work.impl.utils.taskexecutor;

import androidx.work.impl.utils.j;

import java.util.concurrent.Executor;

public interface a_2 {
    void b(Runnable runnable);
    Executor a();
    j c();
}
