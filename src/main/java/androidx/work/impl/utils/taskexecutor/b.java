/*
 * Implements a_2 by wrapping a caller-supplied executor in a j, which b runs tasks on and c
 * returns. The executor returned by a hands each task to d, which posts it to the main thread's
 * Handler.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.j;

import java.util.concurrent.Executor;

public class b implements a_2 {
    private final j a;
    /**
     * Bound to the main looper, so runnables posted by d run on the UI thread whatever thread
     * calls them.
     */
    private final Handler b = new Handler(Looper.getMainLooper());
    private final Executor c = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            b.this.d(runnable);
        }
    };

    public b(Executor executor) {
        this.a = new j(executor);
    }

    @Override
    public Executor a() {
        return this.c;
    }

    @Override
    public void b(Runnable runnable) {
        this.a.execute(runnable);
    }

    @Override
    public j c() {
        return this.a;
    }

    public void d(Runnable runnable) {
        this.b.post(runnable);
    }
}
