/*
 * Maps each element of a list through a transform supplied by the caller into a new ArrayList,
 * keeping the order.
 */
package com.hzy.tvmao.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public interface OnTransformListener<A, B> {
        B onTransform(A a);
    }

    /**
     * 逐项转换，null 列表得到空列表
     */
    public static <A, B> List<B> transformList(List<A> list, OnTransformListener<A, B> listener) {
        // Always returns a new list, even for null input. Null elements are still passed to the
        // listener.
        List<B> result = new ArrayList<>();
        if (list != null) {
            for (A a : list) {
                result.add(listener.onTransform(a));
            }
        }
        return result;
    }
}
