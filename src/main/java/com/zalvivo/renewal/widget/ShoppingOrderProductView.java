/*
 * Builds one order-history row from a ShoppingOrderProduct: banner thumbnail, order status, a
 * delivery-tracking link, product name, an option line and the price and discount texts. A row
 * click needs a non-empty goods_url and a passed mobile-authentication check before it reaches the
 * listener. The context must be a BaseActivity, because it runs that check and is used to open the
 * tracking URL. product must be non-null, since the constructor reads its fields directly.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.timeline.ShoppingOrderProduct;
import com.zalvivo.renewal.util.image.ImageDownloader;

public class ShoppingOrderProductView extends LinearLayout {
    /**
     * Kept so the delivery click can pass the activity when it starts the viewing intent.
     */
    private final BaseActivity mContext;
    public LinearLayout lienarEventBaseLayout;

    public interface ShoppingOrderProductViewListener {
        void onClickView(ShoppingOrderProduct product);
    }

    public ShoppingOrderProductView(BaseActivity context, final ShoppingOrderProduct product, ShoppingOrderProductViewListener listener) {

        super(context);

        mContext = context;

        ImageDownloader imageDownloader = new ImageDownloader(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.shopping_order_list_item3, this, true);

        lienarEventBaseLayout = inflatedView.findViewById(R.id.linear_event_base_layout);
        ImageView ivShoppingThumb = inflatedView.findViewById(R.id.iv_shopping_thumb);
        TextView tvProductOrderState = inflatedView.findViewById(R.id.tv_product_order_state);
        TextView tvProductOrderDeliveryState = inflatedView.findViewById(R.id.tv_product_order_delivery_state);
        TextView tvProductName = inflatedView.findViewById(R.id.tv_product_name);
        TextView tvProductOption = inflatedView.findViewById(R.id.tv_product_option);
        TextView tvProductDiscountedPrice = inflatedView.findViewById(R.id.tv_product_discounted_price);
        TextView tvProductDiscount = inflatedView.findViewById(R.id.tv_product_discount);

        lienarEventBaseLayout.setOnClickListener((View v) -> {
            if (product == null || (product.goods_url == null || product.goods_url.length() <= 0))
                return;

            // A false result stops the click before the listener is called.
            if (!context.moveToAuthenticateMobile(true, true, false, context.getString(R.string.agree_term_required_6), null))
                return;

            if (listener != null)
                listener.onClickView(product);
        });

        if (product.banner_url != null && product.banner_url.length() > 0)
            imageDownloader.downloadByGlide(context, product.banner_url, ivShoppingThumb, R.drawable.event_list_default_img);
        else
            ivShoppingThumb.setImageResource(R.drawable.event_list_default_img);

        // 구매내역 상태
        if (product.orderStatus == null || "".equals(product.orderStatus)) {
            tvProductOrderState.setVisibility(GONE);
        } else {
            tvProductOrderState.setText(product.orderStatus);
            tvProductOrderState.setVisibility(VISIBLE);
        }

        // 배송 조회
        if (product.delivery_url == null || "".equals(product.delivery_url)) {
            tvProductOrderDeliveryState.setVisibility(GONE);
            tvProductOrderDeliveryState.setClickable(false);
        } else {
            tvProductOrderDeliveryState.setVisibility(VISIBLE);
            tvProductOrderDeliveryState.setClickable(true);
            // The URL is checked again at click time before an ACTION_VIEW intent is started for
            // it.
            tvProductOrderDeliveryState.setOnClickListener((View v) -> {
                if (product.delivery_url != null && product.delivery_url.length() > 0) {
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(mContext, Intent.ACTION_VIEW, Uri.parse(product.delivery_url), null);
                }
            });
        }

        // 상품명
        tvProductName.setText(product.goodsnm);

        // 상품옵션
        Resources resources = getResources();
        // A single builder is reused for the option line, the special price and the discount; each
        // reuse clears it with setLength(0) after the earlier text has been set.
        StringBuilder builder = new StringBuilder();

        // Example: opt "Red", realPrice 12000 and ea 2 give "[Red] / 12,000" plus the desc_won_1
        // string and " * (2개)"; a realPrice of zero is still shown.
        if (product.opt != null && product.opt.length() > 0) {
            builder.append("[").append(product.opt).append("]");
        }

        if (product.realPrice >= 0) {
            if (builder.length() > 0)
                builder.append(" / ");

            // "%,d" groups digits with the default locale's separator.
            builder.append(String.format("%,d", product.realPrice)).append(resources.getString(R.string.desc_won_1));
        }

        // ea is appended even when the builder is empty, which gives a line that begins with a
        // space.
        if (product.ea > 0) {
            builder.append(" * (").append(product.ea).append("개)");
        }

        tvProductOption.setText(builder.toString());

        // 판매가격
        if (product.displayOrderPrice != null && product.displayOrderPrice.length() > 0) {
            tvProductDiscountedPrice.setText(product.displayOrderPrice);
        } else if (product.specialPrice >= 0) {
            builder.setLength(0);
            builder.append(String.format("%,d", product.specialPrice)).append(resources.getString(R.string.desc_won_1));
            tvProductDiscountedPrice.setText(builder.toString());
        }

        // A server-formatted sub price is used first; otherwise the discount is price −
        // specialPrice, for example 15000 − 12000 = 3000, shown as "(할인 -3,000" plus the won
        // string and ")". A zero or negative discount hides the view.
        if (product.displayOrderSubPrice != null && product.displayOrderSubPrice.length() > 0) {
            tvProductDiscount.setText(product.displayOrderSubPrice);
            tvProductDiscount.setVisibility(VISIBLE);
        } else {
            // 할인금액
            int discount = product.price - product.specialPrice;
            if (discount > 0) {
                builder.setLength(0);
                builder.append("(할인 -").append(String.format("%,d", discount)).append(resources.getString(R.string.desc_won_1)).append(")");
                tvProductDiscount.setText(builder.toString());
                tvProductDiscount.setVisibility(VISIBLE);
            } else {
                tvProductDiscount.setVisibility(GONE);
            }
        }
    }
}
