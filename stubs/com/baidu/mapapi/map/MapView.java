// Stand-in for the Baidu map SDK: com.baidu.mapapi.map.MapView, a plain placeholder that writes the position it shows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE0, 0xE8, 0xD8));
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These three are empty here; Baidu's MapView needs these lifecycle calls from its activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData here = map.locationData;
        String text = here == null ? "map" : String.format("%.4f, %.4f", here.latitude, here.longitude);
        canvas.drawText(text, 16, getHeight() / 2f, paint);
    }
}
