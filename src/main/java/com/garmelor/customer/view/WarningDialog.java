/*
 * Builds centred alert dialogs with an optional title, optional body text and up to two buttons.
 * Builder setters only store values, and create() inflates a fresh layout and WarningDialog on
 * each call, then applies everything. Any part whose text is null or empty is hidden, and the
 * divider hides when either button is missing. create() returns the dialog without showing it, so
 * the caller must call show(). A button's click goes to its listener, which receives the dialog
 * and must dismiss it itself. With no listener set, the click just dismisses the dialog.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelor.customer.R;

/**
 * 通知对话框
 */

public class WarningDialog extends Dialog {
    private Context mContext;

    /**
     * Lets callers pick a theme; Builder.create always uses the one-argument constructor below.
     */
    public WarningDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public WarningDialog(Context context) {
        // The default theme is R.style.dialog, which every Builder-made dialog gets.
        this(context, R.style.dialog);
    }

    /**
     * The view fields are filled only inside create(), so they refer to the most recently created
     * dialog.
     */
    public static class Builder {
        private LinearLayout rootview;
        private TextView title, tv_content;
        private TextView tv_positive, tv_negative;
        private View veritcalDivider;

        private String titleStr;
        private String positiveMsg;
        private String negativeMsg;//取消的文字
        private String pTextColor = "";//确定的文字颜色
        private String nTextColor = "";//取消的文字颜色
        /**
         * An empty string makes create() fall back to white. Any other value goes through
         * Color.parseColor, which throws IllegalArgumentException for strings it cannot parse.
         */
        private String pBackgroundColor = "";//确定的背景颜色
        private String nBackgroundColor = "";//取消的背景颜色
        private OnPositiveClickListener pListener;//确定点击事件
        private OnNegativeClickListener nListener;
        /**
         * Passed to Dialog.setCancelable in create(); with false, the back key does not dismiss
         * the dialog.
         */
        private boolean mCancelable = true;
        private String content;

        private Context mContext;
        /**
         * This and isShowCanel are recomputed by every create() call from whether the button text
         * is empty.
         */
        private boolean showP = true;
        private boolean isShowCanel = false;//是否显示取消

        /**
         * While false, create() sets the title text but keeps the title view invisible.
         */
        private boolean isTitleShow = false;//标题是否显示

        public Builder(Context context) {
            this.mContext = context;

        }

        /**
         * 设置显示标题
         */
        public Builder setTitleShow(boolean isShow) {
            isTitleShow = isShow;
            return this;
        }


        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            titleStr = title;
            return this;
        }


        /**
         * 设置确定的文字
         */
        public Builder setPositiveButton(String positiveButtonText) {
            // Null or empty text makes create() hide the positive button and the divider.
            positiveMsg = positiveButtonText;
            return this;
        }


        /**
         * 取消的文字
         */
        public Builder setNegativeButton(String negativeButtonText) {
            negativeMsg = negativeButtonText;
            return this;
        }


        /**
         * 确定的文字颜色,颜色格式为红色："#FF0000"
         */
        public Builder setPositiveTextColor(String color) {
            pTextColor = color;
            return this;
        }


        /**
         * 取消的文字颜色,颜色格式为绿色："#00FF00"
         */
        public Builder setNegativeTextColor(String color) {
            nTextColor = color;
            return this;
        }


        /**
         * 确定的背景颜色,颜色格式为红色："#FF0000"
         */
        public Builder setPositiveBackground(String color) {
            pBackgroundColor = color;
            return this;
        }


        /**
         * 取消的背景颜色,颜色格式为绿色："#00FF00"
         */
        public Builder setNegativeBackground(String color) {
            nBackgroundColor = color;
            return this;
        }

        public Builder setCancelable(boolean Cancelable) {
            mCancelable = Cancelable;
            return this;
        }

        /**
         * 内容文字
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 确定的点击事件
         */
        public Builder setOnPositiveClickListener(OnPositiveClickListener listener) {
            pListener = listener;
            return this;
        }

        /**
         * Called instead of the default dismiss, so an implementation must call mDialog.dismiss()
         * if the dialog should close.
         */
        public interface OnPositiveClickListener {
            public void onPositiveClicked(Dialog mDialog);
        }


        /**
         * 取消的点击事件
         */
        public Builder setOnNegativeClickListener(OnNegativeClickListener listener) {
            nListener = listener;
            return this;
        }

        public interface OnNegativeClickListener {
            public void onNegativeClicked(Dialog mDialog);
        }

        /**
         * 对话框逻辑
         */
        public WarningDialog create() {

            // positiveDrawable and negativeDrawable get the positive and negative background colours,
            // but neither is attached to a view in this method.
            final GradientDrawable positiveDrawable = new GradientDrawable();
            positiveDrawable.setShape(GradientDrawable.RECTANGLE);


            final GradientDrawable negativeDrawable = new GradientDrawable();
            negativeDrawable.setShape(GradientDrawable.RECTANGLE);

            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_warning_dialog, null);
            tv_content = view.findViewById(R.id.tv_content);
            tv_positive = view.findViewById(R.id.tv_positive);
            tv_negative = view.findViewById(R.id.tv_negative);
            title = view.findViewById(R.id.title);
            veritcalDivider = view.findViewById(R.id.vertical_divider);
            rootview = view.findViewById(R.id.rootview);
            final WarningDialog dialog = new WarningDialog(mContext);
            // The requested minimum width is far wider than any screen, so the content stretches
            // to the full width the window allows.
            view.setMinimumWidth(10000);
            dialog.setContentView(view);
            title.setText(titleStr);


            if (isTitleShow) {
                title.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the title's space is still reserved in the
                // layout.
                title.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(positiveMsg)) {
                tv_positive.setVisibility(View.GONE);
                // The divider only makes sense between two buttons, so a missing button hides it
                // as well.
                veritcalDivider.setVisibility(View.GONE);
                showP = false;
            } else {
                tv_positive.setVisibility(View.VISIBLE);
                showP = true;
                tv_positive.setText(positiveMsg);
                tv_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != pListener) {
                            pListener.onPositiveClicked(dialog);
                        } else {
                            // Dismisses only while the dialog is showing, so a repeated click
                            // after dismissal does nothing.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }


            if (TextUtils.isEmpty(negativeMsg)) {
                tv_negative.setVisibility(View.GONE);
                // Together with the positive branch, this leaves the divider as the layout defines
                // it only when both button texts are non-empty.
                veritcalDivider.setVisibility(View.GONE);
                isShowCanel = false;
            } else {
                tv_negative.setVisibility(View.VISIBLE);
                isShowCanel = true;
                tv_negative.setText(negativeMsg);
                tv_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != nListener) {
                            nListener.onNegativeClicked(dialog);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }


            // With no content, the body view is removed entirely and takes no space.
            if (TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(content);
            }

            if (TextUtils.isEmpty(pBackgroundColor)) {
                // "white" is one of the colour names Color.parseColor accepts, so this default
                // never throws.
                positiveDrawable.setColor(Color.parseColor("white"));
            } else {
                positiveDrawable.setColor(Color.parseColor(pBackgroundColor));
            }

            if (TextUtils.isEmpty(nBackgroundColor)) {
                negativeDrawable.setColor(Color.parseColor("white"));
            } else {
                negativeDrawable.setColor(Color.parseColor(nBackgroundColor));
            }

            // The transparent window background lets only the inflated layout's own drawing show
            // around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(mCancelable);
            // Returned unshown; the caller must call show() on it.
            return dialog;
        }
    }
}
