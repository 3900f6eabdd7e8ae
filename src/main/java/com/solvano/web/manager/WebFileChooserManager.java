/*
 * Lets a web page's file input be answered from the camera or the gallery. The host passes in the
 * WebView's pending chooser callback, calls showFileChooseView or showFileChooseViewWithVideo, and
 * forwards its activity results to onActivityResult. Each action sheet entry starts an activity
 * under one of three request codes, and capture entries check camera permission first. A capture
 * writes to a timestamped file whose path is kept in photoPath or videoPath. onActivityResult
 * turns the result into a Uri for whichever callback is set, while cancel, refusal or a missing
 * camera app answer the callback with an empty result; either way the callback is cleared after
 * one answer.
 */
package com.solvano.web.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.view.dialogs.ActionSheetDialog;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class WebFileChooserManager {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a photo capture or a
     * video capture.
     */
    private static final int REQUEST_SELECT_PICTURE = 10;
    private static final int REQUEST_TAKE_PICTURE = 11;
    private static final int REQUEST_TAKE_VIDEO = 12;
    private SupportActivity mActivity;
    /**
     * Chooser callback taking an array of Uris; when set, it is answered in preference to
     * filePathCallback4.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Chooser callback taking a single Uri, answered only when filePathCallback is null.
     */
    private ValueCallback<Uri> filePathCallback4;
    private ActionSheetDialog actionSheetDialog;
    private ActionSheetDialog actionSheetVideoDialog;
    /**
     * Absolute path of the file the camera was told to write; read back in onActivityResult
     * because the result is built from this path rather than from the returned Intent.
     */
    private String photoPath;
    private String videoPath;

    public WebFileChooserManager(SupportActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setValueCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public void setValueCallbackForAndroid4(ValueCallback<Uri> filePathCallback4) {
        this.filePathCallback4 = filePathCallback4;
    }

    public void showFileChooseView() {
        // The sheet is built once and reused on later calls.
        if (actionSheetDialog == null) {
            actionSheetDialog = ActionSheetDialog.newInstance(new String[]{"拍照", "从手机相册选择"},
                    new ActionSheetDialog.OnActionClickListener() {
                        @Override
                        public void onActionClick(int position) {
                            // Position 0 is the first label and starts capture through
                            // takePicture; position 1 is the second and opens the gallery through
                            // selectPicture.
                            switch (position) {
                                case 0:
                                    takePicture();
                                    break;
                                case 1:
                                    selectPicture();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            // With cancelling off, back or an outside touch cannot close the sheet, so leaving
            // without a choice goes through the cancel listener, which answers the callback with
            // an empty result.
            actionSheetDialog.setCancelable(false);
            actionSheetDialog.setOnActionCancelListener(new ActionSheetDialog.OnActionCancelListener() {
                @Override
                public void onActionCancel() {
                    releaseCallBack();
                }
            });
        }
        actionSheetDialog.show(mActivity.getSupportFragmentManager(), "choosePhoto");
    }

    public void showFileChooseViewWithVideo() {
        if (actionSheetVideoDialog == null) {
            actionSheetVideoDialog = ActionSheetDialog.newInstance(new String[]{"拍摄视频"},
                    new ActionSheetDialog.OnActionClickListener() {
                        @Override
                        public void onActionClick(int position) {
                            switch (position) {
                                case 0:
                                    PermissionManager.getInstance().setPermissions(new String[]{Manifest.permission.CAMERA})
                                            .setListener(new PermissionListenerAdapter() {
                                                @Override
                                                public void onAllowed() {
                                                    // captureVideoFromCamera returns false when no
                                                    // activity was started, so the page is answered
                                                    // empty instead of being left waiting.
                                                    if (!captureVideoFromCamera()) releaseCallBack();
                                                }

                                                @Override
                                                public void refused(List<String> refused) {
                                                    releaseCallBack();
                                                }
                                            }).request(mActivity);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            actionSheetVideoDialog.setCancelable(false);
            actionSheetVideoDialog.setOnActionCancelListener(new ActionSheetDialog.OnActionCancelListener() {
                @Override
                public void onActionCancel() {
                    releaseCallBack();
                }
            });
        }
        actionSheetVideoDialog.show(mActivity.getSupportFragmentManager(), "chooseVideo");
    }

    /**
     * Returns true only once the capture activity has been started. The target is <millis>.mp4 in
     * the external cache directory when external storage is mounted and that directory exists,
     * otherwise in the internal cache directory.
     */
    private boolean captureVideoFromCamera() {
        File videoDirectory = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                mActivity.getExternalCacheDir() : null;
        if (videoDirectory == null) videoDirectory = mActivity.getCacheDir();
        File video = new File(videoDirectory, System.currentTimeMillis() + ".mp4");
        // Saved before launching so that onActivityResult can build the result Uri from it.
        videoPath = video.getAbsolutePath();
        Intent captureVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // On versions above M the file is shared through a FileProvider content Uri with read
        // permission granted; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri contentUri = FileProvider.getUriForFile(mActivity, "com.jc.bzsh.file", video);
            captureVideo.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            captureVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureVideo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
            captureVideo.addCategory(Intent.CATEGORY_DEFAULT);
        }
        // Nothing resolves when no camera app can handle the intent; the method then returns false
        // without launching.
        if (captureVideo.resolveActivity(mActivity.getPackageManager()) != null) {
            try {
                mActivity.startActivityForResult(captureVideo, REQUEST_TAKE_VIDEO);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Opens a system chooser over apps that can return an image; the picked Uri comes back as the
     * result Intent's data.
     */
    private void selectPicture() {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        Intent pickPhoto = Intent.createChooser(getContent, "选择图片");
        mActivity.startActivityForResult(pickPhoto, REQUEST_SELECT_PICTURE);
    }


    /**
     * After camera permission is granted, launches image capture into <millis>.jpg in the app's
     * external Pictures directory; a refusal or the lack of a camera app answers the callback
     * empty.
     */
    private void takePicture() {
        PermissionManager.getInstance().setPermissions(new String[]{Manifest.permission.CAMERA})
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photoDirectory = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File photo = new File(photoDirectory, System.currentTimeMillis() + ".jpg");
                        photoPath = photo.getAbsolutePath();
                        // From N on the file is passed as a FileProvider content Uri; earlier
                        // versions use a file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoUri = FileProvider.getUriForFile(mActivity, "com.jc.bzsh.file",
                                    photo);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        } else {
                            Uri photoUri = Uri.fromFile(photo);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        }
                        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);
                        } else {
                            releaseCallBack();
                        }
                    }

                    @Override
                    public void refused(List<String> refused) {
                        releaseCallBack();
                    }
                }).request(mActivity);
    }

    /**
     * Answers the pending callback with no file: an empty array for the array callback, null for
     * the single one. Clearing it afterwards means a later result for the same chooser is dropped.
     */
    private void releaseCallBack() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{});
            filePathCallback = null;
        } else if (filePathCallback4 != null) {
            filePathCallback4.onReceiveValue(null);
            filePathCallback4 = null;
        }
    }

    /**
     * Request codes other than the three used here are ignored. For captures, success is judged
     * only by resultCode and a stored path, and the Uri sent is a file Uri of that path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_PICTURE) {
            // A gallery result needs both RESULT_OK and a non-null Intent; otherwise the page gets
            // an empty answer.
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            chooseFileResult(uri);
        } else if (requestCode == REQUEST_TAKE_PICTURE) {
            Uri uri = resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath) ? Uri.fromFile(new File(photoPath)) : null;
            chooseFileResult(uri);
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            Uri uri = resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(videoPath) ? Uri.fromFile(new File(videoPath)) : null;
            chooseFileResult(uri);
        }
    }

    /**
     * Wraps a non-null result in a one-element array for the array callback and sends an empty
     * array for null; the single-Uri callback receives the result as is, null included. The
     * callback that was answered is then cleared.
     */
    private void chooseFileResult(Uri result) {
        if (filePathCallback != null) {
            if (result != null)
                filePathCallback.onReceiveValue(new Uri[]{result});
            else
                filePathCallback.onReceiveValue(new Uri[0]);
            filePathCallback = null;
        } else if (filePathCallback4 != null) {
            if (result != null)
                filePathCallback4.onReceiveValue(result);
            else
                filePathCallback4.onReceiveValue(null);
            filePathCallback4 = null;
        }
    }

    /**
     * Drops the activity and both sheets; the show methods dereference mActivity, so they must not
     * be called afterwards.
     */
    public void destroy() {
        mActivity = null;
        actionSheetDialog = null;
        actionSheetVideoDialog = null;
    }
}
