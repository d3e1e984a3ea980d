/*
 * Checks that a greenDAO session from DaoMaster.newDevSession stores one row given the key 3 and
 * one given no key, that the second row receives key 4, and that both rows read back from the
 * database.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTaskEntityDaoTest {

    @Test
    public void storesAndLoadsRowsWithGeneratedKeys() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "tasks.db");
        UserTaskEntityDao dao = session.getUserTaskEntityDao();

        dao.insert(new UserTaskEntity(3L));
        UserTaskEntity generated = new UserTaskEntity();
        dao.insert(generated);

        assertEquals(Long.valueOf(4L), generated.getId());
        // clear() empties the session's identity scope, so the load and loadAll below come from
        // the database and not from the cached objects just inserted.
        session.clear();
        assertNotNull(dao.load(3L));
        assertEquals(2, dao.loadAll().size());
    }
}
