/*
 * Holds the login response: a state string and a list of user records, all kept private behind
 * getters and setters. APIService.loginApp returns this type. Each LoginModel holds one user's
 * profile as strings, including cellphone and password.
 */
package com.norbera.idol.model;

import java.util.List;

public class LoginModelSet {
    /**
     * The login outcome as the server reports it; this class gives it no meaning of its own.
     */
    private String state;
    /**
     * Not initialized here, so it stays null until set or filled, and calling get(0) on it in that
     * state throws.
     */
    private List<LoginModel> list;

    /**
     * The setters replace the references with no checks.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setList(List<LoginModel> list) {
        this.list = list;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<LoginModel> getList() {
        return list;
    }

    /**
     * One user record. It is an inner class, so building one in code needs an enclosing instance,
     * as in set.new LoginModel().
     */
    public class LoginModel {
        private String description;
        private String create_time;
        private String birthday;
        private String user_id;
        private String modify_by;
        private String modify_time;
        private String icon;
        private String sex;
        private String create_by;
        private String is_delete;
        /**
         * Stored as given; nothing in this class transforms it.
         */
        private String password;
        private String user_name;
        private String address;
        private String cellphone;
        /**
         * Flag kept as a String rather than a boolean, so callers must compare it by value.
         */
        private String is_disabled;

        /**
         * Every setter copies the argument with no checks, and passing null clears the field. The
         * calls can come in any order, because no field depends on another.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setModify_by(String modify_by) {
            this.modify_by = modify_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * create_time and modify_time are plain strings; no date parsing happens here.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setIs_disabled(String is_disabled) {
            this.is_disabled = is_disabled;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        /**
         * Every getter returns the stored reference, which is null when the value was never set.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getIcon() {
            return icon;
        }

        public String getSex() {
            return sex;
        }

        public String getModify_by() {
            return modify_by;
        }

        public String getCreate_by() {
            return create_by;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getPassword() {
            return password;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAddress() {
            return address;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getDescription() {
            return description;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * user_id is a String like the rest, so comparing ids needs equals, not ==.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getIs_disabled() {
            return is_disabled;
        }

        public String getModify_time() {
            return modify_time;
        }
    }

}
