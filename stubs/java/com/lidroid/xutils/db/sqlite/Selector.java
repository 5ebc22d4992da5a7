// Stands in for xUtils 2's Selector: the rows of a bean's table that match its conditions.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> mType;

    private WhereBuilder mWhere = new WhereBuilder();

    private Selector(Class<?> type) {
        mType = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector expr(String column, String op, Object value) {
        mWhere.and(column, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return mType;
    }

    public WhereBuilder getWhere() {
        return mWhere;
    }
}
