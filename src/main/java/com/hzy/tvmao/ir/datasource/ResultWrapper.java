/*
 * Wraps any query result, null included, in an ApiResponse with its code set to 1.
 */
package com.hzy.tvmao.ir.datasource;

import com.hzy.tvmao.model.legacy.api.ApiResponse;

public class ResultWrapper {
    public static <T> ApiResponse<T> wrap(T t) {
        ApiResponse<T> response = new ApiResponse<>();
        response.data = t;
        response.code = 1;
        return response;
    }
}
