/*
 * Links one HTTP call to a pooled connection and to its current exchange, so that the connection
 * can be released and the end of the call reported. Every shared flag and reference is changed
 * while holding the connectionPool monitor, and socket closing and listener events run after that
 * lock is released. exchangeMessageDone and enterNoMoreExchanges update state first and then call
 * finishCall. finishCall releases the connection once no exchange is active, and reports callEnd
 * or callFailed once noMoreExchanges is set. A TimeoutWatchdog set from the client's call timeout
 * cancels the call when it fires.
 */
package app.call;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import app.internal.ClientInternals;
import app.internal.SocketUtil;
import app.io.AsyncWatchdog;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class CallSession {
    public final OkHttpClient client;
    public final ConnectionPool connectionPool;
    public final Call call;
    public final EventListener eventListener;
    /**
     * Set to the client's call timeout in the constructor. finishCall checks its exit() to tell
     * whether the deadline passed.
     */
    public final TimeoutWatchdog timeout = new TimeoutWatchdog();
    public PooledConnection connection;
    @Nullable
    public Object callStackTrace;
    /**
     * When true, finishCall skips the timeout check, so the exception is returned without a
     * timeout wrapper.
     */
    public boolean timeoutEarlyExit;
    /**
     * Once this is set by enterNoMoreExchanges, detachExchange throws, and finishCall may release
     * the connection and end the call.
     */
    public boolean noMoreExchanges;
    public Request originalRequest;
    @Nullable
    public Exchange exchange;
    public ExchangeFinder exchangeFinder;
    /**
     * This and responseDone are set by exchangeMessageDone, and both must be true before the
     * exchange counts as a success.
     */
    public boolean requestDone;
    public boolean responseDone;
    public boolean canceled;

    public CallSession(OkHttpClient okHttpClient, Call call2) {
        this.client = okHttpClient;
        this.connectionPool = ClientInternals.instance.realConnectionPool(okHttpClient.connectionPool());
        this.call = call2;
        this.eventListener = okHttpClient.eventListenerFactory().create(call2);
        this.timeout.setTimeout(okHttpClient.callTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * The exchange and connection are copied under the pool lock, and the blocking cancel or close
     * runs after the lock is released. An active exchange is stopped through its codec. Without
     * one, the raw socket is closed, taken from the exchangeFinder's connectingConnection or else
     * from the attached connection. With neither, only the canceled flag changes.
     */
    public final void cancel() {
        Exchange exchange2;
        PooledConnection pooledConnection;
        synchronized (this.connectionPool) {
            this.canceled = true;
            exchange2 = this.exchange;
            ExchangeFinder exchangeFinder2 = this.exchangeFinder;
            pooledConnection = (exchangeFinder2 == null || exchangeFinder2.connectingConnection == null) ? this.connection : exchangeFinder2.connectingConnection;
        }
        if (exchange2 != null) {
            exchange2.codec.cancel();
        } else if (pooledConnection != null) {
            SocketUtil.closeQuietly(pooledConnection.rawSocket);
        }
    }

    @Nullable
    public final IOException finishCall(@Nullable IOException iOException, boolean force) {
        PooledConnection pooledConnection;
        boolean callEnded;
        Socket socket = null;
        synchronized (this.connectionPool) {
            if (!force || this.exchange == null) {
                if (this.connection != null) {
                    if (this.exchange != null || (!force && !this.noMoreExchanges)) {
                        pooledConnection = null;
                    } else {
                        pooledConnection = this.connection;
                        socket = releaseConnection();
                    }
                    // releaseConnection clears this.connection on success, so a non-null value
                    // here means nothing was released and no connectionReleased event fires.
                    if (this.connection != null) {
                        pooledConnection = null;
                    }
                } else {
                    pooledConnection = null;
                }
                if (!this.noMoreExchanges || this.exchange != null) {
                    callEnded = false;
                } else {
                    callEnded = true;
                }
            } else {
                throw new IllegalStateException("cannot release connection while it is in use");
            }
        }
        // The socket is non-null only when releaseConnection evicted the connection. It is closed
        // outside the lock so socket I/O does not hold up threads waiting on the pool.
        SocketUtil.closeQuietly(socket);
        if (pooledConnection != null) {
            this.eventListener.connectionReleased(this.call, pooledConnection);
        }
        if (callEnded) {
            // This is taken from the exception passed in, before any timeout wrapping below.
            boolean failed = iOException != null;
            // If the deadline passed, the result becomes InterruptedIOException("timeout") with
            // the original exception as its cause. For example, a SocketException comes back as a
            // timeout whose getCause() is that SocketException.
            if (!this.timeoutEarlyExit && this.timeout.exit()) {
                InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
                if (iOException != null) {
                    interruptedIOException.initCause(iOException);
                }
                iOException = interruptedIOException;
            }
            EventListener eventListener2 = this.eventListener;
            Call call2 = this.call;
            if (failed) {
                eventListener2.callFailed(call2, iOException);
            } else {
                eventListener2.callEnd(call2);
            }
        }
        return iOException;
    }

    /**
     * Detaches this call from its connection; returns the socket to close when the
     * connection became idle and was evicted from the pool.
     */
    @Nullable
    public final Socket releaseConnection() {
        PooledConnection pooledConnection = this.connection;
        int size = pooledConnection.callReferences.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (pooledConnection.callReferences.get(i).get() == this) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            pooledConnection.callReferences.remove(i);
            this.connection = null;
            if (!pooledConnection.callReferences.isEmpty()) {
                return null;
            }
            pooledConnection.idleAtNanos = System.nanoTime();
            ConnectionPool connectionPool2 = this.connectionPool;
            // A connection that still accepts exchanges stays pooled and wakes threads waiting on
            // the pool. If it accepts no new exchanges, or maxIdleConnections is 0, it is removed
            // and its socket is handed back for closing.
            if (!pooledConnection.noNewExchanges && connectionPool2.maxIdleConnections != 0) {
                connectionPool2.notifyAll();
            } else {
                connectionPool2.connections.remove(pooledConnection);
                return pooledConnection.socket;
            }
            return null;
        }
        throw new IllegalStateException();
    }

    /**
     * Clearing the exchange is refused once noMoreExchanges is set.
     */
    public final void detachExchange() {
        synchronized (this.connectionPool) {
            if (!this.noMoreExchanges) {
                this.exchange = null;
            } else {
                throw new IllegalStateException();
            }
        }
    }

    @Nullable
    public final IOException exchangeMessageDone(Exchange exchange2, boolean requestFinished, boolean responseFinished, @Nullable IOException iOException) {
        boolean changed;
        synchronized (this.connectionPool) {
            if (exchange2 != this.exchange) {
                return iOException;
            }
            if (true == requestFinished) {
                changed = !this.requestDone;
                this.requestDone = true;
            } else {
                changed = false;
            }
            if (true == responseFinished) {
                if (!this.responseDone) {
                    changed = true;
                }
                this.responseDone = true;
            }
            if (this.requestDone && this.responseDone && changed) {
                PooledConnection pooledConnection = this.exchange.connection();
                pooledConnection.successCount++;
                this.exchange = null;
            } else {
                return iOException;
            }
        }
        return finishCall(iOException, false);
    }

    @Nullable
    public final IOException enterNoMoreExchanges(@Nullable IOException iOException) {
        synchronized (this.connectionPool) {
            this.noMoreExchanges = true;
        }
        return finishCall(iOException, false);
    }

    final class TimeoutWatchdog extends AsyncWatchdog {
        TimeoutWatchdog() {
        }

        @Override
        public final void onTimedOut() {
            CallSession.this.cancel();
        }
    }

    /**
     * Held weakly, so a connection's list does not keep sessions reachable. A cleared reference
     * returns null and never matches in releaseConnection.
     */
    public static final class CallReference extends WeakReference<CallSession> {
        public final Object callTrace;

        public CallReference(CallSession callSession, Object obj) {
            super(callSession);
            this.callTrace = obj;
        }
    }
}
