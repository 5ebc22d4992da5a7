/*
 * Queries DataSource.offline() after KKSDK.setContext and checks answers from the bundled
 * database. The areas covered are brands per device type and country, remote ids per brand, rounds
 * of test keys that narrow a set of candidate remotes, the IR data of a remote, provinces and
 * cities, and unknown or malformed ids. Each query returns an ApiResponse, and its data field
 * holds the result.
 */
package com.seldeno.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hzy.tvmao.ir.datasource.DataSource;
import com.hzy.tvmao.ir.datasource.OfflineDataSource;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.hihonor.sdk.epg.bean.KKCity;
import com.seldeno.hihonor.sdk.epg.bean.KKProvince;
import com.seldeno.sdk.KKSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offline queries of the SDK, answered by the servlets from the bundled data.db.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {
    private DataSource offline;

    @Before
    public void setUp() {
        KKSDK.setContext(RuntimeEnvironment.getApplication());
        offline = DataSource.offline();
    }

    @Test
    public void brandsOfATypeAndTheirRemotes() throws Exception {
        List<String> names = new ArrayList<>();
        // Each brand is recorded as "id name simName"; device type 2 in CN gives three brands.
        for (BrandHonorList.Brand brand : offline.getBrandList(2, "CN", 0).data.brandList) {
            names.add(brand.brandId + " " + brand.name + " " + brand.simName);
        }
        assertEquals(Arrays.asList("1 Brand A A牌", "2 Brand B B牌", "3 Brand C C牌"), names);
        // set-top boxes in CN: the service provider 4 and the DVB-S boxes come first
        List<Integer> stbBrands = new ArrayList<>();
        for (BrandHonorList.Brand brand : offline.getBrandList(1, "CN", 0).data.brandList) {
            stbBrands.add(brand.brandId);
        }
        assertEquals(Arrays.asList(3000004, 1000000, 1, 2), stbBrands);

        // Brand 1 of type 2 has remotes 211, 212 and 213. The set-top-box providers 3000004 and
        // 1000000 each have two.
        assertEquals(Arrays.asList(211, 212, 213), offline.getRemoteList(2, 1, 0, "CN").data.rids);
        assertEquals(Arrays.asList(141, 142), offline.getRemoteList(1, 3000004, 0, "CN").data.rids);
        assertEquals(Arrays.asList(151, 152), offline.getRemoteList(1, 1000000, 0, "CN").data.rids);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void testKeysNarrowTheCandidates() throws Exception {
        // 211 and 212 share the power code and differ in volume up, 213 has its own power code
        RcTestRemoteKeyList round = offline.getTestKeyData("2", "0", "211,212,213", null, "211,212,213", "CN").data;
        // The arguments after the two type values are the remaining candidates, the function ids
        // already tested (none yet), all the ids being matched, and the country.
        assertEquals("211,212,213", round.getAllRemoteIds());
        // The default id stays 0 while several candidates can still be told apart.
        assertEquals(0, round.getDefaultRemoteId());
        // Each entry reads "functionId name remoteIds". Power is offered twice: once for 211 and
        // 212, which share a code, and once for 213.
        assertEquals(Arrays.asList("1 电源 211,212", "1 电源 213"), keys(round));

        // power worked for 211 and 212
        round = offline.getTestKeyData("2", "0", "211,212", "1", "211,212,213", "CN").data;
        // With power already tested, the next round offers volume up (function 50), one entry per
        // remote, because their codes differ.
        assertEquals(Arrays.asList("50 音量+ 211", "50 音量+ 212"), keys(round));
        assertFalse(round.getRemoteKeyList().get(0).getPulseData().equals(round.getRemoteKeyList().get(1).getPulseData()));

        // candidates that no untested key tells apart give the first
        assertEquals(211, offline.getTestKeyData("2", "0", "211,212", "1,50", "211,212,213", "CN").data.getDefaultRemoteId());
        // one candidate is decided, no candidate left ends the search
        assertEquals(213, offline.getTestKeyData("2", "0", "213", "1", "211,212,213", "CN").data.getDefaultRemoteId());
        // A null candidate list leaves no keys to test.
        assertTrue(offline.getTestKeyData("2", "0", null, "1,50", "211,212,213", "CN").data.getRemoteKeyList().isEmpty());
    }

    /**
     * Formats every key in a round as "functionId name remoteIds", and checks along the way that
     * each key uses 38000 Hz.
     */
    private static List<String> keys(RcTestRemoteKeyList round) {
        List<String> keys = new ArrayList<>();
        for (RcTestRemoteKey key : round.getRemoteKeyList()) {
            assertEquals(38000, key.getFrequency());
            keys.add(key.getFunctionId() + " " + key.getDisplayName() + " " + key.getRemoteIds());
        }
        return keys;
    }

    @Test
    public void irDataOfARemote() throws Exception {
        // Of "511,999" only remote 511 is found, so the list has one entry.
        List<IrData> list = offline.getIrData("511,999").data.getIrDataList();
        assertEquals(1, list.size());
        IrData ac = list.get(0);
        assertEquals(511, ac.rid);
        assertEquals(38000, ac.fre);
        assertEquals(1, ac.type);
        List<String> keys = new ArrayList<>();
        for (IrData.IrKey key : ac.keys) {
            keys.add(key.fid + " " + key.fkey + " " + key.fname);
            // an NEC frame: header, 32 bits, stop mark
            assertEquals(67, key.pulse.split(",").length);
            assertTrue(key.pulse.startsWith("9000,4500,"));
        }
        assertEquals(Arrays.asList("1 power Power", "2 mode Mode", "3 temp+ Temp +", "4 temp- Temp -",
                "5 speed Fan speed", "20 swing_lr Swing left/right", "21 swing_ud Swing up/down"), keys);
    }

    @Test
    public void provincesAndCities() throws Exception {
        // Provinces and cities are read through methods of OfflineDataSource, hence the cast.
        OfflineDataSource source = (OfflineDataSource) offline;
        List<String> names = new ArrayList<>();
        for (KKProvince province : source.getProvinces()) {
            names.add(province.getProvinceId() + " " + province.getName());
        }
        assertEquals(Arrays.asList("1 广东", "2 江苏"), names);
        names.clear();
        for (KKCity city : source.getCities(2)) {
            names.add(city.getCityId() + " " + city.getName());
        }
        assertEquals(Arrays.asList("201 南京", "202 苏州"), names);
        assertEquals("深圳", source.findCity(102).getName());
        // City 102 resolves to its name, and an unknown province id gives null.
        assertNull(source.findProvince(3));
    }

    @Test
    public void unknownBrandAndBadIds() throws Exception {
        // a set-top-box brand id outside the four groups is logged and gives no remotes
        ApiResponse<RemoteList> remotes = offline.getRemoteList(1, 7000000, 0, "CN");
        // The query still succeeds, just with an empty list of remote ids.
        assertTrue(remotes.isSuccess());
        assertTrue(remotes.data.rids.isEmpty());
        // A non-numeric id list gives response code 0.
        assertEquals(0, offline.getIrData("x").code);
    }
}
