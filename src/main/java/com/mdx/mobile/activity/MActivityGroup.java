package com.mdx.mobile.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.LoadDataManage;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.widget.AMLayout;

/**
 * Screen that shows child screens (addChild, setCurrent) in its AMLayout, with the part of the
 * MActivity API a tab host uses: its handler (setId, disposeMsg by Frame.HANDLES.sendAll) and
 * loadData, whose successful results go to disposeMessage (failures are only logged); dataLoad(null)
 * runs once after create.
 */
public abstract class MActivityGroup extends ActivityGroup {
    protected MHandler handler;
    private AMLayout contentLayout;
    /** Child screens by id: the name they are started under and their intent. */
    private final SparseArray<Pair<String, Intent>> children = new SparseArray<Pair<String, Intent>>();

    protected abstract void create(Bundle savedInstanceState);

    public void destroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything here reads Frame.INITCONFIG or Frame.CONTEXT.
        Frame.init(this);
        handler = new MHandler();
        // The default id is the class name, so Frame.HANDLES.close or sendAll with that name reach
        // this screen until setId changes it.
        handler.setId(getClass().getName());
        handler.setMsgListener(new MHandler.HandleMsgListener() {
            @Override
            public void onMessage(Message msg) {
                // 201 comes from Frame.HANDLES.sendAll. Message 0 (close) carries no Son, so it is
                // ignored here.
                if (msg.what == 201) {
                    disposeMsg(msg.arg1, msg.obj);
                } else if (msg.obj instanceof Son) {
                    Son son = (Son) msg.obj;
                    if (son.error != 0) {
                        MLog.E(son.method + ": " + son.error + " " + son.msg);
                        return;
                    }
                    // Exceptions of disposeMessage are logged, so one bad answer does not end the
                    // app on the main thread.
                    try {
                        disposeMessage(son);
                    } catch (Exception e) {
                        MLog.p(e);
                    }
                }
            }
        });
        // Registered before create, so messages sent during create already reach this screen.
        Frame.HANDLES.add(handler);
        create(savedInstanceState);
        // Runs after create, so whatever dataLoad uses must be set up in create.
        dataLoad(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered first, so no new message is addressed to this screen. Then the loads
        // started under this hashCode are cancelled.
        Frame.HANDLES.remove(handler);
        LoadDataManage.intermit(hashCode());
        destroy();
    }

    public void setId(String id) {
        handler.setId(id);
    }

    public void loadData(Updateone[] updateones) {
        // Uses the same key that onDestroy cancels.
        LoadDataManage.load(hashCode(), updateones, handler);
    }

    public void dataLoad(int[] nbs) {
    }

    public void disposeMessage(Son son) throws Exception {
    }

    public void disposeMsg(int nb, Object obj) {
    }

    public void setContentLayout(AMLayout layout) {
        contentLayout = layout;
    }

    /** The first child added is shown at once. */
    public void addChild(int id, String name, Intent intent) {
        children.put(id, new Pair<String, Intent>(name, intent));
        // Putting the same id again while it is the only child shows it again.
        if (children.size() == 1) {
            setCurrent(id);
        }
    }

    /** Shows the child added under id; other ids (tabs that are no child) change nothing. */
    public void setCurrent(int id) {
        Pair<String, Intent> child = children.get(id);
        if (child != null) {
            // setContentLayout must be called before the first addChild, or this throws.
            contentLayout.removeAllViews();
            contentLayout.addView(getLocalActivityManager().startActivity(child.first, child.second).getDecorView(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
