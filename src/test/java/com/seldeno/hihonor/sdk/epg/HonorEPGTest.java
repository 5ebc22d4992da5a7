/*
 * Tests HonorEPG against an ApiServer started before each test, with the SDK context set. setUp
 * loads the configuration of provider 70501, and the channel lineup it stores is what the other
 * tests read back. The tests cover providers by city, the stored lineup grouped by channel type,
 * what is playing now and booking it, a day's schedule and detail lookup, and null results when
 * the host doesn't answer.
 */
package com.seldeno.hihonor.sdk.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apistub.ApiServer;
import com.hzy.tvmao.model.legacy.api.Constants;
import com.seldeno.hihonor.sdk.epg.bean.KKChannel;
import com.seldeno.hihonor.sdk.epg.bean.KKChannelType;
import com.seldeno.hihonor.sdk.epg.bean.KKCity;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGItem;
import com.seldeno.hihonor.sdk.epg.bean.KKEPGProvider;
import com.seldeno.hihonor.sdk.epg.bean.KKProgramType;
import com.seldeno.hihonor.sdk.epg.util.DataFormatFactory;
import com.seldeno.sdk.KKSDK;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HonorEPGTest {

    @Before
    public void setUp() throws Exception {
        KKSDK.setContext(RuntimeEnvironment.getApplication());
        // The SDK's requests in these tests are answered by this server.
        ApiServer.startForSdk();
        // 70501: channels 3, 4, 1, 2, 6, 8 (types 2, 2, 1, 1, 3, 4), numbered in that order
        assertEquals(6, HonorEPG.loadProviderConfiguration(70501).size());
    }

    @Test
    public void providersOfACity() {
        // the first city of the bundled database's first province
        KKCity city = HonorEPG.getDefaultCity(HonorEPG.getDefaultProvince().getProvinceId());
        List<String> names = new ArrayList<>();
        // Each provider is recorded as "id name"; the first city has two providers.
        for (KKEPGProvider provider : HonorEPG.getAllProvider(city.getCityId())) {
            names.add(provider.getId() + " " + provider.getName());
        }
        assertEquals(List.of("70462 数字有线电视", "70501 网络电视"), names);
        // City 102 has one provider, and an unknown city gives null rather than an empty list.
        assertEquals(1, HonorEPG.getAllProvider(102).size());
        assertNull(HonorEPG.getAllProvider(999));
        assertEquals("网络电视", HonorEPG.getProviderById(70501).getName());
    }

    @Test
    public void storedLineupReadBackAsChannelTypes() {
        List<String> types = new ArrayList<>();
        // Each type is rendered as "id name:" followed by "channelId#numberName". Numbers 1 to 6
        // follow load order, so channels 30 and 40 get 1 and 2, channels 10 and 20 get 3 and 4,
        // and channels 60 and 80 get 5 and 6. The groups come out by type id 1 to 4.
        for (KKChannelType type : HonorEPG.getChannelInfo()) {
            StringBuilder sb = new StringBuilder(type.getId() + " " + type.getName() + ":");
            for (KKChannel channel : type.getKKChannels()) {
                sb.append(" ").append(channel.getId()).append("#").append(channel.getNum()).append(channel.getName());
            }
            types.add(sb.toString());
        }
        assertEquals(List.of("1 中央台: 10#3综合频道 20#4新闻频道", "2 卫视: 30#1卫视一台 40#2卫视二台",
                "3 地方台: 60#5影视频道", "4 其他: 80#6体育频道"), types);
    }

    @Test
    public void whatIsOnForChosenChannels() {
        // The call is bracketed by two clock readings, so an item counts as playing if it overlaps
        // that window.
        long before = System.currentTimeMillis();
        List<KKProgramType> playing = HonorEPG.getAllPlayingProgram(new int[]{10, 80});
        long after = System.currentTimeMillis();
        int items = 0;
        for (KKProgramType type : playing) {
            for (KKEPGItem item : type.getKKEPGItems()) {
                assertTrue(item.getStart() <= after && before < item.getEnd());
                assertTrue(item.getKKChannel().getId() == 10 || item.getKKChannel().getId() == 80);
                // An item's programme type must equal the type that DataFormatFactory derives from
                // the item's id.
                assertEquals(type.getProgramTypeId(), DataFormatFactory.getTypeIdByVEPGId(item.getId()));
                assertNotNull(item.getNextProgramName());
                items++;
            }
        }
        // Two channels were asked for, so at least two playing items are expected.
        assertTrue(items >= 2);

        // A booked programme (its type lists it back) is saved and marked in the channel's schedule
        KKEPGItem booked = playing.get(0).getKKEPGItems().get(0);
        // After booking, the channel's schedule for the same day must show an item with the same
        // start time and bespeak state 1.
        HonorEPG.bespeak(booked);
        boolean marked = false;
        for (KKEPGItem item : HonorEPG.getEpgItem(new Date(booked.getStart()), booked.getKKChannel().getId())) {
            marked |= item.getStart() == booked.getStart() && item.getBespeakState() == 1;
        }
        assertTrue(marked);
        // The booking is cancelled so it is not left saved.
        HonorEPG.cancelBespeak(booked);
    }

    @Test
    public void scheduleOfADayAndDetail() {
        // One day ahead is 24 × 3600 × 1000 = 86,400,000 ms.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        List<KKEPGItem> schedule = HonorEPG.getEpgItem(tomorrow, 30);
        // Consecutive items must abut, end to start, and each item's next-programme name must be
        // the following item's name.
        for (int i = 1; i < schedule.size(); i++) {
            assertEquals(schedule.get(i - 1).getEnd(), schedule.get(i).getStart());
            assertEquals(schedule.get(i).getName(), schedule.get(i - 1).getNextProgramName());
        }
        // The schedule must span 24 hours, give or take one hour.
        assertEquals(24 * 3600 * 1000L, schedule.get(schedule.size() - 1).getEnd() - schedule.get(0).getStart(), 3600 * 1000L);

        KKEPGItem item = schedule.get(1);
        String id = item.getId();
        // Filling detail keeps the item's id and adds a director, a presenter and a snapshot URL
        // on Constants.HOST.
        KKEPGItem filled = HonorEPG.fillEPGItemDetail(item);
        assertEquals(id, filled.getId());
        assertNotNull(filled.getKKProgram().getDirector());
        assertNotNull(filled.getKKProgram().getPresenter());
        assertTrue(filled.getKKProgram().getSnapShot().startsWith(Constants.HOST + "/img/"));
    }

    @Test
    public void serverNotAnswering() throws Exception {
        // Port 0 picks a free port, and the socket is closed at once, so requests to that host are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.setHost("http://127.0.0.1:" + closed.getLocalPort());
        }
        // When the host can't be reached, providers, schedules and detail each come back as null
        // instead of throwing.
        assertNull(HonorEPG.getAllProvider(101));
        assertNull(HonorEPG.getEpgItem(new Date(), 10));
        KKEPGItem item = new KKEPGItem();
        item.setId("r1_1");
        assertNull(HonorEPG.fillEPGItemDetail(item));
    }
}
