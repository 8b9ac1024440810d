/*
 * Supplies the current session's user info when NewsFragment first reads userInfo.
 */
package app.home.fragment

import com.brabetor.core.common.Session
import com.brabetor.core.data.UserInfo

internal object UserInfoProvider : Function0<UserInfo> {
    override fun invoke(): UserInfo = Session.getUserInfo()
}
