/*
 * An EditText that accepts only digits, at most six of them, set up in the constructor used for
 * XML inflation.
 */
package com.garmelor.customer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Field for the 6-digit SMS code.
 */
public class ValidationCodeInputEdt extends AppCompatEditText {

    private static final int CODE_LENGTH = 6;

    public ValidationCodeInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts typed or pasted input at six characters. Fewer are still allowed, so
        // getEdText may return a shorter code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public String getEdText() {
        return getText().toString();
    }
}
