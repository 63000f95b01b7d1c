/*
 * Part of the stand-in for the app's own backend (see BackendServer): #99 the member's coupons
 * (couponList, POST /openapi/members/), seeded per member number from coupons.json. Type "1" are
 * the coupons still to use (not used, not past their last day), type "2" the history (used or
 * expired), one page of them by currentPage and pageSize.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Coupons come only from the seed file and nothing here marks one used, so a coupon moves to
 * history only by passing its expiry date.
 */
final class CouponEndpoints {

    /** One coupon as the stand-in keeps and answers it. */
    static class Coupon {
        String couponNo;
        String name;
        String amount;
        String expireDate;
        boolean used;

        boolean available() {
            return !used && !LocalDate.parse(expireDate).isBefore(LocalDate.now());
        }
    }

    /** member number -> that member's coupons */
    private final Map<String, List<Coupon>> coupons;

    CouponEndpoints(BackendServer server) {
        try {
            coupons = server.seed("coupons.json", new TypeToken<Map<String, List<Coupon>>>() {
            }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.on("/openapi/members/", this::couponList);
    }

    private Object couponList(BackendServer.Request request) {
        String userNo = request.userNo();
        if (userNo == null) {
            return BackendServer.Reply.sessionOverdue();
        }
        boolean available = "1".equals(request.field("couponType"));
        List<Coupon> rows = new ArrayList<>();
        for (Coupon coupon : coupons.getOrDefault(userNo, new ArrayList<>())) {
            if (coupon.available() == available) {
                rows.add(coupon);
            }
        }
        return BackendServer.Reply.page(rows, request.intField("currentPage", 1), request.intField("pageSize", 10));
    }
}
