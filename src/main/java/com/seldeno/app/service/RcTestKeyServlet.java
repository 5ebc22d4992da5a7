package com.seldeno.app.service;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import peace.org.tm.ctrl.RcW2;

public class RcTestKeyServlet {

    /**
     * One round of test keys for the candidate remotes remoteIds (comma separated): of the
     * functions not in testedFids, the one whose codes split the candidates into the most groups
     * (the lowest function id on a tie), as one key per distinct code with the candidates that send
     * it. A single candidate, or candidates no untested function tells apart, give the first as
     * the default remote; no candidates (null) give an empty round.
     */
    public RcTestRemoteKeyList honorServiceImpl(DbUtils db, int deviceType, int flag, String remoteIds,
            String testedFids, String allRemoteIds, String lang) throws Exception {
        RcTestRemoteKeyList result = new RcTestRemoteKeyList();
        result.setAllRemoteIds(remoteIds);
        if (remoteIds == null) {
            return result;
        }
        Set<String> tested = new HashSet<>();
        if (testedFids != null) {
            for (String fid : testedFids.split(",")) {
                tested.add(fid);
            }
        }

        List<IrData> remotes = new ArrayList<>();
        Map<Integer, IrData.IrKey> keys = new HashMap<>();
        // function id -> code -> the candidates sending it, in candidate order
        TreeMap<Integer, LinkedHashMap<String, List<IrData>>> codes = new TreeMap<>();
        for (String rid : remoteIds.split(",")) {
            IrData irData = RcW2.i().getAvailableIrData(db, Integer.parseInt(rid), 0, lang, false);
            if (irData == null) {
                continue;
            }
            remotes.add(irData);
            for (IrData.IrKey key : irData.keys) {
                if (!tested.contains(String.valueOf(key.fid))) {
                    keys.put(key.fid, key);
                    codes.computeIfAbsent(key.fid, fid -> new LinkedHashMap<>())
                            .computeIfAbsent(key.pulse, pulse -> new ArrayList<>()).add(irData);
                }
            }
        }
        Map.Entry<Integer, LinkedHashMap<String, List<IrData>>> best = null;
        for (Map.Entry<Integer, LinkedHashMap<String, List<IrData>>> entry : codes.entrySet()) {
            LinkedHashMap<String, List<IrData>> groups = entry.getValue();
            // a function tells the candidates apart when they send two codes or some lack it
            boolean splits = groups.size() > 1 || groups.values().iterator().next().size() < remotes.size();
            if (splits && (best == null || groups.size() > best.getValue().size())) {
                best = entry;
            }
        }

        if (remotes.size() == 1 || !remotes.isEmpty() && best == null) {
            result.setDefaultRemoteId(remotes.get(0).rid);
        } else if (best != null) {
            IrData.IrKey key = keys.get(best.getKey());
            for (Map.Entry<String, List<IrData>> group : best.getValue().entrySet()) {
                StringBuilder ids = new StringBuilder();
                for (IrData irData : group.getValue()) {
                    ids.append(ids.length() > 0 ? "," : "").append(irData.rid);
                }
                result.getRemoteKeyList().add(new RcTestRemoteKey(key.fid, key.fkey, key.fname,
                        ids.toString(), group.getKey(), group.getValue().get(0).fre));
            }
        }
        return result;
    }
}
