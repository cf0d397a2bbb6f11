/* Stand-in for the Qupai video SDK (not served by any registry): receives the outcome of
 * AuthService.startAuth. */
package com.duanqu.qupai.auth;

public interface QupaiAuthListener {

    void onAuthError(int errorCode, String message);

    void onAuthComplte(int statusCode, String result);
}
