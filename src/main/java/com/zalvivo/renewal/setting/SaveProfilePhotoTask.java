/*
 * Saves a chosen profile photo in the background, then updates the screen and the stored login
 * data once the save succeeds. doInBackground keeps the image and passes it to
 * ProfileDao.updatePhoto, treating any exception as failure. onPostExecute, back on the UI thread,
 * shows a toast and either loads the new photo into the frame or resets it to the default picture.
 * The image field is written in doInBackground and read in onPostExecute, which AsyncTask runs
 * afterwards.
 */
package com.zalvivo.renewal.setting;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.FramedImageView;

import java.lang.ref.WeakReference;

class SaveProfilePhotoTask extends BaseAsyncTask<Image, Void, Boolean> {

    private final ProfileDao mProfileDao;

    /**
     * Held weakly so that a pending task does not keep the image view from being released.
     */
    private final WeakReference<FramedImageView> referenceFramedImageView;

    private final ImageDownloader mImageDownloader;

    private Image profileImg;

    public SaveProfilePhotoTask(final SettingProfileActivity activity, final FramedImageView imageView,
                                final ImageDownloader imageDownloader) {
        super(activity);
        this.mProfileDao = new ProfileDao(activity);
        this.referenceFramedImageView = new WeakReference<>(imageView);
        this.mImageDownloader = imageDownloader;
    }

    @Override
    protected void onPostExecute(final Boolean isUpdated) {
        super.onPostExecute(isUpdated);

        final SettingProfileActivity activity = (SettingProfileActivity) getActivity();
        if (isUpdated) {
            activity.showToastMessage(R.string.update_complete);
            // An image with a URI counts as a new photo; a null image or a null URI is handled as
            // removal and shows the default picture.
            if (profileImg != null && profileImg.uri != null) {
                String linkUrl;
                String scheme = profileImg.uri.getScheme();
                linkUrl = profileImg.uri.toString();
                if (scheme != null && scheme.equalsIgnoreCase("file")) {
                    if (profileImg.uri.getHost() != null && !profileImg.uri.getHost().isEmpty()) {
                        linkUrl = profileImg.uri.toString();
                    } else {
                        linkUrl = "file://" + profileImg.uri.getPath();
                    }
                }
                try {
                    mImageDownloader.downloadByGlide(getActivity(), linkUrl, referenceFramedImageView.get(),
                            R.drawable.profile_default_large);
                    // The cached login result of the current user gets the new link and is stored
                    // again, with its photo object created first when absent, so later reads of
                    // the login data carry the new photo. Failures here are only logged, after the
                    // success toast has already been shown.
                    final SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity,
                            SaybebeAccountManager.getCurrentUid(activity));
                    if (loginResult != null) {
                        if (loginResult.photo == null) {
                            loginResult.photo = new Image();
                        }
                        loginResult.photo.link = linkUrl;
                        SaybebeAccountManager.LoginResult.storeLoginResult(activity, loginResult.uid, loginResult);
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            } else {
                //delete profile photo
                referenceFramedImageView.get().setImageResource(R.drawable.profile_default_large);
            }
        } else {
            activity.showToastMessage(R.string.failed);
        }
    }

    @Override
    protected Boolean doInBackground(final Image... params) {
        profileImg = params[0];
        try {
            return mProfileDao.updatePhoto(profileImg);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
            return false;
        }
    }
}
