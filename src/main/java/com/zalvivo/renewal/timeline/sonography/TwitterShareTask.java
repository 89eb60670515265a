/*
 * Uploads an image fetched from a URL to Twitter with a status text, off the main thread, then
 * shows a success or failure dialog. One constructor takes a Timeline whose description goes
 * before the share link, and the other sets isShopping so that only the link is sent.
 * doInBackground builds a twitter4j configuration from the user's access token, opens the image
 * stream and uploads it. It returns true, or false on a Twitter or I/O error, and onPostExecute
 * turns that flag into a dialog.
 */
package com.zalvivo.renewal.timeline.sonography;

import android.os.Handler;
import android.os.Looper;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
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

public class TwitterShareTask extends BaseAsyncTask<Void, Void, Boolean> {
    public static final String TAG = "TwitterShareTask";
    private final AccessToken mAToken;
    private final String mImageUrl;
    /**
     * The shopping constructor leaves this null, and it is read only when isShopping is false.
     */
    private Timeline mSonography;
    private final String mShareLink;
    /**
     * Chooses the status text: true sends mShareLink alone, while false puts the Timeline
     * description first.
     */
    private boolean isShopping = false;

    public TwitterShareTask(final BaseActivity activity, final AccessToken aToken, final Timeline sonography, final String imageUrl, final String shareLink) {
        super(activity);

        this.mAToken = aToken;
        this.mSonography = sonography;
        this.mImageUrl = imageUrl;
        this.mShareLink = shareLink;

        this.setMessage(String.format(activity.getString(R.string.share_in_progress), activity.getString(R.string.twitter)));
    }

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

        final boolean comp = result;
        // The dialog call is queued on the main looper, so it runs after onPostExecute has
        // returned.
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

        // The consumer key and secret are fixed strings, while the token and secret come from the
        // user's AccessToken. Uploads go through Twitter's own media provider.
        Configuration conf = new ConfigurationBuilder().setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY").setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET")
                .setOAuthAccessToken(mAToken.getToken()).setOAuthAccessTokenSecret(mAToken.getTokenSecret())
                .setMediaProvider("TWITTER")
                .build();
        ImageUpload imgProvider = new ImageUploadFactory(conf).getInstance();

        try {
            Log.d(TAG, "doShareTwitter start");

            InputStream in = HttpUtils.getInputStreamFromUrl(mImageUrl);


            String link = null;
            if (isShopping) {
                link = imgProvider.upload("haha.jpg", in, mShareLink);
            } else {
                // The status is the description, a newline, then the link. For example,
                // description "Week 12" and link L give "Week 12\nL".
                link = imgProvider.upload("haha.jpg", in, act.getDescriptionString(mSonography) + "\n" + mShareLink);
            }


            in.close();
            Log.d(TAG, "doShareTwitter success " + link);
            // The returned media link is only logged, and the caller sees a plain true.
            return true;
        } catch (TwitterException | IOException e) {
            Log.d(TAG, "doShareTwitter e=" + e);
            return false;
        }

    }
}
