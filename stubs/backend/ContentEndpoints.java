/*
 * Part of the stand-in for the app's own backend (see BackendServer): the content catalogue and its
 * social state. Home categories, banners, headlines, tags, the articles, links and short videos of
 * several members (seed data in content.json), and who likes, collects and follows what. Lists are
 * answered by category, keyword, tags or member, paged by seqNum cursor or page number; counts and
 * the caller's flags are computed from the state. Covers, pages and videos are made at run time and
 * served through BackendServer.storeFile. Other endpoint classes reach the catalogue through of():
 * find, add and remove an item.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ContentEndpoints {

    /** One article ("2"), link ("1") or short video ("3") of the catalogue. */
    public static class Item {
        public String publishNo;
        public String categoryNo;
        public String relationContentFlag;
        public String title;
        /** a served address, or the name of a cover made at run time */
        public String coverPic;
        public int coverWidth;
        public int coverHeight;
        public String publisher;
        public String publishTime;
        public String essenceFlag = "0";
        public int playNum;
        /** kept by the comment endpoints */
        public int commentNum;
        public List<String> labels = new ArrayList<>();
        /** the HTML body of an article or link; for a video its address or the name of a video made at run time */
        public String content;
        long seqNum;
    }

    /** A banner, headline or guess-you-like advert, whose page is made from its content. */
    static class News {
        String title, coverPhotoUrl, url, gmtUpdate, content;
        String advermentNo, advermentTitle, coverUrl, linkUrl;
    }

    static class Seed {
        List<Map<String, String>> categories;
        List<Map<String, String>> labels;
        List<Item> items;
        List<News> banners, headlines, guessYouLike;
        List<String[]> follows;
        Map<String, List<String>> likes, collections;
    }

    private static final Map<BackendServer, ContentEndpoints> CATALOGUES = new WeakHashMap<>();

    private final BackendServer server;
    private final Seed seed;
    private final List<Item> items = new CopyOnWriteArrayList<>();
    /** member -> publishNos, in the order they were liked / collected */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> collections = new ConcurrentHashMap<>();
    /** [from, to], oldest first */
    private final List<String[]> follows = new CopyOnWriteArrayList<>();
    private final Map<String, String> media = new ConcurrentHashMap<>();
    private long lastSeqNum;

    private ContentEndpoints(BackendServer server) {
        this.server = server;
        try {
            seed = server.seed("content.json", Seed.class);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        seed.items.sort(Comparator.comparing(item -> item.publishTime));
        for (Item item : seed.items) {
            add(item);
        }
        seed.likes.forEach((member, publishNos) -> likes.put(member, new LinkedHashSet<>(publishNos)));
        seed.collections.forEach((member, publishNos) -> collections.put(member, new LinkedHashSet<>(publishNos)));
        follows.addAll(seed.follows);
        register();
    }

    /** The catalogue of a server, registered on it on the first call. */
    public static synchronized ContentEndpoints of(BackendServer server) {
        return CATALOGUES.computeIfAbsent(server, ContentEndpoints::new);
    }

    /** The item of that number, or null. */
    public Item find(String publishNo) {
        for (Item item : items) {
            if (item.publishNo.equals(publishNo)) {
                return item;
            }
        }
        return null;
    }

    /** Adds an item as the newest; a missing publishNo or publishTime is given. */
    public synchronized Item add(Item item) {
        item.seqNum = ++lastSeqNum;
        if (item.publishNo == null) {
            item.publishNo = "pn" + (9000 + item.seqNum);
        }
        if (item.publishTime == null) {
            item.publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
        items.add(item);
        return item;
    }

    /** Removes an item with its likes and collections; false when there is none of that number. */
    public boolean remove(String publishNo) {
        Item item = find(publishNo);
        likes.values().forEach(set -> set.remove(publishNo));
        collections.values().forEach(set -> set.remove(publishNo));
        return item != null && items.remove(item);
    }

    /** Whether a member follows another. */
    public boolean follows(String from, String to) {
        for (String[] follow : follows) {
            if (follow[0].equals(from) && follow[1].equals(to)) {
                return true;
            }
        }
        return false;
    }

    private void register() {
        server.on("/openapi/member/init/category", request -> BackendServer.Reply.page(seed.categories, request.intField("page", 1), request.intField("limit", 20)));
        server.on("/openapi/common/cms/banners", request -> news(seed.banners, request));
        server.on("/openapi/common/cms/headlines", request -> news(seed.headlines, request));
        server.on("/openapi/member/init/label", request -> seed.labels);
        // #36: by category (the picks category holds the items marked as picks), and search title
        server.on("/openapi/member/cms/publish/page", request -> {
            String categoryNo = request.field("categoryNo");
            String title = request.field("searchTitle");
            boolean picks = categoryNo != null && categoryNo.equals(seed.categories.get(0).get("categoryNo"));
            return list(request, item -> (picks ? "1".equals(item.essenceFlag) : item.categoryNo.equals(categoryNo))
                    && (title == null || item.title.contains(title)));
        });
        // #37: the travel forum by keyword and tags (any of them)
        server.on("/openapi/member/init/publish", request -> {
            String keyword = request.field("keyword") == null ? "" : request.field("keyword");
            List<String> tags = request.field("labelNos") != null ? new Gson().fromJson(request.field("labelNos"), new TypeToken<List<String>>() { }.getType())
                    : request.field("labelNo") != null ? Collections.singletonList(request.field("labelNo")) : null;
            String forum = seed.categories.get(seed.categories.size() - 1).get("categoryNo");
            return list(request, item -> item.categoryNo.equals(forum) && item.title.contains(keyword)
                    && (tags == null || !Collections.disjoint(tags, item.labels)));
        });
        server.on("/openapi/member/cms/publish/*", this::detail);
        server.on("/openapi/member/cms/publish/*/page", request -> {
            String member = request.path.split("/")[5];
            return list(request, item -> item.publisher.equals(member) && item.categoryNo.equals(request.field("categoryNo")));
        });
        server.on("/openapi/member/social/likelist", request -> marked(likes, request));
        server.on("/openapi/member/social/collections", request -> marked(collections, request));
        server.on("/openapi/member/social/member/message", request -> statistics(request.field("memberNo")));
        server.on("/openapi/member/atten/getFans", request -> people(request, true));
        server.on("/openapi/member/atten/getAtten", request -> people(request, false));
        server.on("/openapi/member/social/attention", request -> follow(request, true));
        server.on("/openapi/member/social/cancle/attention", request -> follow(request, false));
        server.on("/openapi/member/social/like", request -> mark(likes, request, true));
        server.on("/openapi/member/social/cancle/like", request -> mark(likes, request, false));
        server.on("/openapi/member/social/collection", request -> mark(collections, request, true));
        server.on("/openapi/member/social/cancle/collection", request -> mark(collections, request, false));
        server.on("/openapi/member/cms/publish/view", request -> {
            Item item = find(request.field("publishNo"));
            if (item == null) {
                return BackendServer.Reply.fail("内容不存在");
            }
            item.playNum++;
            return null;
        });
    }

    private Object news(List<News> news, BackendServer.Request request) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (News one : news) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("title", one.title);
            row.put("coverPhotoUrl", media(one.coverPhotoUrl, null));
            row.put("url", media(one.url, one.content));
            row.put("gmtUpdate", one.gmtUpdate);
            rows.add(row);
        }
        return BackendServer.Reply.page(rows, request.intField("currentPage", 1), request.intField("pageSize", 10));
    }

    /** The matching items, newest first: by page number when currentPage comes without pageFlag, else after the seqNum cursor. */
    private BackendServer.Reply list(BackendServer.Request request, Predicate<Item> matches) {
        List<Item> rows = new ArrayList<>(items);
        rows.removeIf(matches.negate());
        Collections.reverse(rows);
        return page(rows, request, item -> item.seqNum, item -> row(item, request.userNo()));
    }

    private <T> BackendServer.Reply page(List<T> rows, BackendServer.Request request, java.util.function.ToLongFunction<T> seqNum,
                                         java.util.function.Function<T, Object> row) {
        int pageSize = request.intField("pageSize", 10);
        List<Object> answer = new ArrayList<>();
        if (request.field("currentPage") != null && request.field("pageFlag") == null) {
            rows.forEach(one -> answer.add(row.apply(one)));
            return BackendServer.Reply.page(answer, request.intField("currentPage", 1), pageSize);
        }
        String after = request.field("seqNum");
        for (T one : rows) {
            if (after == null || seqNum.applyAsLong(one) < Long.parseLong(after)) {
                answer.add(row.apply(one));
            }
        }
        return BackendServer.Reply.page(answer, 1, pageSize);
    }

    private Map<String, Object> row(Item item, String caller) {
        Map<String, Object> row = new LinkedHashMap<>();
        String[] publisher = profile(item.publisher);
        boolean video = "3".equals(item.relationContentFlag);
        String page = video ? media(item.content, null) : media(item.publishNo + ".html", item.content);
        row.put("publishNo", item.publishNo);
        row.put("seqNum", String.valueOf(item.seqNum));
        row.put("categoryNo", item.categoryNo);
        row.put("relationContentFlag", item.relationContentFlag);
        row.put("title", item.title);
        row.put("coverPic", media(item.coverPic, null));
        row.put("coverWidth", String.valueOf(item.coverWidth));
        row.put("coverHeight", String.valueOf(item.coverHeight));
        row.put("publisher", item.publisher);
        row.put("publisherName", publisher[0]);
        row.put("publisherHead", publisher[1]);
        row.put("publishTime", item.publishTime);
        row.put("publishUrl", page);
        row.put("resourceUrl", video ? page : "");
        row.put("essence_flag", item.essenceFlag);
        row.put("playNum", String.valueOf(item.playNum));
        row.put("commentNum", String.valueOf(item.commentNum));
        row.put("factThumbNum", String.valueOf(count(likes, item.publishNo)));
        row.put("collectionNum", String.valueOf(count(collections, item.publishNo)));
        row.put("thumbFlag", flag(caller != null && likes.getOrDefault(caller, Collections.emptySet()).contains(item.publishNo)));
        row.put("collFlag", flag(caller != null && collections.getOrDefault(caller, Collections.emptySet()).contains(item.publishNo)));
        row.put("attentHimFlag", flag(follows(caller, item.publisher)));
        row.put("attentIFlag", flag(follows(item.publisher, caller)));
        List<Map<String, String>> labels = new ArrayList<>();
        for (Map<String, String> label : seed.labels) {
            if (item.labels.contains(label.get("labelNo"))) {
                labels.add(label);
            }
        }
        row.put("labelVOList", labels);
        return row;
    }

    /** #39: the item with its body (for a video its address), the guess-you-like adverts, and its comment count. */
    private Object detail(BackendServer.Request request) {
        Item item = find(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (item == null) {
            return BackendServer.Reply.fail("内容不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("contentNo", item.publishNo);
        content.put("contentTitle", item.title);
        content.put("content", "3".equals(item.relationContentFlag) ? media(item.content, null) : item.content);
        List<Map<String, String>> guess = new ArrayList<>();
        for (News advert : seed.guessYouLike) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("advermentNo", advert.advermentNo);
            row.put("advermentTitle", advert.advermentTitle);
            row.put("coverUrl", media(advert.coverUrl, null));
            row.put("linkUrl", media(advert.linkUrl, advert.content));
            guess.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("publishVO", row(item, request.userNo()));
        data.put("publishContentVO", content);
        data.put("advermentVOList", guess);
        return BackendServer.Reply.ok(data).withCount(item.commentNum);
    }

    /** #41, #42: the items a member liked or collected in a category, last marked first. */
    private Object marked(Map<String, Set<String>> marks, BackendServer.Request request) {
        List<Item> rows = new ArrayList<>();
        for (String publishNo : marks.getOrDefault(request.field("memberNo"), Collections.emptySet())) {
            Item item = find(publishNo);
            if (item != null && item.categoryNo.equals(request.field("categoryNo"))) {
                rows.add(item);
            }
        }
        rows.sort(Comparator.comparingLong((Item item) -> item.seqNum).reversed());
        return page(rows, request, item -> item.seqNum, item -> row(item, request.userNo()));
    }

    private Object statistics(String member) {
        int works = 0;
        int liked = 0;
        for (Item item : items) {
            if (item.publisher.equals(member)) {
                works++;
                liked += count(likes, item.publishNo);
            }
        }
        int fans = 0;
        int attention = 0;
        for (String[] follow : follows) {
            fans += follow[1].equals(member) ? 1 : 0;
            attention += follow[0].equals(member) ? 1 : 0;
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("attention", String.valueOf(attention));
        data.put("fan", String.valueOf(fans));
        data.put("like", String.valueOf(liked));
        data.put("works", String.valueOf(works));
        data.put("collections", String.valueOf(collections.getOrDefault(member, Collections.emptySet()).size()));
        return data;
    }

    /** #44, #45: a member's fans or the members they follow (the caller's own without himUserCode), newest first. */
    private Object people(BackendServer.Request request, boolean fans) {
        String caller = request.userNo();
        String member = request.field("himUserCode") != null ? request.field("himUserCode") : caller;
        if (member == null) {
            return BackendServer.Reply.sessionOverdue();
        }
        List<String[]> rows = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            String[] follow = follows.get(i);
            if (follow[fans ? 1 : 0].equals(member)) {
                rows.add(new String[] {follow[fans ? 0 : 1], String.valueOf(i + 1)});
            }
        }
        return page(rows, request, row -> Long.parseLong(row[1]), row -> {
            String[] profile = profile(row[0]);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("seqNum", row[1]);
            data.put("fromMember", row[0]);
            data.put("toMember", row[0]);
            data.put("nickName", profile[0]);
            data.put("avatarUri", profile[1]);
            data.put("attenFlag", flag(follows(caller, row[0])));
            data.put("attenToFlag", flag(follows(row[0], caller)));
            return data;
        });
    }

    private Object follow(BackendServer.Request request, boolean on) {
        String caller = request.userNo();
        String to = request.field("toMember");
        if (caller == null) {
            return BackendServer.Reply.sessionOverdue();
        }
        if (caller.equals(to)) {
            return BackendServer.Reply.fail("不能关注自己");
        }
        follows.removeIf(follow -> follow[0].equals(caller) && follow[1].equals(to));
        if (on) {
            follows.add(new String[] {caller, to});
        }
        return null;
    }

    private Object mark(Map<String, Set<String>> marks, BackendServer.Request request, boolean on) {
        String caller = request.userNo();
        if (caller == null) {
            return BackendServer.Reply.sessionOverdue();
        }
        String publishNo = request.field("publishNo");
        if (find(publishNo) == null) {
            return BackendServer.Reply.fail("内容不存在");
        }
        Set<String> mine = marks.computeIfAbsent(caller, member -> Collections.synchronizedSet(new LinkedHashSet<>()));
        mine.remove(publishNo);
        if (on) {
            mine.add(publishNo);
        }
        return null;
    }

    private static int count(Map<String, Set<String>> marks, String publishNo) {
        int count = 0;
        for (Set<String> set : marks.values()) {
            count += set.contains(publishNo) ? 1 : 0;
        }
        return count;
    }

    private static String flag(boolean on) {
        return on ? "1" : "-1";
    }

    /** A member's nickname and avatar address (the account's, else a cover made for the member). */
    private String[] profile(String memberNo) {
        AccountEndpoints.Member member = AccountEndpoints.of(server).member(memberNo);
        String avatar = member == null || member.avatarUri == null || member.avatarUri.isEmpty() ? "head-" + memberNo + ".png" : member.avatarUri;
        return new String[] {member == null ? memberNo : member.nickName, media(avatar, null)};
    }

    /**
     * The served address of a file the catalogue names: an address as it is, else made once at run
     * time, a page from its HTML, a coloured PNG or a small MP4.
     */
    private String media(String name, String html) {
        if (name == null || name.startsWith("http")) {
            return name;
        }
        return media.computeIfAbsent(name, file -> server.storeFile(file, html != null ? page(html)
                : file.endsWith(".mp4") ? video(file) : image(file)));
    }

    private static byte[] page(String html) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 file's boxes: ftyp, then an mdat whose bytes are named after the file. */
    private static byte[] video(String name) {
        byte[] payload = ("video " + name).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        box(out, "mdat", payload);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] content) {
        int size = content.length + 8;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(content, 0, content.length);
    }
}
