/*
 * Builds one data object from another by copying fields between the app's server models, the local
 * database records Frinds and PushRecord, and Getui push data, mostly for display as users,
 * friends, posts or message-list entries. Each conversion method is static and stateless: it
 * creates a fresh target, copies the matching getters into setters and returns it, sometimes
 * filling several target fields from one source value. The two image methods instead change the
 * post they are given, and cityConver rewrites a place-name string. The only shared state read is
 * the local user held by MyApplication, used by two of the Frinds converters; no call order is
 * required.
 */
package cn.sh.scustom.janren.sqlite;

import android.text.TextUtils;

import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.model.data.BuzInfo;
import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.GroupData;
import cn.mirilix.jr.model.data.HomePost;
import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.model.data.PushModel;
import cn.mirilix.jr.model.data.Service;
import cn.mirilix.jr.model.data.ShieldUser;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.dao.PushRecord;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;

import java.util.ArrayList;
import java.util.List;

public class ObjectConver {

    /**
     * The source has only one avatar URL in use, so the middle-size image is copied into all three
     * avatar sizes. Birthday and manifesto stay unset.
     */
    public static PersonalUser housePriceInfoVo2PersonUser(HousePriceInfoVo object) {
        PersonalUser user = new PersonalUser();
        user.setId(object.getId());
        user.setNickName(object.getNickName());
        user.setSex(object.getSex());
        user.setAge((object.getAge()));
        user.setAvatarMiddle(object.getAvatarMiddle());
        user.setAvatarLarge(object.getAvatarMiddle());
        user.setAvatarHd(object.getAvatarMiddle());
        return user;
    }

    /**
     * LocalUser keeps age as a string. It is parsed here, and anything that is not an integer
     * falls back to 18. For example, "25" gives 25, while "", "abc" or null (parseInt throws
     * NumberFormatException for null too) give 18.
     */
    public static PersonalUser localUser2PersonUser(LocalUser user) {
        PersonalUser u = new PersonalUser();
        try {
            u.setAge(Integer.parseInt(user.getAge()));
        } catch (NumberFormatException e) {
            u.setAge(18);
        }
        u.setAvatarHd(user.getAvatarHd());
        u.setAvatarLarge(user.getAvatarLarge());
        u.setAvatarMiddle(user.getAvatarMiddle());
        u.setBirthday(user.getBirthday());
        u.setId(user.getId());
        u.setManifesto(user.getManifesto());
        u.setNickName(user.getNickName());
        u.setSex(user.getSex());
        return u;
    }

    /**
     * Rebuilds a post author as a user. The single author avatar fills all three sizes, and only
     * the fields a post carries are copied.
     */
    public static PersonalUser listpost2PersonalUser(ListPost listPost) {
        PersonalUser u = new PersonalUser();
        u.setAge(listPost.getPostAge());
        u.setAvatarHd(listPost.getPostAuthorAvatar());
        u.setAvatarLarge(listPost.getPostAuthorAvatar());
        u.setAvatarMiddle(listPost.getPostAuthorAvatar());
        u.setId(listPost.getPostAuthorId());
        u.setNickName(listPost.getPostAuthorName());
        u.setSex(listPost.getPostAuthorSex());
        return u;
    }

    /**
     * Same shape as listpost2PersonalUser, taking the author fields of a service listing instead
     * of a post.
     */
    public static PersonalUser service2PersonalUser(Service s) {
        PersonalUser u = new PersonalUser();
        u.setAge(s.getServiceAge());
        u.setAvatarHd(s.getServiceAuthorAvatar());
        u.setAvatarLarge(s.getServiceAuthorAvatar());
        u.setAvatarMiddle(s.getServiceAuthorAvatar());
        u.setId(s.getServiceAuthorId());
        u.setNickName(s.getServiceAuthorName());
        u.setSex(s.getServiceAuthorSex());

        return u;
    }

    /**
     * Straight field copy. Unlike localUser2PersonUser, the age is copied as is with no parsing or
     * fallback, and birthday is not copied.
     */
    public static PersonalUser normalUser2PersonalUser(NormalUser user) {
        PersonalUser u = new PersonalUser();

        u.setAge(user.getAge());
        u.setAvatarHd(user.getAvatarHd());
        u.setAvatarLarge(user.getAvatarLarge());
        u.setAvatarMiddle(user.getAvatarMiddle());
        u.setId(user.getId());
        u.setManifesto(user.getManifesto());
        u.setNickName(user.getNickName());
        u.setSex(user.getSex());

        return u;
    }

    /**
     * General push-record conversion that carries the friend-request fields (frNickName, frId,
     * frAgreeStatus, servicesId) and the post and comment fields. The Dy and Tuijian variants
     * below copy smaller subsets.
     */
    public static PushModel pushRecord2PushModel(PushRecord record) {
        PushModel model = new PushModel();
        // Appending an empty string turns the record id into its text form, for example 42 becomes
        // "42", because PushModel stores the id as a string.
        model.setId(record.getId() + "");
        model.setFrNickName(record.getFrNickName());
        model.setFrId(record.getFrId());
        model.setServicesId(record.getServicesId());
        model.setPushTime(record.getPushTime());
        model.setPushType(record.getPushType());
        model.setContentType(record.getContentType());
        // Any exception while copying the agree status is only printed. That field keeps its
        // default and the remaining fields are still copied.
        try {
            model.setFrAgreeStatus(record.getFrAgreeStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.setPostId(record.getPostId());
        model.setPushResult(record.getPushResult());
        model.setCommentAvatarMiddle(record.getCommentAvatarMiddle());
        model.setContent(record.getContent());
        model.setCommentNickName(record.getCommentNickName());
        model.setUserId(record.getUserId());
        model.setCommentUserId(record.getCommentUserId());
        return model;
    }

    /**
     * For dynamic-post notifications: copies dyId and the commenter fields, but not postId or any
     * friend-request fields.
     */
    public static PushModel pushRecord2PushModelForDy(PushRecord record) {
        PushModel model = new PushModel();
        model.setId(record.getId() + "");
        model.setPushTime(record.getPushTime());
        model.setDyId(record.getDyId());
        model.setPushType(record.getPushType());
        model.setContentType(record.getContentType());
        model.setCommentAvatarMiddle(record.getCommentAvatarMiddle());
        model.setContent(record.getContent());
        model.setCommentNickName(record.getCommentNickName());
        model.setUserId(record.getUserId());
        model.setCommentUserId(record.getCommentUserId());
        return model;
    }

    /**
     * Smallest variant: only id, time, postId, type and content, with no sender or commenter
     * fields.
     */
    public static PushModel pushRecord2PushModelForTuijian(PushRecord record) {
        PushModel model = new PushModel();
        model.setId(record.getId() + "");
        model.setPushTime(record.getPushTime());
        model.setPostId(record.getPostId());
        model.setPushType(record.getPushType());
        model.setContent(record.getContent());
        return model;
    }

    /**
     * Turns a user into a TYPE_WAITER message entry with fixed content text. The user's large
     * avatar goes into the commentAvatarMiddle slot, which the list entry shows as its picture.
     */
    public static PushModel personalUser2PushModel(PersonalUser record) {
        PushModel model = new PushModel();
        model.setType(PushModel.TYPE_WAITER);
        model.setFrNickName(record.getNickName());
        model.setFrId(record.getId());
        model.setCommentAvatarMiddle(record.getAvatarLarge());
        model.setContent("有事请找我");
        return model;
    }

    public static PushModel getuiData2PushModel(GetuiData record) {
        PushModel model = new PushModel();
        model.setType(PushModel.TYPE_SYSTEM_MSG);
        model.setCommentAvatarMiddle("drawable://" + R.drawable.avatar_system);
        model.setContent(record.getSubTitle());
        model.setPushTime(record.getRecieveTime());
        return model;
    }

    /**
     * Produces a TYPE_GROUP entry with a fixed label as the nickname and the group's name as the
     * content. No id or time is set.
     */
    public static PushModel groupData2PushModel(GroupData data) {
        PushModel model = new PushModel();
        model.setType(PushModel.TYPE_GROUP);
        model.setFrNickName("附近的群");
        model.setContent(data.getGroupName());
        return model;
    }

    /**
     * Frinds stores group status and distance as text, so both are converted by appending an empty
     * string. For example, a distance of 350 becomes "350".
     */
    public static Frinds group2Frinds(Group data) {
        Frinds f = new Frinds();
        f.setGroupName(data.getGroupName());
        f.setGroupStatus(data.getGroupStatus() + "");
        f.setGroupId(data.getGroupId());
        f.setGroupSign(data.getGroupSign());
        f.setGroupAvaURL(data.getGroupAvaURL());
        f.setDistance(data.getDistance() + "");
        return f;
    }

    /**
     * The viewed user's id fills both id and fid, and meId goes into mid, the owner side of the
     * friend row. The one image URL fills all three avatar sizes.
     */
    public static Frinds avavo2Frinds(AvaVo avaVo) {
        Frinds f = new Frinds();
        f.setNickName(avaVo.getNickName());
        f.setId(avaVo.getUserId());
        f.setFid(avaVo.getUserId());
        f.setAge(avaVo.getAge());
        f.setAvatarHd(avaVo.getAvaImgURL());
        f.setAvatarLarge(avaVo.getAvaImgURL());
        f.setAvatarMiddle(avaVo.getAvaImgURL());
        f.setSex(avaVo.getSex());
        f.setManifesto(avaVo.getManifesto());
        f.setMid(avaVo.getMeId());
        f.setLocalsVerified(avaVo.getLocalsVerified());
        return f;
    }

    /**
     * The banned user's id fills id, fid and banId. mid comes from the application's local user,
     * and there is no try block here, so an exception from that lookup reaches the caller.
     */
    public static Frinds shieldUser2Friends(ShieldUser s) {

        Frinds f = new Frinds();
        f.setId(s.getBanId());
        f.setFid(s.getBanId());
        f.setMid(MyApplication.getInstance().getLocalUser().getId());
        f.setSex(s.getSex());
        f.setAvatarHd(s.getAvatarHd());
        f.setAvatarMiddle(s.getAvatarMiddle());
        f.setNickName(s.getNickName());
        f.setManifesto(s.getManifesto());
        f.setAge(s.getAge());
        f.setBanTime(s.getBanTime());
        f.setBanId(s.getBanId());
        f.setAvatarLarge(s.getAvatarLarge());
        return f;
    }

    /**
     * Copies both person and group fields, so one Frinds row can hold either kind of contact. id
     * and fid are set to the same user id.
     */
    public static Frinds personalUser2Frinds(PersonalUser personalUser) {
        Frinds f = new Frinds();
        f.setId(personalUser.getId());
        f.setFid(personalUser.getId());
        // If the local user cannot be read, the exception is printed and mid stays unset while the
        // rest of the copy continues.
        try {
            f.setMid(MyApplication.getInstance().getLocalUser().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        f.setNickName(personalUser.getNickName());
        f.setManifesto(personalUser.getManifesto());
        f.setSex(personalUser.getSex());
        f.setAge(personalUser.getAge());
        f.setAvatarMiddle(personalUser.getAvatarMiddle());
        f.setAvatarLarge(personalUser.getAvatarLarge());
        f.setAvatarHd(personalUser.getAvatarHd());
        f.setRemarkName(personalUser.getRemarkName());
        f.setFromWay(personalUser.getFromWay());
        f.setAddStatus(personalUser.getAddStatus());

        f.setGroupId(personalUser.getGroupId());
        f.setGroupAvaURL(personalUser.getGroupAvaURL());
        f.setGroupSign(personalUser.getGroupSign());
        f.setGroupName(personalUser.getGroupName());

        f.setDistance(personalUser.getDistance());
        f.setGroupStatus(personalUser.getGroupStatus());

        f.setBirthday(personalUser.getBirthday());
        f.setDataType(personalUser.getDataType());
        f.setTags(personalUser.getTags());
        f.setLocalsVerified(personalUser.getLocalsVerified());
        return f;
    }

    public static ListPost homePost2ListPost(HomePost homePost) {
        ListPost lp = new ListPost();
        // Post基本属性
        lp.setPostType(homePost.getPostType());
        lp.setPostAuthorName(homePost.getPostAuthorName());
        lp.setPostAuthorId(homePost.getPostAuthorId());
        lp.setPostId(homePost.getPostId());
        lp.setPostAuthorSex(homePost.getPostAuthorSex());
        lp.setTakeCount(homePost.getTakeCount());
        lp.setPostAge(homePost.getPostAge());
        lp.setPostVoiceURL(homePost.getPostVoiceURL());
        lp.setTripDays(homePost.getTripDays());
        lp.setOkCount(homePost.getOkCount());
        lp.setReviewCount(homePost.getReviewCount());
        // The cast needs the list to be an ArrayList at run time, or it throws ClassCastException.
        // A null list passes the cast unchanged.
        lp.setPostImgs((ArrayList<PostImg>) homePost.getPostImgs());
        lp.setPostAuthorAvatar(homePost.getPostAuthorAvatar());
        // Post扩展属
        lp.setPostPlace(homePost.getPostPlace());
        lp.setTrip(homePost.getTrip());
        lp.setTripTime(homePost.getTripTime());
        lp.setPostStatus(homePost.getPostStatus());
        lp.setPostTime(homePost.getPostTime());
        lp.setPostContext(homePost.getPostContext());
        lp.setLocalsVerified(homePost.getLocalsVerified());
        lp.setPersonComment(homePost.getPersonComment());
        return lp;
    }

    /**
     * Presents a group as a user so user-based screens can show it. setGroup(true) marks it, the
     * group id becomes the user id, the sign becomes the manifesto, and only the large avatar is
     * set.
     */
    public static PersonalUser group2PersonalUser(Group g) {
        PersonalUser p = new PersonalUser();
        p.setId(g.getGroupId());
        p.setGroup(true);
        p.setAvatarLarge(g.getGroupAvaURL());
        p.setNickName(g.getGroupName());
        p.setManifesto(g.getGroupSign());
        return p;
    }

    /**
     * Returns null rather than throwing when copying fails. For example, a null buz makes getBuzId
     * throw NullPointerException, which is caught, so null comes back. Callers must check the
     * result.
     */
    public static PersonalUser buz2PersonalUser(BuzInfo buz) {
        PersonalUser user = null;
        try {
            user = new PersonalUser();
            user.setId(buz.getBuzId());
            user.setAvatarLarge(buz.getBuzAvaURL());
            user.setNickName(buz.getBuzNickName());
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    /**
     * Takes the dynamic-post fields of a HomePost along with its like, review and browse counts.
     * The post-specific fields are ignored.
     */
    public static DyInfo HomePost2DyInfo(HomePost p) {
        DyInfo dy = new DyInfo();
        dy.setDyId(p.getDyId());
        dy.setDyAuthorId(p.getDyAuthorId());
        dy.setDyAuthorName(p.getDyAuthorName());
        dy.setDyAuthorSex(p.getDyAuthorSex());
        dy.setDyAge(p.getDyAge());
        dy.setDyAuthorAvatar(p.getDyAuthorAvatar());
        dy.setDyTime(p.getDyTime());
        dy.setOkCount(p.getOkCount());
        dy.setReviewCount(p.getReviewCount());
        dy.setDyContext(p.getDyContext());
        dy.setDyImgs(p.getDyImgs());
        dy.setDyPlace(p.getDyPlace());
        dy.setBrowseCount(p.getBrowseCount());
        return dy;
    }

    /**
     * The user id comes from fid, not id. This reverses personalUser2Frinds, which writes the same
     * id into both. setGroup(false) marks the result as a person.
     */
    public static PersonalUser friend2PersonalUser(Frinds f) {
        PersonalUser p = new PersonalUser();
        p.setBirthday(f.getBirthday());
        p.setSex(f.getSex());
        p.setAvatarHd(f.getAvatarHd());
        p.setRemarkName(f.getRemarkName());
        p.setAvatarLarge(f.getAvatarLarge());
        p.setId(f.getFid());
        p.setAddStatus(f.getAddStatus());
        p.setNickName(f.getNickName());
        p.setAvatarMiddle(f.getAvatarMiddle());
        p.setManifesto(f.getManifesto());
        p.setAge(f.getAge());
        p.setGroup(false);
        return p;
    }

    // Puts the video cover in front of the post images, replacing an existing video entry
    public static void ListPostImgConver(ListPost listPost) {
        // Nothing changes unless both the cover and the video URL are non-empty.
        if (!TextUtils.isEmpty(listPost.getVideoCoverImg())
                && !TextUtils.isEmpty(listPost.getVideoUrl())) {
            List<PostImg> postImgs = listPost.getPostImgs();
            // A missing list is replaced with a new empty one and then read back through the
            // getter, so the code below always works on the list the post holds.
            if (postImgs == null) {
                listPost.setPostImgs(new ArrayList<PostImg>());
            }
            postImgs = listPost.getPostImgs();
            PostImg img = new PostImg();
            img.setPostImgUrl(listPost.getVideoCoverImg());
            img.setPostImgHdUrl(listPost.getVideoCoverImg());
            img.setPostDetailImgUrl(listPost.getVideoCoverImg());
            img.setVideoUrl(listPost.getVideoUrl());
            // Type 1 marks the video entry and type 0 a plain image, as the checks below rely on.
            img.setType(1);
            // With images [img0, img0] the cover is inserted to give [video, img0, img0]. If the
            // first entry is already type 1 it is overwritten, so calling this again does not
            // stack covers. A first entry of any other type leaves the list as it is.
            if (postImgs.isEmpty()) {
                listPost.getPostImgs().add(0, img);
            } else {
                PostImg postImg = postImgs.get(0);
                if (postImg.getType() == 0) {
                    listPost.getPostImgs().add(0, img);
                } else if (postImg.getType() == 1) {
                    listPost.getPostImgs().set(0, img);
                }
            }
        }
    }

    /**
     * Same logic as ListPostImgConver, applied to a HomePost: the cover is added, or it replaces
     * an existing type-1 entry, only when both the cover and the video URL are set.
     */
    public static void HomePostImgConver(HomePost listPost) {

        if (!TextUtils.isEmpty(listPost.getVideoCoverImg())
                && !TextUtils.isEmpty(listPost.getVideoUrl())) {
            List<PostImg> postImgs = listPost.getPostImgs();
            // A null list is first replaced by a new one so that the isEmpty and add calls below
            // have a list to work on.
            if (postImgs == null) {
                listPost.setPostImgs(new ArrayList<PostImg>());
            }
            postImgs = listPost.getPostImgs();
            PostImg img = new PostImg();
            img.setPostImgUrl(listPost.getVideoCoverImg());
            img.setPostImgHdUrl(listPost.getVideoCoverImg());
            img.setPostDetailImgUrl(listPost.getVideoCoverImg());
            img.setVideoUrl(listPost.getVideoUrl());
            img.setType(1);
            if (postImgs.isEmpty()) {
                listPost.getPostImgs().add(0, img);
            } else {
                PostImg postImg = postImgs.get(0);
                if (postImg.getType() == 0) {
                    listPost.getPostImgs().add(0, img);
                } else if (postImg.getType() == 1) {
                    listPost.getPostImgs().set(0, img);
                }
            }
        }

    }

    // Shortens long prefecture and region names to their common short form
    public static String cityConver(String cityName) {
        // Only the first matching rule in this chain is applied, so order matters. For example,
        // "红河哈尼族彝族自治州" is tested before the shorter "红河哈尼族". A null or empty name comes back as ""
        // rather than null.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        } else if (cityName.indexOf("大理白族自治州") > -1) {
            // String.replace keeps any surrounding text, so "云南省大理白族自治州" becomes "云南省大理".
            cityName = cityName.replace("大理白族自治州", "大理");
        } else if (cityName.indexOf("凉山彝族自治州") > -1) {
            cityName = cityName.replace("凉山彝族自治州", "凉山");
        } else if (cityName.indexOf("黔南布依族苗族自治州") > -1) {
            cityName = cityName.replace("黔南布依族苗族自治州", "黔南");
        } else if (cityName.indexOf("黔东南苗族侗族自治州") > -1) {
            cityName = cityName.replace("黔东南苗族侗族自治州", "黔东南");
        } else if (cityName.indexOf("黔西南布依族苗族自治州") > -1) {
            cityName = cityName.replace("黔西南布依族苗族自治州", "黔西南");
        } else if (cityName.indexOf("怒江傈僳族自治州") > -1) {
            cityName = cityName.replace("怒江傈僳族自治州", "怒江");
        } else if (cityName.indexOf("红河哈尼族彝族自治州") > -1) {
            cityName = cityName.replace("红河哈尼族彝族自治州", "红河");
        } else if (cityName.indexOf("红河哈尼族") > -1) {
            cityName = cityName.replace("红河哈尼族", "红河");
        } else if (cityName.indexOf("昌吉回族自治州") > -1) {
            cityName = cityName.replace("昌吉回族自治州", "昌吉");
        } else if (cityName.indexOf("甘孜藏族自治州") > -1) {
            cityName = cityName.replace("甘孜藏族自治州", "甘孜");
        } else if (cityName.indexOf("迪庆藏族自治州") > -1) {
            cityName = cityName.replace("迪庆藏族自治州", "迪庆");
        } else if (cityName.indexOf("果洛藏族自治州") > -1) {
            cityName = cityName.replace("果洛藏族自治州", "果洛");
        } else if (cityName.indexOf("伊犁哈萨克自治州") > -1) {
            cityName = cityName.replace("伊犁哈萨克自治州", "伊犁");
        } else if (cityName.indexOf("巴音郭楞蒙古自治州") > -1) {
            cityName = cityName.replace("巴音郭楞蒙古自治州", "巴音");
        } else if (cityName.indexOf("西双版纳傣族自治州") > -1) {
            cityName = cityName.replace("西双版纳傣族自治州", "西双版纳");
        } else if (cityName.indexOf("德宏傣族景颇族自治州") > -1) {
            cityName = cityName.replace("德宏傣族景颇族自治州", "德宏");
        } else if (cityName.indexOf("海西蒙古族藏族自治州") > -1) {
            cityName = cityName.replace("海西蒙古族藏族自治州", "海西");
        } else if (cityName.indexOf("地区") > -1) {
            cityName = cityName.replace("地区", "");
        } else if (cityName.indexOf("香港特别行政区") > -1) {
            cityName = cityName.replace("香港特别行政区", "香港");
        } else if (cityName.indexOf("澳门特别行政区") > -1) {
            cityName = cityName.replace("澳门特别行政区", "澳门");
        }
        // A name that matches no rule comes back unchanged.
        return cityName;
    }


}
