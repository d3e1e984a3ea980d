/*
 * Builds one settings row as a compound view: it inflates its own layout into itself, finds the
 * logo, title, "new" marker and arrow views, and applies the HSettingView attributes for icon,
 * label and marker visibility. Every constructor ends in the three-argument one, so XML and code
 * creation share that setup. The public setters change logo, title and marker afterwards.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class SettingView extends RelativeLayout {
    private ImageView logoView;
    private TextView titleView;
    private View newView;
    private ImageView goView;
    private LinearLayout contentLayout;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated children to this layout, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        titleView = (TextView) findViewById(R.id.tv_title);
        newView = findViewById(R.id.v_new);
        goView = (ImageView) findViewById(R.id.iv_go);
        // Attributes come from the XML tag with defStyleAttr as fallback; the array is recycled
        // after the three reads.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HSettingView, defStyleAttr, 0);

        // When no icon attribute is given the row falls back to a default drawable.
        logoView.setImageResource(array.getResourceId(R.styleable.HSettingView_settingIcon, R.drawable.ic_score_num));
        titleView.setText(array.getString(R.styleable.HSettingView_settingLabel));
        // INVISIBLE rather than GONE keeps the marker's space, so showing or hiding it does not
        // shift the row's layout.
        newView.setVisibility(array.getBoolean(R.styleable.HSettingView_settingNew, false) ? View.VISIBLE : View.INVISIBLE);
        array.recycle();
        init();
    }

    /**
     * 初始化配置
     */
    private void init() {
    }

    public void setLogo(@DrawableRes int logoResId) {
        logoView.setImageResource(logoResId);
    }

    public void setNewColor(@ColorInt int newColor) {
        newView.setBackgroundColor(newColor);
    }

    /**
     * Uses INVISIBLE for the same reason as the constructor, keeping the row's layout fixed.
     */
    public void setNewVisible(boolean isNewVisible) {
        newView.setVisibility(isNewVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(@StringRes int titleResId) {
        titleView.setText(titleResId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
