package cn.sh.scustom.janren.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择的结果: 相册页按选择顺序追加本地路径, 发起选择的页面在 onActivityResult 中读取.
 * 全进程共用一份, 打开相册前由调用方清空.
 */
public class MultipleBimp {

    /**
     * 已选图片的本地路径
     */
    public static List<String> drr = new ArrayList<String>();

}
