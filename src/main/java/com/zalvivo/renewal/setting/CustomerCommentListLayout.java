/*
 * One inquiry row that inflates its item layout into itself and shows either an empty-list notice
 * or a title bar with date and reply state above a hidden body. Tapping the title toggles the body
 * and reports the new state and the row's position to the listener, and collapseClickListTitleBase
 * lets the owner close the row without a callback. Only the five-argument constructor inflates and
 * wires the child views. isLastFlag decides the dividers, so the final row never shows a line
 * below it.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CustomerCommentListLayout extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private ClickListTitleBaseListener listener;

    private LinearLayout linearCustomerCommentContentBase;
    private TextView txtCustomerCommentReqState;
    private ImageView imgCustomerCommentTitleDivider;
    private ImageView imgCustomerCommentContentDivider;
    /**
     * True for the final row of the list; it keeps the title divider hidden and stops the content
     * divider from being shown.
     */
    private boolean isLastFlag = false;
    /**
     * When true, only the empty notice is shown and initView returns before the title, content and
     * divider fields are assigned.
     */
    private boolean isListEmpty = false;
    /**
     * Index sent to the listener so that the owner can tell this row apart from the others.
     */
    private int position = 0;

    private boolean isExpand = false;
    private Qna mQna;

    public CustomerCommentListLayout(Context context) {
        super(context);
        mContext = context;
    }

    public CustomerCommentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomerCommentListLayout(final Context context, Qna qna, boolean isLast, boolean isEmpty, int position) {
        super(context);
        mContext = context;
        mQna = qna;
        isLastFlag = isLast;
        isListEmpty = isEmpty;
        this.position = position;
        // attachToRoot is true, so the item layout becomes a child of this LinearLayout and the
        // returned view is this layout.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customer_comment_list_fragment_item, this, true);
        initView(view);
    }

    private void initView(View v) {
        LinearLayout linearCustomerCommentListBase = v.findViewById(R.id.linear_customer_comment_list_base);
        LinearLayout linearCustomerCommentListEmpty = v.findViewById(R.id.linear_customer_comment_list_empty_base);

        /* 목록이 비었을 때 안내 화면 표시 */
        if (!isListEmpty) {
            linearCustomerCommentListBase.setVisibility(View.VISIBLE);
            linearCustomerCommentListEmpty.setVisibility(View.GONE);

        } else {
            linearCustomerCommentListBase.setVisibility(View.GONE);
            linearCustomerCommentListEmpty.setVisibility(View.VISIBLE);
            // Returning here leaves the click listener unset and the view fields null, so an empty
            // row must never be toggled or collapsed.
            return;
        }

        LinearLayout linearCustomerCommentTitleBase = v.findViewById(R.id.linear_customer_comment_list_title_base);
        linearCustomerCommentTitleBase.setOnClickListener(this);
        TextView txtCustomerCommentListTitle = v.findViewById(R.id.txt_customer_comment_list_title);
        TextView txtCustomerCommentRegDate = v.findViewById(R.id.txt_customer_comment_reg_date);
        txtCustomerCommentReqState = v.findViewById(R.id.txt_customer_comment_req_state);

        imgCustomerCommentTitleDivider = v.findViewById(R.id.img_customer_comment_title_divider);

        linearCustomerCommentContentBase = v.findViewById(R.id.linear_customer_comment_content_base);
        LinearLayout linearCustomerCommentReqAnswerBase = v.findViewById(R.id.linear_customer_comment_req_answer_base);
        TextView txtCustomerCommentReqContent = v.findViewById(R.id.txt_customer_comment_req_content);
        TextView txtCustomerCommentReqReplyDate = v.findViewById(R.id.txt_customer_comment_req_reply_date);
        TextView txtCustomerCommentReqReplyContent = v.findViewById(R.id.txt_customer_comment_req_reply_content);

        imgCustomerCommentContentDivider = v.findViewById(R.id.img_customer_comment_content_divider);

        // View Init
        linearCustomerCommentContentBase.setVisibility(View.GONE);
        txtCustomerCommentReqState.setVisibility(View.VISIBLE);
        imgCustomerCommentTitleDivider.setVisibility(View.VISIBLE);
        imgCustomerCommentContentDivider.setVisibility(View.GONE);

        // Set Values
        if (mQna != null) {
            isExpand = false;

            txtCustomerCommentListTitle.setText(mQna.title);

            // The registration date is shown only for a non-empty time string, formatted with the
            // short date pattern in the Korean locale.
            if (mQna.time != null && !"".equals(mQna.time)) {
                txtCustomerCommentRegDate.setText(new SimpleDateFormat(mContext.getString(R.string.date_format_short), Locale.KOREA).format(DateHelper.convert(mQna.time)));
            }

            txtCustomerCommentReqContent.setText(mQna.text);

            // A missing answer, or one with empty text, counts as unanswered: the state reads no
            // reply and the answer block stays hidden.
            if (mQna.qnaAnswer == null || "".equals(mQna.qnaAnswer.text)) {
                txtCustomerCommentReqState.setText(getResources().getString(R.string.no_reply));
                linearCustomerCommentReqAnswerBase.setVisibility(View.GONE);

            } else { // reply complete
                txtCustomerCommentReqState.setText(getResources().getString(R.string.reply_complete));

                txtCustomerCommentReqReplyContent.setText(mQna.qnaAnswer.text);
                if (mQna.qnaAnswer.time != null && !"".equals(mQna.qnaAnswer.time)) {
                    // A reply date that fails to format only prints a stack trace, and the date
                    // text is left unset.
                    try {
                        txtCustomerCommentReqReplyDate.setText(DateHelper.getRelativeDateTimeString(mQna.qnaAnswer.time, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                linearCustomerCommentReqAnswerBase.setVisibility(View.VISIBLE);

            }

        }

        // The last row hides its title divider even while collapsed.
        if (isLastFlag) {
            imgCustomerCommentTitleDivider.setVisibility(View.GONE);
        } else {
            imgCustomerCommentTitleDivider.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_customer_comment_list_title_base:
                onClickListTitleBase();
                break;

            default:
                break;
        }
    }

    private void onClickListTitleBase() {
        // Expanding shows the body and hides the reply state and title divider, and shows the
        // content divider only on rows that are not last.
        isExpand = !isExpand;

        if (isExpand) {
            linearCustomerCommentContentBase.setVisibility(View.VISIBLE);
            txtCustomerCommentReqState.setVisibility(View.GONE);
            imgCustomerCommentTitleDivider.setVisibility(View.GONE);

            if (!isLastFlag) {
                imgCustomerCommentContentDivider.setVisibility(View.VISIBLE);
            }

        } else {
            linearCustomerCommentContentBase.setVisibility(View.GONE);
            txtCustomerCommentReqState.setVisibility(View.VISIBLE);
            if (!isLastFlag) {
                imgCustomerCommentTitleDivider.setVisibility(View.VISIBLE);
            }
            imgCustomerCommentContentDivider.setVisibility(View.GONE);
        }

        // The listener is called on every toggle in both directions and is not checked for null,
        // so it must be set before the first tap.
        listener.onClickListTitleBase(isExpand, position);
    }

    /**
     * Repeats the collapsed branch of the toggle but does not call the listener, so the owner can
     * collapse other rows without triggering a new round of callbacks.
     */
    public void collapseClickListTitleBase() {
        isExpand = false;

        linearCustomerCommentContentBase.setVisibility(View.GONE);
        txtCustomerCommentReqState.setVisibility(View.VISIBLE);
        if (!isLastFlag) {
            imgCustomerCommentTitleDivider.setVisibility(View.VISIBLE);
        }
        imgCustomerCommentContentDivider.setVisibility(View.GONE);

    }

    public interface ClickListTitleBaseListener {
        void onClickListTitleBase(boolean isExpand, int position);

    }

    public void setOnClickListTitleBaseListener(ClickListTitleBaseListener listener) {
        this.listener = listener;
    }

}
