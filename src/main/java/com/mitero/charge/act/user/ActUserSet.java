/*
 * Settings screen. create sets the title and a back button. setViewsListener wires the about-us
 * and clear-cache rows to onClick, fills in the version label, and sets up the exit button. Exit
 * stores a blank M_User, calls F.setPushSwitch, asks ActivityManagerMine to finish the
 * ActUserCenterNew screen, and closes this one.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.model.M_User;
import com.mitero.charge.utils.ActivityManagerMine;
import com.mitero.charge.widget.HeadCustomeView;

import java.io.File;

@ContentView(R.layout.act_user_set)
public class ActUserSet extends ActBase implements View.OnClickListener {
    private static final String TAG = "设置";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;

    @Override
    protected void create(Bundle bundle) {
        // The annotated fields, headview included, are null until this injection runs, so it must
        // come before the title and back button are set.
        ViewUtils.inject(ActUserSet.this);
        headview.setTitle("设置");
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActUserSet.this.finish();
            }
        });
    }


    @Override
    protected void setViewsListener() {
        mLlAboutus.setOnClickListener(ActUserSet.this);
        mLlCleancache.setOnClickListener(ActUserSet.this);
        try {
            // The version name comes from the package manager. If the lookup throws
            // NameNotFoundException, the label keeps its layout text.
            mTvVersion.setText("当前版本号：" + getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out means saving an empty M_User over the stored user info.
                F.setUserInfo(ActUserSet.this, new M_User());
                F.setPushSwitch(ActUserSet.this);
                // ActivityManagerMine matches the screen to finish by its simple class name, so a
                // rename of ActUserCenterNew must keep this lookup in step.
                ActivityManagerMine.getInstance().finishClass(ActUserCenterNew.class.getSimpleName());
                finish();
            }
        });


    }


    /**
     * 关于我们
     */
    @ViewInject(R.id.ll_aboutus)
    LinearLayout mLlAboutus;
    /**
     * 清除缓存
     */
    @ViewInject(R.id.ll_cleancache)
    LinearLayout mLlCleancache;
    /**
     * 版本号
     */
    @ViewInject(R.id.tv_version)
    TextView mTvVersion;
    /**
     * 退出
     */
    @ViewInject(R.id.tvExit)
    TextView tvExit;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_aboutus) {
            Intent intent = new Intent(ActUserSet.this, ActWeb_H5.class);
            intent.putExtra("title", "关于我们");
            // The relative path is turned into a full address by F.getCompleteUrlLink and passed
            // with the title under the "title" and "url" extras.
            intent.putExtra("url", F.getCompleteUrlLink("/toaboutUs.do"));
            startActivity(intent);

        } else if (id == R.id.ll_cleancache) {
            // The toast is shown before the two caches are cleared, so it appears even if the
            // cleanup does nothing.
            Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
            Frame.IconCache.clean();
            // Each entry in Glide's photo cache directory is deleted one by one on the calling
            // thread.
            for (File cached : Glide.getPhotoCacheDir(this).listFiles()) cached.delete();
        }

    }

    @Override
    protected String getPageName() {
        // The screen title constant doubles as the analytics page name.
        return TAG;
    }
}
