/*
 * Compound row view that inflates its layout into itself and caches the child views in the
 * constructor. One of the init methods then puts the row into text mode (right TextView shown,
 * EditText gone) or input mode (the reverse). Each init method sets both visibilities, so calling
 * a different init method later switches the mode. All getters and setters act on the cached
 * children, so the layout must define all seven ids. Until an init method runs, the visibilities
 * are whatever the layout declares.
 */
package com.garmelor.basecore.widget.oneLineItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelor.basecore.R;

/**
 * One row of a form: an optional icon, a label, then either a text (chosen elsewhere, e.g. in a
 * dialog) or an input field, and an icon on the right (an arrow unless set otherwise), with
 * optional dividers above and below.
 */
public class OneLineItemView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvLabel;
    private EditText etContent;
    private TextView tvRight;
    private ImageView ivRightIcon;
    private View dividerTop;
    private View dividerBottom;

    public OneLineItemView(Context context) {
        this(context, null);
    }

    public OneLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the top divider, the content row and the bottom divider stack one above
        // another.
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.basecore_one_line_item, this, true);
        ivIcon = (ImageView) findViewById(R.id.one_line_iv_icon);
        tvLabel = (TextView) findViewById(R.id.one_line_tv_label);
        etContent = (EditText) findViewById(R.id.one_line_et_content);
        tvRight = (TextView) findViewById(R.id.one_line_tv_right);
        ivRightIcon = (ImageView) findViewById(R.id.one_line_iv_right);
        dividerTop = findViewById(R.id.one_line_divider_top);
        dividerBottom = findViewById(R.id.one_line_divider_bottom);
    }

    /**
     * A row to choose a value in: label, an empty text and the arrow.
     *
     * @param iconRes left icon, 0 for none
     */
    public void init(int iconRes, String label) {
        // Shows an empty right text and always shows the arrow.
        initMine(iconRes, label, "", true);
    }

    /**
     * A row showing a text: label, the text, and the arrow if showArrow.
     *
     * @param iconRes left icon, 0 for none
     */
    public void initMine(int iconRes, String label, String rightText, boolean showArrow) {
        setIcon(iconRes);
        tvLabel.setText(label);
        // Hides the input field so that only one of the two content views is visible.
        etContent.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(rightText);
        ivRightIcon.setVisibility(showArrow ? VISIBLE : GONE);
    }

    /**
     * A row with an input field and no left icon.
     *
     * @param editable      whether the field takes input
     * @param hint          shown while the field is empty
     * @param content       the field's starting text
     * @param showRightIcon whether the right icon shows
     */
    public void initItemWithEditNoIcon(String label, boolean editable, String hint, String content, boolean showRightIcon) {
        setIcon(0);
        tvLabel.setText(label);
        tvRight.setVisibility(GONE);
        etContent.setVisibility(VISIBLE);
        // A disabled field still shows its text and getEditContent still returns it, but it takes
        // no typing.
        etContent.setEnabled(editable);
        etContent.setHint(hint);
        etContent.setText(content);
        ivRightIcon.setVisibility(showRightIcon ? VISIBLE : GONE);
    }

    private void setIcon(int iconRes) {
        // 0 means no icon. GONE rather than INVISIBLE lets the label move to the left edge.
        if (iconRes == 0) {
            ivIcon.setVisibility(GONE);
        } else {
            ivIcon.setImageResource(iconRes);
            ivIcon.setVisibility(VISIBLE);
        }
    }

    public EditText getEditText() {
        return etContent;
    }

    public String getEditContent() {
        // Reads the field even in text mode, where it is hidden, and returns whatever it last
        // held.
        return etContent.getText().toString();
    }

    public void setEditContent(String content) {
        etContent.setText(content);
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public ImageView getIvRightIcon() {
        return ivRightIcon;
    }

    /**
     * Also forces the icon visible, overriding showArrow or showRightIcon set to false.
     */
    public void setIvRightIcon(int iconRes) {
        ivRightIcon.setImageResource(iconRes);
        ivRightIcon.setVisibility(VISIBLE);
    }

    public void showDivider(boolean showTop, boolean showBottom) {
        // GONE, so a hidden divider takes up no height.
        dividerTop.setVisibility(showTop ? VISIBLE : GONE);
        dividerBottom.setVisibility(showBottom ? VISIBLE : GONE);
    }
}
