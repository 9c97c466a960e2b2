/*
 * Runs one avatar pick: the builder holds crop, scale, aspect, output size, folder and menu texts,
 * and setCallBack adds a headless PickerFragment and shows a menu. Camera or album is started from
 * that fragment, so the result returns to its onActivityResult. That method reads a bitmap, has
 * the builder save it and passes the path to finish; the path is null on cancel, a bad result or
 * an exception. finish detaches the fragment and calls the callback.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick an avatar with the camera or from the album. setCallBack opens the menu;
 * the picked image is cut to the aspect, scaled to the output size and saved as a JPEG under the
 * save path, whose file path the callback gets (null when the user cancels).
 */
public class GCAvatarUtil {
    /**
     * Request codes by which onActivityResult tells a camera result from an album result.
     */
    static final int REQUEST_CAMERA = 100;
    static final int REQUEST_GALLERY = 101;
    private static final String FRAGMENT_TAG = "gc_avatar_picker";

    public interface CallBack {
        void callback(String path);
    }

    public static class AvatarPickerBuilder {
        private final FragmentActivity activity;
        private boolean cropEnabled;
        private int color;
        private String savePath;
        private boolean scaleEnabled;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 256;
        private int outputY = 256;
        /**
         * Order is camera, album, cancel; the click handler maps positions 0, 1 and any other to
         * these.
         */
        private String[] menuTexts;

        public AvatarPickerBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public AvatarPickerBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public AvatarPickerBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public AvatarPickerBuilder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public AvatarPickerBuilder setScaleEnabled(boolean scaleEnabled) {
            this.scaleEnabled = scaleEnabled;
            return this;
        }

        public AvatarPickerBuilder setAspect(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public AvatarPickerBuilder setOutputSize(int outputX, int outputY) {
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public AvatarPickerBuilder setMenuTexts(String camera, String album, String cancel) {
            this.menuTexts = new String[]{camera, album, cancel};
            return this;
        }

        /**
         * Opens the camera / album / cancel menu; the result goes to the callback.
         */
        public void setCallBack(final CallBack callBack) {
            final PickerFragment fragment = new PickerFragment();
            fragment.builder = this;
            fragment.callBack = callBack;
            // commitNow attaches the fragment synchronously, so it is added before any menu item
            // can start an activity from it.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            // Made non-cancelable, so back or outside taps cannot close the menu without a choice
            // and leave the callback uncalled.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setItems(menuTexts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == 0) {
                                // Without an output uri the camera returns only a small bitmap,
                                // read from the extras under data.
                                fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                            } else if (which == 1) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                fragment.startActivityForResult(intent, REQUEST_GALLERY);
                            } else {
                                fragment.finish(null);
                            }
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }

        /**
         * Cuts the middle of the image to the aspect (when crop is on), scales it to the output
         * size (when scale is on) and writes it as a JPEG.
         */
        String save(Bitmap bitmap) throws Exception {
            Bitmap result = bitmap;
            if (cropEnabled) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Largest centered box of the aspect: a 400x300 image at 1:1 gives cropWidth
                // min(400, 300) = 300, cropHeight min(300, 400) = 300, x offset (400-300)/2 = 50,
                // y offset 0.
                int cropWidth = Math.min(width, height * aspectX / aspectY);
                int cropHeight = Math.min(height, width * aspectY / aspectX);
                result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            }
            if (scaleEnabled) {
                // Scaling ignores the aspect, so with crop off an image of another shape is
                // stretched to outputX by outputY.
                result = Bitmap.createScaledBitmap(result, outputX, outputY, true);
            }
            File dir = new File(savePath);
            // If the folder cannot be made, the stream below throws and the pick ends with a null
            // path.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A millisecond timestamp names each file, so a new pick adds a file rather than
            // overwriting the last one.
            File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        }
    }

    /**
     * Headless fragment that receives the camera or album result.
     */
    public static class PickerFragment extends Fragment {
        AvatarPickerBuilder builder;
        CallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A canceled pick or missing data ends the request with a null path.
            if (resultCode != Activity.RESULT_OK || data == null) {
                finish(null);
                return;
            }
            try {
                Bitmap bitmap = null;
                // Each source reads its own payload; if that is absent, or decodeStream cannot
                // decode the image, bitmap stays null and the path is null.
                if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                    Uri uri = data.getData();
                    InputStream in = getActivity().getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                // Any exception from reading or saving falls to the catch below and also reports
                // null.
                finish(bitmap == null ? null : builder.save(bitmap));
            } catch (Exception e) {
                GCLogUtil.e("avatar pick failed", e);
                finish(null);
            }
        }

        void finish(String path) {
            // Removes the fragment only while it has a manager; commitAllowingStateLoss lets the
            // removal go through after the activity saved its state. The callback runs either way.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            callBack.callback(path);
        }
    }
}
