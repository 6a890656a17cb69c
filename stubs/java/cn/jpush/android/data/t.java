// Stand-in for the JPush SDK class (not served; no push server here): a file download task.
package cn.jpush.android.data;

public class t extends d {
    public String aa_2;

    @Override
    public boolean b() {
        return true;
    }
}
