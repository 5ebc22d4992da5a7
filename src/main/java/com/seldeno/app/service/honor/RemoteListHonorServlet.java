/*
 * Collects remote ids for a brand into a RemoteList, keeping first-seen order. For CN with type 1,
 * brandId divided by 1000000 picks the source: 0 the brand-remote map, 1 DVBS remotes, 2
 * IPTVRemoteMap, 3 service-provider maps, each with its offset removed. Other CN types read the
 * brand-remote map directly, and outside CN the CN, country and no-country map results are merged
 * in that order.
 */
package com.seldeno.app.service.honor;

import android.database.Cursor;
import android.util.Log;

import com.seldeno.app.data.RemoteList;
import com.seldeno.app.service.RcAction;
import com.lidroid.xutils.DbUtils;

import java.util.Arrays;
import java.util.Comparator;

import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.SpRemoteMap;
import peace.org.db.factory.SpRemoteMapDaoFactory;
import peace.org.tm.ctrl.RcW2;
import peace.org.tools.BatchDb;
import peace.org.tools.EncryptionUtil;

public class RemoteListHonorServlet {

    public RemoteList serviceImpl(DbUtils db, int type, final int brandId,
            final String country) throws Exception {
        RemoteList rc = new RemoteList();

        if ("CN".equals(country)) {
            if (type == 1) {
                // E.g. 3000042 / 1000000 is 3, and subtracting 3000000 leaves provider 42; ids of
                // 4000000 and up only log an error and add nothing.
                int group = brandId / 1000000;
                switch (group) {
                    case 0:
                        // RC_BRAND_REMOTE_MAP
                        RcBrandRemoteMap[] maps = RcW2.i().
                                getRcBrandRemoteMap(db, 1, brandId, country);
                        addRemoteId2List(maps, rc);
                        break;
                    case 3:
                        // SP_REMOTE_MAP
                        getRemoteListBySP(db, brandId - 3000000, rc);
                        break;
                    case 1:
                        // DVBS
                        RcAction.getDVBSRemotes(rc);
                        break;
                    case 2:
                        // IPTVRemoteMap
                        getIPTVRemotes(db, brandId - 2000000, rc);
                        break;
                    default:
                        Log.e("servlet error", "RemoteListServlet bid error," + brandId);
                }
            } else {
                RcBrandRemoteMap[] maps = RcW2.i().
                        getRcBrandRemoteMap(db, type, brandId, country);
                addRemoteId2List(maps, rc);
            }
        } else {
            // Each later call adds only ids not yet present, so CN entries keep their places ahead
            // of country-specific ones.
            RcBrandRemoteMap[] cn = RcW2.i().
                    getRcBrandRemoteMap(db, type, brandId, "CN");
            addRemoteId2List(cn, rc);
            RcBrandRemoteMap[] ak = RcW2.i().
                    getRcBrandRemoteMap(db, type, brandId, country);
            addRemoteId2List(ak, rc);
            RcBrandRemoteMap[] tw = RcW2.i().
                    getRcBrandRemoteMap(db, type, brandId);
            addRemoteId2List(tw, rc);
        }

        return rc;
    }

    /**
     * bid arrives with the 2000000 offset already removed; the same bid then also selects the
     * brand's CN type-1 brand-remote entries.
     */
    private void getIPTVRemotes(DbUtils db, final int bid,
            final RemoteList rc) throws Exception {
        new BatchDb.Query() {
            @Override
            public void onRow(Cursor cursor) throws Exception {
                String remoteIds = EncryptionUtil.dec2Str(cursor.getString(0));
                // The decoded column is a comma-separated id list; each piece is added without a
                // duplicate check, and a non-numeric piece throws NumberFormatException out of the
                // query.
                String[] tmps = remoteIds.split(",");
                for (int i = 0; i < tmps.length; i++) {
                    rc.rids.add(Integer.parseInt(tmps[i]));
                }
            }
        }.exec(db, "SELECT remote_id FROM IPTVRemoteMap where brand_id = ?", EncryptionUtil.enc2Str(bid));

        // other rc_brand_remote_map remote
        RcBrandRemoteMap[] maps = RcW2.i().
                getRcBrandRemoteMap(db, 1, bid, "CN");
        addRemoteId2List(maps, rc);
    }

    public void getRemoteListBySP(DbUtils db, final int bid, RemoteList rc)
            throws Exception {
        // A non-positive provider id leaves rc unchanged.
        if (bid <= 0) {
            return;
        }

        SpRemoteMap[] maps = getSpRemoteMapSP(db, bid);
        // Orders by rank, then area id, then remote id; if a getter throws, the error is logged
        // and the comparison returns the value reached so far, 0 when reading the rank fails.
        Arrays.sort(maps, new Comparator<SpRemoteMap>() {
            public int compare(SpRemoteMap lmap, SpRemoteMap rmap) {
                int ret = 0;
                try {
                    ret = lmap.getRank() - rmap.getRank();
                    if (ret == 0) {
                        ret = lmap.getAreaIdInt() - rmap.getAreaIdInt();
                    }
                    if (ret == 0) {
                        ret = lmap.getRemoteIdInt() - rmap.getRemoteIdInt();
                    }
                } catch (Exception e) {
                    Log.e("getRemoteListBySP", "getRemoteListBySP compare error",
                            e);
                }
                return ret;
            }
        });

        for (SpRemoteMap map : maps) {
            int id = map.getRemoteIdInt();
            if (!rc.rids.contains(id))
                rc.rids.add(id);
        }
    }

    /**
     * Appends each map's remote id unless rc already holds it, so the earliest source decides
     * where an id sits.
     */
    private static void addRemoteId2List(RcBrandRemoteMap[] maps, RemoteList rc)
            throws Exception {
        int id = 0;
        for (RcBrandRemoteMap map : maps) {
            id = map.getRemoteIdInt();
            if (!rc.rids.contains(id))
                rc.rids.add(id);
        }
    }

    public SpRemoteMap[] getSpRemoteMapSP(DbUtils db, int spId)
            throws Exception {
        // spId is passed through enc2Str before binding, as getIPTVRemotes does for brand_id.
        return SpRemoteMapDaoFactory.create().find(db,
                "sp_id= ? ", EncryptionUtil.enc2Str(spId), null, 0, 0);
    }
}
