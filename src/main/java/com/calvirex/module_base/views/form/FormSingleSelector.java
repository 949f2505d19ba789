/*
 * Builds a titled form row that shows a chosen value and reports taps, picking one of two layouts
 * from the multi_line attribute. init reads XML attributes for the title, colours, hint, icons,
 * required marker and fullClick mode. It then wires one click route: an overlay button that calls
 * itemsClickListener, or the value text that calls detailClickListener. The callback fields are
 * read only when a click happens, so they can be set at any time after construction. The selected
 * index uses -1 for "none", and setSelected with a negative index also blanks the shown text.
 */
package com.calvirex.module_base.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirex.module_base.R;

public class FormSingleSelector extends FrameLayout implements OrderFormErrorView {

    public TextView valueView;
    public ImageView arrowIcon, necessaryIcon, leftIcon, sexIcon;
    public Button fullClickButton;
    public boolean fullClick;

    public TextView titleView;

    public OnSelectListener listener;//点击选择后的回调
    public OnItemsClickListener itemsClickListener;//点击整个条目的回调
    public OnDetailClickListener detailClickListener;//点击details的回调

    public boolean necessary;//必填项标记
    /**
     * -1 means nothing is selected. Only setSelected changes this field, and clear does not touch
     * it.
     */
    public int selected = -1;//保存选择的index

    public FormSingleSelector(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FormSingleSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormSingleSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Empties the shown text and resets the view tags under R.id.first to -1 and R.id.second to
     * null.
     */
    public void clear(){
        setText("");
        setTag(R.id.first,-1);
        setTag(R.id.second,null);
    }

    public void init(Context context, AttributeSet attrs) {
        // multi_line is read first and on its own, because it decides which layout to inflate
        // before any child view can be found. With null attrs it reads as false.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FormSingleSelector);
        boolean multi = attributes.getBoolean(R.styleable.FormSingleSelector_multi_line, false);
        attributes.recycle();
        LayoutInflater.from(context).inflate(multi ? R.layout.view_select_multi : R.layout.view_form_select, this);
        valueView = findViewById(R.id.tv_data);
        fullClickButton = findViewById(R.id.btn_full_click);
        titleView = findViewById(R.id.tv_title);
        necessaryIcon = findViewById(R.id.iv_necessary);
        sexIcon = findViewById(R.id.iv_sex_icon);
        leftIcon = findViewById(R.id.iv_left_icon);
        arrowIcon = findViewById(R.id.iv_left_arrow);
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FormSingleSelector);
            String title = typedArray.getString(R.styleable.FormSingleSelector_title);
            if (null != title) {
                setmTvTitle(title);
            }
            int titleColor = typedArray.getColor(R.styleable.FormSingleSelector_title_color, getResources().getColor(R.color.color_657083));
            titleView.setTextColor(titleColor);
            boolean isBoldTitle = typedArray.getBoolean(R.styleable.FormSingleSelector_is_title_bold, false);
            if (isBoldTitle) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            int detailColor = typedArray.getColor(R.styleable.FormSingleSelector_detail_color, getResources().getColor(R.color.color_333333));
            valueView.setTextColor(detailColor);
            int hintColor = typedArray.getColor(R.styleable.FormSingleSelector_hintTextColor, getResources().getColor(R.color.color_8993a4));
            valueView.setHintTextColor(hintColor);
            String hintText = typedArray.getString(R.styleable.FormSingleSelector_hint);
            if (null != hintText) {
                setHint(hintText);
            } else if (null != title) {
                setHint("请选择" + title);
            }
            // getResourceId returns -1 when the attribute is missing. Only a positive id shows the
            // left icon; otherwise the layout's setting stays.
            int leftIconResId = typedArray.getResourceId(R.styleable.FormSingleSelector_left_icon, -1);
            if (leftIconResId > 0) {
                leftIcon.setVisibility(VISIBLE);
                leftIcon.setImageResource(leftIconResId);
            }
            necessary = typedArray.getBoolean(R.styleable.FormSingleSelector_necessary, false);
            setNecessary(necessary);
            // Unlike the left icon, the sex icon is hidden outright when no resource is given.
            int sexIconResId = typedArray.getResourceId(R.styleable.FormSingleSelector_sex_icon, -1);
            if (sexIconResId > 0) {
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImageResource(sexIconResId);
            } else {
                sexIcon.setVisibility(GONE);
            }
            boolean isHideRightArrow = typedArray.getBoolean(R.styleable.FormSingleSelector_hide_right_arrow, false);
            if (isHideRightArrow) {
                arrowIcon.setVisibility(GONE);
            }
            // Without a right_arrow attribute, the arrow uses mipmap icon_right_arrow, even if it
            // has just been hidden.
            int resourceId = typedArray.getResourceId(R.styleable.FormSingleSelector_right_arrow, R.mipmap.icon_right_arrow);
            arrowIcon.setImageResource(resourceId);
            fullClick = typedArray.getBoolean(R.styleable.FormSingleSelector_fullClick, false);
            typedArray.recycle();
        }

        // fullClick can only be true if attrs set it. Otherwise the row stays in value-text click
        // mode.
        if (fullClick) {
            fullClickButton.setVisibility(VISIBLE);
            fullClickButton.setOnClickListener(v -> {
                if (null != itemsClickListener) {
                    itemsClickListener.onItemsClick();
                }
            });
        } else {
            valueView.setOnClickListener(v -> {
                if (null != detailClickListener) {
                    detailClickListener.onClick();
                }
            });
        }
    }

    public boolean getNecessary() {
        return necessary;
    }

    public int getSelected() {
        return selected;
    }

    public String getText() {
        return valueView.getText().toString();
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
        if (necessary) {
            this.necessaryIcon.setVisibility(VISIBLE);
        } else {
            this.necessaryIcon.setVisibility(GONE);
        }
    }

    /**
     * A non-negative index is stored and the text is left alone. Any negative index, for example
     * -5, stores -1 and empties the text.
     */
    public void setSelected(int position) {
        if (position >= 0) {
            this.selected = position;
            return;
        }
        this.selected = -1;
        valueView.setText("");
    }

    public void setText(String text) {
        valueView.setText(text);
    }

    public void setmOnItemClickListener(OnItemsClickListener itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }

    public void setmTvTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Overloads setListener by parameter type. A bare null argument is ambiguous between the two
     * and does not compile without a cast.
     */
    public void setListener(OnDetailClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public View getView() {
        return this;
    }

    public interface OnItemsClickListener {
        void onItemsClick();
    }

    public interface OnDetailClickListener {
        void onClick();
    }

    public interface OnSelectListener {
    }
}
