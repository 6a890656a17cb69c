/*
 * Base activity that drives its work through an MHandler registered in Frame.HANDLES, where
 * numeric message codes show and hide the loading dialog, start loads and dispatch results and Son
 * responses. Subclasses implement create and override hooks such as runLoad, disposeMsg,
 * disposeMessage and dataLoad. loadData hands a Runnable that calls runLoad to LoadDataManage,
 * keyed by hashCode, then posts disposeMsg back through the handler. LoadingSize lets nested show
 * and close calls share one dialog, and state blocks dialogs while the activity is paused.
 * onDestroy unregisters the handler and interrupts loads under the same key.
 */
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.mdx.mobile.Frame;
import com.mdx.mobile.broadcast.BroadCast;
import com.mdx.mobile.dialogs.ErrorDialog;
import com.mdx.mobile.dialogs.LoadingDialog;
import com.mdx.mobile.dialogs.MMenu;
import com.mdx.mobile.dialogs.imple.Loading;
import com.mdx.mobile.dialogs.imple.MsgDialog;
import com.mdx.mobile.http.LoadDataManage;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.ErrMsg;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.tasks.MException;
import com.mdx.mobile.utils.AbDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MActivity extends AppCompatActivity {
	protected boolean LoadShow = true;
	protected Loading loadingDialog;
	protected boolean Error_Show = false;
	protected boolean Menu_Show = true;
	protected List<MException> errorlist = new ArrayList<MException>();
	protected MHandler handler;
	protected boolean state = true;
	/**
	 * Counts outstanding showLoad calls; the dialog is dismissed only when closeLoad brings it to
	 * zero, and error paths reset it to 0 to force a dismiss.
	 */
	private int LoadingSize = 0;
	protected abstract void create(Bundle savedInstanceState);

	protected void initcreate(Bundle savedInstanceState){}
	public void destroy() {}
	protected void pause(){}
	protected void resume(){}

	private MMenu mMenu = null;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.I("class:"+getClass().toString());
		AbDisplayUtil.init(this);
		Frame.init(this);
		handler = new MHandler();
		String id = this.getClass().getName();
		handler.setId(id);
		handler.setMsgListener(new MHandler.HandleMsgListener() {
			@Override
			public void onMessage(Message msg) {
				// Code 0 finishes a top-level activity, 98 and 99 show and close the loading
				// dialog, 100 calls dataLoad with an int[] in obj, 200 starts loadData with arg1
				// and obj, 201 calls disposeMsg, and any other code is checked for a Son.
				switch (msg.what) {
					case 0:
						// A child activity is not finished here; only one with no parent closes
						// itself.
						if (MActivity.this.getParent() == null) {
							MActivity.this.finish();
						}
						break;
					case 98:
						showLoad();
						break;
					case 99:
						closeLoad();
						break;
					case 100:

						int[] obj = (int[]) msg.obj;
						dataLoad(obj);
						break;
					case 200:
						loadData(msg.arg1, msg.obj);
						break;
					case 201:
						disposeMsg(msg.arg1, msg.obj);
						break;
					default:
						disposeSonMessage(msg);
						break;
				}
			}
		});
		// Registered before create runs, so lookups by id through get, getOne and close already
		// find this handler during create.
		Frame.HANDLES.add(handler);
		initdialog();
		// Exceptions from initcreate or create are only logged, so the activity stays open even if
		// setup stopped part way.
		try {
			initcreate(savedInstanceState);
			create(savedInstanceState);

		} catch (Exception e) {
			MLog.D("showError:" + this.getClass().toString() + "onCreate 初始化错误");
			MLog.p(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadCast.Remove(this);
		Frame.HANDLES.remove(handler);

		// Uses hashCode, the same key loadData passes, so only this activity's loads are
		// interrupted.
		LoadDataManage.intermit(hashCode());
		closeAll();
		this.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While state is false, showLoad and showError do nothing.
		state = false;
		pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		state = true;
		resume();
	}





	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public void setId(String id) {
		handler.setId(id);
	}

	public String getId() {
		return handler.getId();
	}

	public void close(String id) {
		Frame.HANDLES.close(id);
	}

	public List<MHandler> get(String id) {
		return Frame.HANDLES.get(id);
	}

	public MHandler getOne(String id) {
		if (Frame.HANDLES.get(id).size() > 0) {
			return Frame.HANDLES.get(id).get(0);
		} else {
			return null;
		}
	}


	/**
	 * 初始化懒加载
	 *
	 * @param updateones
	 */
	public void loadData(Updateone[] updateones) {
		// Shows once per item, so LoadingSize rises by the item count; with 3 items, three
		// closeLoad calls are needed before the dialog is dismissed.
		for (int i = 0; i < updateones.length; i++) {
			showLoad();
		}

		LoadDataManage.load(hashCode(), updateones, handler);
	}


	/**
	 * 初始化懒加载
	 *
	 * @param type 事件
	 * @param src  参数
	 */
	public void loadData(final int type, final Object src) {
		MLog.D("class:"+getClass().toString());
		showLoad();
		LoadDataManage.load(
				hashCode(),
				new Runnable() {

					@Override
					public void run() {

						// The result is posted back through the handler so disposeMsg and
						// closeload run there, and closeload balances the showLoad above.
						final Object result = runLoad(type, src);
						handler.post(new Runnable() {

							@Override
							public void run() {
								MActivity.this.disposeMsg(type, result);
								MActivity.this.closeload();
							}
						});

					}
				});

	}


	public void dataLoadByDelay(final int[] nbs) {
		// Uses a default delay of 500 ms.
		dataLoadByDelay(nbs, 500);
	}

	public void dataLoadByDelay(final int[] nbs, long time) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				MActivity.this.dataLoad(nbs);
			}
		}, time);

	}

	public void dataLoad() {

		dataLoad(null);
	}

	/**
	 * Hook for subclasses; nbs is null when reached through dataLoad().
	 */
	public void dataLoad(int[] nbs) {

	}

	/**
	 * 事件运行
	 *
	 * @param nb  事件
	 * @param src 参数
	 * @return 对象
	 */
	public Object runLoad(int nb, Object src) {
		return null;
	}


	private void disposeSonMessage(Message msg) {

		if (msg.obj instanceof Son) {

			Son son = (Son) msg.obj;
			ErrMsg err = Frame.INITCONFIG.getError(son.error, son.msg);

			// An error is shown only when errorType is not 1 and error is non-zero. For such an
			// error, ErrMsg type 2 also dispatches, type 3 dispatches without showing, and other
			// types only show; a non-error Son is always dispatched. For example, error=5,
			// errorType=0 and err.type=3 gives no dialog and calls disposeMessage.
			boolean isshow = son.errorType != 1 && son.error != 0;
			boolean dispatch = false;
			if (isshow) {

				if (err.type == 2) {
					dispatch = true;
				} else if (err.type == 3) {
					dispatch = true;
					isshow = false;
				}
			} else {
				dispatch = true;
			}

			if(isshow){
				// Zeroing the count makes the following close dismiss the dialog however many
				// loads were counted.
				LoadingSize = 0;
				showError(new MException(son.error ,son.msg));
			}


			if (dispatch){

				try {
					disposeMessage(son);
				}catch (Exception e){
					LoadingSize = 0;
					// Failures other than MException are wrapped with code 99 and their message.
					showError(e instanceof MException ? (MException)e:new MException(99 , e.getMessage() ));
				}

			}
			// Closes one loading step for this response, whether or not it was dispatched.
			closeload();

		}

	}

	public void disposeMessage(final Son son) throws Exception {


	}

	public void disposeMsg(int nb, Object obj) {
	}

	protected void initdialog() {
		Activity a = this;
		// Dialogs are attached to the parent activity when one exists.
		if (getParent() != null && getParent() instanceof Activity) {
			a = (Activity) getParent();
		}
		mMenu = Frame.INITCONFIG.getMenu(this);
		Loading loading = Frame.INITCONFIG.getLoading(a);
		loadingDialog = loading == null ? new LoadingDialog(a)
				: loading;

	}

	/**
	 * 发送显示等待框事件
	 */
	public void showload() {
		// Queues code 98 so the dialog appears when the handler processes it, unlike showLoad,
		// which acts at once.
		handler.sendEmptyMessage(98);
	}

	/**
	 * 发送取消加载框事件
	 */
	public void closeload() {
		handler.sendEmptyMessage(99);
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoad() {
		// Nothing is counted while LoadShow is false or the activity is paused, so a later
		// closeLoad just dismisses.
		if (LoadShow && state) {
			LoadingSize++;
			try {
				loadingDialog.show();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 隐藏加载对话框
	 */
	public void closeLoad() {
		// When LoadShow is true, each call decrements the count. With a count of 2, the first call
		// leaves 1 and keeps the dialog; the next reaches 0 and dismisses it. Negative results are
		// reset to 0.
		if (LoadShow || LoadingSize > 0) {

			LoadingSize--;
			if (LoadingSize > 0) {
				return;
			} else {
				LoadingSize = 0;
			}
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	protected void closeAll() {
		// Zeroing first makes the queued close dismiss the dialog outright.
		LoadingSize = 0;
		closeload();
	}

	public void showError(MException ex) {
		try {
		Activity a = this;
		if (getParent() != null && getParent() instanceof Activity) {
			a = (Activity) getParent();
		}

		if (a == null || !state) {
			return;
		}
		MsgDialog edialog = Frame.INITCONFIG.getMsgDialog(a);

		if (edialog == null) {
			edialog = new ErrorDialog(a);
		}
		ErrMsg err = Frame.INITCONFIG.getError(ex.getCode(), ex.getMessage());
		// For code 99, the exception's own message replaces the configured text only when that
		// text is non-empty.
		if (ex.getCode() == 99) {
			if (err.msg != null && err.msg.length() > 0) {
				err.msg = ex.getMessage();
			}
			edialog.setMsg(err);
		} else {
			edialog.setMsg(err);
		}

		// ErrMsg type 5 calls toLogin instead of showing the dialog.
		if (err.type == 5) {
			edialog.toLogin();

		} else {
			edialog.show();

		}

		closeAll();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is logged and dropped.
			MLog.D("showError:" + this.getClass().toString() + "已被清除");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first hides an open menu; otherwise a top-level activity finishes and consumes
			// the key.
			if (mMenu != null && this.Menu_Show && mMenu.isShow()) {
				mMenu.hide();
			} else {
				if (this.getParent() == null) {
					this.finish();
					return true;
				}
			}

		}

		// On a menu key press, a child forwards the key to its parent. A top-level activity
		// toggles mMenu, or defers to the default handling when there is no menu or Menu_Show is
		// false.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getParent() != null) {
				return getParent().onKeyDown(keyCode, event);
			} else {
				if (mMenu != null && this.Menu_Show) {
					if (mMenu.isShow()) {
						mMenu.hide();
					} else {

						try {
							mMenu.show();
						} catch (Exception e) {
						}

					}
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}

		// Other keys, and a back press that only hid the menu, report the key as not consumed.
		return false;

	}


	public void setMenuType(int type) {
		if (this.mMenu != null) {
			mMenu.setType(type);
		}
	}

	public MMenu getMenu() {
		return mMenu;
	}

	public void setMenu(MMenu menu) {
		this.mMenu = menu;
	}
}
