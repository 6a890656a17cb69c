/*
 * Walks the settings screen opened from the user centre. It checks the version text and the url
 * the about row opens. Clearing the cache must delete a file placed in Glide's photo cache
 * directory. Logging out must empty F.VERIFY and finish both the settings screen and the centre.
 */
package com.mitero.charge.act.user;

import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bumptech.glide.Glide;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ActUserSetTest extends AppTest {

    @Test
    public void aboutClearCacheVersionAndLogOut() throws Exception {
        ActUserCenterNew centre = openCentre("13800000721");
        centre.findViewById(R.id.tv_user_set).performClick();
        ActUserSet set = next(centre);
        assertEquals("当前版本号：1.0", text(set, R.id.tv_version));
        set.findViewById(R.id.ll_aboutus).performClick();
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals(ActWeb_H5.class.getName(), about.getComponent().getClassName());
        assertEquals(server.url() + "/toaboutUs.do", about.getStringExtra("url"));
        // A file is put in Glide's photo cache directory, so that the clear-cache row has
        // something observable to delete.
        File cached = new File(Glide.getPhotoCacheDir(set), "photo");
        // createNewFile returns false if the file already exists, so this also proves that the
        // file is new.
        assertTrue(cached.createNewFile());
        set.findViewById(R.id.ll_cleancache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        set.findViewById(R.id.tvExit).performClick();
        assertEquals("", F.VERIFY);
        // Logging out closes the centre as well as the settings screen.
        assertTrue(centre.isFinishing() && set.isFinishing());
    }
}
