/*
 * Supplies the current session's server info when NewsFragment first reads serverInfo.
 */
package app.home.fragment

import com.brabetor.core.common.Session
import com.brabetor.core.data.ServerInfo

internal object ServerInfoProvider : Function0<ServerInfo> {
    override fun invoke(): ServerInfo = Session.getServerInfo()
}
