/*
 * Checks the in-memory Realm store against the app's model classes through one Realm handle per
 * test instance. Before each test deleteAllModels runs in a transaction, and roundTrip's
 * unfiltered findFirst relies on the class's table then holding only the row just written.
 * roundTrip follows a caller-chosen projection of a model through write, managed read, change and
 * detach. The other tests cover primary-key upserts and write rules, the read-only schema and the
 * depth of detached copies.
 */
package io.realm

import com.brabetor.core.data.Category
import com.brabetor.core.data.Epg
import com.brabetor.core.data.PlayerPosition
import com.brabetor.core.data.Profile
import com.brabetor.core.data.Series
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import deleteAllModels
import io.realm.exceptions.RealmException
import io.realm.internal.RealmObjectProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RealmStoreTest {
    private val realm = Realm.getDefaultInstance()

    @Before
    fun clear() = realm.executeTransaction { it.deleteAllModels() }

    private fun profile(key: String, name: String) =
        Profile().apply { this.key = key; this.name = name; userName = "u"; password = "p"; portalUrl = "http://tv" }

    /**
     * read turns a model into a comparable value, such as "5 BBC false" for the Stream case, so
     * one helper serves every model class; change must alter that value.
     */
    private fun <T : RealmModel> roundTrip(item: T, read: (T) -> Any?, change: (T) -> Unit) {
        val before = read(item)
        realm.executeTransaction { it.insertOrUpdate(item) }
        val managed = realm.where(item.javaClass).findFirst()!!
        assertTrue(managed is RealmObjectProxy)
        assertEquals(before, read(managed))
        // The change runs in a transaction because writing to a managed object outside one throws
        // IllegalStateException, as the primary-key test checks.
        realm.executeTransaction { change(managed) }
        val changed = read(realm.where(item.javaClass).findFirst()!!)
        // Guards against a change lambda that leaves the read value alone, which would let the
        // detached check pass without testing anything.
        assertFalse(before == changed)
        val detached = realm.copyFromRealm(managed)
        assertFalse(detached is RealmObjectProxy)
        assertEquals(changed, read(detached))
    }

    @Test
    fun everyModelIsStoredReadChangedAndDetached() {
        roundTrip(UserInfo().apply { username = "ann"; status = "Active" }, { it.username + it.status }, { it.status = "Expired" })
        roundTrip(Stream().apply { streamId = 5; name = "BBC"; isFavorite = false }, { "${it.streamId} ${it.name} ${it.isFavorite}" }, { it.isFavorite = true })
        // The port change must show in urlWithPort's result, or the inequality check in roundTrip
        // fails.
        roundTrip(ServerInfo("tv", 80, 443, "http", 0, "UTC", "now"), { it.urlWithPort() }, { it.port = 8080 })
        roundTrip(Series().apply { seriesId = 9; name = "Show" }, { "${it.seriesId} ${it.name}" }, { it.name = "Other" })
        roundTrip(profile("k1", "Home"), { "${it.key} ${it.name}" }, { it.name = "Work" })
        roundTrip(PlayerPosition().apply { url = "http://a"; position = 10 }, { "${it.url} ${it.position}" }, { it.position = 20 })
        roundTrip(Epg(id = 3, title = "News", startTimestamp = 1), { "${it.id} ${it.title} ${it.startTimestamp}" }, { it.title = "Sport" })
        roundTrip(Category().apply { id = 7L; name = "Kids" }, { "${it.id} ${it.name}" }, { it.name = "Films" })
    }

    @Test
    fun primaryKeysKeepOneRowAndCannotChange() {
        realm.executeTransaction {
            it.copyToRealmOrUpdate(profile("k1", "Home"))
            it.copyToRealmOrUpdate(profile("k1", "Work"))
            it.insertOrUpdate(profile("k2", "Cafe"))
            it.insertOrUpdate(profile("k2", "Bar"))
        }
        // Each key keeps one row with its later name: k1 goes from Home to Work, and k2 from Cafe
        // to Bar. Sorting by key fixes the list order.
        assertEquals(listOf("k1 Work", "k2 Bar"), realm.where(Profile::class.java).sort("key").findAll().map { "${it.key} ${it.name}" })
        val managed = realm.where(Profile::class.java).equalTo("key", "k1").findFirst()!!
        // An explicit transaction, so the two setters below fail for their own reasons; cancelling
        // it discards any partial write.
        realm.beginTransaction()
        assertThrows(RealmException::class.java) { managed.key = "k3" }
        assertThrows(IllegalArgumentException::class.java) { managed.name = null }
        realm.cancelTransaction()
        assertThrows(IllegalStateException::class.java) { managed.name = "outside a transaction" }
        // UserInfo has no primary key, so copyToRealmOrUpdate refuses it before any write, even
        // outside a transaction.
        assertThrows(IllegalArgumentException::class.java) { realm.copyToRealmOrUpdate(UserInfo()) }
    }

    class Unknown : RealmObject()

    @Test
    fun theSchemaIsReadOnlyAndKnowsOnlyTheModels() {
        assertEquals("Profile", realm.schema.e("Profile")!!.className)
        assertNull(realm.schema.e("Unknown"))
        assertThrows(IllegalArgumentException::class.java) { realm.schema.e("") }
        assertThrows(UnsupportedOperationException::class.java) { realm.schema.c("Unknown") }
        realm.beginTransaction()
        assertThrows(RealmException::class.java) { realm.insertOrUpdate(Unknown()) }
        realm.cancelTransaction()
    }

    @Test
    fun detachedCopiesStopAtTheDepthAskedFor() {
        realm.executeTransaction { it.copyToRealmOrUpdate(profile("k1", "Home")) }
        val managed = realm.where(Profile::class.java).findFirst()!!
        // A depth of -1 gives null, while 0 still copies the object's own fields.
        assertNull(realm.copyFromRealm(managed, -1))
        assertEquals("Home", realm.copyFromRealm(managed, 0).name)
        // Called on the generated proxy directly, with a current depth of 2 past a limit of 1,
        // which is expected to give null.
        assertNull(ProfileRealmProxy.createDetachedCopy(managed, 2, 1, HashMap<RealmModel, Any>()))
    }
}
