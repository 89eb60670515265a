/*
 * Binds a list of MypageInfo coupon records to ListView rows, inflating one coupon layout per row
 * and reusing it through a ViewHolder kept in the row's tag. setData replaces the adapter's
 * contents, and getView fills each row with a thumbnail (downloaded from couponImg through
 * ImageDownloader, or a default image with replacement text), an optional validity period, the
 * name, the discount text, and a dim overlay with a status image for used or expired coupons. The
 * holder also keeps the bound record, so a click handler can read it back from the clicked row's
 * tag.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

/**
 * ArrayAdapter supplies item storage, getCount and getItem; the simple_list_item_2 resource given
 * to super is never used for rows because getView is overridden and inflates its own layout.
 */
class MyShoppingTicketAdapter extends ArrayAdapter<MypageInfo> {

    private static final String TAG = "MyShoppingTicketAdapter";
    private final Context mContext;
    /**
     * A single downloader, built from the adapter's context, loads the coupon image for every row.
     */
    private final ImageDownloader mImageDownloader;

    protected final LayoutInflater mInflater;

    public MyShoppingTicketAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageDownloader = new ImageDownloader(mContext);
    }

    /**
     * clear() runs before the size check, so passing null or an empty list still empties the
     * adapter instead of keeping the previous rows.
     */
    public void setData(ArrayList<MypageInfo> data) {
        clear();

        if (data != null && data.size() > 0) {
            addAll(data);
        }
    }

    @Override
    public int getCount() {

        return super.getCount();
    }

    /**
     * A recycled convertView already carries a ViewHolder in its tag, so findViewById runs only
     * for newly inflated rows. Because a recycled row still shows the previous item's state, each
     * branch below sets visibility both ways rather than only turning views on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.d(TAG, "getView position:" + position + " view:" + convertView);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mypage_coupon_list_item2, parent,
                false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MypageInfo item = getItem(position);

        // A null item leaves the row as inflated or recycled, and the holder keeps whatever record
        // it held before.
        if (item != null) {

            if (getCount() <= 0) { // show empty view
                holder.linearEmptyView.setVisibility(View.VISIBLE);
                holder.linearBaseLayout.setVisibility(View.GONE);

                String desc = mContext.getResources().getString(R.string.desc_no_shopping_ticket);

                Drawable drawableTop =
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shopping_icon_alert, null);
                holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
                holder.txtEmptyMessage.setText(desc);
            } else {
                holder.linearEmptyView.setVisibility(View.GONE);
                holder.linearBaseLayout.setVisibility(View.VISIBLE);
                // The background is set again on every bind so a recycled row always ends up with
                // the list item background.
                convertView.setBackgroundResource(R.drawable.listview_item_background);

                // With no image URL, the default image is shown under a text placeholder.
                // displayCouponImgTxt is used when present; otherwise price is joined directly to
                // the sale_1 string with no separator, so a price of 500 gives "500" immediately
                // followed by that text.
                if (item.couponImg == null || item.couponImg.length() == 0) {
                    holder.txtCouponThumbReplaceText.setVisibility(View.VISIBLE);
                    if (item.displayCouponImgTxt != null && item.displayCouponImgTxt.length() > 0) {
                        holder.txtCouponThumbReplaceText.setText(item.displayCouponImgTxt);
                    } else {
                        holder.txtCouponThumbReplaceText.setText(String.format("%s%s", item.price,
                            mContext.getResources().getString(R.string.sale_1)));
                    }

                    Drawable drawable =
                        ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.coupon_default_img, null);
                    holder.ivCouponThumb.setImageDrawable(drawable);
                } else {
                    // The placeholder text is hidden so that only the downloaded image shows;
                    // coupon_default_img is handed to the downloader along with the URL.
                    holder.txtCouponThumbReplaceText.setVisibility(View.GONE);
                    mImageDownloader.downloadByGlide(mContext, item.couponImg, holder.ivCouponThumb,
                        R.drawable.coupon_default_img);
                }

                holder.ivCouponThumb.setVisibility(View.VISIBLE);

                // Only useDate == 1 shows a period. Without displayCouponDateTxt, the period is
                // built from sdate and edate, keeping the text before the first "T" of each, so a
                // value shaped like yyyy-MM-ddTHH:mm:ss contributes only yyyy-MM-dd. A value with
                // no "T" is kept whole, and a missing sdate leaves just " ~ " followed by the end
                // part.
                if (item.useDate == 1) {
                    holder.tvCouponDueDate.setVisibility(View.VISIBLE);
                    if (item.displayCouponDateTxt != null && item.displayCouponDateTxt.length() > 0) {
                        holder.tvCouponDueDate.setText(item.displayCouponDateTxt);
                    } else {
                        StringBuilder strbld = new StringBuilder();
                        if (item.sdate != null && item.sdate.length() > 0) {
                            String[] startDate = item.sdate.split("T");
                            strbld.append(startDate[0]);
                        }

                        strbld.append(" ~ ");
                        if (item.edate != null && item.edate.length() > 0) {
                            String[] endDate = item.edate.split("T");
                            strbld.append(endDate[0]);
                        }

                        holder.tvCouponDueDate.setText(strbld.toString());
                    }
                } else {
                    holder.tvCouponDueDate.setVisibility(View.GONE);
                }

                holder.tvCouponName.setText(item.couponNm);

                // As with the thumbnail text, the server-supplied description wins; otherwise
                // price is joined to the sale_2 string.
                if (item.displayCouponDiscription != null && item.displayCouponDiscription.length() > 0) {
                    holder.tvCouponDiscountRate.setText(item.displayCouponDiscription);
                } else {
                    holder.tvCouponDiscountRate.setText(
                        String.format("%s%s", item.price, mContext.getResources().getString(R.string.sale_2)));
                }

                // Used and expired coupons both get the dim overlay. When both flags are set, the
                // used-complete image is chosen, because useCoupon is checked first.
                if (item.useCoupon || item.expiredCoupon) { // 사용 완료 또는 만료
                    // 반투명 처리
                    if (item.useCoupon) {
                        holder.imgCouponUseMessage.setImageDrawable(ResourcesCompat.getDrawable(
                            mContext.getResources(), R.drawable.coupon_use_complete_img, null));
                    } else if (item.expiredCoupon) {
                        holder.imgCouponUseMessage.setImageDrawable(ResourcesCompat.getDrawable(
                            mContext.getResources(), R.drawable.coupon_expiration_img, null));
                    }

                    holder.imgCouponUseMessage.setVisibility(View.VISIBLE);
                    holder.ivCouponUseDim.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCouponUseMessage.setVisibility(View.GONE);
                    holder.ivCouponUseDim.setVisibility(View.GONE);
                }
            }
            // This stored record is what MyShoppingTicketListPopup.onItemClick reads back through
            // the row's tag.
            holder.mMypage = item;
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that each is looked up once, when the row is first inflated,
     * and carries the currently bound record in mMypage.
     */
    static class ViewHolder {

        public FrameLayout img_frame = null;
        public TextView tvCouponDueDate; // 유효기간 (상단)
        public TextView tvCouponName; // 쿠폰 이름
        public TextView tvCouponDiscountRate; // 쿠폰 할인율

        public MypageInfo mMypage = null;
        public TextView txtCouponThumbReplaceText; // 이미지 없는 경우
        public ImageView ivCouponThumb; // 쿠폰 대표 이미지
        public LinearLayout linearBaseLayout; // 상품 리스트 부모 뷰
        public TextView txtEmptyMessage; // 상품 Empty 메세지
        public LinearLayout linearEmptyView; // Empty 뷰
        public TextView txtProductMessage; // 다른 상품 + 버튼 UI
        public ImageView imgCouponUseMessage; // 쿠폰 사용 상태 이미지
        public ImageView ivCouponUseDim;

        /**
         * Each id must exist in mypage_coupon_list_item2, because getView calls methods on these
         * fields without null checks.
         */
        public ViewHolder(View view) {

            linearBaseLayout = view.findViewById(R.id.linear_coupon_base_layout);
            tvCouponDueDate = view.findViewById(R.id.tv_coupon_duedate);
            tvCouponName = view.findViewById(R.id.tv_coupon_name);
            tvCouponDiscountRate = view.findViewById(R.id.tv_coupon_discount_rate);
            ivCouponThumb = view.findViewById(R.id.iv_coupon_thumb);
            ivCouponUseDim = view.findViewById(R.id.img_coupon_use_dim);
            txtCouponThumbReplaceText = view.findViewById(R.id.txt_coupon_thumb_replace_text);
            linearEmptyView = view.findViewById(R.id.linear_coupon_list_empty_view);
            txtEmptyMessage = view.findViewById(R.id.txt_empty_coupon_message);
            imgCouponUseMessage = view.findViewById(R.id.img_coupon_use_message);
            txtProductMessage = view.findViewById(R.id.tv_product_message);
        }
    }
}
