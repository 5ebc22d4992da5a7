/*
 * Queries the remote API with a one-second limit per call and falls back to the offline source
 * when the call is slow or unsuccessful. Each override packs an ApiService call and the matching
 * fallback call into two LoadAction objects and passes them to loadWithTimeout, which runs the
 * online one on a new daemon thread. A failure sets useOffline, after which every query goes
 * straight to the offline source until getBrandList clears the flag.
 */
package com.hzy.tvmao.ir.datasource;

import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.ApiService;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OnlineDataSource extends DataSource {
    /**
     * Created through offline() when this object is built, so the shared offline source exists
     * whenever an online one does.
     */
    private DataSource fallback = offline();
    /**
     * Sticky: any timeout or failed online call sets it, and only the start of getBrandList clears
     * it. One slow request therefore sends later queries offline without trying the network.
     */
    private boolean useOffline = false;

    /**
     * One deferred query. Its result counts as a success only if it is an ApiResponse whose
     * isSuccess() is true.
     */
    public interface LoadAction {
        Object load() throws Exception;
    }

    /**
     * Static accessor that the anonymous fallback actions use to reach the offline source.
     */
    public static DataSource fallbackOf(OnlineDataSource onlineFirst) {
        return onlineFirst.fallback;
    }

    // Runs the online action on a daemon thread; if it does not succeed within the timeout, the offline action is used
    private Object loadWithTimeout(final LoadAction onlineAction, final LoadAction offlineAction, long timeout) throws InterruptedException, Exception {
        // When useOffline is already true, the online action is never started.
        if (!useOffline) {
            LogUtil.d("Online LoadAction1 load -----------");
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the worker thread hand back its result; both sides lock the
            // array when touching the slot.
            final Object[] result = new Object[]{null};
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object payload = onlineAction.load();
                        synchronized (result) {
                            result[0] = payload;
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    // Counted down even after an exception, so a failed online call falls back at
                    // once instead of waiting out the full timeout.
                    latch.countDown();
                }
            });
            thread.setDaemon(true);
            thread.start();
            // Example with a timeout of 1000: a success after 300 ms is returned. An error
            // response after 300 ms, a null result, or any answer after 1200 ms leads to the
            // offline path, and the late result is discarded.
            if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                synchronized (result) {
                    if ((result[0] instanceof ApiResponse) && ((ApiResponse) result[0]).isSuccess()) {
                        return result[0];
                    }
                }
            }
            LogUtil.d("Online LoadAction1 get data failed -----------");
            // Interrupts the online thread, whether it is still running or already done; its
            // result, if any, is never read.
            thread.interrupt();
        }
        LogUtil.d("Offline LoadAction2 load: get irdata from offline data -----------");
        // Set before the offline call, so the flag stays on even if the offline action throws;
        // that exception propagates to the caller.
        useOffline = true;
        return offlineAction.load();
    }

    @Override
    public ApiResponse<IrDataList> getIrData(final String irId) throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getIrData(irId);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                // The fallback goes through fallbackOf rather than DataSource.current(), so it
                // always reaches the offline source whatever the mode.
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getIrData(irId);
            }
        }, 1000);
    }

    @Override
    public ApiResponse<Integer> getAddress(final String provinceId, final String cityId, final String townId) throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getAddress(provinceId, cityId, townId);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getAddress(provinceId, cityId, townId);
            }
        }, 1000);
    }

    @Override
    public ApiResponse<SpList> getSpList(final int areaId) throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getSpList(areaId);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getSpList(areaId);
            }
        }, 1000);
    }

    @Override
    public ApiResponse<StbList> getStbList(final int spId) throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getStbList(spId);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getStbList(spId);
            }
        }, 1000);
    }

    @Override
    public ApiResponse<CountryList> getCountryList() throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getCountryList();
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getCountryList();
            }
        }, 1000);
    }

    @Override
    public ApiResponse<RcTestRemoteKeyList> getTestKeyData(final String deviceType, final String flag, final String remoteIds, final String testedFids, final String allRemoteIds, final String countryCode) throws InterruptedException, Exception {
        ApiResponse<RcTestRemoteKeyList> response;
        long beginTime = System.currentTimeMillis();
        response = (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getTestKeyData(deviceType, flag, remoteIds, testedFids, allRemoteIds, countryCode);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getTestKeyData(deviceType, flag, remoteIds, testedFids, allRemoteIds, countryCode);
            }
        }, 1000);
        // The logged time includes any offline fallback.
        LogUtil.d("getSingleKeyTestIrDataV2 cost time is " + (System.currentTimeMillis() - beginTime));
        return response;
    }

    @Override
    public ApiResponse<BrandHonorList> getBrandList(final int deviceType, final String countryCode, final int areaId) throws InterruptedException, Exception {
        long beginTime = System.currentTimeMillis();
        // Resetting here gives the network another try on each brand-list request and undoes any
        // earlier switch to offline.
        useOffline = false;
        ApiResponse<BrandHonorList> response = (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getBrandList(String.valueOf(deviceType), countryCode, areaId);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getBrandList(deviceType, countryCode, areaId);
            }
        }, 1000);
        LogUtil.d("getHuwWeiBrandList cost time is " + (System.currentTimeMillis() - beginTime));
        return response;
    }

    @Override
    public ApiResponse<RemoteList> getRemoteList(final int deviceType, final int brandId, final int areaId, final String countryCode) throws InterruptedException, Exception {
        return (ApiResponse) loadWithTimeout(new LoadAction() {
            @Override
            public Object load() throws Exception {
                return ApiService.getRemoteList(deviceType, brandId, areaId, countryCode);
            }
        }, new LoadAction() {
            @Override
            public Object load() throws Exception {
                return OnlineDataSource.fallbackOf(OnlineDataSource.this).getRemoteList(deviceType, brandId, areaId, countryCode);
            }
        }, 1000);
    }
}
