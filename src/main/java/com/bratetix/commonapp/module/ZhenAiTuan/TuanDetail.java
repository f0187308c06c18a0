/*
 * Holds one love-group detail reply: a status code and the group data, nested as the JSON is. The
 * group part has the head's id, texts and icons, counts, a membership flag, its level, the current
 * user's own entry with a level, the plans on offer and the tasks. Every type is Serializable so
 * the whole tree can go into a fragment argument, as TuanChengYuanFragment does; each nested type,
 * Member.GroupInfo included, must stay Serializable for that to work.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for v2/love_group/detail: a love group, its level, membership plans, tasks and my own place in it.
 */
public class TuanDetail implements Serializable {
    private int api_code;
    private DataBean data;

    public int getApi_code() {
        return api_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The group head's user id; TuanChengYuanFragment sends it as userid to fetch the members.
         */
        private String userid;
        private String name;
        private String notice;
        private String nameplate_icon;
        private String fan_card_template;
        private String group_ranking;
        /**
         * The counts are ints, so they are 0 when the reply omits them, while group_ranking stays
         * text.
         */
        private int group_user_num;
        private int group_task_num;
        private int is_group_user;
        /**
         * group_info and group_open_label are public and have no getters, unlike the other fields,
         * so callers read them directly.
         */
        public String group_info;
        public String group_open_label;
        /**
         * Fully qualified because the type lives in the message.chat package; my_userinfo uses the
         * same type for its level.
         */
        private com.bratetix.commonapp.module.message.chat.Member.GroupInfo group_level;
        private MyUserinfoBean my_userinfo;
        private List<VipListBean> vip_list;
        private List<GroupTaskBean> group_task;

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        public String getNameplate_icon() {
            return nameplate_icon;
        }

        public String getFan_card_template() {
            return fan_card_template;
        }

        public String getGroup_ranking() {
            return group_ranking;
        }

        public int getGroup_user_num() {
            return group_user_num;
        }

        public int getGroup_task_num() {
            return group_task_num;
        }

        public int getIs_group_user() {
            return is_group_user;
        }

        public com.bratetix.commonapp.module.message.chat.Member.GroupInfo getGroup_level() {
            return group_level;
        }

        public MyUserinfoBean getMy_userinfo() {
            return my_userinfo;
        }

        public List<VipListBean> getVip_list() {
            return vip_list;
        }

        public List<GroupTaskBean> getGroup_task() {
            return group_task;
        }

        public static class MyUserinfoBean implements Serializable {
            private String userid;
            private String nickname;
            private com.bratetix.commonapp.module.message.chat.Member.GroupInfo group_level;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public com.bratetix.commonapp.module.message.chat.Member.GroupInfo getGroup_level() {
                return group_level;
            }
        }

        public static class VipListBean implements Serializable {
            private String id;
            private String name;
            private String price;
            private String info;
            private String pre_end_time_fmt;
            /**
             * Starts false and changes only through setSelected. Nothing here keeps just one plan
             * selected, so a screen that selects one must clear the others itself.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getInfo() {
                return info;
            }

            public String getPre_end_time_fmt() {
                return pre_end_time_fmt;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class GroupTaskBean implements Serializable {
            private String id;
            private String title;
            private String item;
            private String piao;
            /**
             * An int flag; setIs_finish changes it on this object only.
             */
            private int is_finish;
            /**
             * Public with no getter, so it is read directly.
             */
            public String icon;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getItem() {
                return item;
            }

            public String getPiao() {
                return piao;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }
        }
    }
}
