/*
 * Builds one card row for an image-style post in a list. All content is set up in the
 * three-argument constructor, which inflates the card into this layout. It then fills the author
 * area, anonymous or not and admin-styled or regular. It adds the date and subject, then either a
 * sized image strip or a blind placeholder when the post is flagged. It finishes with the body
 * text, whose line limit depends on the images, and the visit, reply and interest counters.
 */
package com.zalvivo.renewal.bbs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.ImageInfo;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 
 * @Description 게시물 리스트의 이미지 타입의 게시물의 아이템을 보여주기 위한 컬럼
 * 
 */
public class PostListCardType extends LinearLayout
{
	// 어댑터와 게시물의 이미지 표시 클래스에서 사용되는 컨텍스트 객체
	private final Context mContext;

	// 이미지 정보를 표시하기 위한 객체, 해당 객체에서 사용
	// 이미지의 gravity 정보, 이미지 포지션 정보, 이미지 자체에 대한 정보
	private ArrayList<ImageInfo> arrImgInfo;

	/**
	 * Only stores the context; nothing is inflated, so the view stays empty.
	 */
	public PostListCardType(Context context)
	{
		super(context);
		mContext = context;
	}

	/**
	 * Like the one-argument constructor, this inflates nothing.
	 */
	public PostListCardType(Context context, AttributeSet attrs)
	{
		super(context);
		mContext = context;
	}

	/**
	 * 게시물에 담을 정보를 View에 세팅하는 생성자
	 * @param context
	 * @param post 게시물 정보
	 * @param imgWidth 사용되지 않음
	 */
	public PostListCardType(Context context, Post post, int imgWidth)
	{
		super(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 이미지를 다운로드 할 수 있는 객체 생성
		ImageDownloader imgDownloader = new ImageDownloader(context);

		View rowView = null;
		ImageView imgViewMemverLabel = null;
		FramedImageView imgViewPhoto = null;
		TextView tvName = null;
		TextView tvDate = null;
		TextView tvSubject = null;
		FrameLayout fLayoutPhotoBase = null;
		FrameLayout fLayoutBlind = null;
		ImageView imgViewBlind = null;
		TextView txtBlindCount = null;
		TextView tvContent = null;
		TextView tvView = null;
		TextView tvReply = null;
		TextView tvLike = null;

		String imgGravity = "";

		// Text로 보여줄 글의 보여줄 줄 수
		int maxLines = 3;

		// TAG_유저_닉네임_(UID)
		String strName = mContext.getString(R.string.author);

		// With attachToRoot true the layout is added to this view and the returned view is this
		// card, so every lookup below searches inside it.
		rowView = inflater.inflate(R.layout.post_list_item_card_type, PostListCardType.this, true);

		imgViewMemverLabel = rowView.findViewById(R.id.img_post_list_memver_level_label);
		imgViewPhoto = rowView.findViewById(R.id.img_post_list_item_user_photo);
		tvName = rowView.findViewById(R.id.txt_name);
		tvDate = rowView.findViewById(R.id.txt_date);
		tvSubject = rowView.findViewById(R.id.txt_subject);
		fLayoutPhotoBase = rowView.findViewById(R.id.ll_post_list_photo_base);
		fLayoutBlind = rowView.findViewById(R.id.fl_post_list_blind_image);
		imgViewBlind = rowView.findViewById(R.id.img_post_list_blind_image);
		txtBlindCount = rowView.findViewById(R.id.txt_post_list_blind_image_count);
		tvContent = rowView.findViewById(R.id.txt_content);
		tvView = rowView.findViewById(R.id.txt_visit_count);
		tvReply = rowView.findViewById(R.id.txt_reply_count);
		tvLike = rowView.findViewById(R.id.txt_interest_count);

		// 게시물에 업로드된 유저데이터를 이용하는 코드
		Profile pfUser = post.author;
		
		//이름, 사진의 데이터로 세팅
		if (!post.isAnonymity)
		{
			// A non-anonymous post with no author gets an empty name; the label and photo keep
			// whatever the inflated layout shows.
			if (pfUser != null)
			{
				//등급 3 이하이거나 관리자인 경우 관리자 표시
				if(post.mlevel <= Const.M_LEVEL3_ADMIN || post.isAdmin)
				{
					//유저 레벨의 라벨 설정
					imgViewMemverLabel.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_tagadmin, null));
					// 유저의 사진을 다운로드한다
					if (post.author.photo != null)
					{
						// Admins (level at or below M_LEVEL3_ADMIN, or the isAdmin flag) get the
						// admin placeholder while the thumbnail downloads, and when there is no
						// photo.
						imgDownloader.downloadByGlide(context ,post.author.photo.thumb, imgViewPhoto, R.drawable.img_profileadmin);
					}
					else
					{
						imgViewPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profileadmin, null));
					}

					//유저 이름의 설정
					tvName.setText(String.format(strName, pfUser.nickname, pfUser.uid));
					// Admin names are white on orange with side padding; regular names reverse
					// these colors with zero padding.
					tvName.setBackgroundColor(Color.parseColor("#ff9933"));
					tvName.setTextColor(Color.parseColor("#ffffff"));
					int namePadding = getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding);
					tvName.setPadding(namePadding, 0, namePadding, 0);
				}
				else
				{
					//유저 레벨의 라벨 설정
					imgViewMemverLabel.setBackgroundColor(Color.parseColor("#ffffff"));
					// 유저의 사진을 다운로드한다
					if (post.author.photo != null)
					{
						imgDownloader.downloadByGlide(context ,post.author.photo.thumb, imgViewPhoto, R.drawable.img_profiledefault);
					}
					else
					{
						imgViewPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profiledefault, null));
					}

					//유저 이름의 설정
					tvName.setText(String.format(strName, pfUser.nickname, pfUser.uid));
					tvName.setBackgroundColor(Color.parseColor("#ffffff"));
					tvName.setTextColor(Color.parseColor("#ff9933"));
					tvName.setSelected(false);
					tvName.setPadding(0 , 0, 0, 0);
				}
			}
			else
			{
				tvName.setText("");
			}
		}
		else
		{
			//유저 레벨의 라벨 설정
			imgViewMemverLabel.setBackgroundColor(Color.parseColor("#ffffff"));
			//유저 이름 설정
			tvName.setText(getResources().getString(R.string.desc_close));
			// 숨김 프로필 이미지를 설정한다
			imgViewPhoto.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_profilehide, null));
			// Anonymous posts always show the hidden-profile picture and a grey placeholder name,
			// whatever the author data holds.
			tvName.setTextColor(Color.parseColor("#cccccc"));
		}

		tvDate.setText(DateHelper.getRelativeDateTimeString(post.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
		tvSubject.setText(post.subject);

		//이미지 경고가 없는 경우
		if (!post.imageWarning)
		{
			fLayoutBlind.setVisibility(View.GONE);
			// Stays 0 when the post has no images.
			int imgViewWidth = 0;
			if (post.images != null && post.images.size() >= 1)
			{
				String col = "";
				int hgravity = 0;
				int ngravity = 0;
				int vgravity = 0;

				arrImgInfo = new ArrayList<ImageInfo>();

				// Counts the images by orientation: wider than tall is horizontal, taller than
				// wide is vertical, and equal sides are normal.
				for (int i = 0; i < post.images.size(); i++)
				{
					ImageInfo imgInfo = new ImageInfo();
					// The first image's orientation goes only into imgGravity, which picks the
					// strip layout below. The col variable is still empty here, so the first
					// ImageInfo gets an empty imgGravity.
					if (i == 0)
					{
						if (post.images.get(0).width > post.images.get(0).height)
						{
							hgravity++;
							imgGravity = "gravity_horizontal";
						} else if (post.images.get(0).width < post.images.get(0).height)
						{
							vgravity++;
							imgGravity = "gravity_vertical";
						} else
						{
							ngravity++;
							imgGravity = "gravity_nomal";
						}
					} else
					{
						if (post.images.get(i).width > post.images.get(i).height)
						{
							hgravity++;
							col = "gravity_horizontal";
						} else if (post.images.get(i).width < post.images.get(i).height)
						{
							vgravity++;
							col = "gravity_vertical";
						} else
						{
							ngravity++;
							col = "gravity_nomal";
						}
					}
					imgInfo.position = i;
					imgInfo.imgGravity = col;
					imgInfo.img = post.images.get(i);
					arrImgInfo.add(imgInfo);
				}

				// 이미지 간격 양쪽의 마진의 총 합이다
				int listImgMargin = getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_image_margin) * 2;

				// 기기의 가로 크기가 아직 설정되지 않은 경우
				if (SaybebeApplication.deviceWidthSize <= 0 && mContext instanceof Activity)
				{
					//화면의 가로 크기를 구해 전역 변수에 저장
					SaybebeApplication.deviceWidthSize = SaybebeApplication.getScreenWidth((Activity) mContext);
				}

				// Example with a 1080 px screen and a 10 px margin dimension, so listImgMargin is
				// 20. Two images with a square first image give 1080/2 - 20 = 520. One horizontal
				// image gives -1. Three images give 1080 - 20 = 1060.
				int screenWidth = SaybebeApplication.deviceWidthSize;
				// This branch only looks at the first image, so a square first image with any
				// second image lands here.
				if("gravity_nomal".equals(imgGravity) && post.images.size() == 2)
				{
					screenWidth = screenWidth / 2;
					imgViewWidth = screenWidth - listImgMargin;
					maxLines = 2;
				} else if ("gravity_horizontal".equals(imgGravity) && post.images.size() == 1) // 이미지 사이즈가 1개이며 그 방향이 가로일 경우
				{
					// A single horizontal image passes -1 as the width.
					imgViewWidth = -1;
					maxLines = 2;
				} else if (vgravity == 1 && hgravity == 1 && post.images.size() == 2) // 이미지 방향이 세로 1개, 가로 1개, 사이즈가 2개인 경우
				{
					// A mixed pair is laid out as a half-width pair by forcing imgGravity to
					// "gravity_nomal", even when the first image was vertical or horizontal.
					imgViewWidth = (screenWidth / 2) - listImgMargin;
					maxLines = 2;
					imgGravity = "gravity_nomal";
				} else if (vgravity == 1 && ngravity == 1 && post.images.size() == 2) // 이미지 방향이 세로 1개, 기본 1개, 사이즈가 2개인 경우
				{
					imgViewWidth = (screenWidth / 2) - listImgMargin;
					maxLines = 2;
					imgGravity = "gravity_nomal";
				} else if (hgravity == 1 && ngravity == 1 && post.images.size() == 2)// 이미지 방향이 가로 1개, 기본 1개, 사이즈가 2개인 경우
				{
					imgViewWidth = (screenWidth / 2) - listImgMargin;
					maxLines = 2;
					imgGravity = "gravity_nomal";
				} else
				{
					imgViewWidth = screenWidth - listImgMargin;
					maxLines = 2;
				}
			} else
			{
				// Without images the text may use three lines; every image case above limits it to
				// two.
				maxLines = 3;
			}

			if (post.images != null && post.images.size() > 0)
			{
				fLayoutPhotoBase.setVisibility(View.VISIBLE);
				fLayoutPhotoBase.removeAllViews();
				// The strip view is rebuilt from scratch, with the ImageInfo list, the final
				// imgGravity and the computed width.
				fLayoutPhotoBase.addView(new PostListImageItem(mContext, arrImgInfo, imgGravity, imgViewWidth));
			} else
			{
				fLayoutPhotoBase.setVisibility(View.GONE);
			}

		} else
		{
			fLayoutPhotoBase.setVisibility(View.GONE);

			// When images carry a warning, none are shown. A single blind image stands in for
			// them, and only if the post has images.
			if (post.images != null && post.images.size() > 0)
			{
				fLayoutBlind.setVisibility(View.VISIBLE);
				imgViewBlind.setVisibility(View.VISIBLE);
				imgViewBlind.setImageResource(R.drawable.img_mannermode);
			} else
			{
				fLayoutBlind.setVisibility(View.GONE);
				imgViewBlind.setVisibility(View.GONE);
			}

			if (post.images != null && post.images.size() >= 2)
			{
				txtBlindCount.setVisibility(View.VISIBLE);
				String formatStr = "+%d";
				// The count shows the hidden images beyond the blind one; for example, 3 images
				// show "+2".
				txtBlindCount.setText(String.format(Locale.getDefault(), formatStr, post.images.size() - 1));
			} else
			{
				txtBlindCount.setVisibility(View.GONE);
			}
		}

		//내용 텍스트 셋팅
		if(post.text != null && post.text.replaceAll("\n+", " ").length() > 0)
		{
			// Each run of newlines becomes one space, so "a\n\nb" shows as "a b". A text that is
			// only newlines still shows as a single space.
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setMaxLines(maxLines);
			tvContent.setText(post.text.replaceAll("\n+", " "));
		}
		else
		{
			tvContent.setVisibility(View.GONE);
		}

		// Zero or negative counts all display as "0".
		String strView = post.visitcnt > 0 ? String.valueOf(post.visitcnt) : "0";
		String strReply = post.replycnt > 0 ? String.valueOf(post.replycnt) : "0";
		String strInterest = post.interestcnt > 0 ? String.valueOf(post.interestcnt) : "0";

		tvView.setText(strView);
		tvReply.setText(strReply);
		tvLike.setText(strInterest);
	}
}
