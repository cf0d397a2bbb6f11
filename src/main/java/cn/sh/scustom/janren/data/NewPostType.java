/*
 * Describes one selectable new-post type: a post type, a subtype and two drawable ints for its
 * unchecked and checked backgrounds, all readable and replaceable through getters and setters.
 */
package cn.sh.scustom.janren.data;

/**
 * 新建帖子类型
 */
public class NewPostType {
    // 帖子类型
    private String name;

    // 帖子subtype
    private int postSubType;

    // 帖子未选中背景
    private int uncheckDrawable;

    // 帖子选中背景
    private int checkDrawable;

    // 发帖类型
    private int postType;

    /**
     * The name is not a constructor argument, so it stays null until setName is called. Note that
     * the argument order here, postType first, differs from the field order above.
     */
    public NewPostType(int postType, int postSubType, int uncheckDrawable, int checkDrawable) {
        this.postSubType = postSubType;
        this.uncheckDrawable = uncheckDrawable;
        this.checkDrawable = checkDrawable;
        this.postType = postType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPostSubType() {
        return postSubType;
    }

    public void setPostSubType(int postSubType) {
        this.postSubType = postSubType;
    }

    public int getUncheckDrawable() {
        return uncheckDrawable;
    }

    public void setUncheckDrawable(int uncheckDrawable) {
        this.uncheckDrawable = uncheckDrawable;
    }

    public int getCheckDrawable() {
        return checkDrawable;
    }

    public void setCheckDrawable(int checkDrawable) {
        this.checkDrawable = checkDrawable;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }


}
