/*
 * Part of the stand-in for the app's own backend (see BackendServer): the app's services — the
 * newest version it offers with its package file (#12), the launch and guide images (#13), the
 * adverts of each location (#21) and each member's messages with their read state and deletions
 * (#100-#102). Images and the package are made here and served as the server's files. Seed data:
 * services.json beside it; it offers the installed version and no important notice, so a run meets
 * neither dialog unless it releases a version or advertises a notice.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class ServiceEndpoints {

    private static final Map<BackendServer, ServiceEndpoints> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Map<String, Object> release;
    private final List<Map<String, String>> adverts;
    private final List<Map<String, Object>> guided;
    private final List<Map<String, String>> seedMessages;
    /** member number -> that member's messages, newest first */
    private final Map<String, List<Map<String, String>>> messages = new HashMap<>();
    /** file name -> address it is served from */
    private final Map<String, String> files = new HashMap<>();
    private int lastMessageId;

    private ServiceEndpoints(BackendServer server) {
        this.server = server;
        Map<String, Object> seed;
        try {
            seed = server.seed("services.json", new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        release = new LinkedHashMap<>(cast(seed.get("release")));
        adverts = cast(seed.get("adverts"));
        guided = cast(seed.get("guided"));
        seedMessages = cast(seed.get("messages"));
    }

    static void register(BackendServer server) {
        ServiceEndpoints services = new ServiceEndpoints(server);
        ALL.put(server, services);
        // #12 the newest version and where its package is
        server.on("/openapi/common/versions/version", request -> services.version());
        // #13 launch image (location "1") and guide pages (location "2")
        server.on("/openapi/common/cms/guided", request -> services.guided(request.field("location")));
        // #21 the adverts of a location ("1", "2", "3", "5")
        server.on("/openapi/common/cms/adverts", request -> services.adverts(request.field("location")));
        // #100 unread counts, #101 a page of one type, #102 mark read or delete
        server.onMember("/openapi/messages/statistical", services::statistical);
        server.onMember("/openapi/messages", request -> BackendServer.Reply.page(services.messagesOf(request.userNo(), request.field("messageType")),
                request.intField("currentPage", 1), request.intField("pageSize", 10)));
        server.onMember("/openapi/messages/message/remove", services::remove);
    }

    /** The services part of a server, for a run that changes what it offers. */
    public static ServiceEndpoints of(BackendServer server) {
        return ALL.get(server);
    }

    /** Offers a new version from now on: its number (an integer), whether it is forced, what it brings. */
    public synchronized void release(int versionNo, boolean force, String description) {
        release.put("versionNo", String.valueOf(versionNo));
        release.put("forceUpdate", force ? "1" : "0");
        release.put("updateDescription", description);
        release.put("apkName", "customer-" + versionNo + ".apk");
    }

    /** Adds an advert (e.g. location "5", the important notice shown on start) from now on. */
    public synchronized void advertise(String location, String title) {
        Map<String, String> advert = new LinkedHashMap<>();
        advert.put("location", location);
        advert.put("title", title);
        advert.put("url", "");
        adverts.add(advert);
    }

    /** The content of the package the current version is downloaded as. */
    public synchronized byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + release.get("versionNo") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }


    private synchronized Map<String, String> version() throws IOException {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("versionNo", (String) release.get("versionNo"));
        data.put("forceUpdate", (String) release.get("forceUpdate"));
        data.put("updateDescription", (String) release.get("updateDescription"));
        String apkName = (String) release.get("apkName");
        if (!files.containsKey(apkName)) {
            files.put(apkName, server.storeFile(apkName, apk()));
        }
        data.put("downUrl", files.get(apkName));
        return data;
    }

    private synchronized List<Map<String, Object>> guided(String location) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> guide : guided) {
            if (guide.get("location").equals(location)) {
                Map<String, Object> row = new LinkedHashMap<>(guide);
                List<String> pages = new ArrayList<>();
                for (int page = 1; page <= ((Number) row.remove("pages")).intValue(); page++) {
                    pages.add(image("guided-" + location + "-" + page));
                }
                row.put("imageUrl", pages.get(0));
                row.put("loadingImgUrl", pages);
                rows.add(row);
            }
        }
        return rows;
    }

    private synchronized List<Map<String, String>> adverts(String location) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> advert : adverts) {
            if (advert.get("location").equals(location)) {
                Map<String, String> row = new LinkedHashMap<>(advert);
                row.put("imageUrl", image("advert-" + location + "-" + rows.size()));
                row.put("coverPhotoUrl", row.get("imageUrl"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A served picture of one colour per name, made once. */
    private String image(String name) throws IOException {
        String fileName = name + ".png";
        if (!files.containsKey(fileName)) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, name.hashCode() & 0x7f7f7f | (y < 20 ? 0xffffff : 0x808080));
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            files.put(fileName, server.storeFile(fileName, png.toByteArray()));
        }
        return files.get(fileName);
    }

    /** A member's messages of one type (all types for null), newest first; the seed's on first use. */
    private List<Map<String, String>> messagesOf(String userNo, String messageType) {
        List<Map<String, String>> own = messages.get(userNo);
        if (own == null) {
            own = new ArrayList<>();
            for (Map<String, String> seed : seedMessages) {
                Map<String, String> message = new LinkedHashMap<>(seed);
                message.put("id", String.valueOf(++lastMessageId));
                message.put("memberNo", userNo);
                message.put("messageFlag", "1");
                own.add(0, message);
            }
            messages.put(userNo, own);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> message : own) {
            if (messageType == null || message.get("messageType").equals(messageType)) {
                rows.add(message);
            }
        }
        return rows;
    }

    private Map<String, String> statistical(BackendServer.Request request) {
        Map<String, Integer> unread = new HashMap<>();
        for (Map<String, String> message : messagesOf(request.userNo(), null)) {
            if ("1".equals(message.get("messageFlag"))) {
                unread.merge(message.get("messageType"), 1, Integer::sum);
            }
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("memberNo", request.userNo());
        data.put("unReadPublicNoticeTotal", String.valueOf(unread.getOrDefault("1", 0)));
        data.put("unReadMessageTotal", String.valueOf(unread.getOrDefault("2", 0)));
        data.put("unReadTotal", String.valueOf(unread.values().stream().mapToInt(Integer::intValue).sum()));
        return data;
    }

    /** removeMethod "1": all of messageType, "2": the one of id; messageFlag "2" marks them read, "3" deletes them. */
    private Object remove(BackendServer.Request request) {
        boolean one = "2".equals(request.field("removeMethod"));
        List<Map<String, String>> targets = new ArrayList<>();
        for (Map<String, String> message : messagesOf(request.userNo(), one ? null : request.field("messageType"))) {
            if (!one || message.get("id").equals(request.field("id"))) {
                targets.add(message);
            }
        }
        if (targets.isEmpty()) {
            return BackendServer.Reply.fail(one ? "消息不存在" : "暂无消息");
        }
        for (Map<String, String> message : targets) {
            if ("3".equals(request.field("messageFlag"))) {
                messages.get(request.userNo()).remove(message);
            } else {
                message.put("messageFlag", request.field("messageFlag"));
            }
        }
        return "3".equals(request.field("messageFlag")) ? "已删除" + targets.size() + "条消息" : "已读";
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }
}
