package com.ixlevex.sdk;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** A request dispatch queue with a thread pool of dispatchers. */
public class RequestQueue {

    /**
     * Starts at zero; incrementAndGet gives the first added request sequence 1.
     */
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    /** 请求队列，记录所有请求; 只用于add和finish操作. */
    public final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /** 缓存队列，只用于缓存. */
    public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<Request<?>>();

    /** 网络队列，只用于网络. */
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<Request<?>>();


    public final List<RequestFinishedListener> finishedListeners = new ArrayList<>();

    public final List<RequestEventListener> eventListeners = new ArrayList<>();

    /**
     * Not assigned anywhere in this class.
     */
    public CacheDispatcher cacheDispatcher;

    public final Cache cache;
    public final Network network;

    public final ResponseDelivery delivery;
    /**
     * Only allocated here, so every slot starts null; a negative threadPoolSize throws
     * NegativeArraySizeException.
     */
    public final NetworkDispatcher[] networkDispatchers;


    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        // Responses are posted through a handler on the main looper.
        this(cache, network, threadPoolSize,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(Cache cache, Network network, int threadPoolSize,
                         ResponseDelivery delivery) {
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = delivery;
    }

    /**
     * 添加请求
     * @param request 请求
     * @param <T> 请求类型
     * @return 请求
     */
    public <T> Request<T> add(Request<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.mRequestQueue = this;
        // Guarded because add and finish may run on different threads.
        synchronized (currentRequests) {
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        request.mSequence = sequenceGenerator.incrementAndGet();
        request.addMarker("add-to-queue");

        // Event 0 marks a request added; finish reports 5.
        notifyEvent(request, 0);

        // If the request is uncacheable, skip the cache queue and go straight to the network.
        if (!request.mShouldCache) {
            networkQueue.add(request); // 添加到网络请求队列
        } else {
            cacheQueue.add(request); // 可缓存请求
        }
        return request;
    }


    public void notifyEvent(final Request<?> request, final int event) {
        // Listeners run while holding this lock, so registering or removing one from inside
        // onEvent on this thread throws ConcurrentModificationException.
        synchronized (eventListeners) {
            for (RequestEventListener listener : eventListeners) {
                listener.onEvent(request, event);
            }
        }
    }

    public <T> void finish(final Request<T> request){
        synchronized (currentRequests) {
            // Removed before listeners run, so they already see it gone from currentRequests.
            currentRequests.remove(request);
        }
        synchronized (finishedListeners){
            for (RequestFinishedListener listener : finishedListeners){
                listener.onRequestFinished(request);
            }
        }
        notifyEvent(request, 5);
    }


    @Deprecated
    public interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);
    }

    /**
     * An interface for a listener interested in monitoring events in a {@link RequestQueue}.
     */
    public interface RequestEventListener {
        public void onEvent(Request<?> request, int event);
    }

}
