/*
 * Destination post response. It holds destination entries, the people who liked the post, the
 * caller's like flag, a group id, stras entries, a tagged group and one ad post.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.PostDestination;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.model.data.SearchStraData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class PostDestinationRes extends BasicRes {
    /**
     * Every list and object field starts as null, so callers must check before use.
     */
    private List<PostDestination> postdestination;
    private List<AvaVo> likePerson;
    /**
     * Exposed as isLike()/setLike(), so JavaBeans-style tools see the property as "like"; renaming
     * either accessor changes that.
     */
    private boolean isLike;
    private String groupId;
    private List<SearchStraData> stras;
    private JRGroupData postwTag;

    public PostListNew getAd() {
        return ad;
    }

    public void setAd(PostListNew ad) {
        this.ad = ad;
    }

    /**
     * ad holds a single PostListNew, not a list.
     */
    private PostListNew ad;

    public JRGroupData getPostwTag() {
        return postwTag;
    }

    public void setPostwTag(JRGroupData postwTag) {
        this.postwTag = postwTag;
    }

    public List<SearchStraData> getStras() {
        return stras;
    }

    public void setStras(List<SearchStraData> stras) {
        this.stras = stras;
    }

    public List<PostDestination> getPostdestination() {
        return postdestination;
    }

    public void setPostdestination(List<PostDestination> postdestination) {
        this.postdestination = postdestination;
    }

    public List<AvaVo> getLikePerson() {
        return likePerson;
    }

    public void setLikePerson(List<AvaVo> likePerson) {
        this.likePerson = likePerson;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
