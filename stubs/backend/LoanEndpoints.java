/*
 * Part of the stand-in for the app's own backend (see BackendServer): a lender's back end for the
 * loan orders (#65-#89), the member's bank cards (#90-#93), e-signing (#94/#95) and the face credit
 * check (#96-#98). It keeps the orders it created and moves each through its states as the calls of
 * the steps arrive (assessNode, step, loanStatus); no money moves. Seed data: loans.json beside it.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoanEndpoints {

    /** Order types of #68 and #85. */
    static final String BUY = "1";
    static final String SELL = "2";

    private final BackendServer server;
    /** loanNo -> order, newest last; other-channel orders carry orderType "other". */
    private final Map<String, Map<String, Object>> loans = new LinkedHashMap<>();
    private int sequence;

    private LoanEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        LoanEndpoints loans = new LoanEndpoints(server);
        // #65 buy-car reservation, #66 other-channel reservation, #67 sell-car application
        loans.member("/openapi/fbs/loans/loan/add", request -> loans.create(request, BUY));
        loans.member("/openapi/bms/otherloan/addOtherLoan", request -> loans.create(request, "other"));
        loans.member("/openapi/fbs/loans/loan/apply", request -> loans.create(request, SELL));
        // #68 the member's current order of a type, or no data
        loans.member("/openapi/fbs/loans/loan/my", request -> loans.current(request.userNo(), request.field("orderType")));
    }

    /** Registers an endpoint that only a logged-in member may call. */
    private void member(String path, BackendServer.Handler handler) {
        server.on(path, request -> {
            if (request.userNo() == null) {
                return BackendServer.Reply.sessionOverdue();
            }
            synchronized (this) {
                return handler.handle(request);
            }
        });
    }

    private Object create(BackendServer.Request request, String orderType) {
        if (isEmpty(request.field("modelNo")) || isEmpty(request.field("merchantNo"))) {
            return BackendServer.Reply.fail("请选择车型和门店");
        }
        Map<String, Object> loan = new LinkedHashMap<>(request.fields);
        String loanNo = "LA" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%09d", ++sequence);
        loan.put("loanNo", loanNo);
        loan.put("memberNo", request.userNo());
        loan.put("orderType", orderType);
        loan.put("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        loan.put("carModel", request.field("modelNo"));
        loan.put("carTypeName", join(request.field("brandName"), request.field("seriesName")));
        loan.put("carModelName", request.field("modelName"));
        loan.put("financingAmtStr", request.field("applyAmt"));
        loan.put("step", "1");
        loan.put("assessNode", "1");
        setStatus(loan, "other".equals(orderType) ? "1" : "10");
        loans.put(loanNo, loan);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("loanNo", loanNo);
        return data;
    }

    /** The newest order of the type that is not cancelled, or null. */
    private Map<String, Object> current(String userNo, String orderType) {
        Map<String, Object> found = null;
        for (Map<String, Object> loan : own(userNo, orderType)) {
            if (!"90".equals(loan.get("loanStatus"))) {
                found = loan;
            }
        }
        return found;
    }

    /** The member's orders of a type (all types when it is empty), oldest first. */
    private List<Map<String, Object>> own(String userNo, String orderType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> loan : loans.values()) {
            if (userNo.equals(loan.get("memberNo"))
                    && (isEmpty(orderType) ? !"other".equals(loan.get("orderType")) : orderType.equals(loan.get("orderType")))) {
                rows.add(loan);
            }
        }
        return rows;
    }

    private static void setStatus(Map<String, Object> loan, String loanStatus) {
        loan.put("loanStatus", loanStatus);
    }

    private static String join(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
