/*
 * Lets the user edit their profile (nickname, email, sex, career, birthday and head image) and
 * saves it through ClientXinye.modify. create fills the form from an M_User passed in the intent,
 * or from F.getUserInfo() when none is passed. The spinners and date picker keep the fields sex,
 * career and birthday current. Picking a photo starts a background resize in ResetImageFile, then
 * XApiUtils.post uploads the result, and the returned id becomes uuid. saveInfo reads the form and
 * validates nickname and email, and only then calls modifySave, which sends uuid as headImg.
 */
package com.mitero.charge.act.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.io.FileUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.XPhotoTakeAct;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.act.user.cars.ActCarsList;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PictureSelectPop;
import com.mitero.charge.utils.JBitmapUtils;
import com.mitero.charge.utils.JLogUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.SDCardUtils;
import com.mitero.charge.utils.StringUtils;
import com.mitero.charge.utils.SystemUtils;
import com.mitero.charge.utils.XApiUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.RoundImageView;
import com.mitero.charge.widget.message.XMessage;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 个人信息
 */
@ContentView(R.layout.act_user_info)
public class ActUserInfo extends ActBase {

    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    /**
     * Set to this activity in create and used for the keyboard checks in the head-image click
     * handler.
     */
    private Context context;
    @ViewInject(R.id.rl_user_icon)
    RelativeLayout mRlUserIcon;

    @ViewInject(R.id.rl_cars)
    RelativeLayout mRlCars;

    @ViewInject(R.id.img_user_icon)
    RoundImageView mImgUserIcon;

    @ViewInject(R.id.edt_user_nickname)
    EditText mEdtUserNickname;

    @ViewInject(R.id.edt_email)
    EditText mEdtEmail;

    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;

    @ViewInject(R.id.spinner_sex)
    AppCompatSpinner spinner_sex;
    @ViewInject(R.id.spinner_careers)
    AppCompatSpinner spinner_careers;

    /**
     * User passed in by the caller; it may be null, in which case the stored user from F is shown
     * instead.
     */
    private M_User mUser;
    private static final String TAG = "个人信息";

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        context = this;
        headview.setTitle(TAG);
        headview.setRightTextViewClick("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInfo();
            }
        });
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //  setDropDownViewResource设置下拉列表项的样式
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sexArray);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sex.setAdapter(sexAdapter);

        ArrayAdapter<String> careerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, careerArray);
        careerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_careers.setAdapter(careerAdapter);

        // getExtras() returns null when the intent carries no extras, so callers must start this
        // screen with at least one extra even if the M_User itself is absent.
        mUser = this.getIntent().getExtras().getParcelable(M_User.class.getName());
        setViewsData(mUser == null ? F.getUserInfo() : mUser);

    }

    @Override
    protected void setViewsListener() {

        mRlUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first, so the photo picker popup is not covered by it.
                if (SystemUtils.isShowKeyboard(context, view)) {
                    SystemUtils.hideInputWindow(context);
                }
                new PictureSelectPop(ActUserInfo.this, new XCallbackListener() {
                    @Override
                    protected void callback(Object... os) {
                        // The popup hands back the chosen image path as os[0]; a missing or
                        // non-String value throws here and is only logged.
                        try {
                            String path = (String) os[0];
                            doFileUpLoad(path);

                        } catch (Exception e) {
                            JLogUtils.E(e);
                        }
                    }
                }).show();
            }
        });

        mRlCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ActUserInfo.this, ActCarsList.class);
                startActivity(it);
            }
        });


        spinner_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the raw position, with 0 for the placeholder, 1 for 男 and 2 for 女;
                // saveInfo reads the position from the spinner again before sending.
                sex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_careers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder maps to an empty occupation rather than the text 请选择.
                if (i == 0) {
                    career = "";
                } else {
                    career = careerArray[i];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 上传用户头像
     */
    private void uploadUserIcon() {
        // Opens XPhotoTakeAct with request code 1 and a folder and file name; its result is picked
        // up in onActivityResult.
        try {
            Intent it = new Intent(ActUserInfo.this, XPhotoTakeAct.class);
            it.putExtra("folderName", "/jeifeixun/head/");
            it.putExtra("fileName","head");
            startActivityForResult(it,1);

        } catch (Exception e) {
            LogUtils.e(this, e);
        }
    }

    /**
     * Server id of the head image. It starts as the user's current image in setViewsData, is
     * replaced after a successful upload, and is sent as headImg in modifySave.
     */
    public String uuid = "";
    private String name = "";
    private String email = "";
    private String birthday = "";
    private String career = "";
    private int sex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with the custom result code 100 is handled here; every other result
        // goes straight to the base class.
        if (requestCode == 1 && resultCode == 100) {
            try {
                String dir = data.getStringExtra("dir");
                uuid = data.getStringExtra("uuid");
                LogUtils.d("uuid is " + uuid);
                LogUtils.d("dir is " + dir);
                mImgUserIcon.setUrlObj(("file://" + dir).replace("///", "//"));
            } catch (Exception e) {
                e .printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 显示用户信息
     */
    private void setViewsData(M_User user) {
        if (user == null) {
            JLogUtils.D("m_user==null");
            return;
        }
        // Concatenating with an empty string turns a null value into the text null instead of
        // throwing.
        mEdtUserNickname.setText("" + user.getNickName());
        mEdtUserNickname.setSelection(user.getNickName().length());
        mEdtEmail.setText("" + user.getEmail());
        // The stored sex value is used directly as a spinner position, so it must lie between 0
        // and 2.
        spinner_sex.setSelection(user.getSex(), true);
        // Looks for an exact text match of the occupation in careerArray; if nothing matches, the
        // career spinner keeps its current position.
        for (int i = 0; i < careerArray.length; i++) {
            if (!(user.getOccupation() == null) && user.getOccupation().equals(careerArray[i])) {
                spinner_careers.setSelection(i, true);
                break;
            }
        }
        // Seeding uuid with the existing image means that saving without picking a new photo sends
        // the current head image back unchanged.
        uuid = user.getHeadImg();
        mImgUserIcon.showImageForEmptyUri(R.drawable.pic_head_default);
        mImgUserIcon.setUrlObj(F.getCompleteUrlLink(user.getHeadImgUrl()));

        tv_birthday.setText("" + user.getFormatDate());
        Date date = null;
        // Parses the stored birthday as yyyy-MM-dd; if it is empty or fails to parse, date stays
        // null and the picker opens on today. For example, 1990-05-07 opens the picker on 7 May
        // 1990.
        if (!TextUtils.isEmpty(user.getFormatDate())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = formatter.parse(user.getFormatDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The start date is fixed here, so reopening the picker after choosing a new birthday
        // starts again from this date.
        tv_birthday.setOnClickListener(new BirthdayClickListener(date == null ? new Date() : date));
    }

    @Override
    public void disposeMsg(int what, Object obj) {
        super.disposeMsg(what, obj);
    }


    /**
     * Index 0 of each array is the placeholder entry, which is treated as no selection.
     */
    private String[] careerArray = {"请选择", "政府部门", "事业单位", "企业员工", "私营业主", "个体户", "自由职业", "农民", "学生", "退休", "其他"};
    private String[] sexArray = {"请选择", "男", "女"};

    /**
     * Copies the form into the fields before validating. Validation order is: empty nickname,
     * nickname pattern, email format. The first failure shows a toast, focuses the field and stops
     * without sending anything.
     */
    public void saveInfo() {
        name = mEdtUserNickname.getText().toString().trim();
        email = mEdtEmail.getText().toString().trim();
        birthday = tv_birthday.getText().toString().trim();
        sex = spinner_sex.getSelectedItemPosition();
        // When the placeholder is selected, career keeps whatever the spinner listener last
        // stored, which is an empty string for position 0.
        if (spinner_careers.getSelectedItemPosition() != 0) {
            career = careerArray[spinner_careers.getSelectedItemPosition()];
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
            mEdtUserNickname.requestFocus();
            return;
        } else if (!Pattern.matches("^[0-9a-zA-Z_\\u4e00-\\u9fa5\\*]{1,20}$", name)) {
            Toast.makeText(this, "昵称由大小写英文字母、中文、下划线、数字组成，且不超过20个字符", Toast.LENGTH_SHORT).show();
            mEdtUserNickname.requestFocus();
            return;
        }
        else if (!StringUtils.isEmail(email)) {
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            mEdtEmail.requestFocus();
            return;
        }

        modifySave();
    }

    /**
     * 修改个人信息
     */
    private void modifySave() {
        // All values are sent as strings; sex is the spinner position turned into text, such as
        // "1".
        HashMap params = new HashMap<>();
        params.put("id", F.USERID);
        params.put("headImg", uuid);
        params.put("name", name);
        params.put("email", email);
        params.put("birthday", birthday);
        params.put("sex", "" + sex);
        params.put("occupation", career);
        ClientXinye.getInstance().modify(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject result) {
                XMessage.alert(ActUserInfo.this,"修改成功");
                // After a successful save, sends message 4 to the handlers registered as ActCharge
                // and then closes this screen.
                Frame.HANDLES.sendAll("ActCharge", 4, null);
                finish();
            }
            @Override
            public void onFailure(int statusCode, String status) {
                // On failure the screen stays open, keeping the form contents so the user can try
                // again.
                super.onFailure(statusCode, status);
                XMessage.alert(ActUserInfo.this,"修改失败："+status);
            }

        },params);
    }

    /**
     * 修改文件大小
     * @param path 文件路径
     */
    private void doFileUpLoad(String path) {
        // Only starts the resize; the actual upload begins in ResetImageFile.onPostExecute on the
        // UI thread.
        new ResetImageFile().execute(path);
    }

    /**
     * Shrinks the picked image off the UI thread. If an IOException occurs, the original path is
     * returned and uploaded unchanged.
     */
    class ResetImageFile extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String file = params[0];
            try {
                Bitmap bitmap = JBitmapUtils.revitionImageSize(file);
                file = JBitmapUtils.saveBitmap2File(bitmap, file);
                JLogUtils.D("filePath:" + file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(final String dirPath) {
            // On success, os[0] is the uploaded image's id: it becomes uuid, names the local copy,
            // and the local file is shown as the new head image. On failure, os[0] is the message
            // shown to the user.
            XApiUtils.post(ActUserInfo.this, dirPath, new XCallbackListener() {
                @Override
                protected void callback(Object... os) {
                    uuid = (String) os[0];
                    new CopyFileAsync((String) os[0]).execute(dirPath);
                    mImgUserIcon.setUrlObj(("file://" + dirPath).replace("///", "//"));
                }
            }, new XCallbackListener() {
                @Override
                protected void callback(Object... os) {
                    String msg = (String) os[0];
                    XMessage.alert(ActUserInfo.this, "上传失败:" + msg);
                }
            });

        }
    }

    /**
     * Copies the uploaded file under a name built from its server id, off the UI thread, and then
     * sets uuid to that id again.
     */
    class CopyFileAsync extends AsyncTask<String, Integer, String> {
        private String asnUuid;

        public CopyFileAsync(String uuid) {
            this.asnUuid = uuid;
        }

        @Override
        protected String doInBackground(String... params) {
            return resetFileName(params[0], asnUuid);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            uuid = asnUuid;
        }
    }

    /**
     * Empty, so resetFileName puts copies directly in the directory returned by
     * SDCardUtils.getSDCardRootDir().
     */
    private String folderName = "";

    /**
     * Keeps names ending in .JPG, .PNG or .jpg, and appends .jpg otherwise; abc becomes abc.jpg
     * and x.png becomes x.png.jpg. Returns an empty string if the source is missing, the existing
     * path without copying if the target already exists, and otherwise creates the folder and
     * copies. After an exception, the computed path is still returned.
     */
    private String resetFileName(String path, String fileName) {
        String newPath = "";
        try {
            fileName = fileName.endsWith(".JPG")||fileName.endsWith(".PNG")||fileName.endsWith(".jpg") ? fileName: fileName + ".jpg";
            newPath = SDCardUtils.getSDCardRootDir() + folderName + fileName;
            File oldfile = new File(path);
            File newFile = new File(newPath);
            File folderFile = new File(SDCardUtils.getSDCardRootDir() + folderName);
            if (!oldfile.exists()) {
                JLogUtils.D("旧文件不存在");
                return "";
            } else if (newFile.exists()) {
                JLogUtils.D("新文件已经存在");
                return newPath;
            } else {
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                newFile.createNewFile();
                FileUtils.copyFile(oldfile, newFile);
            }
        } catch (Exception e) {
            JLogUtils.E(e);
        }
        return newPath;
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    private class BirthdayClickListener implements View.OnClickListener {
        Date date = null;

        public BirthdayClickListener(Date date) {
            this.date = date;
        }

        @Override
        public void onClick(View v) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(
                                DatePickerDialog datePickerDialog, int year, int month,
                                int day) {
                            // The picker's month is zero-based, hence the +1; parts are not
                            // zero-padded, so year 1990, month 4, day 7 becomes 1990-5-7.
                            birthday = year + "-" + (month + 1) + "-" + day;
                            tv_birthday.setText(birthday);
                        }
                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            MLog.E("Calendar.getYear()------"+calendar.get(Calendar.YEAR));
            MLog.E("Calendar.getMonth()------"+calendar.get(Calendar.MONTH));
            MLog.E("Calendar.getDay()------"+calendar.get(Calendar.DAY_OF_MONTH));
            mDatePickerDialog.show(getFragmentManager(), "选择日期");
        }
    }
}
