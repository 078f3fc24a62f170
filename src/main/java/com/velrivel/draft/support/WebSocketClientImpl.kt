/*
 * Wraps a Pusher client so callers can connect as a user, watch connection status and receive
 * channel events as RxJava Observables. A connection listener records each state change, publishes
 * a connected flag through a BehaviorSubject and, after a disconnect, schedules reconnect attempts
 * with a growing delay. fromChannel builds an Observable where subscribing connects if needed,
 * then either subscribes to the channel or binds to it if it already exists, and unsubscribing
 * unbinds the listener. Channel lookup, bind and unbind all run under one shared lock, and names
 * starting with "private-" are treated as private channels throughout.
 */
package com.velrivel.draft.support

import com.velrivel.draft.models.Event
import com.velrivel.draft.models.User
import com.pusher.client.Pusher
import com.pusher.client.channel.Channel
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import javax.inject.Inject
import javax.inject.Singleton
import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.functions.Action0
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Singleton
class WebSocketClientImpl @Inject constructor(private val pusherBuilder: PusherBuilder) : WebSocketClient {

    /**
     * Null until connect builds it and again after disconnect; the listener only schedules a
     * reconnect while it is non-null.
     */
    var pusher: Pusher? = null

    /**
     * Latest change reported by the listener; null means none has been seen yet, which
     * ConnectionAction treats like a disconnect.
     */
    var connectionStateChange: ConnectionStateChange? = null
    /**
     * Replays the most recent connected flag to each new subscriber of connected().
     */
    val connectionStateChangeBehavior: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Pending reconnect timer; while it is still subscribed, further disconnects start no second
     * timer.
     */
    var subscription: Subscription? = null
    /**
     * Milliseconds to wait before the next reconnect attempt; each firing doubles it, giving 1000,
     * 2000, 4000, 8000, then 10000 until it is reset to 1000.
     */
    var timerDelay = 1000

    /**
     * Serializes channel lookup with bind and unbind across the subscribe, subscription-success
     * and unsubscribe paths.
     */
    var lock: Any = Any()

    private val connectionListener = object : ConnectionEventListener {
        override fun onError(s: String?, s1: String?, e: Exception?) {}

        override fun onConnectionStateChange(connectionStateChange: ConnectionStateChange?) {
            this@WebSocketClientImpl.connectionStateChange = connectionStateChange
            // Inside the object expression this is the listener itself, so the reconnect hands the
            // same listener back to connect.
            val outerInstance = this
            if (pusher != null
                && connectionStateChange?.currentState === ConnectionState.DISCONNECTED
                && !SubscriptionHelper.isSubscribed(subscription)) {
                subscription = Observable.timer(timerDelay.toLong(), TimeUnit.MILLISECONDS)
                    .compose(DraftSchedulers.applyDefault<Long>())
                    .subscribe(Action1<Long> {
                        // The next delay doubles the current one, capped at ten seconds.
                        timerDelay = Math.min(timerDelay.toLong() * 2, 10000L).toInt()
                        // Reads the state change captured by this callback, not the field, which
                        // may have been updated since.
                        if (connectionStateChange?.currentState !== ConnectionState.CONNECTED) {
                            pusher!!.connect(outerInstance)
                        } else {
                            timerDelay = 1000
                        }

                        // Releases the timer so a later disconnect can schedule a new one.
                        SubscriptionHelper.unsubscribe(subscription)
                    }, Action1 {
                    Timber.e("there was an error with the connection listener", it)
                })
            }

            // A successful connection cancels any reconnect that is still waiting.
            if (connectionStateChange?.currentState === ConnectionState.CONNECTED) {
                SubscriptionHelper.unsubscribe(subscription)
            }
            connectionStateChangeBehavior.onNext(connectionStateChange?.currentState === ConnectionState.CONNECTED)
        }
    }

    /**
     * Runs when a fromChannel Observable is subscribed and connects only when no state is known
     * yet or the last one was DISCONNECTED. It holds the pusher that existed when fromChannel was
     * called, so if that was null no connect happens.
     */
    private inner class ConnectionAction(pusher: Pusher?) : Action0 {
        private val pusher: Pusher?
        init {
            this.pusher = pusher
        }
        override fun call() {
            if (connectionStateChange != null && connectionStateChange!!.currentState !== ConnectionState.DISCONNECTED) {
                // Already connecting or connected, leave it alone
                return
            }
            pusher?.connect(connectionListener)
        }
    }

    private inner class UnsubscribeAction(val channelEventSub: ChannelEventSubscriber) : Action0 {

        /**
         * Unbinds the subscriber's listener from each of its events, but only if the channel is
         * still known, still subscribed and a listener was created.
         */
        override fun call() {
            synchronized(lock) {
                val channel = findChannel(channelEventSub.channelName)
                if (channel != null && channel.isSubscribed && channelEventSub.eventListener != null) {
                    for (event in channelEventSub.events) {
                        channel.unbind(event, channelEventSub.eventListener)
                    }
                }
            }
        }


    }

    /**
     * Each subscription runs ChannelEventSubscriber, which binds a listener that emits Events;
     * LATEST keeps only the newest undelivered event when the consumer falls behind.
     */
    override fun fromChannel(channelName: String, vararg eventNames: String): Observable<Event> {
        val subscriber = ChannelEventSubscriber(channelName, eventNames)

        val observable = Observable.create<Event>(subscriber, Emitter.BackpressureMode.LATEST)
                .doOnSubscribe(ConnectionAction(pusher))
                .doOnUnsubscribe(UnsubscribeAction(subscriber))

        return observable
    }

    @Suppress("IfThenToElvis")
    fun findChannel(channelName: String): Channel? {
        // For example, "private-room" is looked up with getPrivateChannel and "room" with
        // getChannel; the result is null when no Pusher exists.
        return if (channelName.startsWith("private-")) pusher?.getPrivateChannel(channelName) else pusher?.getChannel(channelName)
    }

    // Returns Private if channel begins with private- or Public channel.
    fun subscribeToChannel(channelName: String, channelSubscribedListener: ChannelSubscribedListener): Channel? {

        // These channel-level listeners do not forward events themselves;
        // ChannelSubscribedListener binds the per-event listener once the subscription succeeds.
        return when (channelName.startsWith("private-")) {
            true -> pusher?.subscribePrivate(channelName, object : PrivateChannelEventListener {

                override fun onEvent(channelName: String?, event: String?, data: String?) {
                    // delegate to be bound listeners
                }

                override fun onAuthenticationFailure(channelName: String?, e: Exception?) {
                    // Bubble this authentication failure to the subscription
                    channelSubscribedListener.onAuthenticationFailure(e)
                }

                override fun onSubscriptionSucceeded(channelName: String) {
                    channelSubscribedListener.onSubscriptionSucceeded(channelName)
                }
            })

            false -> pusher?.subscribe(channelName, object : ChannelEventListener {
                override fun onEvent(channelName: String, event: String, data: String) {
                    // delegate to be bound listeners
                    channelSubscribedListener.onEvent()
                }

                override fun onSubscriptionSucceeded(channelName: String) {
                    channelSubscribedListener.onSubscriptionSucceeded(channelName)
                }
            })
        }

    }

    override fun connected(): Observable<Boolean> = connectionStateChangeBehavior.asObservable()

    override fun trigger(channelName: String, event: String, data: String) {
        // Looks the name up as a private channel only; nothing is sent when there is no Pusher or
        // no such channel.
        pusher?.getPrivateChannel(channelName)?.trigger(event, data)
    }

    /**
     * Returns true on every path. An existing Pusher is reused even if it was built for another
     * user; only the first call after construction or disconnect builds one.
     */
    override fun connect(user: User): Boolean {
        if (isConnected()) {
            return true
        }
        if (pusher == null) {
            pusher = pusherBuilder.build(user)
        }

        pusher?.connect(connectionListener)

        return true
    }

    override fun isConnected() = connectionStateChange?.currentState == ConnectionState.CONNECTED

    /**
     * Clearing pusher makes the next connect build a new client, and no new reconnect timer is
     * scheduled while it is null.
     */
    override fun disconnect() {
        pusher?.disconnect()
        pusher = null
    }

    /**
     * Emitter callback run once per subscription; it stores the listener it builds in
     * eventListener so UnsubscribeAction can unbind it later.
     */
    inner class ChannelEventSubscriber(val channelName: String, val events: Array<out String>) : Action1<Emitter<Event>> {
        var eventListener: SubscriptionEventListener? = null

        override fun call(t: Emitter<Event>) {
            @Suppress("NAME_SHADOWING")
            eventListener = when{
                // Besides forwarding events, the private listener turns an authentication failure
                // into onError on the emitter.
                channelName.startsWith("private-") -> object : PrivateChannelEventListener {
                            override fun onEvent(channelName: String, eventName: String, data: String) {
                                Timber.v("onPrivateEvent")
                                t.onNext(Event(channelName, eventName, data))
                            }

                            override fun onAuthenticationFailure(channelName: String?, e: java.lang.Exception?) {
                                Timber.v("onAuthenticationFailure")
                                t.onError(e)
                            }

                            override fun onSubscriptionSucceeded(channelName: String?) {
                                Timber.v("onSubscriptionSucceeded(%s)", channelName)
                            }
                        }
                !channelName.startsWith("private-") -> SubscriptionEventListener { channel, event, data ->
                            Timber.v("onEvent(%s,%s)", channel, event)
                            t.onNext(Event(channel, event, data))
                        }
                else -> null
            }
            // A channel that is not yet known is subscribed first and bound when the subscription
            // succeeds; a known one is bound straight away.
            synchronized(lock) {
                val channel = findChannel(channelName)
                if (channel == null) {
                    subscribeToChannel(channelName, ChannelSubscribedListener(t, events, eventListener))
                } else {
                    for (event in events) {
                        channel.bind(event, eventListener)
                    }
                }
            }
        }

    }

    /**
     * Bridges subscribeToChannel callbacks back to the emitter that requested the channel.
     */
    inner class ChannelSubscribedListener(
        val subscriber: Emitter<in Event>,
        val events: Array<out String>,
        private val eventListener: SubscriptionEventListener?
        ) {

        fun onAuthenticationFailure(e: java.lang.Exception?) {
            subscriber.onError(e)
        }

        /**
         * Looks the channel up again by name under the lock and binds each requested event to the
         * subscriber's listener.
         */
        fun onSubscriptionSucceeded(channelName: String) {
            synchronized(lock) {
                findChannel(channelName)?.apply {
                    events.forEach { bind(it, eventListener) }
                }
            }
        }

        fun onEvent() { }
    }

}
