/*
 * Custom view that keeps an ordered list of stroke actions for both sides of a call. Touches add
 * and extend the local stroke and send each step as a size-independent Transaction through
 * TransactionCenter, and received transactions add or extend the remote stroke. init must run
 * first so that sessionId and toAccount are set; the mode decides whether touches are taken and
 * whether this view registers as an observer. onDraw replays every action in order, so later
 * strokes sit over earlier ones.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.module.doodle.action.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shared whiteboard of a call: what the finger draws is shown and sent to the other side, and what the other
 * side sends is drawn in the playback colour.
 */
public class DoodleView extends View implements TransactionObserver {

    /**
     * PAINT takes touches only, PLAYBACK only draws what arrives, and BOTH does each.
     */
    public enum Mode {
        PAINT, PLAYBACK, BOTH
    }

    /**
     * Local and remote strokes share this one list, in arrival order.
     */
    private final List<Action> actions = new ArrayList<>();
    private String sessionId;
    private String toAccount;
    private Mode mode = Mode.BOTH;
    private int paintSize;
    private int paintColor = Color.BLACK;
    private int playbackColor = Color.RED;
    private int paintType;
    /**
     * The stroke now being extended on each side; a MOVE only reaches these, never older strokes.
     */
    private Action local;
    private Action remote;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A bgColor of -1 leaves the board clear, so the photo under it shows.
     */
    public void init(String sessionId, String toAccount, Mode mode, int bgColor, Context context) {
        this.sessionId = sessionId;
        this.toAccount = toAccount;
        this.mode = mode;
        if (bgColor != -1) {
            setBackgroundColor(bgColor);
        }
        // Only PLAYBACK and BOTH register for incoming transactions.
        if (mode != Mode.PAINT) {
            TransactionCenter.getInstance().registerObserver(sessionId, this);
        }
    }

    public void setPaintSize(int size) {
        paintSize = size;
    }

    public void setPaintColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, leaving
        // the old colour in place.
        paintColor = Color.parseColor(color);
    }

    public void setPlaybackColor(String color) {
        playbackColor = Color.parseColor(color);
    }

    public void setPaintType(int type) {
        paintType = type;
    }

    /**
     * Touch points are read in the board's own coordinates, so the board's place on the screen is not needed.
     */
    public void setPaintOffset(float offsetX, float offsetY) {
    }

    public void clear() {
        actions.clear();
        local = null;
        remote = null;
        invalidate();
    }

    public void end() {
        // Registers null for the session in place of this view, then empties the board.
        TransactionCenter.getInstance().registerObserver(sessionId, null);
        clear();
    }

    public void onResume() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width or height is refused, because the step sent below divides by both.
        if (mode == Mode.PLAYBACK || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        byte step;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The scroll views around the board must not take the stroke as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            // paintType must already be registered with SupportActionType, or no action can be
            // made.
            local = SupportActionType.getInstance().createAction(paintType, x, y, paintColor, paintSize);
            actions.add(local);
            step = Transaction.START;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && local != null) {
            local.onMove(x, y);
            step = Transaction.MOVE;
        } else {
            // Up, cancel and other actions are consumed but neither drawn nor sent.
            return true;
        }
        invalidate();
        // Points go out as fractions of the board: x 100 on a 400-wide board is sent as 0.25.
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount,
                Collections.singletonList(new Transaction(step, x / getWidth(), y / getHeight())));
        return true;
    }

    @Override
    public void onTransaction(List<Transaction> transactions) {
        for (Transaction transaction : transactions) {
            // The fraction is scaled back to this board: 0.25 on an 800-wide board draws at x 200.
            float x = transaction.x * getWidth();
            float y = transaction.y * getHeight();
            if (transaction.step == Transaction.START) {
                // Remote strokes use this view's paint type and size, only with playbackColor.
                remote = SupportActionType.getInstance().createAction(paintType, x, y, playbackColor, paintSize);
                actions.add(remote);
            } else if (transaction.step == Transaction.MOVE && remote != null) {
                remote.onMove(x, y);
            }
        }
        // One redraw per batch, not per transaction.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Action action : actions) {
            action.onDraw(canvas);
        }
    }
}
