package com.brabetor.core.common

import com.brabetor.api.XApi
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.UserInfo
import io.realm.Realm

/**
 * The signed-in account and its server, kept in the database. Before a sign-in both are empty.
 */
object Session {
    fun getUserInfo(): UserInfo = Realm.getDefaultInstance().let { realm ->
        realm.where(UserInfo::class.java).findFirst()?.let { realm.copyFromRealm(it) } ?: UserInfo()
    }

    fun getServerInfo(): ServerInfo = Realm.getDefaultInstance().let { realm ->
        realm.where(ServerInfo::class.java).findFirst()?.let { realm.copyFromRealm(it) } ?: ServerInfo()
    }

    /** Signs in at the panel and keeps the account in place of the last one; throws on failure. */
    fun signIn(api: XApi) {
        val login = api.login()
        login.userInfo.portalUrl = api.portalUrl
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.delete(UserInfo::class.java)
            realm.delete(ServerInfo::class.java)
            realm.insertOrUpdate(login.userInfo)
            realm.insertOrUpdate(login.serverInfo)
        }
    }
}
