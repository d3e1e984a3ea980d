/*
 * Horizontal bar of a logo and one single-line text that shows the entries of a list in turn. A
 * self-reposting Runnable on the view's queue moves to the next entry every three seconds. running
 * says whether turning is allowed, and start always removes the pending Runnable first, so only
 * one chain is ever queued. select sets the text and tells the selection listener; a tap on the
 * bar reports the current index.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice bar with a logo that shows one line at a time and moves to the next every few
 * seconds. show() makes it visible and running until hide(); stop() and start() only pause and
 * resume the turning, as the page goes out of sight and back.
 */
public class NoticeView extends LinearLayout {
    /**
     * Milliseconds between entries.
     */
    private static final long INTERVAL = 3000;
    private final ImageView logoView;
    private final TextView textView;
    private final List<String> data = new ArrayList<>();
    private int index;
    private boolean running;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps around: at index 2 of 3 the next is 0.
            select((index + 1) % data.size());
            postDelayed(this, INTERVAL);
        }
    };

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(logoView);
        // The text takes the width the logo leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && !data.isEmpty()) {
                    onItemClickListener.onItemClick(index, textView);
                }
            }
        });
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        // The new list is not shown until show() or the next turn.
        index = 0;
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void show(boolean start) {
        setVisibility(VISIBLE);
        running = true;
        if (!data.isEmpty()) {
            // Shows the current entry again and tells the listener, so show() after setData starts
            // from entry 0.
            select(index);
        }
        if (start) {
            start();
        }
    }

    public void hide() {
        running = false;
        // hide clears running, so a later start() does nothing until show() is called again.
        stop();
        setVisibility(GONE);
    }

    public void start() {
        stop();
        // With one entry or none there is nothing to turn to.
        if (running && data.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stop() {
        removeCallbacks(next);
    }

    public boolean isRunning() {
        return running;
    }

    private void select(int i) {
        index = i;
        textView.setText(data.get(i));
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(i, textView);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, TextView textView);
    }

    public interface OnItemClickListener {
        void onItemClick(int index, TextView textView);
    }
}
