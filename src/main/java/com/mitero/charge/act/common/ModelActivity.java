/*
 * Template base activity that wraps every page in one shared screen: a header bar holding a spacer
 * strip, a back button, titles, two right-hand buttons and a progress bar, above a content area.
 * onCreate(Bundle) calls super.onCreate and then onCreate(Bundle, int), which inflates
 * layout_model, fills its ViewStub and runs initView; only after that do the setContentView
 * overrides work, because they add views into layoutContent, which initView assigns. The public
 * setters let subclasses reconfigure the header after creation. The instance is registered with
 * ActivityManagerMine on create and unregistered on destroy, when its content views are also torn
 * down.
 */
package com.mitero.charge.act.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitero.charge.MApplication;
import com.mitero.charge.R;
import com.mitero.charge.utils.ActivityManagerMine;
import com.mitero.charge.utils.AntiShake;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.UIHelper;
import com.mitero.charge.viewcustom.LoadiingDialog;
import com.mitero.charge.viewcustom.ShenbdProgressBar;

public class ModelActivity extends BaseActivity {


    /**
     * Lifecycle overrides here and below only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    public static Context modelContext;
    /**
     * The back container and back label share the default clickListener set in initView. Later
     * setters may give them different listener objects.
     */
    public LinearLayout llBack;
    public TextView tvBack;
    private TextView tvFirstTitle, tvSecondTitle, tvHeardToolTrans;
    private LinearLayout llModel;
    private RelativeLayout rlModel;
    /**
     * Created at the end of onCreate(Bundle, int), so it is null before that.
     */
    public AntiShake utilShake;
    /**
     * Created lazily by showDialog and reused for later calls.
     */
    private Dialog mDialog;
    /**
     * Builds the template around a subclass-supplied layout that replaces the ViewStub.
     * onCreate(Bundle) passes layout_model_default. This overload does not call super.onCreate
     * itself.
     */
    protected void onCreate(Bundle savedInstanceState, int rightLayout) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // super is required here: this class's own setContentView overrides add into
        // layoutContent, which is still null at this point and would throw.
        super.setContentView(R.layout.layout_model);
        ViewStub viewStub = (ViewStub) findViewById(R.id.layout_model_right);
        viewStub.setLayoutResource(rightLayout);
        viewStub.inflate();
        // Must follow the inflation above, because initView looks up views from both layout_model
        // and the stub's layout.
        initView();
        ActivityManagerMine.getInstance().addActivity(this);
        utilShake = new AntiShake();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears backgrounds and removes the children of the content area only; the header views
        // are not walked.
        unbindDrawables(layoutContent);
        ActivityManagerMine.getInstance().removeActivity(this);
        // Clears the static only if it still points at this instance. A newer activity may already
        // have replaced it and must keep its reference.
        if (modelContext == this) {
            modelContext = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.layout_model_default);
    }

    /**
     * Receives all page content added through setContentView and setNoContent. It is null until
     * initView runs.
     */
    private RelativeLayout layoutContent;

    @Override
    public void setContentView(int layoutResID) {
        // Each call inflates with no parent and adds the view to the content area. Calls add
        // rather than replace, so repeated calls stack views inside the RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutContent.addView(View.inflate(this, layoutResID, null), lp);
    }

    /**
     * 局部Content
     *
     * @see Activity#setContentView(android.view.View,
     * android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A null view is ignored instead of being passed to addView.
        if (view == null) {
            return;
        }
        layoutContent.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        // Fills the content area by delegating to the two-argument overload with MATCH_PARENT in
        // both directions.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setContentView(view, lp);
    }

    /**
     * The header's progress bar, toggled by showProgressBar and hideProgressbar.
     */
    private ShenbdProgressBar progress;

    private void initView() {
        // This static field keeps a reference to the most recently created template activity, until
        // that activity is destroyed.
        modelContext=this;
        tvHeardToolTrans = (TextView) findViewById(R.id.tvHeardToolTrans);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvHeardToolTrans
                .getLayoutParams(); // 取控件textView当前的布局参数
        // The spacer above the header is forced to MApplication.toolbarHeight, so the header sits
        // below that strip. setCustomStatusBar(true) hides the spacer instead.
        linearParams.height = MApplication.toolbarHeight;// 控件的高强制设成MApplication.toolbarHeight
        tvHeardToolTrans.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件textView
        layoutContent = (RelativeLayout) findViewById(R.id.layoutContent);
        llModel = (LinearLayout) findViewById(R.id.llModelHeader);
        rlModel = (RelativeLayout) findViewById(R.id.rlModelHeader);
        progress = (ShenbdProgressBar) findViewById(R.id.progressBar);
        tvBack = (TextView) findViewById(R.id.tvModelBack);
        llBack = (LinearLayout) findViewById(R.id.llHeadBack);
        tvFirstTitle = (TextView) findViewById(R.id.tvFirstTitle);
        tvSecondTitle = (TextView) findViewById(R.id.txtCenterTitle);
        // A tap on either back view triggers clickListener, which hides the keyboard and finishes.
        // touchListener only reacts to the two right-button ids, so on these views it does nothing
        // and returns false.
        tvBack.setOnClickListener(clickListener);
        llBack.setOnClickListener(clickListener);
        tvBack.setOnTouchListener(touchListener);
        // Alpha 255 makes the back label's background fully opaque.
        tvBack.getBackground().setAlpha(255);
        llBack.setOnTouchListener(touchListener);
    }

    public void showDialog() {
        if (mDialog == null) {
            // The loading dialog is cancelable, so the Back key can dismiss it without hideDialog
            // being called.
            mDialog = LoadiingDialog.createLoadingDialog(this, "请稍候...", true);
            mDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        }
        mDialog.show();
    }

    public void hideDialog() {
        // Does nothing if showDialog was never called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * For either right button, both ACTION_DOWN and ACTION_UP set the text colour to c1; any other
     * view id or action is ignored. Returning false leaves the event unconsumed, so the button's
     * click listener still fires.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.btnInfoOne:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Button firstBtn = (Button) findViewById(R.id.btnInfoOne);
                            firstBtn.setTextColor(getResources().getColor(R.color.c1));
                            break;
                        case MotionEvent.ACTION_UP:
                            Button firstBtn2 = (Button) findViewById(R.id.btnInfoOne);
                            firstBtn2.setTextColor(getResources().getColor(R.color.c1));
                            break;
                    }
                    break;
                case R.id.btnInfoTwo:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Button secondBtn = (Button) findViewById(R.id.btnInfoTwo);
                            secondBtn.setTextColor(getResources().getColor(R.color.c1));
                            break;
                        case MotionEvent.ACTION_UP:
                            Button secondBtn2 = (Button) findViewById(R.id.btnInfoTwo);
                            secondBtn2.setTextColor(getResources().getColor(R.color.c1));
                            break;
                    }
                    break;
            }
            return false;
        }
    };


    /**
     * 设置返回按钮的点击事件
     *
     * @param backButtonListener 回调的监听
     */

    public void setBackButtonListener(OnClickListener backButtonListener) {
        // Only tvBack gets the new listener. llBack keeps the listener object it was given in
        // initView, because reassigning the field does not update views that already hold it.
        this.clickListener = backButtonListener;
        tvBack.setOnClickListener(clickListener);
    }

    /**
     * 设置返回键的按钮背景
     */
    public void setBackBackGround(int resId) {
        tvBack.setBackgroundResource(resId);
    }

    /**
     * 设置标题栏的背景透明度
     *
     * @param alpha
     */
    public void setModelAlpha(int alpha) {
        try {
            // Drawable alpha runs from 0 (transparent) to 255 (opaque). Any exception, for example
            // when the header has no background drawable, is swallowed and the alpha is not
            // applied.
            llModel.getBackground().setAlpha(alpha);
        } catch (Exception e) {

        }

    }

    /**
     * 设置返回按钮的点击事件
     *
     * @param backLinearLayoutListener 回调的监听
     */

    public void setBackLinearLayoutListener(OnClickListener backLinearLayoutListener) {
        // Unlike setBackButtonListener, this applies the listener to both the container and the
        // label.
        this.clickListener = backLinearLayoutListener;
        llBack.setOnClickListener(clickListener);
        tvBack.setOnClickListener(clickListener);
    }

    /**
     * 返回按钮点击事件
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llHeadBack:
                case R.id.tvModelBack:
                    // The keyboard is hidden before finish so it does not stay open over the
                    // previous screen.
                    CareasyUtils.hideKeyboard(ModelActivity.this);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * true hides the spacer strip above the header; false shows it again.
     */
    public void setCustomStatusBar(boolean isCustom) {
        if (isCustom) {
            tvHeardToolTrans.setVisibility(View.GONE);
        } else {
            tvHeardToolTrans.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 模板页面右图标、右文字、右边图标
     */
    public void setRightFirstButtonListener(OnClickListener listener, int resid, String text) {
        Button button = (Button) findViewById(R.id.btnInfoOne);// 右上角选项栏
        // 设置右侧按钮大小
        ViewGroup.LayoutParams paramsRight = button.getLayoutParams();
        // Forces a 30 by 30 dp square, converted to pixels by UIHelper.dip2px, whatever size the
        // layout gave the button.
        paramsRight.width = UIHelper.dip2px(this, 30);
        paramsRight.height = UIHelper.dip2px(this, 30);
        button.setLayoutParams(paramsRight);
        button.setText(text);
        button.setOnClickListener(listener);
        // A resid of 0 keeps the current background, while the text and listener are still
        // applied.
        if (resid != 0) {
            button.setBackgroundResource(resid);
        }
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧第二个按钮的宽高
     */
    public void setRightsecondButtonWidthAndHeight(int width, int height, String text) {
        Button button = (Button) findViewById(R.id.btnInfoTwo);// 右上角选项栏
        // Replaces the button's layout params with fresh LinearLayout params, so any margins or
        // weight from the XML are dropped. width and height are in dp. The background is always
        // set to the appbc colour.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UIHelper.dip2px(this, width),
                UIHelper.dip2px(this, height));
        button.setLayoutParams(params);
        button.setText(text);
        button.setBackgroundResource(R.color.appbc);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧第一个按钮的宽高
     */

    public void setRightFirstButtonWidthAndHeight(int width, int height, String text) {
        Button button = (Button) findViewById(R.id.btnInfoOne);// 右上角选项栏
        // Same as the second-button version but leaves the background unchanged.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UIHelper.dip2px(this, width),
                UIHelper.dip2px(this, height));
        button.setLayoutParams(params);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 设置最右侧按钮的文字颜色
     *
     * @param color
     */
    public void setRightFirstButtonTextColor(int color) {
        Button button = (Button) this.findViewById(R.id.btnInfoOne);
        // color is a colour resource id, resolved through getResources, not an ARGB value. The
        // button is also made visible.
        button.setTextColor(this.getResources().getColor(color));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * @param color
     */
    public void setRightSecondButtonTextColor(int color) {
        Button button = (Button) this.findViewById(R.id.btnInfoTwo);
        button.setTextColor(this.getResources().getColor(color));
        button.setVisibility(View.VISIBLE);
    }


    /**
     * 设置第二个按钮是否显示
     */

    public void setRightSecondButtonVisible(int visual) {
        Button button = (Button) this.findViewById(R.id.btnInfoTwo);
        // visual takes View.VISIBLE, View.INVISIBLE or View.GONE.
        button.setVisibility(visual);
    }

    /**
     * 设置第一个按钮是否显示
     */

    public void setFirstSecondButtonVisible(int visual) {
        // Acts on the first right button, btnInfoOne.
        Button button = (Button) this.findViewById(R.id.btnInfoOne);
        button.setVisibility(visual);
    }

    /**
     * 模板页面右图标、右文字、右边图标
     * 右侧按钮设置
     */
    public void setRightSecondButtonListener(OnClickListener listener, int resid, String text) {
        Button button = (Button) findViewById(R.id.btnInfoTwo);// 右上角选项栏
        // 设置右侧按钮大小
        ViewGroup.LayoutParams paramsRight = button.getLayoutParams();
        // Same sizing and resid rule as setRightFirstButtonListener, applied to btnInfoTwo.
        paramsRight.width = UIHelper.dip2px(this, 30);
        paramsRight.height = UIHelper.dip2px(this, 30);
        button.setLayoutParams(paramsRight);
        button.setText(text);
        button.setOnClickListener(listener);
        if (resid != 0) {
            button.setBackgroundResource(resid);
        }
        button.setVisibility(View.VISIBLE);
    }

    public void setRightSecondTextColor(int textColor) {
        Button button = (Button) findViewById(R.id.btnInfoTwo);
        // Unlike setRightSecondButtonTextColor, this leaves the button's visibility unchanged.
        button.setTextColor(this.getResources().getColor(textColor));
    }


    /**
     * Sets up btnInfoOne and returns it so the caller can attach its own listener.
     */
    public Button getFirstButton(int resid, String text, int visibility) {

        Button button = (Button) findViewById(R.id.btnInfoOne);
        button.setOnTouchListener(this.touchListener);
        // With null or empty text, the existing text and width are kept. Otherwise the width
        // switches to WRAP_CONTENT so longer text is not clipped by a fixed width.
        if (text != null && text.length() != 0) {
            button.setText(text);
            ViewGroup.LayoutParams buttonLayout = button
                    .getLayoutParams();
            buttonLayout.width = LayoutParams.WRAP_CONTENT;
            button.setLayoutParams(buttonLayout);
        }
        // Always applied, so a resid of 0 removes the background.
        button.setBackgroundResource(resid);
        button.setVisibility(visibility);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Applies to the back label the same text, width, background and visibility rules as
     * getFirstButton.
     */
    public void setFirstTitle(int resid, String text, int visibility) {
        tvBack.setOnTouchListener(this.touchListener);
        if (text != null && text.length() != 0) {
            tvBack.setText(text);
            ViewGroup.LayoutParams buttonLayout = tvBack.getLayoutParams();
            buttonLayout.width = LayoutParams.WRAP_CONTENT;
            tvBack.setLayoutParams(buttonLayout);
        }
        tvBack.setBackgroundResource(resid);
        tvBack.setVisibility(visibility);
        tvBack.setGravity(Gravity.CENTER);
    }

    public void setFirstButtonVisible(int visibility) {
        Button button = (Button) findViewById(R.id.btnInfoOne);

        button.setVisibility(visibility);
    }

    public void setBackIsVisible(int visibility) {

        // Only the label changes; the llBack container keeps its visibility and stays tappable if
        // visible.
        tvBack.setVisibility(visibility);
    }


    public LinearLayout getLeftBackContainer() {
        return llBack;
    }


    /**
     * 获取并设置右侧第二个按钮
     */
    public Button getSecondButton(int resid, String text, int visibility) {

        // Unlike getFirstButton, text is always set, even when null or empty, and the width is
        // never changed.
        Button button = (Button) findViewById(R.id.btnInfoTwo);
        button.setOnTouchListener(this.touchListener);
        button.setText(text);
        button.setBackgroundResource(resid);
        button.setVisibility(visibility);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * 设置返回键是否显示
     */
    public TextView getBackButton(int visibility) {
        TextView textView = (TextView) findViewById(R.id.tvModelBack);
        // Applies the visibility to both the container and the label, so GONE removes the whole
        // back area.
        llBack.setVisibility(visibility);
        textView.setVisibility(visibility);

        return textView;
    }

    /**
     * 设置标题
     */
    public void setFirstTitle(int title, String subTitle) {
        TextView textView = (TextView) findViewById(R.id.tvFirstTitle);
        // The text is stored, but the view is then set to GONE, so it is not shown.
        textView.setText(subTitle);
        findViewById(R.id.tvFirstTitle).setVisibility(View.GONE);
    }

    /**
     * 设置页面标题栏左上角标题
     *
     * @param title
     * @param subTitle
     */
    public void setFirstTitleText(int title, String subTitle) {
        // Writes the text into the back label, tvModelBack, not the title view.
        TextView textView = (TextView) findViewById(R.id.tvModelBack);
        textView.setText(subTitle);
    }

    public void setFirstTitle(int title, int subTitle) {
        TextView textView = (TextView) findViewById(R.id.tvFirstTitle);
        // subTitle is a string resource id. As in the String overload, the view is then hidden.
        textView.setText(subTitle);
        findViewById(R.id.tvFirstTitle).setVisibility(View.GONE);
    }

    /**
     * center标题
     *
     * @param visibility
     * @param subTitle
     */
    public void setCenterTitle(int visibility, String subTitle) {
        TextView textView = (TextView) findViewById(R.id.txtCenterTitle);
        // Applies the caller's visibility, so passing GONE sets the text and hides it in one call.
        textView.setText(subTitle);
        findViewById(R.id.txtCenterTitle).setVisibility(visibility);
    }

    /**
     * center标题, Color
     */
    public void setCenterTitleColor(int visibility, int color, String subTitle) {
        TextView textView = (TextView) findViewById(R.id.txtCenterTitle);
        // color is a colour resource id.
        textView.setTextColor(getResources().getColor(color));
        textView.setText(subTitle);
        findViewById(R.id.txtCenterTitle).setVisibility(visibility);
    }

    /**
     * center标题bold
     */
    public void setCenterTitleBold(int visibility, String subTitle) {
        TextView textView = (TextView) findViewById(R.id.txtCenterTitle);
        textView.setText(subTitle);
        textView.setVisibility(visibility);
        // Only the default typeface's bold style is applied; no custom font is used.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * center文字更换成图标
     */
    public void setCenterImage(int visibility, int resid) {
        ImageView iv = (ImageView) findViewById(R.id.imgCenter);
        // The image is set as the ImageView's background. The visibility is applied to the centre
        // text view, not to the image.
        iv.setBackgroundResource(resid);
        findViewById(R.id.txtCenterTitle).setVisibility(visibility);
    }

    public void setCenterTitleSp(int sp) {

        TextView textView = (TextView) findViewById(R.id.txtCenterTitle);
        // TextView.setTextSize(float) reads the value as sp, so 18 means 18 sp.
        textView.setTextSize(sp);

    }

    /**
     * 设置标题
     */
    public void setCenterTitle(int visibility, int subTitle) {
        TextView textView = (TextView) findViewById(R.id.txtCenterTitle);
        // subTitle is a string resource id.
        textView.setText(subTitle);
        findViewById(R.id.txtCenterTitle).setVisibility(visibility);
    }

    /**
     * 设置标题和回退按钮监听
     *
     * @param subTitle 标题
     * @param onClick  监听
     */
    public void setFirstTitle(int title, String subTitle, View.OnClickListener onClick) {
        // Routes the listener through setBackButtonListener, so only tvBack gets it.
        setBackButtonListener(onClick);

        TextView textView = (TextView) findViewById(R.id.tvFirstTitle);
        textView.setText(subTitle);
        findViewById(R.id.tvFirstTitle).setVisibility(View.GONE);
    }

    public void hideHead() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llModelHeader);
        // Only switches VISIBLE to GONE; an INVISIBLE header is left as it is.
        if (ll.getVisibility() == View.VISIBLE) {
            ll.setVisibility(View.GONE);
        }

    }

    /**
     * 显示头
     */
    public void showHead() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llModelHeader);
        // Only switches GONE to VISIBLE, so a header hidden with INVISIBLE stays hidden.
        if (ll.getVisibility() == View.GONE) {
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得头部标题栏容器
     *
     * @return
     */
    public LinearLayout getHead() {
        return (LinearLayout) findViewById(R.id.llModelHeader);
    }

    /**
     * @param visibility
     */
    public void setHead(int visibility, int resid) {
        LinearLayout llBanner = (LinearLayout) this.findViewById(R.id.llModelHeader);
        llBanner.setVisibility(visibility);
        // resid is used directly as an ARGB colour value, not as a resource id.
        llBanner.setBackgroundColor(resid);
    }

    public void setHeadC1() {
        LinearLayout llBanner = (LinearLayout) this.findViewById(R.id.llModelHeader);
        llBanner.setBackgroundResource(R.color.c1);
    }

    public void setNoContent(int id) {
        // Adds a full-size ImageView on top of whatever is already in the content area. Each call
        // adds another view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);

        imageView.setBackgroundResource(id);
        imageView.setLayoutParams(lp);
        layoutContent.addView(imageView);
    }

    /**
     * 清空activity的绑定background
     */
    private void unbindDrawables(View view) {
        // Detaching the callback stops the drawable from holding a reference back to the view.
        // Resource 0 then removes the background.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
            view.setBackgroundResource(0);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        // Its children are also not walked.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // Children are processed before removal, so every nested background is cleared first.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    public void setBackVisibility(int backVisibility) {
        // Only GONE is acted on. Any other value leaves llBack unchanged, so this cannot show it
        // again.
        if (backVisibility == View.GONE) {
            llBack.setVisibility(View.GONE);
        }

    }

    /*
     * 显示进度条
     */

    public void showProgressBar() {


        // Shows the header progress bar until hideProgressbar is called.
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgressbar() {

        progress.setVisibility(View.GONE);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window's token, so it works also when no view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void setLoginStyle(boolean isEnabled, final TextView tvOpt) {
        // Only the enabled state changes; the text view's appearance depends on its own
        // state-based resources.
        tvOpt.setEnabled(isEnabled);


    }

    /*
     * 触摸该视图后收起键盘
     */
    public void setKeyboardHide(View view, final EditText editText) {
        // Any touch on view closes the keyboard opened for editText. Returning true consumes the
        // event, so the view's own click or touch handling no longer runs.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return true;
            }
        });
    }

    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // Takes the first child of the window's content frame. For this template that is the
        // layout_model root set in onCreate.
        ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = winContent.getChildAt(0);
        if (rootView != null) {
            // setFitsSystemWindows exists only from API 14 (Ice Cream Sandwich). On older devices,
            // and when the content frame has no child, nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }



}
