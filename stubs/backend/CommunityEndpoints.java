/*
 * Part of the stand-in for the app's own backend (see BackendServer): the community endpoints
 * #53-#64 (delete, publish article and short video, comments and replies per post, their likes,
 * reports), computed from the state kept here and in the feed's catalogue; and the stand-in for the
 * object storage (Aliyun OSS) that OSSManager uploads short videos to, which can't be had: it takes
 * the SDK's PUT on this loopback server and keeps the file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves the community requests on a loopback BackendServer from in-memory state: comments and
 * replies are kept per post and by number, likes as sets of member numbers, reports as lists of
 * "member:text" under "key:number", and uploaded objects as byte arrays by key. Posts themselves
 * live in ContentEndpoints' catalogue, so adding or seeding a comment also updates that post's
 * comment count there, publishing adds an item to it and deleting removes the item along with its
 * comments. Member-only handlers first answer sessionOverdue when the request carries no known
 * member. One instance per server is made by of, whose constructor seeds comments from
 * community.json and then registers every route.
 */
public final class CommunityEndpoints {

    /** The storage folder OSSManager uploads into (its PUT comes as //video/NAME). */
    static final String OSS_FOLDER = "//video/*";

    /** A comment or a reply: its author, text, images, likers and (for a comment) replies. */
    static final class Remark {
        String no;
        String publishNo;
        String userNo;
        String text;
        List<String> pics = new ArrayList<>();
        String time;
        long seq;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
        final List<Remark> replies = new CopyOnWriteArrayList<>();
    }

    private final BackendServer server;
    private final AtomicLong sequence = new AtomicLong(1000);
    /** publishNo -> its comments, newest first */
    private final Map<String, List<Remark>> comments = new ConcurrentHashMap<>();
    private final Map<String, Remark> remarks = new ConcurrentHashMap<>();
    /** What was reported ("publishNo:NO", "commentNo:NO" or "replyNo:NO") -> "MEMBER:text" of each report. */
    public final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    /** Files kept by the object storage stand-in, by object key (video/NAME). */
    public final Map<String, byte[]> storage = new ConcurrentHashMap<>();

    private static final Map<BackendServer, CommunityEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    /** The community endpoints of a server, registered on it on the first call. */
    public static synchronized CommunityEndpoints of(BackendServer server) {
        return BY_SERVER.computeIfAbsent(server, CommunityEndpoints::new);
    }

    private CommunityEndpoints(BackendServer server) {
        this.server = server;
        seed();
        server.on("/openapi/member/comment/getComments", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Remark comment : comments.getOrDefault(request.field("publishNo"), new ArrayList<>())) {
                rows.add(comment(comment, request.userNo()));
            }
            return page(rows, request);
        });
        server.on("/openapi/member/comment/addComment", member(request -> {
            ContentEndpoints.Item item = catalogue(request.field("publishNo"));
            if (item == null) {
                return BackendServer.Reply.fail("内容不存在！");
            }
            Remark comment = remark(request.field("publishNo"), request.userNo(), request.field("comment"));
            String pics = request.field("addCommentPics");
            if (pics != null && !pics.isEmpty()) {
                comment.pics.addAll(java.util.Arrays.asList(pics.split("##")));
            }
            comments.computeIfAbsent(comment.publishNo, key -> new CopyOnWriteArrayList<>()).add(0, comment);
            item.commentNum = comments.get(item.publishNo).size();
            return null;
        }));
        server.on("/openapi/member/comment/getReplys", request -> {
            Remark comment = remarks.get(String.valueOf(request.field("commentNo")));
            if (comment == null) {
                return BackendServer.Reply.fail("评论不存在！");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Remark reply : comment.replies) {
                rows.add(reply(reply, request.userNo()));
            }
            return page(rows, request);
        });
        server.on("/openapi/member/comment/addReply", member(request -> {
            Remark comment = remarks.get(String.valueOf(request.field("commentNo")));
            if (comment == null || comment.publishNo == null) {
                return BackendServer.Reply.fail("评论不存在！");
            }
            comment.replies.add(0, remark(null, request.userNo(), request.field("replyComment")));
            return null;
        }));
        server.on("/openapi/member/social/comment/thumb", member(request -> like(request, "commentNo")));
        server.on("/openapi/member/social/reply/thumb", member(request -> like(request, "replyNo")));
        server.on("/openapi/member/cms/publish/report", member(request -> report(request, "publishNo")));
        server.on("/openapi/member/comment/addCommentReport", member(request -> report(request, "commentNo")));
        server.on("/openapi/member/comment/addReplyReport", member(request -> report(request, "replyNo")));
        server.on("/openapi/member/cms/publish/add", member(request -> {
            StringBuilder content = new StringBuilder();
            for (Map<String, String> item : new Gson().<List<Map<String, String>>>fromJson(request.field("articleItemList"),
                    new TypeToken<List<Map<String, String>>>() { }.getType())) {
                if (item.get("content") != null) {
                    content.append("<p>").append(item.get("content")).append("</p>");
                }
                if (item.get("picUrlStr") != null) {
                    content.append("<img src=\"").append(item.get("picUrlStr")).append("\"/>");
                }
            }
            return publish(request, request.field("title"), request.field("coverPic"), content.toString(), "2");
        }));
        server.on("/openapi/member/cms/publish/video", member(request -> {
            // the storage's public address of the object (the SDK names it without the port)
            byte[] video = storage.get(objectKey(java.net.URI.create(String.valueOf(request.field("linkUrl"))).getPath()));
            if (video == null) {
                return BackendServer.Reply.fail("视频不存在！");
            }
            String url = server.storeFile("video.mp4", video);
            return publish(request, request.field("videoTitle"), null, url, "3");
        }));
        server.on("/openapi/member/cms/publish/del", member(request -> {
            ContentEndpoints.Item item = catalogue(request.field("publishNo"));
            if (item == null || !request.userNo().equals(item.publisher)) {
                return BackendServer.Reply.fail("只能删除自己的作品！");
            }
            ContentEndpoints.of(server).remove(item.publishNo);
            comments.remove(item.publishNo);
            return null;
        }));
        // the object storage: the SDK's PUT of an object is kept by its object key
        server.on(OSS_FOLDER, request -> {
            // The PUT body is kept as sent under its path with the leading slashes stripped, with
            // no check of the request's signature or headers, whereas OSS checks the signature
            // unless the bucket allows public writes.
            storage.put(objectKey(request.path), request.body);
            return null;
        });
    }

    private static String objectKey(String path) {
        return path.replaceFirst("^/+", "");
    }

    /** Comments of the seed posts, each row a comment, or with "reply" a reply to the comment above it. */
    private void seed() {
        List<Map<String, String>> seed;
        try {
            seed = server.seed("community.json", new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Remark comment = null;
        for (Map<String, String> row : seed) {
            if (row.get("reply") != null) {
                // a reply to the comment above it
                comment.replies.add(0, remark(null, row.get("userNo"), row.get("reply")));
                continue;
            }
            comment = remark(row.get("publishNo"), row.get("userNo"), row.get("comment"));
            ContentEndpoints.of(server).find(comment.publishNo).commentNum++;
            comments.computeIfAbsent(comment.publishNo, key -> new CopyOnWriteArrayList<>()).add(0, comment);
        }
    }

    /** A member endpoint: answers sessionOverdue to a caller without a known token. */
    private static BackendServer.Handler member(BackendServer.Handler handler) {
        return request -> request.userNo() == null ? BackendServer.Reply.sessionOverdue() : handler.handle(request);
    }

    private Remark remark(String publishNo, String userNo, String text) {
        Remark remark = new Remark();
        remark.seq = sequence.incrementAndGet();
        remark.no = (publishNo == null ? "R" : "C") + remark.seq;
        remark.publishNo = publishNo;
        remark.userNo = userNo;
        remark.text = text;
        remark.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        remarks.put(remark.no, remark);
        return remark;
    }

    private Object like(BackendServer.Request request, String key) {
        Remark remark = remarks.get(String.valueOf(request.field(key)));
        if (remark == null) {
            return BackendServer.Reply.fail("评论不存在！");
        }
        return remark.likers.add(request.userNo()) ? null : BackendServer.Reply.fail("您已经点过赞了！");
    }

    private Object report(BackendServer.Request request, String key) {
        String no = request.field(key);
        String text = request.field("reportContent");
        boolean known = "publishNo".equals(key) ? catalogue(no) != null : remarks.containsKey(String.valueOf(no));
        if (!known) {
            return BackendServer.Reply.fail("举报的内容不存在！");
        }
        if (text == null || text.trim().length() < 6) {
            return BackendServer.Reply.fail("请再多说点吧！");
        }
        reports.computeIfAbsent(key + ":" + no, k -> new CopyOnWriteArrayList<>()).add(request.userNo() + ":" + text);
        return null;
    }

    private Map<String, Object> author(String userNo, String viewer, String prefix, Map<String, Object> row) {
        Map<String, Object> profile = profile(userNo);
        row.put(prefix + "UserNo", userNo);
        row.put("nickName", profile.get("nickName"));
        row.put("avatarUri", profile.get("avatarUri"));
        row.put("attenFlag", follows(viewer, userNo) ? "1" : "-1");
        row.put("attenToFlag", follows(userNo, viewer) ? "1" : "-1");
        return row;
    }

    private Map<String, Object> comment(Remark comment, String viewer) {
        Map<String, Object> row = author(comment.userNo, viewer, "comment", new LinkedHashMap<>());
        row.put("commentNo", comment.no);
        row.put("publishNo", comment.publishNo);
        row.put("seqNum", String.valueOf(comment.seq));
        row.put("comment", comment.text);
        row.put("commentTime", comment.time);
        row.put("picUrl", comment.pics);
        row.put("replyNum", String.valueOf(comment.replies.size()));
        row.put("factThumbNum", String.valueOf(comment.likers.size()));
        row.put("thumbFlag", viewer != null && comment.likers.contains(viewer) ? "1" : "-1");
        return row;
    }

    private Map<String, Object> reply(Remark reply, String viewer) {
        Map<String, Object> row = author(reply.userNo, viewer, "reply", new LinkedHashMap<>());
        row.put("replyNo", reply.no);
        row.put("seqNum", String.valueOf(reply.seq));
        row.put("replyComment", reply.text);
        row.put("replyTime", reply.time);
        row.put("factThumbNum", String.valueOf(reply.likers.size()));
        row.put("thumbFlag", viewer != null && reply.likers.contains(viewer) ? "1" : "-1");
        return row;
    }

    /** A cursor page: the rows after the one whose seqNum is sent, count = those rows (all on the first page). */
    private static BackendServer.Reply page(List<Map<String, Object>> rows, BackendServer.Request request) {
        int from = 0;
        String seqNum = request.field("seqNum");
        for (int i = 0; seqNum != null && i < rows.size(); i++) {
            if (seqNum.equals(rows.get(i).get("seqNum"))) {
                from = i + 1;
            }
        }
        int pageSize = request.intField("pageSize", 10);
        List<Map<String, Object>> tail = new ArrayList<>(rows.subList(from, rows.size()));
        return BackendServer.Reply.page(tail, 1, pageSize);
    }

    private ContentEndpoints.Item catalogue(String publishNo) {
        return ContentEndpoints.of(server).find(publishNo);
    }

    /** Adds the caller's article ("2") or short video ("3") to the feed's catalogue. */
    private Object publish(BackendServer.Request request, String title, String cover, String content, String flag) {
        ContentEndpoints.Item item = new ContentEndpoints.Item();
        item.publisher = request.userNo();
        item.categoryNo = request.field("categoryNo");
        item.relationContentFlag = flag;
        item.title = title;
        item.coverPic = cover;
        item.coverWidth = request.intField("coverWidth", 0);
        item.coverHeight = request.intField("coverHeight", 0);
        item.content = content;
        String labels = request.field("labelNoStr");
        if (labels != null && !labels.isEmpty()) {
            item.labels.addAll(java.util.Arrays.asList(labels.split(",")));
        }
        ContentEndpoints.of(server).add(item);
        return null;
    }

    private Map<String, Object> profile(String userNo) {
        AccountEndpoints.Member member = AccountEndpoints.of(server).member(userNo);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nickName", member == null ? userNo : member.nickName);
        profile.put("avatarUri", member == null ? "" : member.avatarUri);
        return profile;
    }

    private boolean follows(String from, String to) {
        return from != null && ContentEndpoints.of(server).follows(from, to);
    }
}
