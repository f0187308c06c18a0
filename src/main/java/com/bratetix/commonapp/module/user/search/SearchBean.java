/*
 * Holds the parsed search page answer: api_code beside api_data, which carries two lists of plain
 * text records and one list of recently viewed users. Every type here has getters and no setters,
 * so all values come from the parsed JSON. A key missing from the answer leaves its list null
 * rather than empty.
 */
package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the search page (iumobile_w/apis/search.php): my search history, the hot words and the users I viewed lately.
 */
public class SearchBean implements Serializable {
    private int api_code;
    private ApiDataBean api_data;

    public int getApi_code() {
        return api_code;
    }

    public ApiDataBean getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        /**
         * Search history and hot words share RecordBean, so both come down to a list of content
         * strings.
         */
        private List<RecordBean> search_record;
        private List<RecordBean> hot_record;
        private List<ViewRecordBean> view_record;

        public List<RecordBean> getSearch_record() {
            return search_record;
        }

        public List<RecordBean> getHot_record() {
            return hot_record;
        }

        public List<ViewRecordBean> getView_record() {
            return view_record;
        }

        public static class RecordBean implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * Has the same four fields as HomeRankItem.ApiDataBean.DayBean but is a separate type, so
         * one cannot be passed where the other is expected.
         */
        public static class ViewRecordBean implements Serializable {
            private String userid;
            private String nickname;
            private String usernumber;
            private int is_show;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUsernumber() {
                return usernumber;
            }

            public int getIs_show() {
                return is_show;
            }
        }
    }
}
