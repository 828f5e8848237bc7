// Stand-in for the rental backend (ApiS) and the redirect address that BackgroundServer asks. It keeps
// its state in memory, answers in the shapes of com.common.ui.m and serves the pictures of stubs/pictures.
package rental;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class RentalBackend {

    static class Shop {
        long id;
        String name, address, businessTime, introduction, pic;
        double latitude, longitude;
        /** Every rating given, caller's token to {quality, situation}; "seed" holds the opening one. */
        final Map<String, float[]> stars = new LinkedHashMap<>();
    }

    static class Good {
        long id, shopId;
        String name, info;
        float price;
        List<String> pics = new ArrayList<>();
        /** Rented day (yyyy-MM-dd) to the renter's token. */
        final TreeMap<String, String> rentedDays = new TreeMap<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Shop> shops = new LinkedHashMap<>();
    private final Map<Long, Good> goods = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Token to phone number. */
    private final Map<String, String> users = new HashMap<>();
    private final File pictures;
    private HttpServer server;
    private String base;

    private boolean jump;
    private String jumpUrl = "";
    private boolean errnoShape;
    private boolean listsEmpty;

    public RentalBackend(File pictures) {
        this.pictures = pictures;
        shop(1, "阳光租赁", 39.908823, 116.397470, "北京市东城区东长安街1号", "09:00-21:00", "相机、投影仪、露营装备出租", "shop1", 4.5f, 4.0f);
        shop(2, "城南工具铺", 39.899390, 116.391280, "北京市西城区前门大街8号", "08:30-20:00", "电钻、梯子等家用工具", "shop2", 3.5f, 4.5f);
        shop(3, "快乐玩具屋", 39.915120, 116.403960, "北京市东城区王府井大街20号", "10:00-22:00", "儿童玩具与绘本", "shop3", 3.0f, 3.0f);
        good(1, 1, "单反相机", "入门单反, 含18-55镜头", 35f, "good1", "good2");
        good(2, 1, "投影仪", "1080P家用投影", 20f, "good2");
        good(3, 1, "帐篷", "四人双层帐篷", 15.5f, "good3");
        good(4, 2, "电钻", "充电式电钻套装", 8f, "good4");
        good(5, 2, "铝合金梯子", "五步折叠梯", 5f, "good1");
        good(6, 3, "积木套装", "500块拼装积木", 6.5f, "good3", "good4");
    }

    private void shop(long id, String name, double lat, double lng, String address, String hours, String intro,
                      String pic, float quality, float situation) {
        Shop s = new Shop();
        s.id = id;
        s.name = name;
        s.latitude = lat;
        s.longitude = lng;
        s.address = address;
        s.businessTime = hours;
        s.introduction = intro;
        s.pic = pic;
        s.stars.put("seed", new float[]{quality, situation});
        shops.put(id, s);
    }

    private void good(long id, long shopId, String name, String info, float price, String... pics) {
        Good g = new Good();
        g.id = id;
        g.shopId = shopId;
        g.name = name;
        g.info = info;
        g.price = price;
        for (String pic : pics) {
            g.pics.add(pic);
        }
        goods.put(id, g);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the base address. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The redirect address's answer: jump to url or not, in the code/data or the errno/result shape. */
    public synchronized void setRedirect(boolean jump, String url, boolean errnoShape) {
        this.jump = jump;
        this.jumpUrl = url == null ? "" : url;
        this.errnoShape = errnoShape;
    }

    /** While set, the shop and goods lists answer no rows (an area with nothing to rent yet); a shop's details still answer. */
    public synchronized void setListsEmpty(boolean empty) {
        this.listsEmpty = empty;
    }

    /** The code last sent to the phone, as the SMS gateway would deliver it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/pic/")) {
                File file = new File(pictures, new File(path).getName());
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = "image/png";
                } else {
                    status = 404;
                    body = new byte[0];
                }
            } else if (path.equals("/v3/app/redirect")) {
                body = redirect().toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/admin/redirect")) {
                Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                setRedirect("1".equals(q.get("jump")), q.get("url"), "errno".equals(q.get("shape")));
                body = redirect().toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/api/app/") && "POST".equals(exchange.getRequestMethod())) {
                // The gateway routes on backend-port; a call without it reaches no backend.
                if (!"7000".equals(exchange.getRequestHeaders().getFirst("backend-port"))) {
                    status = 502;
                    body = new byte[0];
                } else {
                    JsonObject request = readJson(exchange.getRequestBody());
                    String token = exchange.getRequestHeaders().getFirst("token");
                    JsonObject answer = api(path.substring("/api/app/".length()), request, token == null ? "" : token);
                    if (answer == null) {
                        status = 404;
                        body = new byte[0];
                    } else {
                        body = answer.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (RuntimeException e) {
            status = 400;
            body = fail("bad request: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private synchronized JsonObject redirect() {
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        if (errnoShape) {
            answer.addProperty("errno", 0);
            data.addProperty("is_wap", jump ? 1 : 0);
            data.addProperty("wap", "");
            data.addProperty("redirect", jumpUrl);
            answer.add("result", data);
        } else {
            answer.addProperty("code", 1);
            data.addProperty("rflag", jump ? 1 : 0);
            data.addProperty("uurl", "");
            data.addProperty("rurl", jumpUrl);
            answer.add("data", data);
        }
        return answer;
    }

    public synchronized JsonObject api(String name, JsonObject req, String token) {
        String user = users.get(token);
        switch (name) {
            case "sendSmsCode": {
                String phone = str(req, "phone");
                if (!phone.matches("1[3-9]\\d{9}")) {
                    return fail("手机号码格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[sms] " + phone + " code " + code);
                return ok();
            }
            case "verifySmsCode": {
                String phone = str(req, "phone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(str(req, "code"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(phone);
                String newToken = UUID.randomUUID().toString();
                users.put(newToken, phone);
                JsonObject userInfo = new JsonObject();
                userInfo.addProperty("nickName", "用户" + phone.substring(7));
                JsonObject data = new JsonObject();
                data.addProperty("token", newToken);
                data.add("userInfo", userInfo);
                return withData(ok(), data);
            }
            case "bannerList": {
                JsonArray banners = new JsonArray();
                Shop shop = shops.get(1L);
                JsonObject toShop = new JsonObject();
                toShop.addProperty("picUrl", pic("banner1"));
                toShop.addProperty("type", 1);
                toShop.add("storeInfo", shopJson(shop));
                banners.add(toShop);
                JsonObject toGood = new JsonObject();
                toGood.addProperty("picUrl", pic("banner2"));
                toGood.addProperty("type", 2);
                toGood.add("goodsInfo", goodJson(goods.get(4L)));
                banners.add(toGood);
                return withData(ok(), banners);
            }
            case "getShopList": {
                List<JsonElement> all = new ArrayList<>();
                for (Shop s : listsEmpty ? new ArrayList<Shop>() : shops.values()) {
                    all.add(shopJson(s));
                }
                return page(req, all);
            }
            case "getShopInfoById": {
                Shop s = shops.get(req.get("shopId").getAsLong());
                return s == null ? fail("店铺不存在") : withData(ok(), shopJson(s));
            }
            case "getRecommendGoodList":
            case "getGoodListByShopId": {
                List<JsonElement> all = new ArrayList<>();
                for (Good g : listsEmpty ? new ArrayList<Good>() : goods.values()) {
                    if (name.equals("getRecommendGoodList") || g.shopId == req.get("shopId").getAsLong()) {
                        all.add(goodJson(g));
                    }
                }
                return page(req, all);
            }
            case "getGoodInfoById": {
                Good g = goods.get(req.get("goodId").getAsLong());
                if (g == null) {
                    return fail("商品不存在");
                }
                JsonArray picInfos = new JsonArray();
                for (String p : g.pics) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("url", pic(p));
                    picInfos.add(pic);
                }
                JsonObject data = new JsonObject();
                data.add("picInfos", picInfos);
                data.add("rentDays", gson.toJsonTree(g.rentedDays.keySet()));
                return withData(ok(), data);
            }
            case "rentGood": {
                if (user == null) {
                    return fail("请先登录");
                }
                Good g = goods.get(req.get("goodId").getAsLong());
                if (g == null) {
                    return fail("商品不存在");
                }
                TreeSet<String> days = new TreeSet<>();
                for (JsonElement day : req.getAsJsonArray("rentDays")) {
                    days.add(day.getAsString());
                }
                if (days.isEmpty()) {
                    return fail("请选择租赁时间");
                }
                for (String day : days) {
                    if (g.rentedDays.containsKey(day)) {
                        return fail(day + " 已被租用");
                    }
                }
                for (String day : days) {
                    g.rentedDays.put(day, token);
                }
                return ok();
            }
            case "returnGood": {
                if (user == null) {
                    return fail("请先登录");
                }
                Good g = goods.get(req.get("goodId").getAsLong());
                if (g == null || !g.rentedDays.values().removeIf(token::equals)) {
                    return fail("没有该商品的租用");
                }
                return ok();
            }
            case "getUserRentGoods": {
                List<JsonElement> all = new ArrayList<>();
                for (Good g : goods.values()) {
                    List<String> days = new ArrayList<>();
                    for (Map.Entry<String, String> e : g.rentedDays.entrySet()) {
                        if (user != null && e.getValue().equals(token)) {
                            days.add(e.getKey());
                        }
                    }
                    if (!days.isEmpty()) {
                        JsonObject rent = new JsonObject();
                        rent.addProperty("goodId", g.id);
                        rent.addProperty("goodName", g.name);
                        rent.addProperty("thumbPicUrl", pic(g.pics.get(0)));
                        rent.add("rentDays", gson.toJsonTree(days));
                        all.add(rent);
                    }
                }
                return page(req, all);
            }
            case "commentStar": {
                if (user == null) {
                    return fail("请先登录");
                }
                Shop s = shops.get(req.get("shopId").getAsLong());
                if (s == null) {
                    return fail("店铺不存在");
                }
                s.stars.put(token, new float[]{req.get("qualityStar").getAsFloat(), req.get("situationStar").getAsFloat()});
                return ok();
            }
            case "isAlreadyCommentStar": {
                Shop s = shops.get(req.get("shopId").getAsLong());
                JsonObject data = new JsonObject();
                data.addProperty("commentStarFlag", user != null && s != null && s.stars.containsKey(token) ? 1 : 0);
                return withData(ok(), data);
            }
            default:
                return null;
        }
    }

    private JsonObject shopJson(Shop s) {
        float quality = 0, situation = 0;
        for (float[] star : s.stars.values()) {
            quality += star[0];
            situation += star[1];
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("name", s.name);
        json.addProperty("latitude", s.latitude);
        json.addProperty("longitude", s.longitude);
        json.addProperty("address", s.address);
        json.addProperty("businessTime", s.businessTime);
        json.addProperty("introduction", s.introduction);
        json.addProperty("qualityStar", quality / s.stars.size());
        json.addProperty("situationStar", situation / s.stars.size());
        json.addProperty("thumbPicUrl", pic(s.pic));
        json.addProperty("picUrl", pic(s.pic));
        return json;
    }

    private JsonObject goodJson(Good g) {
        JsonObject json = new JsonObject();
        json.addProperty("id", g.id);
        json.addProperty("shopId", g.shopId);
        json.addProperty("name", g.name);
        json.addProperty("info", g.info);
        json.addProperty("rentUnitPrice", g.price);
        json.addProperty("thumbPicUrl", pic(g.pics.get(0)));
        json.add("shopInfo", shopJson(shops.get(g.shopId)));
        return json;
    }

    private String pic(String name) {
        return base + "/pic/" + name + ".png";
    }

    private JsonObject page(JsonObject req, List<JsonElement> all) {
        int pageIndex = req.get("pageIndex").getAsInt();
        int pageSize = req.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < all.size() && i < pageIndex * pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", pageIndex);
        data.add("dataList", list);
        return withData(ok(), data);
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", true);
        answer.addProperty("msg", "成功");
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject withData(JsonObject answer, JsonElement data) {
        answer.add("data", data);
        return answer;
    }

    private static String str(JsonObject req, String key) {
        return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
    }

    private JsonObject readJson(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** Runs the stand-in alone: java rental.RentalBackend [port]. */
    public static void main(String[] args) throws IOException {
        RentalBackend backend = new RentalBackend(new File("stubs/pictures"));
        System.out.println("rental backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
