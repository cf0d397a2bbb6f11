/* Stand-in for the QQ connector in the Umeng share SDK (not served by any registry): the app
 * only holds a reference of this type and checks it for null. */
package com.umeng.qq.tencent;

public class Tencent {
}
