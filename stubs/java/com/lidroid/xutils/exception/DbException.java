// Stand-in for xUtils 2 (not served): the failure DbUtils throws when SQLite fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
