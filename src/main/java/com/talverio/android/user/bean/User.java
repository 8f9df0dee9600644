/*
 * Holds a user account: profile fields, tokens, the organisations, projects and children the
 * account belongs to, and its access entries and codes. Gson maps the JSON key personId to id, and
 * toJson writes the whole object back out through Gson. findOrganizeById searches the three lists
 * in a fixed order and falls back to root, so callers get one IOrganize whatever kind of account
 * this is. Boxed fields (type, sex, birthday) are read through getters that substitute defaults
 * for null. The copy constructor shares every list and nested object rather than duplicating them.
 */
package com.talverio.android.user.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class User extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * 账号id
     */
    @SerializedName("personId")
    private long id;
    private String number;// 用户帐号（登录帐号)
    private String username; // 姓名
    @Deprecated
    private String nickname;// 昵称
    private String phone;// 手机号
    private String email;// 邮箱
    private String name;// 姓名
    private String avatar;// 用户头像
    private String intro;// 签名

    /**
     * This field is boxed so that a missing value can be told apart from 0; getType turns null
     * into 0.
     */
    private Integer type;
    /**
     * @see #setFormatSex(boolean)
     * @see #getSex()
     */
    private Integer sex; //性别
    /**
     * birthday
     */
    private Long birthday;
    private String accesstoken;
    /**
     * EXM系统账号ID
     */
    private long ssoId;
    private String imAccount;
    /**
     * 所属机构或学校列表
     */
    private List<Organize> organizes;
    /**
     * 所属项目列表
     */
    private List<Construction> constructions;
    /**
     * 当前展示的id信息
     */
    private Organize root;

    /**
     * 孩子列表
     */
    private List<Child> children;

    // 用户状态
    private String statusContent;
    //用户权限
    private String roleNames;
    /**
     * Each Access.getChildren call pads that entry's own child list, so the entries held here may
     * grow when they are read.
     */
    private List<Access> access;
    private List<String> accessCodes;//记录当前人权限
    /**
     * 0-to change;
     */
    private int editPwd;



    /**
     * 是否首次登陆需要修改密码
     *
     * @return
     */
    public boolean needForceChangePassword() {
        // An int field defaults to 0, so a User whose data never set editPwd also reports that a
        // password change is needed.
        return editPwd == 0;
    }

    /**
     * Matches on Organize.getSsoId. When the list is non-empty but nothing matches, it falls back
     * to the first organisation. It returns null only for a null or empty list, and it never
     * searches constructions or children.
     */
    @Deprecated
    public IOrganize findOrganizeBySsoId(long ssoId) {
        if (organizes != null && organizes.size() > 0) {
            for (Organize org : organizes) {
                if (ssoId == org.getSsoId()) {
                    return org;
                }
            }
            return organizes.get(0);
        }
        return null;
    }

    /**
     * Searches organizes, then constructions, then children, moving to the next list only when the
     * current one is null or empty. A non-empty list with no match returns its first element
     * instead. For example, with organizes holding organizeId 7 and a construction with
     * constructionId 9, asking for 9 returns the organisation with 7. root is returned only when
     * all three lists are null or empty, and root may itself be null.
     */
    public IOrganize findOrganizeById(long id) {
        if (organizes != null && organizes.size() > 0) {
            for (Organize org : organizes) {
                if (id == org.getId()) {
                    return org;
                }
            }

            return organizes.get(0);
        }

        if (constructions != null && constructions.size() > 0) {
            for (Construction constr : constructions) {
                if (id == constr.getId()) {
                    return constr;
                }
            }

            return constructions.get(0);
        }

        if (children != null && children.size() > 0) {
            for (Child child : children) {
                if (child.getChildId() == id) {
                    return child;
                }
            }

            return children.get(0);
        }

        return root;
    }

    @Deprecated
    public Organize getDefaultOrganize() {
        if (organizes != null && organizes.size() > 0) {
            return organizes.get(0);
        }

        return null;
    }

    @Deprecated
    public long getDefaultOrganizeId() {
        // Reads organizeId from the first organisation, or returns 0 when the list is null or
        // empty.
        if (organizes != null && organizes.size() > 0) {
            return organizes.get(0).getOrganizeId();
        }

        return 0;
    }

    /**
     * Maps the stored sex code to 0 or 1 by taking its last two digits minus one. 101 gives 0 and
     * 102 gives 1. A null sex reads as 101 through getSex and so gives 0, while a code of 100
     * gives -1.
     */
    public int getFormatSex() {
        return getSex() % 100 - 1;
    }

    /**
     * Writes the codes that getFormatSex and isMan read back: 101 for male, 102 otherwise.
     */
    public void setFormatSex(boolean isMale) {
        setSex(isMale ? 101 : 102);
    }

    public User(User from) {
        copy(from);
    }

    /**
     * A null source leaves every field at its default. Lists and root are copied by reference, so
     * changing a list through the copy also changes the source's list.
     */
    private void copy(User from) {
        if (from == null) {
            return;
        }

        this.id = from.id;
        this.number = from.number;
        this.username = from.username;
        this.nickname = from.nickname;
        this.phone = from.phone;
        this.email = from.email;
        this.name = from.name;
        this.avatar = from.avatar;
        this.intro = from.intro;
        this.type = from.type;
        this.sex = from.sex;
        this.accesstoken = from.accesstoken;
        this.birthday = from.birthday;
        this.ssoId = from.ssoId;
        this.organizes = from.organizes;
        this.constructions = from.constructions;
        this.statusContent = from.statusContent;
        this.roleNames = from.roleNames;
        this.access = from.access;
        this.accessCodes = from.accessCodes;
        this.imAccount = from.imAccount;
        this.root = from.root;
        this.children = from.children;

        this.editPwd = from.editPwd;
    }

    /**
     * Returns the same object as getRoot, seen through the IOrganize view.
     */
    public IOrganize getBelongOrganize() {
        return root;
    }

    public User() {
    }
    public List<Construction> getConstructions() {
        return constructions;
    }

    public List<Organize> getOrganizeList() {
        return organizes;
    }

    public void setConstructions(List<Construction> constructions) {
        this.constructions = constructions;
    }

    public void setOrganizeList(List<Organize> organizes) {
        this.organizes = organizes;
    }

    public Organize getRoot() {
        return root;
    }

    public void setRoot(Organize root) {
        this.root = root;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public void setSsoId(long ssoId) {
        this.ssoId = ssoId;
    }

    public long getSsoId() {
        return ssoId;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public List<Access> getAccess() {
        return access;
    }

    public void setAccess(List<Access> access) {
        this.access = access;
    }

    @Deprecated
    public String getNickname() {
        return nickname;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A missing birthday is returned as 0.
     */
    public long getBirthday() {
        return null==birthday ? 0 : birthday;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    /**
     * A missing sex reads as 101, which getUISex and isMan treat as male.
     */
    public int getSex() {
        return null==sex ? 101 : sex;
    }

    /**
     * Codes 100 and 101 map to the male label; every other code, including 102, maps to the female
     * label.
     */
    public String getUISex() {
        return (getSex() == 101 || getSex() == 100) ? "男" : "女";
    }

    public String getUsername() {
        return username;
    }

    public int getType() {
        return null==type ? 0 : type;
    }

    public void setAccessCodes(List<String> accessCodes) {
        this.accessCodes = accessCodes;
    }

    public List<String> getAccessCodes() {
        return accessCodes;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Deprecated
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImAccount() {
        return imAccount;
    }

    public boolean isMan() {
        return getSex() == 101 || getSex() == 100;
    }

    /**
     * Any exception thrown during Gson serialisation is swallowed and null is returned, so callers
     * must check for null.
     */
    public String toJson() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
        }
        return null;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public int getEditPwd() {
        return editPwd;
    }

    public void setEditPwd(int editPwd) {
        this.editPwd = editPwd;
    }

    /**
     * Nested lists print through each element's own toString. Construction overrides it, but
     * Organize and Child do not, so organisations and children print in Object's
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", intro='" + intro + '\'' +
                ", type=" + type +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", accesstoken='" + accesstoken + '\'' +
                ", ssoId=" + ssoId +
                ", imAccount='" + imAccount + '\'' +
                ", organizes=" + organizes +
                ", constructions=" + constructions +
                ", root=" + root +
                ", children=" + children +
                ", statusContent='" + statusContent + '\'' +
                ", roleNames='" + roleNames + '\'' +
                ", access=" + access +
                ", accessCodes=" + accessCodes +
                ", editPwd=" + editPwd +
                "} " + super.toString();
    }

    /**
     * A child of a parent account, listed like an organisation; its id is childId, its type 0.
     */
    public static class Child extends Base implements IOrganize {
        private static final long serialVersionUID = 1L;
        private long childId;
        private String name;

        public long getChildId() {
            return childId;
        }

        @Override
        public long getId() {
            return childId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public boolean isChain() {
            return false;
        }
    }

    /**
     * The current time in milliseconds (the device clock), the day the teaching screens open on.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
