package com.mitero.charge.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.toolsfinal.io.FileUtils;

import com.mitero.charge.pop.PictureSelectPop;
import com.mitero.charge.utils.XApiUtils;
import com.mitero.charge.utils.XCallbackListener;

import java.io.File;

/**
 * Takes or picks a photo, keeps it as <external files dir><folderName><fileName>.jpg and uploads it.
 * On success it returns result code 100 with the extras dir (that file's path) and uuid (the
 * uploaded file's id); otherwise it just closes.
 */
public class XPhotoTakeAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PictureSelectPop(this, new XCallbackListener() {
            @Override
            protected void callback(Object... os) {
                // os[0] is the local path of the picked or taken photo.
                upload((String) os[0]);
            }
        }).show();
    }

    private void upload(String path) {
        // folderName is joined to the directory as text, so it needs its own leading separator:
        // "/car" gives <files dir>/car.
        final File file = new File(getExternalFilesDir(null) + getIntent().getStringExtra("folderName"),
                getIntent().getStringExtra("fileName") + ".jpg");
        try {
            // Creates any missing folders first; the copy needs them.
            file.getParentFile().mkdirs();
            FileUtils.copyFile(new File(path), file);
        } catch (Exception e) {
            // A failed copy is only logged, and the upload below still runs.
            e.printStackTrace();
        }
        XApiUtils.post(this, file.getPath(), new XCallbackListener() {
            @Override
            protected void callback(Object... os) {
                setResult(100, new Intent().putExtra("dir", file.getPath()).putExtra("uuid", (String) os[0]));
                finish();
            }
        }, new XCallbackListener() {
            @Override
            protected void callback(Object... os) {
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }
}
