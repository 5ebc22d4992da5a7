// Stands in for xUtils 2's SqlInfo: an SQL statement with its bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlInfo {
    private String mSql;

    private final List<Object> mBindArgs = new ArrayList<>();

    public String getSql() {
        return mSql;
    }

    public void setSql(String sql) {
        mSql = sql;
    }

    public void addBindArgs(Object... bindArgs) {
        mBindArgs.addAll(Arrays.asList(bindArgs));
    }

    public String[] getBindArgsAsStrArray() {
        String[] args = new String[mBindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = mBindArgs.get(i) == null ? null : String.valueOf(mBindArgs.get(i));
        }
        return args;
    }
}
