/*
 * Extends the base zoomable image view with pinch zoom, stepped double-tap zoom, panning and
 * flinging, and adds a layer of stickers drawn over the image. Stickers are stored in image
 * coordinates and painted into a view-sized ARGB bitmap, which onDraw draws through the display
 * matrix so that it follows zoom and pan. Touches go to the scale detector and then the gesture
 * detector, whose listener forwards to the handle* methods. handleDown hit-tests a sticker and
 * sets touchMode, which decides whether a scroll pans the image or drags the sticker. Dragging
 * above the top edge arms a delete, which handleUp carries out. The overlay exists only after
 * setImageBitmap runs on a laid-out view.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.utils.BitmapLoader;
import com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout.sticker.Sticker;
import com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout.sticker.StickerType;

import java.util.ArrayList;
import java.util.List;

public class ImageViewTouch extends ImageViewTouchBase {
    private static final String TAG = "ImageViewTouch";

    protected ScaleGestureDetector scaleDetector;
    protected GestureDetector gestureDetector;
    /**
     * A value of 1 makes the next double tap step the zoom up. Any other value makes it go back to
     * scale 1.
     */
    protected int zoomDirection;
    /**
     * Set to a third of the max scale each time the bitmap changes.
     */
    protected float zoomStep;

    protected boolean scrollEnabled;
    protected boolean scaleEnabled;
    protected boolean doubleTapEnabled;

    // zoom animation listener
    private ZoomAnimationListener zoomAnimationListener;
    private SingleTapListener singleTapListener;
    private DoubleTapListener doubleTapListener;
    private StickerLayoutListener stickerLayoutListener;
    private boolean touchEnabled;
    /**
     * While true, touches are not hit-tested against stickers, so stickers cannot be picked or
     * dragged.
     */
    private boolean reviewModel;

    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    /**
     * Stickers are kept in image coordinates. List order is both the drawing order and the
     * hit-test order, and the first match wins.
     */
    private ArrayList<Sticker> stickers = new ArrayList<>();

    private int viewHeight;
    private int viewWidth;
    private Paint paint;
    private Bitmap iconCorrect;
    private Bitmap iconWrong;
    private Bitmap iconTips;
    private Bitmap iconVoice;
    private Paint clearPaint;
    /**
     * The screen-pixel distance from the grabbed sticker's y to the finger, recorded at down.
     * handleScroll uses it to find the sticker's on-screen y during a drag.
     */
    private float touchOffsetY;
    private Sticker selectedSticker;
    /**
     * Set to 1 when the down lands on no sticker (pan), 2 when a sticker is grabbed, 3 while
     * dragging outside the delete area, and 6 while inside it.
     */
    private int touchMode;

    /**
     * The coordinates are in image space and are truncated to int for the bounds test. Besides
     * returning the hit, it records touchOffsetY.
     */
    private Sticker findStickerAt(float x, float y) {

        for (Sticker sticker : stickers) {
            if (Sticker.getBounds(sticker).contains((int) x, (int) y)) {
                touchOffsetY = (y - sticker.getY()) * getScale();
                return sticker;
            }
        }
        return null;
    }

    /**
     * Cycles the double-tap zoom. With max 3 and step 1: from 1 it goes to 2, from 2 it goes to 3
     * (since 2+2 > 3) and flips the direction, and the next call returns 1.
     */
    protected float computeZoomStep(float curZoom, float maxZoom) {
        float result;

        if (zoomDirection == 1) {
            if (curZoom + zoomStep * 2 <= maxZoom) {
                result = curZoom + zoomStep;
            } else {
                result = maxZoom;
                zoomDirection = -1;
            }
        } else {
            result = 1;
            zoomDirection = 1;
        }
        return result;
    }


    /**
     * Does nothing until the view has a non-zero size. The bitmap, icons and canvas are created
     * only once, so a later resize keeps the first bitmap size.
     */
    public void initOverlay() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        if (viewWidth > 0 && viewHeight > 0) {

            if (overlayBitmap == null) {
                overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                iconCorrect = BitmapLoader.decodeResource(getContext(), R.drawable.ic_check_correct);
                iconWrong = BitmapLoader.decodeResource(getContext(), R.drawable.ic_check_wrong);
                iconTips = BitmapLoader.decodeResource(getContext(), R.drawable.ic_check_tips);
                iconVoice = BitmapLoader.decodeResource(getContext(), R.drawable.ic_check_voice3);
                overlayCanvas = new Canvas(overlayBitmap);
            }
        }
    }

    @Override
    protected void onZoomAnimationCompleted(float scale) {
        Log.d("ImageViewTouchBase", "onZoomAnimationCompleted. scale: " +
                scale + ", minZoom: " + getMinScale());
        // A pinch can end below the min scale (down to min - 0.1), so this animates back up.
        if (scale < getMinScale()) {
            animateZoomTo(getMinScale(), 50f);
        }

        if (zoomAnimationListener != null) {
            zoomAnimationListener.onZoomAnimationCompleted(scale);
        }
    }
    @Override
    protected void onBitmapChanged(Drawable drawable, Matrix matrix, float translationX, float translationY) {
        super.onBitmapChanged(drawable, matrix, translationX, translationY);
        zoomStep = getMaxScale() / 3;
    }

    /**
     * Sets some gesture listeners and class init stuff
     *
     * @param context context the current Context
     * @param attrs   attrs the attribute
     */

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, getScaleListener());
        gestureDetector = new GestureDetector(context, getGestureListener(), null, true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        clearPaint = new Paint();
        clearPaint.setAlpha(0);
        // The CLEAR mode wipes the overlay to transparent, which redraw does before repainting the
        // stickers.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }

    protected GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener();
    }

    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only refreshes the cached size when there is no overlay yet and stickers are already
        // present.
        if (overlayCanvas == null && !stickers.isEmpty()) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /**
     * Requires the canvas and icons created by initOverlay. Icons are scaled into
     * Sticker.getBounds, and text is drawn with the sticker's x and y as the baseline origin.
     */
    public void drawSticker(Sticker sticker) {
        switch (sticker.getType()) {
            case CORRECT:
                overlayCanvas.drawBitmap(iconCorrect,
                        new Rect(0, 0, iconCorrect.getWidth(), iconCorrect.getHeight()),
                        Sticker.getBounds(sticker), paint);
                break;
            case WRONG:
                overlayCanvas.drawBitmap(iconWrong,
                        new Rect(0, 0, iconCorrect.getWidth(), iconCorrect.getHeight()),
                        Sticker.getBounds(sticker), paint);
                break;
            case TIPS:
                overlayCanvas.drawBitmap(iconTips,
                        new Rect(0, 0, iconCorrect.getWidth(), iconCorrect.getHeight()),
                        Sticker.getBounds(sticker), paint);
                break;
            case VOICE:
                // the voice icon is drawn together with the sticker's text
                overlayCanvas.drawBitmap(iconVoice,
                        new Rect(0, 0, iconCorrect.getWidth(), iconCorrect.getHeight()),
                        Sticker.getBounds(sticker), paint);
            case TEXT:
            case AREA:
                paint.setColor(Color.BLACK);
                overlayCanvas.drawText(sticker.getText(), sticker.getX(), sticker.getY(), paint);
                break;
        }
    }

    /**
     * Maps the touch into image space by removing the translation and dividing by the scale. For
     * example, x 300, translateX 100 and scale 2 give 100. In review mode the previous selection
     * is kept, and setReviewModel clears it to null. It returns true so the detector keeps
     * delivering the gesture.
     */
    public boolean handleDown(MotionEvent e) {

        if (!reviewModel) {
            selectedSticker = findStickerAt(
                    (e.getX() - getTranslateX()) / getScale(),
                    (e.getY() - getTranslateY()) / getScale()
            );
        }

        if (selectedSticker == null) {
            touchMode = 1;
        } else {
            touchMode = 2;
        }

        if (stickerLayoutListener != null) {
            stickerLayoutListener.onTouchDown();
        }
        return true;
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (touchMode == 1) {
            // At scale exactly 1 the scroll is declined and the image is not panned.
            if (getScale() == 1.0f) {
                return false;
            }
            userTransformed = true;
            panBy(-distanceX, -distanceY);
            invalidate();
            return true;
        } else {
            if (!reviewModel) {
                if (selectedSticker == null) {
                    return true;
                }
                // Screen distance is divided by the scale to get image units, so a 40px finger
                // move at scale 2 moves the sticker 20.
                selectedSticker.offset(-distanceX / getScale(), -distanceY / getScale());

                if (stickerLayoutListener != null) {
                    float currentY = e2.getY();
                    // dragging the sticker above the top edge marks it for removal
                    if (currentY - touchOffsetY < 0) {
                        touchMode = 6;
                        stickerLayoutListener.onDeleteAreaEntered(stickers.indexOf(selectedSticker));
                    } else {
                        touchMode = 3;
                        stickerLayoutListener.onDeleteAreaLeft();
                    }
                }

                redraw();
            }
        }

        return true;
    }

    /**
     * Rebuilds the whole overlay from the list, so changes to the list show only after this is
     * called. The view is invalidated even when no overlay exists.
     */
    public void redraw() {
        if (overlayCanvas != null) {
            overlayCanvas.drawPaint(clearPaint);
            for (Sticker item : stickers) {
                drawSticker(item);
            }
        }
        ImageViewTouch.this.invalidate();
    }

    public boolean handleSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * A fling only pans when either velocity exceeds 800 px/s. It then animates a pan over 300 ms
     * by half the distance the gesture covered, so a 400px fling pans 200.
     */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
            userTransformed = true;
            animatePanBy(diffX / 2, diffY / 2, 300.0);
            redraw();
            return true;
        }
        return false;
    }

    /**
     * Relies on the touchMode left by handleDown of the same gesture. onEmptyAreaTap receives both
     * the image-space and the raw screen coordinates.
     */
    public boolean handleSingleTapConfirmed(MotionEvent e) {
        if (touchMode == 1) {
            if (!reviewModel) {
                float x = (e.getX() - getTranslateX()) / getScale();
                float y = (e.getY() - getTranslateY()) / getScale();

                if (stickerLayoutListener != null) {
                    stickerLayoutListener.onEmptyAreaTap(x, y, e.getX(), e.getY());
                }
            }
        } else {
            if (selectedSticker != null) {
                switch (selectedSticker.getType()) {
                    case VOICE:
                        ToastUtils.show("Voice");
                        break;
                }
            }

        }
        return true;
    }

    /**
     * Runs on every ACTION_UP, whatever the detectors did. A drag released inside the delete area
     * removes the selected sticker and repaints.
     */
    public boolean handleUp(MotionEvent e) {

        if (getScale() < getMinScale()) {
            animateZoomTo(getMinScale(), 50f);
        }

        if (touchMode == 6) {
            stickers.remove(selectedSticker);
            redraw();
        }

        if (stickerLayoutListener != null) {
            stickerLayoutListener.onTouchUp();
        }
        return true;
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapEnabled;
    }


    public boolean getReviewModel() {
        return reviewModel;
    }


    /**
     * Returns the live list, so changes made through it affect hit-testing and the next redraw.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public boolean getTouchEnabled() {
        return touchEnabled;
    }


    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayBitmap != null) {
            // The display matrix maps the overlay with the same zoom and pan as the image.
            canvas.drawBitmap(overlayBitmap, getDisplayMatrix(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchEnabled starts false and only setTouchEnabled changes it. Until then, events are
        // refused so they can go to the parent.
        if (!touchEnabled) {
            return false;
        }

        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so no scroll, fling or tap
        // is raised mid-pinch.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                return handleUp(event);
        }

        return true;
    }

    public void setDoubleTapEnabled(boolean value) {
        doubleTapEnabled = value;
    }


    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // A null bitmap leaves the overlay uncreated.
        if (bitmap == null) return;

        initOverlay();
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        // The old stickers are cleared and the overlay wiped before the new image is set.
        stickers.clear();
        redraw();
        setImageBitmap(photoBitmap);
    }

    public void setReviewModel(boolean reviewModel) {
        this.reviewModel = reviewModel;
        selectedSticker = null;
    }

    public void setScaleEnabled(boolean value) {
        scaleEnabled = value;
    }

    public void setScrollEnabled(boolean value) {
        scrollEnabled = value;
    }

    public void setSickerLayoutListener(StickerLayoutListener listener) {
        stickerLayoutListener = listener;
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setTouchEnabled(boolean value) {
        touchEnabled = value;
    }

    public void setmZoomAnimationListener(ZoomAnimationListener listener) {
        zoomAnimationListener = listener;
    }

    /**
     * The first onScale call of a gesture only sets scaleStarted. Later calls clamp the target
     * scale between min - 0.1 and max, zoom at the focus point, and set zoomDirection so the next
     * double tap steps up.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        protected boolean scaleStarted = false;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float spanDiff = detector.getCurrentSpan() - detector.getPreviousSpan();
            float scaleFactor = getScale() * detector.getScaleFactor();
            if (scaleEnabled) {
                if (scaleStarted && spanDiff != 0) {
                    userTransformed = true;

                    scaleFactor = Math.max(getMinScale() - 0.1f, scaleFactor);
                    scaleFactor = Math.min(getMaxScale(), scaleFactor);
                    zoomAt(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    zoomDirection = 1;
                    invalidate();
                    return true;
                }

                if (!scaleStarted) {
                    scaleStarted = true;
                }
            }
            return true;
        }
    }

    public interface ZoomAnimationListener {

        public void onZoomAnimationCompleted(float scale);
    }

    public interface SingleTapListener {

        public void onSingleTap(float x, float y);
    }

    public interface DoubleTapListener {

        public void onDoubleTap();
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i("ImageViewTouchBase", "onDoubleTap. double tap enabled? " + doubleTapEnabled);
            if (doubleTapEnabled) {
                userTransformed = true;
                float scale = getScale();
                // The stepped target is clamped to the min and max range before being animated at
                // the tap point over 200 ms.
                float targetScale = computeZoomStep(scale, getMaxScale());
                targetScale = Math.min(getMaxScale(), Math.max(targetScale, getMinScale()));

                animateZoomAt(targetScale, e.getX(), e.getY(), 200.0f);
                redraw();
            }

            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return handleDown(e);
        }

        /**
         * Flings are ignored when scrolling is off, when more than one pointer is involved, during
         * a pinch, or at scale exactly 1.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!scrollEnabled) {
                return false;
            }

            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            if (scaleDetector.isInProgress()) {
                return false;
            }

            if (getScale() == 1.0f) {
                return false;
            }

            return handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isLongClickable()) {
                if (!scaleDetector.isInProgress()) {
                    setPressed(true);
                    performLongClick();
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrollEnabled) {
                return false;
            }

            // The first event of a scroll can arrive null, and such scrolls are dropped.
            if (e1 == null || e2 == null) {
                return false;
            }

            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            if (scaleDetector.isInProgress()) {
                return false;
            }

            return handleScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The external listener gets raw screen coordinates before the internal tap handling
            // runs.
            if (singleTapListener != null) {
                singleTapListener.onSingleTap(e.getX(), e.getY());
            }
            return handleSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleSingleTapUp(e);
        }
    }
}
