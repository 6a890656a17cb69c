package com.mitero.charge.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.LoadDataManage;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.ErrMsg;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.tasks.MException;

/**
 * Fragment twin of MActivity: create() builds the view through setContentView, and loads run
 * through the mdx framework on a handler registered under the fragment's class name, so
 * Frame.HANDLES.sendAll(SomeFragment.class.getName(), nb, obj) reaches disposeMsg(nb, obj).
 * The loading dialog and error dialog are the host MActivity's.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * When false, this fragment's loads neither show nor close the host's loading dialog.
     */
    protected boolean LoadShow = true;
    /** The fragment's view, set by setContentView */
    protected View contextView;
    private MHandler mHandler;

    protected abstract void create(Bundle savedInstanceState);

    protected void resume() {
    }

    protected void destroy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler lives from onCreate to onDestroy, across view remakes, so messages can
        // arrive while no view exists.
        mHandler = new MHandler();
        // The id is the runtime class name. Two live instances of one fragment class share it.
        mHandler.setId(getClass().getName());
        mHandler.setMsgListener(new MHandler.HandleMsgListener() {
            @Override
            public void onMessage(Message msg) {
                // the message codes of MActivity: 100 dataLoad, 201 disposeMsg, else a load result
                if (msg.what == 100) {
                    dataLoad((int[]) msg.obj);
                } else if (msg.what == 201) {
                    disposeMsg(msg.arg1, msg.obj);
                } else if (msg.obj instanceof Son) {
                    disposeSon((Son) msg.obj);
                }
            }
        });
        // Must be registered before any load or sendAll targets this fragment.
        Frame.HANDLES.add(mHandler);
    }

    /** create() runs each time the view is made, as a pager may drop and remake it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // An exception in create() is only logged. The view returned is whatever contextView
            // holds then.
            create(savedInstanceState);
        } catch (Exception e) {
            MLog.p(e);
        }
        return contextView;
    }

    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes are ignored until the
        // container attaches it.
        contextView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first, so no message reaches a destroyed fragment. Loads keyed by
        // hashCode() are then stopped.
        Frame.HANDLES.remove(mHandler);
        LoadDataManage.intermit(hashCode());
        destroy();
    }

    public void loadData(Updateone[] updateones) {
        for (int i = 0; i < updateones.length; i++) {
            // One show per request, matched by one close per result in disposeSon.
            loading(true);
        }
        // Keyed by hashCode(), the same key onDestroy uses to stop these loads.
        LoadDataManage.load(hashCode(), updateones, mHandler);
    }

    public void dataLoad(int[] nbs) {
    }

    public void disposeMessage(Son son) throws Exception {
    }

    public void disposeMsg(int nb, Object obj) {
    }

    /** Shown in the host MActivity's error dialog. */
    public void showError(MException ex) {
        // With no host, or a host that is not an MActivity, the error is dropped.
        if (getActivity() instanceof MActivity) {
            ((MActivity) getActivity()).showError(ex);
        }
    }

    /**
     * A failed result is shown as an error unless the framework marks it (ErrMsg type 3) as
     * silent; it still reaches disposeMessage for ErrMsg types 2 and 3.
     */
    private void disposeSon(Son son) {
        ErrMsg err = Frame.INITCONFIG.getError(son.error, son.msg);
        // errorType 1 counts as success whatever the code. Otherwise any nonzero error is a
        // failure.
        boolean failed = son.errorType != 1 && son.error != 0;
        try {
            if (failed && err.type != 3) {
                showError(new MException(son.error, son.msg));
            }
            if (!failed || err.type == 2 || err.type == 3) {
                disposeMessage(son);
            }
        } catch (Exception e) {
            // Exceptions from disposeMessage are shown too. Ones that are not MException become
            // code 99.
            showError(e instanceof MException ? (MException) e : new MException(99, e.getMessage()));
        }
        // This sits outside the try, so the loading dialog closes even when handling throws.
        loading(false);
    }

    private void loading(boolean show) {
        if (LoadShow && getActivity() instanceof MActivity) {
            if (show) {
                ((MActivity) getActivity()).showLoad();
            } else {
                ((MActivity) getActivity()).closeLoad();
            }
        }
    }
}
