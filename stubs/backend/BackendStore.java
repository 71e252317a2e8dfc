/*
 * Part of the backend stand-in (our own server; stands in for the app's REST backend).
 * Holds the server's state: what backend-data.json ships (airports, flights with cabins and
 * prices, the user, passengers, coupons, CMS records, config tables, the H5 package) and what
 * requests change at run time (sign-in sessions, orders, seats sold, coupons used, saved contacts). Nothing is
 * written back to the file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;

final class BackendStore {
    final JsonObject app;
    final JsonObject taxes;
    /** The insurances sold with a booking (the insurance search answers them). */
    final JsonArray insurances;
    /** The insurance groups an OJ cash form is offered (OJInsuranceGroup fields). */
    final JsonArray insuranceGroups;
    final JsonObject cms;
    final JsonObject configTables;
    final JsonObject h5;
    /** The mini-program packages offered (UniAppCheckUpdateResult without hash and url; each package's files). */
    final JsonObject uniApp;
    final JsonElement maintenance;
    /** The countries the country / area-code pickers list (GET .../countryCity/getCountry). */
    final JsonArray countries;
    /** The activities the home pop-ups start (red-packet rain draws: .../activity/doLottery), by activityCode. */
    final JsonArray activities;
    /** The home waterfall's short videos (.../getVZanShortVideos): title, cover, weburl, addtime, status. */
    final JsonArray videos;
    /** The flight detail's hints: hotels by city code, flightActivities and adTags by route ("SHA-CAN"). */
    final JsonObject hotels;
    final JsonObject flightActivities;
    final JsonObject adTags;
    final JsonArray airlines;
    final Map<String, JsonObject> airports = new LinkedHashMap<>();
    /** Domestic city entries of the airport list (optional "cities"), in the airport list's form, beside its airports. */
    final JsonArray cities;
    final List<JsonObject> flights = new ArrayList<>();
    /** Other carriers' flights, which partner agencies (OTA) sell: listed by the OTA searches alone. */
    final List<JsonObject> otaFlights = new ArrayList<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> passengers = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** Legs users have flown (the trip history): owner, flightNo, daysAgo, cabin, seatNo, tktNo. */
    final JsonArray flownTrips;
    /** The policy text of each promotion code a fare carries (its cabin's promotionCodes). */
    final JsonObject promotionPolicies;
    /** Each fare family's refund and change rules by passenger type (ruleType REFUND, CHANGE or MORE_DESC). */
    final JsonObject fareRules;
    final Map<String, Session> sessions = new HashMap<>();
    /** Members who asked the sign-in tip not to remind them again (loginNoRemindSet), by user code. */
    private final java.util.Set<String> loginNoRemind = new java.util.HashSet<>();
    final Map<String, Integer> seatsSold = new HashMap<>();
    final Map<String, Search> searches = new HashMap<>();
    private final PrivateKey rsaKey;
    private final SecureRandom random = new SecureRandom();
    private int orderCounter;
    private int searchCounter;
    private long nextPassengerId = 1000;
    /** Flights a user stored as favourites (older result list): owner, id, key (the stored trips). */
    final List<JsonObject> storedFlights = new ArrayList<>();
    private long nextStoredFlightId = 1;

    static final class Session {
        final String token;
        final String secret;
        final String userCode;

        Session(String token, String secret, String userCode) {
            this.token = token;
            this.secret = secret;
            this.userCode = userCode;
        }
    }

    /** A flight search: its legs (origin, destination, date) and passenger counts. */
    static final class Search {
        final String id;
        final JsonArray legs;
        final Map<String, Integer> pax;

        Search(String id, JsonArray legs, Map<String, Integer> pax) {
            this.id = id;
            this.legs = legs;
            this.pax = pax;
        }
    }

    /** One booked leg: a flight on a date in one booking class. */
    static final class Leg {
        final JsonObject flight;
        final JsonObject cabin;
        final LocalDate date;

        Leg(JsonObject flight, JsonObject cabin, LocalDate date) {
            this.flight = flight;
            this.cabin = cabin;
            this.date = date;
        }

        String priceId() {
            return flight.get("flightNo").getAsString() + "." + date.toString().replace("-", "") + "."
                    + cabin.get("bookingClass").getAsString();
        }
    }

    static final class Order {
        String code;
        String userCode;
        String status; // WAITING_PAY, TICKET_OUT, CANCELLED
        long created;
        long deadline;
        long paidAt;
        List<Leg> legs = new ArrayList<>();
        JsonArray passengers = new JsonArray();
        JsonObject customer = new JsonObject();
        Map<String, Long> perPersonTotal = new LinkedHashMap<>(); // by passenger type
        Map<String, Long> perPersonBase = new LinkedHashMap<>();
        long ticketTotal;
        long couponAmount;
        long total;
        List<String> couponCodes = new ArrayList<>();
        String pnr;
        String channel = "APP"; // "TC" for an order booked at a TC (OTA) price
        long points; // a points order's points, taken off the member's balance and given back if it is cancelled
        String pointsAccount = "accountBalance"; // the member's balance the points came from: "familyBalance" for the family account
        boolean mealPointsReserved; // its meals exchanged for points (on the H5 page; no endpoint here reserves)
        long exCash; // yuan of a cash order paid with the member's points (cashMilePay)
        Map<String, String> seats = new HashMap<>(); // "leg/traveller" (from 1) -> seat, once checked in (BackendServer.checkIn)
    }

    BackendStore(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        app = root.getAsJsonObject("app");
        taxes = root.getAsJsonObject("taxes");
        insurances = root.getAsJsonArray("insurances");
        insuranceGroups = root.getAsJsonArray("insuranceGroups");
        cms = root.getAsJsonObject("cms");
        configTables = root.getAsJsonObject("configTables");
        h5 = root.getAsJsonObject("h5");
        uniApp = root.has("uniApp") ? root.getAsJsonObject("uniApp") : new JsonObject();
        maintenance = root.get("maintenance");
        countries = root.has("countries") ? root.getAsJsonArray("countries") : new JsonArray();
        activities = root.has("activities") ? root.getAsJsonArray("activities") : new JsonArray();
        videos = root.has("videos") ? root.getAsJsonArray("videos") : new JsonArray();
        hotels = root.has("hotels") ? root.getAsJsonObject("hotels") : new JsonObject();
        flightActivities = root.has("flightActivities") ? root.getAsJsonObject("flightActivities") : new JsonObject();
        adTags = root.has("adTags") ? root.getAsJsonObject("adTags") : new JsonObject();
        flownTrips = root.has("flownTrips") ? root.getAsJsonArray("flownTrips") : new JsonArray();
        promotionPolicies = root.has("promotionPolicies") ? root.getAsJsonObject("promotionPolicies") : new JsonObject();
        fareRules = root.has("fareRules") ? root.getAsJsonObject("fareRules") : new JsonObject();
        airlines = root.getAsJsonArray("airlines");
        cities = root.has("cities") ? root.getAsJsonArray("cities") : new JsonArray();
        for (JsonElement e : root.getAsJsonArray("airports")) {
            airports.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("flights")) {
            flights.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.has("otaFlights") ? root.getAsJsonArray("otaFlights") : new JsonArray()) {
            otaFlights.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("userCode").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("passengers")) {
            passengers.add(e.getAsJsonObject().deepCopy());
            nextPassengerId = Math.max(nextPassengerId, e.getAsJsonObject().get("id").getAsLong() + 1000);
        }
        for (JsonElement e : root.getAsJsonArray("coupons")) {
            coupons.add(e.getAsJsonObject().deepCopy());
        }
        try {
            byte[] der = Base64.getDecoder().decode(app.get("rsaPrivateKey").getAsString());
            rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IOException("bad rsaPrivateKey in " + dataFile, e);
        }
    }

    String str(String key) {
        JsonElement e = app.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- sign-in ----

    /** The user whose card number, mobile or member id is {@code number}, or null. */
    synchronized JsonObject findUser(String number) {
        if (number == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            for (String k : new String[] {"userCode", "mobile", "cid"}) {
                if (u.has(k) && number.trim().equals(u.get(k).getAsString())) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * The password field is RSA/PKCS#1 encrypted by the app (HttpRequestRsaFieldEncrypt) with the
     * public key that pairs with app.rsaPrivateKey. Null when it does not decrypt.
     */
    String decryptPin(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    synchronized Session login(String userCode) {
        Session s = new Session(randomHex(16), randomHex(16), userCode);
        sessions.put(s.token, s);
        return s;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void logout(String token) {
        sessions.remove(token);
    }

    synchronized void setLoginNoRemind(String userCode) {
        loginNoRemind.add(userCode);
    }

    synchronized boolean loginNoRemind(String userCode) {
        return loginNoRemind.contains(userCode);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- flights ----

    /** Airports a request code names: the airport itself or every airport of that city. */
    List<String> airportsFor(String code) {
        List<String> out = new ArrayList<>();
        if (code == null) {
            return out;
        }
        for (JsonObject a : airports.values()) {
            if (code.equalsIgnoreCase(a.get("code").getAsString()) || code.equalsIgnoreCase(a.get("cityCode").getAsString())) {
                out.add(a.get("code").getAsString());
            }
        }
        return out;
    }

    static boolean operatesOn(JsonObject flight, LocalDate date) {
        int dow = date.getDayOfWeek().getValue();
        for (JsonElement d : flight.getAsJsonArray("days")) {
            if (d.getAsInt() == dow) {
                return true;
            }
        }
        return false;
    }

    List<JsonObject> findFlights(String org, String dst, LocalDate date, String flightNo) {
        return findFlights(flights, org, dst, date, flightNo);
    }

    /** The flights of [list] from org to dst (airport or city codes) operating on date, by departure time. */
    List<JsonObject> findFlights(List<JsonObject> list, String org, String dst, LocalDate date, String flightNo) {
        List<String> orgs = airportsFor(org);
        List<String> dsts = airportsFor(dst);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : list) {
            if (orgs.contains(f.get("origin").getAsString()) && dsts.contains(f.get("destination").getAsString())
                    && operatesOn(f, date)
                    && (flightNo == null || flightNo.isEmpty() || flightNo.equalsIgnoreCase(f.get("flightNo").getAsString()))) {
                out.add(f);
            }
        }
        out.sort((a, b) -> a.get("departureTime").getAsString().compareTo(b.get("departureTime").getAsString()));
        return out;
    }

    JsonObject flight(String flightNo) {
        for (JsonObject f : flights) {
            if (f.get("flightNo").getAsString().equals(flightNo)) {
                return f;
            }
        }
        return null;
    }

    /** Parses an itinerary price id "FLIGHTNO.yyyyMMdd.CLASS" back into its leg, or null. */
    Leg leg(String priceId) {
        if (priceId == null) {
            return null;
        }
        String[] p = priceId.split("\\.");
        if (p.length != 3 || p[1].length() != 8) {
            return null;
        }
        JsonObject f = flight(p[0]);
        if (f == null) {
            return null;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(p[1].substring(0, 4) + "-" + p[1].substring(4, 6) + "-" + p[1].substring(6));
        } catch (RuntimeException e) {
            return null;
        }
        if (!operatesOn(f, date)) {
            return null;
        }
        for (JsonElement c : f.getAsJsonArray("cabins")) {
            if (c.getAsJsonObject().get("bookingClass").getAsString().equals(p[2])) {
                return new Leg(f, c.getAsJsonObject(), date);
            }
        }
        return null;
    }

    synchronized int seatsLeft(Leg leg) {
        return leg.cabin.get("seats").getAsInt() - seatsSold.getOrDefault(leg.priceId(), 0);
    }

    /** Fare for one passenger type on a leg (base fare, before taxes). */
    static long baseFare(Leg leg, String type) {
        switch (type) {
            case "CHD":
                return leg.cabin.get("child").getAsLong();
            case "INF":
                return leg.cabin.get("infant").getAsLong();
            default:
                return leg.cabin.get("adult").getAsLong();
        }
    }

    JsonArray taxes(String type) {
        JsonArray t = taxes.getAsJsonArray(type);
        return t == null ? new JsonArray() : t;
    }

    long taxTotal(String type) {
        long sum = 0;
        for (JsonElement t : taxes(type)) {
            sum += t.getAsJsonObject().get("amount").getAsLong();
        }
        return sum;
    }

    /** A key for a price as offered: changes when the fare changes, so a stale booking is caught. */
    static String priceKey(Leg leg) {
        return "PK" + sha256(leg.priceId() + "|" + baseFare(leg, "ADT") + "|" + baseFare(leg, "CHD") + "|"
                + baseFare(leg, "INF")).substring(0, 16);
    }

    synchronized Search newSearch(JsonArray legs, Map<String, Integer> pax) {
        Search s = new Search("LFS" + (++searchCounter), legs, pax);
        searches.put(s.id, s);
        return s;
    }

    synchronized Search search(String id) {
        return id == null ? null : searches.get(id);
    }

    // ---- orders ----

    /** Expires unpaid orders past their pay deadline, giving back their seats and coupons. */
    synchronized void expireOrders(long now) {
        for (Order o : orders) {
            if ("WAITING_PAY".equals(o.status) && now > o.deadline) {
                cancel(o);
            }
        }
    }

    synchronized Order order(String code, String userCode) {
        for (Order o : orders) {
            if (o.code.equals(code) && o.userCode.equals(userCode)) {
                return o;
            }
        }
        return null;
    }

    synchronized String nextOrderCode(LocalDate today) {
        return "BK" + today.toString().replace("-", "") + String.format("%04d", ++orderCounter);
    }

    synchronized void place(Order o, int seatCount) {
        for (Leg l : o.legs) {
            seatsSold.merge(l.priceId(), seatCount, Integer::sum);
        }
        for (String c : o.couponCodes) {
            JsonObject coupon = coupon(c, o.userCode);
            if (coupon != null) {
                coupon.addProperty("used", true);
            }
        }
        orders.add(o);
    }

    synchronized void cancel(Order o) {
        if (!"WAITING_PAY".equals(o.status)) {
            return;
        }
        o.status = "CANCELLED";
        JsonObject member = o.points > 0 ? users.get(o.userCode) : null;
        if (member != null) {
            member.addProperty(o.pointsAccount, String.valueOf((long) Double.parseDouble(member.get(o.pointsAccount).getAsString()) + o.points));
        }
        int seatCount = seatPassengers(o.passengers);
        for (Leg l : o.legs) {
            seatsSold.merge(l.priceId(), -seatCount, Integer::sum);
        }
        for (String c : o.couponCodes) {
            JsonObject coupon = coupon(c, o.userCode);
            if (coupon != null) {
                coupon.addProperty("used", false);
            }
        }
    }

    /** Infants sit on a lap, so they take no seat. */
    static int seatPassengers(JsonArray passengers) {
        int n = 0;
        for (JsonElement p : passengers) {
            if (!"INF".equals(Endpoints.optString(p.getAsJsonObject(), "type"))) {
                n++;
            }
        }
        return n;
    }

    /** Only a test's own call (BackendServer.markPaid) sets an order paid; the app cannot. */
    synchronized boolean markPaid(String code) {
        for (Order o : orders) {
            if (o.code.equals(code) && "WAITING_PAY".equals(o.status)) {
                o.status = "TICKET_OUT";
                o.paidAt = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /** A leg's online check-in: NOOPENED until 48 hours before departure, OPEN until 45 minutes before, then CLOSED. */
    static String checkInState(Leg leg) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDateTime dep = leg.date.atTime(java.time.LocalTime.parse(leg.flight.get("departureTime").getAsString()));
        return now.isBefore(dep.minusHours(48)) ? "NOOPENED" : now.isBefore(dep.minusMinutes(45)) ? "OPEN" : "CLOSED";
    }

    /** Only a test's own call (BackendServer.checkIn) checks a paid order's travellers in, on its legs open for check-in:
     *  each takes the first seat of its flight's checkIn.seats that no traveller holds on that flight and day. */
    synchronized boolean checkIn(String code) {
        boolean seated = false;
        for (Order o : orders) {
            if (!o.code.equals(code) || !"TICKET_OUT".equals(o.status)) {
                continue;
            }
            for (int l = 1; l <= o.legs.size(); l++) {
                Leg leg = o.legs.get(l - 1);
                JsonObject c = leg.flight.getAsJsonObject("checkIn");
                for (int p = 1; c != null && "OPEN".equals(checkInState(leg)) && p <= o.passengers.size(); p++) {
                    String free = null;
                    for (JsonElement seat : c.getAsJsonArray("seats")) {
                        free = free != null || seatTaken(leg, seat.getAsString()) ? free : seat.getAsString();
                    }
                    seated |= free != null && o.seats.putIfAbsent(l + "/" + p, free) == null;
                }
            }
        }
        return seated;
    }

    private boolean seatTaken(Leg leg, String seat) {
        for (Order o : orders) {
            for (int l = 1; l <= o.legs.size(); l++) {
                Leg other = o.legs.get(l - 1);
                for (Map.Entry<String, String> e : o.seats.entrySet()) {
                    if (e.getKey().startsWith(l + "/") && e.getValue().equals(seat) && other.date.equals(leg.date)
                            && other.flight.get("flightNo").equals(leg.flight.get("flightNo"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---- stored (favourite) flights ----

    /** The user's stored entry of these trips, or null. */
    synchronized JsonObject storedFlight(String userCode, String key) {
        for (JsonObject f : storedFlights) {
            if (f.get("owner").getAsString().equals(userCode) && f.get("key").getAsString().equals(key)) {
                return f;
            }
        }
        return null;
    }

    synchronized JsonObject storeFlight(String userCode, String key) {
        JsonObject f = storedFlight(userCode, key);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("owner", userCode);
            f.addProperty("id", nextStoredFlightId++);
            f.addProperty("key", key);
            storedFlights.add(f);
        }
        return f;
    }

    /** Removes the user's stored entry of that id; false when the user holds none. */
    synchronized boolean unstoreFlight(String userCode, long id) {
        return storedFlights.removeIf(f -> f.get("owner").getAsString().equals(userCode) && f.get("id").getAsLong() == id);
    }

    // ---- saved contacts ----

    /** The users' saved contacts (owner, id, name, areacode, mobile, email, isDefault), in the order they were saved. */
    private final List<JsonObject> contacts = new ArrayList<>();
    private final java.util.Set<String> contactsSeeded = new java.util.HashSet<>();
    private long nextContactId = 1;

    /** The user's saved contacts; the first look saves the user as the default contact. */
    synchronized List<JsonObject> contactsOf(String userCode) {
        if (contactsSeeded.add(userCode)) {
            JsonObject user = users.get(userCode);
            JsonObject c = new JsonObject();
            c.addProperty("name", user.get("lastNameZh").getAsString() + user.get("firstNameZh").getAsString());
            c.addProperty("areacode", user.get("areaCode").getAsString());
            c.addProperty("mobile", user.get("mobile").getAsString());
            c.addProperty("email", user.get("email").getAsString());
            c.addProperty("isDefault", true);
            saveContact(userCode, c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contacts) {
            if (c.get("owner").getAsString().equals(userCode)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Changes the user's contact of the given id (its non-empty fields), or saves a new one when the user has none
     *  of that id; returns the contact as saved. */
    synchronized JsonObject saveContact(String userCode, JsonObject in) {
        JsonObject target = null;
        if (in.has("id") && !in.get("id").isJsonNull()) {
            long id = in.get("id").getAsLong();
            for (JsonObject c : contactsOf(userCode)) {
                if (c.get("id").getAsLong() == id) {
                    target = c;
                }
            }
        }
        if (target == null) {
            target = new JsonObject();
            target.addProperty("owner", userCode);
            target.addProperty("id", nextContactId++);
            target.addProperty("isDefault", in.has("isDefault") && in.get("isDefault").getAsBoolean());
            contacts.add(target);
        }
        for (String k : new String[] {"name", "areacode", "mobile", "email"}) {
            if (in.has(k) && !in.get(k).isJsonNull() && !in.get(k).getAsString().isEmpty()) {
                target.addProperty(k, in.get(k).getAsString());
            }
        }
        return target;
    }

    /** Removes the user's contacts of these ids; false, removing none, when the user has not each of them. */
    synchronized boolean removeContacts(String userCode, List<Long> ids) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : contactsOf(userCode)) {
            if (ids.contains(c.get("id").getAsLong())) {
                found.add(c);
            }
        }
        if (found.size() != new java.util.HashSet<>(ids).size()) {
            return false;
        }
        contacts.removeAll(found);
        return true;
    }

    // ---- coupons and passengers ----

    synchronized JsonObject coupon(String code, String userCode) {
        for (JsonObject c : coupons) {
            if (c.get("couponCode").getAsString().equals(code) && c.get("owner").getAsString().equals(userCode)) {
                return c;
            }
        }
        return null;
    }

    static boolean couponInDate(JsonObject c, LocalDate today) {
        return !today.isBefore(LocalDate.parse(c.get("startDate").getAsString()))
                && !today.isAfter(LocalDate.parse(c.get("endDate").getAsString()));
    }

    synchronized List<JsonObject> passengersOf(String userCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : passengers) {
            if (p.get("owner").getAsString().equals(userCode)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The member's family (the user's "family" in the data file, in the saved passengers' fields); none: empty. */
    synchronized List<JsonObject> familyOf(String userCode) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject user = users.get(userCode);
        if (user != null && user.has("family")) for (JsonElement e : user.getAsJsonArray("family")) out.add(e.getAsJsonObject());
        return out;
    }

    synchronized long newPassengerId() {
        return nextPassengerId++;
    }

    // ---- CMS, config tables, H5 package ----

    /** A short content hash, used as CMS valValue/hash and as the package md5. */
    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The H5 package: a zip of h5.files, made when asked for. */
    byte[] h5Zip() throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : h5.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return zip(files);
    }

    /** A mini-program package (.wgt): a zip of its files, made when asked for. */
    byte[] uniAppWgt(JsonObject pkg) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : pkg.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return zip(files);
    }

    /** The newer build's package (app.latestVersion/latestBuild): a stand-in zip naming the build, not an app. */
    byte[] appApk() throws IOException {
        String build = str("latestVersion") + "." + app.get("latestBuild").getAsLong();
        return zip(Map.of("build.txt", build.getBytes(StandardCharsets.UTF_8)));
    }

    /** The config package: one "<table>.txt" per config table, its lines tab-separated. */
    byte[] configZip() throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : configTables.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement line : e.getValue().getAsJsonArray()) {
                sb.append(line.getAsString()).append('\n');
            }
            files.put(e.getKey() + ".txt", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        return zip(files);
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                ZipEntry entry = new ZipEntry(f.getKey());
                entry.setTime(0L); // fixed time, so the same files give the same md5
                zip.putNextEntry(entry);
                zip.write(f.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
