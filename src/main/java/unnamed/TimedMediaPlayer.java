/*
 * Wraps the platform MediaPlayer so that buffering, completion, error, prepared and video-size
 * callbacks that fire before the app has a listener are held rather than dropped. The constructor
 * makes one private router the base class's listener for all five events, and each public setter
 * override only passes the app's listener on to that router. With no app listener, the router
 * stores the callback's arguments in a holder for that event type, keeping just the latest one. It
 * replays that holder once, when a non-null listener of that type is later set.
 */
package unnamed;

import android.media.MediaPlayer;
import com.syvetor.vipgift.StringDecoder;

/**
 * A MediaPlayer that does some basic event queuing.  It buffers received
 * (pending) events from Android's MediaFramework as long as there
 * are no corresponding listeners registered.  When a listener is
 * registered it dispatches any pending events immediately.
 */

public class TimedMediaPlayer extends MediaPlayer {

    /**
     * Single router shared by all five event types; it holds both the app's listeners and the
     * buffered events, so every event and every registration passes through this one object.
     */
    private final ListenerRouter eventRouter = new ListenerRouter();

    public TimedMediaPlayer() {
        // super is used so the base class gets the router itself; calling the overridden setter
        // here would make the router its own downstream listener, and each event would then call
        // back into the router endlessly.
        super.setOnBufferingUpdateListener(eventRouter);
        super.setOnCompletionListener(eventRouter);
        super.setOnVideoSizeChangedListener(eventRouter);
        super.setOnErrorListener(eventRouter);
        super.setOnPreparedListener(eventRouter);
    }


    /**
     * Registers the listener and dispatches any pending buffering event.
     */
    @Override
    public void setOnBufferingUpdateListener(
            MediaPlayer.OnBufferingUpdateListener listener) {
        long startTime = System.currentTimeMillis();

        // Passing null unregisters the app listener, after which later buffering updates are
        // buffered again instead of delivered.
        eventRouter.setBufferingListener(listener);

        // Elapsed-time report, only printed above a very large threshold
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Registers the listener and dispatches any pending completion event.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        long startTime = System.currentTimeMillis();

        // A completion that fired earlier with no listener is delivered inside this call, so the
        // listener may run before this setter returns.
        eventRouter.setCompletionListener(listener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Registers the listener and dispatches any pending prepared event.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        long startTime = System.currentTimeMillis();

        // If preparation already finished, the prepared callback is replayed here synchronously,
        // which lets callers register after prepareAsync without missing it.
        eventRouter.setPreparedListener(listener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Registers the listener and dispatches any pending video size event.
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        long startTime = System.currentTimeMillis();

        // Only the most recent width and height are replayed; earlier size changes seen while
        // unregistered are overwritten.
        eventRouter.setVideoSizeListener(listener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Registers the listener and dispatches any pending error event.
     */
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        long startTime = System.currentTimeMillis();

        // The result the app listener returns from a replayed error is discarded, because the
        // framework's original callback has already returned.
        eventRouter.setErrorListener(listener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Releases the player and drops all registered listeners.
     *
     * @see android.media.MediaPlayer#release()
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();

        // The player is released before the listeners are cleared. Buffered pending events are not
        // cleared here, so a listener registered afterwards still receives the last event buffered
        // for its type.
        super.release();

        eventRouter.clearListeners();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640955762L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Listener Router that buffers diverted Event's until the implementer
     * is ready to deal with them.
     */
    private static final class ListenerRouter implements
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnVideoSizeChangedListener {

        /**
         * App-supplied listeners; null means events of that type are buffered instead of
         * forwarded.
         */
        private MediaPlayer.OnBufferingUpdateListener bufferingListener;
        private MediaPlayer.OnCompletionListener completionListener;
        private MediaPlayer.OnErrorListener errorListener;
        private MediaPlayer.OnPreparedListener preparedListener;
        private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;

        /**
         * At most one pending holder per event type. Non-null means an event arrived while no
         * listener of that type was set and has not yet been replayed.
         */
        private PendingBuffering pendingBuffering;
        private PendingEvent pendingPrepared;
        private PendingVideoSize pendingVideoSize;
        private PendingError pendingError;
        private PendingEvent pendingCompletion;

        private void setBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
            long startTime = System.currentTimeMillis();

            this.bufferingListener = listener;
            // Replay needs both a buffered event and a non-null listener; setting null leaves any
            // pending event in place for a later listener.
            if (this.pendingBuffering != null && listener != null) {
                listener.onBufferingUpdate(pendingBuffering.player,
                        pendingBuffering.bufferPercent);
                // Cleared after the call, so each buffered event is delivered once. If the
                // listener throws, the holder stays set.
                this.pendingBuffering = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
            long startTime = System.currentTimeMillis();

            this.completionListener = listener;
            // Completion carries only the player, so a plain PendingEvent is enough.
            if (this.pendingCompletion != null && listener != null) {
                listener.onCompletion(pendingCompletion.player);
                this.pendingCompletion = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
            long startTime = System.currentTimeMillis();

            this.preparedListener = listener;
            if (this.pendingPrepared != null && listener != null) {
                listener.onPrepared(pendingPrepared.player);
                this.pendingPrepared = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
            long startTime = System.currentTimeMillis();

            this.videoSizeListener = listener;
            if (this.pendingVideoSize != null && listener != null) {
                // Width and height are replayed exactly as last stored.
                listener.onVideoSizeChanged(pendingVideoSize.player,
                        pendingVideoSize.width, pendingVideoSize.height);
                this.pendingVideoSize = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private void setErrorListener(MediaPlayer.OnErrorListener listener) {
            long startTime = System.currentTimeMillis();

            this.errorListener = listener;
            if (this.pendingError != null && listener != null) {
                // what and extra reach the listener as the framework reported them, with no
                // translation.
                listener.onError(pendingError.player, pendingError.what, pendingError.extra);
                this.pendingError = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Forwards straight to the app listener when one is set; otherwise overwrites the pending
         * record. For example, updates of 20 then 45 with no listener leave bufferPercent 45, and
         * only 45 is replayed on registration.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            long startTime = System.currentTimeMillis();

            if (this.bufferingListener != null) {
                this.bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                // The holder is created lazily once and reused, so repeated unregistered updates
                // allocate nothing new.
                if (pendingBuffering == null)
                    pendingBuffering = new PendingBuffering();
                pendingBuffering.player = mp;
                pendingBuffering.bufferPercent = percent;
            }

            // Logged after forwarding or buffering, with the percent value appended.
            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + percent);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            long startTime = System.currentTimeMillis();

            // Repeated completions while unregistered collapse into a single replay holding the
            // latest player reference.
            if (this.completionListener != null) {
                this.completionListener.onCompletion(mp);
            } else {
                if (pendingCompletion == null)
                    pendingCompletion = new PendingEvent();
                pendingCompletion.player = mp;
            }

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Unlike the other callbacks, this one logs before dispatching, so the code pair is logged
         * even if the app listener throws.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            long startTime = System.currentTimeMillis();

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + what + StringDecoder.decode(new byte[]{}, new byte[]{}) + extra);
            // Stays false when no listener is set, so a buffered error is reported to the
            // framework as not handled.
            boolean result = false;
            if (this.errorListener != null) {
                // The app listener's boolean is passed back to the framework unchanged.
                result = this.errorListener.onError(mp, what, extra);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1679640955761L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

                return result;
            } else {
                // As with the other types, a second unregistered error overwrites the first, so
                // only the latest what and extra pair survives.
                if (pendingError == null)
                    pendingError = new PendingError();
                pendingError.player = mp;
                pendingError.what = what;
                pendingError.extra = extra;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return result;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            long startTime = System.currentTimeMillis();

            // Delivered directly when registered; otherwise kept so a late setOnPreparedListener
            // still fires.
            if (this.preparedListener != null) {
                this.preparedListener.onPrepared(mp);
            } else {
                if (pendingPrepared == null)
                    pendingPrepared = new PendingEvent();
                pendingPrepared.player = mp;
            }

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp,
                                       int width, int height) {
            long startTime = System.currentTimeMillis();

            if (this.videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (this.pendingVideoSize == null)
                    this.pendingVideoSize = new PendingVideoSize();
                // All three fields are written together, so a replay never mixes the width of one
                // event with the height of another.
                this.pendingVideoSize.player = mp;
                this.pendingVideoSize.width = width;
                this.pendingVideoSize.height = height;
            }

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Only the listener references are dropped; pending holders and their stored player
         * references are left as they are.
         */
        private void clearListeners() {
            long startTime = System.currentTimeMillis();

            this.bufferingListener = null;
            this.errorListener = null;
            this.preparedListener = null;
            this.completionListener = null;
            this.videoSizeListener = null;

            AppLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640955761L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Base holder recording which player raised the event; prepared and completion use it
     * directly, and the subclasses add the event's extra arguments.
     */
    private static class PendingEvent {
        protected MediaPlayer player;
    }

    /**
     * Arguments of the last onVideoSizeChanged seen while no size listener was set.
     */
    private static final class PendingVideoSize extends PendingEvent {
        private int width;
        private int height;
    }

    /**
     * Error code pair saved for replay through setErrorListener.
     */
    private static final class PendingError extends PendingEvent {
        private int what;
        private int extra;
    }


    /**
     * Last buffering percentage received while unregistered.
     */
    private static final class PendingBuffering extends PendingEvent {
        private int bufferPercent;
    }

}
