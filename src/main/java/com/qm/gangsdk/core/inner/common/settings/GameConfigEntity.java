/*
 * Holds a snapshot of game settings in plain mutable fields: a level list, three nested beans, and
 * a long update stamp. The nested beans hold configuration values, prompt texts and variable
 * texts. Each getter and setter reads or assigns its field directly, with no checks, copies or
 * defaults, so any value can be null (or 0 for the stamp) until it is set. The nested bean classes
 * are static and hold no link back to the outer object, so a caller fills each bean and then
 * passes it to the matching outer setter. Every class here implements Serializable, and each
 * toString builds one text line from field values for logging.
 */
package com.qm.gangsdk.core.inner.common.settings;

import com.qm.gangsdk.core.outer.common.entity.ConsortialevellistBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

/**
 * Default Java serialization writes every non-transient field, which is why the nested bean types
 * declared here are Serializable too. If a field is added whose type is not serializable,
 * serializing an entity where that field is non-null fails with NotSerializableException.
 */
public class GameConfigEntity implements Serializable {

    /**
     * Kept by reference, so the getter returns the same list object the setter received. Edits
     * made to that list from either side show up in this entity.
     */
    private List<ConsortialevellistBean> consortialevellist;
    private GameConfigBean gameconfig;
    private GamePromptBean gameprompt;
    private GameVariableBean gamevariable;
    /**
     * This is a primitive long, so it reads 0 until setUpdatetime is called. Nothing ties its
     * value to whether the other fields have been set.
     */
    private long updatetime;

    public List<ConsortialevellistBean> getConsortialevellist() {
        return consortialevellist;
    }

    public GameConfigBean getGameconfig() {
        return gameconfig;
    }

    public GamePromptBean getGameprompt() {
        return gameprompt;
    }

    public GameVariableBean getGamevariable() {
        return gamevariable;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * There is no null check and no copy. Passing null clears the list, and later changes the
     * caller makes to the list it passed are visible here.
     */
    public void setConsortialevellist(List<ConsortialevellistBean> consortialevellist) {
        this.consortialevellist = consortialevellist;
    }

    /**
     * The bean is stored as given, so changes made through the caller's reference afterwards
     * change what getGameconfig returns.
     */
    public void setGameconfig(GameConfigBean gameconfig) {
        this.gameconfig = gameconfig;
    }

    public void setGameprompt(GamePromptBean gameprompt) {
        this.gameprompt = gameprompt;
    }

    public void setGamevariable(GameVariableBean gamevariable) {
        this.gamevariable = gamevariable;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        // Prints each bean through its own toString, so one call shows the whole tree; a null bean
        // or list prints as the word null. The output starts with the XLGameConfigEntity label, so
        // search logs for that text rather than the class name. The field order differs from the
        // declaration: updatetime comes before consortialevellist.
        return "XLGameConfigEntity{" +
                "gameconfig=" + gameconfig +
                ", gameprompt=" + gameprompt +
                ", gamevariable=" + gamevariable +
                ", updatetime=" + updatetime +
                ", consortialevellist=" + consortialevellist +
                '}';
    }

    /**
     * Six text values, each stored and returned exactly as given, with no trimming, validation or
     * default. Fields with names such as test_evn and test_evn11 work the same way as the others.
     */
    public static class GameVariableBean implements Serializable {

        private String moneyname;
        private String test_evn11;
        private String gangname;
        private String nickname;
        private String test_evn;
        private String gangowner;

        public String getGangname() {
            return gangname;
        }

        public String getGangowner() {
            return gangowner;
        }

        public String getMoneyname() {
            return moneyname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTest_evn() {
            return test_evn;
        }

        public String getTest_evn11() {
            return test_evn11;
        }

        /**
         * Plain assignment: an empty string is kept as empty, and it stays distinct from null,
         * which means the value was never set.
         */
        public void setGangname(String gangname) {
            this.gangname = gangname;
        }

        public void setGangowner(String gangowner) {
            this.gangowner = gangowner;
        }

        public void setMoneyname(String moneyname) {
            this.moneyname = moneyname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTest_evn(String test_evn) {
            this.test_evn = test_evn;
        }

        public void setTest_evn11(String test_evn11) {
            this.test_evn11 = test_evn11;
        }

        @Override
        public String toString() {
            // Every value is wrapped in single quotes, so a null field prints as 'null' and an
            // empty one prints as ''. The label reads GamevariableBean with a lowercase v, so log
            // searches must use that spelling.
            return "GamevariableBean{" +
                    "moneyname='" + moneyname + '\'' +
                    ", test_evn11='" + test_evn11 + '\'' +
                    ", gangname='" + gangname + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", test_evn='" + test_evn + '\'' +
                    ", gangowner='" + gangowner + '\'' +
                    '}';
        }
    }

    /**
     * Thirteen text entries, one per field. Each is stored and returned as is with no default, so
     * an entry that was never set reads null and callers must handle that before showing it.
     */
    public static class GamePromptBean implements Serializable{

        private String add_member;
        private String change_master;
        private String consortia_contribute;
        private String consortia_up_level;
        private String create_consortia;
        private String disovle_consortia;
        private String kick_user;
        private String left_consortia;
        private String modify_consortia_icon;
        private String modify_consortia_name;
        private String modify_position;
        private String modify_user_icon;
        private String stop_speak;

        public String getAdd_member() {
            return add_member;
        }

        public String getChange_master() {
            return change_master;
        }

        public String getConsortia_contribute() {
            return consortia_contribute;
        }

        public String getConsortia_up_level() {
            return consortia_up_level;
        }

        public String getCreate_consortia() {
            return create_consortia;
        }

        /**
         * The accessor name mirrors the field spelling disovle_consortia exactly. Keep the field
         * and both accessors in step when changing any of them.
         */
        public String getDisovle_consortia() {
            return disovle_consortia;
        }

        public String getKick_user() {
            return kick_user;
        }

        public String getLeft_consortia() {
            return left_consortia;
        }

        public String getModify_consortia_icon() {
            return modify_consortia_icon;
        }

        public String getModify_consortia_name() {
            return modify_consortia_name;
        }

        public String getModify_position() {
            return modify_position;
        }

        public String getModify_user_icon() {
            return modify_user_icon;
        }

        public String getStop_speak() {
            return stop_speak;
        }

        public void setAdd_member(String add_member) {
            this.add_member = add_member;
        }

        public void setChange_master(String change_master) {
            this.change_master = change_master;
        }

        public void setConsortia_contribute(String consortia_contribute) {
            this.consortia_contribute = consortia_contribute;
        }

        public void setConsortia_up_level(String consortia_up_level) {
            this.consortia_up_level = consortia_up_level;
        }

        public void setCreate_consortia(String create_consortia) {
            this.create_consortia = create_consortia;
        }

        /**
         * Accepts null or any text without checks; the value is returned unchanged by
         * getDisovle_consortia.
         */
        public void setDisovle_consortia(String disovle_consortia) {
            this.disovle_consortia = disovle_consortia;
        }

        public void setKick_user(String kick_user) {
            this.kick_user = kick_user;
        }

        public void setLeft_consortia(String left_consortia) {
            this.left_consortia = left_consortia;
        }

        public void setModify_consortia_icon(String modify_consortia_icon) {
            this.modify_consortia_icon = modify_consortia_icon;
        }

        public void setModify_consortia_name(String modify_consortia_name) {
            this.modify_consortia_name = modify_consortia_name;
        }

        public void setModify_position(String modify_position) {
            this.modify_position = modify_position;
        }

        public void setModify_user_icon(String modify_user_icon) {
            this.modify_user_icon = modify_user_icon;
        }

        public void setStop_speak(String stop_speak) {
            this.stop_speak = stop_speak;
        }

        @Override
        public String toString() {
            // The label reads GamepromptBean, and fields print in a different order from their
            // declaration, starting with modify_user_icon. All thirteen are quoted, so a missing
            // entry appears as 'null'.
            return "GamepromptBean{" +
                    "modify_user_icon='" + modify_user_icon + '\'' +
                    ", modify_position='" + modify_position + '\'' +
                    ", left_consortia='" + left_consortia + '\'' +
                    ", kick_user='" + kick_user + '\'' +
                    ", stop_speak='" + stop_speak + '\'' +
                    ", disovle_consortia='" + disovle_consortia + '\'' +
                    ", modify_consortia_icon='" + modify_consortia_icon + '\'' +
                    ", modify_consortia_name='" + modify_consortia_name + '\'' +
                    ", change_master='" + change_master + '\'' +
                    ", consortia_contribute='" + consortia_contribute + '\'' +
                    ", consortia_up_level='" + consortia_up_level + '\'' +
                    ", add_member='" + add_member + '\'' +
                    ", create_consortia='" + create_consortia + '\'' +
                    '}';
        }
    }

    /**
     * Mixes value types. Most settings are Strings even where names suggest flags, day counts or
     * intervals, so callers must parse them and handle null or non-numeric text themselves. Two
     * list settings are org.json JSONArray objects, and one count is a boxed Integer.
     */
    public static class GameConfigBean implements Serializable {

        private String client_key;

        /**
         * Held as text, not a boolean. Any comparison a caller makes must match the exact text the
         * source supplies, and null means no value was set.
         */
        private String consortia_auto_dissolved_flag;
        private String consortia_auto_dissolved_min_days;
        private String consortia_auto_dissolved_min_usernum;
        /**
         * Keeps the exact JSONArray object the setter received, and getConsortia_icons returns
         * that same object. Putting or removing elements through either reference therefore
         * changes this bean.
         */
        private JSONArray consortia_icons;
        private String consortia_kick_chairman_flag;
        private String consortia_kick_chairman_min_days;
        private String consortia_modify_nickname_time_interval;

        private String is_use_action_module;
        private String is_use_callup_function_flag;
        private String is_use_emergence_function_flag;
        private String is_use_gameapp_recommend_module;
        private String is_use_pay_module;
        private String is_use_task_module;
        /**
         * An interval kept as a String. Converting it with Integer.parseInt throws
         * NumberFormatException on null, empty or non-numeric text, so guard before parsing.
         */
        private String left_and_join_consortia_time_interval;
        private String left_consortia_contribution_clean;
        /**
         * Reading entries with JSONArray get methods, such as getString(i), throws JSONException
         * when the index is out of range or the entry cannot be converted. The opt methods return
         * a fallback instead.
         */
        private JSONArray speak_forbbiden_time_list;
        /**
         * A boxed Integer, so it can be null. Unboxing it, as in int n = getSpeak_task_num(),
         * throws NullPointerException when the value is unset.
         */
        private Integer speak_task_num;
        private String user_icon_is_allow_update;
        private String world_channel_speak_time;

        public String getClient_key() {
            return client_key;
        }

        public String getConsortia_auto_dissolved_flag() {
            return consortia_auto_dissolved_flag;
        }

        public String getConsortia_auto_dissolved_min_days() {
            return consortia_auto_dissolved_min_days;
        }

        public String getConsortia_auto_dissolved_min_usernum() {
            return consortia_auto_dissolved_min_usernum;
        }

        public JSONArray getConsortia_icons() {
            return consortia_icons;
        }

        public String getConsortia_kick_chairman_flag() {
            return consortia_kick_chairman_flag;
        }

        public String getConsortia_kick_chairman_min_days() {
            return consortia_kick_chairman_min_days;
        }

        public String getConsortia_modify_nickname_time_interval() {
            return consortia_modify_nickname_time_interval;
        }

        public String getIs_use_action_module() {
            return is_use_action_module;
        }

        public String getIs_use_callup_function_flag() {
            return is_use_callup_function_flag;
        }

        public String getIs_use_emergence_function_flag() {
            return is_use_emergence_function_flag;
        }

        public String getIs_use_gameapp_recommend_module() {
            return is_use_gameapp_recommend_module;
        }

        public String getIs_use_pay_module() {
            return is_use_pay_module;
        }

        public String getIs_use_task_module() {
            return is_use_task_module;
        }

        public String getLeft_and_join_consortia_time_interval() {
            return left_and_join_consortia_time_interval;
        }

        public String getLeft_consortia_contribution_clean() {
            return left_consortia_contribution_clean;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that loops over it sees later
         * changes made through setSpeak_forbbiden_time_list only if it fetches the array again.
         */
        public JSONArray getSpeak_forbbiden_time_list() {
            return speak_forbbiden_time_list;
        }

        public Integer getSpeak_task_num() {
            return speak_task_num;
        }

        public String getUser_icon_is_allow_update() {
            return user_icon_is_allow_update;
        }

        public String getWorld_channel_speak_time() {
            return world_channel_speak_time;
        }

        public void setClient_key(String client_key) {
            this.client_key = client_key;
        }

        /**
         * Stores whatever text is passed, including null. No other field is updated to match, so
         * related settings such as the minimum days stay as they were.
         */
        public void setConsortia_auto_dissolved_flag(String consortia_auto_dissolved_flag) {
            this.consortia_auto_dissolved_flag = consortia_auto_dissolved_flag;
        }

        public void setConsortia_auto_dissolved_min_days(String consortia_auto_dissolved_min_days) {
            this.consortia_auto_dissolved_min_days = consortia_auto_dissolved_min_days;
        }

        public void setConsortia_auto_dissolved_min_usernum(String consortia_auto_dissolved_min_usernum) {
            this.consortia_auto_dissolved_min_usernum = consortia_auto_dissolved_min_usernum;
        }

        public void setConsortia_icons(JSONArray consortia_icons) {
            this.consortia_icons = consortia_icons;
        }

        public void setConsortia_kick_chairman_flag(String consortia_kick_chairman_flag) {
            this.consortia_kick_chairman_flag = consortia_kick_chairman_flag;
        }

        public void setConsortia_kick_chairman_min_days(String consortia_kick_chairman_min_days) {
            this.consortia_kick_chairman_min_days = consortia_kick_chairman_min_days;
        }

        public void setConsortia_modify_nickname_time_interval(String consortia_modify_nickname_time_interval) {
            this.consortia_modify_nickname_time_interval = consortia_modify_nickname_time_interval;
        }

        public void setIs_use_action_module(String is_use_action_module) {
            this.is_use_action_module = is_use_action_module;
        }

        public void setIs_use_callup_function_flag(String is_use_callup_function_flag) {
            this.is_use_callup_function_flag = is_use_callup_function_flag;
        }

        public void setIs_use_emergence_function_flag(String is_use_emergence_function_flag) {
            this.is_use_emergence_function_flag = is_use_emergence_function_flag;
        }

        public void setIs_use_gameapp_recommend_module(String is_use_gameapp_recommend_module) {
            this.is_use_gameapp_recommend_module = is_use_gameapp_recommend_module;
        }

        public void setIs_use_pay_module(String is_use_pay_module) {
            this.is_use_pay_module = is_use_pay_module;
        }

        public void setIs_use_task_module(String is_use_task_module) {
            this.is_use_task_module = is_use_task_module;
        }

        public void setLeft_and_join_consortia_time_interval(String left_and_join_consortia_time_interval) {
            this.left_and_join_consortia_time_interval = left_and_join_consortia_time_interval;
        }

        public void setLeft_consortia_contribution_clean(String left_consortia_contribution_clean) {
            this.left_consortia_contribution_clean = left_consortia_contribution_clean;
        }

        /**
         * Replaces the reference only. Any array obtained earlier from the getter is left as it
         * was and no longer belongs to this bean.
         */
        public void setSpeak_forbbiden_time_list(JSONArray speak_forbbiden_time_list) {
            this.speak_forbbiden_time_list = speak_forbbiden_time_list;
        }

        /**
         * Passing null is allowed and leaves the count unset. Readers that unbox it must check for
         * null first.
         */
        public void setSpeak_task_num(Integer speak_task_num) {
            this.speak_task_num = speak_task_num;
        }

        public void setUser_icon_is_allow_update(String user_icon_is_allow_update) {
            this.user_icon_is_allow_update = user_icon_is_allow_update;
        }

        public void setWorld_channel_speak_time(String world_channel_speak_time) {
            this.world_channel_speak_time = world_channel_speak_time;
        }

        @Override
        public String toString() {
            // String fields are quoted, while the two JSONArray fields and speak_task_num are not.
            // For example, an unset speak_task_num prints speak_task_num=null, but an unset
            // client_key prints client_key='null'. JSONArray values print as JSON text through
            // their own toString. The label reads GameconfigBean and starts with
            // world_channel_speak_time rather than the first declared field.
            return "GameconfigBean{" +
                    "world_channel_speak_time='" + world_channel_speak_time + '\'' +
                    ", consortia_auto_dissolved_min_days='" + consortia_auto_dissolved_min_days + '\'' +
                    ", is_use_emergence_function_flag='" + is_use_emergence_function_flag + '\'' +
                    ", consortia_modify_nickname_time_interval='" + consortia_modify_nickname_time_interval + '\'' +
                    ", consortia_auto_dissolved_flag='" + consortia_auto_dissolved_flag + '\'' +
                    ", is_use_callup_function_flag='" + is_use_callup_function_flag + '\'' +
                    ", consortia_kick_chairman_min_days='" + consortia_kick_chairman_min_days + '\'' +
                    ", left_consortia_contribution_clean='" + left_consortia_contribution_clean + '\'' +
                    ", left_and_join_consortia_time_interval='" + left_and_join_consortia_time_interval + '\'' +
                    ", consortia_auto_dissolved_min_usernum='" + consortia_auto_dissolved_min_usernum + '\'' +
                    ", consortia_kick_chairman_flag='" + consortia_kick_chairman_flag + '\'' +
                    ", speak_forbbiden_time_list=" + speak_forbbiden_time_list +
                    ", consortia_icons=" + consortia_icons +
                    ", speak_task_num=" + speak_task_num +
                    ", user_icon_is_allow_update='" + user_icon_is_allow_update + '\'' +
                    ", client_key='" + client_key + '\'' +
                    ", is_use_pay_module='" + is_use_pay_module + '\'' +
                    ", is_use_gameapp_recommend_module='" + is_use_gameapp_recommend_module + '\'' +
                    ", is_use_task_module='" + is_use_task_module + '\'' +
                    '}';
        }

    }
}
