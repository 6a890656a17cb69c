package com.mitero.charge.act.common;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the template screens (ModelActivity): an AppCompatActivity with the white status bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 白色状态栏: dark text and icons; where dark text is not supported the bar gets 0.2 alpha so
     * the text stays visible.
     */
    public void isWhiteBar() {
        // The alpha is nonzero only where dark text is unsupported. Devices that can show dark
        // text get no extra tint.
        ImmersionBar.with(this).statusBarDarkFont(true, ImmersionBar.isSupportStatusBarDarkFont() ? 0f : 0.2f).init();
    }

    /**
     * Whether a touch at event should hide the soft keyboard shown for v. No screen hides it by
     * default; screens that do override this.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Default false: no touch hides the keyboard unless a screen overrides this.
        return false;
    }
}
