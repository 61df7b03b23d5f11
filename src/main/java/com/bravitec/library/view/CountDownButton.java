/*
 * Button that counts down whole seconds, optionally disabled meanwhile, and reports each remaining
 * count and the end to a listener. startCountDown creates a Handler that runs one tick at once,
 * then re-posts itself every 1000 ms until the count reaches 0 or cancel has been called. The
 * handler holds the button weakly, and on the last tick clears its counting flag, enables it and
 * calls the listener's onFinish.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class CountDownButton extends AppCompatButton {
    /**
     * 是否在倒计时
     */
    private boolean isCounting = false;

    /**
     * 是否取消倒计时
     */
    private boolean cancelled = false;

    /**
     * Read at every tick, so setting or replacing it mid-count takes effect on the next second.
     */
    private CountDownListener listener;

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context) {
        this(context, null);
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        // Only raises a flag: the countdown stops at the next tick, which still calls onTick
        // before enabling the button and calling onFinish.
        cancelled = true;
    }

    /**
     * 是否已经取消
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 开始倒计时
     *
     * @param second 秒数
     */
    public void start(int second) {
        startCountDown(second, false);
    }

    public void startCountDown(int second, boolean allowClickBeforeFinish) {
        // One countdown at a time; isCounting is cleared only in the handler's last tick.
        if (isCounting) {
            throw new RuntimeException("已经在倒计时了");
        }

        cancelled = false;
        if (!allowClickBeforeFinish) {
            setEnabled(false);
        }
        CountDownHandler handler = new CountDownHandler(this, second);
        isCounting = true;
        // The first tick runs at once on the calling thread: with second = 3, onTick gets 2 right
        // away, then 1 and 0 a second apart, then onFinish; with 1 or less it finishes at once.
        handler.tick();
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {

        /**
         * 倒计时过程中
         *
         * @param seconds 剩余的秒数
         */
        void onTick(int seconds);

        /**
         * 倒计时结束
         */
        void onFinish();
    }

    private static class CountDownHandler extends Handler {

        int remaining;

        /**
         * Weak so that a pending post does not keep the button alive; once the button is collected
         * the next tick just returns.
         */
        WeakReference<CountDownButton> buttonRef;

        CountDownHandler(CountDownButton button, int remaining) {
            buttonRef = new WeakReference<>(button);
            this.remaining = remaining;
        }

        Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                CountDownButton button = buttonRef.get();
                if (button == null) {
                    return;
                }
                remaining--;
                if (button.listener != null) {
                    button.listener.onTick(remaining);
                }
                if (remaining > 0 && !button.cancelled) {
                    // The no-argument Handler is bound to the looper of the thread that called
                    // startCountDown, so later ticks run there.
                    postDelayed(tickRunnable, 1000L);
                } else {
                    button.isCounting = false;
                    // Enabled at the end whether or not startCountDown disabled it.
                    button.setEnabled(true);
                    if (button.listener != null) {
                        button.listener.onFinish();
                    }
                }
            }
        };

        private void tick() {
            tickRunnable.run();
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

}
