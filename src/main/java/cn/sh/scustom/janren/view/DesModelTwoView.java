/*
 * Shows a row of two menu tiles, each filled by setBasicBody from a BasicBody with a name and an
 * icon loaded by Universal Image Loader. The icon's placeholder depends on the body's module type.
 * A tap on a tile checks that body's module type (1, 5, 6, 7 or 8) and opens the matching screen,
 * through IntentUtil helpers or by starting an activity directly. The destination id, destination
 * name, group id and theme id come from setters and are read only when a tile is tapped, so
 * callers must set them before the user taps. A type 6 tile that stands for exactly one group
 * first asks the server whether the logged-in user is a member, then picks the chat screen or the
 * group info screen.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GroupListReq;
import cn.mirilix.jr.model.GroupListRes;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.BasicBody;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationGroupsActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.ThemeStraDetailActivity;
import cn.sh.scustom.janren.activity.ThemeStraListActivity;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DesModelTwoView extends LinearLayout {

    private Context context;
    private View v_one, v_two;
    private ImageView oneIcon, twoIcon;
    private TextView oneTitle, twoTitle;

    public DesModelTwoView(Context context) {
        super(context);
        init();
    }

    public DesModelTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DesModelTwoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * One options set for each module type that has its own placeholder icon; the digit in each
     * name matches the module type it serves in setBasicBody (1, 5, 6, 7).
     */
    private DisplayImageOptions options1;
    private DisplayImageOptions options5;
    private DisplayImageOptions options6;
    private DisplayImageOptions options7;

    /**
     * Builds the four option sets. They differ only in the drawable shown while loading, for an
     * empty URI and on failure. All cache in memory and on disk, decode as RGB_565 (2 bytes per
     * pixel instead of 4 for ARGB_8888) and scale the image down to the target view size.
     */
    private void options() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        // With false, BitmapFactory decodes the whole bitmap rather than only reading its
        // dimensions.
        listOption.inJustDecodeBounds = false;

        options1 = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.destination_local)
                .showImageOnFail(R.drawable.destination_local)
                .showImageOnLoading(R.drawable.destination_local)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        options5 = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.partner)
                .showImageOnFail(R.drawable.partner)
                .showImageOnLoading(R.drawable.partner)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        options6 = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.destination_group)
                .showImageOnFail(R.drawable.destination_group)
                .showImageOnLoading(R.drawable.destination_group)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        options7 = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.straicon)
                .showImageOnFail(R.drawable.straicon)
                .showImageOnLoading(R.drawable.straicon)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    private void init() {
        // Runs first from every constructor, so the option fields exist before setBasicBody picks
        // one of them.
        options();

        context = getContext();
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.v_des_local, this);
        v_one = findViewById(R.id.v_one);
        v_two = findViewById(R.id.v_two);

        oneIcon = (ImageView) findViewById(R.id.oneIcon);
        twoIcon = (ImageView) findViewById(R.id.twoIcon);
        oneTitle = (TextView) findViewById(R.id.oneTitle);
        twoTitle = (TextView) findViewById(R.id.twoTitle);

        // Nothing happens until setBasicBody has stored a body. A module type not covered by the
        // branches below is ignored.
        v_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicBody0 != null) {
                    if (basicBody0.getModuleOneType() == 1) {
                        IntentUtil.go2DestinationList(context, destinationId, basicBody0.getMenuName());

                    } else if (basicBody0.getModuleOneType() == 5) {
                        // The title passed on is destinationName followed by a fixed suffix, so
                        // setDestinationName must have been called first.
                        IntentUtil.go2DestinationIndigene(context, destinationName + "·顾问", destinationId);

                    } else if (basicBody0.getModuleOneType() == 6) {
                        // With a count of 1, the single group is taken from the groupId field, and
                        // a null or empty groupId makes the tap do nothing. Counts above 1 open
                        // the group list for this destination. A count of 0 or below does nothing.
                        if (basicBody0.getModuleOntCount() == 1) {
                            if (!TextUtils.isEmpty(groupId)) {
                                isGroupMember(groupId);
                            }
                        } else if (basicBody0.getModuleOntCount() > 1) {
                            //跳转列表界面
                            context.startActivity(new Intent(context, DestinationGroupsActivity.class)
                                    .putExtra("destinationId", destinationId));
                        }
                    } else if (basicBody0.getModuleOneType() == 7) {
                        // Exactly one strategy opens its detail screen, keyed by themeId. Any
                        // other count, zero included, opens the list keyed by destinationId.
                        if (basicBody0.getModuleOntCount() == 1) {
                            context.startActivity(new Intent(context, ThemeStraDetailActivity.class)
                                    .putExtra("value", themeId).putExtra("destination_CITY", destinationName));
                        } else {
                            context.startActivity(new Intent(context, ThemeStraListActivity.class)
                                    .putExtra("value", destinationId).putExtra("destination_CITY", destinationName));
                        }
                    } else if (basicBody0.getModuleOneType() == 8) {
                        // The user id is appended only when the user is logged in and has a local
                        // user with a non-null id. For example, destinationId "12" and user id
                        // "34" give appurl + "/fx/actServices/12-34", while a guest gets appurl +
                        // "/fx/actServices/12-".
                        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getLocalUser() != null
                                && MyApplication.getInstance().getLocalUser().getId() != null) {
                            context.startActivity(new Intent(context, HtmlActivity.class)
                                    .putExtra("url", BasicConfig.appurl + "/fx/actServices/" + destinationId + "-" + MyApplication.getInstance().getLocalUser().getId())
                                    .putExtra("type","no_title"));

                        } else {
                            context.startActivity(new Intent(context, HtmlActivity.class)
                                    .putExtra("url", BasicConfig.appurl + "/fx/actServices/" + destinationId + "-")
                                    .putExtra("type","no_title"));
                        }
                    }
                }


            }
        });
        // Mirrors the first tile's dispatch but reads basicBody1, so any change to the routing
        // must be made in both listeners.
        v_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicBody1 != null) {
                    if (basicBody1.getModuleOneType() == 1) {
                        IntentUtil.go2DestinationList(context, destinationId, basicBody1.getMenuName());

                    } else if (basicBody1.getModuleOneType() == 5) {
                        IntentUtil.go2DestinationIndigene(context, destinationName + "·顾问", destinationId);

                    } else if (basicBody1.getModuleOneType() == 6) {
                        if (basicBody1.getModuleOntCount() == 1) {
                            if (!TextUtils.isEmpty(groupId)) {
                                isGroupMember(groupId);
                            }
                        } else if (basicBody1.getModuleOntCount() > 1) {
                            //跳转列表界面
                            context.startActivity(new Intent(context, DestinationGroupsActivity.class)
                                    .putExtra("destinationId", destinationId));
                        }
                    } else if (basicBody1.getModuleOneType() == 7) {
                        if (basicBody1.getModuleOntCount() == 1) {
                            context.startActivity(new Intent(context, ThemeStraDetailActivity.class)
                                    .putExtra("value", themeId).putExtra("destination_CITY", destinationName));
                        } else {
                            context.startActivity(new Intent(context, ThemeStraListActivity.class)
                                    .putExtra("value", destinationId).putExtra("destination_CITY", destinationName));
                        }
                    } else if (basicBody1.getModuleOneType() == 8) {
                        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getLocalUser() != null
                                && MyApplication.getInstance().getLocalUser().getId() != null) {
                            context.startActivity(new Intent(context, HtmlActivity.class)
                                    .putExtra("url", BasicConfig.appurl + "/fx/actServices/" + destinationId + "-" + MyApplication.getInstance().getLocalUser().getId())
                                    .putExtra("type","no_title"));

                        } else {
                            context.startActivity(new Intent(context, HtmlActivity.class)
                                    .putExtra("url", BasicConfig.appurl + "/fx/actServices/" + destinationId + "-")
                                    .putExtra("type","no_title"));
                        }

                    }

                }


            }
        });
    }

    /**
     * Read when a tile is tapped, for the list, advisor, group list, strategy list and web page
     * routes.
     */
    private String destinationId;

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;

    }


    /**
     * Posts a group list request built from the application, the sort order and the destination
     * id. The result is parsed in onSuccess: an unparseable response, a non-2000 status or an
     * empty list ends in a toast. One group opens the group (logged in) or its info page (guest),
     * and more than one opens the destination's group list.
     */
    private void groupList(final String destinationId, int orderBy) {
        GroupListReq req = new GroupListReq(
                MyApplication.getInstance(), orderBy, destinationId);

        JsonService.getInstance().post(BasicConfig.groupList, req,
                new SimpleJsonHandler() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // The toast is shown before the failure is handed to the base handler.
                        android.widget.Toast.makeText(context, "暂无群组",
                                android.widget.Toast.LENGTH_LONG).show();
                        super.onFailure(t, errorNo, strMsg);
                    }

                    // Left empty because the raw JSON string is handled in onSuccess instead.
                    @Override
                    public void resHandler(JsonRes jsonRes) {
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // Tools.json2Obj returns null when the text can't be turned into a
                        // GroupListRes, and that case is handled right below.
                        GroupListRes res = Tools.json2Obj(t,
                                GroupListRes.class);
                        if (res == null) {
                            android.widget.Toast.makeText(
                                    context, "暂无群组",
                                    android.widget.Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (res.getStatusCode() == JRErrorCode.STATUS_2000
                                .getValue()) {
                            List<Group> groups = res.getGroups();
                            if (groups == null || groups.size() == 0) {
                                android.widget.Toast.makeText(
                                        context, "暂无群组",
                                        android.widget.Toast.LENGTH_LONG).show();
                            } else {
                                if (groups.size() == 1) {
                                    Group group = groups.get(0);
                                    // A guest can't enter the group itself, so only the group's id
                                    // is passed on to the info screen.
                                    if (MyApplication.getInstance().isLogin()) {
                                        IntentUtil.go2Group(context,
                                                group);
                                    } else {
                                        IntentUtil.go2GroupInfo(context,
                                                group.getGroupId());
                                    }
                                } else {
                                    // Uses the method's parameter, not the destinationId field.
                                    context.startActivity(new Intent(context,
                                            DestinationGroupsActivity.class)
                                            .putExtra("destinationId",
                                                    destinationId));
                                }
                            }

                        } else {
                            // Any status other than 2000 shows the numeric code to the user.
                            android.widget.Toast.makeText(
                                    context,
                                    "错误码:" + res.getStatusCode(),
                                    android.widget.Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private BasicBody basicBody0;

    public BasicBody getBasicBody0() {
        return basicBody0;
    }

    /**
     * Both arguments must be non-null, because each one is read at once for its type, image URL
     * and name. They are kept for the click listeners.
     */
    public void setBasicBody(BasicBody basicBody0, BasicBody basicBody1) {
        this.basicBody0 = basicBody0;
        this.basicBody1 = basicBody1;

        DisplayImageOptions option0 = null;
        DisplayImageOptions option1 = null;
        // For example, module type 6 selects options6, so the destination_group drawable shows
        // until the image arrives. Type 8, or any other type, leaves the option null, so no
        // type-specific placeholder is chosen.
        if (basicBody0.getModuleOneType() == 1) {
            option0 = options1;
        } else if (basicBody0.getModuleOneType() == 5) {
            option0 = options5;
        } else if (basicBody0.getModuleOneType() == 6) {
            option0 = options6;
        } else if (basicBody0.getModuleOneType() == 7) {
            option0 = options7;
        }

        if (basicBody1.getModuleOneType() == 1) {
            option1 = options1;
        } else if (basicBody1.getModuleOneType() == 5) {
            option1 = options5;
        } else if (basicBody1.getModuleOneType() == 6) {
            option1 = options6;
        } else if (basicBody1.getModuleOneType() == 7) {
            option1 = options7;
        }

        // Loading runs asynchronously, and the placeholder from the chosen options is shown until
        // the image arrives.
        ImageLoader.getInstance().displayImage(basicBody0.getMenuImgURL(), oneIcon, option0);
        ImageLoader.getInstance().displayImage(basicBody1.getMenuImgURL(), twoIcon, option1);

        oneTitle.setText(basicBody0.getMenuName());
        twoTitle.setText(basicBody1.getMenuName());
    }

    private BasicBody basicBody1;

    public BasicBody getBasicBody1() {
        return basicBody1;
    }


    /**
     * A guest goes straight to the group info screen without any request. A logged-in user gets a
     * membership check first, and the answer decides between the chat screen and the info screen.
     */
    private void isGroupMember(final String groupId) {
        if (!MyApplication.getInstance().isLogin()) {
            IntentUtil.go2GroupInfo(context, groupId);
        } else {
            IsGroupMemberReq req = new IsGroupMemberReq(
                    MyApplication.getInstance(), groupId);

            JsonService.getInstance().post(BasicConfig.isGroupMember, req,
                    new SimpleJsonHandler() {

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);

                            LogUtil.printLogE("判断用户是否已加入群", t);

                            IsGroupMemberRes res = Tools.json2Obj(t,
                                    IsGroupMemberRes.class);
                            // An unparseable response ends silently, with no navigation and no
                            // toast.
                            if (res == null)
                                return;
                            if (res.getStatusCode() == JRErrorCode.STATUS_2000
                                    .getValue()) {
                                // 1 opens the group chat and 0 opens the group info. Any other
                                // value, or a status other than 2000, leaves the user where they
                                // are.
                                if (res.getIsGroupMember() == 1) {
                                    IntentUtil.go2ChatGroup(context, groupId);
                                } else if (res.getIsGroupMember() == 0) {
                                    IntentUtil.go2GroupInfo(context, groupId);
                                }
                            }
                        }

                        @Override
                        public void resHandler(JsonRes jsonRes) {
                        }
                    });
        }
    }

    /**
     * Used only when a type 6 tile stands for exactly one group.
     */
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Used only when a type 7 tile has a count of exactly 1.
     */
    private String themeId;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Used in the type 5 title and as the destination_CITY extra of both strategy screens.
     */
    private String destinationName;

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }
}
