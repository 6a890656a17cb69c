// Stand-in for the JPush SDK class (not served; no push server here): an app download task.
package cn.jpush.android.data;

public class j extends d {
    public String W, Y, Z, a_4, ah;
    public boolean aa_2, af, ag;

    @Override
    public boolean a() {
        return true;
    }
}
