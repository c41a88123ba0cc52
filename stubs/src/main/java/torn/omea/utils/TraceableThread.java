package torn.omea.utils;

// Stand-in for omea's TraceableThread: a plain thread.
public class TraceableThread extends Thread {
}
