/*
 * Wraps a task context as a scope that works with try-with-resources, where closing it cancels
 * that context.
 */
package scope;

import C2.k;

import context.TaskContext;

import coroutines.ScopeCancellation;
import coroutines.TaskScope;

public final class CloseableScope implements AutoCloseable, TaskScope {
    public final TaskContext coroutineContext;

    public CloseableScope(TaskContext coroutineContext) {
        k.e("coroutineContext", coroutineContext);
        this.coroutineContext = coroutineContext;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // Passes null as the cancellation cause; calling close twice repeats the same cancel call.
        ScopeCancellation.cancel(this.coroutineContext, null);
    }

    @Override // coroutines.TaskScope
    public final TaskContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
