/*
 * Part of the stand-in for the app's own backend (see BackendServer): the car and merchant area and
 * the reference data the app caches (#14-#18, #23-#35). Its catalogue (brands with series and
 * models, cars for sale at merchants, merchants with positions, regions, enums, sensitive words and
 * the driving licences it can "read") is the seed cars.json beside it; every answer is computed
 * from the request: filters, sort, paging, distances to the position sent, valuations.
 */
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CarEndpoints {

    static class Model {
        String modelNo, modelName, seriesYear, modelType, guidancePrice;
    }

    static class Series {
        String seriesNo, seriesName, seriesGroupName, seriesImg;
        List<Model> models;
    }

    static class Brand {
        String brandNo, brandName, initial, logo;
        boolean recommend;
        List<Series> series;
    }

    static class Label {
        String labelNo, labelCode, labelName;
    }

    static class Merchant {
        String merchantNo, corpName, channelType, telephone, lng, lat, bizProvinceCode, bizProvinceName,
                bizCityCode, bizCityName, bizDistrictName, bizRoadAddr;
    }

    static class Car {
        String merchantNo, modelNo, price, labelNo;
    }

    static class City {
        String cityId, cityName, lng, lat;
        List<Map<String, String>> districtList;
    }

    static class Province {
        String provinceId, provinceName;
        List<City> cityList;
    }

    static class Licence {
        String fileName, vin, plateNum, registerDate, modelNo, miles;
    }

    static class Seed {
        List<Brand> brands;
        List<Label> labels;
        List<Merchant> merchants;
        List<Car> cars;
        List<Province> regions;
        Map<String, Object> enums;
        List<Map<String, String>> sensitives;
        List<Licence> licences;
    }

    private final Seed seed;

    private CarEndpoints(BackendServer server) throws IOException {
        seed = server.seed("cars.json", Seed.class);
        // #14-#17: the reference data DataService caches
        server.on("/openapi/common/enum/all", request -> seed.enums);
        server.on("/openapi/common/regions", request -> provinces(false));
        server.on("/openapi/common/listRegion", request -> provinces(true));
        server.on("/openapi/common/sensitives", request -> seed.sensitives);
        server.on("/openapi/ces/cars/getAddress/code", this::address);
        BackendServer.Handler carPage = request -> page(cars(request), request);
        server.on("/openapi/ces/cars/merchant/page", carPage);
        server.on("/openapi/common/cars/page", carPage);
        server.on("/openapi/ces/cars/car", request -> detail(request.field("modelNo")));
        server.on("/openapi/ces/cars/merchant/label", this::labels);
        server.on("/openapi/common/cars/recommend/brand", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Brand brand : seed.brands) {
                if (brand.recommend) {
                    rows.add(brand(brand));
                }
            }
            return rows;
        });
        server.on("/openapi/common/cars/brand", request -> {
            Map<String, List<Object>> groups = new java.util.TreeMap<>();
            for (Brand brand : seed.brands) {
                groups.computeIfAbsent(brand.initial, k -> new ArrayList<>()).add(brand(brand));
            }
            return grouped(groups, seed.brands.size());
        });
        server.on("/openapi/common/cars/series", this::series);
        server.on("/openapi/common/cars/model", this::models);
        server.on("/openapi/common/cars/old/car/fastAssess", this::assess);
        server.on("/openapi/common/cars/car/ocrLicence", request -> {
            for (BackendServer.Part part : request.parts) {
                for (Licence licence : seed.licences) {
                    if (licence.fileName.equals(part.fileName)) {
                        return map("vin", licence.vin, "plateNum", licence.plateNum, "registerDate", licence.registerDate);
                    }
                }
            }
            return BackendServer.Reply.fail("行驶证识别失败，请重新上传");
        });
        server.on("/openapi/merchants/merchant/info", request -> {
            Merchant merchant = merchant(request.field("merchantNo"));
            return merchant == null ? null : map("merchantNo", merchant.merchantNo, "corpName", merchant.corpName);
        });
        server.on("/openapi/merchants/query/page", request -> page(merchants(request), request));
        server.on("/openapi/merchants/query/list", this::merchants);
    }

    static void register(BackendServer server) {
        try {
            new CarEndpoints(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Reply page(List<?> rows, BackendServer.Request request) {
        return BackendServer.Reply.page(rows, request.intField("currentPage", 1), request.intField("pageSize", 10));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** {resultSize, resultList: [{groupName, groupList}]}, the shape of the brand, series and model lists. */
    private static Map<String, Object> grouped(Map<String, List<Object>> groups, int size) {
        List<Object> resultList = new ArrayList<>();
        groups.forEach((name, list) -> resultList.add(map("groupName", name, "groupList", list)));
        return map("resultSize", String.valueOf(size), "resultList", resultList);
    }

    private List<Province> provinces(boolean withDistricts) {
        List<Province> provinces = new ArrayList<>();
        for (Province province : seed.regions) {
            Province copy = new Province();
            copy.provinceId = province.provinceId;
            copy.provinceName = province.provinceName;
            copy.cityList = new ArrayList<>();
            for (City city : province.cityList) {
                City cityCopy = new City();
                cityCopy.cityId = city.cityId;
                cityCopy.cityName = city.cityName;
                cityCopy.districtList = withDistricts ? city.districtList : null;
                copy.cityList.add(cityCopy);
            }
            provinces.add(copy);
        }
        return provinces;
    }

    /** Kilometres between two positions (haversine). */
    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** #18: the region whose city centre is nearest the position sent. */
    private Object address(BackendServer.Request request) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(request.field("lng"));
            lat = Double.parseDouble(request.field("lat"));
        } catch (RuntimeException e) {
            return BackendServer.Reply.fail("定位信息有误");
        }
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Province province : seed.regions) {
            for (City city : province.cityList) {
                double d = distance(lng, lat, Double.parseDouble(city.lng), Double.parseDouble(city.lat));
                if (d < best) {
                    best = d;
                    nearest = map("provinceNo", province.provinceId, "provinceName", province.provinceName,
                            "cityNo", city.cityId, "cityName", city.cityName);
                }
            }
        }
        return nearest;
    }

    private Map<String, Object> brand(Brand brand) {
        return map("brandNo", brand.brandNo, "brandName", brand.brandName, "logo", brand.logo, "initial", brand.initial);
    }

    /** A model with its series and brand: {brand, series, model}, or null. */
    private Object[] find(String modelNo) {
        for (Brand brand : seed.brands) {
            for (Series series : brand.series) {
                for (Model model : series.models) {
                    if (model.modelNo.equals(modelNo)) {
                        return new Object[]{brand, series, model};
                    }
                }
            }
        }
        return null;
    }

    private Merchant merchant(String merchantNo) {
        for (Merchant merchant : seed.merchants) {
            if (merchant.merchantNo.equals(merchantNo)) {
                return merchant;
            }
        }
        return null;
    }

    /** A model's fields as the lists and pickers read them. */
    private Map<String, Object> model(Brand brand, Series series, Model model) {
        return map("modelNo", model.modelNo, "modelName", model.modelName, "modelImg", series.seriesImg,
                "modelFullName", series.seriesName + " " + model.modelName, "modelType", model.modelType,
                "seriesNo", series.seriesNo, "seriesName", series.seriesName, "seriesYear", model.seriesYear,
                "seriesGroupName", series.seriesGroupName, "brandNo", brand.brandNo, "brandName", brand.brandName,
                "logo", brand.logo, "guidancePrice", model.guidancePrice);
    }

    /** A car for sale: the model's fields with the merchant's price, label and a 30% down, 36-month payment. */
    private Map<String, Object> car(Car car) {
        Object[] found = find(car.modelNo);
        Map<String, Object> row = model((Brand) found[0], (Series) found[1], (Model) found[2]);
        double price = Double.parseDouble(car.price);
        row.put("merchantNo", car.merchantNo);
        row.put("merchantModelNo", car.merchantNo + car.modelNo);
        row.put("price", car.price);
        row.put("labelNo", car.labelNo);
        row.put("downPaymentRatio", "30");
        row.put("monthPayment", money(price * 10000 * 0.7 / 36));
        return row;
    }

    /** #23 and #24: the cars for sale that pass every filter sent, in the order asked for. */
    private List<Map<String, Object>> cars(BackendServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String brandNos = "," + (blank(request.field("brandNo")) ? "" : request.field("brandNo")) + ",";
        for (Car car : seed.cars) {
            Map<String, Object> row = car(car);
            double price = Double.parseDouble(car.price);
            String brandName = request.field("brandName");
            String priceStart = request.field("priceStart");
            String priceEnd = request.field("priceEnd");
            if (!blank(request.field("labelNo")) && !request.field("labelNo").equals(car.labelNo)
                    || brandNos.length() > 2 && !brandNos.contains("," + row.get("brandNo") + ",")
                    || !blank(brandName) && !brandName.equals(row.get("brandName")) && !brandName.equals(row.get("seriesName"))
                    || !blank(request.field("seriesNo")) && !request.field("seriesNo").equals(row.get("seriesNo"))
                    || !blank(request.field("merchantNo")) && !request.field("merchantNo").equals(car.merchantNo)
                    || !blank(request.field("modelType")) && !request.field("modelType").equals(row.get("modelType"))
                    || !blank(request.field("modelName")) && !((String) row.get("modelName")).contains(request.field("modelName"))
                    || !blank(request.field("modelFullName")) && !((String) row.get("modelFullName")).contains(request.field("modelFullName"))
                    || !blank(priceStart) && price < Double.parseDouble(priceStart)
                    || !blank(priceEnd) && price >= Double.parseDouble(priceEnd)) {
                continue;
            }
            rows.add(row);
        }
        // "1" price high to low, "2" low to high, anything else the catalogue's order
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(row -> Double.parseDouble((String) row.get("price")));
        if ("1".equals(request.field("orderType"))) {
            rows.sort(byPrice.reversed());
        } else if ("2".equals(request.field("orderType"))) {
            rows.sort(byPrice);
        }
        return rows;
    }

    /** #25: the model with its lowest price at a merchant. */
    private Object detail(String modelNo) {
        Object[] found = find(modelNo);
        if (found == null) {
            return BackendServer.Reply.fail("车型不存在");
        }
        Series series = (Series) found[1];
        Model model = (Model) found[2];
        Map<String, Object> detail = model((Brand) found[0], series, model);
        double lowest = Double.MAX_VALUE;
        for (Car car : seed.cars) {
            if (car.modelNo.equals(modelNo)) {
                lowest = Math.min(lowest, Double.parseDouble(car.price));
            }
        }
        String price = lowest == Double.MAX_VALUE ? model.guidancePrice : money(lowest);
        detail.put("fullName", series.seriesName + " " + model.modelName);
        detail.put("referprice", model.guidancePrice);
        detail.put("referpriceNew", price);
        detail.put("price", price);
        detail.put("cycle", "36");
        detail.put("downPaymentRatio", "30");
        detail.put("monthPayment", money(Double.parseDouble(price) * 10000 * 0.7 / 36));
        detail.put("imgeList", new ArrayList<>());
        return detail;
    }

    /** #26: each label with its first page of cars. */
    private Object labels(BackendServer.Request request) {
        int pageSize = request.intField("pageSize", 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Label label : seed.labels) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car car : seed.cars) {
                if (label.labelNo.equals(car.labelNo) && list.size() < pageSize) {
                    list.add(car(car));
                }
            }
            rows.add(map("labelNo", label.labelNo, "labelCode", label.labelCode, "labelName", label.labelName, "list", list));
        }
        return rows;
    }

    /** #29: a brand's series grouped by maker. */
    private Object series(BackendServer.Request request) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int size = 0;
        for (Brand brand : seed.brands) {
            if (brand.brandNo.equals(request.field("brandNo"))) {
                for (Series series : brand.series) {
                    groups.computeIfAbsent(series.seriesGroupName, k -> new ArrayList<>()).add(map("seriesNo", series.seriesNo,
                            "seriesName", series.seriesName, "seriesGroupName", series.seriesGroupName, "seriesImg", series.seriesImg));
                    size++;
                }
            }
        }
        return BackendServer.Reply.counted(grouped(groups, size), size);
    }

    /** #30: a series' models grouped by model year. */
    private Object models(BackendServer.Request request) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int size = 0;
        for (Brand brand : seed.brands) {
            for (Series series : brand.series) {
                if (series.seriesNo.equals(request.field("seriesNo"))) {
                    for (Model model : series.models) {
                        groups.computeIfAbsent(model.seriesYear + "款", k -> new ArrayList<>()).add(model(brand, series, model));
                        size++;
                    }
                }
            }
        }
        return BackendServer.Reply.counted(grouped(groups, size), size);
    }

    /**
     * #31: values the car whose licence the stand-in holds (by VIN): the guide price less 15% a
     * year since registration, by condition, for dealer retail, dealer buy-in and a private deal.
     */
    private Object assess(BackendServer.Request request) {
        Licence licence = null;
        for (Licence each : seed.licences) {
            if (each.vin.equalsIgnoreCase(request.field("vin"))) {
                licence = each;
            }
        }
        String registered = request.field("firstregtime");
        if (licence == null || blank(registered) || registered.length() < 4) {
            return BackendServer.Reply.fail("未查询到该车辆的估值信息");
        }
        Object[] found = find(licence.modelNo);
        Map<String, Object> row = model((Brand) found[0], (Series) found[1], (Model) found[2]);
        int years = Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(registered.substring(0, 4)));
        double value = Double.parseDouble(((Model) found[2]).guidancePrice) * Math.pow(0.85, years);
        Map<String, Object> assess = new LinkedHashMap<>();
        String[] conditions = {"excellent", "good", "normal"};
        double[] factors = {1.0, 0.93, 0.85};
        for (int i = 0; i < conditions.length; i++) {
            double retail = value * factors[i];
            assess.put(conditions[i], map("retail", money(retail), "purchase", money(retail * 0.88), "personal", money(retail * 0.94)));
        }
        row.put("assess", assess);
        row.put("vin", licence.vin);
        row.put("plateNum", request.field("plateNum"));
        row.put("firstregtime", registered);
        row.put("city", request.field("city"));
        row.put("miles", licence.miles);
        row.put("assessNo", "AS" + System.currentTimeMillis());
        List<Object> resultList = new ArrayList<>();
        resultList.add(row);
        return map("resultSize", "1", "resultList", resultList);
    }

    /** #34 and #35: merchants of the channel types and city sent, nearest first, within the distance sent. */
    private List<Map<String, Object>> merchants(BackendServer.Request request) {
        String channels = "," + request.field("channelType") + ",";
        String modelNo = request.field("modelNo");
        String maxDistance = request.field("distance");
        double lng = blank(request.field("lng")) ? Double.NaN : Double.parseDouble(request.field("lng"));
        double lat = blank(request.field("lat")) ? Double.NaN : Double.parseDouble(request.field("lat"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Merchant merchant : seed.merchants) {
            double km = distance(lng, lat, Double.parseDouble(merchant.lng), Double.parseDouble(merchant.lat));
            String price = null;
            for (Car car : seed.cars) {
                if (car.merchantNo.equals(merchant.merchantNo) && car.modelNo.equals(modelNo)) {
                    price = car.price;
                }
            }
            if (!blank(request.field("channelType")) && !channels.contains("," + merchant.channelType + ",")
                    || !blank(request.field("bizCityCode")) && !request.field("bizCityCode").equals(merchant.bizCityCode)
                    || !blank(modelNo) && price == null
                    || !blank(maxDistance) && !(km <= Double.parseDouble(maxDistance))) {
                continue;
            }
            Map<String, Object> row = map("merchantNo", merchant.merchantNo, "corpName", merchant.corpName,
                    "channelType", merchant.channelType, "telephone", merchant.telephone, "lng", merchant.lng, "lat", merchant.lat,
                    "bizProvinceCode", merchant.bizProvinceCode, "bizProvinceName", merchant.bizProvinceName,
                    "bizCityCode", merchant.bizCityCode, "bizCityName", merchant.bizCityName,
                    "bizDistrictName", merchant.bizDistrictName, "bizRoadAddr", merchant.bizRoadAddr,
                    "price", price, "distance", Double.isNaN(km) ? "" : String.format(Locale.ROOT, "%.1f", km),
                    "list", new ArrayList<>());
            row.put("km", Double.isNaN(km) ? Double.MAX_VALUE : km);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(row -> (Double) row.get("km")));
        rows.forEach(row -> row.remove("km"));
        return rows;
    }
}
