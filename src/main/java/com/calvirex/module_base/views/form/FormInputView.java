/*
 * Builds a titled single-line form field around a ClearBtnEditText inflated from view_form_edit,
 * and sets it up once in init from XML attributes. Focus changes on the inner EditText go to every
 * entry of the focusChangeListeners list, whose first entry is onFocusChanged, and that entry
 * shows or hides the clear button. Each text edit is passed to the optional textChangedListener
 * and hides the error cover. The inputType attribute chooses a keyboard type and, for some codes,
 * length limits or character filters such as the ID-number and money filters. The Done action
 * hides the soft keyboard and clears focus, which in turn runs the focus listeners.
 */
package com.calvirex.module_base.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.InputUtils;

import com.calvirex.module_base.R;
import com.calvirex.module_base.views.ClearBtnEditText;

import java.util.ArrayList;
import java.util.List;

public class FormInputView extends FrameLayout implements OrderFormErrorView {

    /**
     * Set from R.id.edit in init. Each constructor calls init first, so all the forwarding setters
     * and getters below can rely on it being non-null.
     */
    public ClearBtnEditText clearEditText;
    public TextView unitView, titleView;
    /**
     * Stays in step with the necessary icon only when it is changed through setNecessary.
     */
    public boolean necessary;
    public ImageView necessaryIcon;
    /**
     * Callers may add to this public list. Entries run in the order they were added, and
     * onFocusChanged is always the first.
     */
    public List<OnFocusChangeListener> focusChangeListeners;

    /**
     * Receives the full text after every edit. When it is null, no callback is made.
     */
    public onTextChangedListener textChangedListener;
    /**
     * Error overlay from R.id.err_cover. Nothing in this class shows it, but the next edit hides
     * it.
     */
    public View errorCover;

    public FormInputView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FormInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.view_form_edit, this);
        clearEditText = findViewById(R.id.edit);
        unitView = findViewById(R.id.tv_rigth_unit);
        titleView = findViewById(R.id.tv_title);
        necessaryIcon = findViewById(R.id.tv_necessary);
        errorCover = findViewById(R.id.err_cover);
        // Only the Done action is handled here. Returning false for any other action lets the
        // editor apply its default handling.
        clearEditText.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Without an input method service, the method returns false and leaves the action
                // to default handling.
                if (null == inputMethodManager) {
                    return false;
                }
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Clearing focus fires the focus chain set up below, so onFocusChanged then hides
                // the clear button.
                v.clearFocus();
                return true;
            }
            return false;
        });
        // The clear button starts hidden and appears only when the field gains focus while it
        // holds text.
        clearEditText.hideClearButton();
        // The list is read on each focus change, so listeners that callers add after construction
        // also run.
        clearEditText.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (null == focusChangeListeners){
                return;
            }
            for (OnFocusChangeListener listener : focusChangeListeners) {
                listener.onFocusChange(v, hasFocus);
            }
        });
        OnFocusChangeListener defListener = this::onFocusChanged;
        if (null == focusChangeListeners) {
            focusChangeListeners = new ArrayList<>();
        }
        focusChangeListeners.add(defListener);
        clearEditText.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s.toString());
                }
                if (errorCover.getVisibility() == VISIBLE) {
                    errorCover.setVisibility(GONE);
                }
            }
        });
        // With no attrs, as in the single-argument constructor, the unit, hint, input type and IME
        // options keep whatever the layout sets.
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FormInputView);
            // The unit view is shown only when show_unit is true. A missing unit string leaves the
            // view visible with null text.
            boolean showUnit = typedArray.getBoolean(R.styleable.FormInputView_show_unit, false);
            if (showUnit) {
                String unitText = typedArray.getString(R.styleable.FormInputView_unit);
                unitView.setText(unitText);
                unitView.setVisibility(VISIBLE);
            } else {
                unitView.setVisibility(GONE);
            }
            String title = typedArray.getString(R.styleable.FormInputView_title);
            if (null != title) {
                setTitle(title);
            }
            String text = typedArray.getString(R.styleable.FormInputView_text);
            if (null != text) {
                setText(text);
            }
            // A hint attribute wins. Otherwise the title with "(元)" removed gets a fixed prefix: a
            // title of "Price(元)" gives a hint of "请填写Price".
            String hint = typedArray.getString(R.styleable.FormInputView_hint);
            if (null != hint) {
                setHint(hint);
            } else if (null != title) {
                setHint("请填写" + title.replace("(元)", ""));
            }
            necessary = typedArray.getBoolean(R.styleable.FormInputView_necessary, false);
            setNecessary(necessary);
            // -1 is the "not set" marker. Any other value, 0 included, is passed to setMaxLength.
            int maxLength = typedArray.getInt(R.styleable.FormInputView_maxLength, -1);
            if (maxLength != -1) {
                setMaxLength(maxLength);
            }
            boolean disabled = typedArray.getBoolean(R.styleable.FormInputView_disabled, false);
            if (disabled) {
                clearEditText.disable();
            }
            // 0, which is also the default, and any unknown code all give plain text.
            int inputType = typedArray.getInt(R.styleable.FormInputView_inputType, 0);
            switch (inputType) {
                case 0:
                    setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                case 1:
                    setInputType(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                case 2:
                    // phone number
                    setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    // At most 11 characters.
                    clearEditText.addFilter(new InputFilter.LengthFilter(11));
                    break;
                case 3:
                    setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    break;
                case 4:
                    setInputType(android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_CLASS_NUMBER);
                    break;
                case 5:
                    setInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                case 6:
                    setInputType(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                case 7:
                    setInputType(android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_CLASS_NUMBER);
                    // Decimal keyboard with a cap of 8 characters, applied through the InputUtils
                    // helper.
                    InputUtils.INSTANCE.setMaxLength(clearEditText.getEditText(), 8);
                    break;
                case 8:
                    // ID card number: digits, with an 'X' allowed only as the last character
                    setInputType(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT);
                    clearEditText.addFilter(new InputFilter.LengthFilter(18));
                    // Rebuilds each insertion from its allowed characters only. For example,
                    // pasting "1101-x" into an empty field keeps 1, 1, 0 and 1, drops the '-', and
                    // turns the final x into "X".
                    clearEditText.addFilter((source, sourceStart, sourceEnd, dest, destStart, destEnd) -> {
                        boolean isLetter = true;
                        // Once the field already holds an x or X, any further x is dropped.
                        if (dest.toString().contains("x") || dest.toString().contains("X")) {
                            isLetter = false;
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = sourceStart; i < sourceEnd; i++) {
                            boolean isXorx;
                            if (Character.toString(source.charAt(i)).equals("x") || Character.toString(source.charAt(i)).equals("X")) {
                                isXorx = true;
                            } else {
                                isXorx = false;
                            }
                            if (!Character.isDigit(source.charAt(i)) && !isXorx) {
                                continue;
                            }
                            if (isXorx){
                                // An x survives only as the last character of the inserted range,
                                // and it is stored as upper case. An x earlier in a paste is
                                // skipped.
                                if (isLetter && i == sourceEnd - 1) {
                                    stringBuilder.append("X");
                                    break;
                                }
                            }else{
                                stringBuilder.append(source.charAt(i));
                            }
                        }
                        // The returned string replaces the inserted text. An empty result throws
                        // away the whole insertion.
                        return stringBuilder.toString();
                    });
                    OnFocusChangeListener listener = (v, hasFocus) -> {
                    };
                    if (null == focusChangeListeners) {
                        focusChangeListeners = new ArrayList<>();
                    }
                    focusChangeListeners.add(listener);
                    break;
                case 9:
                    setInputType(android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL | android.text.InputType.TYPE_CLASS_NUMBER);
                    InputUtils.INSTANCE.setMaxLength(clearEditText.getEditText(), 100);
                    break;
                case 10:
                    // money amount
                    setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Returning null accepts the input as typed, and returning "" rejects it.
                    clearEditText.addFilter((source, sourceStart, sourceEnd, dest, destStart, destEnd) -> {
                        // Typing "." into an empty field gives "0.".
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        //已保存成功的金额字符串 dest
                        boolean isEnd;
                        // Characters that a paste adds, less those it replaces.
                        int replaced = destEnd - destStart;
                        // This counts the net new characters. Selecting 2 characters and pasting 3
                        // in their place gives added = 1.
                        int added = sourceEnd - sourceStart - replaced;
                        //如果含有小数点
                        if (dest.toString().contains(".")) {
                            //获取小数点的位置
                            int index = dest.toString().indexOf(".");
                            //获取金额的整数位长度
                            int intLength = dest.toString().substring(0, index).length();
                            //获取金额的小数位的长度
                            int floatLength = dest.toString().substring(index).length();
                            // The whole-number part is capped at 10 digits, and only edits at or
                            // before the dot are blocked. For example, with 10 digits before the
                            // dot, a digit typed after the dot is still checked by the rule below.
                            if (intLength + added > 10) {
                                //如果整数部分已输入了10位,则不允许在整数部分继续输入
                                if (destStart <= index) {
                                    return "";
                                }
                            }
                            // floatLength includes the dot, so a value of 3 means two decimal
                            // places. For "123.45", typing 6 at the end gives 3 + 1 = 4 > 3, and
                            // since destStart 6 > index 3, the digit is rejected.
                            if (floatLength + added > 3) {
                                //如果小数点位已经输入了两位,则直接过滤输入的数字(不允许再输入)
                                if (destStart > index) {
                                    return "";
                                }
                            }
                        } else {
                            //如果金额还未输入'.',且金额整数位长度已经是10位时,则只允许输入'.'
                            int dotPos = source.subSequence(sourceStart, sourceEnd).toString().indexOf(".");
                            // The new length is counted up to any dot in the input. With
                            // "1234567890" and a typed "1", 10 - 0 + 1 = 11 > 10, so the digit is
                            // rejected, while a lone "." is still allowed.
                            isEnd = dest.toString().length() - replaced + (dotPos < 0 ? sourceEnd - sourceStart : dotPos) > 10;
                            if ((!source.equals(".")) & isEnd) {
                                return "";
                            }
                        }
                        return null;
                    });
                    break;
                default:
                    setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    break;
            }
            // Done is the default, and it is the only action the editor listener above handles by
            // hiding the keyboard.
            int imeOptions = typedArray.getInt(R.styleable.FormInputView_imeOptions, 0);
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
            // Returned only after every attribute has been read. This block is skipped entirely
            // when attrs is null.
            typedArray.recycle();
        }
    }

    /**
     * Losing focus hides the clear button. Gaining focus enables it but shows it only when the
     * field is non-empty.
     */
    public void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            clearEditText.hideClearButton();
        } else {
            clearEditText.setClearEnabled(Boolean.TRUE);
            if (clearEditText.editText.getText().length() > 0) {
                clearEditText.clearButton.setVisibility(VISIBLE);
            }
        }
    }

    public EditText getEditText() {
        return this.clearEditText.getEditText();
    }

    public View getView() {
        return this;
    }

    /**
     * Boxed form of the necessary field.
     */
    public Boolean getNecessary() {
        return necessary;
    }

    public String getText() {
        return clearEditText.getText();
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    public void setHint(String text) {
        clearEditText.setHint(text);
    }

    public void setImeOptions(int imeOptions) {
        clearEditText.setImeOptions(imeOptions);
    }

    public void setInputType(int type) {
        clearEditText.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        clearEditText.setMaxLength(maxLength);
    }

    /**
     * Keeps the flag and the visibility of the required-field icon in step.
     */
    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
        if (necessary) {
            this.necessaryIcon.setVisibility(VISIBLE);
        } else {
            this.necessaryIcon.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        clearEditText.setText(text);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Callback used by textChangedListener. It receives the text as a String after each change.
     */
    public interface onTextChangedListener {
        void onTextChanged(String text);
    }
}
