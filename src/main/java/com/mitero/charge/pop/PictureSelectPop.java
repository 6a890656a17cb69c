/*
 * Lets the user take or choose a photo and hands back a local copy. The chosen dialog item picks
 * the Intent, and a headless PickFragment carries it, because only a Fragment or Activity receives
 * onActivityResult. The fragment starts the Intent when created, removes itself when the answer
 * comes, writes the image to the cache directory and calls the listener only on success.
 */
package com.mitero.charge.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mitero.charge.utils.XCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks 拍照 or 从相册选择, takes the photo or picks the image, saves it as a jpg in the cache
 * directory and calls back with that file's path in os[0].
 */
public class PictureSelectPop {
    private final Activity activity;
    private final XCallbackListener listener;

    public PictureSelectPop(Activity activity, XCallbackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PickFragment pick = new PickFragment();
                pick.listener = listener;
                // which is the item's index in the array above: 0 is 拍照 and opens the camera, 1 is
                // 从相册选择 and opens the gallery picker.
                pick.intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.getFragmentManager().beginTransaction().add(pick, "PictureSelectPop").commit();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Starts the camera or the gallery and receives its answer: the picked image's content, or the
     * camera's picture in the extra "data".
     */
    public static class PickFragment extends Fragment {
        XCallbackListener listener;
        Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The fragment exists only for this one result, so it is removed first, whether or not
            // the user finished; on cancel the listener is never called.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // A gallery pick returns a content Uri whose bytes are copied as they are; the
                // camera, started without an output Uri, returns only a small Bitmap in the
                // extras, which is compressed to JPEG at quality 90.
                if (data.getData() != null) {
                    InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                } else {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            listener.call(file.getPath());
        }
    }
}
