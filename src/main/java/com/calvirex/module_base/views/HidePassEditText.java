/*
 * Wraps an inflated EditText and an ImageView into one password field whose button switches the
 * text between hidden and visible. init inflates the layout, installs the toggle listener, then
 * applies XML attributes that fix the starting input type and the matching icon. The toggle keeps
 * its state in the image's tag, where true means the text is shown. A partner set through setPair
 * receives every input-type change made by this field's button and has its own button hidden. Most
 * public setters forward straight to the inner EditText.
 */
package com.calvirex.module_base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.ScreenUtils;

import com.calvirex.module_base.R;

public class HidePassEditText extends FrameLayout {

    public EditText editText;
    public ImageView toggleImage;
    public HidePassEditText pair;
    public int hideImageRes = -1;
    public int showImageRes = -1;

    public HidePassEditText(Context context) {
        super(context);
        init(context, null);
    }

    public HidePassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }



    public void init(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_clear_edit, this);
        editText = rootView.findViewById(R.id.et_clear_view_edit);
        toggleImage = rootView.findViewById(R.id.img_clear);
        toggleImage.setOnClickListener(view -> editText.setText(""));
        toggleImage.setVisibility(VISIBLE);

        // The tag is the only record of visibility: each click reads it, applies the opposite
        // input type and icon, and flips it.
        setBtnOnClickListener(view -> {
            ImageView btn = (ImageView) view;

            // With no XML attributes the tag is never set, so the first click treats the field as
            // hidden and switches it to visible.
            if (btn.getTag() == null) {
                btn.setTag(false);
            }

            Boolean isShow = (Boolean) btn.getTag();
            if (isShow) {
                ((ImageView) view).setImageResource(hideImageRes);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (pair != null) {
                    // The partner gets the same input type, so both fields are revealed or masked
                    // together from this one button.
                    pair.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                btn.setTag(false);
            } else {
                ((ImageView) view).setImageResource(showImageRes);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (pair != null) {
                    pair.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                btn.setTag(true);
            }
        });

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HidePassEditText);
            String text = typedArray.getString(R.styleable.HidePassEditText_text);
            if (text != null) {
                setText(text);
            }

            String hint = typedArray.getString(R.styleable.HidePassEditText_hint);
            if (hint != null) {
                setHint(hint);
            }

            // getDimension returns pixels, which suits setTextSize's COMPLEX_UNIT_PX. For example,
            // if the screen width is 750, the default is 750 * 16 / 375 = 32 px.
            float textSize = typedArray.getDimension(R.styleable.HidePassEditText_textSize, ScreenUtils.getAppScreenWidth() * 16 / 375);
            // The default is divided in integer arithmetic before widening to float, so a 1080 px
            // screen gives 17280 / 375 = 46 px rather than 46.08.
            setTextSize(textSize);

            // -1 means the attribute was absent, and then no length filter is installed.
            int maxLength = typedArray.getInt(R.styleable.HidePassEditText_maxLength, -1);
            if (maxLength != -1) {
                setMaxLength(maxLength);
            }

            int inputType = typedArray.getInt(R.styleable.HidePassEditText_passType, 0);
            // passType 0, also the default, starts visible and 1 starts masked; any other value
            // keeps the input type from the inflated layout.
            switch (inputType) {
                case 0:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                case 1:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                default:
                    break;
            }

            int textColor = typedArray.getColor(R.styleable.HidePassEditText_textColor, getResources().getColor(R.color.color_black));
            setTextColor(textColor);

            int textColorHint = typedArray.getColor(R.styleable.HidePassEditText_textColorHint, getResources().getColor(R.color.color_dddddd));
            setHintTextColor(textColorHint);

            hideImageRes = typedArray.getResourceId(R.styleable.HidePassEditText_btnImageHide, R.mipmap.changepass_hide);
            showImageRes = typedArray.getResourceId(R.styleable.HidePassEditText_btnImageShow, R.mipmap.changepass_show);
            // The initial tag and icon follow passType so the first click flips to the opposite
            // state; any value other than 0 starts with a false tag and the hide icon.
            if (inputType == 0) {
                toggleImage.setTag(true);
                toggleImage.setImageResource(showImageRes);
            } else {
                toggleImage.setTag(false);
                toggleImage.setImageResource(hideImageRes);
            }

            // 19 is Gravity.CENTER_VERTICAL (16) combined with Gravity.LEFT (3).
            int gravity = typedArray.getInt(R.styleable.HidePassEditText_gravity, 19);
            setGravity(gravity);

            int imeOptions = typedArray.getInt(R.styleable.HidePassEditText_imeOptions, 0);
            // Attribute values 0 to 7 map to editor actions, and any other value falls back to
            // IME_ACTION_DONE, the same as 0.
            switch (imeOptions) {
                case 0:
                    setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
                case 1:
                    setImeOptions(EditorInfo.IME_ACTION_GO);
                    break;
                case 2:
                    setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    break;
                case 3:
                    setImeOptions(EditorInfo.IME_ACTION_NONE);
                    break;
                case 4:
                    setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
                    break;
                case 5:
                    setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    break;
                case 6:
                    setImeOptions(EditorInfo.IME_ACTION_SEND);
                    break;
                case 7:
                    setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
                    break;
                default:
                    setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
            }
            typedArray.recycle();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        editText.setBackgroundColor(color);
    }

    public void setBtnOnClickListener(OnClickListener onClickListener) {
        toggleImage.setOnClickListener(onClickListener);
    }

    public void setGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintTextColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces the whole filter array, so any filter set earlier on the EditText is
        // dropped and only this length limit remains.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(inputFilters);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        editText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Null and self are ignored; the link is one-way, so only this field's button drives both
     * fields while the partner's own button is hidden.
     */
    public void setPair(HidePassEditText pair) {
        if (pair == null) {
            return;
        }
        if (pair == this) {
            return;
        }
        this.pair = pair;
        pair.toggleImage.setVisibility(GONE);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        editText.setTextColor(color);
    }

    public void setTextSize(float size) {
        // The size is taken as raw pixels, not scaled pixels, matching the pixel values produced
        // in init.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
