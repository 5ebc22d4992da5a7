// Stands in for xUtils 2's WhereBuilder: a WHERE condition with its bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder mSql = new StringBuilder();

    private final List<Object> mArgs = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        mSql.append(mSql.length() == 0 ? "" : " AND ").append('"').append(column).append("\" ").append(op).append(" ?");
        mArgs.add(value);
        return this;
    }

    public List<Object> getBindArgs() {
        return mArgs;
    }

    @Override
    public String toString() {
        return mSql.toString();
    }
}
