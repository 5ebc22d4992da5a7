/*
 * Contract for a matching flow: start with match, feed each test outcome to reportTestResult, and
 * read matched keys by index.
 */
package com.seldeno.sdk.flow;

import com.seldeno.hihonor.sdk.match.bean.KKIrKey;
import com.seldeno.sdk.interf.IMatchResultCallBack;

public interface MatchFlow {

    void match(int brandId, int categoryId, int areaId, String countryCode, IMatchResultCallBack callback);

    void reportTestResult(boolean result, IMatchResultCallBack callback);

    KKIrKey getMatchKey(int index);

}
