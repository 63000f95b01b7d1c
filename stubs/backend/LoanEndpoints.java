/*
 * Part of the stand-in for the app's own backend (see BackendServer): a lender's back end for the
 * loan orders (#65-#89), the member's bank cards (#90-#93), e-signing (#94/#95) and the face credit
 * check (#96-#98). It keeps the orders it created and moves each through its states as the calls of
 * the steps arrive; no money moves. A buy or sell order: assessNode 1 (ID check) -> 5 (confirm
 * amount and periods) -> 10 (credit authorisation; a liveness check from the seed's amount on) -> 20
 * (emergency contacts) -> step 3 with loanStatus 22 (a guarantor, from the seed's amount on, then
 * its review) or 30 (repayment card) -> 40 (contract) -> step 4, loanStatus 75 with monthly bills
 * from today -> 100 once all are paid; 110 cancelled. Other-channel orders: 1 to be confirmed, 9
 * cancelled. Seed data: loans.json beside it; the stores and relationship names come from cars.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class LoanEndpoints {

    /** Order types of #68 and #85; other-channel orders are kept as OTHER. */
    static final String BUY = "1";
    static final String SELL = "2";
    private static final String OTHER = "other";
    private static final String CANCELLED = "110";
    private static final String OTHER_CANCELLED = "9";

    /** Answers a call about one of the caller's orders. */
    private interface OrderHandler {
        Object handle(BackendServer.Request request, Map<String, Object> loan) throws Exception;
    }

    private static final Map<BackendServer, LoanEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    private final BackendServer server;
    private final Seed seed;
    private final CarSeed cars;
    /** loanNo -> order, oldest first */
    private final Map<String, Map<String, Object>> loans = new LinkedHashMap<>();
    /** memberNo -> bound cards */
    private final Map<String, List<Map<String, Object>>> cards = new HashMap<>();
    /** mobile -> the last SMS code sent to it (card binding, e-signing) */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** card number -> the binding that its SMS code confirms */
    private final Map<String, Map<String, String>> pendingCards = new HashMap<>();
    /** face tokens handed out, and addresses of the agreements issued and signed */
    private final Set<String> faceTokens = new HashSet<>();
    private final Map<String, String> agreements = new HashMap<>();
    private final Set<String> signedAgreements = new HashSet<>();
    private final Random random = new Random();
    /**
     * Like the maps above, this counter lives only in memory: a restart loses every order and
     * card, and numbering starts again at one.
     */
    private int sequence;

    /** loans.json: the lender's product, its rules, status names and card BINs. */
    static final class Seed {
        String productName;
        double monthlyRate;
        double faceCheckFromAmt;
        double guarantorFromAmt;
        int guarantorReviewSeconds;
        Map<String, String> statusNames;
        List<Map<String, String>> cardBins;
    }

    /** The part of the cars stand-in's seed (cars.json) that orders show: its stores and relationship names. */
    static final class CarSeed {
        List<Map<String, String>> merchants;
        Map<String, List<Map<String, String>>> enums;
    }

    private LoanEndpoints(BackendServer server) {
        this.server = server;
        try {
            this.seed = server.seed("loans.json", Seed.class);
            this.cars = server.seed("cars.json", CarSeed.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        register();
    }

    /** The loan endpoints of a server, registered on it on the first call. */
    public static synchronized LoanEndpoints of(BackendServer server) {
        return BY_SERVER.computeIfAbsent(server, LoanEndpoints::new);
    }

    private void register() {
        // #65 buy-car reservation, #66 other-channel reservation, #67 sell-car application
        server.onMember("/openapi/fbs/loans/loan/add", request -> create(request, BUY));
        server.onMember("/openapi/bms/otherloan/addOtherLoan", request -> create(request, OTHER));
        server.onMember("/openapi/fbs/loans/loan/apply", request -> create(request, SELL));
        // #68 the member's current order of a type, or no data; #86 the current other-channel one
        server.onMember("/openapi/fbs/loans/loan/my", request -> current(request.userNo(), request.field("orderType")));
        server.onMember("/openapi/bms/otherloan/selectBuyCarByMemberNo", request -> current(request.userNo(), OTHER));
        // #69, #75, #87 one order as it stands
        order("/openapi/fbs/loans/loan/detail", null, (request, loan) -> loan);
        order("/openapi/fbs/loans/loan/financing/bank", null, (request, loan) -> loan);
        order("/openapi/bms/otherloan/orderDetail", null, (request, loan) -> loan);
        order("/openapi/fbs/loans/cert/check", "1", this::certCheck);
        order("/openapi/fbs/loans/apply/confirm", "5", this::confirm);
        server.onMember("/openapi/face/get/face/token", this::faceToken);
        server.onMember("/openapi/face/auth/face/credit", this::faceCredit);
        order("/openapi/fbs/loans/auth/contact/add", "20", this::contacts);
        order("/openapi/fbs/loans/loan/guarantee", null, this::guarantor);
        order("/openapi/fbs/loans/loan/guarantee/add", null, this::addGuarantor);
        order("/openapi/fbs/loans/loan/bind", null, this::bindRepayCard);
        order("/openapi/fbs/loans/withhold/agreement", null, this::withholdAgreement);
        order("/openapi/fbs/loans/updaterepay/account", null, this::replaceRepayCard);
        order("/openapi/fbs/loans/loan/contract/capital", null, this::contract);
        order("/openapi/fbs/loans/loan/contract/sign", null, this::signContract);
        order("/openapi/fbs/loans/loan/bill", null, this::bills);
        order("/openapi/fbs/loans/loan/pay", null, this::pay);
        order("/openapi/fbs/loans/loan/cancel", null, (request, loan) -> cancel(loan, 30, CANCELLED));
        order("/openapi/bms/otherloan/updateCancelOrder", null, (request, loan) -> cancel(loan, 1, OTHER_CANCELLED));
        // #85, #88 history, newest first
        server.onMember("/openapi/fbs/loans/page", request -> history(request, request.field("orderType")));
        server.onMember("/openapi/bms/otherloan/historyOrder", request -> history(request, OTHER));
        // #90-#93 the member's bank cards
        server.onMember("/openapi/common/banks/list", request -> cards(request.userNo()));
        server.onMember("/openapi/common/banks/bank/card/bin", this::cardBin);
        server.onMember("/openapi/common/banks/bank/prepare", this::prepareCard);
        server.onMember("/openapi/common/banks/bank/bind", this::bindCard);
        // #94, #95 e-signing by SMS
        server.onMember("/openapi/common/esign/sms", this::esignSms);
        server.onMember("/openapi/common/esign/single", this::esignSingle);
    }

    /** Registers a member endpoint about the caller's order loanNo, callable only at the given assessNode (any when null). */
    private void order(String path, String assessNode, OrderHandler handler) {
        server.onMember(path, request -> {
            Map<String, Object> loan = loans.get(String.valueOf(request.field("loanNo")));
            if (loan == null || !request.userNo().equals(loan.get("memberNo"))) {
                return BackendServer.Reply.fail("订单不存在");
            }
            review(loan);
            if (assessNode != null && !assessNode.equals(loan.get("assessNode"))) {
                return BackendServer.Reply.fail("订单当前状态不能办理该业务");
            }
            return handler.handle(request, loan);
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
        for (Map<String, String> merchant : cars.merchants) {
            if (merchant.get("merchantNo").equals(request.field("merchantNo"))) {
                loan.put("merchantName", merchant.get("corpName"));
                loan.put("merchantMobile", merchant.get("telephone"));
                loan.put("merchantAddress", merchant.get("bizCityName") + merchant.get("bizDistrictName") + merchant.get("bizRoadAddr"));
            }
        }
        loan.put("step", "1");
        loan.put("assessNode", "1");
        setStatus(loan, OTHER.equals(orderType) ? "1" : "10");
        loans.put(loanNo, loan);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("loanNo", loanNo);
        return data;
    }

    /** The newest order of the type that is not cancelled, or null. */
    private Map<String, Object> current(String userNo, String orderType) {
        Map<String, Object> found = null;
        for (Map<String, Object> loan : own(userNo, orderType)) {
            if (!CANCELLED.equals(loan.get("loanStatus")) && !(OTHER.equals(orderType) && OTHER_CANCELLED.equals(loan.get("loanStatus")))) {
                found = loan;
            }
        }
        return found;
    }

    /** The member's orders of a type (buy and sell when it is empty), oldest first. */
    private List<Map<String, Object>> own(String userNo, String orderType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> loan : loans.values()) {
            review(loan);
            if (userNo.equals(loan.get("memberNo"))
                    && (isEmpty(orderType) ? !OTHER.equals(loan.get("orderType")) : orderType.equals(loan.get("orderType")))) {
                rows.add(loan);
            }
        }
        return rows;
    }

    private Object history(BackendServer.Request request, String orderType) {
        List<Map<String, Object>> rows = own(request.userNo(), orderType);
        Collections.reverse(rows);
        return BackendServer.Reply.page(rows, request.intField("currentPage", 1), request.intField("pageSize", 10));
    }

    private Object cancel(Map<String, Object> loan, int cancellableUpTo, String cancelled) {
        if (Integer.parseInt((String) loan.get("loanStatus")) > cancellableUpTo) {
            return BackendServer.Reply.fail("订单已进入放款流程，不能取消");
        }
        setStatus(loan, cancelled);
        return BackendServer.Reply.ok(null);
    }

    /** #70: the ID number is checked (the older 15 digits, or 18 characters with their check digit) and kept on the order. */
    private Object certCheck(BackendServer.Request request, Map<String, Object> loan) {
        String certNo = String.valueOf(request.field("certNo")).toUpperCase(Locale.ROOT);
        if (!certNo.matches("\\d{15}") && (!certNo.matches("\\d{17}[\\dX]") || checkDigit(certNo) != certNo.charAt(17))) {
            return BackendServer.Reply.fail("身份证号码校验失败");
        }
        AccountEndpoints.Member member = AccountEndpoints.of(server).member(request.userNo());
        loan.put("certNo", certNo);
        loan.put("memberName", member != null && certNo.equals(member.certNo) ? member.userName : null);
        loan.put("assessNode", "5");
        return BackendServer.Reply.ok(null);
    }

    private static char checkDigit(String certNo) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    /** #71: the amount and the periods are fixed; the product prices the monthly repayment. */
    private Object confirm(BackendServer.Request request, Map<String, Object> loan) {
        double amount;
        int periods;
        try {
            amount = Double.parseDouble(request.field("applyAmt"));
            periods = Integer.parseInt(String.valueOf(request.field("applyTerm")).replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return BackendServer.Reply.fail("请输入正确的申请金额和期数");
        }
        if (amount <= 0 || periods <= 0) {
            return BackendServer.Reply.fail("请输入正确的申请金额和期数");
        }
        double rate = seed.monthlyRate;
        double monthly = amount * rate * Math.pow(1 + rate, periods) / (Math.pow(1 + rate, periods) - 1);
        loan.put("applyAmt", money(amount));
        loan.put("applyTerm", String.valueOf(periods));
        loan.put("loanPeriods", String.valueOf(periods));
        loan.put("financingAmt", money(amount));
        loan.put("financingAmtStr", money(amount));
        loan.put("everyRepayAllAmt", money(monthly));
        loan.put("productName", seed.productName);
        loan.put("assessNode", "10");
        return BackendServer.Reply.ok(null);
    }

    /** #96: a liveness check is asked for when an order awaiting authorisation reaches the seed's amount. */
    private Object faceToken(BackendServer.Request request) {
        boolean needed = true;
        for (Map<String, Object> loan : own(request.userNo(), null)) {
            if ("10".equals(loan.get("assessNode"))) {
                needed = Double.parseDouble((String) loan.get("applyAmt")) >= seed.faceCheckFromAmt;
            }
        }
        String token = Long.toHexString(random.nextLong());
        faceTokens.add(token);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("needCallFace", String.valueOf(needed));
        return data;
    }

    /** #97 (multipart: message {loanNo, bizToken} and the SDK's file) and #98 (form: the two images). */
    private Object faceCredit(BackendServer.Request request) {
        String loanNo = request.field("loanNo");
        String bizToken = null;
        if (request.field("message") != null) {
            JsonObject message = new Gson().fromJson(request.field("message"), JsonObject.class);
            loanNo = message.has("loanNo") ? message.get("loanNo").getAsString() : null;
            bizToken = message.has("bizToken") ? message.get("bizToken").getAsString() : null;
        }
        Map<String, Object> loan = loans.get(String.valueOf(loanNo));
        if (loan == null || !request.userNo().equals(loan.get("memberNo")) || !"10".equals(loan.get("assessNode"))) {
            return BackendServer.Reply.fail("订单不存在或无需授权");
        }
        boolean faceNeeded = Double.parseDouble((String) loan.get("applyAmt")) >= seed.faceCheckFromAmt;
        // Only the images' presence is checked, or a token handed out here together with some file
        // part; no face is compared with the member's ID photo, as a real face credit check would
        // do.
        boolean checked = bizToken == null ? !isEmpty(request.field("imageBest")) && !isEmpty(request.field("imageEnv"))
                : faceTokens.contains(bizToken) && !request.parts.isEmpty();
        if (faceNeeded && !checked) {
            return BackendServer.Reply.fail("人脸识别未通过");
        }
        loan.put("assessNode", "20");
        return BackendServer.Reply.ok(null);
    }

    /** #74: the emergency contacts end the assessment; the lender asks for a guarantor from the seed's amount. */
    private Object contacts(BackendServer.Request request, Map<String, Object> loan) {
        List<?> contacts = new Gson().fromJson(String.valueOf(request.field("contacts")), List.class);
        if (contacts == null || contacts.isEmpty()) {
            return BackendServer.Reply.fail("请添加紧急联系人");
        }
        loan.put("contacts", contacts);
        loan.put("assessNode", "30");
        loan.put("step", "3");
        setStatus(loan, Double.parseDouble((String) loan.get("applyAmt")) >= seed.guarantorFromAmt ? "22" : "30");
        return BackendServer.Reply.ok(null);
    }

    private Object guarantor(BackendServer.Request request, Map<String, Object> loan) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (loan.containsKey("guaPersonNo")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"guaPersonNo", "loanNo", "guaPersonName", "guaPersonMobile", "guaRelation", "guaRelationMessage"}) {
                row.put(key, loan.get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private Object addGuarantor(BackendServer.Request request, Map<String, Object> loan) {
        if (!"22".equals(loan.get("loanStatus")) || isEmpty(request.field("guaPersonName"))
                || !String.valueOf(request.field("guaPersonMobile")).matches("1\\d{10}") || isEmpty(request.field("guaRelation"))) {
            return BackendServer.Reply.fail("担保人信息不完整");
        }
        for (String key : new String[]{"guaPersonName", "guaPersonMobile", "guaRelation"}) {
            loan.put(key, request.field(key));
        }
        for (Map<String, String> relative : cars.enums.get("relative")) {
            if (relative.get("value").equals(request.field("guaRelation"))) {
                loan.put("guaRelationMessage", relative.get("displayName"));
            }
        }
        loan.put("guaPersonNo", "GP" + loan.get("loanNo"));
        loan.put("guaAddedAt", System.currentTimeMillis());
        return BackendServer.Reply.ok(null);
    }

    /** The lender reviews an added guarantor for the seed's guarantorReviewSeconds; then the order goes on to its repayment card. */
    private void review(Map<String, Object> loan) {
        Object added = loan.get("guaAddedAt");
        // The review never rejects: once the seed's seconds have passed, any guarantor moves the
        // order on.
        if ("22".equals(loan.get("loanStatus")) && added != null && System.currentTimeMillis() - (Long) added >= seed.guarantorReviewSeconds * 1000L) {
            setStatus(loan, "30");
        }
    }

    /** #76: one of the member's debit cards becomes the repayment card. */
    private Object bindRepayCard(BackendServer.Request request, Map<String, Object> loan) {
        Map<String, Object> card = card(request.userNo(), request.field("acctNo"));
        if (!"30".equals(loan.get("loanStatus")) || card == null || !"1".equals(card.get("bankCardType"))) {
            return BackendServer.Reply.fail("请选择本人的储蓄卡作为还款卡");
        }
        setRepayCard(loan, card);
        setStatus(loan, "40");
        return BackendServer.Reply.ok(null);
    }

    private static void setRepayCard(Map<String, Object> loan, Map<String, Object> card) {
        loan.put("acctNo", card.get("bankCardNo"));
        loan.put("bankName", card.get("bankName"));
        loan.put("bankCode", card.get("bankCode"));
    }

    /** #79: the loan contract and its protocol, written for this order. */
    private Object contract(BackendServer.Request request, Map<String, Object> loan) {
        if (!"40".equals(loan.get("loanStatus"))) {
            return BackendServer.Reply.fail("订单当前状态不能签约");
        }
        List<Map<String, String>> contractList = new ArrayList<>();
        String[] names = {"借款合同", "委托扣款协议"};
        for (int i = 0; i < names.length; i++) {
            Map<String, String> document = new LinkedHashMap<>();
            document.put("name", names[i]);
            document.put("seq", String.valueOf(i + 1));
            document.put("url", document(names[i], loan));
            contractList.add(document);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loanNo", loan.get("loanNo"));
        data.put("financingAmt", loan.get("financingAmt"));
        data.put("contractList", contractList);
        return data;
    }

    /** #80: the signed loan is lent at once (no money moves) and its bills fall due monthly from today. */
    private Object signContract(BackendServer.Request request, Map<String, Object> loan) {
        if (!"40".equals(loan.get("loanStatus"))) {
            return BackendServer.Reply.fail("订单当前状态不能签约");
        }
        List<Map<String, Object>> bills = new ArrayList<>();
        Calendar due = Calendar.getInstance();
        for (int term = 1; term <= Integer.parseInt((String) loan.get("loanPeriods")); term++) {
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("collectTerm", String.valueOf(term));
            bill.put("collectRepayDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(due.getTime()));
            bill.put("collectTotalAmt", loan.get("everyRepayAllAmt"));
            bills.add(bill);
            due.add(Calendar.MONTH, 1);
        }
        loan.put("bills", bills);
        loan.put("step", "4");
        setStatus(loan, "75");
        return BackendServer.Reply.ok(null);
    }

    /** #81: type 1 the unpaid bills due by today, 2 the paid ones, 3 all. */
    private Object bills(BackendServer.Request request, Map<String, Object> loan) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> bill : bills(loan)) {
            boolean paid = bill.containsKey("paid");
            boolean due = !paid && ((String) bill.get("collectRepayDate")).substring(0, 10).compareTo(today) <= 0;
            String type = request.field("type");
            if ("3".equals(type) || ("2".equals(type) && paid) || ("1".equals(type) && due)) {
                Map<String, Object> row = new LinkedHashMap<>(bill);
                row.remove("paid");
                row.put("statusCode", paid ? "" : "1");
                row.put("collectRepayStatus", paid ? "已还款" : "待还款");
                rows.add(row);
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> bills(Map<String, Object> loan) {
        Object bills = loan.get("bills");
        return bills == null ? new ArrayList<>() : (List<Map<String, Object>>) bills;
    }

    /** #82: the listed terms are paid from one of the member's cards; the last payment settles the loan. */
    private Object pay(BackendServer.Request request, Map<String, Object> loan) {
        if (card(request.userNo(), request.field("acctNo")) == null || isEmpty(request.field("periods"))) {
            return BackendServer.Reply.fail("请选择本人的银行卡还款");
        }
        List<String> terms = java.util.Arrays.asList(request.field("periods").split(","));
        List<Map<String, Object>> paying = new ArrayList<>();
        for (Map<String, Object> bill : bills(loan)) {
            if (terms.contains(bill.get("collectTerm")) && !bill.containsKey("paid")) {
                paying.add(bill);
            }
        }
        if (paying.size() != terms.size()) {
            return BackendServer.Reply.fail("账单不存在或已还清");
        }
        int unpaid = 0;
        for (Map<String, Object> bill : bills(loan)) {
            if (paying.contains(bill)) {
                bill.put("paid", request.field("acctNo"));
            }
            unpaid += bill.containsKey("paid") ? 0 : 1;
        }
        if (unpaid == 0) {
            setStatus(loan, "100");
        }
        return BackendServer.Reply.ok(null);
    }

    /** #77: the withholding agreement for the order and the card it names. */
    private Object withholdAgreement(BackendServer.Request request, Map<String, Object> loan) {
        String url = document("委托扣款协议 " + join(request.field("bankName"), " " + request.field("acctNo")), loan);
        agreements.put(url, (String) loan.get("loanNo"));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("key", "乙方签章");
        data.put("page", "1");
        data.put("positionX", "400");
        data.put("positionY", "600");
        return data;
    }

    /** #78: a loaned order's repayment card is replaced once its withholding agreement is signed. */
    private Object replaceRepayCard(BackendServer.Request request, Map<String, Object> loan) {
        Map<String, Object> card = card(request.userNo(), request.field("acctNo"));
        int status = Integer.parseInt((String) loan.get("loanStatus"));
        if (status < 75 || status >= 100 || card == null) {
            return BackendServer.Reply.fail("订单当前状态不能更换还款卡");
        }
        if (!signedAgreements.contains(request.field("withholdAgreement"))) {
            return BackendServer.Reply.fail("请先签署代扣协议");
        }
        setRepayCard(loan, card);
        return BackendServer.Reply.ok(null);
    }

    private Object cards(String userNo) {
        return cards.getOrDefault(userNo, new ArrayList<>());
    }

    private Map<String, Object> card(String userNo, String acctNo) {
        for (Map<String, Object> card : cards.getOrDefault(userNo, new ArrayList<>())) {
            if (card.get("bankCardNo").equals(acctNo)) {
                return card;
            }
        }
        return null;
    }

    /** #91: the card's bank and type by the longest BIN of the seed that it starts with. */
    private Object cardBin(BackendServer.Request request) {
        String acctNo = String.valueOf(request.field("acctNo")).replace(" ", "");
        Map<String, String> found = null;
        for (Map<String, String> bin : seed.cardBins) {
            if (acctNo.matches("\\d{15,19}") && acctNo.startsWith(bin.get("cardBin"))
                    && (found == null || bin.get("cardBin").length() > found.get("cardBin").length())) {
                found = bin;
            }
        }
        if (found == null) {
            return BackendServer.Reply.fail("暂不支持该银行卡");
        }
        Map<String, String> data = new LinkedHashMap<>(found);
        data.remove("bankLimit");
        data.put("bankCardNo", acctNo);
        return data;
    }

    /** #92: checks the binding and sends its SMS code to the bank-reserved mobile. */
    private Object prepareCard(BackendServer.Request request) {
        for (String key : new String[]{"memberName", "certNo", "acctNo", "mobile", "bankCardType"}) {
            if (isEmpty(request.field(key))) {
                return BackendServer.Reply.fail("绑卡信息不完整");
            }
        }
        if (card(request.userNo(), request.field("acctNo")) != null) {
            return BackendServer.Reply.fail("该银行卡已绑定");
        }
        pendingCards.put(request.field("acctNo"), new LinkedHashMap<>(request.fields));
        sendSms(request.field("mobile"));
        return BackendServer.Reply.ok(null);
    }

    /** #93: the SMS code confirms the prepared binding; the card joins the member's cards. */
    private Object bindCard(BackendServer.Request request) {
        Map<String, String> pending = pendingCards.get(request.field("acctNo"));
        if (pending == null || !pending.get("mobile").equals(request.field("mobile"))
                || !String.valueOf(request.field("captcha")).equals(smsCodes.get(request.field("mobile")))) {
            return BackendServer.Reply.fail("验证码错误");
        }
        // No bank is asked whether the name, ID number and mobile belong to this card; a matching
        // SMS code from prepareCard is all the binding needs.
        pendingCards.remove(request.field("acctNo"));
        smsCodes.remove(request.field("mobile"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(++sequence));
        card.put("memberNo", request.userNo());
        card.put("name", pending.get("memberName"));
        card.put("certNo", pending.get("certNo"));
        card.put("bankMobile", pending.get("mobile"));
        card.put("bankCardNo", pending.get("acctNo"));
        card.put("bankName", pending.get("bankDescription"));
        card.put("bankCode", pending.get("payCode"));
        card.put("bankCardType", pending.get("bankCardType"));
        card.put("bankLimit", bankLimit(pending.get("payCode")));
        card.put("status", "1");
        card.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        cards.computeIfAbsent(request.userNo(), no -> new ArrayList<>()).add(card);
        AccountEndpoints.Member member = AccountEndpoints.of(server).member(request.userNo());
        if (member != null && isEmpty(member.certNo)) {
            // the bank has verified the holder: the member's real name and ID from now on
            member.userName = pending.get("memberName");
            member.certNo = pending.get("certNo");
        }
        for (Map<String, Object> loan : own(request.userNo(), null)) {
            if (pending.get("certNo").equals(loan.get("certNo"))) {
                loan.put("memberName", pending.get("memberName"));
            }
        }
        return BackendServer.Reply.ok(null);
    }

    private String bankLimit(String payCode) {
        for (Map<String, String> bin : seed.cardBins) {
            if (bin.get("payCode").equals(payCode)) {
                return bin.get("bankLimit");
            }
        }
        return "0";
    }

    /** #94: an e-sign account for the signer, and the SMS code that the signature needs. */
    private Object esignSms(BackendServer.Request request) {
        if (isEmpty(request.field("idNo")) || isEmpty(request.field("mobile")) || isEmpty(request.field("name"))) {
            return BackendServer.Reply.fail("签约人信息不完整");
        }
        sendSms(request.field("mobile"));
        // No e-sign account is created: the id is only a hash of the ID number and mobile, so the
        // same pair always gets the same id.
        return BackendServer.Reply.ok("ES" + Integer.toHexString((request.field("idNo") + request.field("mobile")).hashCode()));
    }

    /** #95: signs an issued agreement with the SMS code; the signed copy's address answers. */
    private Object esignSingle(BackendServer.Request request) {
        String url = request.field("filePath");
        if (!agreements.containsKey(url) || isEmpty(request.field("accountId"))
                || !String.valueOf(request.field("code")).equals(smsCodes.get(request.field("mobile")))) {
            return BackendServer.Reply.fail("验证码错误");
        }
        smsCodes.remove(request.field("mobile"));
        // The signed copy is a short UTF-8 text saved as signed.pdf, not a PDF carrying a
        // signature as an e-signing service returns it.
        String signed = server.storeFile("signed.pdf", ("已签署 " + request.field("accountId") + " " + url).getBytes(StandardCharsets.UTF_8));
        signedAgreements.add(signed);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("filePath", signed);
        return data;
    }

    /** The SMS code last sent to a mobile, as the member reads it on the phone. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void sendSms(String mobile) {
        // The code is only stored for smsCode to read back; no text message reaches the phone, as
        // it would through a real SMS gateway.
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    /** Writes a document about the order and answers the address it is served from. */
    private String document(String title, Map<String, Object> loan) {
        String text = title + "\n" + loan.get("loanNo") + " " + loan.get("carTypeName") + " " + loan.get("carModelName")
                + "\n" + loan.get("financingAmt") + " x " + loan.get("loanPeriods");
        // The document is plain UTF-8 text stored under a .pdf name, not a real PDF.
        return server.storeFile(loan.get("loanNo") + ".pdf", text.getBytes(StandardCharsets.UTF_8));
    }

    private void setStatus(Map<String, Object> loan, String loanStatus) {
        loan.put("loanStatus", loanStatus);
        loan.put("loanStatusName", seed.statusNames.get((OTHER.equals(loan.get("orderType")) ? "other" : "") + loanStatus));
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String join(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
