package stubserver;

import static stubserver.StubServer.imageUrl;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part A2: what MainActivity loads after login: provinces and cities (into the Room city tables),
 * the mounts, the chat bubbles and their images.
 */
public class MainApi implements StubServer.Api {

    /** province, then its cities: id, code, name, pinyin */
    static final String[][][] REGIONS = {
            {{"1", "110000", "北京", "beijing"}, {"101", "110100", "北京市", "beijingshi"}},
            {{"2", "310000", "上海", "shanghai"}, {"201", "310100", "上海市", "shanghaishi"}},
            {{"3", "440000", "广东", "guangdong"}, {"301", "440100", "广州市", "guangzhou"}, {"302", "440300", "深圳市", "shenzhen"}},
            {{"4", "330000", "浙江", "zhejiang"}, {"401", "330100", "杭州市", "hangzhou"}, {"402", "330200", "宁波市", "ningbo"}},
    };

    @Override
    public void register(StubServer s) {
        s.on("v1/region/province", r -> {
            List<Object> list = new ArrayList<>();
            for (String[][] p : REGIONS) {
                list.add(city(p[0]));
            }
            return ok("data", list);
        });
        s.on("v1/region/city/*", r -> {
            List<Object> list = new ArrayList<>();
            for (String[][] p : REGIONS) {
                if (p[0][0].equals(r.seg(3))) {
                    for (String[] c : Arrays.copyOfRange(p, 1, p.length)) {
                        list.add(city(c));
                    }
                }
            }
            return ok("data", list);
        });
        s.on("v1/region/cities", r -> {
            List<Object> list = new ArrayList<>();
            for (String[][] p : REGIONS) {
                for (String[] c : Arrays.copyOfRange(p, 1, p.length)) {
                    list.add(city(c));
                }
            }
            return ok("data", list);
        });
        s.on("v1/horse/list", r -> ok("data", Arrays.asList(map("id", "1", "name", "座驾", "images", imageUrl("static_data/horse/group_1.png"), "type", "1",
                "horses", Arrays.asList(horse("1", "跑车", "500"), horse("2", "游艇", "2000"))))));
        s.on("iumobile_w/apis/index_new.php?action=buddles_list", r -> ok("data", Arrays.asList(
                map("id", "1", "img", imageUrl("static_data/chat_buddles/qipao_1_9.png"), "name", "粉色气泡"),
                map("id", "2", "img", imageUrl("static_data/chat_buddles/qipao_2_9.png"), "name", "蓝色气泡"))));
        // Bubble pictures are drawn here as plain 60 by 40 PNGs of one colour (blue when the path
        // contains qipao_2, pink otherwise), not real artwork.
        s.on("static_data/chat_buddles/*", r -> StubServer.png(60, 40, r.path.contains("qipao_2") ? 0x64B5F6 : 0xF48FB1));
    }

    private static Map<String, Object> city(String[] c) {
        return map("id", c[0], "code", c[1], "region_name", c[2], "pinyin", c[3]);
    }

    private static Map<String, Object> horse(String id, String name, String price) {
        return map("id", id, "name", name, "images", imageUrl("static_data/horse/" + id + ".png"), "price", price,
                "need_exp", "0", "aging", "30", "aging_unit", "天", "type", "1", "typeid", "1", "svga_mode", "0");
    }
}
