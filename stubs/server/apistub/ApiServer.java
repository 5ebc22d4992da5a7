// Stand-in for the remote API server the SDK's ApiService calls (EPG part), answering from epg-data.json.
package apistub;

import com.google.gson.Gson;
import com.hzy.tvmao.model.legacy.api.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1. Each answer is computed from the request and the data file:
 * the lineups of a city, a lineup's channels, what is on at a moment, a channel's schedule for a
 * day (programmes follow each other from midnight, in the channel's plan order, rotated by the day
 * of the year), a programme's detail, and PNG images for logos and snapshots. Calls it does not
 * know get HTTP 404. Answers are [code, message, "data as JSON"], times in milliseconds.
 */
public class ApiServer {
    static class Data {
        List<Lineup> lineups;
        Map<String, Channel> channels;
        Map<String, Programme> programmes;
    }

    static class Lineup {
        int id;
        String name;
        List<Integer> cities;
        List<Integer> channels;
        List<Integer> numbers;
    }

    static class Channel {
        String name;
        int type;
        List<String> plan;
    }

    static class Programme {
        String name;
        String types;
        int minutes;
        String director;
        String presenter;
        String content;
    }

    private static ApiServer running;

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final String base;

    /**
     * Starts the server once per class loader and points the SDK's address setting at it.
     */
    public static synchronized String startForSdk() throws IOException {
        if (running == null) {
            running = new ApiServer(new File(System.getProperty("basedir", "."), "stubs/server/apistub/epg-data.json"));
        }
        Constants.setHost(running.base);
        return running.base;
    }

    public ApiServer(File dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body;
        if (path.startsWith("/img/")) {
            body = image(path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Object answer;
            switch (path) {
                case "/epg/lineups":
                    answer = lineups(Integer.parseInt(p.get("cityId")));
                    break;
                case "/epg/lineup":
                    answer = lineup(Integer.parseInt(p.get("id")));
                    break;
                case "/epg/lineupdata":
                    answer = lineupData(Integer.parseInt(p.get("id")));
                    break;
                case "/epg/playing":
                    answer = playing(p.get("c"), p.get("time"));
                    break;
                case "/epg/schedule":
                    answer = schedule(p.get("cid"), Long.parseLong(p.get("date")));
                    break;
                case "/epg/detail":
                    answer = detail(p.get("resId"), p.get("typeId"));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            body = gson.toJson(answer == null ? new Object[]{0, "not found", ""}
                    : new Object[]{1, "ok", gson.toJson(answer)}).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private Map<String, Object> lineups(int cityId) {
        List<Object> list = new ArrayList<>();
        for (Lineup lineup : data.lineups) {
            if (lineup.cities.contains(cityId)) {
                list.add(lineup(lineup.id));
            }
        }
        return Map.of("lineupList", list);
    }

    private Map<String, Object> lineup(int id) {
        Lineup lineup = findLineup(id);
        return lineup == null ? null : Map.of("id", lineup.id, "name", lineup.name);
    }

    private Lineup findLineup(int id) {
        for (Lineup lineup : data.lineups) {
            if (lineup.id == id) {
                return lineup;
            }
        }
        return null;
    }

    /** Channel numbers are the lineup's own, else they follow its order. */
    private Map<String, Object> lineupData(int id) {
        Lineup lineup = findLineup(id);
        if (lineup == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < lineup.channels.size(); i++) {
            int cid = lineup.channels.get(i);
            Channel channel = data.channels.get(String.valueOf(cid));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("cid", cid);
            c.put("hd", 0);
            c.put("num", lineup.numbers == null ? i + 1 : lineup.numbers.get(i));
            c.put("name", channel.name);
            c.put("ctrid", "cn");
            c.put("hidden", 0);
            c.put("llogo", base + "/img/c" + cid + ".png");
            c.put("type", channel.type);
            c.put("fee", 0);
            list.add(c);
        }
        return Map.of("list", list);
    }

    /** One programme slot of a channel's day. */
    private static class Slot {
        final String resId;
        final Programme programme;
        final long start;
        final long end;

        Slot(String resId, Programme programme, long start, long end) {
            this.resId = resId;
            this.programme = programme;
            this.start = start;
            this.end = end;
        }
    }

    private List<Slot> day(Channel channel, LocalDate date) {
        List<Slot> slots = new ArrayList<>();
        long t = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (int i = date.getDayOfYear(); t < end; i++) {
            String resId = channel.plan.get(i % channel.plan.size());
            Programme programme = data.programmes.get(resId);
            long e = Math.min(t + programme.minutes * 60000L, end);
            slots.add(new Slot(resId, programme, t, e));
            t = e;
        }
        return slots;
    }

    /** The programme on each asked channel at the asked moment (now when none), with the next one. */
    private Map<String, Object> playing(String cInfo, String time) {
        long now = time == null || time.isEmpty() ? System.currentTimeMillis() : Long.parseLong(time);
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate();
        List<Object> pgs = new ArrayList<>();
        for (String cid : new String(Base64.getDecoder().decode(cInfo), StandardCharsets.UTF_8).split(",")) {
            Channel channel = data.channels.get(cid);
            if (channel == null) {
                continue;
            }
            List<Slot> slots = day(channel, today);
            slots.addAll(day(channel, today.plusDays(1)));
            for (int i = 0; i < slots.size(); i++) {
                Slot slot = slots.get(i);
                if (slot.start <= now && now < slot.end) {
                    Map<String, Object> pg = program(slot);
                    pg.put("cid", Integer.parseInt(cid));
                    pg.put("flcate", slot.programme.types);
                    pg.put("cdate", slot.start);
                    pg.put("cedate", slot.end);
                    pg.put("nname", slots.get(i + 1).programme.name);
                    pgs.add(pg);
                    break;
                }
            }
        }
        return Map.of("pgs", pgs);
    }

    private Map<String, Object> schedule(String cid, long date) {
        Channel channel = data.channels.get(cid);
        if (channel == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (Slot slot : day(channel, Instant.ofEpochMilli(date).atZone(ZoneId.systemDefault()).toLocalDate())) {
            Map<String, Object> pg = program(slot);
            pg.put("tid", Integer.parseInt(slot.programme.types.split(",")[0]));
            pg.put("start", slot.start);
            pg.put("end", slot.end);
            list.add(pg);
        }
        return Map.of("epgList", list);
    }

    private Map<String, Object> program(Slot slot) {
        Map<String, Object> pg = new LinkedHashMap<>();
        pg.put("resid", slot.resId);
        pg.put("name", slot.programme.name);
        pg.put("thumb", base + "/img/" + slot.resId + ".png");
        return pg;
    }

    /** The detail of a programme, asked with one of its types. */
    private Map<String, Object> detail(String resId, String typeId) {
        Programme programme = data.programmes.get(resId);
        if (programme == null || !Arrays.asList(programme.types.split(",")).contains(typeId)) {
            return null;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("resid", resId);
        detail.put("name", programme.name);
        detail.put("director", programme.director);
        detail.put("presenter", programme.presenter);
        detail.put("content", programme.content);
        detail.put("thumb", base + "/img/" + resId + ".png");
        return detail;
    }

    /** A 96x64 PNG in a colour taken from the image's name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
