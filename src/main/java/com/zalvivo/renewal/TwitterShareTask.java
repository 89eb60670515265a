package com.zalvivo.renewal;

import android.os.Handler;
import android.os.Looper;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.io.IOException;
import java.io.InputStream;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;

/**
 * Uploads an image fetched from a URL to Twitter with a status text for BaseActivity's share, and
 * reports success or failure through the activity's dialogs.
 */
class TwitterShareTask extends BaseAsyncTask<Void, Void, Boolean> {
    public static final String TAG = "TwitterShareTask";
    private final AccessToken mAToken;
    private final String mImageUrl;
    private Timeline mTimeline;
    private final String mShareLink;
    private boolean isShopping = false;

    public TwitterShareTask(final BaseActivity activity, final AccessToken aToken, final Timeline timeline, final String imageUrl, final String shareLink) {
        super(activity);
        this.mAToken = aToken;
        this.mTimeline = timeline;
        this.mImageUrl = imageUrl;
        this.mShareLink = shareLink;
        this.setMessage(String.format(activity.getString(R.string.share_in_progress), activity.getString(R.string.twitter)));
    }

    /** Event and shopping shares have no timeline, so the status text is only the share link. */
    public TwitterShareTask(final BaseActivity activity, final AccessToken aToken, final String imageUrl, final String shareLink, final boolean isShopping) {
        super(activity);
        this.mAToken = aToken;
        this.mImageUrl = imageUrl;
        this.mShareLink = shareLink;
        this.isShopping = isShopping;
        this.setMessage(String.format(activity.getString(R.string.share_in_progress), activity.getString(R.string.twitter)));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        BaseActivity act = (BaseActivity) getActivity();
        if (act == null) {
            return;
        }
        final boolean comp = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (comp) {
                act.showSuccessDialog();
            } else {
                act.showFailDialog();
            }
        });
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        BaseActivity act = (BaseActivity) getActivity();
        Configuration conf = new ConfigurationBuilder().setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
                .setOAuthAccessToken(mAToken.getToken()).setOAuthAccessTokenSecret(mAToken.getTokenSecret())
                .setMediaProvider("TWITTER")
                .build();
        ImageUpload imgProvider = new ImageUploadFactory(conf).getInstance();
        try {
            InputStream in = HttpUtils.getInputStreamFromUrl(mImageUrl);
            String link;
            if (isShopping || act == null) {
                link = imgProvider.upload("share.jpg", in, mShareLink);
            } else {
                link = imgProvider.upload("share.jpg", in, act.getDescriptionString(mTimeline) + "\n" + mShareLink);
            }
            in.close();
            Log.d(TAG, "doShareTwitter success " + link);
            return true;
        } catch (TwitterException | IOException e) {
            Log.d(TAG, "doShareTwitter e=" + e);
            return false;
        }
    }
}
