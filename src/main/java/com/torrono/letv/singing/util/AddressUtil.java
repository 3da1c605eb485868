package com.torrono.letv.singing.util;

import java.util.HashMap;

/**
 * The provinces of China and some cities of each, for the sign-up form's address; positions are
 * the table's order.
 */
public class AddressUtil {
    private static final String[][] PROVINCES = {
            {"北京", "东城", "西城", "朝阳", "海淀"},
            {"天津", "和平", "河西", "南开"},
            {"上海", "黄浦", "徐汇", "浦东"},
            {"重庆", "渝中", "江北", "南岸"},
            {"河北", "石家庄", "唐山", "保定"},
            {"山西", "太原", "大同", "运城"},
            {"内蒙古", "呼和浩特", "包头", "赤峰"},
            {"辽宁", "沈阳", "大连", "鞍山"},
            {"吉林", "长春", "吉林", "延边"},
            {"黑龙江", "哈尔滨", "齐齐哈尔", "大庆"},
            {"江苏", "南京", "苏州", "无锡"},
            {"浙江", "杭州", "宁波", "温州"},
            {"安徽", "合肥", "芜湖", "蚌埠"},
            {"福建", "福州", "厦门", "泉州"},
            {"江西", "南昌", "九江", "赣州"},
            {"山东", "济南", "青岛", "烟台"},
            {"河南", "郑州", "洛阳", "开封"},
            {"湖北", "武汉", "宜昌", "襄阳"},
            {"湖南", "长沙", "株洲", "岳阳"},
            {"广东", "广州", "深圳", "珠海"},
            {"广西", "南宁", "桂林", "柳州"},
            {"海南", "海口", "三亚"},
            {"四川", "成都", "绵阳", "宜宾"},
            {"贵州", "贵阳", "遵义"},
            {"云南", "昆明", "大理", "丽江"},
            {"西藏", "拉萨", "日喀则"},
            {"陕西", "西安", "宝鸡", "咸阳"},
            {"甘肃", "兰州", "天水"},
            {"青海", "西宁", "海东"},
            {"宁夏", "银川", "石嘴山"},
            {"新疆", "乌鲁木齐", "克拉玛依"},
            {"香港", "香港"},
            {"澳门", "澳门"},
            {"台湾", "台北", "高雄"},
    };
    private static final AddressUtil INSTANCE = new AddressUtil();

    public static AddressUtil getInstance() {
        return INSTANCE;
    }

    public HashMap<Integer, String> getChinaProvinces() {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        for (int i = 0; i < PROVINCES.length; i++) {
            map.put(i, PROVINCES[i][0]);
        }
        return map;
    }

    public HashMap<Integer, String> getCitysFromProvince(int province) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        for (int i = 1; i < PROVINCES[province].length; i++) {
            map.put(i - 1, PROVINCES[province][i]);
        }
        return map;
    }

    /** "province city", or the province alone when no city is chosen. */
    public String getAddress(String province, String city) {
        return city == null || city.isEmpty() ? province : province + " " + city;
    }
}
