/*
 * Binds bank card items to item_bank_card rows. The name and card number go into text views. The
 * logo URL is built from bankCode and loaded twice with Glide: once straight into the logo view
 * with a placeholder, and once as a Bitmap. That Bitmap goes through Palette, and its vibrant
 * colour becomes the border of a white rounded background that getDrawable builds for the info
 * area.
 */
package com.garmelor.customer.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.BankCardBean;

public class BankCardsAdapter extends BaseQuickAdapter<BankCardBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public BankCardsAdapter(Context context) {
        super(R.layout.item_bank_card, null);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BankCardBean.DataBean item) {

        // The URL depends only on bankCode, e.g. bankCode ABC ends the path in ABC.png; both loads
        // below use it.
        final String bankLogo = "https://static.example/banklogo/" + item.bankCode + ".png";
        Glide.with(mContext).load(bankLogo)
                .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                .into(((ImageView) helper.getView(R.id.iv_bank_card_logo)));
        // This load yields a Bitmap for Palette, which the ImageView load above does not hand
        // back.
        Glide.with(mContext).asBitmap().load(bankLogo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // generate with a listener runs asynchronously, so the background is set
                        // some time after convert returns.
                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@NonNull Palette palette) {
                                Palette.Swatch swatch = palette.getVibrantSwatch();
                                // a logo without vibrant colours yields no swatch
                                if (swatch == null) {
                                    return;
                                }
                                // The arguments are a white fill, the swatch colour as the stroke,
                                // stroke width 1 and corner radius 3, both in pixels as
                                // GradientDrawable takes them.
                                helper.getView(R.id.rl_bank_card_info)
                                        .setBackground(getDrawable(mContext.getResources().getColor(R.color.white), swatch.getRgb(), 1, 3));
                            }
                        });
                    }
                });

        helper.setText(R.id.tv_bank_card_name, item.bankName);
        helper.setText(R.id.tv_bank_card_no, item.bankCardNo);
    }

    /**
     * Returns a new filled rectangle with a coloured border on each call, so rows never share one
     * drawable; strokeWidth and radius are pixel values.
     */
    public static GradientDrawable getDrawable(int solidColor, int stroke, int strokeWidth, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setStroke(strokeWidth, stroke);
        gradientDrawable.setCornerRadius(radius);//设置圆角
        return gradientDrawable;
    }
}
