package app.root;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

/** The queue of root commands: a RootCommandThread and its handler, created on first use. */
public final class RootCommandQueue {
    /**
     * One shared queue, made when the class loads. The thread and handler stay null until they are
     * set on first use.
     */
    public static final AtomicReference<RootCommandQueue> provider = new AtomicReference<>(new RootCommandQueue());

    public RootCommandThread thread;
    public Handler handler;
}
