// Stand-in for the JPush SDK class (not served; no push server here): a download task.
package cn.jpush.android.data;

import java.io.Serializable;

public class d implements Serializable {
    public String A, B, c;
    public boolean L, M, N;
    public int P;

    // true for an app download (j)
    public boolean a() {
        return false;
    }

    // true for a file download (t)
    public boolean b() {
        return false;
    }

    // download succeeded
    public boolean c() {
        return false;
    }

    public boolean e() {
        return false;
    }
}
