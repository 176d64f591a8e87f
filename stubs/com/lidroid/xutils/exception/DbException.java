// Stand-in for xUtils 2.x (com.lidroid.xutils): DbException, a failed DbUtils operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
